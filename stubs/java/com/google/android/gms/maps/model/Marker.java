// Stand-in for Google Maps' Marker: the map stand-in draws no info window.
package com.google.android.gms.maps.model;

public class Marker
{
	public void showInfoWindow()
	{
	}
}
