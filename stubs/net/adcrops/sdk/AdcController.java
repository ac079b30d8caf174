// Stand-in for the ad SDK's controller (an ad service, not rebuilt here): setup keeps the
// application context, and an activity is accepted only while the device has a connected network.
package net.adcrops.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.adcrops.sdk.exception.AdcInitNotReachableNextworkExcepsion;
import net.adcrops.sdk.exception.AdcSecurityException;

public class AdcController {
    public enum OptionalPropertiesType { DEFAULT, TEST_MODE, DEBUG_LOG }

    private static Context context;
    private boolean activitySet;

    public AdcController() {
    }

    public AdcController(OptionalPropertiesType type) {
    }

    public static void setup(Context c) throws AdcSecurityException {
        context = c.getApplicationContext();
    }

    /** The stand-in's own: whether setup has run. */
    public static boolean isSetUp() {
        return context != null;
    }

    /** The stand-in's own: whether setup has run and the device has a connected network. */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkReachable() {
        if (!isSetUp()) {
            return false;
        }
        NetworkInfo info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Takes the activity, or a view on it. */
    public void setActivity(Object activityOrView) throws AdcInitNotReachableNextworkExcepsion {
        if (!isNetworkReachable()) {
            throw new AdcInitNotReachableNextworkExcepsion(activityOrView + ": no connected network");
        }
        activitySet = true;
    }

    /** An activity is accepted only after setup, so this also says that setup ran. */
    public boolean canDisplayed() {
        return activitySet;
    }
}
