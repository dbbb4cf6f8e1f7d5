// Stand-in for achartengine (a chart renderer no registry serves): holds what FNPCharts gives it, draws nothing.
package org.achartengine.chart;

public enum PointStyle { NOTHING }
