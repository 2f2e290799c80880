// Stand-in for the debug logger debug.log.ExceptionLogger, which no registry serves: lines to the
// Android log.
package debug.log;

import android.util.Log;

public class ExceptionLogger {
    public static void log(String message) {
        Log.d("ExceptionLogger", message);
    }

    public static void logError(Throwable error) {
        Log.e("ExceptionLogger", error.toString(), error);
    }
}
