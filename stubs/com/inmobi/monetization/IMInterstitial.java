// Stand-in for the InMobi SDK's IMInterstitial: fetches and draws nothing. A load is answered later
// on the main thread, loaded only when InMobi was initialized and the device is online then; a shown
// ad is closed later, as by the person. All is logged.
package com.inmobi.monetization;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.inmobi.commons.InMobi;

public class IMInterstitial {
    private final Activity activity;
    private IMInterstitialListener listener;
    private boolean loaded;

    /**
     * propertyId is ignored here, while the real SDK requests ads for it.
     */
    public IMInterstitial(Activity activity, String propertyId) {
        this.activity = activity;
    }

    public void setIMInterstitialListener(IMInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadInterstitial() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (!InMobi.isInitialized()) {
                fail(IMErrorCode.INVALID_REQUEST);
            } else if (network == null || !network.isConnected()) {
                fail(IMErrorCode.NETWORK_ERROR);
            } else {
                loaded = true;
                Log.i("InMobi", "interstitial loaded");
                listener.onInterstitialLoaded(this);
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("InMobi", "interstitial shown");
        listener.onShowInterstitialScreen(this);
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("InMobi", "interstitial closed");
            listener.onDismissInterstitialScreen(this);
        });
    }

    private void fail(IMErrorCode errorCode) {
        Log.i("InMobi", "interstitial failed: " + errorCode);
        listener.onInterstitialFailed(this, errorCode);
    }
}
