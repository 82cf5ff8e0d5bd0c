/*
 * Drives YuansManager's big template ad under Robolectric's paused main looper. The remote gates
 * are set first, and the singleton is dropped so each test builds a fresh manager on a new
 * SztyActivity. The clock is then advanced by hand to cross the first-show gate and the show
 * interval.
 */
package my.Manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.szkj.cjts.mi.R;
import com.szty.boot.SztyActivity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.template.MMAdTemplate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import my.ui.template.YuansAdBig;

@RunWith(RobolectricTestRunner.class)
public class YuansManagerTest {

    private Activity activity;
    private YuansManager manager;

    @Before
    public void config() {
        RemoteConstants.showYuans = 1;
        RemoteConstants.showYuansCommon = 1;
        RemoteConstants.showYuansBig = 1;
        // A 6 s first-show gate and a 5 s interval between shows; the waits below fall just before
        // and just after these.
        RemoteConstants.firstShowAdYuans = 6;
        RemoteConstants.firstShowAdYuansCommon = 6;
        RemoteConstants.showtemplateAdInterval = 5;
        ScreenLandPortManager.isPortrait = true;
        YuansManager._instance = null;
        activity = Robolectric.buildActivity(SztyActivity.class).setup().get();
        manager = YuansManager.getInstance();
        manager.setActivity(activity);
    }

    private static void idle(long millis) {
        // Runs every main-looper task due within this span of fake time; nothing else moves the
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ViewGroup container() {
        return activity.findViewById(R.id.yuansad_container_big);
    }

    @Test
    public void showsTemplateSizedFromPerMilleAfterGatesAndCloseTakesItAway() {
        manager.initAllNativeAds();
        idle(5900);
        // At 5.9 s no ad is loaded yet, and showing then adds nothing to the container.
        assertFalse(manager.yuansAdBig.getHasAd());
        manager.showNativeAd("key", 100, 50, 500, 200, 1f, 1f, 0f);
        assertEquals(0, container().getChildCount());

        idle(200);
        assertTrue(manager.yuansAdBig.getHasAd());
        manager.showNativeAd("key", 100, 50, 500, 200, 1f, 1f, 0f);
        assertEquals(1, container().getChildCount());

        // 500 x 200 per mille of this screen, in pixels, is wider than 420:285, so the width
        // follows from the height
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((View) container().getParent()).getLayoutParams();
        // Height 200 is per mille: a 1000-pixel screen would give 200 px, and the width would then
        // be about 295 px to keep 420:285.
        assertEquals((int) (screenHeight * 0.2f), params.height);
        assertEquals(420f / 285f, (float) params.width / params.height, 0.02f);
        // Top 100 is per mille of screen height.
        assertEquals((int) (screenHeight * 0.1f), params.topMargin);

        // neither the ad on screen nor, after a click, the clicked one is shown again
        View shown = container().getChildAt(0);
        // This is just past the 5 s interval, so only the no-repeat rule can keep the view
        // unchanged.
        idle(5100);
        manager.showNativeAd("key", 100, 50, 500, 200, 1f, 1f, 0f);
        assertSame(shown, container().getChildAt(0));
        shown.performClick();
        idle(5100);
        manager.showNativeAd("key", 100, 50, 500, 200, 1f, 1f, 0f);
        assertSame(shown, container().getChildAt(0));

        manager.closeNativeAd();
        // Closing both empties the container and clears hasAd.
        assertEquals(0, container().getChildCount());
        assertFalse(manager.yuansAdBig.getHasAd());
    }

    @Test
    public void emptyLoadHoldsNoAd() throws Exception {
        manager.initAllNativeAds();
        // The private template is replaced by reflection after initAllNativeAds and before the
        // clock reaches the load, so the load reports an empty list.
        Field template = YuansAdBig.class.getDeclaredField("mAdTemplate");
        template.setAccessible(true);
        template.set(manager.yuansAdBig, new MMAdTemplate(activity, "no fill") {
            @Override
            public void load(MMAdConfig config, TemplateAdListener listener) {
                listener.onTemplateAdLoaded(Collections.emptyList());
            }
        });
        idle(6100);
        // An empty list counts as no fill: hasAd stays false past the 6 s gate.
        assertFalse(manager.yuansAdBig.getHasAd());
    }

    @Test
    public void showYuansBigZeroLoadsNothing() {
        RemoteConstants.showYuansBig = 0;
        manager.initAllNativeAds();
        // 10 s is well past the 6 s gate, so a load would have happened by now.
        idle(10000);
        assertFalse(manager.yuansAdBig.getHasAd());
    }
}
