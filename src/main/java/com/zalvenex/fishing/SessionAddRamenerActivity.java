/*
 * Records the end of a cast. It reads the Lancer passed in the launching Intent and fills a form
 * with the current date and time, the cast's equipment and the time elapsed since the cast. The
 * user types the line state, the bait state and a comment. Accepting builds a Ramener from the
 * form and returns it under the key "Ramener" with RESULT_OK, while cancelling returns no data.
 * Both paths call saveYAMLObjects on the two auto-complete fields before finish. YamlDBHelper is
 * opened per class simple name to list or store named values.
 */
package com.zalvenex.fishing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zalvenex.fishnpeche.R;
import com.zalvenex.utils.FnPDateTime;
import com.zalvenex.yaml.Ensemble;
import com.zalvenex.yaml.EtatDeAppat;
import com.zalvenex.yaml.EtatDeFil;
import com.zalvenex.yaml.Lancer;
import com.zalvenex.yaml.Ramener;
import com.zalvenex.yaml.YamlDBHelper;
import com.zalvenex.yaml.YamlObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import widget.AutoCompleteTextViewYAML;
import widget.EditTextDate;
import widget.EditTextTime;

public class SessionAddRamenerActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener { 
	/**
	 * Equipment of the cast. It may be null, in which case the undefined-text resource is shown in
	 * the form and used in the Ramener name.
	 */
	private Ensemble  equipementCourant = null;
	private Lancer    lancerCourant  = null;
	/**
	 * A single timestamp taken in onCreate, so the date, time and elapsed-time fields all start
	 * from the same instant.
	 */
	Date dateRamener = null;

	private EditTextDate etRamenerDate = null;
	private EditTextTime etRamenerHeure = null;
	private EditText etRamenerEquipement = null;
	private EditText etRamenerLancer = null;
	
	private AutoCompleteTextViewYAML<EtatDeFil> actvRamenerEtatDuFil = null;
	private AutoCompleteTextViewYAML<EtatDeAppat> actvRamenerEtatDeAppat = null;
	
	private EditText etRamenerCommentaire = null;
	
	private ImageButton btnRamenerCancel = null;
	private ImageButton btnRamenerAccept = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_session_add_ramener);
		
		// The caller has to put a Lancer under "Lancer". It is dereferenced at once, and again for
		// its Heure, so a missing extra throws a NullPointerException here.
		lancerCourant = (Lancer)getIntent().getSerializableExtra("Lancer");
		equipementCourant = lancerCourant.getEnsemble();
		dateRamener = new Date();

		 // Controls
		etRamenerDate = (EditTextDate)findViewById(R.id.etRamenerDate);
		etRamenerDate.setDate(dateRamener);
		etRamenerHeure = (EditTextTime)findViewById(R.id.etRamenerHeure);
		etRamenerHeure.setTime(dateRamener);
		etRamenerEquipement = (EditText)findViewById(R.id.etRamenerEquipement);
		if(equipementCourant == null) {
			etRamenerEquipement.setText(getResources().getString(R.string.texte_Indefini));
		} else {
			etRamenerEquipement.setText(equipementCourant.getName());
		}
		etRamenerLancer = (EditText)findViewById(R.id.etRamenerLancer);

		// Time elapsed since the cast, shown as hh:mm
		long diffObjectTime = dateRamener.getTime() - lancerCourant.getHeure().getTime();
		// Minutes are taken modulo 60 and hours are not capped. A cast at 10:05 brought back at
		// 11:42 gives 97 minutes, shown as 01:37, and a 26-hour gap shows 26 rather than wrapping
		// to a day.
		int diffMinutes = (int) ((diffObjectTime / (1000*60)) % 60);
		int diffHours   = (int) ((diffObjectTime / (1000*60*60)) );
		String strDelais = String.format("%02d:%02d",diffHours,diffMinutes);
		etRamenerLancer.setText(strDelais);
		
		
		actvRamenerEtatDuFil = (AutoCompleteTextViewYAML<EtatDeFil>)findViewById(R.id.actvRamenerEtatDuFil);
		actvRamenerEtatDuFil.setYAMLClass(EtatDeFil.class);

		actvRamenerEtatDeAppat = (AutoCompleteTextViewYAML<EtatDeAppat>)findViewById(R.id.actvRamenerEtatDeAppat);
		actvRamenerEtatDeAppat.setYAMLClass(EtatDeAppat.class);
		
		etRamenerCommentaire = (EditText)findViewById(R.id.etRamenerCommentaire);

		btnRamenerCancel = (ImageButton)findViewById(R.id.btnRamenerCancel);
		btnRamenerCancel.setOnClickListener(this);
		btnRamenerAccept = (ImageButton)findViewById(R.id.btnRamenerAccept);
		btnRamenerAccept.setOnClickListener(this);
		
	}
	
	/**
	 * Fills an auto-complete with the name of each object that loadAll returns for the given
	 * table. A null load leaves the field's adapter unchanged, and a threshold of 1 starts
	 * suggestions after one typed character.
	 */
	private void populateACTV(AutoCompleteTextView actv, String className) {
		List<YamlObject> items = null;
		YamlDBHelper helperItems = new YamlDBHelper(className);
		items = helperItems.loadAll();
		if (items != null ) {
			ArrayList<String> listItems = new ArrayList<String>();
			for(int iObj=0 ; iObj < items.size() ; iObj++) {
				YamlObject obj = items.get(iObj);
				listItems.add(obj.getName());
			}
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listItems);
			actv.setAdapter(dataAdapter);
			actv.setThreshold(1);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Auto save des elements ambigues dans la BDD si ce ne sont pas des lettures simples "Affleurant"
		
		if(hasFocus) {
			String strNew;
			switch(v.getId()) {
				case R.id.actvRamenerEtatDuFil :					
					strNew = actvRamenerEtatDuFil.getText().toString();
					EtatDeFil etatDuFil = new EtatDeFil();
					etatDuFil.setName(strNew);
					YamlDBHelper helper = new YamlDBHelper(EtatDeFil.class.getSimpleName());
					helper.saveOrUpdateByName(etatDuFil);					
					break;					
				case R.id.actvRamenerEtatDeAppat :
					strNew = actvRamenerEtatDeAppat.getText().toString();
					EtatDeAppat etatDeAppat = new EtatDeAppat();
					etatDeAppat.setName(strNew);
					YamlDBHelper helperEtatDeAppat = new YamlDBHelper(EtatDeAppat.class.getSimpleName());
					helperEtatDeAppat.saveOrUpdateByName(etatDeAppat);
					break;
			}
		}
	
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btnRamenerCancel:
				onRamenerCancel();
				break;
			case R.id.btnRamenerAccept:
				onRamenerAccept();
				break;
			default:
				break;
		}		
	}
	
	private void onRamenerAccept() {
		
		Ramener ramener = new Ramener();
		
		int year = etRamenerDate.getYears();
		// The date field's month is lowered by one before it reaches createDate, so a field
		// showing month 3 is passed as 2.
		int month = etRamenerDate.getMonths() - 1;
		int day = etRamenerDate.getDays();
		
		int hour = etRamenerHeure.getHours();
		int minute = etRamenerHeure.getMinutes();
		
		// Seconds are fixed at 0, so the stored time keeps minute precision whatever the seconds
		// of dateRamener were.
		Date date = FnPDateTime.createDate(year, month, day, hour, minute, 0);

		ramener.setHeure(date);
		String sDate  = FnPDateTime.FullDateTimeFormat(date);
		String nomEquipement = (equipementCourant == null) ? getResources().getString(R.string.texte_Indefini) : equipementCourant.getName();
		// The name is the equipment name (or the undefined text) directly followed by the full
		// date-time string, with no separator between them.
		ramener.setName(nomEquipement+sDate);
		ramener.setLancer(lancerCourant);
		ramener.setEtatDuFil(actvRamenerEtatDuFil.getText().toString());
		ramener.setEtatDeAppat(actvRamenerEtatDeAppat.getText().toString());
		ramener.setCommentaires(etRamenerCommentaire.getText().toString());
				
		Intent data = new Intent();
		data.putExtra("Ramener", ramener);
	    // The result is set before finish so that the caller's onActivityResult receives the
	    // Ramener.
	    setResult(RESULT_OK, data);

	    actvRamenerEtatDeAppat.saveYAMLObjects();
	    actvRamenerEtatDuFil.saveYAMLObjects();
		finish();
	}
	
	private void onRamenerCancel() {
	    // No result is set, so the caller gets the default RESULT_CANCELED, but the typed states
	    // are still saved as in the accept path.
	    actvRamenerEtatDeAppat.saveYAMLObjects();
	    actvRamenerEtatDuFil.saveYAMLObjects();
		finish();
	}
	
}
