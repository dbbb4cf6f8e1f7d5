/*
 * Shows and edits one fishing session passed in through the intent extra "Session": its name,
 * place, start and end date and time, and the rigs (Ensemble) used, each with its count of casts,
 * retrieves and catches. The buttons open child screens for a result, and onActivityResult folds
 * each returned object into the session's lists, stores it through YamlDBHelper and rebuilds the
 * list. Each rebuild also saves the whole session through updateSession. The selected row, held in
 * equipementSelected and iequipementSelected, gates the info, delete, cast, retrieve and catch
 * actions, and a rebuild clears it. Retrieves and catches further need a cast that is still open
 * for the selected rig.
 */
package com.zalvenex.fishing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.zalvenex.db.LocaliteDB;
import com.zalvenex.fishnpeche.Preferences;
import com.zalvenex.fishnpeche.R;
import com.zalvenex.settings.SpinLocationItemSelectedListener;
import com.zalvenex.utils.FnPDateTime;
import com.zalvenex.yaml.Ensemble;
import com.zalvenex.yaml.Lancer;
import com.zalvenex.yaml.Prise;
import com.zalvenex.yaml.Ramener;
import com.zalvenex.yaml.Session;
import com.zalvenex.yaml.YamlDBHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import widget.EditTextDate;
import widget.EditTextTime;

/**
 * The activity is the click listener for all seven buttons. The item listener it registers on the
 * list in onCreate is replaced by the anonymous one set in upDateListView.
 */
public class SessionActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private Session 			sessionCourante = null;
	private int 				idSessionCourante = -1;
	/**
	 * ID of the place the spinner shows, set by populateSpinLocation and setLocalitePosition. It
	 * stays -1 when no place is stored.
	 */
	private int 				localiteID = -1;
	
	/**
	 * Request codes let onActivityResult tell which child screen returned, so each must differ
	 * from the others.
	 */
	private int					AddEquipementActivityRequest = 2;
	private int					InfoEquipementActivityRequest = 3;
	private int					addLancerActivityRequest = 4;
	private int					addRamenerActivityRequest = 5;
	private int					addPriseActivityRequest = 6;

	
	private ListView			listview = null;
	
	List<Ensemble> 				equipements = null;
	private Ensemble 			equipementSelected = null;
	/**
	 * Index of the selected row in equipements, or -1 when no row is selected. It is paired with
	 * equipementSelected and is the slot the info screen's result replaces.
	 */
	private int 				iequipementSelected = 0;

	private EditText  			etFishingSessionName = null;
	private Spinner 			spinFishingLocation = null;
	private EditTextDate 		etFishingDateDebut;
	private EditTextTime 		etFishingHeureDebut;
	private EditTextDate 		etFishingDateFin;
	private EditTextTime 		etFishingHeureFin;
	
	private ImageButton 		btnFishingAddCanne;
	private ImageButton 		btnFishingInfoCanne;
	private ImageButton 		btnFishingDelCanne;
	private ImageButton 		btnFishingAddLancer;
	private ImageButton 		btnFishingAddRamener;
	private ImageButton 		btnFishingAddPrise;
	private ImageButton 		btnFishingAccept;
	
	private List<LocaliteDB> 	listLocalite = null;
	private Preferences 		prefs = null;
	/**
	 * Preferred place ID from Preferences, used only when the session has no place of its own.
	 */
	private long 				defaultLocation = -1;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(getWindow().FEATURE_NO_TITLE);
		setContentView(R.layout.activity_session);
				
		// The caller must put a Session under "Session". Without it the cast yields null and the
		// next line throws.
		sessionCourante = (Session) getIntent().getSerializableExtra("Session");
		idSessionCourante = sessionCourante.getId();
		
		etFishingSessionName = (EditText) findViewById(R.id.etFishingSessionName);
		etFishingSessionName.setText(sessionCourante.getName());
		
		spinFishingLocation = (Spinner) findViewById(R.id.spinFishingLocation);
		populateSpinLocation();

		etFishingDateDebut = (EditTextDate) findViewById(R.id.etFishingDateDebut);
		etFishingDateDebut.setDate(sessionCourante.getDateDebut());
		etFishingHeureDebut = (EditTextTime) findViewById(R.id.etFishingHeureDebut);
		etFishingHeureDebut.setTime(sessionCourante.getDateDebut());
		btnFishingAddCanne = (ImageButton) findViewById(R.id.btnFishingAddCanne);
		btnFishingAddCanne.setOnClickListener(this);
		btnFishingInfoCanne = (ImageButton) findViewById(R.id.btnFishingInfoCanne);
		btnFishingInfoCanne.setOnClickListener(this);
		btnFishingDelCanne = (ImageButton) findViewById(R.id.btnFishingDelCanne);
		btnFishingDelCanne.setOnClickListener(this);

		listview = (ListView) findViewById(R.id.lvMaterielCanneMontees);
		listview.setOnItemClickListener(this);

		btnFishingAddLancer = (ImageButton) findViewById(R.id.btnFishingAddLancer);
		btnFishingAddLancer.setOnClickListener(this);
		btnFishingAddRamener = (ImageButton) findViewById(R.id.btnFishingAddRamener);
		btnFishingAddRamener.setOnClickListener(this);
		btnFishingAddPrise = (ImageButton) findViewById(R.id.btnFishingAddPrise);
		btnFishingAddPrise.setOnClickListener(this);
		
		etFishingDateFin = (EditTextDate) findViewById(R.id.etFishingDateFin);
		etFishingDateFin.setDate(sessionCourante.getDateFin());
		etFishingHeureFin = (EditTextTime) findViewById(R.id.etFishingHeureFin);
		etFishingHeureFin.setTime(sessionCourante.getDateFin());
		btnFishingAccept = (ImageButton) findViewById(R.id.btnFishingAccept);
		btnFishingAccept.setOnClickListener(this);
		
		// Besides filling the rows, this saves the session once with the values just put in the
		// fields, because upDateListView ends with updateSession.
		upDateListView();
		// The row an open info screen will replace is kept across a recreation.
		if (savedInstanceState != null){
			iequipementSelected = savedInstanceState.getInt("iequipementSelected");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("iequipementSelected", iequipementSelected);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any item, so the options menu stays empty.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	
	private void populateSpinLocation(){
		int iCurrent = 0;
		listLocalite = LocaliteDB.queryAllFromDB();
				
		prefs = new Preferences(this);
		defaultLocation = prefs.getLocaliteID();

		// The old adapter is detached first so the spinner never shows a stale list while it is
		// rebuilt.
		spinFishingLocation.setAdapter(null);
		List<String> list = new ArrayList<String>();
		for (int i=0 ; i < listLocalite.size() ; i++){
			LocaliteDB localite = listLocalite.get(i);
			list.add(localite.getName());
			// A session with no location falls back to the preferred location ID; otherwise it
			// matches by name. With no match the spinner shows index 0, and its listener then
			// sets localiteID to that place. With duplicate names the last match wins.
			if (sessionCourante.getLocalite() == null){
				if (localite.getID() == defaultLocation){
					localiteID = localite.getID();
					iCurrent = i;
				} 
			}else{
				if (localite.getName().equals(sessionCourante.getLocalite())){
					localiteID = localite.getID();
					iCurrent = i;
				}
			}
			
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinFishingLocation.setAdapter(dataAdapter);
		// Selecting iCurrent here is what later lets updateSession read the same place name back
		// and store it on the session.
		spinFishingLocation.setSelection(iCurrent);
		spinFishingLocation.setOnItemSelectedListener(new SpinLocationItemSelectedListener(this));
	}

	/** Keeps localiteID on the place at this position of the spinner, which lists listLocalite. */
	public void setLocalitePosition(int position){
		localiteID = listLocalite.get(position).getID();
	}
	
	/**
	 * Rebuilds the rows from the session's ensembles, clears the selection and saves the session.
	 * If the session has no ensemble list it returns at once, leaving the selection, the rows and
	 * storage untouched.
	 */
	private void upDateListView(){
		equipements = sessionCourante.getEnsembles(); 
		if (equipements == null) return;
		equipementSelected = null;
		iequipementSelected = -1;
	    // Create a HashMap to map view with data
	    ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
	    for (Ensemble equipement : equipements){
    		HashMap<String, String> map = new HashMap<String, String>();
 	    	map.put("Nom", equipement.getName());
 	    	
 	    	// TODO : Creation de la description avec plusieurs couleur
 	    	String strTmp = "";
	    	// Missing parts are skipped. A rod "A", a reel "B" and no line give "A - B - ...", and
	    	// a rig with none of them gives just "...".
	    	if (equipement.getCanne() != null){
	    		strTmp = strTmp+equipement.getCanne().getName()+" - ";
	    	}
	    	if (equipement.getMoulinet() != null){
	    		strTmp = strTmp+equipement.getMoulinet().getName()+" - ";
	    	}
	    	if (equipement.getFil() != null){
	    		strTmp = strTmp+equipement.getFil().getName();
	    	}
	    	strTmp = strTmp+"...";
    		map.put("description", strTmp);
    		
    		map.put("img", equipement.getPhotoFileName());	// chemin de l'image
    		// The counts are taken from the session's lists, filtered per ensemble, so they change
    		// only when a rebuild runs after an add.
    		map.put("Lancers", String.valueOf(sessionCourante.getLancersCountForEquipement(equipement)));	// lancersfiltered size
    		map.put("Rameners", String.valueOf(sessionCourante.getRamenersCountForEquipement(equipement)));	// rameners filtered size
    		map.put("Prises", String.valueOf(sessionCourante.getPrisesCountForEquipement(equipement)));	// prises filtered size

    		
    		listItem.add(map);
	    }
	    
	    // Create a SimpleAdapter
	    SimpleAdapter adapter = new SimpleAdapter(this, listItem, R.layout.row_listview_session_equipement,	 
	    										  new String[]{"Nom", "description", "Lancers", "Rameners", "Prises"}, 	// ca ce sont les "ID" des items map.put([Clé],[Valeur]) 
	    										  new int[]{R.id.tvSessionEquipementName, R.id.tvSessionEquipementDescription, R.id.tvSessionEquipementLancerCount, R.id.tvSessionEquipementRamenersCount, R.id.tvSessionEquipementPrisesCount});	// ID de la vue qui doit recevoir l'objet 
	     
	    // Set the adapter
	    listview.setAdapter(adapter);
	    listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	    	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l){
	    		// An index outside equipements clears the selection instead of throwing, so the
	    		// action buttons then ask for a row.
	    		if (i > -1 && i < equipements.size()){
	    			equipementSelected = equipements.get(i);
	    			iequipementSelected = i;
	    		}else{
	    			equipementSelected = null;
	    			iequipementSelected = -1;
	    		}
            	// Clean all the lijne of their previous color and color the selected one
            	for (int j = 0 ; j < adapterView.getChildCount() ; j++){
            		adapterView.getChildAt(j).setBackgroundColor(Color.TRANSPARENT);
            	}
            	view.setBackgroundColor(Color.LTGRAY);
	    	}
	    });
	    listview.invalidateViews();
	    // Saving here writes each add, edit or delete result to storage together with the session
	    // as soon as the list is rebuilt.
	    updateSession();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnFishingAddCanne:
				onFishingAddCanne();
				break;
			case R.id.btnFishingInfoCanne:
				onFishingInfoEquipement();
				break;
			case R.id.btnFishingDelCanne:
				onFishingDelCanne();
				break;
			case R.id.btnFishingAddLancer:
				onFishingAddLancer();
				break;
			case R.id.btnFishingAddRamener:
				onFishingAddRamener();
				break;
			case R.id.btnFishingAddPrise:
				onFishingAddPrise();
				break;
			case R.id.btnFishingAccept:
				onFishingAccept();
				break;
			
			default:
				break;
		}
	}
	
	private void onFishingAddCanne(){
        // The new ensemble reaches the session and storage only if the editor returns RESULT_OK
        // with it under "equipement".
        Ensemble equipement = new Ensemble();
        equipement.initialize();
        
        Intent intentAddEquipementActivity = new Intent(this, SessionAddEquipementActivity.class);
        intentAddEquipementActivity.putExtra("Equipement", equipement);
        startActivityForResult(intentAddEquipementActivity, AddEquipementActivityRequest);	
	}
	
	public void onFishingInfoEquipement(){
		if (equipementSelected == null){
			showmessageSelectEquipement();
		}else{
	        Intent intentAddEquipementActivity = new Intent(this, SessionAddEquipementActivity.class);
	        intentAddEquipementActivity.putExtra("Equipement", equipementSelected);
	        startActivityForResult(intentAddEquipementActivity, InfoEquipementActivityRequest);	
		}
	}
	
	private void onFishingDelCanne(){
		if (equipementSelected == null){
			showmessageSelectEquipement();
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String strMes = getResources().getString(R.string.Texte_VoulezVousSupprimer);
			builder.setMessage(strMes+equipementSelected.getName())
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.Texte_Oui), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Matching is by name, so every ensemble sharing the selected name is removed;
					// two rigs both named "X" both go. Removal is from the session's list only,
					// and the session is then saved by upDateListView.
					List<Ensemble> equs = sessionCourante.getEnsembles();
					// Backwards, so a removal does not skip the next ensemble.
					for (int i=equs.size()-1 ; i >= 0 ; i--){
						if (equs.get(i).getName().equals(equipementSelected.getName())){
							equs.remove(i);
						}
					}
					upDateListView();
				}
				})
				.setNegativeButton(getResources().getString(R.string.Texte_Non), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				}
				})
				.setTitle(getResources().getString(R.string.Texte_Supprimer))
				.setIcon(R.drawable.ic_action_discard);
			AlertDialog alert = builder.create();
			alert.show();	        	
		}
	}
	
	private void onFishingAddLancer(){
		if (equipementSelected == null){
			showmessageSelectEquipement();
		}else{
		        Intent intentActivity = new Intent(this, SessionAddLancerActivity.class);
		        // The cast screen receives only the selected ensemble. The cast it returns is
		        // attached to the session in onActivityResult.
		        intentActivity.putExtra("Equipement", equipementSelected);
		        startActivityForResult(intentActivity, addLancerActivityRequest);	        	
		}
	}
	
	private void onFishingAddRamener(){
		if (equipementSelected == null){
			showmessageSelectEquipement();
		}else{
			// The rig's latest cast is looked up before the open-cast check, but it is passed on
			// only when a cast is still open.
			Lancer lancer = sessionCourante.getLastLancetForEquipement(equipementSelected);
			if (!isLancerEnCours()){
				showmessageAucunLancer();
			}else{
		        Intent intentActivity = new Intent(this, SessionAddRamenerActivity.class);
		        intentActivity.putExtra("Lancer", lancer);
		        startActivityForResult(intentActivity, addRamenerActivityRequest);	        	
			}
		}
	}

	private void onFishingAddPrise(){
		if (equipementSelected == null){
			showmessageSelectEquipement();
		}else{
			Lancer lancer = sessionCourante.getLastLancetForEquipement(equipementSelected);
			if (!isLancerEnCours()){
				showmessageAucunLancer();
			}else{
				Intent intentActivity = new Intent(this, SessionAddPriseActivity.class);
				intentActivity.putExtra("Lancer", lancer);
				// Passes localiteID, the place the spinner shows.
				intentActivity.putExtra("Localite", localiteID);
				startActivityForResult(intentActivity, addPriseActivityRequest);
			}
		}
	}

	/**
	 * A cast counts as open while the rig has more casts than retrieves and catches together. For
	 * example, 3 casts, 1 retrieve and 1 catch give 3 > 2, so one is open. With 2 casts, 1
	 * retrieve and 1 catch none is open.
	 */
	private boolean isLancerEnCours(){
		int nlancers = sessionCourante.getLancersCountForEquipement(equipementSelected);
		int nrameners = sessionCourante.getRamenersCountForEquipement(equipementSelected);
		int nprises = sessionCourante.getPrisesCountForEquipement(equipementSelected);

		return nlancers > (nrameners + nprises);
	}
	
	public void onFishingAccept(){
		// Saves the fields before returning, so the caller's result intent can stay empty and
		// carry no data.
		updateSession();
		
		Intent data = new Intent();
		// When hosted inside a parent activity, the result is set on the parent so that it reaches
		// the screen that started it.
		if (getParent() == null) {
		    setResult(Activity.RESULT_OK, data);
		} else {
		    getParent().setResult(Activity.RESULT_OK, data);
		}
		finish();
	}
	
	/**
	 * Copies the name, place and both date-times from the views into sessionCourante and writes it
	 * by ID. It runs on every list rebuild and on accept.
	 */
	public void updateSession(){
		  sessionCourante.setName(etFishingSessionName.getText().toString());
		  // Stores the location by its displayed name, which is also how populateSpinLocation()
		  // finds it again. With no place stored the spinner is empty and the session keeps its own.
		  Object localite = spinFishingLocation.getSelectedItem();
		  if (localite != null){
			  sessionCourante.setLocalite(localite.toString());
		  }
		  
		  int year = etFishingDateDebut.getYears();
		  // The date field's month is lowered by one before createDate, so a field showing month 1
		  // passes 0.
		  int month = etFishingDateDebut.getMonths() - 1;
		  int day = etFishingDateDebut.getDays();
		  int hour = etFishingHeureDebut.getHours();
		  int minute = etFishingHeureDebut.getMinutes();
		  // Seconds are always set to 0, so two saves at the same minute give equal dates.
		  Date date = FnPDateTime.createDate(year, month, day, hour, minute, 0);
		  sessionCourante.setDateDebut(date);
	 
		  
		  year = etFishingDateFin.getYears();
		  month = etFishingDateFin.getMonths() - 1;
		  day = etFishingDateFin.getDays();
		  hour = etFishingHeureFin.getHours();
		  minute = etFishingHeureFin.getMinutes();
		  date = FnPDateTime.createDate(year, month, day, hour, minute, 0);
		  sessionCourante.setDateFin(date);
		  
		  // The helper is keyed by the simple class name "Session", and the record is matched by
		  // the session's ID rather than its name.
		  YamlDBHelper helper = new YamlDBHelper(Session.class.getSimpleName());
		  helper.saveOrUpdateByID(sessionCourante);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  // Only RESULT_OK changes anything. A cancelled or failed child screen leaves the session
		  // and storage as they were.
		  if (requestCode == AddEquipementActivityRequest) {
			    switch(resultCode) {
			    	case RESULT_OK:
			    		Ensemble equipement = (Ensemble) data.getSerializableExtra("equipement");
				    	YamlDBHelper helper = new YamlDBHelper(Ensemble.class.getSimpleName());
				    	// The new ensemble is stored in its own store by name, then appended to
				    	// the session, which upDateListView saves.
				    	helper.saveOrUpdateByName(equipement);
				    	
				    	// Add the equipement to the equipements of the current session
			    		sessionCourante.getEnsembles().add(equipement);
				    	
				    	upDateListView();
		    		    break;
			    }
	        }else if (requestCode == InfoEquipementActivityRequest) {
			    switch(resultCode) {
			    	case RESULT_OK:
			    		Ensemble equipement = (Ensemble) data.getSerializableExtra("equipement");
			    		// Relies on iequipementSelected still holding the index from when the info
			    		// screen was opened, kept across a recreation by onSaveInstanceState. It was
			    		// non-negative then because launching requires a selection.
			    		sessionCourante.getEnsembles().set(iequipementSelected, equipement);
				    	
				    	// The replaced ensemble is not written to the Ensemble store here; only
				    	// the session that holds it is saved by the rebuild.
				    	upDateListView();
		    			break;
			    }
	        }else if (requestCode == addLancerActivityRequest) {
			    switch(resultCode) {
			    	case RESULT_OK:
			    		Lancer lancer = (Lancer) data.getSerializableExtra("Lancer");
			    		// TODO : check si l'objet existe
			    		sessionCourante.getLancers().add(lancer);
				    	YamlDBHelper helper = new YamlDBHelper(Lancer.class.getSimpleName());
				    	helper.saveOrUpdateByName(lancer);
				    	upDateListView();
				    	break;
				    default:
				    	break;
			    }
	        }
		  
		  // A separate if rather than else if, which is harmless because the request codes all
		  // differ and only one branch can match.
		  if (requestCode == addRamenerActivityRequest) {
			    switch(resultCode) {
			    	case RESULT_OK:
			    		Ramener ramener = (Ramener) data.getSerializableExtra("Ramener");
			    		// TODO : check si l'objet existe
			    		sessionCourante.getRameners().add(ramener);
				    	YamlDBHelper helper = new YamlDBHelper(Ramener.class.getSimpleName());
				    	helper.saveOrUpdateByName(ramener);
				    	upDateListView();
				    	break;
				    default:
				    	break;
			    }
	        }
		  
		  if (requestCode == addPriseActivityRequest) {
			    switch(resultCode) {
			    	case RESULT_OK:
			    		Prise prise = (Prise) data.getSerializableExtra("Prise");
			    		// TODO : check si l'objet existe
			    		sessionCourante.getPrises().add(prise);
				    	YamlDBHelper helper = new YamlDBHelper(Prise.class.getSimpleName());
				    	helper.saveOrUpdateByName(prise);
				    	upDateListView();
				    	break;
				    default:
				    	break;
			    }
	        }

	    }
	  
	 /**
	  * Shown whenever an action needs a selected row and none is selected.
	  */
	 private void showmessageSelectEquipement(){
			Context context = getApplicationContext();
			CharSequence text = getResources().getString(R.string.Texte_SelectionnerEquipementAvant);
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
	 }
	 
	 private void showmessageAucunLancer(){
		String mes = getResources().getString(R.string.Texte_AucunLancerPourCetEquippement);
		// equipementSelected is non-null here because every caller checks it before calling.
		mes = mes+":\n"+equipementSelected.getName();
		Toast toast = Toast.makeText(this, mes, Toast.LENGTH_SHORT);
		toast.show();
		return;
	 }

}
