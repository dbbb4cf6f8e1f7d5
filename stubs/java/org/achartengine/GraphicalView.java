// Stand-in for achartengine (a chart renderer no registry serves): holds what FNPCharts gives it, draws nothing.
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.chart.CombinedXYChart;

public class GraphicalView extends View {
	private final CombinedXYChart chart;

	public GraphicalView(Context context, CombinedXYChart chart) {
		super(context);
		this.chart = chart;
	}

	public CombinedXYChart getChart() { return chart; }
}
