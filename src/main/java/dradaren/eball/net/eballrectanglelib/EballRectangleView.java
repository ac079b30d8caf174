/*
 * Hosts one rectangle ad: a FrameLayout holding a WebView that renders the ad's HTML, with a
 * spinner shown over it until the first finished load. Construction sets up an ad controller and
 * an AdcBanner with this view as listener, and load, stop and pause pass straight to that banner.
 * Banner callbacks load the HTML into the web view and report to Unity through the plugin
 * interface, which must be set before any callback arrives. createParams sizes the web view in
 * pixels from the display's scaled density and positions it by mPosition.
 */
package dradaren.eball.net.eballrectanglelib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import net.adcrops.sdk.AdcController;
import net.adcrops.sdk.banner.AdcBanner;
import net.adcrops.sdk.data.AdcBannerData;
import net.adcrops.sdk.exception.AdcInitNotReachableNextworkExcepsion;
import net.adcrops.sdk.exception.AdcSecurityException;
import net.adcrops.sdk.listener.AdcBannerListener;

public class EballRectangleView extends FrameLayout implements AdcBannerListener {

    private Context mContext;
    private EballRectanglePosition mPosition;

    private AdcBanner adcBanner;
    /**
     * A separate static from the plugin's controller; each new view replaces it with one built for
     * its own properties type.
     */
    private static AdcController ctrl = null;
    public WebView bannerWeb;
    private boolean mIsAdjustSize;
    private AdcController.OptionalPropertiesType mType;
    DisplayMetrics metrics;
    private ProgressBar progressBar;
    private EballRectanglePluginInterface mPluginInterface;

    public EballRectangleView(Context context, EballRectanglePosition position, String optionalPropertiesType) {
        super(context);
        mContext = context;
        mPosition = position;
        mType = AdcController.OptionalPropertiesType.valueOf(optionalPropertiesType);
        initBannerView();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({ "SetJavaScriptEnabled" })
    private void initBannerView() {
        try {
            AdcController.setup(mContext);
        } catch (AdcSecurityException e) {
            e.printStackTrace();
        }
        ctrl = new AdcController(mType);
        try {
            // Passes this view, not an Activity. As with the setup call, a failure is printed and
            // construction goes on.
            ctrl.setActivity(this);
        } catch (AdcInitNotReachableNextworkExcepsion e) {
            e.printStackTrace();
        }
        try {
            // The view is the banner's listener, so the three callbacks below receive its events.
            // If this constructor throws, adcBanner stays null and load, stop and pause do
            // nothing.
            adcBanner = new AdcBanner(this, AdcBanner.BannerType.RECTANGLE_BANNER);
        } catch (AdcSecurityException e) {
            e.printStackTrace();
        }
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        FrameLayout.LayoutParams params;

        metrics = new DisplayMetrics();
        disp.getMetrics(metrics);
        bannerWeb = new WebView(mContext);

        bannerWeb.getSettings().setJavaScriptEnabled(true);
        // Light grey placeholder until the first finished load switches it to transparent.
        bannerWeb.setBackgroundColor(Color.rgb(240, 241, 242));
        addView(bannerWeb, createParams());

        progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);

        // A fixed 100 x 100 px spinner centred in the frame; it is added after the web view, so it
        // draws on top of it.
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(100, 100, Gravity.CENTER);
        addView(progressBar, progressParams);

        if (mIsAdjustSize) {

            float scale = 1080 / (metrics.scaledDensity * 320);
            params = new FrameLayout.LayoutParams((int) (metrics.scaledDensity * 300 * scale),
                    (int) (metrics.scaledDensity * 250 * scale));
            bannerWeb.setLayoutParams(params);
        }
    }

    /**
     * Banner events go to this interface, and the banner page's script reaches it as Unity.
     */
    public void setPluginInterface(EballRectanglePluginInterface pluginInterface) {
        mPluginInterface = pluginInterface;
        bannerWeb.addJavascriptInterface(pluginInterface, "Unity");
    }

    public void load() {
        if (adcBanner != null) {
            adcBanner.load();
        }
    }

    public void stop() {
        if (adcBanner != null) {
            adcBanner.stop();
        }
    }

    public void pause() {
        if (adcBanner != null) {
            adcBanner.pause();
        }
    }

    public void isAdjustAdSize(boolean isAdjustAdSize) {
        mIsAdjustSize = isAdjustAdSize;
        // Layout is recomputed immediately from the new flag, keeping the gravity set by
        // mPosition.
        bannerWeb.setLayoutParams(createParams());
    }

    private FrameLayout.LayoutParams createParams() {
        FrameLayout.LayoutParams params;
        if (mIsAdjustSize) {
            // Adjusted size cancels out density. Width is 300 x 1080 / 320 = 1012.5, truncated to
            // 1012 px, and height is 250 x 1080 / 320 = 843.75, truncated to 843 px, on any
            // screen.
            float scale = 1080 / (metrics.scaledDensity * 320);
            params = new FrameLayout.LayoutParams((int) (metrics.scaledDensity * 300 * scale),
                    (int) (metrics.scaledDensity * 250 * scale));
        } else {
            // Plain size is 300 x 250 scaled-density units; at scaledDensity 3 that is 900 x 750
            // px.
            params = new FrameLayout.LayoutParams((int) (metrics.scaledDensity * 300),
                    (int) (metrics.scaledDensity * 250));
        }
        if (this.mPosition == EballRectanglePosition.EballRectanglePositionHeader) {
            params.gravity = Gravity.CENTER | Gravity.TOP;
        } else if (this.mPosition == EballRectanglePosition.EballRectanglePositionFooter) {
            params.gravity = Gravity.CENTER | Gravity.BOTTOM;
        } else if (this.mPosition == EballRectanglePosition.EballRectanglePositionFree) {
        }
        return params;
    }

    /**
     * The cast holds because every layout params set on the web view in this code, here and in the
     * plugin's SetMargins, is a FrameLayout one.
     */
    public FrameLayout.LayoutParams getParams() {
        return (FrameLayout.LayoutParams) bannerWeb.getLayoutParams();
    }

    public static enum EballRectanglePosition {
        EballRectanglePositionHeader,
        EballRectanglePositionFooter,
        EballRectanglePositionFree,
    }

    @Override
    public void onAdcBannerDidFailReceiveAd(AdcBanner.BannerFailResult result) {
        Log.d("", "==onAdcBannerDidFailReceiveAd");
        // String.valueOf turns a null result into the text null rather than throwing.
        mPluginInterface.onEballRectangleDidFailReceiveAd(String.valueOf(result));
    }

    @Override
    public void onAdcBannerDidFinishLoad(AdcBannerData abd) {
        Log.d("", "==onAdcBannerDidFinishLoad");
        bannerWeb.loadDataWithBaseURL(abd.getBaseURL(), abd.getHtml(), "text/html", "UTF-8", null);
        // Only this callback hides the spinner and clears the background; onAdcBannerDidReceiveAd
        // loads the page but leaves both as they are.
        progressBar.setVisibility(View.GONE);
        bannerWeb.setBackgroundColor(Color.TRANSPARENT);
        // Unity is told the base URL, not the HTML.
        mPluginInterface.onEballRectangleDidFinishLoad(abd.getBaseURL());
    }

    @Override
    public void onAdcBannerDidReceiveAd(AdcBannerData abd) {
        Log.d("", "==onAdcBannerDidReceiveAd");
        bannerWeb.loadDataWithBaseURL(abd.getBaseURL(), abd.getHtml(), "text/html", "UTF-8", null);
        mPluginInterface.onEballRectangleDidReceiveAd(abd.getBaseURL());
    }
}
