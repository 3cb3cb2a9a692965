// Stand-in for Umeng analytics' MobclickAgent: sends nothing; writes each session step, with the
// app key, to the log under "Umeng".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onResume(Context context) {
        Log.i("Umeng", "session started " + AnalyticsConfig.appkey);
    }

    public static void onPause(Context context) {
        Log.i("Umeng", "session ended " + AnalyticsConfig.appkey);
    }

    public static void onKillProcess(Context context) {
        Log.i("Umeng", "session saved " + AnalyticsConfig.appkey);
    }
}
