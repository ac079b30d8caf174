package dradaren.eball.net.eballrectanglelib;

import com.unity3d.player.UnityPlayerNativeActivity;

// 本体はUnityPlayerNativeActivityを継承している
public class MainActivity extends UnityPlayerNativeActivity {
}
