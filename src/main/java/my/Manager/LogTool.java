/*
 * Sends debug-level messages to android.util.Log, under the caller's tag or the fixed LogTool tag.
 */
package my.Manager;

import android.util.Log;

public class LogTool {
    private static final String TAG = "LogTool";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
