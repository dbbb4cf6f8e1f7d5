package com.zalvenex.settings;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

/**
 * Listener of a place spinner. The choice is read from the spinner itself when it is needed, so
 * a selection changes nothing here.
 */
public class SpinLocationItemSelectedListener implements AdapterView.OnItemSelectedListener
{
	private Activity activity;

	public SpinLocationItemSelectedListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
}
