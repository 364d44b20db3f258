/*
 * Holds static state for a Google sign-in bridge: a client id recorded by init, a GoogleApiClient
 * kept through its setter and getter, and a sign-in entry that opens GoogleLoginActivity from the
 * current AppHelper activity. Status events go the other way: onStatus packs an event name and
 * message into JSON for Unity.
 */
package com.fennelia.sdk.social.google;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fennelia.common.AppHelper;
import com.fennelia.common.Json;
import com.google.android.gms.common.api.GoogleApiClient;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class FenneliaSDKGoogle {

	private static String TAG = FenneliaSDKGoogle.class.getName();
	/**
	 * Stays null until init is called, and getClientId returns whatever init last stored.
	 */
	private static String clientId;
	private static GoogleApiClient mGoogleApiClient;
	
	public static String getClientId() {
		return clientId;
	}
	
	public static void init(String clientId) {
		FenneliaSDKGoogle.clientId = clientId;
	}
	
	public static void signIn() {
		Log.d(TAG, "Sign In!!!");
		// The bundle attached below is empty, so GoogleLoginActivity receives no extras from this
		// call.
		Intent intent = new Intent(AppHelper.getActivity(), GoogleLoginActivity.class);
		Bundle bundle = new Bundle();
	    intent.putExtras(bundle);
	    AppHelper.getActivity().startActivity(intent);
	}
	
	/**
	 * Always logs the JSON payload, but forwards it to Unity's "Fennelia" object as
	 * OnGoogleStatus only when running inside Unity.
	 */
	public static void onStatus(String eventName, String message) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("eventName", eventName);
		data.put("message", message);
		// The map is serialized twice, once for the log and once for Unity, and both produce the
		// same JSON text.
		Log.d(TAG, "Sending Unity Message to Fennelia - OnGoogleStatus with data: "+Json.toJson(data).toString());
		if (AppHelper.isRunningOnUnity()) {
			UnityPlayer.UnitySendMessage("Fennelia", "OnGoogleStatus", Json.toJson(data).toString());
		}
	}

	public static GoogleApiClient getGoogleApiClient() {
		return mGoogleApiClient;
	}

	public static void setGoogleApiClient(GoogleApiClient mGoogleApiClient) {
		FenneliaSDKGoogle.mGoogleApiClient = mGoogleApiClient;
	}
	
}
