/*
 * Edits the name and tide offset of a locality received in the "Localite" extra and shows its
 * coordinates without letting them be changed. On accept it checks the fields and returns the same
 * object, updated, under the same key with RESULT_OK. The caller decides what to do with it: the
 * map screen inserts it and the settings screen updates it. When no extra is given, it starts from
 * a new LocaliteDB.
 */
package com.zalvenex.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvenex.db.LocaliteDB;
import com.zalvenex.fishnpeche.R;

public class LocationPropertiesDialog extends Activity implements View.OnClickListener
{

	private LocaliteDB currentLocalite = null;
	
	private ImageButton btnLocationAccept;
	private ImageButton btnLocationCancel;
	
	private EditText etLocationName;
	private EditText etLocationTidesOffset;
	private TextView tvLocationCoordinates; 
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.dilaog_location_properties);
		
		
		// getSerializableExtra returns null when the extra is absent or was put as null, as
		// happens when the settings screen has no selected locality.
		currentLocalite = (LocaliteDB)getIntent().getSerializableExtra("Localite");
		
		if(currentLocalite == null)
		{
			currentLocalite = new LocaliteDB();
		}
		
		tvLocationCoordinates = (TextView) findViewById(R.id.tvLocationCoordinates);
		// %3.2f keeps two decimals, and 3 is only a minimum width, so a latitude of 48.3904 shows
		// as 48.39 and a longitude of -4.4861 shows as -4.49.
		String strTmp = String.format( "%s ( %3.2f , %3.2f )"  ,getResources().getString(R.string.libelle_Coordonnees), currentLocalite.getLatitude(), currentLocalite.getLongitude());
		tvLocationCoordinates.setText(strTmp);
		
		
		etLocationName = (EditText) findViewById(R.id.etLocationName); 
		etLocationName.setText(currentLocalite.getName());
		
		etLocationTidesOffset = (EditText ) findViewById(R.id.etLocationTidesOffset);
		etLocationTidesOffset.setText(String.valueOf(currentLocalite.getMareeOffset()));
		
	    btnLocationAccept =  (ImageButton) findViewById(R.id.btnLocationAccept);
	    btnLocationAccept.setOnClickListener(this);
	    
	    btnLocationCancel = (ImageButton) findViewById(R.id.btnLocationCancel);
	    btnLocationCancel.setOnClickListener(this);
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		
		int id = item.getItemId();

		if (id == R.id.action_settings)
		{
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
        {
            case R.id.btnLocationCancel:
            {
            	finish();
                break;
            }
            case R.id.btnLocationAccept:
            {
            	
            	String name = etLocationName.getText().toString();
            	// Trimming means "  Brest " is stored as "Brest", and a name made only of spaces
            	// becomes empty and is rejected below.
            	name = name.trim();
            	
            	if(name.isEmpty())
            	{
            		String strTmp = getResources().getString(R.string.message_NomdeLocaliteVide);
            		Toast.makeText(this, strTmp, Toast.LENGTH_LONG).show();
            		// Leaving the switch without finishing keeps the dialog open so the user can
            		// correct the name.
            		break;
            	}
  
            
            	// An unchanged name skips the duplicate lookup, so editing only the offset of an
            	// existing locality does not collide with itself. A new locality from the map
            	// screen has an empty name, so its non-empty name is checked.
            	if((!name.equals(currentLocalite.getName()))&&LocaliteDB.existsWithSameName(name))
            	{
            		String strTmp = getResources().getString(R.string.message_LocaliteExistante);
            		Toast.makeText(this, strTmp, Toast.LENGTH_LONG).show();
            		break;
            	}
            	
            	
            	
            	// -10000 lies outside the allowed range, so if parsing fails the range test below
            	// also fails.
            	int mareeOffset = -10000;
            	boolean allOK = true;
            	
            	try{
            		// Integer.valueOf throws NumberFormatException for empty text, decimals such
            		// as "1.5" or values beyond int range.
            		mareeOffset =  Integer.valueOf(etLocationTidesOffset.getText().toString());
            	}
            	catch(NumberFormatException e)
            	{
            		allOK = false;
            	}
            	
            	// The bounds are inclusive: 2400 and -2400 are accepted, while 2401 is rejected
            	// with the same message as unparsable text.
            	if((mareeOffset<-2400)||(mareeOffset>2400))
            		allOK = false;
            		
            	
            	if(allOK)
            	{
                	currentLocalite.setName(name);
                	currentLocalite.setMareeOffset(mareeOffset);
                	
                	Intent data = new Intent();
                
                	data.putExtra("Localite", currentLocalite);
                	// RESULT_OK together with the "Localite" extra is what both callers'
                	// onActivityResult look for before writing to the database.
                	setResult(RESULT_OK, data);
                	finish();
            	}
            	else 
            	{
            		String strTmp = getResources().getString(R.string.message_MauvaisFormatHeure);
            		Toast.makeText(this, strTmp, Toast.LENGTH_LONG).show();
            	}
            	
            	break;
            }
        }

	}
	
}
