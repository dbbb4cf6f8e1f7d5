// Stand-in for Google Maps' GoogleMap: keeps its settings, listeners and markers, draws nothing.
package com.google.android.gms.maps;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap
{
	public interface OnMapClickListener
	{
		void onMapClick(LatLng point);
	}

	public interface OnMyLocationChangeListener
	{
		void onMyLocationChange(Location location);
	}

	public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private final UiSettings uiSettings = new UiSettings();
	private boolean myLocationEnabled;
	OnMapClickListener onMapClickListener;
	private OnMyLocationChangeListener onMyLocationChangeListener;

	/**
	 * Only stores the flag; unlike Google Maps, it never delivers device positions to the location
	 * listener.
	 */
	public void setMyLocationEnabled(boolean enabled)
	{
		myLocationEnabled = enabled;
	}

	public UiSettings getUiSettings()
	{
		return uiSettings;
	}

	public void setOnMapClickListener(OnMapClickListener listener)
	{
		onMapClickListener = listener;
	}

	public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener)
	{
		onMyLocationChangeListener = listener;
	}

	public Marker addMarker(MarkerOptions options)
	{
		markers.add(options);
		return new Marker();
	}

	public void clear()
	{
		markers.clear();
	}
}
