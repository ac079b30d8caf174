/*
 * Prints, rather than asserts, what the app does with a link and then a banner, each input coming
 * from a system property whose default matches the tests. The link is opened first so that
 * amz1504Activity exists before GetInstance is called, and the main looper is idled so that
 * AdcBanner's posted delivery is logged before the Unity log is read.
 */
package jp.co.welsatra.amz1504jar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import dradaren.eball.net.eballrectanglelib.EballRectanglePlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does Unity's part: opens the link given as -Dlink, reads the parameters named in -Dparams as the
 * game's scripts would, then shows a banner (-DgameObject, -Dposition, -Dtype) and prints what
 * Unity received. Run with mvn -B test -Dtest=StartExample (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        Links.open(System.getProperty("link", "zombiegoldrush://open?stage=3&code=ABC"));
        amz1504Activity game = amz1504Activity.GetInstance();
        System.out.println("opened " + game.getClass().getName() + ", link kept: " + game.existURLSchemeData());
        // Names are split on commas without trimming, so a space stays part of a name.
        for (String name : System.getProperty("params", "stage,code").split(",")) {
            System.out.println(name + " = " + game.getURLSchemeParam(name));
        }

        EballRectanglePlugin plugin = new EballRectanglePlugin();
        plugin.Init(System.getProperty("gameObject", "Banner"), Integer.getInteger("position", 1),
                System.getProperty("type", "DEFAULT"));
        plugin.Load();
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("Unity received " + item.msg);
        }
    }
}
