/*
 * Bridges Unity calls to a rectangle ad banner shown over the current Unity activity. Init builds
 * the shared ad controller once, creates the banner view, adds it to the activity's content and
 * attaches a callback interface bound to the given game object. It also watches layout passes to
 * tell Unity whether the soft keyboard is up. Every other method posts its work to the UI thread
 * and does nothing while bannerView is null. Because runOnUiThread from another thread queues work
 * in call order, Init followed by Load still reaches the new banner.
 */
package dradaren.eball.net.eballrectanglelib;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import net.adcrops.sdk.AdcController;
import net.adcrops.sdk.AdcConversionSendWatchdog;
import net.adcrops.sdk.exception.AdcInitNotReachableNextworkExcepsion;
import net.adcrops.sdk.exception.AdcSecurityException;

public class EballRectanglePlugin {
    private EballRectangleView bannerView;
    private long mDownTime = 0;
    /**
     * Static, so one controller is shared by all plugin instances; it stays null until the first
     * Init runnable runs on the UI thread.
     */
    private static AdcController ctrl = null;
    private EballRectanglePluginInterface mPluginInterface;
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardListener;
    public void Init(String gameObject, int position, String optionalPropertiesType) {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Only the first Init builds the controller and later ones reuse it. A failing
                // setup or setActivity is printed, and the controller is still kept.
                if (ctrl == null){
                    try {
                        AdcController.setup(activity);
                    } catch (AdcSecurityException e1) {
                        e1.printStackTrace();
                    }

                    ctrl = new AdcController();
                    try {
                        ctrl.setActivity(activity);
                    } catch (AdcInitNotReachableNextworkExcepsion e) {
                        e.printStackTrace();
                    }
                }
                EballRectangleView.EballRectanglePosition bannerPosition = null;
                // Any position other than 1, 2 or 3 leaves bannerPosition null, which createParams
                // treats like Free: no gravity is set.
                switch (position) {
                case 1:
                    bannerPosition = EballRectangleView.EballRectanglePosition.EballRectanglePositionHeader;
                    break;
                case 2:
                    bannerPosition = EballRectangleView.EballRectanglePosition.EballRectanglePositionFooter;
                    break;
                case 3:
                    bannerPosition = EballRectangleView.EballRectanglePosition.EballRectanglePositionFree;
                    break;
                }
                // The view converts optionalPropertiesType with Enum.valueOf, so a name not
                // declared in AdcController.OptionalPropertiesType throws here, on the UI thread.
                bannerView = new EballRectangleView(activity, bannerPosition, optionalPropertiesType);
                // The outer view is added with the web view's own size and gravity, so the
                // container and the page occupy the same rectangle.
                activity.addContentView(bannerView, bannerView.getParams());
                // The interface is attached in this same runnable, right after construction,
                // because the view's banner callbacks forward to it.
                mPluginInterface = new EballRectanglePluginInterface(gameObject);
                bannerView.setPluginInterface(mPluginInterface);
            }
        });

        // Report to Unity whether the soft keyboard is covering a large part of the screen
        final View activityRootView = activity.getWindow().getDecorView().getRootView();
        // Registered on the calling thread, outside the posted runnable, in place of the one from
        // this plugin's previous Init. It reports on every layout pass, not only when the state
        // changes.
        activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardListener);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                Display display = activity.getWindowManager().getDefaultDisplay();
                @SuppressWarnings("deprecation")
                int screenHeight = display.getHeight();
                // Visible-frame height is subtracted from the root view's height. For example, on
                // a 1920 px display with a 1920 px root and a 1000 px visible frame the difference
                // is 920, above 1920 / 3 = 640, so true is sent.
                int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
                if (heightDiff > (screenHeight / 3)) {
                    UnityPlayer.UnitySendMessage(gameObject, "SetKeyboardVisible", "true");
                } else {
                    UnityPlayer.UnitySendMessage(gameObject, "SetKeyboardVisible", "false");
                }

            }
        });
    }

    public void IsAdjustAdSize(final boolean isAdjustAdSize) {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (bannerView != null) {
                     // Order matters: this replaces the web view's params first, so getParams on
                     // the next line returns the new size for the outer view as well.
                     bannerView.isAdjustAdSize(isAdjustAdSize);
                     bannerView.setLayoutParams(bannerView.getParams());
                }
            }
        });
    }

    public void Load() {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (bannerView != null) {
                    bannerView.load();
                }
            }
        });
    }

    public void Pause() {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (bannerView != null) {
                    bannerView.pause();
                }
            }
        });
    }

    public void Stop() {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (bannerView != null) {
                    bannerView.stop();
                }
            }
        });
    }

    public void Destroy() {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (bannerView != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                    // Clearing the field turns every later call that checks bannerView into a
                    // no-op until Init runs again.
                    bannerView = null;
                }
            }
        });
    }

    public void SetMargins(int left, int top, int right, int bottom) {
        // Built on the calling thread. The banner then fills its parent minus these margins,
        // dropping the size and gravity from createParams, and one params object is given to both
        // the outer view and the web view.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY);
        params.setMargins(left, top, right, bottom);
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (bannerView != null) {
                    bannerView.setLayoutParams(params);
                    bannerView.bannerWeb.setLayoutParams(params);
                }
            }
        });
    }

    public void SetVisibility(final boolean visibility) {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (bannerView != null) {
                    if (visibility) {
                        bannerView.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE hides the banner but keeps its layout space, unlike GONE.
                        bannerView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    public void AdcOnPause() {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Acts only once a banner exists: a host pause starts the conversion-send
                // watchdog, and AdcOnResume stops it.
                if (bannerView != null) {
                    Log.d("Native", "==AdcropsCustomizeDemoViewList onPause");
                    AdcConversionSendWatchdog.start();
                }
            }
        });
    }

    public void AdcOnResume() {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (bannerView != null) {
                    Log.d("Native", "==AdcropsCustomizeDemoViewList onResume");
                    AdcConversionSendWatchdog.stop();
                }
            }
        });
    }

    /**
     * Reads the static controller directly on the caller's thread, not the UI thread; false until
     * the first Init runnable has created it.
     */
    public boolean canDisplayed() {
        return ctrl != null && ctrl.canDisplayed();
    }
}
