// Stand-in for the chart engine's data set description.
package chart;

public class ChartDataSetInfo
{
  private final int chartType;

  public ChartDataSetInfo(int chartType)
  {
    this.chartType = chartType;
  }

  public int getChartType()
  {
    return chartType;
  }
}
