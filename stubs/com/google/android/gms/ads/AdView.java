// Stand-in for Google Mobile Ads' AdView: a plain view that draws no ad; see AdRequest.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Size and unit id are ignored here; the real AdView's loadAd throws IllegalStateException
     * when either was never set.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.answer(getContext(), "banner", () -> destroyed ? null : listener, () -> { });
    }

    /** Stops all further callbacks. */
    public void destroy() {
        destroyed = true;
        Log.i("AdMob", "banner destroyed");
    }
}
