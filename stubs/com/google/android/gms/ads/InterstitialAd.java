// Stand-in for Google Mobile Ads' InterstitialAd: shows no ad; see AdRequest. A shown ad is closed
// later on the main thread, as when the person closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * Ignored here; the real InterstitialAd's loadAd throws IllegalStateException if no unit id
     * was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = false;
        request.answer(context, "interstitial", () -> listener, () -> loaded = true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("AdMob", "interstitial shown");
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("AdMob", "interstitial closed");
            listener.onAdClosed();
        });
    }
}
