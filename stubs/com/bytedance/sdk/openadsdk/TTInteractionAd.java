// Stand-in for the ad SDK's interaction (interstitial) ad; the SDK is an ad service and is not
// served here. The stand-in's ad closes as soon as it shows.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTInteractionAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        listener.onAdShow();
        listener.onAdDismiss();
    }
}
