// Stand-in for achartengine (a chart renderer no registry serves): holds what FNPCharts gives it, draws nothing.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(int index, XYSeries serie) { series.add(index, serie); }

	public int getSeriesCount() { return series.size(); }

	public XYSeries getSeriesAt(int index) { return series.get(index); }
}
