// Stand-in for the Geetest 3.x captcha SDK (not served; the served 4.x has another API). The app's
// side of the captcha flow: GT3GeetestUtils calls these.
package com.geetest.sdk;

public abstract class GT3GeetestListener {

    /** True when the app checks the captcha result with its own server (the custom flow). */
    public abstract boolean gt3SetIsCustom();

    /** The captcha button was clicked: the app fetches the challenge and hands it to gtSetApi1Json. */
    public abstract void gtOnClick(boolean onclick);

    /** The dialog was passed: result is the JSON of geetest_challenge, geetest_validate, geetest_seccode. */
    public abstract void gt3GetDialogResult(boolean status, String result);
}
