// Stand-in for the ad SDK's banner data: the page of one banner and its base URL.
package net.adcrops.sdk.data;

public class AdcBannerData {
    private final String baseURL;
    private final String html;

    public AdcBannerData(String baseURL, String html) {
        this.baseURL = baseURL;
        this.html = html;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public String getHtml() {
        return html;
    }
}
