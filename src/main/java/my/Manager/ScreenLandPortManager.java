package my.Manager;

import android.app.Activity;
import android.view.Display;

public class ScreenLandPortManager {

    public static boolean isPortrait = true;

    /**
     * isPortrait is true only when screenLandPort returns 0, which happens when the display width
     * is less than its height.
     */
    public static void init(Activity activity) {

        if (screenLandPort(activity) == 0) {

            isPortrait = true;

        } else {

            isPortrait = false;

        }


    }

    private static int screenLandPort(Activity activity) {
        final int Tag_port = 0;
        final int Tag_land = 1;
        Display currentDisplay = activity.getWindowManager().getDefaultDisplay();
        int dW = currentDisplay.getWidth();
        int dH = currentDisplay.getHeight();
        return dW < dH ? Tag_port : Tag_land;
    }
}
