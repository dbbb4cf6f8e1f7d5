/*
 * Turns marine forecast values into display items: 16-point wind direction labels and angles,
 * Beaufort and swell-height color bands, compass icon ids, and small bitmaps drawn for wind and
 * swell. Sector numbers run 0–15, with sector n meaning n × 22.5 degrees clockwise from north.
 * setContext must be called before any color or icon-bitmap method, since those read resources
 * through the stored context. The class also loads photos into an ImageView with downsampling and
 * offers a native-heap helper.
 */
package com.zalvenex.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Debug;
import android.widget.ImageView;

import com.zalvenex.fishnpeche.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;

import org.apache.commons.io.IOUtils;

public class Utils {
	
	private static Context context = null;

	/**
	 * 360 degrees split into 16 compass sectors.
	 */
	public static final float winDirStep = 22.5f;
	/**
	 * Sixteen labels clockwise from north, indexed by sector. The French set writes west as O; the
	 * English set is used to build drawable names.
	 */
	public static final String[] winDirSymbolesFR = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSO", "SO", "OSO", "O", "ONO", "NO", "NNO"};
	public static final String[] winDirSymbolesEN = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

	/**
	 * Upper bounds in knots for each color band. A speed maps to the first index whose bound it
	 * does not exceed, and anything above the last bound stays at index 11.
	 */
	public final static int[] beaufortLimits = new int[] {1, 3, 6, 10, 15, 20, 26, 33, 40, 47, 55, 63}; 
	/**
	 * Upper bounds in metres for each swell color band, read the same way as beaufortLimits and
	 * capped at index 7.
	 */
	public final static float[] swellHeightLimits = new float[] {0.1f, 0.5f, 1.25f, 2.5f, 4, 6, 9, 14 }; //voir Douglas etc

	public static void setContext(Context newContext) {
		context = newContext;
	}


	

	public static int getIconeIDByName(String name) {

				
				int id;
				
				try {
					// Looks up the static field of R.drawable named exactly as given. Each of the
					// three caught failures falls back to the launcher icon id.
					id = R.drawable.class.getField(name).getInt(null);
				} catch (IllegalArgumentException e) {
					LogMessage.Error("Icone invalide : " + name);
					id = R.drawable.ic_launcher; 
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					LogMessage.Error("Icone invalide" + name);
					id = R.drawable.ic_launcher; 
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					LogMessage.Error("Icone invalide" + name);
					id = R.drawable.ic_launcher;
					e.printStackTrace();
				}

				return id;
	}

	

	public static String getWindDirectionSymbole(int ndir) {

		String dirName = "NA";
		// Indices outside 0–15 give "NA".
		if (ndir >=0 && ndir <=15){
			dirName = winDirSymbolesFR[ndir];
		}
		return dirName;
	}

	public static float getWindDirectionDegrees(int ndir) {

		// -999 flags an index outside 0–15; for example, sector 4 gives 90.
		float dirVal = -999.0f;
		if (ndir >=0 && ndir <=15){
			dirVal = ndir*winDirStep;
		}
		return dirVal;
	}


	public static int getBeaufortIndice(int forceEnNoeuds) {
		int indice = 0;
		// The length check stops the scan at the last index. For example 12 knots passes 1, 3, 6
		// and 10 but not 15, giving 4.
		while (forceEnNoeuds > beaufortLimits[indice] && indice<beaufortLimits.length-1) {
			indice++;
		}
		return indice;
	}
	
	public static int getBeaufortColor(int forceEnNoeuds) {
		int indice = getBeaufortIndice(forceEnNoeuds);
		TypedArray beaufortColors =null;
		try {
			beaufortColors = context.getResources().obtainTypedArray(R.array.beaufortColors);
		} catch (Exception e) {
			LogMessage.Error("Exceptione : " + e.getMessage());
		}
		// getColor returns 0 when that entry is not a color. The TypedArray is recycled right
		// after this single read.
		int iColor = beaufortColors.getColor(indice,0);
        beaufortColors.recycle();
		return iColor;
	}
	
	
	

	public static Bitmap getWindIcone(int v_dir_Degre, int v_for_Noeud, int v_raf_Noeud) {
		
		int w = (int) context.getResources().getDimension(R.dimen.textTableImages_size);
		int h = (int) context.getResources().getDimension(R.dimen.textTableImages_size);
		
		Matrix matrix = new Matrix();
		// v_dir_Degre is passed to getWindDirectionDegrees, so it is read as a 0–15 sector index;
		// rotation is about the bitmap centre.
		matrix.setRotate(getWindDirectionDegrees(v_dir_Degre),w/2,h/2);
		
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bmp);
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		// pour remplir les formes
		paint.setStyle(Paint.Style.FILL);
		
		// réglages des dimensions fenetre et formes
		Point center = new Point(w/2, h/2);
		// For example a 48 px size gives ray1=12, ray2=8 and haut=24.
		int ray1 = (int) (w/4.0f);//w/4
		int ray2 = (int) (w/6.0f);//w/6
		int haut = (int) (w/2.0f);//w/2
		
		
		// dessine 2 cercles et un triangle plein
		paint.setColor(getBeaufortColor(v_for_Noeud)); //moyen
		canvas.drawCircle(center.x, center.y, ray1, paint);
		
		// Drawn after the larger mean-wind circle, so this gust ring stays visible on top of it.
		paint.setColor(getBeaufortColor(v_raf_Noeud)); //rafale
		canvas.drawCircle(center.x, center.y, ray2, paint);
		
		// The triangle's band comes from the sum of mean and gust speeds.
		paint.setColor(getBeaufortColor(v_for_Noeud+v_raf_Noeud)); //moyen + rafale
		Path path = new Path();
		path.moveTo(center.x-ray1/2, center.y);
		path.lineTo(center.x+ray1/2, center.y);
		// Before rotation the tip points down from the centre. The rotation turns it clockwise on
		// screen by the sector angle.
		path.lineTo(center.x, center.y+haut);
		path.close();
		
		RectF bounds = new RectF();
		path.computeBounds(bounds, true);
		path.transform(matrix);
		
		canvas.drawPath(path, paint);
		
		return bmp;		
	}

	
	public static int getSwellIndice(float hauteur) {
		int indice = 0;
		// For example 2.0 m passes 0.1, 0.5 and 1.25 but not 2.5, giving index 3.
		while (hauteur > swellHeightLimits[indice] && indice<swellHeightLimits.length-1) {
			indice++;
		}
		return indice;
	}
	
	public static int getswellColor(float hauteur) {		
		int indice = getSwellIndice(hauteur);
		TypedArray swellColors =null;
		try {
			swellColors = context.getResources().obtainTypedArray(R.array.swellColors);
		} catch (Exception e) {
			LogMessage.Error("Exceptione");
		}
		int iColor = swellColors.getColor(indice,0);
        swellColors.recycle();
        return iColor;
	}
	
	
	public static int getSwellDirectionIconeID(int ndir) {

		int iconeID;
		if (ndir >=0 && ndir <=15){
			// Builds lower-case names such as "compass_ssw" for sector 9. Sectors outside 0–15 use
			// "compass", and unknown names fall back to the launcher icon.
			String dir = "compass_"+winDirSymbolesEN[ndir].toLowerCase();
			iconeID = getIconeIDByName(dir);
		} else {
			iconeID = getIconeIDByName("compass");
		}
		return iconeID;
	}
	
	
	public static Bitmap getSwellIcone(int H_dir_Degre,	float H_haut_metre, float M_haut_metre) {
		
		// A fixed 32×32 canvas, unlike the wind icon's resource-sized one.
		int w = 32;
		int h = 32;
		
		Matrix matrix = new Matrix();
		matrix.setRotate(getWindDirectionDegrees(H_dir_Degre),16,16);
		
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bmp);
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		// pour remplir les formes
		paint.setStyle(Paint.Style.FILL);
		
		// réglages des dimensions fenetre et formes
		Point center = new Point(16, 16);
		
		// With 32 px, x runs 12–20 and y runs 8–24 around the centre (16, 16).
		int x1 = (int) (center.x-w/8.0f);
		int x2 = center.x;
		int x3 = (int) (center.x+w/8.0f);
		
		int y1 = (int) (center.y-h/4.0f);
		int y2 = center.y;
		int y3 = (int) (center.y+h/4.0f);
		
		
		RectF bounds = new RectF();
		
		// dessine un triangle plein de houle haute
		Path path1 = new Path();
		path1.moveTo(x1, y1);
		path1.lineTo(x3, y1);
		path1.lineTo(x2, y3);
		path1.close();
		
		path1.computeBounds(bounds, true);
		// The first triangle spans the full height and is rotated by the sector angle like the
		// wind icon.
		path1.transform(matrix);

		paint.setColor(getswellColor(H_haut_metre)); 
		canvas.drawPath(path1, paint);

		// dessine un triangle plein de houle haute + mer
		Path path2 = new Path();
		path2.moveTo(x1, y2);
		path2.lineTo(x3, y2);
		path2.lineTo(x2, y3);
		path2.close();
		
		path2.computeBounds(bounds, true);
		path2.transform(matrix);
		
		// The second triangle covers only the lower half and is drawn last. Its combined
		// swell-plus-sea color therefore overlays the bottom, leaving the top in the swell-only
		// color.
		paint.setColor(getswellColor(H_haut_metre+M_haut_metre)); 
		canvas.drawPath(path2, paint);

		return bmp;		
    }
	
	
	
	public static void fillImageViewWithPhoto(String photoName, ImageView imageview) {

		if (photoName != null) {
			File imagefile = new File(photoName);
			FileInputStream fis = null;
			try {
				// Opening the stream only proves the file is readable; it is closed immediately,
				// and decoding below reads by path.
				fis = new FileInputStream(imagefile);
			} catch (FileNotFoundException e) {
				String strMessage = "Le fichier de la photo n'existe pas. Exception : "
						+ e.getMessage();
				LogMessage.Error(strMessage);
				e.printStackTrace();
				return;
			}
			IOUtils.closeQuietly(fis);

			// Get the dimensions of the View
			int targetW = imageview.getWidth();
			int targetH = imageview.getHeight();
			
			if (targetH == 0) {
				// A view not yet measured in height is treated as square.
				targetH = targetW;
			}

			// Get the dimensions of the bitmap
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			
			// This first pass reads the photo's size without allocating pixels.
			bmOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(photoName, bmOptions);
			int photoW = bmOptions.outWidth;
			int photoH = bmOptions.outHeight;
			
			// Determine how much to scale down the image
			int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

			// Decode the image file into a Bitmap sized to fill the view
			bmOptions.inJustDecodeBounds = false;
			bmOptions.inSampleSize = scaleFactor;
			bmOptions.inPurgeable = true;

			Bitmap bitmap = BitmapFactory.decodeFile(photoName, bmOptions);

			imageview.setImageBitmap(bitmap);

		}
	}

	
	public static void logHeap(Class clazz) {
		  // Converts native-heap counters to megabytes at 1048576 bytes each and sets up a
		  // two-decimal formatter, then requests garbage collection twice.
		  Double allocated = new Double(Debug.getNativeHeapAllocatedSize())/new Double((1048576));
		  Double available = new Double(Debug.getNativeHeapSize())/1048576.0;
		  Double free = new Double(Debug.getNativeHeapFreeSize())/1048576.0;
		  DecimalFormat df = new DecimalFormat();
		  df.setMaximumFractionDigits(2);
		  df.setMinimumFractionDigits(2);

		  System.gc(); 
		  System.gc();
	}	
	
	
}
