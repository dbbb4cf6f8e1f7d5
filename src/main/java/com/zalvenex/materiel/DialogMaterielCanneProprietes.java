/*
 * Edits the properties of a Canne record in a dialog-style activity. onCreate reads the intent
 * extras through the base class and binds the form. It then either starts a blank Canne or loads
 * the stored one by name, copying its photo into the shared temporary photo file. On accept,
 * onClick copies the form back into the Canne, parses the numeric fields, copies the temporary
 * photo onto the record's photo file and saves by name. Every click then continues into
 * performGenericClick, which handles the photo view, cancel and removal of the temporary file.
 */
package com.zalvenex.materiel;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zalvenex.fishnpeche.R;
import com.zalvenex.utils.FNPFiles;
import com.zalvenex.yaml.Canne;
import com.zalvenex.yaml.YamlDBHelper;

public class DialogMaterielCanneProprietes extends DialogMaterielGenericProprietes implements View.OnClickListener {
	
	/**
	 * The record being edited; onCreate sets it and onClick writes the form back into it, so
	 * onClick relies on onCreate having run first.
	 */
	private Canne			canne					= null;
	
	private EditText		etCanneNom				= null;
	private EditText		etCanneMarque			= null;
	private EditText		etCanneModel			= null;
	private EditText		etCanneTaille			= null;
	private EditText		etCannePoidMin			= null;
	private EditText		etCannePoidMax			= null;
	private EditText		etCanneCommentaire		= null;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to come before setContentView because it requests the no-title window feature; it
		// also fills objectName and activateChangeName, which the lines below read.
		super.Create();
		setContentView(R.layout.dialog_materiel_canne_propriete);
		etCanneNom = (EditText)findViewById(R.id.etCanneNom);
		// When the caller passes false for the name-change extra, the name cannot be edited; the
		// save in onClick goes through saveOrUpdateByName with this name.
		etCanneNom.setEnabled(activateChangeName);
		etCanneMarque = (EditText)findViewById(R.id.etCanneMarque);
		etCanneModel = (EditText)findViewById(R.id.etCanneModel);
		etCanneTaille = (EditText)findViewById(R.id.etCanneTaille);
		etCannePoidMin = (EditText)findViewById(R.id.etCannePoidMin);
		etCannePoidMax = (EditText)findViewById(R.id.etCannePoidMax);
		etCanneCommentaire = (EditText)findViewById(R.id.etCanneCommentaire);
		// Génériques:
		ivPhoto = (ImageView)findViewById(R.id.ivMaterielPropritePhoto);
		// The photo, accept and cancel views all report to this activity's onClick.
		ivPhoto.setOnClickListener(this);
		btnAccept = (ImageButton)findViewById(R.id.btnMaterielPropriteAccept);
		btnAccept.setOnClickListener(this);
		btnCancel = (ImageButton)findViewById(R.id.btnMaterielPropriteCancel);
		btnCancel.setOnClickListener(this);
		
		// No name in the intent means a new Canne; otherwise the stored one is loaded by that
		// name.
		if (objectName == null) { // C'est un nouveau YamlObject
			canne = new Canne();
		} else {
			// Récupération des valeurs
			YamlDBHelper helperCanne = new YamlDBHelper(Canne.class.getSimpleName());
			canne = ((Canne)helperCanne.load(objectName));
			// Editing works on a copy of the stored photo, so the record's own photo file only
			// changes when accept copies the temporary file back.
			FNPFiles.copyFile(canne.getPhotoFileName(), tempPhotoFileName);
		}
		etCanneNom.setText(canne.getName());
		etCanneMarque.setText(canne.getMarque());
		etCanneModel.setText(canne.getModele());
		// Numbers are shown as text; for example, a taille of 12 appears as "12".
		etCanneTaille.setText(String.valueOf(canne.getTaille()));
		etCannePoidMax.setText(String.valueOf(canne.getPoidMax()));
		etCannePoidMin.setText(String.valueOf(canne.getPoidMin()));
		etCanneCommentaire.setText(canne.getCommentaires());

		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
        switch (v.getId())
        {
        case R.id.btnMaterielPropriteAccept:
			canne.setName(etCanneNom.getText().toString());
			canne.setMarque(etCanneMarque.getText().toString());
			canne.setModele(etCanneModel.getText().toString());
			// Taille, PoidMax and PoidMin take a whole number such as "12"; an empty field or text
			// that is not a whole number, such as "12.5", gives 0.
			try { canne.setTaille(Integer.valueOf(etCanneTaille.getText().toString())); }
			catch (NumberFormatException e) { canne.setTaille(0); }
			try { canne.setPoidMax(Integer.valueOf(etCannePoidMax.getText().toString())); }
			catch (NumberFormatException e) { canne.setPoidMax(0); }
			try { canne.setPoidMin(Integer.valueOf(etCannePoidMin.getText().toString())); }
			catch (NumberFormatException e) { canne.setPoidMin(0); }
			canne.setCommentaires(etCanneCommentaire.getText().toString());
			
			// Copies the temporary photo, possibly replaced through the photo selector, onto the
			// record's photo file. This must happen here, because performGenericClick deletes the
			// temporary file right after this switch.
			FNPFiles.copyFile(tempPhotoFileName, canne.getPhotoFileName());
			YamlDBHelper helper = new YamlDBHelper(Canne.class.getSimpleName());
			helper.saveOrUpdateByName(canne);
			finish();
            break;
        }	
        // Runs for every click, including accept. After accept it deletes the temporary photo and
        // finishes. For the photo view it opens the source selector. For cancel it discards the
        // temporary photo without saving.
        performGenericClick(v);
	}
}
