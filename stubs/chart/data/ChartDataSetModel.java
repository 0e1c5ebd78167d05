// Stand-in for the chart engine's data set: categories, series and one row of values per series.
package chart.data;

public class ChartDataSetModel
{
  public final String[] categories, series;
  public final double[][] values;

  public ChartDataSetModel(String[] categories, String[] series, double[][] values)
  {
    this.categories = categories;
    this.series = series;
    this.values = values;
  }

  public int getCategoryCount()
  {
    return categories.length;
  }

  public boolean isOneGroup()
  {
    return series.length == 1;
  }
}
