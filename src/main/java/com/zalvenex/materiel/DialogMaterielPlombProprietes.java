/*
 * Edits the properties of a Plomb record in a dialog-style activity. onCreate reads the extras
 * through Create(), binds the form, and either starts a blank Plomb or loads the stored one by
 * name. When loading, it copies the stored photo into the temporary photo file. On accept, onClick
 * copies the fields back, keeps forme as text and parses poid as a decimal. It then copies the
 * temporary photo onto the record's photo file and saves by name, and performGenericClick finishes
 * the click.
 */
package com.zalvenex.materiel;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zalvenex.fishnpeche.R;
import com.zalvenex.utils.FNPFiles;
import com.zalvenex.yaml.Plomb;
import com.zalvenex.yaml.YamlDBHelper;

public class DialogMaterielPlombProprietes extends DialogMaterielGenericProprietes implements View.OnClickListener {
	
	/**
	 * The record being edited; set in onCreate and saved in onClick.
	 */
	private Plomb			plomb					= null;
	
	private EditText		etPlombNom				= null;
	private EditText		etPlombMarque			= null;
	private EditText		etPlombModel			= null;
	private EditText		etPlombForme			= null;
	private EditText		etPlombPoid			= null;
	private EditText		etPlombCommentaire		= null;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, and fills objectName and activateChangeName.
		super.Create();
		setContentView(R.layout.dialog_materiel_plomb_proprietes);
		etPlombNom = (EditText)findViewById(R.id.etPlombNom);
		// Locks the name field when the caller passes false for the name-change extra.
		etPlombNom.setEnabled(activateChangeName);
		etPlombMarque = (EditText)findViewById(R.id.etPlombMarque);
		etPlombModel = (EditText)findViewById(R.id.etPlombModel);
		etPlombPoid = (EditText)findViewById(R.id.etPlombPoid);
		etPlombForme = (EditText)findViewById(R.id.etPlombForme);
		etPlombCommentaire = (EditText)findViewById(R.id.etPlombCommentaire);
		// Génériques:
		ivPhoto = (ImageView)findViewById(R.id.ivMaterielPropritePhoto);
		// Photo, accept and cancel clicks all arrive in onClick below.
		ivPhoto.setOnClickListener(this);
		btnAccept = (ImageButton)findViewById(R.id.btnMaterielPropriteAccept);
		btnAccept.setOnClickListener(this);
		btnCancel = (ImageButton)findViewById(R.id.btnMaterielPropriteCancel);
		btnCancel.setOnClickListener(this);
		
		// A missing name means a new Plomb; otherwise it is loaded by that name.
		if (objectName == null) { // C'est un nouveau YamlObject
			plomb = new Plomb();
		} else {
			// Récupération des valeurs
			YamlDBHelper helperPlomb = new YamlDBHelper(Plomb.class.getSimpleName());
			plomb = ((Plomb)helperPlomb.load(objectName));
			// The dialog shows and edits this temporary copy of the photo.
			FNPFiles.copyFile(plomb.getPhotoFileName(), tempPhotoFileName);
		}
		etPlombNom.setText(plomb.getName());
		etPlombMarque.setText(plomb.getMarque());
		// Plomb uses getModel and setModel, where the other materiel records use getModele and
		// setModele.
		etPlombModel.setText(plomb.getModel());
		etPlombForme.setText(String.valueOf(plomb.getForme()));
		// Poid is shown as text; for example, 50.5 appears as "50.5".
		etPlombPoid.setText(String.valueOf(plomb.getPoid()));
		etPlombCommentaire.setText(plomb.getCommentaires());
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
        switch (v.getId())
        {
        case R.id.btnMaterielPropriteAccept:
			plomb.setName(etPlombNom.getText().toString());
			plomb.setMarque(etPlombMarque.getText().toString());
			plomb.setModel(etPlombModel.getText().toString());
			plomb.setForme(etPlombForme.getText().toString());
			// Poid takes a number such as "50.5"; an empty field or non-numeric text gives 0. Forme
			// is kept as text.
			try { plomb.setPoid(Float.valueOf(etPlombPoid.getText().toString())); }
			catch (NumberFormatException e) { plomb.setPoid(0); }
			plomb.setCommentaires(etPlombCommentaire.getText().toString());
			
			// The temporary photo must be copied before performGenericClick deletes it.
			FNPFiles.copyFile(tempPhotoFileName, plomb.getPhotoFileName());
			YamlDBHelper helper = new YamlDBHelper(Plomb.class.getSimpleName());
			helper.saveOrUpdateByName(plomb);
			finish();
            break;
        }	
        // After accept this deletes the temporary photo and finishes; for the photo view it opens
        // the selector, and cancel discards the temporary photo.
        performGenericClick(v);
	}
}
