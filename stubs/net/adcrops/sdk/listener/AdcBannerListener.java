// Stand-in for the ad SDK's banner listener.
package net.adcrops.sdk.listener;

import net.adcrops.sdk.banner.AdcBanner;
import net.adcrops.sdk.data.AdcBannerData;

public interface AdcBannerListener {
    void onAdcBannerDidReceiveAd(AdcBannerData data);

    void onAdcBannerDidFinishLoad(AdcBannerData data);

    void onAdcBannerDidFailReceiveAd(AdcBanner.BannerFailResult result);
}
