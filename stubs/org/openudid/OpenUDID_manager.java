package org.openudid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Replacement for OpenUDID's manager: the first sync makes a random id and keeps it in the
 * context's SharedPreferences, later syncs give it back.
 */
public class OpenUDID_manager {

	private static String openUDID;

	public static void sync(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("openudid", Context.MODE_PRIVATE);
		openUDID = preferences.getString("openudid", UUID.randomUUID().toString());
		preferences.edit().putString("openudid", openUDID).commit();
	}

	public static boolean isInitialized() {
		return openUDID != null;
	}

	public static String getOpenUDID() {
		return openUDID;
	}

}
