/*
 * Drives BannerAdViewModel on a fresh SztyActivity under Robolectric's paused main looper, with
 * the remote banner gates set beforehand. Time is advanced by hand to cross the load point, the 8
 * s first-show gate and the 6 s interval. The private isAdready and mAdBanner fields are read or
 * replaced by reflection to observe loading and to feed an empty fill.
 */
package my.ui.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import com.szkj.cjts.mi.R;
import com.szty.boot.SztyActivity;
import com.szty.boot.overwrite.SztyBaseApp;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import my.Manager.RemoteConstants;
import my.Manager.ScreenLandPortManager;

@RunWith(RobolectricTestRunner.class)
public class BannerAdViewModelTest {

    private Activity activity;
    private BannerAdViewModel banner;

    @Before
    public void config() {
        RemoteConstants.showbanner = 1;
        RemoteConstants.Alphabanner1 = 80;
        RemoteConstants.topbanner1 = 90;
        // Alpha 80 is in percent, width 95 is percent of screen width, and the left margin of 25
        // is per mille of it, as the first test checks.
        RemoteConstants.bannerWidth = 95;
        RemoteConstants.bannerleftMargin = 25;
        RemoteConstants.showbannerInterval = 6;
        // With an 8 s first show, loading lands between 2.9 s and 3.1 s, and after a click shows
        // are held for 6 s.
        RemoteConstants.firstShowAdTimeBanner1 = 8;
        ScreenLandPortManager.isPortrait = true;
        activity = Robolectric.buildActivity(SztyActivity.class).setup().get();
    }

    private void init() {
        // A new instance each time, straight from the factory; init then applies the remote values
        // to the container layout.
        banner = new ViewModelProvider.AndroidViewModelFactory(SztyBaseApp.sApplication).create(BannerAdViewModel.class);
        banner.init(activity);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ViewGroup container() {
        return activity.findViewById(R.id.banner_ad_container);
    }

    private boolean loaded() throws Exception {
        // Reads the private flag by reflection, so renaming the field breaks these tests.
        Field isAdready = BannerAdViewModel.class.getDeclaredField("isAdready");
        isAdready.setAccessible(true);
        return isAdready.getBoolean(banner);
    }

    @Test
    public void initLaysContainerOverActivityWithRemoteAlphaAndWidth() {
        init();
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((View) container().getParent()).getLayoutParams();
        assertEquals(0.8f, container().getAlpha(), 0.001f);
        // The cast to int truncates: on a 1080-pixel screen the width is 1026 and the left margin
        // 27.
        assertEquals((int) (screenWidth * 0.95f), params.width);
        assertEquals((int) (screenWidth * 0.025f), params.leftMargin);
    }

    @Test
    public void showsAfterGatesThenClickDestroysReloadsAndWaitsInterval() throws Exception {
        init();
        idle(2900);
        assertFalse("loads 5 s before the first-show gate", loaded());
        idle(200);
        assertTrue(loaded());
        banner.showAd();
        assertEquals("first-show gate still closed", 0, container().getChildCount());

        // The clock is now at about 8.1 s, past the 8 s gate.
        idle(5000);
        banner.showAd();
        assertEquals(1, container().getChildCount());

        container().getChildAt(0).performClick();
        // A click removes the ad at once, and a new one is loaded within 100 ms.
        assertEquals(0, container().getChildCount());
        idle(100);
        assertTrue(loaded());
        banner.showAd();
        assertEquals("interval gate closed again", 0, container().getChildCount());

        // 6 s later the interval gate opens again.
        idle(6000);
        banner.showAd();
        assertEquals(1, container().getChildCount());
        banner.onDestroy();
        // onDestroy also takes the shown ad off the container.
        assertEquals(0, container().getChildCount());
    }

    @Test
    public void emptyLoadOrDestroyedAdIsNotShown() throws Exception {
        init();
        Field adBanner = BannerAdViewModel.class.getDeclaredField("mAdBanner");
        adBanner.setAccessible(true);
        // Keeps the real banner so it can be put back later.
        Object sdk = adBanner.get(banner);
        adBanner.set(banner, new MMAdBanner(activity, "no fill") {
            @Override
            public void load(MMAdConfig config, BannerAdListener listener) {
                listener.onBannerAdLoaded(Collections.emptyList());
            }
        });
        // 8.1 s is past both the load point and the first-show gate, but the load produced no ad.
        idle(8100);
        banner.showAd();
        assertEquals(0, container().getChildCount());

        adBanner.set(banner, sdk);
        banner.loadAd();
        idle(100);
        // After destroying, showAd displays nothing even though a load has completed.
        banner.onDestroy();
        banner.showAd();
        assertEquals(0, container().getChildCount());
    }

    @Test
    public void showbannerZeroLoadsNothing() throws Exception {
        RemoteConstants.showbanner = 0;
        init();
        // 10 s covers both the 3 s load point and the 8 s gate.
        idle(10000);
        assertFalse(loaded());
    }
}
