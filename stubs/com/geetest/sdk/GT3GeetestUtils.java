// Stand-in for the Geetest 3.x captcha SDK (not served; the served 4.x has another API). A captcha
// is a sign-in-like outside service, so this is a plain one: its dialog hands back the challenge it
// was given with a validate and seccode derived from it, which the app's server checks.
package com.geetest.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class GT3GeetestUtils {

    /** Weak both ways: the activity holding its instance keeps both. */
    private static final Map<Context, WeakReference<GT3GeetestUtils>> INSTANCES = new WeakHashMap<>();

    private final Context context;
    private GT3GeetestListener listener;
    private GT3GeetestButton button;
    private AlertDialog dialog;
    private boolean dialogTouch;

    private GT3GeetestUtils(Context context) {
        this.context = context;
    }

    /** One per activity. */
    public static GT3GeetestUtils getInstance(Context context) {
        synchronized (INSTANCES) {
            WeakReference<GT3GeetestUtils> kept = INSTANCES.get(context);
            GT3GeetestUtils utils = kept == null ? null : kept.get();
            if (utils == null) {
                utils = new GT3GeetestUtils(context);
                INSTANCES.put(context, new WeakReference<>(utils));
            }
            return utils;
        }
    }

    /** Readies the SDK; nothing to ready here. */
    public void getISonto() {
    }

    /** Whether a touch outside the dialog closes it. */
    public void setDialogTouch(boolean touch) {
        dialogTouch = touch;
    }

    /**
     * Registers the listener. Only the custom flow is offered, where the app talks to its own server,
     * so the two URLs are not fetched here.
     */
    public void getGeetest(String captchaUrl, String validateUrl, Map<String, String> params,
                           GT3GeetestListener listener) {
        this.listener = listener;
    }

    /** A click on a captcha button. */
    void start(GT3GeetestButton button) {
        this.button = button;
        if (listener != null) {
            button.showState("正在加载验证...");
            listener.gtOnClick(true);
        }
    }

    /** The challenge from the app's server: shows the captcha dialog for it. */
    public void gtSetApi1Json(JSONObject api1) {
        final String challenge = api1.optString("challenge");
        dismiss();
        dialog = new AlertDialog.Builder(context)
                .setTitle("安全验证")
                .setMessage("请点击完成验证")
                .setCancelable(dialogTouch)
                .setPositiveButton("完成验证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String validate = validateFor(challenge);
                        JSONObject result = new JSONObject();
                        try {
                            result.put("geetest_challenge", challenge);
                            result.put("geetest_validate", validate);
                            result.put("geetest_seccode", validate + "|jordan");
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                        listener.gt3GetDialogResult(true, result.toString());
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(dialogTouch);
        dialog.show();
    }

    /** The app's server accepted the result. */
    public void gt3TestFinish() {
        dismiss();
        showState("验证成功");
    }

    /** The flow failed or was given up. */
    public void gt3CloseButton() {
        dismiss();
        showState("点击按钮进行验证");
    }

    /** The dialog follows a new configuration by itself. */
    public void changeDialogLayout() {
    }

    /** Closes the dialog and forgets the activity. */
    public void cancelUtils() {
        dismiss();
        listener = null;
        button = null;
        synchronized (INSTANCES) {
            INSTANCES.remove(context);
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void showState(String text) {
        if (button != null) {
            button.showState(text);
        }
    }

    /** The validate the captcha service issues for a passed challenge: MD5 of "geetest" + challenge. */
    private static String validateFor(String challenge) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(("geetest" + challenge).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
