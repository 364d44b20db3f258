/*
 * Checks the Google sign-in path under Robolectric against the stubbed client. signIn starts
 * GoogleLoginActivity from Unity's activity, and creating that activity connects, reports and
 * finishes it. A failed connection reports its error code. Messages meant for Unity are read back
 * from the log that the UnityPlayer stub writes.
 */
package com.fennelia.sdk.social.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FenneliaSDKGoogleTest {

	@Test
	public void signInSendsSuccessWithTheClientIdToUnity() {
		Activity unity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = unity;
		// Clears any client left by an earlier test, so the not-null check below proves that this
		// sign-in stored one.
		FenneliaSDKGoogle.setGoogleApiClient(null);
		FenneliaSDKGoogle.init("client-id");
		FenneliaSDKGoogle.signIn();
		Intent started = shadowOf(unity).getNextStartedActivity();
		assertEquals(GoogleLoginActivity.class.getName(), started.getComponent().getClassName());
		// create() alone runs onCreate; the stub's connect() calls onConnected at once, which
		// finishes the activity.
		assertTrue(Robolectric.buildActivity(GoogleLoginActivity.class, started).create().get().isFinishing());
		assertNotNull(FenneliaSDKGoogle.getGoogleApiClient());
		assertEquals("Fennelia OnGoogleStatus {\"eventName\":\"SignInSuccess\",\"message\":\"client-id\"}", sentToUnity());
	}

	@Test
	public void failedConnectionSendsTheErrorCodeToUnity() {
		GoogleLoginActivity login = Robolectric.buildActivity(GoogleLoginActivity.class).get();
		// The activity is never created here, so no client connects; the failure callback is
		// called directly instead.
		UnityPlayer.currentActivity = login;
		login.onConnectionFailed(new ConnectionResult(7));
		assertTrue(login.isFinishing());
		assertEquals("Fennelia OnGoogleStatus {\"eventName\":\"SignInFailed\",\"message\":\"7\"}", sentToUnity());
	}

	private String sentToUnity() {
		// Takes the first line this test logged under the stub's tag, which is in the stub's
		// "gameObject method message" form.
		return ShadowLog.getLogsForTag("UnityPlayer").get(0).msg;
	}

}
