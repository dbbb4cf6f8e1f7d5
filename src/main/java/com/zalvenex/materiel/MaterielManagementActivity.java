/*
 * Hosts a ViewPager with a tab strip, whose pages and titles come from MaterielPagerAdapter.
 * onCreate hides the title bar, styles the strip, attaches the adapter and registers this activity
 * as page listener. Each page selection is passed to the adapter through set_current_position, and
 * the two scroll callbacks do nothing.
 */
package com.zalvenex.materiel;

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

import com.zalvenex.fishnpeche.R;

public class MaterielManagementActivity extends FragmentActivity 
										implements OnPageChangeListener
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Android requires window features to be requested before content is added, so this call
		// must precede setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_materiel);
		
		PagerTabStrip pagerTabStrip = (PagerTabStrip)findViewById(R.id.pagertabstrip_Materiel);
		
		// Tab titles are 12 dip; setTextSpacing takes 10 in pixels.
		pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		pagerTabStrip.setTextSpacing(10);
		
		// Get the ViewPager and set it's PagerAdapter so that it can display items
        ViewPager 			  pager 		 = (ViewPager) findViewById(R.id.pager_materiel);
        FragmentManager 	  fm 			 = getSupportFragmentManager();
        // The activity is passed as the Context that the adapter uses to read its tab titles.
        MaterielPagerAdapter pagerAdapter	 = new MaterielPagerAdapter(fm, this);
        
        pager.setAdapter(pagerAdapter);		
        
        pager.setOnPageChangeListener(this);
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        // Returns true without adding any items.
        return true;
    }            
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
    	return super.onOptionsItemSelected(item);
    }
    
    @Override
	public void onPageScrollStateChanged(int state) 
    {
	}    

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
	{	
		
	}

	@Override
	public void onPageSelected(int position) 
	{	
		 // Finds the pager again by id; the cast holds because onCreate set a MaterielPagerAdapter
		 // on it.
		 ViewPager 			  pager 		 	= (ViewPager) findViewById(R.id.pager_materiel);
		 MaterielPagerAdapter pager_adapter		= (MaterielPagerAdapter)pager.getAdapter();
	     
	     pager_adapter.set_current_position(position);
	     
	     
	}
}
