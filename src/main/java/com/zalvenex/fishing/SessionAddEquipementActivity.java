/*
 * Lets the user build or edit a named ensemble of fishing equipment and hands it back to the
 * caller. onCreate takes an Ensemble from the "Equipement" extra, or makes a new initialized one.
 * It then fills an autocomplete with the stored ensemble names and six spinners with the stored
 * items of each equipment kind, preselecting the current ensemble's parts. Choosing a stored name
 * in the autocomplete loads that ensemble and refills the spinners. Accept reads every spinner
 * back, saves the ensemble and returns it; cancel just finishes. equipementCourant is the state
 * that onCreate, onItemClick and onClick all read and replace.
 */
package com.zalvenex.fishing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.zalvenex.fishnpeche.R;
import com.zalvenex.yaml.BasDeLigne;
import com.zalvenex.yaml.Canne;
import com.zalvenex.yaml.Ensemble;
import com.zalvenex.yaml.Fil;
import com.zalvenex.yaml.Hamecon;
import com.zalvenex.yaml.Moulinet;
import com.zalvenex.yaml.Plomb;
import com.zalvenex.yaml.YamlDBHelper;
import com.zalvenex.yaml.YamlObject;

import java.util.ArrayList;
import java.util.List;

public class SessionAddEquipementActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * Set in onCreate, replaced in onItemClick when a stored ensemble is picked, and filled from
     * the widgets on accept before being saved and returned.
     */
    private Ensemble equipementCourant = null;
    
    AutoCompleteTextView actvAddEquipementName;
    
    Spinner spAddEquipementCannes = null;
	Spinner spAddEquipementMoulinets = null;
	Spinner spAddEquipementFils = null;
	Spinner spAddEquipementPlombs = null;
	Spinner spAddEquipementHamecons = null;
	Spinner spAddEquipementBdLs = null;

	ImageButton btnAddEquipementAccept = null;
	ImageButton btnAddEquipementCancel = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_session_add_equipement);
		Intent intent = getIntent();
		// The extra is optional: getSerializableExtra gives null when it is absent, and a new
		// initialized Ensemble is used instead.
		equipementCourant = (Ensemble)intent.getSerializableExtra("Equipement");
		if (equipementCourant == null)
		{
		    equipementCourant = new Ensemble();
		    equipementCourant.initialize();
		}
		
		actvAddEquipementName = (AutoCompleteTextView)findViewById(R.id.actvAddEquipementName);
		// Picking a suggestion calls onItemClick, which can swap the whole ensemble and refill the
		// spinners.
		actvAddEquipementName.setOnItemClickListener(this);
		// on rempli le aactv du nom de l'ensemble
		populateACTVEquipementName();
		// on rempli les spinner des divers equipement
		populateAllSpinners();
	}
	
	/**
	 * Each spinner is filled from the store under its item class's simple name, with the matching
	 * part of the current ensemble preselected. The buttons are looked up and wired here too, so
	 * this runs both from onCreate and again after onItemClick loads another ensemble.
	 */
	protected void populateAllSpinners()
    {
        spAddEquipementCannes = (Spinner) findViewById(R.id.spAddEquipementCannes);        
        populateSpinner(spAddEquipementCannes,Canne.class.getSimpleName(), equipementCourant.getCanne());
        
        spAddEquipementMoulinets = (Spinner) findViewById(R.id.spAddEquipementMoulinets);
        populateSpinner(spAddEquipementMoulinets,Moulinet.class.getSimpleName(), equipementCourant.getMoulinet());
        
        spAddEquipementFils = (Spinner) findViewById(R.id.spAddEquipementFils);
        populateSpinner(spAddEquipementFils,Fil.class.getSimpleName(), equipementCourant.getFil());
        
        spAddEquipementPlombs = (Spinner) findViewById(R.id.spAddEquipementPlombs);
        populateSpinner(spAddEquipementPlombs,Plomb.class.getSimpleName(), equipementCourant.getPlomb());
        
        spAddEquipementHamecons = (Spinner) findViewById(R.id.spAddEquipementHamecons);
        populateSpinner(spAddEquipementHamecons,Hamecon.class.getSimpleName(), equipementCourant.getHamecon());
        
        spAddEquipementBdLs = (Spinner) findViewById(R.id.spAddEquipementBdLs);
        populateSpinner(spAddEquipementBdLs,BasDeLigne.class.getSimpleName(), equipementCourant.getBasDeLigne());

		btnAddEquipementAccept = (ImageButton) findViewById(R.id.btnAddEquipementAccept);		
		btnAddEquipementAccept.setOnClickListener(this);
		btnAddEquipementCancel = (ImageButton) findViewById(R.id.btnAddEquipementCancel);		
		btnAddEquipementCancel.setOnClickListener(this);
    }
	
	/**
	 * The current ensemble's name goes first, then every stored name that differs from it. For
	 * example, with current "Carpe" and stored "Brochet" and "Carpe", the list is ["Carpe",
	 * "Brochet"]. A threshold of 1 shows suggestions after one typed character.
	 */
	protected void populateACTVEquipementName()
	{
		// on rempli l'actv avec les ensembles dans la base
		YamlDBHelper helperItems = new YamlDBHelper(Ensemble.class.getSimpleName());
		List<YamlObject> items = helperItems.loadAll();
		// When the store gives no list, only the name of the ensemble passed in is shown; a fresh
		// one is made only when none was passed.
		if (items != null)
		{
		    String selectedtext = equipementCourant.getName();
		    // on ajoute d'abord l'équipement courant
            ArrayList<String> listItems = new ArrayList<String>();
            listItems.add(selectedtext);
            // puis les autres
            for(int iObj = 0; iObj < items.size(); iObj++)
            {
                YamlObject obj = items.get(iObj);
                // Only the current name is filtered out, so two stored ensembles that share some
                // other name both appear.
                if (!obj.getName().equals(selectedtext))
                    listItems.add(obj.getName());                
            }
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, listItems);
			actvAddEquipementName.setAdapter(dataAdapter);
			actvAddEquipementName.setThreshold(1);
			actvAddEquipementName.setText(selectedtext);
		}
		else
		{
		    if (equipementCourant == null)
		    {
		        equipementCourant = new Ensemble();
		        equipementCourant.initialize();
		    }
		    actvAddEquipementName.setText(equipementCourant.getName());
		}
	}
	
	/**
	 * Position 0 always holds the undefined label, so stored item i sits at position i+1. For
	 * example, with stored A, B, C and an object named "B", the list is [undefined, A, B, C] and
	 * iselected is 2. With no object, no match or a null list, position 0 stays selected. If
	 * several stored items share the name, the last one is selected.
	 */
	protected void populateSpinner(Spinner spinner, String className, YamlObject object )
	{
		int nItemsCount = 0;
		int iselected = 0;
		String seltecItem = null;
		if (object != null)
			seltecItem = object.getName();
		// on rempli le spinner avec les items dans la base
		YamlDBHelper helperItems = new YamlDBHelper(className);
		List<YamlObject> items = helperItems.loadAll();
		// A null list from the store is treated as empty, which leaves only the undefined entry.
		if (items != null)
			nItemsCount = items.size(); 
		// create an ArrayAdapter from the String Array
		ArrayList<String> listItems = new ArrayList<String>();
		listItems.add(getResources().getString(R.string.texte_Indefini));
		for(int iObj = 0; iObj < nItemsCount; iObj++)
		{
			YamlObject obj = items.get(iObj);
			listItems.add(obj.getName());
			if (seltecItem != null && obj.getName().equals( seltecItem ))
				iselected = iObj + 1;
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, listItems);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter); 
		spinner.setSelection(iselected);
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
			case R.id.btnAddEquipementAccept:
			{
			    // objet de loading
			    YamlDBHelper helperCanne = null;
			    Canne canne = null;
			    YamlDBHelper helperFil = null;
			    Fil fil = null;
			    YamlDBHelper helperMoulinet = null;
			    Moulinet moulinet = null;
			    YamlDBHelper helperPlomb = null;
			    Plomb plomb = null;
			    YamlDBHelper helperBasDeLigne = null;
			    BasDeLigne basDeLigne = null;
			    YamlDBHelper helperHamecon = null;
			    Hamecon hamecon = null;
                // on récupère le nom de l'équipement et on l'enregistre
                equipementCourant.setName(actvAddEquipementName.getText().toString());
                //
				// canne
				//
				if (spAddEquipementCannes.getSelectedItemPosition() == 0)
				    equipementCourant.setCanne(null);
				else
				{
    			    // on récupere la canne
    			    helperCanne = new YamlDBHelper(Canne.class.getSimpleName());
    			    // The spinner text is the stored item's name and is used as the load key. The
    			    // same pattern repeats for each kind below, so position 0 clears the slot and
    			    // the undefined label is never looked up.
    			    canne = (Canne)helperCanne.load(spAddEquipementCannes.getSelectedItem().toString());
    			    equipementCourant.setCanne(canne);
				}
				//
				// moulinet
				//
				if (spAddEquipementMoulinets.getSelectedItemPosition() == 0)
				    equipementCourant.setMoulinet(null);
				else
				{
    			    // on récupere le moulinet
				    helperMoulinet = new YamlDBHelper(Moulinet.class.getSimpleName());
    			    moulinet = (Moulinet)helperMoulinet.load(spAddEquipementMoulinets.getSelectedItem().toString());
    			    equipementCourant.setMoulinet(moulinet);
				}
				//
				// fil
				//
				if (spAddEquipementFils.getSelectedItemPosition() == 0)
				    equipementCourant.setFil(null);
				else
				{
    			    // on récupere le fil
    			    helperFil = new YamlDBHelper(Fil.class.getSimpleName());
    			    fil = (Fil)helperFil.load(spAddEquipementFils.getSelectedItem().toString());
    			    equipementCourant.setFil(fil);
				}
				//
				// plomb
				//
				if (spAddEquipementPlombs.getSelectedItemPosition() == 0)
					equipementCourant.setPlomb(null);
				else
				{
    			    // on récupere le plomb
    			    helperPlomb = new YamlDBHelper(Plomb.class.getSimpleName());
    			    plomb = (Plomb)helperPlomb.load(spAddEquipementPlombs.getSelectedItem().toString());
    			    equipementCourant.setPlomb(plomb);
				}
				//
				// bas de ligne
				//
				if (spAddEquipementBdLs.getSelectedItemPosition() == 0)
					equipementCourant.setBasDeLigne(null);
				else
				{
    			    // on recuperr le bas de ligne
    			    helperBasDeLigne = new YamlDBHelper(BasDeLigne.class.getSimpleName());
    			    basDeLigne = (BasDeLigne)helperBasDeLigne.load(spAddEquipementBdLs.getSelectedItem().toString());
    			    equipementCourant.setBasDeLigne(basDeLigne);
				}
				//
				// hamecon
				//
				if (spAddEquipementHamecons.getSelectedItemPosition() == 0)
					equipementCourant.setHamecon(null);
				else
				{
    			    // on recuperr l'hamecon
    			    helperHamecon = new YamlDBHelper(Hamecon.class.getSimpleName());
    			    hamecon = (Hamecon)helperHamecon.load(spAddEquipementHamecons.getSelectedItem().toString());
    			    equipementCourant.setHamecon(hamecon);
				}
			    // on sauve l'équipement
				YamlDBHelper helperEquipement = new YamlDBHelper(Ensemble.class.getSimpleName());
				// The name and all six slots are set before this save, so the stored record
				// matches the one returned below.
				helperEquipement.saveOrUpdateByName(equipementCourant);
				Intent data = new Intent();
				// The result uses the lowercase key "equipement", while onCreate reads
				// "Equipement"; the caller must use this one.
				data.putExtra("equipement",equipementCourant);	
				setResult(RESULT_OK,data);
				finish();				
			break;
			}

			case R.id.btnAddEquipementCancel:
			{
				// No result is set, so the caller gets RESULT_CANCELED and nothing is saved.
				finish();
			break;
			}
		}
	}

    /**
     * Reads the field's text rather than the adapter position, because the adapter holds plain
     * names. When the text differs from the current name, a stored ensemble with that name
     * replaces the current one. If none is stored, the current ensemble is kept under its old
     * name, because the typed name is only applied on accept. In both cases the spinners are
     * refilled.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // on verifie si on a un équipement de ce nom dans la base
        String selected = actvAddEquipementName.getText().toString();
        // on le charge si ca change
        if (!equipementCourant.getName().equals(selected))
        {
            YamlDBHelper helper = new YamlDBHelper(Ensemble.class.getSimpleName());
            Ensemble equip = (Ensemble) helper.load(selected);
            if (equip != null)
            {
                equipementCourant = null;
                equipementCourant = (Ensemble) helper.load(selected);
            }
            populateAllSpinners();
        }
    }
}
