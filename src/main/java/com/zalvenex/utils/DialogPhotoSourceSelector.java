package com.zalvenex.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.zalvenex.fishnpeche.R;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Takes the photo with the camera or picks it from the gallery into the file named by the extra
 * "photoFileName". Answers RESULT_OK once that file is written, RESULT_CANCELED otherwise.
 */
public class DialogPhotoSourceSelector extends Activity implements View.OnClickListener {

	private static final int	REQUEST_APPAREIL	= 1;
	private static final int	REQUEST_GALERIE		= 2;
	private File				photoFile			= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_photo_source_selector);
		photoFile = new File(getIntent().getStringExtra("photoFileName"));
		FNPFiles.createDirectoryIfNoExists(photoFile.getParent());
		findViewById(R.id.btnPhotoAppareil).setOnClickListener(this);
		findViewById(R.id.btnPhotoGalerie).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPhotoAppareil:
			Intent intentAppareil = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the photo straight into the file.
			intentAppareil.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intentAppareil, REQUEST_APPAREIL);
			break;
		case R.id.btnPhotoGalerie:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALERIE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean bWritten = resultCode == RESULT_OK
				&& (requestCode == REQUEST_APPAREIL || data != null && copyPicked(data.getData()));
		setResult(bWritten ? RESULT_OK : RESULT_CANCELED);
		finish();
	}

	private boolean copyPicked(Uri uri) {
		try {
			// Closes the stream once copied.
			FileUtils.copyInputStreamToFile(getContentResolver().openInputStream(uri), photoFile);
			return true;
		} catch (IOException e) {
			LogMessage.Error("Ne peux pas copier la photo " + uri + " Exception : " + e.getMessage());
			return false;
		}
	}
}
