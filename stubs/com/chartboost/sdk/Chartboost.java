// Stand-in for the Chartboost SDK: fetches and draws nothing. It caches, shows and closes impressions
// by location, one open at a time, caches later on the main thread when online then, and logs it all.
package com.chartboost.sdk;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    public enum CBFramework { CBFrameworkAir }

    private static final String TAG = "Chartboost";
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> moreApps = new HashSet<>();
    private static Activity activity;
    private static ChartboostDelegate delegate;
    private static String openKind;
    private static String openLocation;

    /**
     * appSignature is ignored here, while the real SDK uses it with the app id to authenticate the
     * app.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Chartboost.activity = activity;
        Log.i(TAG, "started " + appId);
    }

    public static void setFramework(CBFramework framework) {
    }

    public static void setImpressionsUseActivities(boolean useActivities) {
    }

    /**
     * Does nothing in this stub; the real SDK sets how much it logs.
     */
    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    /** Drops all that is cached or open. */
    public static void onDestroy(Activity activity) {
        interstitials.clear();
        moreApps.clear();
        openKind = null;
        Log.i(TAG, "onDestroy: all dropped");
    }

    public static void cacheInterstitial(String location) {
        cache(interstitials, "interstitial", location);
    }

    public static void cacheMoreApps(String location) {
        cache(moreApps, "more apps", location);
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static boolean hasMoreApps(String location) {
        return moreApps.contains(location);
    }

    /**
     * Only an impression already cached is shown, and nothing otherwise; the real SDK fetches one
     * that is not cached and shows it once loaded.
     */
    public static void showInterstitial(String location) {
        show(interstitials, "interstitial", location);
    }

    public static void showMoreApps(String location) {
        show(moreApps, "more apps", location);
    }

    /** Closes the open impression and answers true, or answers false when none is open. */
    public static boolean onBackPressed() {
        if (openKind == null) {
            return false;
        }
        String kind = openKind;
        openKind = null;
        Log.i(TAG, kind + " closed: " + openLocation);
        if (kind.equals("more apps")) {
            delegate.didDismissMoreApps(openLocation);
        } else {
            delegate.didDismissInterstitial(openLocation);
        }
        return true;
    }

    /** Only interstitials tell the delegate. */
    private static void cache(Set<String> cached, String kind, String location) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            boolean online = network != null && network.isConnected();
            if (online) {
                cached.add(location);
            }
            Log.i(TAG, kind + (online ? " cached: " : " failed to cache: ") + location);
            if (cached != interstitials) {
                return;
            }
            if (online) {
                delegate.didCacheInterstitial(location);
            } else {
                delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.INTERNET_UNAVAILABLE);
            }
        });
    }

    private static void show(Set<String> cached, String kind, String location) {
        if (cached.remove(location)) {
            openKind = kind;
            openLocation = location;
            Log.i(TAG, kind + " shown: " + location);
        }
    }
}
