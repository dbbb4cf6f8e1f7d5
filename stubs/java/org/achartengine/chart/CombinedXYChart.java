// Stand-in for achartengine (a chart renderer no registry serves): holds what FNPCharts gives it, draws nothing.
package org.achartengine.chart;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * This stub only stores its arguments and draws nothing, unlike achartengine's CombinedXYChart,
 * which extends XYChart and renders each series.
 */
public class CombinedXYChart {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final XYCombinedChartDef[] types;

	public CombinedXYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, XYCombinedChartDef[] types) {
		this.dataset = dataset;
		this.renderer = renderer;
		this.types = types;
	}

	public XYMultipleSeriesDataset getDataset() { return dataset; }

	public static class XYCombinedChartDef {
		private final String type;
		private final int seriesIndex;

		public XYCombinedChartDef(String type, int seriesIndex) {
			this.type = type;
			this.seriesIndex = seriesIndex;
		}
	}
}
