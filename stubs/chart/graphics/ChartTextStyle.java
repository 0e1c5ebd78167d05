// Stand-in for the chart engine's text style.
package chart.graphics;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class ChartTextStyle
{
  private final Font font = new Font(Font.DIALOG, Font.PLAIN, 12);

  /** This stand-in draws every text on one line, so there is nothing to wrap. */
  public void setWordWrapper(boolean wrap)
  {
  }

  public Font getFont()
  {
    return font;
  }

  /** The text's bounds in this font; y is minus the ascent. */
  public Rectangle2D getDimension(Graphics2D g2, String text)
  {
    return font.getStringBounds(text, g2.getFontRenderContext());
  }
}
