/*
 * Tests each function of the extension through the stubbed AIR host under Robolectric, reading
 * what the SDK stubs did from ShadowLog and the status events the host collected. Every test
 * starts from open, which resets BrivariaContext's static flags, builds an activity on a connected
 * network and calls ad_para1. Time only passes when a test idles the main looper. That lets each
 * delayed or posted callback be checked at a chosen moment, such as 1 ms before and at a deadline.
 */
package com.brivaria.antonio;

import static android.net.NetworkInfo.DetailedState.CONNECTED;
import static android.net.NetworkInfo.DetailedState.CONNECTING;
import static android.net.NetworkInfo.DetailedState.DISCONNECTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout.LayoutParams;

import com.adobe.fre.ExtensionContext;
import com.chartboost.sdk.Chartboost;

import java.time.Duration;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Each job through the extension as AIR opens it; the stand-in SDKs' log tells what they did. */
@RunWith(RobolectricTestRunner.class)
public class BrivariaContextTest {
    /**
     * The events list's toString when it holds just the exit event, code GameStatus with level
     * ondestroy.
     */
    private static final String ENDED = "[GameStatus ondestroy]";
    private Activity activity;
    private ExtensionContext host;

    @Before
    public void open() {
        // These are static, so without this reset one test's exit, Chartboost request or InMobi
        // interstitial would carry into the next.
        BrivariaContext.isExit = false;
        BrivariaContext.cb_show_interstitial = false;
        BrivariaContext.inmobi_interstitial = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        network(CONNECTED);
        host = new ExtensionContext(new BrivariaExtension(), "", activity);
        // ad_para1 starts the SDKs, as the first test's log shows; every test begins after it.
        host.call("ad_para1");
    }

    @After
    public void close() {
        host.dispose();
    }

    /** CONNECTING counts as online for the extension, while no SDK can load. */
    private void network(DetailedState state) {
        // The coarse State is looked up by the detailed state's name, which works for CONNECTED,
        // CONNECTING and DISCONNECTED since NetworkInfo.State has the same names.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                state, ConnectivityManager.TYPE_WIFI, 0, true, State.valueOf(state.name())));
    }

    private static void run(long millis) {
        // Advances the paused main looper's clock and runs every task due by then, including ones
        // posted along the way; run(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String log(String tag) {
        // Messages under the tag, oldest first, joined with ", "; an empty string when nothing was
        // logged.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining(", "));
    }

    private static int count(String tag, String message) {
        // The limit -1 keeps trailing empty pieces: splitting "interstitial shown, interstitial
        // shown" on "interstitial shown" gives 3 pieces, so 2 matches; the message is used as a
        // regex.
        return log(tag).split(message, -1).length - 1;
    }

    @Test
    public void startRunsTheSdksThenShowsAnAdMobInterstitial3500msLater() {
        // 3499 ms is one short of the 3500 ms wait, so AdMob has logged nothing yet; the next
        // millisecond loads, shows and closes the interstitial in one go.
        run(3499);
        assertEquals("started YOUR_CHARTBOOST_APP_ID, onCreate, onStart, onResume, more apps cached: Default",
                log("Chartboost"));
        assertEquals("initialized YOUR_INMOBI_PROPERTY_ID", log("InMobi"));
        assertEquals("session started YOUR_UMENG_APP_KEY", log("Umeng"));
        assertEquals("", log("AdMob"));
        run(1);
        assertEquals("interstitial loaded, interstitial shown, interstitial closed", log("AdMob"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerIsPlacedByPositionOnceLoadedAndReplacesTheLast() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int[] gravities = {Gravity.LEFT | Gravity.TOP, Gravity.CENTER | Gravity.TOP, Gravity.RIGHT | Gravity.TOP,
                Gravity.LEFT | Gravity.BOTTOM, Gravity.CENTER | Gravity.BOTTOM, Gravity.RIGHT | Gravity.BOTTOM};
        // Positions 0 to 5 run left, centre, right along the top and then the bottom; -1 is
        // checked against index 5 through Math.min, so it lands bottom right.
        int[] positions = {0, 1, 2, 3, 4, 5, -1};
        for (int i = 0; i < positions.length; i++) {
            host.call("ad_para2", positions[i]);
            // The banner is added only when its load is answered, which takes a turn of the main
            // looper.
            assertEquals(0, content.getChildCount());
            run(0);
            assertEquals(1, content.getChildCount());
            LayoutParams params = (LayoutParams) content.getChildAt(0).getLayoutParams();
            assertEquals(gravities[Math.min(i, 5)], params.gravity);
            assertEquals(640, params.width);
            assertEquals(100, params.height);
            assertEquals(0.8f, content.getChildAt(0).getAlpha(), 0f);
            // Each call destroys the banner before it, so after call i there have been i destroys
            // and still one child.
            assertEquals(i, count("AdMob", "banner destroyed"));
        }
        // getAsInt rejects a string, yet the content view still holds exactly one banner
        // afterwards.
        host.call("ad_para2", "top");
        run(0);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void interstitialShowsAdMobOrElseInMobi() {
        run(0);
        host.call("ad_para3");
        run(0);
        assertEquals("interstitial loaded, interstitial shown, interstitial closed", log("AdMob"));
        // The network is down for one main-looper task only, so the AdMob answer fails while the
        // InMobi interstitial tried next loads online.
        network(DISCONNECTED);
        host.call("ad_para3");
        shadowOf(Looper.getMainLooper()).runOneTask();
        network(CONNECTED);
        run(0);
        assertTrue(log("AdMob").endsWith("interstitial failed: network error"));
        assertTrue(log("InMobi").endsWith("interstitial loaded, interstitial shown, interstitial closed"));
    }

    @Test
    public void moreAppsComesFirstThenACachedInterstitialElseNothingAndBackClosesIt() {
        run(0);
        // The more apps cached at start are shown first.
        host.call("ad_para4");
        assertTrue(log("Chartboost").endsWith("more apps shown: Default"));
        // Nothing is left to show now, with the more apps used up and no interstitial cached, so
        // this call logs nothing.
        host.call("ad_para4");
        Chartboost.cacheInterstitial("Default");
        run(0);
        host.call("ad_para4");
        assertTrue(log("Chartboost").endsWith("more apps shown: Default, interstitial cached: Default, interstitial shown: Default"));
        // Back closes the open interstitial instead of exiting, so no status event is sent.
        host.call("ad_para8");
        run(0);
        assertTrue(log("Chartboost").endsWith("interstitial closed: Default"));
        assertEquals("[]", host.events.toString());
    }

    @Test
    public void randomInterstitialShowsOneAdFromAnyNetwork() {
        run(0);
        // Forty calls make it likely that each of the three networks is picked at least once; the
        // total then proves every call showed exactly one ad.
        for (int i = 0; i < 40; i++) {
            host.call("ad_para5");
            run(0);
        }
        int shown = 0;
        for (String tag : new String[] {"AdMob", "InMobi", "Chartboost"}) {
            assertTrue(tag, count(tag, "interstitial shown") > 0);
            shown += count(tag, "interstitial shown");
        }
        assertEquals(40, shown);
    }

    @Test
    public void chartboostShowsWhatItCachesOnRequestOnlyAndMoreAppsWhenCachingFails() {
        BrivariaContext context = (BrivariaContext) host.context;
        run(0);
        // The interstitial cached for this request is shown from its delegate callback. The one
        // cached by hand afterwards only stays cached, so the log ends with shown and then cached.
        context.Ads_ShowHalf();
        Chartboost.cacheInterstitial("Default");
        run(0);
        assertTrue(log("Chartboost").endsWith("interstitial shown: Default, interstitial cached: Default"));
        context.Ads_ShowHalf();
        // The request goes ahead, but its caching fails, and the failure callback shows the more
        // apps cached at start.
        network(CONNECTING);
        context.Ads_ShowHalf();
        run(0);
        assertTrue(log("Chartboost").endsWith("interstitial failed to cache: Default, more apps shown: Default"));
    }

    @Test
    public void exitWaitsForTheAdMobInterstitialToCloseThen1000ms() {
        run(3500);
        host.call("ad_para8");
        // At 999 ms the exit interstitial has loaded, shown and closed, but the event is still
        // pending; it arrives at 1000 ms.
        run(999);
        assertTrue(log("AdMob").endsWith("closed, interstitial loaded, interstitial shown, interstitial closed"));
        assertEquals("[]", host.events.toString());
        run(1);
        assertEquals(ENDED, host.events.toString());
    }

    @Test
    public void exitEndsAtOnceWithoutAnInterstitialOrOfflineAndAfterInMobiWhileConnecting() {
        // Called before any looper time passes, exit sends its event on the next turn.
        host.call("ad_para8");
        run(0);
        assertEquals(ENDED, host.events.toString());
        run(3500);
        network(DISCONNECTED);
        // Offline, exit ends at once with a second event.
        host.call("ad_para8");
        run(0);
        assertEquals(2, host.events.size());
        network(CONNECTING);
        // While connecting, exit tries InMobi, whose load fails with NETWORK_ERROR, and still ends
        // with a third event.
        host.call("ad_para8");
        run(0);
        assertTrue(log("InMobi").endsWith("interstitial failed: NETWORK_ERROR"));
        assertEquals(3, host.events.size());
    }

    @Test
    public void disposeStopsChartboostAndEndsTheUmengSession() {
        run(0);
        // The @After method disposes once more; only the endings of this first dispose's log are
        // checked.
        host.dispose();
        assertTrue(log("Chartboost").endsWith("onPause, onStop, onDestroy: all dropped"));
        assertTrue(log("Umeng").endsWith("session ended YOUR_UMENG_APP_KEY, session saved YOUR_UMENG_APP_KEY"));
    }
}
