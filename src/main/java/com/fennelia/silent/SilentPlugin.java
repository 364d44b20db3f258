/*
 * Supplies a persistent device identifier. getPlatformDeviceId reads a DeviceId property from
 * .fennelia/device-data.properties on external storage. Only when that is null or empty does it
 * generate an id with OpenUDID and write it back to the same file. Reading and writing check the
 * storage state separately, so on a read-only mount a generated id is returned but not saved.
 * Failures are logged and end in a null id rather than an exception.
 */
package com.fennelia.silent;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.fennelia.common.AppHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.openudid.OpenUDID_manager;

public class SilentPlugin {

	/**
	 * Static poll counter, reset to zero before each wait loop in generateDeviceId.
	 */
	private static int count = 0;
	private static final String module = SilentPlugin.class.getName();
	/**
	 * Milliseconds per sleep while waiting for OpenUDID to initialize.
	 */
	private final static long sleepTime = 20; 

	public static String getPlatformDeviceId() {
		String deviceId = getDeviceId();
		
		// An empty stored value is treated like a missing one, so it triggers regeneration.
		if(deviceId != null && !deviceId.equals("")) {
			Log.i(module, "Already platform device registered: deviceId = "+deviceId);
		} else {
			deviceId = generateDeviceId();
			// A null id is not stored, so the next call tries to generate again.
			if(deviceId != null) {
				storeDeviceId(deviceId);		
			} else {
				Log.e(module, "Can't generate a device Id");
			}
		}
		return deviceId;
	}

	/**
	 * Reads the DeviceId from the properties file on external storage.
	 * Returns null if the storage is not readable or the file does not exist.
	 */
	private static String getDeviceId() {
		String deviceId = null;
		if(isExternalStorageReadable()) {
			File path = Environment.getExternalStorageDirectory();
			File file = new File(path.getAbsolutePath()+"/.fennelia/device-data.properties");
			if(file.exists()) {
				InputStream inputFile = null;
				Properties properties = new Properties();
				try {
					inputFile = new FileInputStream(file);
				} catch (Exception e) {}
				// If the file stream could not be opened, the class resource is tried; if that is
				// also null, load throws, the exception is swallowed, and the empty properties
				// give a null id.
				try {
					if(inputFile == null) {
						inputFile = SilentPlugin.class.getResourceAsStream("device-data.properties");
					}
					properties.load(inputFile);
					inputFile.close();
				} catch (Exception e) {}
				deviceId = properties.getProperty("DeviceId");
			} else {
				//If file not found, will return null as the deviceId
				Log.e(module, "File device-data.properties not exists.");
			}
		} else {
			Log.e(module, "External storage is not readable.");
		}
		return deviceId;
	}

	/**
	 * Store a new DeviceId in persistence
	 * @param deviceId The DeviceId that will be saved
	 */
	private static void storeDeviceId(String deviceId) {
		if(isExternalStorageWritable()) {
			File rootFile = Environment.getExternalStorageDirectory();
			File file = new File(rootFile.getAbsolutePath()+"/.fennelia");
			// mkdirs is attempted only when the directory does not exist yet.
			if(file.exists() || file.mkdirs()) {
				file = new File(file, "device-data.properties");
				try {
					Properties properties = new Properties();
					properties.setProperty("DeviceId", deviceId);
					OutputStream fileOutput = new FileOutputStream(file);
			        properties.store(fileOutput, "Device-data properties");
					fileOutput.close();
				} catch (FileNotFoundException fileException) {
					fileException.printStackTrace();
					Log.i(module, "File device-data not found. Did you add a WRITE_EXTERNAL_STORAGE permission to the manifest?");
				} catch (IOException writeException) {
					Log.e(module, "Error writing device-data: " + writeException.getMessage()); 
				}
			} else {
				Log.e(module, "Directory Fennelia not created");
			}
		} else {
			Log.e(module, "External storage is not writable.");
		}
	}
	
	private static String generateDeviceId() {
		String deviceId = null;
		try {
			Activity activity = AppHelper.getActivity();			
			if(!OpenUDID_manager.isInitialized()) {				
				OpenUDID_manager.sync(activity);
				// Polls in 20 ms steps until the counter reaches 50, about one second.
				count = 0;
				while(!OpenUDID_manager.isInitialized()) {
					// The post-increment compares the old value, so counts 0 to 49 each sleep once
					// (50 × 20 ms = 1000 ms) before the break.
					if(count++ != 50) {
						Thread.sleep(sleepTime);
					} else {
						break;
					}						
				}
			}
			// Runs whether or not the wait above ended with OpenUDID initialized.
			deviceId = OpenUDID_manager.getOpenUDID();
		} catch(Exception ex) {
			Log.e(module, "Error generating device Id: "+ex.getMessage());
		}
		return deviceId;
	}

	/* Checks if external storage is available for read and write */
	private static boolean isExternalStorageWritable() {
	    String state = Environment.getExternalStorageState();
	    // Only a fully mounted state counts as writable; MEDIA_MOUNTED_READ_ONLY returns false
	    // here but true in isExternalStorageReadable.
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        return true;
	    }
	    return false;
	}

	/* Checks if external storage is available to at least read */
	private static boolean isExternalStorageReadable() {
	    String state = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED.equals(state) ||
	        Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	        return true;
	    }
	    return false;
	}

}
