/*
 * Walks the app end to end under Robolectric and prints each step with a ">>> " prefix. It covers
 * the launcher screen and its text, the game activity started 3 s later, orientation, the fetched
 * remote config and some constants, and the privacy dialog before and after confirm. It then shows
 * the banner and big template ad before and after their first-show gates, and finally a toast. It
 * waits on a live fetch; without an answer it gives up after about 10 s and carries on with the
 * constants as they stand.
 */
package my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.szkj.cjts.mi.R;
import com.szty.boot.SztyActivity;
import com.szty.boot.overwrite.SztyBaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import my.Manager.RemoteConstants;
import my.Manager.RemoteManager;
import my.Manager.ScreenLandPortManager;
import my.Manager.ToastManager;
import my.Manager.YuansManager;
import my.privodex.PrivacyWindow;
import my.ui.banner.BannerAdViewModel;

/**
 * The start: the game's part, which no registry serves. Launches the app under Robolectric,
 * follows it to SztyActivity and there makes the calls a game makes. Run it with the config
 * server stand-in up, by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    private static void say(String line) {
        System.out.println(">>> " + line);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Any child in the container counts; the text only reports whether one is there.
     */
    private static String shown(Activity activity, int containerId) {
        ViewGroup container = activity.findViewById(containerId);
        return container.getChildCount() == 0 ? "nothing" : "the placeholder ad";
    }

    @Test
    public void run() throws Exception {
        // Routes android.util.Log output to standard out, next to the say lines.
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        // The launcher activity is found from the manifest through the launch intent, then built
        // from its class name.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        say("screen up: " + splash.getClass().getSimpleName() + " showing \""
                + ((TextView) content.getChildAt(0)).getText() + "\"");

        // The splash starts the next activity at 3 s, and getNextStartedActivity then yields that
        // intent.
        idle(3000);
        Activity game = Robolectric.buildActivity(SztyActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        say("3 s later, screen up: " + game.getClass().getSimpleName());

        ScreenLandPortManager.init(game);
        say("orientation: isPortrait = " + ScreenLandPortManager.isPortrait);
        ToastManager.getInstance().setActivity(game);

        RemoteManager.getInstance().handleJson();
        // Polls up to 100 times 100 ms, pumping the main looper so the posted config is applied; a
        // missing switch reads as "0" and keeps the loop waiting.
        for (int i = 0; i < 100 && RemoteManager.getInstance().codeValueDictionary.optString("switch", "0").startsWith("0"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        say("remote config: " + RemoteManager.getInstance().codeValueDictionary);
        say("RemoteConstants: showbanner " + RemoteConstants.showbanner + ", showYuansBig " + RemoteConstants.showYuansBig
                + ", showToast " + RemoteConstants.showToast + ", firstShowAdTimeBanner1 " + RemoteConstants.firstShowAdTimeBanner1);

        String text = "Please read the Privacy Policy and the User Agreement.";
        // Both links are 14 characters long: "Privacy Policy" runs from 16 to 30, and "User
        // Agreement" from 39 to 53.
        PrivacyWindow privacy = new PrivacyWindow().setTitle("Notice").setPrivacy(text).setCancel("Cancel").setConfirm("Agree")
                .setAgreementPos(text.indexOf("User"), text.indexOf("User") + 14)
                .setPrivacyPos(text.indexOf("Privacy"), text.indexOf("Privacy") + 14)
                .setPrivacyEvent(new PrivacyWindow.EventListener() {
                    public void cancleClick() { say("privacy dialog: cancel"); }
                    public void ConfirmClick() { say("privacy dialog: confirmed"); }
                    public void privacyClick() { say("privacy dialog: privacy link"); }
                    public void agreementClick() { say("privacy dialog: agreement link"); }
                });
        privacy.Create(game);
        say("privacy dialog showing: " + privacy.getAlert().isShowing());
        // Confirm dismisses the dialog, so the next line prints false.
        privacy.getAlert().findViewById(R.id.confirmBtn).performClick();
        say("privacy dialog showing: " + privacy.getAlert().isShowing());

        // Created straight from the factory rather than through a ViewModelProvider, so no store
        // owns it.
        BannerAdViewModel banner = new ViewModelProvider.AndroidViewModelFactory(SztyBaseApp.sApplication).create(BannerAdViewModel.class);
        banner.init(game);
        YuansManager.getInstance().setActivity(game);
        YuansManager.getInstance().initAllNativeAds();
        banner.showAd();
        // This call comes before the clock has moved past the first-show gates.
        say("banner before its gates shows " + shown(game, R.id.banner_ad_container));

        // Advances past the later of the two first-show gates plus 0.5 s: with 8 s and 6 s that is
        // 8.5 s of fake time.
        idle(Math.max(RemoteConstants.firstShowAdTimeBanner1, RemoteConstants.firstShowAdYuansCommon) * 1000L + 500);
        banner.showAd();
        say("banner after its gates shows " + shown(game, R.id.banner_ad_container));
        // Top 100, width 800 and height 400 are per mille values, as in the template ad tests.
        YuansManager.getInstance().showNativeAd("big", 100, 50, 800, 400, 1f, 1f, 0f);
        say("big template ad shows " + shown(game, R.id.yuansad_container_big));

        ToastManager.getInstance().show("Hello from the game");
        say("toast: " + ShadowToast.getTextOfLatestToast());
        say("screen up: " + game.getClass().getSimpleName());
    }
}
