// Stand-in for the chart engine's chart type table.
package chart.data;

public class ChartTypeInfo
{
  /** The prim type is the hundreds of the type code: 1 bar, 4 pie. */
  public static int getPrimType(int chartType)
  {
    return chartType / 100;
  }
}
