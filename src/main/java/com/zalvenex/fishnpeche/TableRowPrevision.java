/*
 * A TableRow whose cells are built in code. Each addColumn method creates a TextView or an
 * ImageView and appends it, so cells appear left to right in call order. Text cells take one of
 * three styles: header, label or plain text. The numeric helpers show "NA" for values below -100,
 * and the image helpers scale every picture to the same square size taken from a dimension
 * resource.
 */
package com.zalvenex.fishnpeche;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

/***************************************************************
 * TableRowPrevision.java
 *
 * Description classe comportement TableRow
 * 
 ***************************************************************/
public class TableRowPrevision extends TableRow {
	/**********************************************************
	 * Members
	 **********************************************************/
	Context context;
	
	/**********************************************************
	 * Methods
	 **********************************************************/
	// Constructor
	public TableRowPrevision(Context context) {
		super(context);
		// The context is kept so that each new cell view can be created and styled.
		this.context = context;
	}
	
	public TableRowPrevision(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
	}

	// ajoute une cellule avec le tyle header
	public void addColumnHead(String text) {
		TextView tv = new TextView(this.context);
		// This setTextAppearance overload applies the style resource's text attributes to the new
		// cell.
		tv.setTextAppearance(this.context, R.style.TextViewTablePrevisionHead);
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		addView(tv);
	}

	// ajoute une cellule avec le tyle libelle
	public void addColumnLibelle(String text) {
		TextView tv = new TextView(this.context);
		tv.setTextAppearance(this.context, R.style.TextViewTablePrevisionLibelle);
		tv.setGravity(Gravity.LEFT);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setText(text);
		addView(tv);
	}
	
	// ajoute une cellule avec le tyle texte
	public void addColumnText(String text) {
		TextView tv = new TextView(this.context);
		tv.setTextAppearance(this.context, R.style.TextViewTablePrevisionTexte);
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		addView(tv);
	}
	
	// ajoute une cellule depuis une valeur float
	@SuppressLint("DefaultLocale")
	public void addColumnFloat(float flt, String format) {
		String text;
		
		// Values below -100 mean no data. For example, -999 gives "NA", while -5.5 with format
		// "%.1f" gives "-5.5"; exactly -100 is still formatted.
		if (flt < -100) {
			text = "NA";
		} else {
			text = String.format(format, flt);
		}
		
		this.addColumnText(text);
	}
	
	// ajoute une cellule depuis une valeur entiere
	@SuppressLint("DefaultLocale")
	public void addColumnInteger(int intgr, String format) {
		String text;
		// The same no-data rule holds here: 12 with "%d" gives "12", and -101 gives "NA".
		if (intgr < -100) {
			text = "NA";
		} else {
			text = String.format(format, intgr);
		}
		
		this.addColumnText(text);
	}
	
	
	// ajoute une image celon une id image
	public void addColumnImage(int imageID) {
		ImageView iv = new ImageView(this.context);
		Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(),
		imageID);
		// getDimensionPixelSize turns the dimension into whole pixels. The bitmap is stretched to
		// a size by size square whatever its aspect ratio, and the false flag turns off filtering.
		int size = this.getResources().getDimensionPixelSize(R.dimen.textTableImages_size);		
		iv.setImageBitmap(Bitmap.createScaledBitmap(bitmap, size, size, false));
		this.addView(iv);
	}
	

	// ajoute une image depuis un bitmap
	public void addColumnBitmap(Bitmap bitmap) {
		ImageView iv = new ImageView(this.context);
		int size = this.getResources().getDimensionPixelSize(R.dimen.textTableImages_size);		
		iv.setImageBitmap(Bitmap.createScaledBitmap(bitmap, size, size, false));
		this.addView(iv);
	}	
	

}
