/*
 * Drives the extension through a scripted session as the AIR host would, on a connected Wi-Fi
 * network. It calls ad_para1 to ad_para5 once each and gives the main looper four seconds after
 * every call. Then it presses back through ad_para8 until a status event arrives. Since ShadowLog
 * streams to System.out, the SDK stubs' log lines appear between the printed calls.
 */
package com.brivaria.antonio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.adobe.fre.ExtensionContext;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Plays the AIR host, online; the stand-in SDKs' log shows what each call did. */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLog.stream = System.out;
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ExtensionContext extension = new ExtensionContext(new BrivariaExtension(), "", activity);

        // Each row is a function name followed by its arguments; the 4 passed to ad_para2 is a
        // banner position, which BrivariaContextTest shows is placed at the bottom centre.
        for (Object[] call : new Object[][] {{"ad_para1"}, {"ad_para2", 4}, {"ad_para3"}, {"ad_para4"}, {"ad_para5"}}) {
            System.out.println("> " + Arrays.toString(call));
            extension.call((String) call[0], Arrays.copyOfRange(call, 1, call.length));
            // Four seconds is past the 3500 ms wait before the first AdMob interstitial, so every
            // posted load, show and close has run before the next call.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        while (extension.events.isEmpty()) { // each back press first closes an open Chartboost ad
            System.out.println("> [ad_para8]");
            extension.call("ad_para8");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        System.out.println("status events: " + extension.events);
        extension.dispose();
    }
}
