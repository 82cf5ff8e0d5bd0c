// Stand-in for the ad SDK (com.xiaomi.ad): a loaded template ad, shown as the plain placeholder.
package com.xiaomi.ad.mediation.template;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMTemplateAd extends StandInAd {

    MMTemplateAd(MMAdConfig config) {
        super(config);
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        place(listener::onAdClicked, listener::onAdDismissed);
        listener.onAdShow();
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
