/*
 * Shows one template ad from the mediation SDK in an overlay view placed over the current
 * activity's content, and gates when it may appear. init(Activity) inflates the overlay and picks
 * an ad id, then arms three timers. A repeating timer opens canOpenAd, one one-shot opens
 * canFirstShowAd after firstShowAdTime, and another one-shot calls loadAd after the same delay.
 * loadAd keeps the first returned ad in mAd. showNativeAd turns thousandths-of-screen coordinates
 * into pixels, fits them to the chosen template's aspect ratio in the overlay's layout params, and
 * shows the ad. A click or dismiss clears the flags and re-arms the interval timer, and a dismiss
 * also schedules the next load.
 */
package my.ui.template;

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
import androidx.lifecycle.MutableLiveData;

import com.szkj.cjts.mi.R;
import com.szty.boot.utils.ThreadUtil;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.Arrays;
import java.util.List;

import my.Manager.HandlerPostActivity;
import my.Manager.LogTool;
import my.Manager.RemoteConstants;
import my.Manager.ResManager;
import my.Manager.ScreenLandPortManager;

public class YuansAdBig   extends AndroidViewModel {
    private static String TEMPLATE_AD_1 = "YOUR_TEMPLATE_AD_ID_1";
    private static String TEMPLATE_AD_2 = "YOUR_TEMPLATE_AD_ID_2";
    private static String TEMPLATE_AD_3 = "YOUR_TEMPLATE_AD_ID_3";
    private static String TEMPLATE_AD_4 = "YOUR_TEMPLATE_AD_ID_4";
    private static String TEMPLATE_AD_5 = "YOUR_TEMPLATE_AD_ID_5";
    private static String TEMPLATE_AD_6 = "YOUR_TEMPLATE_AD_ID_6";

    /**
     * Padding in pixels applied on all four sides of the ad container in loadAd; setAdSize picks
     * one of them by index 0, 1 or 2.
     */
    private int AD_PADDING_SIZE_BIG = 0;
    private int AD_PADDING_SIZE_MIDDLE = 50;
    private int AD_PADDING_SIZE_SMALL = 100;


    /**
     * Only a default: init() replaces this list with ids looked up through ResManager before any
     * id is used.
     */
    private List<String> templateIdList = Arrays.asList(TEMPLATE_AD_1, TEMPLATE_AD_2, TEMPLATE_AD_3, TEMPLATE_AD_4, TEMPLATE_AD_5, TEMPLATE_AD_6);

    /**
     * The ints are boxed when the list is built, so later changes to the three padding fields do
     * not reach this list.
     */
    private List<Integer> adSizeList = Arrays.asList(AD_PADDING_SIZE_BIG, AD_PADDING_SIZE_MIDDLE, AD_PADDING_SIZE_SMALL);

    private int mSize = 0;

    private static final String TAG = "YuansAdBig";
    private MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    public Application mApplication;
    public Activity mActivity;
    private MMAdTemplate mAdTemplate;
    private ViewGroup mContainer;
    private boolean isAdready = false;
    /**
     * Lets the three timer objects be created only once, so calling init(Activity) again re-arms
     * the same handlers instead of adding new ones.
     */
    boolean isFirstInit = true;
    boolean canOpenAd = false;
    boolean canFirstShowAd = false;
    HandlerPostActivity handlerPostActivity = null;
    HandlerPostActivity post_firstShowAdTime = null;
    HandlerPostActivity delayHandlerPostActivity = null;
    /**
     * Both timer values are overwritten from RemoteConstants in initHandlerPostActivity; the
     * defaults only hold before that runs.
     */
    int showtemplateAdInterval = 10;
    int firstShowAdTime = 30;

    private LinearLayout floatView;

    boolean isOnAdShow = false;
    int screenHeight ;
    int screenWidth ;
    private FrameLayout.LayoutParams layoutParams;

    public YuansAdBig(Application application) {
        super(application);
        mApplication = application;
    }

    /**
     * Order matters: setActivity must create mContainer and layoutParams, and init() must create
     * mAdTemplate, before the delayed loadAd can use them.
     */
    public void init(Activity activity) {
        mActivity=activity;
        setActivity(activity);
        init();

        initHandlerPostActivity();

    }

    void initHandlerPostActivity() {
        showtemplateAdInterval = RemoteConstants.showtemplateAdInterval;
        firstShowAdTime = RemoteConstants.firstShowAdYuansCommon;

        if (isFirstInit) {
            isFirstInit = false;
            handlerPostActivity = new HandlerPostActivity();
            post_firstShowAdTime = new HandlerPostActivity();
            delayHandlerPostActivity = new HandlerPostActivity();
        }
        AdintervalhandlerPost();
        post_firstShowAdTime.init();
        post_firstShowAdTime.tagStr = "post_firstShowAdTime";
        post_firstShowAdTime.interval = firstShowAdTime;
        post_firstShowAdTime.delaypost(new HandlerPostActivity.FinishFunction() {
            @Override
            public void execute() {
                canFirstShowAd = true;
                LogTool.d(TAG, "execute: canFirstShowAd" + canFirstShowAd);
                post_firstShowAdTime.stop();
            }
        });

        delayLoad(firstShowAdTime);

    }

    /**
     * Reuses the single delayHandlerPostActivity, so a new call re-inits it and replaces any
     * pending delayed load rather than queueing a second one.
     */
    private void delayLoad(int delaytime) {
        delayHandlerPostActivity.init();
        delayHandlerPostActivity.tagStr = "delayHandlerPostActivity";
        delayHandlerPostActivity.interval = delaytime;
        delayHandlerPostActivity.delaypost(new HandlerPostActivity.FinishFunction() {
            @Override
            public void execute() {
                loadAd();
                delayHandlerPostActivity.stop();
            }
        });
    }

    void AdintervalhandlerPost() {

        // The same handler is re-armed from resetOpenAd, so it is reset and re-initialised
        // before every repeat post.
        handlerPostActivity.reset();
        handlerPostActivity.init();
        handlerPostActivity.tagStr = "YuansAdBig";
        handlerPostActivity.interval = showtemplateAdInterval;
        handlerPostActivity.repeatpost(new HandlerPostActivity.FinishFunction() {
            @Override
            public void execute() {
                // canOpenAdFun stops the repeat, so each arming opens the gate once.
                canOpenAdFun();
            }
        });
    }

    void canOpenAdFun() {
        LogTool.d(TAG, "canOpenAdFun: ");
        canOpenAd = true;
        handlerPostActivity.stopRepeat();

    }

    /**
     * Closes the interval gate and starts a fresh interval, so the next show must wait a full
     * showtemplateAdInterval.
     */
    void resetOpenAd() {
        canOpenAd = false;
        AdintervalhandlerPost();
    }

    void resetisOnAdShow() {
        isOnAdShow = false;
    }

    /**
     * True only while mAd holds an ad; it does not tell whether that ad has been shown or
     * dismissed.
     */
    public boolean getHasAd(){
       MMTemplateAd mmTemplateAd =   mAd.getValue();
       if(mmTemplateAd==null){
           return false;
       }

       return true;
    }

    /**
     * Destroys the held ad before clearing mAd. LiveData.setValue must run on the main thread,
     * which is why closeNativeAd posts this call to the UI thread.
     */
    void onDestroy() {
        LogTool.d(TAG, "onDestroy: ");
        MMTemplateAd mmTemplateAd = mAd.getValue();
        if (mmTemplateAd != null) {
            mmTemplateAd.destroy();
        }
        mAd.setValue(null);
    }

    public void setActivity(Activity activity) {
        LogTool.d(TAG, "setActivity: ");
        mActivity = activity;

        // Uses the system display metrics, so sizes are for the whole physical display rather than
        // this activity's window.
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        screenWidth= Resources.getSystem().getDisplayMetrics().widthPixels;
        LogTool.d(TAG, "screenHeight: "+screenHeight+"  screenWidth::"+screenWidth);
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.TOP; // 将Banner放置在Activity顶部
        // The portrait and landscape layouts use different container ids, so mContainer must be
        // looked up from the layout that was inflated.
        if(ScreenLandPortManager.isPortrait) {
            floatView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_yuansad_big, null);
            mContainer = floatView.findViewById(R.id.yuansad_container_big);
        }else {
            floatView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_yuansad_big_landscape, null);
            mContainer = floatView.findViewById(R.id.yuansad_container_big_landscape);
        }
        LogTool.d(TAG, "screenHeight: "+ Resources.getSystem().getDisplayMetrics().heightPixels);
        // 将横幅视图添加到Window中
        activity.getWindow().addContentView(floatView, layoutParams);
        // 设置横幅视图可见
        floatView.setVisibility(View.VISIBLE);

        setAdSize(0);
        // The remote value is a percentage, so 80 gives an alpha of 0.8 on the container.
        setAlpha(RemoteConstants.AlphatemplateAdCommon/100f);
    }

    public void setAlpha(float alpha){
        mContainer.setAlpha(alpha);
    }


    public MutableLiveData<MMTemplateAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    public void setContainer(ViewGroup container) {
        mContainer = container;
    }

    private int loadIdIndex = 0;

    /**
     * loadIdIndex picks both the ad id here and the aspect ratio in showNativeAd, so the two stay
     * paired.
     */
    public void init() {
        LogTool.d(TAG, "init: ");
        loadIdIndex = getRandomloadIdIndex();
        LogTool.d(TAG, "TemplateAdloadIdIndex: " + loadIdIndex);
        // chance ranges from 0 to 99, so the first id set is picked for 51 of the 100 values and
        // the second set for the other 49.
        int chance = (int) (Math.random() * 100);
        if (chance <= 50) {
            templateIdList = Arrays.asList(
                    ResManager.getInstance().getValue("2131624233"),
                    ResManager.getInstance().getValue("2131624235"),
                    ResManager.getInstance().getValue("2131624237"),
                    ResManager.getInstance().getValue("2131624239"),
                    ResManager.getInstance().getValue("2131624241"),
                    ResManager.getInstance().getValue("2131624243")
            );

        } else {
            templateIdList = Arrays.asList(
                    ResManager.getInstance().getValue("2131624234"),
                    ResManager.getInstance().getValue("2131624236"),
                    ResManager.getInstance().getValue("2131624238"),
                    ResManager.getInstance().getValue("2131624240"),
                    ResManager.getInstance().getValue("2131624242"),
                    ResManager.getInstance().getValue("2131624244")
            );
        }

        // get throws if loadIdIndex is outside 0 to 5, since each set holds six ids.
        mAdTemplate = new MMAdTemplate(mApplication, templateIdList.get(loadIdIndex));
        mAdTemplate.onCreate();
    }

    int getRandomloadIdIndex() {
        int loadIdIndex;
        loadIdIndex = (int) (Math.random() * 1);
        if (loadIdIndex == 0) {
            return 0;
        } else {
            return 4;
        }
    }

    /**
     * Only 0, 1 and 2 are valid; any other index makes the list get throw. The value takes effect
     * at the next loadAd.
     */
    public void setAdSize(int size) {
        mSize = adSizeList.get(size);
    }

    public void loadAd() {
        LogTool.d(TAG, "loadAd: ");
        // Loading needs all three remote switches to be non-zero; otherwise nothing is requested
        // and mAd keeps its previous value.
        if(RemoteConstants.showYuans != 0 && RemoteConstants.showYuansCommon != 0 && RemoteConstants.showYuansBig != 0){

        }else {
            return;
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        // Padding is set before the container is handed to the SDK, so the template renders inside
        // the inset area.
        mContainer.setPadding(mSize, mSize, mSize, mSize);
        adConfig.setTemplateContainer(mContainer);
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                LogTool.d(TAG, "onTemplateAdLoaded: ");
                if (ads != null && ads.size() > 0) {
                    LogTool.d(TAG, "onTemplateAdLoaded111: ");
                    // Only the first ad of the list is kept, and the one it replaces is destroyed.
                    onDestroy();
                    mAd.setValue(ads.get(0));
                    isAdready = true;
                } else {
                    LogTool.d(TAG, "onTemplateAdLoaded222: ");
                    // A null or empty list is reported through mAdError like a load failure.
                    mAdError.setValue(new MMAdError(-100));
                    isAdready = false;
                }
                LogTool.d(TAG, "isAdready: " + isAdready);
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                LogTool.d(TAG, "onTemplateAdLoadError: "+error);
                mAdError.setValue(error);
                isAdready = false;
            }
        });
        LogTool.d(TAG, "isAdready: " + isAdready);
    }

    /**
     * Just a delayed loadAd; it does not clear isAdready or the show gates.
     */
    public void reloadAd(int reloadInterval) {
        LogTool.d(TAG, "重新加载广告: ");
        delayLoad(reloadInterval);
    }

    /**
     * Inputs are already in pixels. It fits the requested box to the Ratiow:Ratioh shape and
     * writes the result into the overlay's layoutParams. widthPercent and heightPercent are not
     * read.
     */
    void designAdSize(int widthPercent, int heightPercent, float mheight, float mwidth, float mleftMargin, float mtopMargin, float Ratiow, float Ratioh) {
        LogTool.d(TAG, "showNativeAd: ");
        LogTool.d(TAG, "designAdSize before: "+" screenWidth:"+screenWidth+" screenHeight:"+screenHeight+ " mwidth::"+ mwidth+" mheight::"+ mheight+"  mleftMarginº"+mleftMargin+" mtopMargin"+mtopMargin);
        float ratio= Ratiow/Ratioh;
        float relativeRatio=mwidth/mheight;
        // If the requested box is wider than the template, the width is rebuilt from the height.
        // With ratio 420/285 ≈ 1.47 and a 500x200 request on a 1920x1080 px screen, 1920*0.5 =
        // 960 px by 1080*0.2 = 216 px gives 4.44, so the width is rebuilt as 216*1.47 ≈ 318 px.
        if(relativeRatio>ratio){
            LogTool.d(TAG, "证明长比高要大，长就要缩小: ");
            mwidth=mheight*ratio;
            LogTool.d(TAG, "showNativeAd before middle22: "+" screenWidth:"+screenWidth+" screenHeight:"+screenHeight+ " mwidth::"+ mwidth+" mheight::"+ mheight+"  mleftMarginº"+mleftMargin+" mtopMargin"+mtopMargin);
            if(mwidth>screenWidth){
                mwidth*=0.6;
                mheight*=0.6;
            }
            // This equals (screenWidth - mwidth) / 2, which centres the narrowed box. With
            // screenWidth 1920 and mwidth 318, the left margin becomes about 801 px.
            mleftMargin=(float)(screenWidth*(float)((1000f-mwidth*1000f/screenWidth )*0.5)*0.001);
        }else{
            LogTool.d(TAG, "证明高比长要大，高就要缩小: ");
            // The box is taller than the template, so the height is rebuilt from the width. With
            // ratio 420:285 and a width of 540 px, the height becomes about 366 px.
            mheight=mwidth*Ratioh/Ratiow;
        }
        LogTool.d(TAG, "showNativeAd before middle: "+" screenWidth:"+screenWidth+" screenHeight:"+screenHeight+ " mwidth::"+ mwidth+" mheight::"+ mheight+"  mleftMarginº"+mleftMargin+" mtopMargin"+mtopMargin);


        float widthRatio=1f;
        // A box as wide as the screen or wider is shrunk by its own overflow plus 0.1. A 1080 px
        // box on a 1080 px screen gives a factor of 1.1 and a width of about 982 px, and the
        // height is divided by the same factor.
        if(mwidth>=screenWidth){
            widthRatio=(float)(mwidth/screenWidth+0.1);
            mwidth=mwidth/widthRatio;
        }
        mheight=mheight/widthRatio;
        if(mleftMargin*2f+mwidth==1000f){
            mleftMargin =(screenWidth-mwidth)/2;
        }

        // Values are truncated to whole pixels when cast to int.
        layoutParams.height = (int) (mheight );
        layoutParams.width = (int) (mwidth);
        layoutParams.leftMargin = (int) mleftMargin ;
        layoutParams.topMargin = (int) mtopMargin ;
        LogTool.d(TAG, "showNativeAd:  screenWidth:"+screenWidth+" screenHeight:"+screenHeight+" mwidth::"+ mwidth+" mheight::"+ mheight+"  mleftMarginº"+mleftMargin+" mtopMargin"+mtopMargin);

    }
    /**
     * Does nothing when no ad is held. Otherwise the destroy and the LiveData clear run on the UI
     * thread.
     */
    public void closeNativeAd(){
        MMTemplateAd ad = mAd.getValue();
        if (ad != null) {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onDestroy();
                }
            });
        }
    }

    /**
     * Coordinates and sizes are in thousandths of the screen, so mheight 200 on a 1080 px tall
     * screen is 216 px. close is not read.
     */
    public void showNativeAd(int mtopMargin, int mleftMargin, int mwidth, int mheight, float close, float alpha){
        LogTool.d(TAG, "showAd: " + " isAdready: " + isAdready + " canOpenAd: " + canOpenAd + " canFirstShowAd: " + canFirstShowAd+" isOnAdShow "+isOnAdShow);
        // Showing needs all three remote switches to be non-zero, both time gates to be open, a
        // loaded ad and none on screen. canFirstShowAd opens once after firstShowAdTime, and
        // canOpenAd re-opens after each interval.
        if(RemoteConstants.showYuans != 0 && RemoteConstants.showYuansCommon != 0 && canOpenAd && canFirstShowAd && RemoteConstants.showYuansBig != 0 && isAdready && !isOnAdShow){

        }else {
            return;
        }
        setAlpha(alpha);
        float mheightfloat=(float) (screenHeight*mheight*0.001);
        float mwidthfloat=(float) (screenWidth*mwidth*0.001);
        float mleftMarginfloat=(float) (screenWidth * mleftMargin * 0.001);
        float mtopMarginfloat=(float)(screenHeight * mtopMargin * 0.001);

        LogTool.d(TAG, "showNativeAd loadIdIndex: "+loadIdIndex);

        // Each template index has its own width-to-height ratio, and indices 1 and 2 share
        // 430:102. An index outside 0 to 5 leaves the layout params unchanged but still shows the
        // ad.
        if(loadIdIndex==0){
            designAdSize(mwidth,mheight,mheightfloat,mwidthfloat,mleftMarginfloat,mtopMarginfloat,420f,285f);
        }else if(loadIdIndex==1||loadIdIndex==2){
            designAdSize(mwidth,mheight,mheightfloat,mwidthfloat,mleftMarginfloat,mtopMarginfloat,430f,102f);
        }else if(loadIdIndex==3){
            designAdSize(mwidth,mheight,mheightfloat,mwidthfloat,mleftMarginfloat,mtopMarginfloat,240f,122f);
        }else if(loadIdIndex==4){
            designAdSize(mwidth,mheight,mheightfloat,mwidthfloat,mleftMarginfloat,mtopMarginfloat,320f,218f);
        }else if(loadIdIndex==5){
            designAdSize(mwidth,mheight,mheightfloat,mwidthfloat,mleftMarginfloat,mtopMarginfloat,230f,115f);
        }


        showAd();
    }

    private void showAd() {
        MMTemplateAd ad = mAd.getValue();
        // nothing loaded yet (or the load failed)
        if (ad == null) {
            return;
        }

        ad.showAd(new MMTemplateAd.TemplateAdInteractionListener() {

            @Override
            public void onAdLoaded() {
                LogTool.d(TAG, "onAdLoaded: ");
            }

            @Override
            public void onAdRenderFailed() {
                LogTool.d(TAG, "onAdRenderFailed: ");
            }

            @Override
            public void onError(MMAdError error) {
                MLog.e("TemplateAdFragment", "code = " + error.errorCode + "msg = " + error.errorMessage);
            }

            @Override
            public void onAdShow() {
                LogTool.d(TAG, "onAdShow: ");
                // Once set, this blocks further showNativeAd calls until a click or dismiss clears
                // it.
                isOnAdShow = true;
            }

            @Override
            public void onAdClicked() {
                LogTool.d(TAG, "onAdClicked: ");
                LogTool.d(TAG, "onAdClicked: ");
                // A click clears the ready flag and restarts the interval, but unlike a dismiss it
                // schedules no reload.
                isAdready = false;
                resetisOnAdShow();
                resetOpenAd();
            }

            @Override
            public void onAdDismissed() {
                LogTool.d(TAG, "onAdDismissed: ");
                isAdready = false;
                resetisOnAdShow();
                // The reload is armed five timer units before the next interval opens, so with an
                // interval of 10 the load starts after 5 and the ad can be ready when canOpenAd
                // reopens.
                reloadAd(showtemplateAdInterval-5);
                resetOpenAd();
            }
        });
    }

}
