// Stand-in for the ad SDK (com.xiaomi.ad): an ad request, with the container the ad shows in.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    ViewGroup container;

    public void setBannerContainer(ViewGroup container) {
        this.container = container;
    }

    public void setBannerActivity(Activity activity) {
        // the stand-in shows in the container alone
    }

    public void setTemplateContainer(ViewGroup container) {
        this.container = container;
    }
}
