// Stand-in for the Unity player activity, which the engine provides in the game's build.
package com.elbelor.player;

import android.app.Activity;

public class UnityActivity extends Activity {
}
