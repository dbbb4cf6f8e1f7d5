// Stand-in for Google Maps' BitmapDescriptor: keeps the hue of a default marker.
package com.google.android.gms.maps.model;

public class BitmapDescriptor
{
	public final float hue;

	BitmapDescriptor(float hue)
	{
		this.hue = hue;
	}
}
