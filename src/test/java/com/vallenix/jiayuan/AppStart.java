package com.vallenix.jiayuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the host's part only. It starts the stand-in backend, launches
 * the manifest's launcher activity, follows the screens it opens, and for each one that stays
 * prints its text and saves a PNG under target/start/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends BackendTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop ends when no further activity was started (null intent) or after screen 8.
        for (int screen = 1; intent != null && screen <= 8; screen++) {
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            long settled = System.currentTimeMillis() + 3000;
            // waitUntil idles the main looper in short steps, so the screen's posted work and
            // answered requests run during these three seconds.
            waitUntil(() -> System.currentTimeMillis() > settled);
            // A screen that finished itself in that time is not shown, but the activity it started
            // is still followed.
            if (!activity.isFinishing()) {
                show(screen, activity);
            }
            // Takes the next queued start from the application's shadow; the queue is per
            // application, not per activity.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==" + text);
        // The bitmap takes the laid-out size of the decor view, so the screen must have been
        // measured; Bitmap.createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are named by screen number then activity class, so they sort in the order the
        // screens opened.
        File file = new File("target/start/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private static void collectText(View view, StringBuilder text) {
        // A view that is not VISIBLE is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Depth-first order; empty TextViews add nothing, and each text goes on its own indented
        // line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
