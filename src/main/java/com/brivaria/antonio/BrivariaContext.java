/*
 * Bridges an Adobe AIR extension to three ad networks and an analytics library. The ActionScript
 * side calls the functions from getFunctions, which set up the SDKs, place an AdMob banner, show
 * interstitials from InMobi, AdMob or Chartboost, and handle a back press. Interstitial requests
 * chain fallbacks: a failed or unready AdMob load turns to InMobi, and a failed Chartboost load
 * turns to its more-apps page. Static flags carry intent across the asynchronous SDK callbacks.
 * isExit marks a back press waiting to quit, and cb_show_interstitial marks a Chartboost
 * interstitial still wanted. ad_para1 must run first, as it sets ctx, which Chartboost start-up
 * and the quit event rely on.
 */
package com.brivaria.antonio;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class BrivariaContext extends FREContext{

    /**
     * One InMobi interstitial, held in a static field shared by every instance. It is created on
     * the first ShowInterstitial call and reused after that.
     */
    public static IMInterstitial inmobi_interstitial = null;
    /**
     * Set by onBackPressed and cleared by whichever ad callback first sees it, just before that
     * callback sends the quit event. Clearing it first keeps the event from going out twice.
     */
    public static  boolean isExit = false;
    /**
     * Marks a Chartboost interstitial as requested but not yet cached. didCacheInterstitial then
     * shows it on arrival, and didFailToLoadInterstitial turns to Ads_ShowMore instead.
     */
    public static boolean cb_show_interstitial = false;
    /**
     * Set from the context passed to ad_para1 and null until then, so Ads_Chartboost and
     * AppDestery need that call first.
     */
    protected BrivariaContext ctx;
    /**
     * InMobi property id, used both to initialise the SDK and to build the interstitial.
     */
    private String ads_id = "YOUR_INMOBI_PROPERTY_ID";

    /**
     * Shows the InMobi interstitial as soon as it loads. If a quit is pending, a failed load or
     * the user leaving through the ad ends the app.
     */
    public IMInterstitialListener inmobi_listener = new IMInterstitialListener() {
        @Override
        public void onDismissInterstitialScreen(IMInterstitial arg0) {

        }
        @Override
        public void onInterstitialInteraction(IMInterstitial arg0,
                                              Map<String, String> arg1) {

        }
        @Override
        public void onShowInterstitialScreen(IMInterstitial arg0) {

        }

        @Override
        public void onLeaveApplication(IMInterstitial imInterstitial) {
            if(isExit){
                isExit = false;
                AppDestery();
            }
        }

        @Override
        public void onInterstitialFailed(IMInterstitial arg0, IMErrorCode arg1) {
            if(isExit){
                isExit = false;
                AppDestery();
            }
        }
        @Override
        public void onInterstitialLoaded(IMInterstitial arg0) {

            if(inmobi_interstitial !=null){
                inmobi_interstitial.show();
            }
        }

    };
    /**
     * Gravity flags for the banner, filled by setPositon; until a position is set it is 0, meaning
     * no gravity.
     */
    private int ad_position = 0;

    /**
     * Loads the InMobi interstitial, which onInterstitialLoaded then shows. The listener is
     * attached again on every call.
     */
    public void ShowInterstitial() {

        if(inmobi_interstitial == null){
            inmobi_interstitial = new IMInterstitial(getActivity(), ads_id);
        }

        inmobi_interstitial.setIMInterstitialListener(inmobi_listener);
        inmobi_interstitial.loadInterstitial();
    }

    /**
     * True only when an active network exists and is connected or connecting. With no active
     * network, getActiveNetworkInfo returns null and this gives false.
     */
    public boolean iNetworkConnect(){
        ConnectivityManager connec =(ConnectivityManager) getActivity().getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        return isConnected;
    }

    /**
     * Undoes the Chartboost lifecycle steps taken in Ads_Chartboost, in reverse order, then pauses
     * Umeng and has it record the process end.
     */
    @Override
    public void dispose(){
        Chartboost.onPause(this.getActivity());
        Chartboost.onStop(this.getActivity());
        Chartboost.onDestroy(this.getActivity());

        MobclickAgent.onPause(getActivity());
        MobclickAgent.onKillProcess(getActivity());
    }

    String appid = "YOUR_CHARTBOOST_APP_ID";
    String appkey = "YOUR_CHARTBOOST_APP_SIGNATURE";

    /**
     * Starts Chartboost with the activity held by ctx, so ctx must already be set. The lifecycle
     * methods are called by hand here and undone in dispose.
     */
    public void Ads_Chartboost(){
        Chartboost.startWithAppId(ctx.getActivity(), appid, appkey);
        Chartboost.setFramework(Chartboost.CBFramework.CBFrameworkAir);
        Chartboost.setImpressionsUseActivities(true);
        Chartboost.setLoggingLevel(CBLogging.Level.ALL);

        Chartboost.setDelegate(Delegate);

        Chartboost.onCreate(getActivity());
        Chartboost.onStart(getActivity());
        Chartboost.onResume(getActivity());

        // More-apps content is cached only when online, so Ads_ShowMore may later find nothing to
        // show.
        if(iNetworkConnect()){
            Chartboost.cacheMoreApps("Default");
        }
    }

    /**
     * Acts only on interstitials that Ads_ShowHalf asked for. A late cache shows the ad, and a
     * failed load tries the more-apps page instead; the flag is cleared first so each request is
     * handled once.
     */
    private ChartboostDelegate Delegate = new ChartboostDelegate() {
        @Override
        public void didCacheInterstitial(String location) {
            if (cb_show_interstitial) {
                cb_show_interstitial = false;
                Chartboost.showInterstitial("Default");
            }
        }
        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            if (cb_show_interstitial) {
                cb_show_interstitial = false;
                Ads_ShowMore();
            }
            super.didFailToLoadInterstitial(location, error);
        }
        @Override
        public void didDismissInterstitial(String location) {
        }
        @Override
        public void didDismissMoreApps(String location) {
        }
    };

    /**
     * Shows a cached Chartboost interstitial at once. Otherwise it flags the request and starts
     * caching, and the delegate finishes the job. Offline, nothing is cached but the flag stays
     * set.
     */
    public void Ads_ShowHalf(){
        if (Chartboost.hasInterstitial("Default")) {
            Chartboost.showInterstitial("Default");
        }else{
            cb_show_interstitial = true;
            if(iNetworkConnect()){
                Chartboost.cacheInterstitial("Default");
            }
        }
    }

    /**
     * Prefers the more-apps page, then a cached interstitial; with neither cached it shows
     * nothing.
     */
    public void Ads_ShowMore(){
        if (Chartboost.hasMoreApps("Default")) {
            Chartboost.showMoreApps("Default");
        }else if (Chartboost.hasInterstitial("Default")) {
            Chartboost.showInterstitial("Default");
        }
    }
    /**
     * interstitialAd is built once and reused. adView is the current banner, and gView is that
     * same banner once it is attached to the layout.
     */
    private InterstitialAd interstitialAd=null;
    private AdView adView = null;
    private View gView = null;
    /**
     * Starts a new AdMob interstitial load and replaces its listener. The ad is shown as soon as
     * it loads, so calling this both loads and displays it.
     */
    public void Admob_InterstitialAd() {
        if(interstitialAd==null){
            interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        }
        if(interstitialAd!=null){
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);

            AdListener admob_Listener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    // A loaded ad is shown; otherwise InMobi is tried.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }else{
                        ShowInterstitial();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if(isExit){
                        if(iNetworkConnect()){
                            ShowInterstitial();
                        }else{
                            isExit = false;
                            AppDestery();
                        }
                    }else{
                        ShowInterstitial();
                    }
                }
                @Override
                public void onAdClosed() {
                    // Waits one second after the ad closes, then sends the quit event if a quit is
                    // pending.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(isExit){
                                isExit = false;
                                AppDestery();
                            }
                        }
                    }, 1000);
                }
            };
            interstitialAd.setAdListener(admob_Listener);

        }
    }

    /**
     * The new banner is added to the layout only in onAdLoaded, at 320 by 50 density-independent
     * pixels.
     */
    public void Admob_AdBanner(){
        // The last banner, shown or still loading, is destroyed before a new one replaces it.
        RemoveAdsView();
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        AdListener admob_listener = new AdListener() {
            @Override
            public void onAdLoaded() {
                // Only the first load of each AdView attaches it. Later refreshes of the same view
                // call this again, and adding a view that already has a parent would throw.
                if(gView == null){
                    int diWidth = 320;
                    int diHeight = 50;
                    float density = getActivity().getResources().getDisplayMetrics().density;
                    // Scales the dp size by screen density: at density 2.0 the banner is 640 by
                    // 100 pixels, and at 1.5 it is 480 by 75.
                    FrameLayout.LayoutParams imLayoutParams = new FrameLayout.LayoutParams((int)(diWidth *density), (int)(diHeight * density));

                    imLayoutParams.gravity = ad_position;
                    // View.setAlpha exists only from API level 11, hence the version check.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) adView.setAlpha(0.8f);

                    getActivity().addContentView(adView, imLayoutParams);
                    adView.setVisibility(View.VISIBLE);
                    gView =  adView;
                }
            }
            @Override
            public void onAdFailedToLoad(int error) {
            }
        };
        adView.setAdListener(admob_listener);
    }
    /**
     * Destroys the banner and, if it was attached, removes it from its parent. Clearing both
     * fields lets the next banner attach again.
     */
    public void RemoveAdsView(){
        if(adView!=null){
            adView.destroy();
            if(gView!=null) ((ViewGroup)gView.getParent()).removeView(gView);
            adView = null;
            gView = null;
        }
    }

    /**
     * Maps a position code to gravity flags. Codes 0 to 4 pick the cases below, while 5 or any
     * other value, negative included, gives right plus bottom.
     */
    private void setPositon(int adPos) {
        switch(adPos)
        {
            case 0:
                ad_position =  Gravity.LEFT | Gravity.TOP;//left + top
                break;
            case 1:
                ad_position =  Gravity.CENTER | Gravity.TOP ;//center + top
                break;
            case 2:
                ad_position =  Gravity.RIGHT | Gravity.TOP;//right + top
                break;
            case 3:
                ad_position =  Gravity.LEFT | Gravity.BOTTOM;//left + bottom
                break;
            case 4:
                ad_position = Gravity.CENTER | Gravity.BOTTOM;//center + bottom
                break;
            default:
                ad_position = Gravity.RIGHT |  Gravity.BOTTOM;//right + bottom
                break;
        }
    }

    /**
     * Sends a status event with code GameStatus and level ondestroy to the ActionScript side
     * through ctx, so ctx must be set.
     */
    public void AppDestery(){
        ctx.dispatchStatusEventAsync("GameStatus","ondestroy");
    }

    /**
     * Marks a quit as pending; if Chartboost handles the press, true is returned. Otherwise, if an
     * AdMob interstitial was ever created, a new one is loaded and its close or failure ends the
     * app. If none was created, the quit event goes out at once, and false is returned.
     */
    public Boolean onBackPressed() {
        isExit = true;

        if(Chartboost.onBackPressed())
            return true;
        else{
            if(interstitialAd!=null){
                Admob_InterstitialAd();

            }else{
                AppDestery();
            }
            return false;
        }
    }

    /**
     * Exposes six functions to ActionScript by name. ad_para1 initialises, ad_para2 places the
     * banner, ad_para3 shows an AdMob interstitial, ad_para4 the Chartboost more-apps page,
     * ad_para5 a random interstitial, and ad_para8 acts as a back press.
     */
    @Override
    public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> map = new HashMap();

        map.put("ad_para1", new Set_Ads_Para());
        map.put("ad_para2", new Set_Ads_Para1());
        map.put("ad_para3", new Set_Ads_Para2());
        map.put("ad_para4", new Set_Ads_Para3());
        map.put("ad_para5", new Set_Ads_Para4());

        map.put("ad_para8", new Set_Ads_Para7());

        return map;
    }

    /**
     * Must be the first call: it stores the context in ctx, then starts Umeng, Chartboost and
     * InMobi. After 3.5 seconds it loads the AdMob interstitial, which shows once loaded.
     */
    public class Set_Ads_Para implements FREFunction {
        @Override
        public FREObject call(FREContext context, FREObject[] args) {
            ctx = (BrivariaContext)context;
            AnalyticsConfig.setAppkey("YOUR_UMENG_APP_KEY");

            Ads_Chartboost();
            InMobi.initialize(getActivity(), ads_id);

            MobclickAgent.onResume(getActivity());

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Admob_InterstitialAd();
                }
            }, 3500);

            return null;
        }
    }

    public class Set_Ads_Para1 implements FREFunction {
        @Override
        public FREObject call(FREContext context, FREObject[] args) {
            try {

                // args[0] is the position code for setPositon. A non-integer argument raises a
                // type mismatch, which is printed, and no banner is made.
                setPositon(args[0].getAsInt());

                Admob_AdBanner();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (FRETypeMismatchException e) {
                e.printStackTrace();
            } catch (FREInvalidObjectException e) {
                e.printStackTrace();
            } catch (FREWrongThreadException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
    public class Set_Ads_Para2 implements FREFunction {
        @Override
        public FREObject call(FREContext context, FREObject[] args) {
            Admob_InterstitialAd();
            return null;
        }
    }
    public class Set_Ads_Para3 implements FREFunction {
        @Override
        public FREObject call(FREContext context, FREObject[] args) {

            Ads_ShowMore();
            return null;
        }
    }
    public class Set_Ads_Para4 implements FREFunction {
        @Override
        public FREObject call(FREContext context, FREObject[] args) {
            Random r = new Random();
            // nextInt(4) gives 0 to 3. 0 picks InMobi, 1 AdMob, and 2 or 3 Chartboost, so
            // Chartboost gets half the calls and the others a quarter each.
            int idx = r.nextInt(4);
            if(idx==0){
                ShowInterstitial();
            }else if(idx==1){
                Admob_InterstitialAd();
            }else{
                Ads_ShowHalf();
            }
            return null;
        }
    }

    public class Set_Ads_Para7 implements FREFunction {
        @Override
        public FREObject call(FREContext context, FREObject[] args) {
            // Runs the back-press logic; its result is dropped and null goes back to ActionScript.
            onBackPressed();
            return null;
        }
    }

}
