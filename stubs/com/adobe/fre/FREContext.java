// Stand-in for the Adobe AIR runtime's FREContext: a context of a native extension, bound to the
// activity that the host attached and to the host that receives its status events.
package com.adobe.fre;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public abstract class FREContext {
    Activity activity;
    ExtensionContext host;

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return activity;
    }

    /** Hands code and level to the host later, on the main thread. */
    public void dispatchStatusEventAsync(String code, String level) {
        new Handler(Looper.getMainLooper()).post(() -> host.events.add(code + " " + level));
    }
}
