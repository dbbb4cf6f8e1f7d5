/*
 * Shows a full-screen, swipeable forecast for one locality. onCreate shows the locality name, then
 * builds a ForecastPagerAdapter from the locality id, whose pages come from the forecasts it
 * finds. Each page selection passes the new index to that adapter, which uses it to pick a long or
 * short title. Back starts MainActivity before the default handling.
 */
package com.zalvenex.fishnpeche;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvenex.settings.SettingsActivity;

public class ForecastActivity extends FragmentActivity implements OnPageChangeListener {

	//Properties
	private ForecastPagerAdapter pagerAdapter = null;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		//create ui
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forecast);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Locailité Name
		TextView tvLocaliteName = (TextView) findViewById(R.id.TVLocaliteName);
		// The launching intent must carry extras; the name comes from "localiteName" and the id
		// from "localiteID", which falls back to 0.
		String LocaliteName = getIntent().getExtras().getString("localiteName");
		tvLocaliteName.setText(LocaliteName);
		// Titre
		PagerTabStrip pagerTabStrip = (PagerTabStrip) this.findViewById(R.id.pager_title_strip);
		pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		pagerTabStrip.setTextSpacing(10);
		// Set up ViewPager and Adapter
		ViewPager pager = (ViewPager) this.findViewById(R.id.pager_forcast);
		FragmentManager fm = getSupportFragmentManager();
		int localiteID = getIntent().getExtras().getInt("localiteID", 0);
		pagerAdapter = new ForecastPagerAdapter(fm, localiteID);
		pager.setAdapter(pagerAdapter);
		// Page selection has to reach the adapter so that getPageTitle shows the full date only on
		// the current page.
		pager.setOnPageChangeListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Nothing is inflated here, so the menu has no items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		switch (item.getItemId()) {
		// Settings opens SettingsActivity and consumes the event; any other item goes to the
		// default handling.
		case R.id.action_settings:
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			ret=true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	// Clique sur bouton back 
	@Override 
	public void onBackPressed() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		super.onBackPressed();
	}


	//Override onPageListener
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Rien à faire
	}

	@Override
	public void onPageSelected(int position) {
		ViewPager pager = (ViewPager) this.findViewById(R.id.pager_forcast);
		// This local variable shadows the field but refers to the adapter set on the pager in
		// onCreate.
		ForecastPagerAdapter pagerAdapter = (ForecastPagerAdapter) pager.getAdapter();
		pagerAdapter.set_current_position(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Rien à faire
	}
}
