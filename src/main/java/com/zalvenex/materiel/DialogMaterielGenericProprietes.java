/*
 * Base activity for the materiel property dialogs. In onCreate, subclasses call Create() first to
 * read the object name and the name-editing flag from the intent extras. They send every click to
 * performGenericClick after their own handling. The temporary photo file is the working copy of
 * the item's photo. The photo selector receives its path, onActivityResult and
 * onWindowFocusChanged redraw it, and accept or cancel delete it.
 */
package com.zalvenex.materiel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zalvenex.fishnpeche.R;
import com.zalvenex.utils.DialogPhotoSourceSelector;
import com.zalvenex.utils.FNPFiles;
import com.zalvenex.utils.LogMessage;
import com.zalvenex.utils.Utils;
import com.zalvenex.yaml.YamlObject;

public class DialogMaterielGenericProprietes extends Activity {
		
	public static String	keyObjectName			= "objectName";
	public static String	keyActivateChageName	= "activateChangeName";

	/**
	 * Create() overwrites this from the intent, and Bundle.getBoolean gives false when the key is
	 * absent.
	 */
	protected boolean		activateChangeName		= true;
	protected String		tempPhotoFileName		= YamlObject.tempPhotoFileName;
	protected String		objectName				= null;
	protected ImageView		ivPhoto					= null;
	protected ImageButton	btnAccept				= null;
	protected ImageButton	btnCancel				= null;
	
	/**
	 * Create() overwrites this field, and subclasses read it only in onCreate.
	 */
	public void setActivateNameChange(boolean activate) {
		this.activateChangeName = activate;
	}
	
	protected void Create() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		// A missing name is only logged; subclasses then build a new record.
		objectName = intent.getExtras().getString(keyObjectName);
		if (objectName == null) {
			LogMessage.Error("Le nom du YAMLobcjet n'est pas trasmis");
		}
		activateChangeName = intent.getExtras().getBoolean(keyActivateChageName);
	}

	public void performGenericClick(View v) {

            switch (v.getId())
            {
            case R.id.ivMaterielPropritePhoto:
    			Intent intentTakePhoto = new Intent(DialogMaterielGenericProprietes.this, DialogPhotoSourceSelector.class);

    			// The selector gets the temporary file path under "photoFileName", and
    			// onActivityResult redraws from that same path.
    			intentTakePhoto.putExtra("photoFileName", tempPhotoFileName); 
    			startActivityForResult(intentTakePhoto, 0); 
            	break;      
            // Reached after a subclass has already saved and copied the temporary photo, so
            // deleting it here loses nothing.
            case R.id.btnMaterielPropriteAccept:
    			FNPFiles.deleteFile(tempPhotoFileName);
            	finish();
				break;
            case R.id.btnMaterielPropriteCancel:
    			FNPFiles.deleteFile(tempPhotoFileName);
    			finish();
    			break;
            // Any other view closes the dialog without deleting the temporary photo.
            default:
            	finish();
            }
    }
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
    	// Redraws whatever requestCode or resultCode is, so a cancelled selection just shows the
    	// unchanged temporary photo.
    	Utils.fillImageViewWithPhoto(tempPhotoFileName, ivPhoto);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Redraws each time the window gains focus, including when the dialog first appears.
		if (hasFocus) {
			Utils.fillImageViewWithPhoto(tempPhotoFileName, ivPhoto);
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
