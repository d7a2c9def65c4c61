package com.ixberia.toutiaoad;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Plays Unity's part: starts the plug-in from an activity, as a game does from its player
 * activity, then calls TT_AD's static methods by name, as AndroidJavaClass.CallStatic does.
 * Not a test: it asserts nothing, and surefire runs it only when named with -Dtest.
 *
 * -Dad.ids: init's seven strings, comma separated (appId,bannerId,cubeId,interstitialId,
 * fullVideoId,rewardId,appName). -Dunity.calls: method names, space separated.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        String[] ids = System.getProperty("ad.ids", "5001,9001,9002,9003,9004,9005,Demo").split(",", -1);
        String calls = System.getProperty("unity.calls",
                "IsBannerLoadReady showBannerAd IsCubeAdLoadReady showCubeAd IsInterstitialLoadReady2 showInterteristalAd2 "
                        + "IsFullScreenVideoAdReady showFullScreenVideoAd IsRewardAdReady showRewardAd");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TT_AD.init(activity, ids[0], ids[1], ids[2], ids[3], ids[4], ids[5], ids[6]);
        framesPass();
        for (String name : calls.trim().split("\\s+")) {
            Method method = TT_AD.class.getMethod(name);
            Object answer = method.invoke(null);
            System.out.println("Unity calls " + name + (answer != null ? " -> " + answer : ""));
            framesPass();
        }
    }

    /** Runs what falls due on the main looper in the next 11 s; TT_AD's longest delay is 10 s. */
    private static void framesPass() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
    }
}
