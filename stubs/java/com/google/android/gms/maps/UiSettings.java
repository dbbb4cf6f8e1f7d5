// Stand-in for Google Maps' UiSettings: keeps the map controls it is given.
package com.google.android.gms.maps;

public class UiSettings
{
	private boolean compass, myLocationButton, zoomControls, zoomGestures;

	public void setCompassEnabled(boolean enabled)
	{
		compass = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled)
	{
		myLocationButton = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled)
	{
		zoomControls = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled)
	{
		zoomGestures = enabled;
	}
}
