/*
 * A support-library Fragment with no layout; onCreate only calls the default.
 */
package com.zalvenex.fishnpeche;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class NoPrevisionFragment extends Fragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
