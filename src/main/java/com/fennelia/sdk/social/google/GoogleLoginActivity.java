/*
 * Runs a Google sign-in with no screen of its own. onCreate builds a client whose callbacks come
 * back to this activity, hands it to FenneliaSDKGoogle, then connects. Either callback reports to
 * FenneliaSDKGoogle.onStatus and then finishes the activity.
 */
package com.fennelia.sdk.social.google;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs in with a GoogleApiClient, reports the outcome to Unity through
 * FenneliaSDKGoogle.onStatus and finishes. It shows nothing.
 */
public class GoogleLoginActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
			.addConnectionCallbacks(this)
			.addOnConnectionFailedListener(this)
			.build();
		// The client is handed over before connect(), since a callback may run within connect()
		// and finish the activity.
		FenneliaSDKGoogle.setGoogleApiClient(googleApiClient);
		googleApiClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		FenneliaSDKGoogle.onStatus("SignInSuccess", FenneliaSDKGoogle.getClientId());
		finish();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// The error code goes as decimal text, so code 7 becomes the message "7".
		FenneliaSDKGoogle.onStatus("SignInFailed", String.valueOf(result.getErrorCode()));
		finish();
	}

}
