/*
 * Drives EballRectanglePlugin with the calls a Unity script makes and checks the
 * EballRectangleView it adds to the activity's content frame, reading UnityPlayer's log under tag
 * Unity as the record of what was sent back. Each test starts from a new MainActivity with the
 * plugin's static ctrl cleared, so no controller carries over from an earlier test. AdcBanner
 * hands over its result as work posted to the main looper, which is why unity() idles the looper
 * before reading the log.
 */
package dradaren.eball.net.eballrectanglelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Calls the plugin as Unity does, on MainActivity at a scaled density of 3. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class EballRectanglePluginTest {
    /**
     * Log lines in UnityPlayer's object.method(message) form; the argument is the base URL that
     * AdcBanner gives every banner.
     */
    private static final String RECEIVED = "Banner.onEballRectangleDidReceiveAd(http://localhost/banner/)";
    private static final String FINISHED = "Banner.onEballRectangleDidFinishLoad(http://localhost/banner/)";

    private Activity activity;
    private final EballRectanglePlugin plugin = new EballRectanglePlugin();

    @Before
    public void startUnityActivity() {
        ReflectionHelpers.setStaticField(EballRectanglePlugin.class, "ctrl", null); // a new process
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private EballRectangleView init(int position) {
        plugin.Init("Banner", position, "DEFAULT");
        return banner();
    }

    /**
     * Looks only at direct children of the content frame and returns the first banner found, or
     * null once Destroy has removed it.
     */
    private EballRectangleView banner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof EballRectangleView) {
                return (EballRectangleView) content.getChildAt(i);
            }
        }
        return null;
    }

    /** Runs the main looper, then gives what Unity received. */
    private static List<String> unity() {
        shadowOf(Looper.getMainLooper()).idle();
        return logs("Unity");
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static View spinner(EballRectangleView view) {
        // The banner's second child is taken to be its loading indicator: visible until a banner
        // arrives, gone after.
        return view.getChildAt(1);
    }

    private static void assertSize(View view, int width, int height) {
        assertEquals(width, view.getLayoutParams().width);
        assertEquals(height, view.getLayoutParams().height);
    }

    @Test
    public void initPlacesTheBannerByPositionAndNeedsAKnownType() {
        EballRectangleView header = init(1);
        // 900 by 750 pixels is 300 by 250 at the density of 3, the size of AdcBanner's page.
        assertSize(header, 900, 750);
        assertSize(header.bannerWeb, 900, 750);
        assertEquals(Gravity.CENTER | Gravity.TOP, header.getParams().gravity);
        assertEquals(View.VISIBLE, spinner(header).getVisibility());
        // Destroy between inits keeps a single banner in the frame; otherwise banner() could still
        // return the earlier one.
        plugin.Destroy();
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, init(2).getParams().gravity);
        plugin.Destroy();
        assertEquals(FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY, init(7).getParams().gravity);
        plugin.Destroy();

        assertThrows(IllegalArgumentException.class, () -> plugin.Init("Banner", 1, "NO_SUCH_TYPE"));
    }

    @Test
    public void loadShowsTheBannerAndTellsUnity() {
        assertFalse(plugin.canDisplayed());
        EballRectangleView view = init(1);
        assertTrue(plugin.canDisplayed());
        plugin.Load();
        List<String> messages = unity();
        // RECEIVED must be present and come before FINISHED, the order in which AdcBanner's
        // delivery calls the listener; a missing FINISHED has index -1 and fails the check.
        assertTrue(messages.toString(), messages.indexOf(RECEIVED) >= 0 && messages.indexOf(RECEIVED) < messages.indexOf(FINISHED));
        assertEquals("http://localhost/banner/", shadowOf(view.bannerWeb).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals(View.GONE, spinner(view).getVisibility());
    }

    @Test
    public void withoutANetworkTheFailureReachesUnity() {
        // With no active network AdcController's reachability check is false, so its setActivity
        // throws and AdcBanner's delivery takes the failure branch.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        EballRectangleView view = init(1);
        plugin.Load();
        List<String> messages = unity();
        assertTrue(messages.toString(), messages.contains("Banner.onEballRectangleDidFailReceiveAd(NETWORK_NOT_REACHABLE)"));
        assertFalse(messages.contains(RECEIVED));
        assertFalse(plugin.canDisplayed());
        assertEquals(View.VISIBLE, spinner(view).getVisibility());
    }

    @Test
    public void pauseAndStopKeepAPendingBannerAway() {
        EballRectangleView view = init(1);
        plugin.Load();
        // Pause and Stop are each expected to drop the delivery that the Load just before them
        // queued, since the looper does not run in between.
        plugin.Pause();
        plugin.Load();
        plugin.Stop();
        assertFalse(unity().contains(RECEIVED));
        assertNull(shadowOf(view.bannerWeb).getLastLoadDataWithBaseURL());
    }

    @Test
    public void adjustedSizeReachesBothViews() {
        EballRectangleView view = init(1);
        plugin.IsAdjustAdSize(true);
        // Both sides grow by the same ratio, about 1.124 (1012/900 and 843/750), so the banner
        // keeps its roughly 6:5 shape; turning the option off restores 900 by 750.
        assertSize(view, 1012, 843);
        assertSize(view.bannerWeb, 1012, 843);
        plugin.IsAdjustAdSize(false);
        assertSize(view, 900, 750);
        assertSize(view.bannerWeb, 900, 750);
    }

    @Test
    public void marginsAndVisibility() {
        EballRectangleView view = init(1);
        // Margins are expected to switch both views to MATCH_PARENT width, with the four values
        // taken as left, top, right and bottom.
        plugin.SetMargins(10, 20, 30, 40);
        for (View v : new View[] {view, view.bannerWeb}) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
            assertEquals(List.of(10, 20, 30, 40), List.of(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin));
        }
        plugin.SetVisibility(false);
        assertEquals(View.INVISIBLE, view.getVisibility());
        plugin.SetVisibility(true);
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void destroyRemovesTheBannerUntilTheNextInit() {
        init(1);
        plugin.Destroy();
        assertNull(banner());
        plugin.Load();
        plugin.IsAdjustAdSize(true);
        plugin.SetMargins(10, 20, 30, 40);
        plugin.SetVisibility(false);
        assertFalse(unity().contains(RECEIVED));

        init(1);
        plugin.Load();
        // The log was checked above to hold no RECEIVED, so a match here can only come from the
        // new banner.
        assertTrue(unity().contains(RECEIVED));
    }

    @Test
    public void watchdogFollowsPauseAndResumeOnlyWithABanner() {
        plugin.AdcOnPause();
        plugin.AdcOnResume();
        assertTrue(logs("AdcConversionSendWatchdog").isEmpty());
        init(1);
        plugin.AdcOnPause();
        plugin.AdcOnResume();
        // With a banner, AdcOnPause is expected to start the watchdog and AdcOnResume to stop it,
        // in that order.
        assertEquals(List.of("start", "stop"), logs("AdcConversionSendWatchdog"));
    }

    @Test
    public void eachLayoutPassReportsTheKeyboard() {
        init(1);
        unity();
        // Idling and then clearing drops the messages from Init, so only those of the next layout
        // pass remain.
        ShadowLog.clear();
        activity.getWindow().getDecorView().requestLayout();
        assertEquals(List.of("Banner.SetKeyboardVisible(false)"), unity());
    }

    @Test
    public void thePagesScriptReachesCallFromJS() throws Exception {
        Object js = shadowOf(init(1).bannerWeb).getJavascriptInterface("Unity");
        // Calls the bridge object's public call method by reflection, as the page's script would,
        // and expects the text to reach CallFromJS unchanged.
        js.getClass().getMethod("call", String.class).invoke(js, "tapped");
        assertTrue(unity().contains("Banner.CallFromJS(tapped)"));
    }
}
