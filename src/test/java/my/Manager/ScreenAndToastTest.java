/*
 * Checks that ScreenLandPortManager.init takes orientation from the configuration Robolectric
 * gives the activity. Also checks that ToastManager hides text when showToast is 0 and shows it at
 * 1.
 */
package my.Manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenAndToastTest {

    private static Activity activity() {
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    @Config(qualifiers = "port")
    public void portraitDisplayIsPortrait() {
        // Starts from the opposite value so the assertion proves init wrote the field.
        ScreenLandPortManager.isPortrait = false;
        ScreenLandPortManager.init(activity());
        assertTrue(ScreenLandPortManager.isPortrait);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeDisplayIsNotPortrait() {
        ScreenLandPortManager.isPortrait = true;
        ScreenLandPortManager.init(activity());
        assertFalse(ScreenLandPortManager.isPortrait);
    }

    @Test
    public void toastShowsOnlyWhenRemoteShowToastIsOne() {
        ToastManager.getInstance().setActivity(activity());

        // The static outlives each test, so this case sets the value it relies on.
        RemoteConstants.showToast = 0;
        ToastManager.getInstance().show("hidden");
        // Null means no toast was made at all, not merely a different one.
        assertNull(ShadowToast.getTextOfLatestToast());

        RemoteConstants.showToast = 1;
        ToastManager.getInstance().show("shown");
        assertEquals("shown", ShadowToast.getTextOfLatestToast());
    }
}
