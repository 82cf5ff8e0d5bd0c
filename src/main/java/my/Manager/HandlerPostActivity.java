/*
 * Every post goes into one Handler per instance, bound to the main looper, so callbacks run on the
 * main thread whichever thread posts them. A single removeCallbacksAndMessages(null) cancels every
 * pending delaypost and repeatpost of this object together.
 */
package my.Manager;

import android.os.Handler;
import android.os.Looper;

/**
 * A timer on the main looper. interval is in seconds. init and reset drop whatever is still
 * pending, so the same object can be armed again; stop and stopRepeat end a delaypost or a
 * repeatpost, also from inside its own FinishFunction.
 */
public class HandlerPostActivity {

    /**
     * Used only as the log tag of each run.
     */
    public String tagStr = "";
    public int interval = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface FinishFunction {
        void execute();
    }

    public void init() {
        stop();
    }

    public void reset() {
        stop();
    }

    /**
     * Runs the function once, interval seconds from now.
     */
    public void delaypost(final FinishFunction finishFunction) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogTool.d(tagStr, "delaypost: " + interval);
                finishFunction.execute();
            }
        }, interval * 1000L);
    }

    /**
     * Runs the function every interval seconds until stopRepeat. The next run is posted before
     * the function runs, so a stopRepeat inside it takes effect.
     */
    public void repeatpost(final FinishFunction finishFunction) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogTool.d(tagStr, "repeatpost: " + interval);
                // interval is read again on each turn, so changing it between runs changes the
                // next delay.
                handler.postDelayed(this, interval * 1000L);
                finishFunction.execute();
            }
        }, interval * 1000L);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void stopRepeat() {
        stop();
    }
}
