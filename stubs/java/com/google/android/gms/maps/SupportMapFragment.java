// Stand-in for Google Maps' SupportMapFragment: a blank view of the whole world, where a tap at
// (x, y) maps linearly to latitude 90..-90 (top to bottom) and longitude -180..180 (left to right).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;

public class SupportMapFragment extends Fragment
{
	private final GoogleMap map = new GoogleMap();

	public GoogleMap getMap()
	{
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = new View(getActivity());
		view.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_UP && map.onMapClickListener != null)
				{
					map.onMapClickListener.onMapClick(new LatLng(90 - 180.0 * event.getY() / v.getHeight(),
							-180 + 360.0 * event.getX() / v.getWidth()));
				}
				return true;
			}
		});
		return view;
	}
}
