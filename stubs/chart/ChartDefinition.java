// Stand-in for the chart engine's chart definition.
package chart;

public class ChartDefinition
{
  private final ChartDataSetInfo[] infos;
  private final boolean is3D;

  public ChartDefinition(ChartDataSetInfo[] infos, boolean is3D)
  {
    this.infos = infos;
    this.is3D = is3D;
  }

  public ChartDataSetInfo[] getChartDataSetInfos()
  {
    return infos;
  }

  public boolean is3DEffect()
  {
    return is3D;
  }
}
