// Stand-in for the ad SDK (com.xiaomi.ad): a loaded banner, shown as the plain placeholder.
package com.xiaomi.ad.mediation.bannermimo;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StandInAd;

public class MMBannerAd extends StandInAd {

    MMBannerAd(MMAdConfig config) {
        super(config);
    }

    public void show(final AdBannerActionListener listener) {
        place(listener::onAdClicked, listener::onAdDismissed);
        listener.onAdShow();
    }

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }
}
