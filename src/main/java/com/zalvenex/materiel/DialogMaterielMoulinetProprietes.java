/*
 * Edits the properties of a Moulinet record in a dialog-style activity: name, marque, modèle and
 * comments. onCreate reads the extras through Create(), binds the form, and either starts a blank
 * Moulinet or loads the stored one by name. When loading, it copies the stored photo into the
 * temporary photo file. On accept, onClick writes the fields back, copies the temporary photo onto
 * the record's photo file and saves by name. performGenericClick then handles the photo view,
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
import com.zalvenex.yaml.Moulinet;
import com.zalvenex.yaml.YamlDBHelper;

public class DialogMaterielMoulinetProprietes extends DialogMaterielGenericProprietes implements View.OnClickListener {
	
	/**
	 * The record being edited; set in onCreate and saved in onClick.
	 */
	private Moulinet		moulinet				= null;
	
	private EditText		etMoulinetNom				= null;
	private EditText		etMoulinetMarque			= null;
	private EditText		etMoulinetModel			= null;
	private EditText		etMoulinetCommentaire	= null;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must precede setContentView, and fills objectName and activateChangeName.
		super.Create();
		setContentView(R.layout.dialog_materiel_moulinet_propriete);
		etMoulinetNom = (EditText)findViewById(R.id.etMaterielMoulinetNom);
		etMoulinetMarque = (EditText)findViewById(R.id.etMaterielMoulinetMarque);
		etMoulinetModel = (EditText)findViewById(R.id.etMaterielMoulinetModel);
		etMoulinetCommentaire = (EditText)findViewById(R.id.etMaterielMoulinetCommentaire);
		// Génériques:
		ivPhoto = (ImageView)findViewById(R.id.ivMaterielPropritePhoto);
		// Photo, accept and cancel all reach onClick below.
		ivPhoto.setOnClickListener(this);
		btnAccept = (ImageButton)findViewById(R.id.btnMaterielPropriteAccept);
		btnAccept.setOnClickListener(this);
		btnCancel = (ImageButton)findViewById(R.id.btnMaterielPropriteCancel);
		btnCancel.setOnClickListener(this);
		
		// No name in the intent means a new Moulinet.
		if (objectName == null) { // C'est un nouveau YamlObject
			moulinet = new Moulinet();
		} else {
			// Récupération des valeurs
			YamlDBHelper helperMoulinet = new YamlDBHelper(Moulinet.class.getSimpleName());
			moulinet = ((Moulinet)helperMoulinet.load(objectName));
			// The dialog shows and edits this temporary copy rather than the record's photo file.
			FNPFiles.copyFile(moulinet.getPhotoFileName(), tempPhotoFileName);
		}
		etMoulinetNom.setText(moulinet.getName());
		etMoulinetMarque.setText(moulinet.getMarque());
		etMoulinetModel.setText(moulinet.getModele());
		etMoulinetCommentaire.setText(moulinet.getCommentaires());
		// Locks the name field when the caller passes false for the name-change extra.
		etMoulinetNom.setEnabled(activateChangeName);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
        switch (v.getId())
        {
        case R.id.btnMaterielPropriteAccept:
			moulinet.setName(etMoulinetNom.getText().toString());
			moulinet.setMarque(etMoulinetMarque.getText().toString());
			moulinet.setModele(etMoulinetModel.getText().toString());
			moulinet.setCommentaires(etMoulinetCommentaire.getText().toString());
			
			// The temporary photo must reach the record before performGenericClick deletes it.
			FNPFiles.copyFile(tempPhotoFileName, moulinet.getPhotoFileName());
			YamlDBHelper helper = new YamlDBHelper(Moulinet.class.getSimpleName());
			helper.saveOrUpdateByName(moulinet);
			finish();
            break;
        }	
        // After accept this deletes the temporary photo and finishes; for the photo view and
        // cancel it does their generic handling.
        performGenericClick(v);
	}
}
