/*
 * Edits the properties of a Hamecon record in a dialog-style activity. onCreate reads the extras
 * through Create(), binds the form, and then either starts a blank Hamecon or loads the stored one
 * by name. When loading, it copies the stored photo into the temporary photo file. On accept,
 * onClick writes all fields back as text, copies the temporary photo onto the record's photo file
 * and saves by name. Every click then continues into performGenericClick for the photo view,
 * cancel and removal of the temporary file.
 */
package com.zalvenex.materiel;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zalvenex.fishnpeche.R;
import com.zalvenex.utils.FNPFiles;
import com.zalvenex.yaml.Hamecon;
import com.zalvenex.yaml.YamlDBHelper;

public class DialogMaterielHameconProprietes extends DialogMaterielGenericProprietes implements View.OnClickListener {
	
	/**
	 * The record being edited; created or loaded in onCreate and saved in onClick.
	 */
	private Hamecon			hamecon					= null;
	
	private EditText		etHameconNom				= null;
	private EditText		etHameconMarque			= null;
	private EditText		etHameconModel			= null;
	private EditText		etHameconTaille			= null;
	private EditText		etHameconCommentaire		= null;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, and provides objectName and activateChangeName.
		super.Create();
		setContentView(R.layout.dialog_materiel_hamecon_proprietes);
		etHameconNom = (EditText)findViewById(R.id.etHameconNom);
		// When the caller passes false for the name-change extra, the name the record is saved
		// under cannot be edited.
		etHameconNom.setEnabled(activateChangeName);
		etHameconMarque = (EditText)findViewById(R.id.etHameconMarque);
		etHameconModel = (EditText)findViewById(R.id.etHameconModel);
		etHameconTaille = (EditText)findViewById(R.id.etHameconTaille);
		etHameconCommentaire = (EditText)findViewById(R.id.etHameconCommentaire);
		// Génériques:
		ivPhoto = (ImageView)findViewById(R.id.ivMaterielPropritePhoto);
		// All three views report to onClick below.
		ivPhoto.setOnClickListener(this);
		btnAccept = (ImageButton)findViewById(R.id.btnMaterielPropriteAccept);
		btnAccept.setOnClickListener(this);
		btnCancel = (ImageButton)findViewById(R.id.btnMaterielPropriteCancel);
		btnCancel.setOnClickListener(this);
		
		// No name in the intent means a new Hamecon.
		if (objectName == null) { // C'est un nouveau YamlObject
			hamecon = new Hamecon();
		} else {
			// Récupération des valeurs
			YamlDBHelper helperHamecon = new YamlDBHelper(Hamecon.class.getSimpleName());
			hamecon = ((Hamecon)helperHamecon.load(objectName));
			// From here on the dialog works on this temporary copy of the photo.
			FNPFiles.copyFile(hamecon.getPhotoFileName(), tempPhotoFileName);
		}
		etHameconNom.setText(hamecon.getName());
		etHameconMarque.setText(hamecon.getMarque());
		etHameconModel.setText(hamecon.getModele());
		// Taille is displayed through String.valueOf but saved back as plain text.
		etHameconTaille.setText(String.valueOf(hamecon.getTaille()));
		etHameconCommentaire.setText(hamecon.getCommentaires());
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
        switch (v.getId())
        {
        case R.id.btnMaterielPropriteAccept:
			hamecon.setName(etHameconNom.getText().toString());
			hamecon.setMarque(etHameconMarque.getText().toString());
			hamecon.setModele(etHameconModel.getText().toString());
			// Saved as the raw text, with no number parsing, so any input is accepted, including
			// an empty field.
			hamecon.setTaille(etHameconTaille.getText().toString());
			hamecon.setCommentaires(etHameconCommentaire.getText().toString());
			
			// Must happen before performGenericClick deletes the temporary photo.
			FNPFiles.copyFile(tempPhotoFileName, hamecon.getPhotoFileName());
			YamlDBHelper helper = new YamlDBHelper(Hamecon.class.getSimpleName());
			helper.saveOrUpdateByName(hamecon);
			finish();
            break;
        }	
        // After accept this deletes the temporary photo and finishes; for the other views it opens
        // the photo selector or cancels.
        performGenericClick(v);
	}
}
