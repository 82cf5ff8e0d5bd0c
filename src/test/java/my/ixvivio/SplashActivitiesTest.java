/*
 * Checks that loadingSplashActivity and secondActivity both show a Loading… text as the first
 * content child. Both must start SztyActivity once 3 s of main-looper time have passed, and not
 * before.
 */
package my.ixvivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.szty.boot.SztyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivitiesTest {

    private static void showsLoadingThenStartsGameAt3000ms(Class<? extends Activity> splash) {
        Activity activity = Robolectric.buildActivity(splash).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The text must match exactly, including the single ellipsis character.
        assertEquals("Loading…", ((TextView) content.getChildAt(0)).getText().toString());

        // setup() has already advanced the clock by a few ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        // At about 2.9 s nothing has been started yet.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 100 ms more carries the clock past 3 s, and the start appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(SztyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherShowsLoadingThenStartsGame() {
        showsLoadingThenStartsGameAt3000ms(loadingSplashActivity.class);
    }

    @Test
    public void secondEntryShowsLoadingThenStartsGame() {
        showsLoadingThenStartsGameAt3000ms(secondActivity.class);
    }
}
