/*
 * Checks that CountDownButtonHelper disables its button while counting down from 60 seconds in
 * 1-second steps, showing the base text followed by the seconds left, and then restores the button
 * and its plain text.
 */
package com.vallenix.jiayuan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CountDownButtonHelperTest {

    @Test
    public void countsDownInWholeSecondsThenEnablesTheButtonAgain() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        CountDownButtonHelper helper = new CountDownButtonHelper(button, "重发", 60, 1);
        helper.start();

        assertFalse(button.isEnabled());
        ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
        assertEquals("重发60s", button.getText().toString());

        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("重发30s", button.getText().toString());

        // About 61 s after the start the 60 s have run out, so the button is enabled again with
        // only its base text.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals("重发", button.getText().toString());
    }
}
