/*
 * Edits the properties of a Fil record in a dialog-style activity, in the same way as the other
 * materiel dialogs. onCreate binds the form, then either starts a blank Fil or loads the stored
 * one by name and copies its photo into the temporary photo file. It preselects the spinner entry
 * that matches the stored type. On accept, onClick copies the fields back, taking the type as the
 * selected entry's text and parsing the decimal fields. It then copies the temporary photo to the
 * record's photo file and saves by name, before performGenericClick finishes the click.
 */
package com.zalvenex.materiel;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;

import com.zalvenex.fishnpeche.R;
import com.zalvenex.utils.FNPFiles;
import com.zalvenex.yaml.Fil;
import com.zalvenex.yaml.YamlDBHelper;

public class DialogMaterielFilProprietes extends DialogMaterielGenericProprietes implements View.OnClickListener {
	
	/**
	 * The record being edited; set in onCreate and saved in onClick.
	 */
	private Fil				fil						= null;
	
	private EditText		etFilNom				= null;
	private EditText		etFilMarque			= null;
	private EditText		etFilModel			= null;
	private Spinner		spinTypeDeMaterielFil	= null;
	private EditText		etFilDiametre			= null;
	private EditText		etFilPoidMax				= null;
	private EditText		etFilCommentaire		= null;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must precede setContentView, and fills objectName and activateChangeName used below.
		super.Create();
		setContentView(R.layout.dialog_materiel_fil_propriete);
		etFilNom = (EditText)findViewById(R.id.etFilNom);
		// Locks the name field when the caller passes false for the name-change extra.
		etFilNom.setEnabled(activateChangeName);
		etFilMarque = (EditText)findViewById(R.id.etFilMarque);
		etFilModel = (EditText)findViewById(R.id.etFilModel);
		spinTypeDeMaterielFil = (Spinner)findViewById(R.id.spinFilType);
		etFilDiametre = (EditText)findViewById(R.id.etFilDiametre);
		etFilPoidMax = (EditText)findViewById(R.id.etFilPoidMax);
		etFilCommentaire = (EditText)findViewById(R.id.etFilCommentaire);
		// Génériques:
		ivPhoto = (ImageView)findViewById(R.id.ivMaterielPropritePhoto);
		// Photo, accept and cancel clicks all arrive in onClick below.
		ivPhoto.setOnClickListener(this);
		btnAccept = (ImageButton)findViewById(R.id.btnMaterielPropriteAccept);
		btnAccept.setOnClickListener(this);
		btnCancel = (ImageButton)findViewById(R.id.btnMaterielPropriteCancel);
		btnCancel.setOnClickListener(this);
		
		// A missing name in the intent means a new Fil; otherwise it is loaded by that name.
		if (objectName == null) { // C'est un nouveau YamlObject
			fil = new Fil();
		} else {
			// Récupération des valeurs
			YamlDBHelper helperFil = new YamlDBHelper(Fil.class.getSimpleName());
			fil = ((Fil)helperFil.load(objectName));
			// The stored photo is copied into the temporary file, which is what the dialog
			// displays and the photo selector works on.
			FNPFiles.copyFile(fil.getPhotoFileName(), tempPhotoFileName);
		}
		etFilNom.setText(fil.getName());
		etFilMarque.setText(fil.getMarque());
		etFilModel.setText(fil.getModele());
	    // The cast requires the spinner's adapter to be an ArrayAdapter of strings.
	    ArrayAdapter<String> myAdap = (ArrayAdapter<String>) spinTypeDeMaterielFil.getAdapter(); //cast to an ArrayAdapter
	    // ArrayAdapter.getPosition gives the index of the stored type text, or -1 when that text
	    // is not among the entries.
	    int position = myAdap.getPosition(fil.getType());
		spinTypeDeMaterielFil.setSelection(position);
		etFilDiametre.setText(String.valueOf(fil.getDiametre()));
		etFilPoidMax.setText(String.valueOf(fil.getPoidMaxi()));
		etFilCommentaire.setText(fil.getCommentaires());
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
        switch (v.getId())
        {
        case R.id.btnMaterielPropriteAccept:
			fil.setName(etFilNom.getText().toString());
			fil.setMarque(etFilMarque.getText().toString());
			fil.setModele(etFilModel.getText().toString());
			// Saves the selected entry's text, the same string that getPosition looks up in
			// onCreate, so a saved type is found again on the next edit.
			fil.setType(spinTypeDeMaterielFil.getSelectedItem().toString());
			// Diametre and PoidMax take a number such as "0.25"; an empty field or non-numeric text
			// gives 0.
			try { fil.setDiametre(Float.valueOf(etFilDiametre.getText().toString())); }
			catch (NumberFormatException e) { fil.setDiametre(0); }
			try { fil.setPoidMaxi(Float.valueOf(etFilPoidMax.getText().toString())); }
			catch (NumberFormatException e) { fil.setPoidMaxi(0); }
			fil.setCommentaires(etFilCommentaire.getText().toString());
			
			// The temporary photo must be copied to the record before performGenericClick deletes
			// it.
			FNPFiles.copyFile(tempPhotoFileName, fil.getPhotoFileName());
			YamlDBHelper helper = new YamlDBHelper(Fil.class.getSimpleName());
			helper.saveOrUpdateByName(fil);
			finish();
            break;
        }	
        // After accept, this deletes the temporary photo and finishes. The photo view opens the
        // source selector, and cancel discards the temporary photo.
        performGenericClick(v);
	}
}
