// Stand-in for the InMobi SDK's InMobi: remembers that the SDK was initialized.
package com.inmobi.commons;

import android.app.Activity;
import android.util.Log;

public class InMobi {
    private static boolean initialized;

    public static void initialize(Activity activity, String propertyId) {
        initialized = true;
        Log.i("InMobi", "initialized " + propertyId);
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
