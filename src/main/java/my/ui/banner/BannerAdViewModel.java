/*
 * Controls a floating Xiaomi mediation banner over an activity. It inflates a portrait or
 * landscape container, and remote constants set its alpha, vertical offset, width and margin. It
 * then loads a banner into that container and shows it only when four flags agree. Three
 * HandlerPostActivity timers drive the flags. One opens the first-show gate after firstShowAdTime,
 * one reopens the gap between shows after showbannerInterval, and one starts a load ahead of those
 * gates. After a click or dismiss, the banner is destroyed, a reload is scheduled and the interval
 * gate restarts. Call init(Activity) before loadAd or adShow.
 */
package my.ui.banner;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.AndroidViewModel;

import com.szkj.cjts.mi.R;
import com.szty.boot.utils.ThreadUtil;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import my.Manager.HandlerPostActivity;
import my.Manager.LogTool;
import my.Manager.RemoteConstants;
import my.Manager.ResManager;
import my.Manager.ScreenLandPortManager;
import my.floatView.Utils;

public class BannerAdViewModel  extends AndroidViewModel {
    public static final String TAG = "BannerAdViewModel";
    /**
     * Set true only by a non-empty onBannerAdLoaded. It is cleared on load error, in onDestroy and
     * in destroyAdAndReloadAd.
     */
    private boolean isAdready = false;
    public Activity mActivity;

    /**
     * Fractions of the screen width. setActivity replaces both defaults with remote values before
     * setY uses them.
     */
    float bannerWidth=0.95f;
    float bannerleftMargin=0.025f;
    private LinearLayout floatView;
    private ViewGroup mContainer;
    private FrameLayout.LayoutParams layoutParams;
    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;

    private static String AD_TAG_ID = "YOUR_BANNER_AD_TAG_ID";
    /**
     * Makes the timers get created and started once per view model, even if init(Activity) runs
     * again.
     */
    boolean isFirstInit = true;
    public Application mApplication;
    int screenWidth;
    int screenHeight;

    public BannerAdViewModel(Application mApplication) {
        super(mApplication);
        this.mApplication = mApplication;
    }

    /**
     * setActivity must run before init(), because it creates mContainer. loadAd later hands
     * mContainer to the ad config.
     */
    public void init(Activity mactivity) {
        this.mActivity = mactivity;
        setActivity(mactivity);
        init();
    }

    private void init() {
        LogTool.d(TAG, "init: ");
        // 随机选择两个广告位之一
        int roll = (int) (Math.random() * (100));
        if (roll <= 50) {
            mAdBanner = new MMAdBanner(mApplication, ResManager.getInstance().getValue("2131624002"));
        } else {
            mAdBanner = new MMAdBanner(mApplication, ResManager.getInstance().getValue("2131624003"));
        }
        // mAdBanner is created here, so calling loadAd before init(Activity) would dereference
        // null.
        mAdBanner.onCreate();
        initHandlerPostActivity();
    }

    //倒计时广告
    HandlerPostActivity handlerPostActivity = null;//间隔弹出
    HandlerPostActivity post_firstShowAdTime = null;//第一个广告弹出
    /**
     * One-shot timer used by delayLoad for both the first load and every reload.
     */
    HandlerPostActivity delayHandlerPostActivity = null;

    int showbannerInterval = 10; //默认间隔
    int firstShowAdTime = 30;//默认第一次弹出

    boolean canOpenAd = false;//是否可以打开广告间隔计时
    boolean canFirstShowAd = false;//是否可以打开第一次开广告计时

    /**
     * Set by the SDK's onAdShow callback. While true, both loadAd and adShow return early, so a
     * visible banner is neither reloaded nor shown twice.
     */
    boolean isOnAdShow = false;

    void initHandlerPostActivity() {

        // The remote values are copied on every call, but the timers below read them only when the
        // block runs on the first init.
        showbannerInterval = RemoteConstants.showbannerInterval;
        firstShowAdTime = RemoteConstants.firstShowAdTimeBanner1;
        //只初始化一次
        if (isFirstInit) {
            isFirstInit = false;
            handlerPostActivity = new HandlerPostActivity();
            post_firstShowAdTime = new HandlerPostActivity();
            delayHandlerPostActivity = new HandlerPostActivity();

            // All three timers start together. With the default 30, the load is due at 25 (see
            // delayLoad), five before canFirstShowAd opens.
            AdintervalhandlerPost();
            firstShowAdTimeHandler();
            firstLoadAd(firstShowAdTime); //预加载广告

        }

    }

    void firstShowAdTimeHandler() {
        post_firstShowAdTime.reset();
        post_firstShowAdTime.init();
        post_firstShowAdTime.tagStr = "post_firstShowAdTime";
        post_firstShowAdTime.interval = firstShowAdTime;
        post_firstShowAdTime.delaypost(new HandlerPostActivity.FinishFunction() {
            @Override
            public void execute() {
                // Nothing in this class sets canFirstShowAd back to false, so the first-show delay
                // applies only once per instance.
                canFirstShowAd = true;
                LogTool.d(TAG, "execute: canFirstShowAd" + canFirstShowAd);
                post_firstShowAdTime.stop();
            }
        });

    }

    //广告显示间隔
    void AdintervalhandlerPost() {
        // Repeat timer that acts once. Its first tick opens canOpenAd and stops the repeat;
        // resetOpenAd closes the gate and starts it again.
        handlerPostActivity.reset();
        handlerPostActivity.init();
        handlerPostActivity.tagStr = "BannerRepeat ";
        handlerPostActivity.interval = showbannerInterval;
        LogTool.d("showbannerInterval:: " + showbannerInterval);
        // The repeat callback stops the repeat itself in canOpenAdFun, so each start of this timer
        // opens canOpenAd once.
        handlerPostActivity.repeatpost(new HandlerPostActivity.FinishFunction() {
            @Override
            public void execute() {
                canOpenAdFun();
            }
        });
    }

    void canOpenAdFun() {
        LogTool.d(TAG, "canOpenAdFun: ");
        canOpenAd = true;
        handlerPostActivity.stopRepeat();

    }

    //两次广告的间隔
    void resetOpenAd() {
        // Closing the gate before restarting the timer keeps adShow blocked for a full
        // showbannerInterval after each dismissed or clicked banner.
        canOpenAd = false;
        AdintervalhandlerPost();
    }

    void resetisOnAdShow(){
        isOnAdShow = false;
    }


    public void onDestroy() {
        LogTool.d(TAG, "onDestroy: ");
        // Destroy is posted to the UI thread, so it may run after this method returns. mBannerAd
        // itself is kept, but is no longer ready to show.
        isAdready = false;
        if (mBannerAd != null) {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBannerAd.destroy();
                }
            });
            LogTool.d(TAG, "onDestroy11: ");
        }
    }


    /**
     * 设置activity
     */
    public void setActivity(Activity mactivity) {
        LogTool.d(TAG, "setActivity: ");
        mActivity = mactivity;
        LayoutInflater inflater = null;
        if(ScreenLandPortManager.isPortrait){
            View.inflate(mActivity,
                    Utils.getLayout(mActivity,"fragment_banner_ad"), null);
        }else{
            View.inflate(mActivity,
                    Utils.getLayout(mActivity,"fragment_banner_ad_landscape"), null);
        }


        // The orientation is read from ScreenLandPortManager.isPortrait when this method runs. The
        // portrait and landscape layouts use different container ids.
        if(ScreenLandPortManager.isPortrait){
            inflater = LayoutInflater.from(mActivity);
            floatView = (LinearLayout) inflater.inflate(R.layout.fragment_banner_ad, null);
            mContainer = floatView.findViewById(R.id.banner_ad_container);
        }else{
            inflater = LayoutInflater.from(mActivity);
            floatView = (LinearLayout) inflater.inflate(R.layout.fragment_banner_ad_landscape, null);
            mContainer = floatView.findViewById(R.id.banner_ad_container_landscape);
        }
        // Resources.getSystem() gives the whole display's pixel size rather than this window's.
        // setY and the width math depend on both values.
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        LogTool.d(TAG,"screenHeight: "+screenHeight);
        // 设置FrameLayout参数，确保广告布局能够铺满整个屏幕
        layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        );
        // With MATCH_PARENT height and bottom gravity, the floatView's vertical placement comes
        // from the container's setY offset.
        layoutParams.gravity = Gravity.BOTTOM;
        // A remote value of 80 gives an alpha of 0.8 on the container.
        float alpha = RemoteConstants.Alphabanner1 / 100f;
        setAlpha(alpha);
        float top = RemoteConstants.topbanner1 / 100f;


        // Width is in percent and margin is in per-mille. For example, 95 and 25 on a 1080-pixel
        // screen give a width of 1026 and a left margin of 27.
        bannerWidth = RemoteConstants.bannerWidth/100.0f;
        bannerleftMargin= RemoteConstants.bannerleftMargin/1000.0f;

        // setY must come after the screen size and fractions are set, and before addContentView.
        // It writes width and leftMargin into layoutParams.
        setY(top);
        // addContentView places floatView on top of the activity's existing content.
        mActivity.getWindow().addContentView(floatView, layoutParams);
        floatView.setVisibility(View.VISIBLE);
    }

    public void loadAd() {
        LogTool.d(TAG, "loadAd: ");

        // showbanner==0 turns off both loading and showing.
        if(RemoteConstants.showbanner==0) return;

        if(isOnAdShow){
            return;
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;// 是否支持Deeplink
        adConfig.imageWidth = 640;// 图片的宽度
        adConfig.imageHeight = 320;// 图片的高度
        adConfig.viewWidth = 600;// 期望的view的宽度
        adConfig.viewHeight = 90;// 期望的view的高度
        // The SDK renders into mContainer, so the container's alpha and Y offset apply to the
        // banner.
        adConfig.setBannerContainer(this.mContainer);
        adConfig.setBannerActivity(mActivity);
        // Loading is asynchronous. isAdready changes only inside these callbacks.
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                isAdready = false;
                LogTool.d(TAG, "onBannerAdLoadError: " + mmAdError);
                LogTool.d(TAG, "Banner广告还没准备好 ");
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // Only the first ad is kept; an empty list leaves isAdready false.
                if (ads != null && ads.size() > 0) {
                    mBannerAd = ads.get(0);
                    isAdready = true;
                }
                LogTool.d(TAG, "Banner广告已经准备好了: ");
            }
        });
    }

    /**
     * 设置y
     *
     * @param top
     */
    public void setY(float top) {
        if(ScreenLandPortManager.isPortrait){
            // screenHeight/2260 is integer division. With a height of 2400 it is 1, so 90 is
            // subtracted. With top 0.9 this gives 2400-90-240 = 2070.
            mContainer.setY(screenHeight-screenHeight/2260*90-(screenHeight*(1.0f-top)));
        }else{
            // With top 1.0 the offset is 0. A top of 0.9 on a height of 1080 gives (880)*(-0.1) =
            // -88, which moves the container up.
            mContainer.setY((this.screenHeight-200)*(top-1.0f));
        }


        float width = this.screenWidth*bannerWidth;
        layoutParams.width=(int)width;

        float leftMargin = this.screenWidth*bannerleftMargin;
        layoutParams.leftMargin=(int)leftMargin;

    }

    /**
     * 设置透明度
     *
     * @param alpha
     */
    public void setAlpha(float alpha) {
        mContainer.setAlpha(alpha);
    }


    public void reloadAd(int second) {
        LogTool.d(TAG, "重新加载广告: ");
        delayLoad(second);
    }

    private void firstLoadAd(int second) {
        delayLoad(second);
    }

    /**
     * interval is second minus 5. The first load gets firstShowAdTime-5, and a reload from
     * destroyAdAndReloadAd gets showbannerInterval-10. For example, an interval of 20 gives a
     * reload at 10, before the gate reopens at 20.
     */
    private void delayLoad(int second) {

        delayHandlerPostActivity.init();
        delayHandlerPostActivity.tagStr = TAG + "  delayHandlerPostActivity";
        delayHandlerPostActivity.interval = second - 5;
        delayHandlerPostActivity.delaypost(new HandlerPostActivity.FinishFunction() {
            @Override
            public void execute() {

                loadAd();
                // Stopping after the first run makes this timer fire once per delayLoad call.
                delayHandlerPostActivity.stop();
            }
        });
    }

    /**
     * isOnAdShow is cleared before the reload is scheduled, so loadAd will not return early. Then
     * resetOpenAd blocks showing until the interval passes again.
     */
    void destroyAdAndReloadAd() {
        isAdready=false;
        onDestroy();
        resetisOnAdShow();
        reloadAd(showbannerInterval - 5);
        resetOpenAd();

    }

    public void showAd() {
        LogTool.d(TAG, "showAd: ");
        adShow();

    }

    public void adShow() {
        //banner的显示关闭
        if (RemoteConstants.showbanner==0 ){
            return;
        }

        LogTool.d(TAG, "showAd: "+" isAdready: "+isAdready+" canOpenAd: "+canOpenAd+" canFirstShowAd: "+canFirstShowAd+" isOnAdShow "+isOnAdShow);
        // A show needs all four: a loaded ad, the interval gate open, the first-show delay passed,
        // and no banner currently visible.
        if (isAdready && canOpenAd && canFirstShowAd&&(!isOnAdShow)) {
            LogTool.d("onAdShowBefore" );
            mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                @Override
                public void onAdShow() {
                    LogTool.d(TAG, "onAdShow: ");
                    isOnAdShow = true;
                }

                @Override
                public void onAdClicked() {
                    LogTool.d(TAG, "onAdClicked: ");
                    // A click and a dismiss take the same path: destroy, schedule a reload, and
                    // restart the interval gate.
                    destroyAdAndReloadAd();
                }

                @Override
                public void onAdDismissed() {
                    LogTool.d(TAG, "onAdDismissed: ");
                    destroyAdAndReloadAd();
                }

                @Override
                public void onAdRenderFail(int code, String s) {
                    // A render failure leaves isAdready and canOpenAd unchanged, so the next
                    // adShow call retries the same mBannerAd.
                    resetisOnAdShow();
                    LogTool.d(TAG, "onAdRenderFail: ");

                }
            });
        }
    }


}
