/*
 * Drives TT_AD through a Robolectric activity backed by stub SDK classes. Each test clears TT_AD's
 * statics, calls init with slot IDs and advances the paused main looper by chosen amounts. It then
 * reads the readiness answers, the views in the content frame and the "Unity" log lines that the
 * UnitySendMessage stub writes. The stub loads IDs made only of digits and fails any other ID, so
 * the IDs a test passes decide which slots load. The timing checks rest on the 2 s init callback,
 * 5 s retry and 10 s reload that the tests expect.
 */
package com.ixberia.toutiaoad;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives TT_AD as a game does: init from an activity, then its static methods, with the main
 * looper run as frames pass. Reads what the game gets: the Is...Ready answers, the views in the
 * activity's content and the messages to TTAdsMgr. The screen is 1080x1920.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TT_ADTest {

    /**
     * This must match the tag TT_AD logs under: logs(TAG) reads TT_AD's own messages, as
     * logs("Unity") reads the ones sent to the game.
     */
    private static final String TAG = "===============穿山甲_AD===================";

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // TT_AD keeps its state in statics, which Robolectric keeps from test to test.
        for (String name : new String[] {"instance", "sHandler"}) {
            // getDeclaredField throws if either static is renamed, so every test then fails in
            // setUp.
            Field field = TT_AD.class.getDeclaredField(name);
            field.setAccessible(true);
            // The target is null because the fields are static. Clearing instance puts TT_AD back
            // in its state before any init, which callBeforeInitIsDropped relies on.
            field.set(null, null);
        }
        // setup() takes the activity through create, start and resume, so the content frame exists
        // before TT_AD adds views to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void init(String appId, String interstitialId, String fullVideoId, String rewardId) {
        // The banner ID 9001 and cube ID 9002 are fixed, and like any all-digit ID they load in
        // the stub. The other three IDs vary per test.
        TT_AD.init(activity, appId, "9001", "9002", interstitialId, fullVideoId, rewardId, "Demo");
    }

    private void initAll() {
        init("5001", "9003", "9004", "9005");
        // Three seconds covers the 2 s init callback and runs the loads the stub posted in the
        // meantime.
        idle(3);
    }

    private static void idle(int seconds) {
        // idleFor moves the paused looper's clock and runs each task that falls due. idle(0) runs
        // only what is already due, such as the ad answers the stub posted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // The stub UnityPlayer logs UnitySendMessage("TTAdsMgr", "InitCallBack", "") as
            // "TTAdsMgr.InitCallBack()", the form the tests count.
            messages.add(item.msg);
        }
        return messages;
    }

    private static int count(List<String> messages, String message) {
        int n = 0;
        for (String m : messages) {
            // This is an exact match, so "RewardCallBack(true)" and "RewardCallBack(false)" are
            // counted apart, and each repeat adds one.
            n += m.equals(message) ? 1 : 0;
        }
        return n;
    }

    private ViewGroup content() {
        // The content view is a FrameLayout, which the casts of layout params below depend on.
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void initCallBackComesTwoSecondsAfterInit() {
        init("5001", "9003", "9004", "9005");
        // Idling 1999 ms and then 1 ms more pins the callback to exactly 2000 ms after init.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(0, count(logs("Unity"), "TTAdsMgr.InitCallBack()"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, count(logs("Unity"), "TTAdsMgr.InitCallBack()"));
    }

    @Test
    public void emptyAppIdStillCallsBackButReadiesNoAd() {
        init("", "9003", "9004", "9005");
        // Eleven seconds outlasts the 2 s callback, the 5 s retry and the 10 s reload, so no ad
        // can still be on its way when readiness is read.
        idle(11);
        assertEquals(1, count(logs("Unity"), "TTAdsMgr.InitCallBack()"));
        assertFalse(TT_AD.IsBannerLoadReady());
        assertFalse(TT_AD.IsCubeAdLoadReady());
        assertFalse(TT_AD.IsInterstitialLoadReady());
        assertFalse(TT_AD.IsFullScreenVideoAdReady());
        assertFalse(TT_AD.IsRewardAdReady());
    }

    @Test
    public void callBeforeInitIsDropped() {
        // setUp cleared the statics, so this call runs with no instance. It must not crash and
        // must not be queued, as the empty content after init shows.
        TT_AD.showBannerAd();
        initAll();
        assertTrue(TT_AD.IsBannerLoadReady());
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void secondInitOnlyLogs() {
        initAll();
        // The IDs are the same on purpose, so only the repeat-init guard acts and no second
        // callback is sent.
        init("5001", "9003", "9004", "9005");
        idle(3);
        assertEquals(1, count(logs("Unity"), "TTAdsMgr.InitCallBack()"));
        assertEquals(1, count(logs(TAG), "穿山甲广告已经初始化过了"));
    }

    @Test
    public void bannerShowsAtTheBottomHidesAndShowsAgain() {
        initAll();
        assertTrue(TT_AD.IsBannerLoadReady());

        TT_AD.showBannerAd();
        idle(0);
        assertEquals(1, content().getChildCount());
        View banner = content().getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        // At xxhdpi the factor is 3, so w360dp is 1080 px and the banner spans the full width. 162
        // px is 54 dp at that factor.
        assertEquals(1080, params.width);
        assertEquals(162, params.height);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Hiding sets GONE and keeps the view, so the next show reuses it and the child count
        // stays 1.
        TT_AD.hideBannerAd();
        idle(0);
        assertEquals(View.GONE, banner.getVisibility());

        TT_AD.showBannerAd();
        idle(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void cubeShowsCentredHidesAndShowsAgain() {
        initAll();
        assertTrue(TT_AD.IsCubeAdLoadReady());

        TT_AD.showCubeAd();
        idle(0);
        assertEquals(1, content().getChildCount());
        View cube = content().getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cube.getLayoutParams();
        assertEquals(Gravity.CENTER, params.gravity);
        // 864 px is four fifths of the 1080 px width, and the cube is square.
        assertEquals(864, params.width);
        assertEquals(864, params.height);

        TT_AD.hideCubeAd();
        idle(0);
        assertEquals(View.GONE, cube.getVisibility());

        TT_AD.showCubeAd();
        idle(0);
        assertEquals(View.VISIBLE, cube.getVisibility());
        // assertSame proves that the second show reuses the hidden view rather than adding a new
        // one.
        assertSame(cube, content().getChildAt(0));
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void rewardIsSentAndTheNextAdLoadsTenSecondsLater() {
        initAll();
        assertTrue(TT_AD.IsRewardAdReady());

        // The stub's show grants the reward and closes inside the call, so after idle(0) both the
        // callback and the not-ready state are in place.
        TT_AD.showRewardAd();
        idle(0);
        assertEquals(1, count(logs("Unity"), "TTAdsMgr.RewardCallBack(true)"));
        assertFalse(TT_AD.IsRewardAdReady());

        // The next reward ad is expected within ten seconds of the close.
        idle(10);
        assertTrue(TT_AD.IsRewardAdReady());
    }

    @Test
    public void refusedRewardIdIsAskedForAgainEveryFiveSeconds() {
        // "reward" is not all digits, so the stub answers every reward load with onError.
        init("5001", "9003", "9004", "reward");
        idle(0);
        assertEquals(1, count(logs(TAG), "加载激励广告"));
        idle(15);
        // Loads at 0, 5, 10 and 15 s make four, so any change to the retry delay changes this
        // count.
        assertEquals(4, count(logs(TAG), "加载激励广告"));
        assertFalse(TT_AD.IsRewardAdReady());
    }

    @Test
    public void interstitialClosesAndTheNextLoadsTenSecondsLater() {
        initAll();
        assertTrue(TT_AD.IsInterstitialLoadReady2());

        TT_AD.showInterteristalAd2();
        idle(0);
        assertEquals(1, count(logs("Unity"), "TTAdsMgr.InterstitialClose()"));
        assertFalse(TT_AD.IsInterstitialLoadReady2());
        // The cube stays ready, so closing the interaction ad leaves the cube's state alone.
        assertTrue(TT_AD.IsCubeAdLoadReady());

        // The closed ad is not shown again.
        TT_AD.showInterteristalAd2();
        idle(0);
        assertEquals(1, count(logs("Unity"), "TTAdsMgr.InterstitialClose()"));

        idle(10);
        assertTrue(TT_AD.IsInterstitialLoadReady2());
    }

    @Test
    public void fullScreenVideoClosesAndTheNextLoadsTenSecondsLater() {
        initAll();
        assertTrue(TT_AD.IsFullScreenVideoAdReady());

        // The stub plays no video: show, complete and close all run inside the call. The close
        // reaches the game as InterstitialClose, the same message the interaction ad sends.
        TT_AD.showFullScreenVideoAd();
        idle(0);
        assertEquals(1, count(logs("Unity"), "TTAdsMgr.InterstitialClose()"));
        assertFalse(TT_AD.IsFullScreenVideoAdReady());

        idle(10);
        assertTrue(TT_AD.IsFullScreenVideoAdReady());
    }

    @Test
    public void interstitialAlternatesInteractionAdAndVideo() {
        initAll();
        assertTrue(TT_AD.IsInterstitialLoadReady());

        // The first call shows the interaction ad, so Ready2 goes false while the video stays
        // ready. The second call shows the video.
        TT_AD.showInterteristalAd();
        idle(0);
        assertFalse(TT_AD.IsInterstitialLoadReady2());
        assertTrue(TT_AD.IsFullScreenVideoAdReady());

        TT_AD.showInterteristalAd();
        idle(0);
        assertFalse(TT_AD.IsFullScreenVideoAdReady());
        // There are two closes, one per kind, since both stub ads close inside their show call.
        assertEquals(2, count(logs("Unity"), "TTAdsMgr.InterstitialClose()"));

        // Neither kind has reloaded yet, and the closed interaction ad is not shown again.
        TT_AD.showInterteristalAd();
        idle(0);
        assertEquals(2, count(logs("Unity"), "TTAdsMgr.InterstitialClose()"));
    }

    @Test
    public void cubeStaysReadyWhileTheInterstitialFails() {
        // "interstitial" fails in the stub, so only the interaction slot errors, and the cube must
        // not treat that failure as its own.
        init("5001", "interstitial", "9004", "9005");
        idle(11);
        assertTrue(TT_AD.IsCubeAdLoadReady());
    }

    @Test
    public void interstitialShowsTheOtherKindWhereItsOwnIsMissing() {
        // With an empty interaction ID that slot never loads, so the first alternating call falls
        // through to the full-screen video.
        init("5001", "", "9004", "9005");
        idle(3);
        TT_AD.showInterteristalAd();
        idle(0);
        assertFalse(TT_AD.IsFullScreenVideoAdReady());
        assertEquals(1, count(logs("Unity"), "TTAdsMgr.InterstitialClose()"));
    }

    @Test
    public void alternatingInterstitialFallsBackToTheInteractionAd() {
        init("5001", "9003", "", "9005");
        idle(3);
        TT_AD.showInterteristalAd();
        // Ten seconds lets the interaction ad reload after its close.
        idle(10);
        assertTrue(TT_AD.IsInterstitialLoadReady2());

        // No video ever loaded, so the second call, which would alternate to the video, shows the
        // interaction ad again.
        TT_AD.showInterteristalAd();
        idle(0);
        assertFalse(TT_AD.IsInterstitialLoadReady2());
        assertEquals(2, count(logs("Unity"), "TTAdsMgr.InterstitialClose()"));
    }
}
