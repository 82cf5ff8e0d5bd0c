/*
 * Holds the single big native ad and a start-up delay timer. The order of calls matters:
 * setActivity, then initAllNativeAds, which starts the timer and creates and initialises the
 * YuansAdBig view model. showNativeAd and closeNativeAd only forward calls to that ad, and they do
 * nothing until it exists. Run RemoteManager.init before initAllNativeAds so the remote delay
 * value is used.
 */
package my.Manager;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

import com.szty.boot.overwrite.SztyBaseApp;

import my.ui.template.YuansAdBig;
import my.ui.template.YuansAdMiddle;
import my.ui.template.YuansAdSmall;
import my.ui.template.YuansAdSmallPermanent;
import my.ui.template.YuansAdTransparent;

public class YuansManager {
    private static final String TAG = "MMAdYuansManager";



    public static YuansManager _instance;

    public static YuansManager getInstance() {
        if (_instance == null) _instance = new YuansManager();
        return _instance;
    }


    public Activity mActivity = null;

    public NativeAdSize nativeAdSize = NativeAdSize.BIG;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }


    /**
     * Copies the delay from RemoteConstants.firstShowAdYuans into the timer. When the timer fires,
     * canFirstShowAd becomes true and the timer stops, so the callback takes effect once.
     */
    void initHandlerPostActivity() {


        firstShowAdTime = RemoteConstants.firstShowAdYuans;
        post_firstShowAdTime = new HandlerPostActivity();
        post_firstShowAdTime.init();
        post_firstShowAdTime.tagStr = TAG + "post_firstShowAdTime";
        post_firstShowAdTime.interval = firstShowAdTime;
        post_firstShowAdTime.delaypost(new HandlerPostActivity.FinishFunction() {
            @Override
            public void execute() {

                canFirstShowAd = true;

                LogTool.d(TAG, "execute: canFirstShowAd" + canFirstShowAd);
                post_firstShowAdTime.stop();

            }
        });


    }


    /**
     * Calls setActivity first, because yuansAdBig.init receives mActivity. Each call builds a new
     * YuansAdBig through the application-scoped factory and replaces any earlier one.
     */
    public void initAllNativeAds() {

        initHandlerPostActivity();





        yuansAdBig = new ViewModelProvider.AndroidViewModelFactory(SztyBaseApp.sApplication).create(YuansAdBig.class);
        yuansAdBig.init(mActivity);


    }

    public enum NativeAdSize {SMALL, MIDDLE, BIG}

    YuansAdTransparent yuansAdTransparent;
    YuansAdSmall yuansAdSmall;
    YuansAdSmallPermanent yuansAdSmallPermanent;
    YuansAdMiddle yuansAdMiddle;
    YuansAdBig yuansAdBig;



    /**
     * Only the big ad is shown, so nativeAdSize is set to BIG after each show.
     */
    public void showNativeAd(String adKey, int xNew, int yNew, int width, int height, float alpha, float rate, float rotation) {


        LogTool.d(TAG, "showNativeAd:yuansAdBig ");
        if (yuansAdBig == null) {
            return;
        }
        yuansAdBig.showNativeAd(xNew, yNew, width, height, alpha, rate);

        nativeAdSize = NativeAdSize.BIG;
    }




    HandlerPostActivity post_firstShowAdTime = null;

    boolean canFirstShowAd = false;

    int firstShowAdTime = 30;







    /**
     * Safe to call before initAllNativeAds, since a null ad is skipped.
     */
    public void closeNativeAd() {
        LogTool.d(TAG, "closeNativeAd: ");
        if (yuansAdBig != null) {
            yuansAdBig.closeNativeAd();
        }





    }


}
