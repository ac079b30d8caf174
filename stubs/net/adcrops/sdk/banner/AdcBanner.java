// Stand-in for the ad SDK's banner (an ad service, not rebuilt here): load posts one delivery to
// the main looper, a placeholder banner with a connected network and a failure without one.
package net.adcrops.sdk.banner;

import android.os.Handler;
import android.os.Looper;

import net.adcrops.sdk.AdcController;
import net.adcrops.sdk.data.AdcBannerData;
import net.adcrops.sdk.exception.AdcSecurityException;
import net.adcrops.sdk.listener.AdcBannerListener;

public class AdcBanner {
    public enum BannerType { RECTANGLE_BANNER }

    public enum BannerFailResult { NETWORK_NOT_REACHABLE }

    private static final String BASE_URL = "http://localhost/banner/";
    private static final String HTML = "<html><body style=\"margin:0\"><div style=\"width:300px;"
            + "height:250px;background:#1565c0;color:#fff;font:bold 48px sans-serif;"
            + "line-height:250px;text-align:center\">AD</div></body></html>";

    private final AdcBannerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delivery = new Runnable() {
        public void run() {
            if (AdcController.isNetworkReachable()) {
                AdcBannerData data = new AdcBannerData(BASE_URL, HTML);
                listener.onAdcBannerDidReceiveAd(data);
                listener.onAdcBannerDidFinishLoad(data);
            } else {
                listener.onAdcBannerDidFailReceiveAd(BannerFailResult.NETWORK_NOT_REACHABLE);
            }
        }
    };

    public AdcBanner(AdcBannerListener listener, BannerType type) throws AdcSecurityException {
        if (!AdcController.isSetUp()) {
            throw new AdcSecurityException("AdcController.setup has not run");
        }
        this.listener = listener;
    }

    public void load() {
        handler.removeCallbacks(delivery);
        handler.post(delivery);
    }

    public void pause() {
        handler.removeCallbacks(delivery);
    }

    public void stop() {
        handler.removeCallbacks(delivery);
    }
}
