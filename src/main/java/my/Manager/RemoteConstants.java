/*
 * Plain mutable statics shared by the whole process: a value stays until something assigns it
 * again, which lets tests set gates directly before each case.
 */
package my.Manager;

/**
 * Values from the remote ad config. RemoteManager.init copies them from its code-to-value map,
 * and the ad classes and ToastManager read them. A key missing from the config leaves 0.
 */
public class RemoteConstants {
    public static int closeAlertUserAgreement;
    public static int showLogin;
    public static int showCompanyInfo;
    /**
     * At 0 the banner view model loads nothing.
     */
    public static int showbanner;
    public static int showbanner2;
    public static int showbanner3;
    public static int showYuans;
    public static int showYuansSmall;
    public static int showYuansMiddle;
    public static int showYuansBig;
    public static int showYuansPermanent;
    public static int showYuansCommon;
    public static int showYuansTransparent;
    /**
     * ToastManager shows a toast at 1 and none at 0.
     */
    public static int showToast;
    public static int showInterstitilaAd;
    /**
     * Opacity in percent: 80 gives the banner container an alpha of 0.8.
     */
    public static int Alphabanner1;
    public static int Alphabanner2;
    public static int Alphabanner3;
    public static int AlphatemplateAdCommon;
    public static int AlphatemplateAdPermanent;
    public static int AlphatemplateAdTransparent;
    public static int topbanner1;
    public static int topbanner2;
    /**
     * Percent of screen width: 95 makes the banner 0.95 of it.
     */
    public static int bannerWidth;
    /**
     * Per mille of screen width, unlike bannerWidth: 25 gives a left margin of 0.025 of it.
     */
    public static int bannerleftMargin;
    public static int topbanner3;
    public static int bannerWidth3;
    public static int bannerleftMargin3;
    public static int reloadAndShowbanner;
    public static int reloadAndShowtemplateAd;
    public static int showbannerInterval;
    public static int showbannerInterval2;
    public static int showtemplateAdInterval;
    public static int showIntersInterval;
    public static int reloadIntersErrorInterval;
    /**
     * In seconds: the banner first shows this long after init, and after a click it waits
     * showbannerInterval seconds.
     */
    public static int firstShowAdTimeBanner1;
    public static int firstShowAdTimeBanner2;
    public static int firstShowAdTimeBanner3;
    public static int firstShowAdYuans;
    public static int firstShowAdInters;
    public static int firstShowAdYuansCommon;
    public static int IntersHalfImg;
    public static int IntersHalfVideo;
    public static int IntershalfImgVideo;
    public static int IntersAllVideo;
    public static int bannerInterval;
    public static int NativeAdwuchugailv;
    public static int NativeAdInterval;
    public static int templatewuchugailv;
}
