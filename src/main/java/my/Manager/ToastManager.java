/*
 * Shows short Android toasts on the activity set through setActivity, but only while the remote
 * showToast flag is on.
 */
package my.Manager;

import android.app.Activity;
import android.widget.Toast;

public class ToastManager {




    public static ToastManager _instance;

    public static ToastManager getInstance() {
        if (_instance == null) _instance = new ToastManager();
        return _instance;
    }


    public Activity mActivity = null;

    public interface Functioncc {
        void call(boolean y);
    }


    public void setActivity(Activity activity) {
        mActivity = activity;
    }



    /**
     * Shows nothing unless RemoteManager.init has set RemoteConstants.showToast to exactly 1.
     * setActivity must be called before this.
     */
    public void show(String text) {
        if (RemoteConstants.showToast == 1) {
            Toast toast = Toast.makeText(mActivity, text, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
