/*
 * Robolectric tests of three androidx.core helpers: the toast extension, arraySetOf, and
 * conversion to half precision.
 */
package androidx.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.ArraySet;
import android.widget.Toast;
import androidx.core.toast.ToastKtKt;
import androidx.core.util.ArraySetKtKt;
import androidx.core.util.HalfKtKt;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoreHelpersTest {

    @Test
    public void toastShowsTheText() {
        Application app = RuntimeEnvironment.getApplication();
        ToastKtKt.toast(app, "Saved", Toast.LENGTH_LONG);
        // ShadowToast records the latest toast, so text and duration can be checked without a
        // screen.
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void arraySetOfDropsDuplicatesAndToHalfRoundsToHalfPrecision() {
        ArraySet<String> set = ArraySetKtKt.arraySetOf("a", "b", "a");
        // ArraySet is a Set, so equality with a HashSet compares elements only.
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), set);

        assertEquals(1.5f, HalfKtKt.toHalf("1.5").floatValue(), 0f);
        // Half precision has a 10-bit mantissa, so 0.1 becomes the nearest representable value.
        assertEquals(0.099975586f, HalfKtKt.toHalf(0.1).floatValue(), 0f);
        // 65504 is the largest finite half value and survives exactly.
        assertEquals(65504f, HalfKtKt.toHalf(65504f).floatValue(), 0f);
    }
}
