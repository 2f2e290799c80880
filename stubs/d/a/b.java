// Stand-in for the app's logger, known only by its shrunk name d.a.b: error and debug lines to
// the Android log.
package d.a;

import android.util.Log;

public class b {
    private static final String TAG = "jiayuan";

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void b(String message) {
        Log.d(TAG, message);
    }
}
