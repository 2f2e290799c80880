/*
 * Tests the askPermissions helpers and the PermissionSetting dialog for the camera permission. ask
 * sends a request from an activity or a fragment, with callbacks that log their name and
 * permissions into heard. systemAnswers plays the system's reply to the request the activity
 * started, so each test asserts the order of callbacks. A granted permission reaches the granted
 * callback without any system request. A denial with rationale reaches the rationale callback,
 * whose nonce asks again, and a denial without rationale reaches never-ask-again.
 */
package com.vallenix.jiayuan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fondesa.kpermissions.request.runtime.nonce.PermissionNonce;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    private static final String CAMERA = Manifest.permission.CAMERA;

    /**
     * A fresh activity for each test, since JUnit builds a new instance of the class per test
     * method; systemAnswers reads the requests this activity starts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();
    /**
     * Set by the rationale callback so a test can repeat the request through it.
     */
    private PermissionNonce nonce;

    private void ask(Object asker) {
        String[] permissions = {CAMERA};
        if (asker instanceof Activity) {
            PermissionsKtKt.askPermissions((Activity) asker, permissions, this::granted, this::denied,
                    this::neverAskAgain, this::rationale);
        } else {
            PermissionsKtKt.askPermissions((Fragment) asker, permissions, this::granted, this::denied,
                    this::neverAskAgain, this::rationale);
        }
        // Running the main looper lets the request, and any callback it triggers, finish before
        // the test checks heard.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The callbacks stand in for Kotlin function types, so each returns Unit.INSTANCE.
     */
    private Unit granted(String[] permissions) {
        heard.add("granted " + String.join(",", permissions));
        return Unit.INSTANCE;
    }

    private Unit denied(String[] permissions) {
        heard.add("denied " + String.join(",", permissions));
        return Unit.INSTANCE;
    }

    private Unit neverAskAgain(String[] permissions) {
        heard.add("never ask again " + String.join(",", permissions));
        return Unit.INSTANCE;
    }

    private Unit rationale(String[] permissions, PermissionNonce nonce) {
        heard.add("rationale " + String.join(",", permissions));
        this.nonce = nonce;
        return Unit.INSTANCE;
    }

    /** The system's permission dialog answers the last request; rationale is what it says from then on. */
    private void systemAnswers(int result, boolean rationale) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        // Set before the result is delivered. As the second test shows, with it true a denial goes
        // to the rationale callback, and with it false to never-ask-again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, rationale);
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aGrantedPermissionGoesToOnGrantedFromAnActivityAndAFragment() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        ask(activity);
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so it is already attached to its activity when
        // it asks.
        activity.getFragmentManager().beginTransaction().add(fragment, "page").commitNow();
        ask(fragment);
        assertEquals(Arrays.asList("granted " + CAMERA, "granted " + CAMERA), heard);
        // With the permission already granted, no request was sent to the system.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aDenialGoesToTheRationaleWhoseNonceAsksAgainAndNeverAskAgainToItsOwnCallback() {
        ask(activity);
        systemAnswers(PackageManager.PERMISSION_DENIED, true);
        assertEquals(Arrays.asList("rationale " + CAMERA), heard);

        // Using the nonce starts a new system request, which the second systemAnswers then
        // answers.
        nonce.use();
        shadowOf(Looper.getMainLooper()).idle();
        systemAnswers(PackageManager.PERMISSION_DENIED, false);
        assertEquals(Arrays.asList("rationale " + CAMERA, "never ask again " + CAMERA), heard);
    }

    @Test
    public void theSettingsDialogNamesThePermissionsAndItsSettingsButtonOpensTheAppsSettings() {
        new PermissionSetting(activity).showSetting(Arrays.asList(CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("提示", dialog.getTitleView().getText().toString());
        String content = dialog.getContentView().getText().toString();
        // Each permission is named on its own line after the message, and WRITE_EXTERNAL_STORAGE
        // is shown as Storage.
        assertTrue(content, content.endsWith("以下权限\nCamera\nStorage"));

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.vallenix.jiayuan", settings.getDataString());
        assertFalse(dialog.isShowing());

        new PermissionSetting(activity).showSetting(Arrays.asList(CAMERA));
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(dialog.isShowing());
    }
}
