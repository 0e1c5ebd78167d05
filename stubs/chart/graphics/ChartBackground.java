// Stand-in for the chart engine's background.
package chart.graphics;

public class ChartBackground
{
  private final ChartFillPattern pattern;

  public ChartBackground(ChartFillPattern pattern)
  {
    this.pattern = pattern;
  }

  public ChartFillPattern getPattern()
  {
    return pattern;
  }
}
