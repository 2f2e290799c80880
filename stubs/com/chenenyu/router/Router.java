// Stand-in for chenenyu Router (not served; its route table comes from an annotation processor).
// The table is built on first use from the @Route annotations of the activities that the app's
// manifest declares, plus the routes added through handleRouteTable. go() starts the route's
// activity with the bundle as extras; a path with no route starts nothing.
package com.chenenyu.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.chenenyu.router.annotation.Route;
import com.chenenyu.router.template.RouteTable;

import java.util.HashMap;
import java.util.Map;

public class Router {

    private static final Map<String, Class<?>> routes = new HashMap<>();
    private static boolean scanned;

    private final String path;
    private Bundle extras;

    private Router(String path) {
        this.path = path;
    }

    public static Router build(String path) {
        return new Router(path);
    }

    public static synchronized void handleRouteTable(RouteTable table) {
        table.handle(routes);
    }

    public Router with(Bundle bundle) {
        extras = bundle;
        return this;
    }

    public void go(Context context) {
        Class<?> target = table(context).get(path);
        if (target == null) {
            Log.w("Router", "no route for " + path);
            return;
        }
        Intent intent = new Intent(context, target);
        if (extras != null) intent.putExtras(extras);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static synchronized Map<String, Class<?>> table(Context context) {
        if (!scanned) {
            scanned = true;
            try {
                ActivityInfo[] activities = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                for (ActivityInfo info : activities) {
                    try {
                        Class<?> type = Class.forName(info.name, false, context.getClassLoader());
                        Route route = type.getAnnotation(Route.class);
                        if (route != null) {
                            for (String path : route.value()) routes.put(path, type);
                        }
                    } catch (ClassNotFoundException e) {
                        Log.w("Router", "no class " + info.name);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("Router", e);
            }
        }
        return routes;
    }
}
