// Stand-in for the ad SDK's banner ad; the SDK is an ad service and is not served here. Its view
// is one plain block of colour, the hue taken from the code ID and spread 137 degrees a step, so
// that ads of neighbouring slots (banner 9001, cube 9002) tell apart on screen.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTBannerAd {

    private final View bannerView;
    private int slideIntervalTime;

    TTBannerAd(Context context, String codeId) {
        bannerView = new View(context);
        bannerView.setBackgroundColor(Color.HSVToColor(new float[] {Math.abs(codeId.hashCode() * 137 % 360), 0.7f, 0.9f}));
    }

    public View getBannerView() {
        return bannerView;
    }

    /** Kept only: the stand-in's banner has one creative, so there is nothing to rotate. */
    public void setSlideIntervalTime(int intervalMillis) {
        slideIntervalTime = intervalMillis;
    }
}
