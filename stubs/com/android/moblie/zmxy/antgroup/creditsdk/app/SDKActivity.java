package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.pelrilia.zmxy.mobile.android.container.ui.H5Fragment;

/**
 * Stand-in for the activity of the Zhima credit SDK, which is published nowhere. It hosts the H5
 * page it is started with (SessionManager.startPage puts the page's options in its extras) and
 * hands the back key to the page.
 */
public class SDKActivity extends FragmentActivity {
    private H5Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (H5Fragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new H5Fragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return fragment.onBackKey(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
