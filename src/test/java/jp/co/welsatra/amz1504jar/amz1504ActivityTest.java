/*
 * Checks through Links and Robolectric's activity controller how amz1504Activity keeps the
 * parameters of the link that opened it: a later link of another scheme leaves them as they are, a
 * new link of its own replaces them on resume, and once deleted they stay gone across pause and
 * resume until a new link arrives.
 */
package jp.co.welsatra.amz1504jar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class amz1504ActivityTest {
    @Test
    public void keepsTheAppsLinkAndIgnoresAnotherScheme() throws Exception {
        ActivityController<?> game = Links.open("zombiegoldrush://open?stage=3&code=ABC");
        amz1504Activity activity = amz1504Activity.GetInstance();
        assertSame(game.get(), activity);
        assertEquals("3", activity.getURLSchemeParam("stage"));
        assertEquals("ABC", activity.getURLSchemeParam("code"));
        // A name absent from the query gives null.
        assertNull(activity.getURLSchemeParam("missing"));

        // This intent is built directly rather than resolved, so it reaches the activity although
        // its scheme is not the app's; stage must still read 3 after resume.
        game.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/?stage=9"))).pause().resume();
        assertEquals("3", activity.getURLSchemeParam("stage"));
    }

    @Test
    public void aNewLinkReplacesTheKeptOneOnResume() throws Exception {
        ActivityController<?> game = Links.open("zombiegoldrush://open?stage=1");
        game.pause().newIntent(Links.resolve("zombiegoldrush://open?stage=2")).resume();
        assertEquals("2", amz1504Activity.GetInstance().getURLSchemeParam("stage"));
    }

    @Test
    public void aDeletedLinkStaysGoneAcrossPauseAndResumeUntilANewOne() throws Exception {
        ActivityController<?> game = Links.open("zombiegoldrush://open?stage=1");
        amz1504Activity activity = amz1504Activity.GetInstance();
        activity.deleteURLSchemeData();
        // A pause and resume with no new intent must not bring the deleted link back.
        game.pause().resume();
        assertFalse(activity.existURLSchemeData());
        assertNull(activity.getURLSchemeParam("stage"));

        game.pause().newIntent(Links.resolve("zombiegoldrush://open?stage=2")).resume();
        assertEquals("2", activity.getURLSchemeParam("stage"));
    }
}
