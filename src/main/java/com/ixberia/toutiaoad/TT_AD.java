/*
 * Connects a Unity game on Android to an ad SDK for banner, square (cube), interstitial,
 * full-screen video and rewarded video ads, all through one lazily created singleton. The static
 * init call stores the app and slot IDs, then runs Init on the UI thread. Init creates the
 * main-thread message handler, starts the SDK and begins a load for each of the five ad types.
 * Unity then calls static load, show and hide methods that only post a message code; the handler's
 * doModel switch runs the matching instance method on the UI thread. Load callbacks store ready
 * ads and flags that the ready getters read, and results go back to the Unity object TTAdsMgr
 * through UnitySendMessage.
 */
package com.ixberia.toutiaoad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.unity3d.player.UnityPlayer;

/**
 * Singleton holder. Most state lives in instance fields, but the activity and slot IDs are static
 * so init can set them before any instance exists.
 */
public class TT_AD {

    /**
     * Log tag used by every Log.i call in this class.
     */
    private static String TAG ="===============穿山甲_AD===================";
    private static TT_AD instance;
    private TTAdManager m_TTAdManager;
    /**
     * Set by init by casting the passed Context, so init must receive an Activity or the cast
     * throws ClassCastException.
     */
    private  static  Activity unityActivity;
    private static  String APPId;
    private  static  String APPName;
    /**
     * Each slot ID is optional: a null or empty ID makes the matching load method skip the request
     * and only log.
     */
    private  static  String BannerCodeID;
    private  static  String InterteristalCodeID;
    private  static  String RewardVideoCodeID;
    private  static  String FullScreenVideoCodeID;
    private  static  String CubeCodeID;
    private TTAdNative mTTAdNative;
    /**
     * b_TTAdInit keeps Init from running twice. b_IsInitOk is true only when the SDK was started
     * with a non-empty APPId, and every load method checks it.
     */
    private boolean b_TTAdInit = false;
    private boolean b_IsInitOk = false;
    private WindowManager windowManager;
    private TTBannerAd mTTBannerAd;
    private WindowManager.LayoutParams bannerAd_WmParams;
    private FrameLayout.LayoutParams bannerAd_LayoutParams;
    private TTInteractionAd mTTInteractionAd;
    public TTFullScreenVideoAd mTTFullScreenVideoAd;
    private TTBannerAd mTTCubeAd;
    private FrameLayout.LayoutParams cubeAd_LayoutParams;
    private WindowManager.LayoutParams cubeAd_WmParams;
    public TTRewardVideoAd mttRewardVideoAd;
    /**
     * Ready flags are set in load callbacks, cleared on errors or dismissal, and read by the
     * static ready getters.
     */
    private boolean isBannerLoadReady = false;
    /**
     * Records whether the banner was last shown or hidden; it starts true because nothing is on
     * screen before the first show.
     */
    private boolean isHidedBannerAD = true;
    private boolean isInterstitialLoadReady = false;
    private boolean isCubeLoadReady = false;
    /**
     * Becomes true when the cube view is first attached and false in HideCubeAD; ShowCubeAD acts
     * only while it is false.
     */
    private boolean CubeAdReadyShow = false;
    /**
     * Static so sendMsgToHandler can reach it. It stays null until Init runs initHandler, and
     * messages sent before then are dropped.
     */
    private static Handler sHandler;

    /**
     * Pixel size read from display metrics in Init and used for view sizes and ad slot image
     * sizes; both stay 0 until Init runs.
     */
    private int ScreenW =0;
    private int ScreenH =0;

    /**
     * Message codes posted by the static entry points and dispatched in doModel; each must be
     * unique because the switch matches on msg.what.
     */
    private final static int LOAD_Reward_AD = 101;
    private final static int SHOW_Reward_AD = 102;
    private final static int SHOW_Banner_AD = 103;
    private final static int Hide_Banner_AD = 104;
    private final static int LOAD_INTERTERISTAL_AD = 105;
    private final static int SHOW_INTERTERISTAL_AD = 106;
    private final static int SHOW_INTERTERISTAL_AD2 = 1062;
    private final static int SHOW_CUBE_AD = 107;
    private final static int HIDE_CUBE_AD = 108;
    private final static int LOAD_CUBE_AD = 109;
    private final static int LOAD_BANNER_AD = 110;
    private final static int LOAD_FullVideo_AD = 115;
    private final static int SHOW_FullVideo_AD = 116;


    /**
     * Main-thread handler and runnable that reload the rewarded ad after a show or after a load
     * error.
     */
    private Handler timeHandler;
    private Runnable timeRunnable_Reward;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized TT_AD getInstance() {
        if (instance == null) {
            instance = new TT_AD();
        }
        return instance;
    }

    /**
     * Stores all IDs in static fields before posting Init to the UI thread, so Init and the loads
     * it starts see these values.
     */
    public static void init(Context activity,String appId ,String bannerId,String cubeId,String interteristalId,String fullVideoId ,String rewardId,String appName) {
        unityActivity = (Activity) activity;
        APPId = appId;
        APPName = appName;
        BannerCodeID = bannerId;
        InterteristalCodeID = interteristalId;
        RewardVideoCodeID = rewardId;
        FullScreenVideoCodeID = fullVideoId;
        CubeCodeID = cubeId;

        // Init creates Handlers with the no-arg constructor, which binds them to the calling
        // thread's looper, so Init has to run on the UI thread.
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TT_AD.getInstance().Init();
            }
        });
    }

    /**
     * Builds the SDK config from the static APPId and APPName, so it must run after init has
     * stored them.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(APPId)
                .useTextureView(true)
                .appName(APPName)
                .titleBarTheme(1)
                .allowShowPageWhenScreenLock(true)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build();
    }

    /**
     * Measures the screen, creates the handler, lays out the banner and cube params, starts the
     * SDK when APPId is non-empty and starts the loads. b_TTAdInit is set even when APPId is
     * empty, so a later call only logs and does not retry the SDK.
     */
    public void Init() {
        unityActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The screen size must be read before InitBannerViewCubeView and the loads, which all size
        // views or slots from ScreenW and ScreenH.
        DisplayMetrics dm = unityActivity.getResources().getDisplayMetrics();
        ScreenH = dm.heightPixels;
        ScreenW = dm.widthPixels;

        if (!b_TTAdInit) {
            Log.i(TAG, "穿山甲初始化");
            // The handler is created before the loads so that Unity's show and load messages are
            // accepted as soon as Init returns.
            initHandler();
            timeHandler = new Handler();
            timeRunnable_Reward = new Runnable() {
                @Override
                public void run() {
                    InitReward();
                }
            };

            InitBannerViewCubeView();

            // Without an APPId the SDK is never started and mTTAdNative stays null, so b_IsInitOk
            // must be false to keep the load methods from using it.
            if (APPId != null && APPId.length() > 0) {
                TTAdSdk.init(unityActivity, buildConfig(unityActivity));
                m_TTAdManager = TTAdSdk.getAdManager();
                m_TTAdManager.requestPermissionIfNecessary(unityActivity);
                mTTAdNative = m_TTAdManager.createAdNative(unityActivity);
                b_IsInitOk = true;
            } else {
                Log.i(TAG, "APPId 为空! -- 初始化失败");
                b_IsInitOk = false;
            }

            Log.i(TAG, "穿山甲初始化 完成");

            // These calls run whether or not the SDK started; each one checks b_IsInitOk and its
            // slot ID and only logs when either is missing.
            InitBannerAD();
            InitInterteristalAD();
            InitFullScreenVideoAD();
            InitReward();
            LoadCubeAD();

            // InitCallBack reaches Unity after a fixed 2 s delay, not after any load finishes, so
            // Unity still has to check the ready getters.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnityPlayer.UnitySendMessage("TTAdsMgr","InitCallBack","");
                }
            }, 2000);
            b_TTAdInit = true;

        } else {
            Log.i(TAG, "穿山甲广告已经初始化过了");
        }
    }

    /**
     * Counts ShowInterstitialAD calls; its parity decides which kind of interstitial is tried
     * first.
     */
    int showCount = 0;
    /**
     * Sizes views against a 600-unit design width. Example: a 1080×1920 screen gives min 1080 and
     * scale 1.8, so the banner is 1080×162 px and the cube side is (1080 − 216) / 600 × 600 = 864
     * px.
     */
    private void InitBannerViewCubeView() {
        float scale = (float) Math.min(ScreenW,ScreenH) / 600;
        windowManager = (WindowManager) unityActivity.getSystemService(Context.WINDOW_SERVICE);
        bannerAd_WmParams = new WindowManager.LayoutParams();
        bannerAd_WmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        bannerAd_WmParams.width = (int) (600 * scale) ;
        bannerAd_WmParams.height =  (int)(90 * scale);
        Log.i(TAG,bannerAd_WmParams.height +","+bannerAd_WmParams.width);
        bannerAd_WmParams.alpha = 1.0f;
        bannerAd_WmParams.format = PixelFormat.RGBA_8888;
        bannerAd_WmParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // These FrameLayout params take their size from the window params, and ShowBannerAd passes
        // them to addContentView.
        bannerAd_LayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bannerAd_LayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bannerAd_LayoutParams.width = bannerAd_WmParams.width;
        bannerAd_LayoutParams.height = bannerAd_WmParams.height;

        //方形广告
        cubeAd_LayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        cubeAd_LayoutParams.gravity = Gravity.CENTER ;
        // 80% of the shorter screen side; dividing by 600 and multiplying by 600 leaves the value
        // the same apart from float rounding before the int cast.
        int size = (int)((Math.min(ScreenW, ScreenH) - (Math.min(ScreenW, ScreenH)*0.2f)) / 600 * 600);
        cubeAd_LayoutParams.width = size;
        cubeAd_LayoutParams.height = size;
        cubeAd_WmParams = new WindowManager.LayoutParams();
        cubeAd_WmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        cubeAd_WmParams.height = size ;
        cubeAd_WmParams.width =  size ;
        cubeAd_WmParams.alpha = 1.0f;
        cubeAd_WmParams.format = PixelFormat.RGBA_8888;
        cubeAd_WmParams.gravity = Gravity.CENTER ;
    }


    /**
     * Requests one banner. On success the ad is stored and isBannerLoadReady is set; on error it
     * only logs and does not retry, so Unity must call loadBannerAd again.
     */
    private void InitBannerAD(){

        if(BannerCodeID != null && BannerCodeID.length() > 0 && b_IsInitOk) {
            Log.i(TAG, "加载Banner广告");
            AdSlot bannerSlot = new AdSlot.Builder()
                    .setCodeId(BannerCodeID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(600, 90)
                    .build();
            mTTAdNative.loadBannerAd(bannerSlot, new TTAdNative.BannerAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.i(TAG, "Banner加载失败! code:" + code + "," + message);
                }

                @Override
                public void onBannerAdLoad(TTBannerAd ad) {
                    // Slide interval in milliseconds passed to the SDK (31 s).
                    ad.setSlideIntervalTime(31000);
                    Log.i(TAG, "Banner加载成功!");
                    if (ad == null) {
                        return;
                    }
                    View bannerView = ad.getBannerView();
                    // A banner without a view is not stored, so isBannerLoadReady stays false and
                    // ShowBannerAd does nothing.
                    if (bannerView == null) {
                        return;
                    }

                    mTTBannerAd = ad;
                    isBannerLoadReady = true;
                }
            });
        }else{
            if(b_IsInitOk) {
                Log.i(TAG, "Banner广告ID为空 跳过加载广告!");
            }else{
                Log.i(TAG,"Banner加载失败 --APPId 为空!");
            }
        }
    }
    View showbannerView = null;
    /**
     * The first show attaches the banner view to the bottom of the activity's content. Later shows
     * only make that same view visible again, so a newly loaded banner does not replace one that
     * is already attached.
     */
    private void ShowBannerAd(){
        if(isBannerLoadReady) {
            Log.i(TAG, "显示Banner广告");
            if (showbannerView != null) {
                showbannerView.setVisibility(View.VISIBLE);
            }else {
                if (mTTBannerAd== null) {
                    return;
                }
                View bannerView = mTTBannerAd.getBannerView();
                if (bannerView == null) {
                    return;
                }
                unityActivity.addContentView(bannerView , bannerAd_LayoutParams);
                showbannerView = bannerView;
            }

            isHidedBannerAD = false;
        }
    }
    /**
     * Hides with GONE instead of removing the view, so ShowBannerAd can reuse it.
     */
    private void HideBannerAd(){
        if(isBannerLoadReady ) {
            if(showbannerView != null){
                showbannerView.setVisibility(View.GONE);
            }
            isHidedBannerAD = true;
            Log.i(TAG, "隐藏Banner广告");
        }
    }

    /**
     * Loads one interstitial whose image size is 80% of the screen width (1080 px wide gives
     * 864×864). A load error clears the ready flag and retries every 10 s until an ad loads.
     */
    public void InitInterteristalAD() {

        if(InterteristalCodeID != null && InterteristalCodeID.length() > 0 && b_IsInitOk) {
            Log.i(TAG, "加载插页广告");
            int size = (int) ((ScreenW - (ScreenW * 0.2f)) / 600 * 600);
            AdSlot interstitialSlot = new AdSlot.Builder()
                    .setCodeId(InterteristalCodeID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(size, size)
                    .build();

            mTTAdNative.loadInteractionAd(interstitialSlot, new TTAdNative.InteractionAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.i(TAG, "加载插页失败code: " + code + "  message: " + message);
                    isInterstitialLoadReady = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InitInterteristalAD();
                        }
                    }, 10000);
                }

                @Override
                public void onInteractionAdLoad(TTInteractionAd ad) {
                    Log.i(TAG, "插屏加载成功!");
                    // The listener is attached before the ad is stored, so dismissing this ad
                    // triggers the reload.
                    ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdDismiss() {
                            // After a dismissal the interstitial's ready flag drops, Unity is told
                            // the ad closed, and a new interstitial is requested 10 s later.
                            isInterstitialLoadReady = false;
                            UnityPlayer.UnitySendMessage("TTAdsMgr","InterstitialClose","");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    InitInterteristalAD();
                                }
                            }, 10000);
                        }
                    });
                    mTTInteractionAd = ad;
                    isInterstitialLoadReady = true;
                }
            });
        }else{
            if(b_IsInitOk) {
                Log.i(TAG, "插页广告ID为空 跳过加载广告!");
            }else{
                Log.i(TAG,"插页加载失败 --APPId 为空!");
            }
        }
    }

    /**
     * Loads one full-screen video in the current orientation, sized to the screen, and reloads 10
     * s after an error or after a shown ad closes. Readiness means mTTFullScreenVideoAd is
     * non-null; there is no separate flag.
     */
    public void InitFullScreenVideoAD() {
        if(FullScreenVideoCodeID != null && FullScreenVideoCodeID.length() > 0 && b_IsInitOk){
            Log.i(TAG, "加载全屏视频广告");

            int ori = unityActivity.getResources().getConfiguration().orientation;
            // 1 = 竖屏, 2 = 横屏
            int mOrientation = 1;
            // Any orientation other than landscape, including undefined, is sent as portrait.
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                mOrientation = 2;
            }

            AdSlot fullScreenVideoSlot = new AdSlot.Builder()
                    .setCodeId(FullScreenVideoCodeID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(ScreenW, ScreenH)
                    .setOrientation(mOrientation)
                    .build();
            mTTAdNative.loadFullScreenVideoAd(fullScreenVideoSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.i(TAG, "全屏视频广告失败code: " + code + "  message: " + message);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InitFullScreenVideoAD();
                        }
                    }, 10000);
                }

                @Override
                public void onFullScreenVideoCached() {

                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    Log.i(TAG, "全屏视频加载成功!");
                    mTTFullScreenVideoAd = ttFullScreenVideoAd;
                    mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener( new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {

                        }
                        @Override
                        public void onAdVideoBarClick() {

                        }
                        @Override
                        public void onAdClose() {
                            // Closing a full-screen video reports InterstitialClose, the same
                            // event as an interstitial dismissal, because ShowInterstitialAD may
                            // show either kind.
                            UnityPlayer.UnitySendMessage("TTAdsMgr","InterstitialClose","");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    InitFullScreenVideoAD();
                                }
                            }, 10000);
                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                }
            });
        }else{
            if(b_IsInitOk) {
                Log.i(TAG, "全屏视频广告ID为空 跳过加载广告!");
            }else{
                Log.i(TAG,"全屏视频加载失败 --APPId 为空!");
            }
        }
    }
    /**
     * Shows the full-screen video once and clears the reference, so IsFullScreenVideoAdReady turns
     * false; the next ad comes from the reload after close.
     */
    private void ShowFullVideoAD(){
        if(mTTFullScreenVideoAd != null){
            mTTFullScreenVideoAd.showFullScreenVideoAd(unityActivity);
            mTTFullScreenVideoAd = null;
        }
    }

    /**
     * Shows only the interaction-style interstitial. Nulling the field stops a second show of the
     * same ad, while isInterstitialLoadReady stays set until dismissal or a load error.
     */
    private void ShowInterstitialAD2() {
            if (mTTInteractionAd != null) {
                mTTInteractionAd.showInteractionAd(unityActivity);
                mTTInteractionAd = null;
            }
    }


    /**
     * Alternates between the two interstitial kinds and falls back to the other kind when the
     * preferred one is not loaded. Example: showCount 0 (even) tries the interaction ad first,
     * then 1 (odd) tries the full-screen video first. showCount rises even when neither ad was
     * available.
     */
    private void ShowInterstitialAD() {
        if(showCount % 2 > 0){
            if(mTTFullScreenVideoAd!=null) {
                mTTFullScreenVideoAd.showFullScreenVideoAd(unityActivity);
                mTTFullScreenVideoAd =null;
            }else if(mTTInteractionAd != null) {
                mTTInteractionAd.showInteractionAd(unityActivity);
                mTTInteractionAd = null;
            }
            showCount++;
        }else{
            if(mTTInteractionAd != null) {
                mTTInteractionAd.showInteractionAd(unityActivity);
                mTTInteractionAd = null;
            }else if(mTTFullScreenVideoAd!=null) {
                mTTFullScreenVideoAd.showFullScreenVideoAd(unityActivity);
                mTTFullScreenVideoAd =null;
            }

            showCount++;
        }
    }

    /**
     * Loads the square ad through the banner API with a 600×500 image size. Errors clear
     * isCubeLoadReady without a retry, so Unity must call loadCubeAd again.
     */
    private void LoadCubeAD(){
        if(CubeCodeID != null && CubeCodeID.length() > 0 && b_IsInitOk) {
            Log.i(TAG, "加载方形广告");
            AdSlot cubeSlot = new AdSlot.Builder()
                    .setCodeId(CubeCodeID)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(600, 500)
                    .build();
            mTTAdNative.loadBannerAd(cubeSlot, new TTAdNative.BannerAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.i(TAG, "方形广告加载失败! code:" + code + "," + message);
                    isCubeLoadReady = false;
                }

                @Override
                public void onBannerAdLoad(TTBannerAd ad) {
                    // 3100 ms slide interval, much shorter than the banner's 31000 ms.
                    ad.setSlideIntervalTime(3100);
                    Log.i(TAG, "方形广告加载成功!");
                    if (ad == null) {
                        return;
                    }
                    View bannerView = ad.getBannerView();
                    if (bannerView == null) {
                        return;
                    }
                    mTTCubeAd = ad;
                    isCubeLoadReady = true;
                }
            });
        }else{
            if(b_IsInitOk) {
                Log.i(TAG, "方形广告ID为空 跳过加载广告!");
            }else{
                Log.i(TAG,"方形加载失败 --APPId 为空!");
            }
        }
    }
     View cubeView = null;
    /**
     * The first show attaches the cube view at the center of the content. Later shows make that
     * same view visible again.
     */
    private void ShowCubeAD() {
        if (isCubeLoadReady && !CubeAdReadyShow) {
            Log.i(TAG, "显示方形广告");
            if (cubeView != null) {
                cubeView.setVisibility(View.VISIBLE);
            }else {
                if (mTTCubeAd== null) {
                    return;
                }
                View bannerView = mTTCubeAd.getBannerView();
                if (bannerView == null) {
                    return;
                }
                unityActivity.addContentView(bannerView, cubeAd_LayoutParams);
                cubeView = bannerView;
                CubeAdReadyShow = true;
            }
        }
    }

    /**
     * Hides without removing the view and resets CubeAdReadyShow so the next ShowCubeAD passes its
     * guard; when no view was attached, only the flag changes.
     */
    private void HideCubeAD(){
        if(cubeView!=null) {
            cubeView.setVisibility(View.GONE);
        }
        CubeAdReadyShow = false;
        Log.i(TAG, "隐藏方形广告");
    }

    /**
     * Loads one rewarded video in the current orientation. Errors retry after 5 s through
     * timeHandler, and ShowReward schedules the next load 10 s after a show.
     */
    private void InitReward() {

        if(RewardVideoCodeID!= null && RewardVideoCodeID.length() > 0 && b_IsInitOk) {
            Log.i(TAG, "加载激励广告");
            int ori = unityActivity.getResources().getConfiguration().orientation; //获取屏幕方向
            int mOrientation = 1;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                mOrientation = 2;
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                mOrientation = 1;
            }
            AdSlot rewardSlot = new AdSlot.Builder()
                    .setCodeId(RewardVideoCodeID) //广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(ScreenW, ScreenH)
                    .setRewardName("金币")
                    .setRewardAmount(1)
                    .setUserID("user123")
                    .setMediaExtra("media_extra")
                    .setOrientation(mOrientation)
                    .build();
            mTTAdNative.loadRewardVideoAd(rewardSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.i(TAG,"加载激励广告 onError:"+ message);
                    timeHandler.postDelayed(timeRunnable_Reward,5000);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                    Log.i(TAG,"激励广告加载成功!");
                    mttRewardVideoAd = rewardVideoAd;

                    // Only onRewardVerify reports to Unity; close, completion and video errors are
                    // only logged, so Unity learns the outcome solely through RewardCallBack.
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.i(TAG, "显示视频广告");
                        }

                        @Override
                        public void onAdVideoBarClick() {

                        }

                        @Override
                        public void onAdClose() {
                            Log.i(TAG, "视频广告关闭");
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.i(TAG, "视频广告播放完成回调");
                        }

                        @Override
                        public void onVideoError() {
                            Log.i(TAG, "rewardVideoAd error");
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            Log.i(TAG, "视频广告播放完成,奖励验证回调" + rewardVerify);
                            // Unity receives the verification result as the string "true" or
                            // "false".
                            UnityPlayer.UnitySendMessage("TTAdsMgr","RewardCallBack",rewardVerify ? "true":"false");
                        }
                    });
                }

                @Override
                public void onRewardVideoCached() {
                    Log.i(TAG, "onRewardVideoCached");
                }
            });
        }else{
            if(b_IsInitOk) {
                Log.i(TAG, "激励广告ID为空 跳过加载广告!");
            }else{
                Log.i(TAG,"激励加载失败 --APPId 为空!");
            }
        }
    }

    /**
     * Clears the reference right after showing, so IsRewardAdReady turns false at once, and queues
     * a reload 10 s later instead of waiting for the close callback.
     */
    private void ShowReward() {
        if(mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(unityActivity);
            mttRewardVideoAd = null;

            timeHandler.postDelayed(timeRunnable_Reward,10000);
        }
    }


    /**
     * A Handler built with the no-arg constructor binds to the current thread's looper; Init runs
     * on the UI thread, so every posted message is handled there.
     */
    private void initHandler() {
        sHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                doModel(msg.what);
            }

        };
    }

    /**
     * Codes not listed here match no case and are ignored.
     */
    private void doModel(int code) {
        switch (code){

            case LOAD_Reward_AD:
                InitReward();
                break;
            case SHOW_Reward_AD:
                ShowReward();
                break;

            case SHOW_Banner_AD:
                ShowBannerAd();
                break;
            case Hide_Banner_AD:
                HideBannerAd();
                break;
            case LOAD_INTERTERISTAL_AD:
                InitInterteristalAD();
                break;
            case SHOW_INTERTERISTAL_AD:
                ShowInterstitialAD();
                break;
            case SHOW_INTERTERISTAL_AD2:
                ShowInterstitialAD2();
                break;

            case SHOW_CUBE_AD:
                ShowCubeAD();
                break;
            case HIDE_CUBE_AD:
                HideCubeAD();
                break;
            case LOAD_CUBE_AD:
                LoadCubeAD();
                break;
            case LOAD_BANNER_AD:
                InitBannerAD();
                break;

            case LOAD_FullVideo_AD:
                InitFullScreenVideoAD();
                break;
            case SHOW_FullVideo_AD:
                ShowFullVideoAD();
                break;


        }
    }

    //==============基本功能===================================//
    public  static void showBannerAd(){
        // Each static entry point only posts its code, so it can be called from the Unity side;
        // the work runs later on the UI thread through doModel.
        getInstance().sendMsgToHandler(SHOW_Banner_AD);
    }
    public  static void hideBannerAd(){
        getInstance().sendMsgToHandler(Hide_Banner_AD);
    }
    public  static void loadRewardAd(){
        getInstance().sendMsgToHandler(LOAD_Reward_AD);
    }
    public  static void showRewardAd(){
        getInstance().sendMsgToHandler(SHOW_Reward_AD);
    }
    public  static void showInterteristalAd(){
        getInstance().sendMsgToHandler(SHOW_INTERTERISTAL_AD);
    }
    public  static void showInterteristalAd2(){
        getInstance().sendMsgToHandler(SHOW_INTERTERISTAL_AD2);
    }
    public  static void loadInterteristalAd(){
        getInstance().sendMsgToHandler(LOAD_INTERTERISTAL_AD);
    }
    public  static void showFullScreenVideoAd(){
        getInstance().sendMsgToHandler(SHOW_FullVideo_AD);
    }
    public  static void loadFullScreenVideoAd(){
        getInstance().sendMsgToHandler(LOAD_FullVideo_AD);
    }

    public  static void showCubeAd(){
        getInstance().sendMsgToHandler(SHOW_CUBE_AD);
    }
    public  static void hideCubeAd(){
        getInstance().sendMsgToHandler(HIDE_CUBE_AD);
    }
    public  static void loadCubeAd(){
        getInstance().sendMsgToHandler(LOAD_CUBE_AD);
    }

    public  static void loadBannerAd(){
        getInstance().sendMsgToHandler(LOAD_BANNER_AD);
    }

    public  static boolean IsRewardAdReady(){
        // Reward readiness means the stored ad is non-null, and ShowReward clears it right after
        // showing.
        return getInstance().mttRewardVideoAd != null ;
    }
    public  static boolean IsBannerLoadReady(){
        return getInstance().isBannerLoadReady;
    }
    public  static boolean IsInterstitialLoadReady(){
        // True when either an interaction ad or a full-screen video is ready, matching
        // ShowInterstitialAD, which can show either.
        return getInstance().isInterstitialLoadReady || getInstance().mTTFullScreenVideoAd != null;
    }
    public  static boolean IsInterstitialLoadReady2(){
        // Counts only the interaction interstitial, matching ShowInterstitialAD2.
        return getInstance().isInterstitialLoadReady ;
    }

    public  static boolean IsFullScreenVideoAdReady(){
        return getInstance().mTTFullScreenVideoAd != null;
    }

    public static boolean IsCubeAdLoadReady(){
        return getInstance().isCubeLoadReady;
    }


    /**
     * obtainMessage makes sHandler the message's target. If Init has not yet created the handler,
     * the request is dropped with a log line and is not queued.
     */
    private synchronized void sendMsgToHandler(int messageType) {
        if (sHandler != null) {
            Message message = sHandler.obtainMessage();
            message.what = messageType;
            message.sendToTarget();
        } else {
            Log.i(TAG, "Msg sHandler 为空,等待广告初始化 成功后调用");
        }
    }



}
