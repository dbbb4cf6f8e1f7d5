/*
 * Passes each new selection of a spinner to the SessionActivity given at construction, as a list
 * position; when the selection disappears, nothing changes.
 */
package com.zalvenex.settings;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.zalvenex.fishing.SessionActivity;

/**
 * Listener of the session's place spinner: hands the chosen position to the SessionActivity.
 */
public class SpinLocationItemSelectedListener implements AdapterView.OnItemSelectedListener
{
	/**
	 * Must be a SessionActivity, because onItemSelected casts it and any other activity would
	 * throw ClassCastException there.
	 */
	private Activity activity;

	public SpinLocationItemSelectedListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		((SessionActivity) activity).setLocalitePosition(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
