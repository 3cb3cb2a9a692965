// Stand-in for Google Mobile Ads' AdRequest: no ad is fetched. A request is answered later on the
// main thread, loaded only when the device is online then, and written to the log under "AdMob".
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Supplier;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Tells the listener that is set when the answer comes; none (a destroyed ad) hears nothing. */
    void answer(Context context, String ad, Supplier<AdListener> listener, Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener.get();
            if (current == null) {
                return;
            }
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                loaded.run();
                Log.i("AdMob", ad + " loaded");
                current.onAdLoaded();
            } else {
                Log.i("AdMob", ad + " failed: network error");
                current.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }
}
