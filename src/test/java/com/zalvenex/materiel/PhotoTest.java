/*
 * Robolectric tests of adding a photo to an equipment item. The properties dialog's photo opens
 * DialogPhotoSourceSelector with the shared temporary file path. From there the gallery or camera
 * is started for a result, and the selector answers the dialog with its own result code. For the
 * camera, the selector calls the content provider under MediaStore.AUTHORITY, which the provider
 * class declared here answers. Accepting the dialog moves the temporary photo to the item's own
 * file. The store is emptied before each test.
 */
package com.zalvenex.materiel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalvenex.fishnpeche.R;
import com.zalvenex.utils.DialogPhotoSourceSelector;
import com.zalvenex.yaml.YamlDBHelper;
import com.zalvenex.yaml.YamlDBHelperTest;
import com.zalvenex.yaml.YamlObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	/**
	 * The one temporary file that the dialog passes to the selector and that the selector fills.
	 */
	private final File temp = new File(YamlObject.tempPhotoFileName);

	/** The store sits in the external storage of the first test, fixed when YamlDBHelper loads. */
	@Before
	public void storeStartsEmpty() {
		YamlDBHelperTest.emptyStore();
	}

	/** The device's media store: Android has it scan the camera's output file and hands the camera its content Uri. */
	public static class MediaStoreDuTelephone extends ContentProvider {
		static final Uri CONTENU = Uri.parse("content://media/external/images/media/1");
		static String scanned;
		/**
		 * Records the argument of whatever method is called, in a static field shared by every
		 * instance, and always answers with the same content Uri under EXTRA_STREAM.
		 */
		@Override public Bundle call(String method, String arg, Bundle extras) {
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, CONTENU);
			return out;
		}
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Writes a 7 by 5 black RGB image as JPEG in memory. Its width of 7 is how the dialog's image
	 * is recognised later.
	 */
	private static byte[] jpeg() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "jpg", out);
		return out.toByteArray();
	}

	/**
	 * Builds the selector from the given intent and clicks one source button.
	 */
	private static DialogPhotoSourceSelector selector(Intent intent, int button) {
		DialogPhotoSourceSelector s = Robolectric.buildActivity(DialogPhotoSourceSelector.class, intent).setup().get();
		s.findViewById(button).performClick();
		return s;
	}

	@Test
	public void thePhotoOpensTheSelectorAndTheDialogShowsThePickedPhoto() throws Exception {
		// The dialog gets only the keyActivateChageName extra, set to true.
		Intent nouvelle = new Intent().putExtra(DialogMaterielGenericProprietes.keyActivateChageName, true);
		Activity d = Robolectric.buildActivity(DialogMaterielCanneProprietes.class, nouvelle).setup().get();
		ImageView photo = d.findViewById(R.id.ivMaterielPropritePhoto);
		photo.performClick();
		IntentForResult toSelector = shadowOf(d).getNextStartedActivityForResult();
		assertEquals(DialogPhotoSourceSelector.class.getName(), toSelector.intent.getComponent().getClassName());
		// The selector receives the temporary path under "photoFileName".
		assertEquals(temp.getPath(), toSelector.intent.getStringExtra("photoFileName"));

		// The gallery answers with a picked image, which the selector copies into the file.
		assertFalse(temp.getParentFile().exists());
		// The folder of the temporary file does not exist before the click. Choosing the gallery
		// creates it.
		DialogPhotoSourceSelector s = selector(toSelector.intent, R.id.btnPhotoGalerie);
		assertTrue(temp.getParentFile().isDirectory());
		IntentForResult toGallery = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, toGallery.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, toGallery.intent.getData());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Makes the picked Uri readable through the selector's content resolver, returning the
		// JPEG bytes.
		shadowOf(s.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg()));
		// The gallery's answer carries the picked Uri as its data. The selector copies it into the
		// file, then finishes with RESULT_OK.
		shadowOf(s).receiveResult(toGallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertTrue(s.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());

		// The dialog gets RESULT_OK with no data and shows the file. A width of 7 proves it is the
		// picked image.
		shadowOf(d).receiveResult(toSelector.intent, Activity.RESULT_OK, null);
		assertEquals(7, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

		// On accept the photo becomes the rod's own and the temporary file goes.
		((EditText) d.findViewById(R.id.etCanneNom)).setText("Mona");
		d.findViewById(R.id.btnMaterielPropriteAccept).performClick();
		// The rod's photo is named from the photo folder, the kind and the item name: "Canne_" +
		// "Mona" + ".jpg".
		assertTrue(new File(YamlDBHelper.yamlPhotosPathName + "Canne_Mona.jpg").exists());
		assertFalse(temp.exists());
	}

	@Test
	public void theCameraWritesTheFileAndACancelledPickAnswersCancelled() throws Exception {
		// Registers the provider class so the selector's call for the camera's output Uri reaches
		// it.
		Robolectric.setupContentProvider(MediaStoreDuTelephone.class, MediaStore.AUTHORITY);
		Intent intent = new Intent().putExtra("photoFileName", temp.getPath());
		DialogPhotoSourceSelector s = selector(intent, R.id.btnPhotoAppareil);
		IntentForResult toCamera = shadowOf(s).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.intent.getAction());
		// The selector passed the temporary path as the call's argument.
		assertEquals(temp.getPath(), MediaStoreDuTelephone.scanned);
		// The camera intent's output is the Uri the provider returned.
		assertEquals(MediaStoreDuTelephone.CONTENU, toCamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// Writes the file as the camera would, before the result comes back.
		FileUtils.writeByteArrayToFile(temp, jpeg());
		shadowOf(s).receiveResult(toCamera.intent, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());

		// A second selector from the same intent. A cancelled gallery pick finishes it with
		// RESULT_CANCELED.
		s = selector(intent, R.id.btnPhotoGalerie);
		shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(s.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
	}
}
