package com.zalvenex.db;

import android.content.Context;

/**
 * Gives every class the one DatabaseHelper over the application's SQLite database.
 */
public class DatabaseManager {

	private static DatabaseManager instance;

	private final Context context;
	private DatabaseHelper helper;

	private DatabaseManager(Context context) {
		this.context = context;
	}

	// A new application (a fresh start, or a fresh test) gets a new helper.
	public static void init(Context ctx) {
		Context app = ctx.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new DatabaseManager(app);
		}
	}

	public static DatabaseManager getInstance() {
		return instance;
	}

	public DatabaseHelper getHelper() {
		if (helper == null) {
			helper = new DatabaseHelper(context);
		}
		return helper;
	}
}
