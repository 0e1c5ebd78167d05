// Stand-in for the chart engine's label: a filled box with its text.
package chart;

import chart.graphics.ChartTextStyle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class ChartLabelBase
{
  private final String labelText;
  private ChartTextStyle style = new ChartTextStyle();

  public ChartLabelBase(String labelText)
  {
    this.labelText = labelText;
  }

  public String getLabelText()
  {
    return labelText;
  }

  public ChartTextStyle getChartTextStyle()
  {
    return style;
  }

  public void setChartTextStyle(ChartTextStyle style)
  {
    this.style = style;
  }

  /** Paints the box with its top-left at (x, y). */
  public void paint(Graphics2D g2, float x, float y)
  {
    Rectangle2D d = style.getDimension(g2, labelText);
    g2.setColor(new Color(255, 255, 225));
    g2.fill(new Rectangle2D.Double(x, y, d.getWidth(), d.getHeight()));
    g2.setColor(Color.black);
    g2.setFont(style.getFont());
    g2.drawString(labelText, x, y - (float) d.getY());
  }
}
