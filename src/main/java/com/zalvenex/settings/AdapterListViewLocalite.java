/*
 * Builds one list row per locality map, showing the "Nom" and "description" strings and choosing
 * the favourite icon and the grey or transparent background from the "Fav" and "Sel" strings.
 * getView inflates and fills each row itself, while the SimpleAdapter superclass still supplies
 * the row count and items from the same list. The favourite index passed to setFavoriteLocalite is
 * stored, but rows are marked only from the per-row strings.
 */
package com.zalvenex.settings;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalvenex.fishnpeche.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterListViewLocalite  extends SimpleAdapter
{
	private Context context;
	
	private ArrayList<HashMap<String, String>> data;
	
	private int favoriteLocalite =-1;
	
	
	public AdapterListViewLocalite(Context context, 
		        List<? extends Map<String, ?>> data,
		        int resource, String[] from, int[] to)
	{
		super(context , data , resource, from, to);
        this.context=context;
        // The cast holds only if the caller passes an ArrayList of HashMap<String, String>; any
        // other list type throws ClassCastException here.
        this.data = (ArrayList<HashMap<String, String>>) data;
    }
	
	public void setFavoriteLocalite(int loc)
	{
		favoriteLocalite=loc;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, and convertView is not reused.
		View rowView = inflater.inflate(R.layout.row_listview_localite, parent, false);
		TextView tvName = (TextView) rowView.findViewById(R.id.tvLocalitePropertiesName);
		tvName.setText(data.get(position).get("Nom"));
		
		TextView tvDescription = (TextView) rowView.findViewById(R.id.tvLocalitePropertiesDescription);
		tvDescription.setText(data.get(position).get("description"));
		
		ImageView ivFavorite = (ImageView) rowView.findViewById(R.id.ivLocalitePropertiesFavorite);
		
		// Every row map must carry "Fav" and "Sel", because equals is called on the looked-up
		// value and a missing key would throw NullPointerException.
		if(data.get(position).get("Fav").equals("true"))
		{
			ivFavorite.setImageResource(R.drawable.ic_localite_favorite);
		}
		else
		{
			ivFavorite.setImageResource(R.drawable.ic_localite_non_favorite);
		}
		
		if(data.get(position).get("Sel").equals("true"))
		{
			rowView.setBackgroundColor(Color.LTGRAY);
		}
		else
		{
			rowView.setBackgroundColor(Color.TRANSPARENT);
		}

		        
		
		return rowView;
	}

}
