/*
 * Forwards banner events and page-script messages to Unity, each as a UnitySendMessage to the game
 * object given at construction, under a fixed method name.
 */
package dradaren.eball.net.eballrectanglelib;

import android.webkit.JavascriptInterface;

import com.unity3d.player.UnityPlayer;

class EballRectanglePluginInterface {
    private String mGameObject;

    public EballRectanglePluginInterface(String gameObject) {
        mGameObject = gameObject;
    }

    /**
     * Only this method carries the annotation, so on API 17 and later page script can reach call
     * but not the three event methods.
     */
    @JavascriptInterface
    public void call(String message) {
        UnityPlayer.UnitySendMessage(mGameObject, "CallFromJS", message);
    }

    public void onEballRectangleDidFinishLoad(String message) {
        UnityPlayer.UnitySendMessage(mGameObject, "onEballRectangleDidFinishLoad", message);
    }

    public void onEballRectangleDidReceiveAd(String message) {
        UnityPlayer.UnitySendMessage(mGameObject, "onEballRectangleDidReceiveAd", message);
    }

    public void onEballRectangleDidFailReceiveAd(String message) {
        UnityPlayer.UnitySendMessage(mGameObject, "onEballRectangleDidFailReceiveAd", message);
    }

}
