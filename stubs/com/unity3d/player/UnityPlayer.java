package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Unity's player: it holds the current activity and logs what Unity would receive.
 */
public class UnityPlayer {

	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Logs the message instead of delivering it to Unity.
		Log.i("UnityPlayer", gameObject + " " + method + " " + message);
	}

}
