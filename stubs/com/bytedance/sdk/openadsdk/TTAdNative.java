// Stand-in for the ad SDK's loader; the SDK is an ad service and is not served here. A load asks
// no server: it answers later on the main thread, never inside the call. A code ID made only of
// digits gets an ad made from its slot; any other gets onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

    private static final int ERROR_INVALID_CODE_ID = 400;

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        answer(slot, () -> listener.onBannerAdLoad(new TTBannerAd(context, slot.getCodeId())), listener::onError);
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        answer(slot, () -> listener.onInteractionAdLoad(new TTInteractionAd()), listener::onError);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, () -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd()), listener::onError);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, () -> listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot)), listener::onError);
    }

    private interface ErrorCallback {
        void onError(int code, String message);
    }

    private void answer(AdSlot slot, Runnable load, ErrorCallback error) {
        String codeId = slot.getCodeId();
        mainHandler.post(() -> {
            if (codeId != null && codeId.matches("[0-9]+")) {
                load.run();
            } else {
                error.onError(ERROR_INVALID_CODE_ID, "invalid code ID: " + codeId);
            }
        });
    }
}
