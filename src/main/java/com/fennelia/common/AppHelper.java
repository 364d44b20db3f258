/*
 * Gives the plug-in Unity's current activity and tells whether one is set; both read the same
 * static field, which stays null until Unity's player sets it.
 */
package com.fennelia.common;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class AppHelper {

	/**
	 * The activity the plug-in works in: under Unity, Unity's current activity.
	 */
	public static Activity getActivity() {
		return UnityPlayer.currentActivity;
	}

	/**
	 * Tells whether Unity's player is there, with its current activity.
	 */
	public static boolean isRunningOnUnity() {
		return UnityPlayer.currentActivity != null;
	}

}
