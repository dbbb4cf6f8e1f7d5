// Stand-in for achartengine (a chart renderer no registry serves): holds what FNPCharts gives it, draws nothing.
package org.achartengine.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
	private final String title;
	private final int scaleNumber;
	/**
	 * Points stay in insertion order here, while achartengine's XYSeries keeps them sorted by x.
	 */
	private final List<double[]> points = new ArrayList<double[]>();
	private final List<Bitmap> markers = new ArrayList<Bitmap>();

	public XYSeries(String title, int scaleNumber) {
		this.title = title;
		this.scaleNumber = scaleNumber;
	}

	public String getTitle() { return title; }

	public void add(double x, double y) { points.add(new double[] { x, y }); }

	public int getItemCount() { return points.size(); }

	public double getX(int index) { return points.get(index)[0]; }

	public double getY(int index) { return points.get(index)[1]; }

	public void addMarker(Bitmap marker, double x, double y) { markers.add(marker); }
}
