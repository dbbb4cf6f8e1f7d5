/*
 * Lets the user choose a point on a map, either from the device's location fixes or by tapping,
 * and turns it into a new locality with an empty name and a zero tide offset. onCreate sets up the
 * map through initGoogleMap, which first checks Play Services, and then wires the two buttons. The
 * two map listeners and the Add button share latlonCurrent. Add opens LocationPropertiesDialog for
 * the point. When that dialog returns RESULT_OK, the returned locality is inserted into the
 * database and this screen closes.
 */
package com.zalvenex.settings;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zalvenex.db.LocaliteDB;
import com.zalvenex.fishnpeche.Localite;
import com.zalvenex.fishnpeche.R;

public class GoogleMapLocationActivity extends FragmentActivity  implements View.OnClickListener	
{ 

	GoogleMap googleMap = null;
	
	ImageButton btnGoogleMapAddLocation = null;
	ImageButton btnGoogleMapCancel = null;
	
	/**
	 * Stays null until the first location fix or map tap; the Add button refuses to continue while
	 * it is null.
	 */
	LatLng latlonCurrent = null;
	
	EditText etLocaliteOffsetMaree = null;
	
	/**
	 * Request code that onActivityResult matches to recognise the properties dialog's reply.
	 */
	private final int localitePropertiesDialogRequest = 0 ;
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Android requires window features to be requested before setContentView, so this call
		// must stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_location_googlemap);

	    // If Play Services is unsupported, initGoogleMap calls finish(), but onCreate still goes
	    // on to wire the buttons.
	    initGoogleMap();
	    
	    btnGoogleMapAddLocation = (ImageButton) findViewById(R.id.btnGoogleMapAddLocation);
	    btnGoogleMapAddLocation.setOnClickListener(this);
	    
	    btnGoogleMapCancel = (ImageButton) findViewById(R.id.btnGoogleMapCance);
	    btnGoogleMapCancel.setOnClickListener(this);

	}

	/**
	 * Returns true only when Play Services reports SUCCESS. A recoverable error shows the system
	 * dialog, and any other error logs and finishes the activity; both cases return false.
	 */
	private boolean checkPlayServices()
	{
		boolean ret = true;
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(GoogleMapLocationActivity.this);
		
		if (resultCode != ConnectionResult.SUCCESS)
		{
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
			{
				// 9000: request code for the Play Services resolution dialog
				GooglePlayServicesUtil.getErrorDialog(resultCode, GoogleMapLocationActivity.this, 9000).show();
			}
			else 
			{
				Log.i("GooglePlayServices", "This device is not supported.");
				finish();
			}
			
			ret = false;
		}


		return ret;
	}


	public void  initGoogleMap()
	{
		if(checkPlayServices() == true)
		{
			SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		    // getMap can return null, for example when the map is not ready. Then only a toast is
		    // shown, no listeners are set, and latlonCurrent stays null.
		    googleMap = supportMapFragment.getMap();


	    	if (googleMap == null)
	    	{
	    		String strTmp = getResources().getString(R.string.message_NePeuxPasAccederAGoogleMap);
	    		Toast.makeText(this, strTmp, Toast.LENGTH_LONG).show();
	    	}
	    	else 
	    	{
	    		googleMap.setMyLocationEnabled(true);
	    		
	    		UiSettings uiSettings  = googleMap.getUiSettings();
	    		uiSettings.setCompassEnabled(true);
	    		uiSettings.setMyLocationButtonEnabled(true);
	    		uiSettings.setZoomControlsEnabled(true);
	    		uiSettings.setZoomGesturesEnabled(true);
	    		
	    		

	    		// Until a point is picked by click, each location fix replaces the previous marker
	    		// and becomes latlonCurrent.
	    		googleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener()
	    		{

					@Override
					public void onMyLocationChange(Location location)
					{
						googleMap.clear();
						// Each fix overwrites the chosen point, so Add uses the most recent
						// location until the user taps the map.
						latlonCurrent = new LatLng(location.getLatitude(), location.getLongitude());
						googleMap.addMarker(new MarkerOptions().position(latlonCurrent)
								.title(getResources().getString(R.string.current_Location))
								.snippet(getResources().getString(R.string.snniper_Location))).showInfoWindow();
					}

				});

	    		
	    		googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener()
	    		{			
	    			@Override
	    			public void onMapClick(LatLng point)
	    			{

	    				// Clearing first leaves a single picked marker, and it also removes the
	    				// current-location marker. Later fixes no longer replace the picked point.
	    				googleMap.clear();
	    				googleMap.setOnMyLocationChangeListener(null);

	    				googleMap.addMarker(new MarkerOptions().position(point)
	    						.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
	    						.draggable(true));
	    				
	    				// The tapped point becomes the chosen point.
	    				latlonCurrent = point;
	    			}
	    		});
	    	} 
		}

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		
		return true;
	}



	/*************************************************************************************************/
	/**	Appelée lorsqu'un bouton est appuyé															**/
	/*************************************************************************************************/
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
	    {
	        case R.id.btnGoogleMapAddLocation:
	        {
	        	// Without a fix or a tap there is nothing to save, so only a toast is shown.
	        	if(latlonCurrent == null)
	        	{
	        		int duration = Toast.LENGTH_SHORT;
	    			String message = getResources().getString(R.string.message_MarquezPositionAvant);			
	    			Toast toast = Toast.makeText(this, message, duration);
					toast.show();
	        	}
	        	else 
	        	{
		        	Localite loc = new Localite();
		        	// The empty name forces the user to type one, because the properties dialog
		        	// rejects blank names. The offset starts at 0 in the dialog's field.
		        	loc.setName("");
		        	loc.setLatitude(latlonCurrent.latitude);
		        	loc.setLongitude(latlonCurrent.longitude);
		        	loc.setMareeOffset(0);
		        	
		            Intent intent = new Intent(this, LocationPropertiesDialog.class);
		            intent.putExtra("Localite", loc);
		            startActivityForResult(intent, localitePropertiesDialogRequest);
				}
	        	
	        	
	            break;
	        }
	        
	        case R.id.btnGoogleMapCance:
	        {
	        	finish();
	            break;
	        }
	     
		}
	}
	
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{       
        switch (requestCode)
        {
            case localitePropertiesDialogRequest :
            {
                switch (resultCode)
                {
                    case Activity.RESULT_OK:
                    {	  
                    	// The dialog sends the edited object back under the same "Localite" key.
                    	// addToDB inserts it as a new row. After finish, the settings screen's
                    	// onStart reloads the list and shows it.
                    	LocaliteDB localite = (LocaliteDB) data.getSerializableExtra("Localite");
                    	localite.addToDB();
                    	
                    	finish();
                    
                    	super.onActivityResult(requestCode, resultCode, data);
                    	break;
                    }
                    default:
                    {
                    	// A cancelled dialog leaves the map open, so the user can pick another
                    	// point and try again.
                    	super.onActivityResult(requestCode, resultCode, data);
                    	break;
                    }
                }
                break;
            }
            default:
            {  
            	super.onActivityResult(requestCode, resultCode, data);
            	break;
            }
        }
        
    }

	
}
