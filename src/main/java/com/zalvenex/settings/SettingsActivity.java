/*
 * Settings screen that lists the stored localities, lets the user add, edit, delete and pick a
 * favourite, and shows the unit system and language choices. onStart reloads localities each time
 * the screen becomes visible and reads Preferences on the first start only. populateListLocation
 * rebuilds the rows from the database and selects the favourite row again. Favourite, unit and
 * language changes stay in fields and widgets until acceptAndQuit writes them to Preferences.
 * Edits and deletions of localities go straight to the database.
 */
package com.zalvenex.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.zalvenex.db.LocaliteDB;
import com.zalvenex.db.PrevisionJourDB;
import com.zalvenex.fishnpeche.Preferences;
import com.zalvenex.fishnpeche.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private ImageButton btnSettingAddLocation;
	private ImageButton btnSettingInfoLocation;
	private ImageButton btnSettingFavoriteLocation;
	private ImageButton btnSettingDeleteLocation;
	private ListView lvSettingLocalites;
	private RadioButton radioSettingUniteInternational;
	private RadioButton radioSettingUniteImperial;
	private Spinner spSettingLangue;
	private ImageButton btnSettingAccept;
	private ImageButton btnSettingCancel;
	
	
	private List<LocaliteDB> listLocalite = null ;
	
	private Preferences prefs = null;
	
	/**
	 * Database ID of the favourite, which is what Preferences stores. favoriteLocationIndex is its
	 * position in listLocalite and is set again each time the list is rebuilt.
	 */
	private int favoriteLocationID = -1;
	private int favoriteLocationIndex = -1;
	
	/**
	 * The current selection, set by row clicks and reset to the favourite row on every rebuild
	 * that finds it.
	 */
	private LocaliteDB selectedLocalite = null;	
	private int selectedLocaliteIndex = -1;
	
	private final int localitePropertiesDialogRequest = 0 ;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		btnSettingAddLocation = (ImageButton) findViewById(R.id.btnSettingAddLocation);
		btnSettingAddLocation.setOnClickListener(this);

		
		btnSettingInfoLocation = (ImageButton) findViewById(R.id.btnSettingInfoLocation);
		btnSettingInfoLocation.setOnClickListener(this);
		
		lvSettingLocalites = (ListView) findViewById(R.id.lvSettingLocalites);
		
		btnSettingFavoriteLocation = (ImageButton) findViewById(R.id.btnSettingFavoriteLocation);
		btnSettingFavoriteLocation.setOnClickListener(this);
		
		btnSettingDeleteLocation = (ImageButton) findViewById(R.id.btnSettingDeleteLocation);
		btnSettingDeleteLocation.setOnClickListener(this);
		
		
		radioSettingUniteInternational = (RadioButton) findViewById(R.id.radioSettingUniteInternational);
		radioSettingUniteInternational.setOnClickListener(this);
		
		radioSettingUniteImperial = (RadioButton) findViewById(R.id.radioSettingUniteImperial);
		radioSettingUniteImperial.setOnClickListener(this);
		
		spSettingLangue = (Spinner) findViewById(R.id.spSettingLangue);
		
		btnSettingAccept = (ImageButton) findViewById(R.id.btnSettingAccept);
		btnSettingAccept.setOnClickListener(this);
				
		btnSettingCancel = (ImageButton) findViewById(R.id.btnSettingCancel);
		btnSettingCancel.setOnClickListener(this);
		
		
	}
	
	
	
	@Override
	public void onStart()
	{
	    super.onStart();
	    
	    
	    listLocalite = LocaliteDB.queryAllFromDB();
	    
	    // Preferences are read on the first start only, so a favourite, unit system or language
	    // chosen but not yet accepted stays after visiting another screen.
	    if (prefs != null)
	    {
	    	populateListLocation();
	    	return;
	    }
		prefs = new Preferences(this);
		// The favourite ID must be known before the first rebuild, because populateListLocation
		// marks rows by comparing against it.
		favoriteLocationID = prefs.getLocaliteID();
		
	    populateListLocation();
	    
	    
	    
	    int metric  = prefs.getMetricSystem();
	    
	    if(metric == Preferences.METRIC_IMP)
	    {
	    	radioSettingUniteImperial.setChecked(true);
	    }
	    else
	    {
	    	radioSettingUniteInternational.setChecked(true);
	    }
	    
	    populateSpinnerLangue();

	}
	
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		
		return true;
	}
	
	
	
	
	/**
	 * Clears the adapter, re-queries every locality and builds one string map per row for
	 * AdapterListViewLocalite. The selection and favourite fields are assigned only when a row's
	 * ID equals favoriteLocationID; otherwise they keep their earlier values.
	 */
	private void populateListLocation()
	{
		lvSettingLocalites.setAdapter(null);
		
		listLocalite = LocaliteDB.queryAllFromDB();
		
		ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();

		
	    for (int i = 0; i < listLocalite.size(); i++)
	    {
	    	LocaliteDB localite = listLocalite.get(i);
	    	
	        HashMap<String, String> hm = new HashMap<String,String>();
	       
	        hm.put("Nom", localite.getName());
	        
	        // For latitude 48.3904, longitude -4.4861 and offset 30, this yields " (48.39 , -4.49)
	        // 30".
	        String strTmp = String.format( " (%3.2f , %3.2f) %d"  , localite.getLatitude(), localite.getLongitude(), localite.getMareeOffset());
	        
	        hm.put("description", strTmp);
	      
	        hm.put("Fav", "false");
	        
	        hm.put("Sel", "false");
	        
	        // The favourite row is marked both as favourite and as selected, so the selection
	        // returns to it after each rebuild.
	        if(localite.getID() == favoriteLocationID)
	        {
	        	selectedLocaliteIndex = i;
	        	favoriteLocationIndex = i;
	        	selectedLocalite = localite;
	        	hm.put("Fav", "true");
	        	
	        	hm.put("Sel", "true");
	        }
	        
	       
	        listData.add(hm);
	    }
		
		    
	    // SimpleAdapter requires these key and view-ID arrays, though the custom getView fills the
	    // same three views itself.
	    String[] lstView = {"Fav","Nom","description"};
	    int[] rowViewInt = {R.id.ivLocalitePropertiesFavorite,R.id.tvLocalitePropertiesName,R.id.tvLocalitePropertiesDescription};	

	   
	    
	    AdapterListViewLocalite dataAdapter = new AdapterListViewLocalite(this, listData , R.layout.row_listview_localite , lstView , rowViewInt );
	    dataAdapter.setFavoriteLocalite(selectedLocaliteIndex);
	    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    lvSettingLocalites.setAdapter(dataAdapter);
	    lvSettingLocalites.setOnItemClickListener(this);
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		switch(parent.getId())
        {
            case R.id.lvSettingLocalites:
            {  
            	// Only valid positions change the selection; otherwise selectedLocalite is cleared
            	// and the index keeps its last value.
            	if(position > -1 && position < listLocalite.size())
            	{
                	selectedLocalite = listLocalite.get(position);
                	selectedLocaliteIndex = position;
            	}
            	else 
            	{
            		selectedLocalite = null;
            	}
            	
            	// Only the currently visible child views are repainted. The "Sel" strings in the
            	// adapter data still mark the favourite row when rows are redrawn.
            	for(int i = 0; i < parent.getChildCount(); i++)
            	{
            		parent.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
            	}
            	
            	view.setBackgroundColor(Color.LTGRAY);
        	               
                break;
            }
        
        }
		
	}
	
	
	
	public void populateSpinnerLangue()
	{
		
		 ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Preferences.disponiblesLangues);
			
		 spSettingLangue.setAdapter(dataAdapter);
		 
		 spSettingLangue.setSelection(prefs.getLangueID());
		 
	}
	
	
	

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
        {
	            case R.id.btnSettingDeleteLocation:
	            {  
	            	deleteLocation();
	            	
	                break;
	            }
	            case R.id.btnSettingAddLocation:
	            {  
	            	addLocation();
	            	
	                break;
	            }
	            case R.id.btnSettingInfoLocation:
	            {  
	            	infoLocation();
	            	
	                break;
	            }
            case R.id.btnSettingFavoriteLocation:
            {  
            	favoriteLocation();
            	
                break;
            }
	            
            case R.id.btnSettingCancel:
            {
            	cancelAndQuit();
            	
                break;
            }
            case R.id.btnSettingAccept:
            {
            	acceptAndQuit();
            	
                break;
            }
            case R.id.spSettingLangue:
            {
            	selectLangue();
            	
                break;
            }
            case R.id.radioSettingUniteInternational:
            {
            	radioSettingUniteInternational.toggle();
            	
                break;
            }
            case R.id.radioSettingUniteImperial:
            {
            	radioSettingUniteImperial.toggle();
            	
                break;
            }
        }

	}
	
	
	
	private void addLocation()
	{
		Intent intentGoogleMap = new Intent(this, GoogleMapLocationActivity.class);
		// No result is awaited. The map screen inserts the new locality itself, and onStart
		// reloads the list when this screen returns.
		startActivity(intentGoogleMap);
	}
	
	
	private void infoLocation()
	{
		Intent intent = new Intent(this, LocationPropertiesDialog.class);
        // selectedLocalite may be null, in which case the dialog starts from a new LocaliteDB.
        intent.putExtra("Localite", selectedLocalite);
        startActivityForResult(intent, localitePropertiesDialogRequest);
	}
	
	
	private void favoriteLocation()
	{
		// The new favourite is kept only in memory until Accept. The rebuild below moves the star
		// and the selection highlight to it.
		if(selectedLocaliteIndex != favoriteLocationIndex)
		{
			favoriteLocationID = listLocalite.get(selectedLocaliteIndex).getID();
			favoriteLocationIndex = selectedLocaliteIndex;
			populateListLocation();
			// Forces the visible rows to be redrawn from the new adapter.
			lvSettingLocalites.invalidateViews();
			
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
                    	LocaliteDB localite = (LocaliteDB) data.getSerializableExtra("Localite");
                    	// upDate writes the edited name and offset to the database, and the
                    	// rebuild then shows the new values.
                    	localite.upDate();
                    	populateListLocation();

                    	super.onActivityResult(requestCode, resultCode, data);
                    	break;
                    }
                    default:
                    {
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
	
	
	
	
	
	
	private void deleteLocation()
	{
		
	 	// The favourite cannot be deleted. Because each rebuild selects the favourite, a delete
	 	// only proceeds after the user clicks another row.
	 	if(selectedLocaliteIndex == favoriteLocationIndex)
    	{
    		String strTmp = getResources().getString(R.string.message_NePeuxPasSupprimerFavorite);
    		Toast.makeText(this, strTmp, Toast.LENGTH_LONG).show();
    	}
    	else 
    	{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			
			alertDialogBuilder.setTitle(getResources().getString(R.string.Texte_Supprimer));
			
			String strTmp = String.format("%s\n%s",getResources().getString(R.string.Texte_VoulezVousSupprimer), selectedLocalite.getName());
			
			
			// set dialog message
			alertDialogBuilder
				.setMessage(strTmp)
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.Texte_Oui) ,new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog,int id) 
					{
						
						// Forecasts tied to the locality's ID are removed first, then the locality
						// row itself.
						PrevisionJourDB.deleteAllForLocality(selectedLocalite.getID());
						selectedLocalite.deleteFromDB();
						// The deleted row is no longer selected; the rebuild selects the favourite.
						selectedLocalite = null;
						selectedLocaliteIndex = -1;
						// The rebuild selects the favourite row again when it is found.
						populateListLocation();
						dialog.cancel();
						
					}
				})
			  .setNegativeButton( getResources().getString(R.string.Texte_Non),new DialogInterface.OnClickListener() 
			  {
				public void onClick(DialogInterface dialog, int id) 
				{
					dialog.cancel();
				}
			  });
	 
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
	 
				// show it
				alertDialog.show();
			}
		
 	
	}
 
	
	private void selectLangue()
	{
		
	}
	
	
	/**
	 * The only place the favourite ID, the unit system and the language are written to
	 * Preferences; the activity finishes afterwards.
	 */
	private void acceptAndQuit()
	{
		prefs.setLocaliteID(favoriteLocationID);
		
		if(radioSettingUniteInternational.isChecked())
		{
			prefs.setMetricSystem(Preferences.METRIC_SI);
		}
		else 
		{
			prefs.setMetricSystem(Preferences.METRIC_IMP);
		}

		
		int langue = spSettingLangue.getSelectedItemPosition();
		
		// getSelectedItemPosition returns -1 when nothing is selected, so only positions that
		// index the language array are saved.
		if(langue>-1&&langue<Preferences.disponiblesLangues.length)
		{
			prefs.setLangue(langue);
		}
		
		
		finish();
	}


	
	/**
	 * Nothing has been written to Preferences since the screen opened, so finishing discards the
	 * favourite, unit and language choices.
	 */
	private void cancelAndQuit()
	{
		finish();
		
	}

	
}
