/*
 * Checks how SilentPlugin.getPlatformDeviceId keeps a device id in a properties file on external
 * storage. A new id is stored and given back, and an empty stored id is replaced. A read-only
 * mount reads the id but never writes it. With no activity and no OpenUDID id, it gives null. Each
 * test starts with Unity's activity set and storage mounted.
 */
package com.fennelia.silent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Environment;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openudid.OpenUDID_manager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SilentPluginTest {

	private File file;

	@Before
	public void setUp() {
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// This is where the id is expected to live; store() and stored() write and read this file
		// directly.
		file = new File(Environment.getExternalStorageDirectory(), ".fennelia/device-data.properties");
	}

	@Test
	public void storesANewIdAndGivesItBack() throws Exception {
		String deviceId = SilentPlugin.getPlatformDeviceId();
		// 36 characters is the length of a UUID's text form, which is what the OpenUDID stub
		// makes.
		assertEquals(36, deviceId.length());
		assertEquals(deviceId, stored());
		assertEquals(deviceId, SilentPlugin.getPlatformDeviceId());
	}

	@Test
	public void replacesAStoredEmptyId() throws Exception {
		store("");
		assertEquals(SilentPlugin.getPlatformDeviceId(), stored());
		assertEquals(36, stored().length());
	}

	@Test
	public void readOnlyMountReadsTheIdAndStoresNothing() throws Exception {
		store("stored-id");
		// Set after storing, so that only getPlatformDeviceId sees the read-only state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertEquals("stored-id", SilentPlugin.getPlatformDeviceId());
		// With the file gone and writes barred, a fresh id still comes back but no file is
		// written.
		file.delete();
		assertEquals(36, SilentPlugin.getPlatformDeviceId().length());
		assertFalse(file.exists());
	}

	@Test
	public void noActivityBeforeAnyIdGivesNullAndStoresNothing() throws Exception {
		// Reflection clears the OpenUDID stub's static id, which earlier calls may have set, so
		// that no id exists yet.
		Field openUDID = OpenUDID_manager.class.getDeclaredField("openUDID");
		openUDID.setAccessible(true);
		openUDID.set(null, null);
		UnityPlayer.currentActivity = null;
		assertNull(SilentPlugin.getPlatformDeviceId());
		assertFalse(file.exists());
	}

	private void store(String deviceId) throws Exception {
		file.getParentFile().mkdirs();
		// Writes the file in properties form under the key DeviceId, the same key stored() reads.
		Files.write(file.toPath(), ("DeviceId=" + deviceId).getBytes());
	}

	private String stored() throws Exception {
		Properties properties = new Properties();
		properties.load(new FileReader(file));
		return properties.getProperty("DeviceId");
	}

}
