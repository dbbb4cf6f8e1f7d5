// Stand-in for achartengine (a chart renderer no registry serves): holds what FNPCharts gives it, draws nothing.
package org.achartengine.renderer;

import android.graphics.Paint.Align;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The per-scale settings are kept in arrays indexed by scale number.
 */
public class XYMultipleSeriesRenderer {
	private String chartTitle;
	private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	private int xLabelsColor;
	private boolean showAxes;
	private boolean applyBackgroundColor;
	private int backgroundColor;
	private double barSpacing;
	/**
	 * These flags, along with showAxes and showLegend, start false here, while achartengine starts
	 * them true.
	 */
	private boolean panX, panY, zoomX, zoomY;
	private boolean showLegend;
	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	private final int[] yLabelsColor;
	private final Align[] yLabelsAlign, yAxisAlign;
	/**
	 * Bounds start at 0 here, while achartengine marks unset bounds with a sentinel so that the
	 * axis range follows the data.
	 */
	private final double[] yAxisMin, yAxisMax;
	private final boolean[] yAxisShow;

	public XYMultipleSeriesRenderer(int scaleNumber) {
		yLabelsColor = new int[scaleNumber];
		yLabelsAlign = new Align[scaleNumber];
		yAxisAlign = new Align[scaleNumber];
		yAxisMin = new double[scaleNumber];
		yAxisMax = new double[scaleNumber];
		yAxisShow = new boolean[scaleNumber];
	}

	public void setChartTitle(String title) { this.chartTitle = title; }
	public void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }
	public void setXLabelsColor(int color) { this.xLabelsColor = color; }
	public void setShowAxes(boolean show) { this.showAxes = show; }
	public void setApplyBackgroundColor(boolean apply) { this.applyBackgroundColor = apply; }
	public void setBackgroundColor(int color) { this.backgroundColor = color; }
	public void setBarSpacing(double spacing) { this.barSpacing = spacing; }
	public void setPanEnabled(boolean x, boolean y) { panX = x; panY = y; }
	public void setZoomEnabled(boolean x, boolean y) { zoomX = x; zoomY = y; }
	public void setShowLegend(boolean show) { this.showLegend = show; }
	public void addSeriesRenderer(XYSeriesRenderer renderer) { renderers.add(renderer); }
	public void setYLabelsColor(int scale, int color) { yLabelsColor[scale] = color; }
	public void setYLabelsAlign(Align align, int scale) { yLabelsAlign[scale] = align; }
	public void setYAxisAlign(Align align, int scale) { yAxisAlign[scale] = align; }
	public void setYAxisMin(double min, int scale) { yAxisMin[scale] = min; }
	public void setYAxisMax(double max, int scale) { yAxisMax[scale] = max; }
	public void setYAxisShow(boolean show, int scale) { yAxisShow[scale] = show; }
}
