// Stand-in for the ad SDK's conversion watchdog (an ad service, not rebuilt here): it logs that it
// started or stopped.
package net.adcrops.sdk;

import android.util.Log;

public class AdcConversionSendWatchdog {
    public static void start() {
        Log.i("AdcConversionSendWatchdog", "start");
    }

    public static void stop() {
        Log.i("AdcConversionSendWatchdog", "stop");
    }
}
