package com.zalvenex.utils;

import android.util.Log;

/**
 * Writes the application's messages to the Android log under one tag.
 */
public class LogMessage {
	private static final String TAG = "FishNPeche";

	public static void Error(String message) {
		Log.e(TAG, message);
	}

	public static void Info(String message) {
		Log.i(TAG, message);
	}
}
