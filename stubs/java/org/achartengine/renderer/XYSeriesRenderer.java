// Stand-in for achartengine (a chart renderer no registry serves): holds what FNPCharts gives it, draws nothing.
package org.achartengine.renderer;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
	/**
	 * Color, pointStyle and lineWidth start at 0 or null here, while achartengine defaults them to
	 * blue, POINT and 1.
	 */
	private int color;
	private PointStyle pointStyle;
	private boolean displayChartValues;
	private NumberFormat chartValuesFormat;
	private float lineWidth;
	private boolean fillPoints;
	private boolean showLegendItem = true;
	private final List<FillOutsideLine> fillOutsideLines = new ArrayList<FillOutsideLine>();

	public void setColor(int color) { this.color = color; }
	public void setPointStyle(PointStyle pointStyle) { this.pointStyle = pointStyle; }
	public void setDisplayChartValues(boolean display) { this.displayChartValues = display; }
	public void setChartValuesFormat(NumberFormat format) { this.chartValuesFormat = format; }
	public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
	public void setFillPoints(boolean fill) { this.fillPoints = fill; }
	public void setShowLegendItem(boolean show) { this.showLegendItem = show; }
	public void addFillOutsideLine(FillOutsideLine fill) { fillOutsideLines.add(fill); }

	public static class FillOutsideLine {
		public enum Type { BOUNDS_ALL }

		private final Type type;
		private int color;

		public FillOutsideLine(Type type) { this.type = type; }
		public void setColor(int color) { this.color = color; }
	}
}
