// Stand-in for the chart engine's plain colour fill.
package chart.graphics;

import java.awt.Color;

public class ChartColorPattern extends ChartFillPattern
{
  private final Color color;

  public ChartColorPattern(Color color)
  {
    this.color = color;
  }

  public Color getColor()
  {
    return color;
  }
}
