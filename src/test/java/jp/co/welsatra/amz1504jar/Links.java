/*
 * Turns a link into the intent Android would deliver: a browsable VIEW intent is resolved against
 * the test app's manifest and then named explicitly, and open builds that activity class and runs
 * it through setup.
 */
package jp.co.welsatra.amz1504jar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Opens a link as Android does: the VIEW intent is resolved through the packaged manifest. */
final class Links {
    static Intent resolve(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // When nothing in the manifest filters for the link, resolveActivity returns null and the
        // next line throws NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Launches and resumes the activity that the link resolves to. */
    static ActivityController<? extends Activity> open(String link) throws ClassNotFoundException {
        Intent intent = resolve(link);
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup();
    }
}
