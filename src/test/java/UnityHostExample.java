/*
 * Acts as Unity's host under Robolectric. It sets a host activity as Unity's current one, mounts
 * external storage and prints the device id. It then starts Google sign-in and drives the started
 * login activity by hand.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import com.fennelia.sdk.social.google.FenneliaSDKGoogle;
import com.fennelia.sdk.social.google.GoogleLoginActivity;
import com.fennelia.silent.SilentPlugin;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part, an example and not a test: mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void run() {
		// Sends Android log output, including the lines the UnityPlayer stub logs, to the console.
		ShadowLog.stream = System.out;
		Activity unity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = unity;
		// With storage mounted, the device id can be kept on external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		System.out.println("Device id: " + SilentPlugin.getPlatformDeviceId());
		FenneliaSDKGoogle.init("example-client-id");
		FenneliaSDKGoogle.signIn();
		// Robolectric does not launch started activities, so the intent the host started is built
		// into the login activity here. setup() runs onCreate, whose connect reports success to
		// the log.
		Robolectric.buildActivity(GoogleLoginActivity.class, shadowOf(unity).getNextStartedActivity()).setup();
	}

}
