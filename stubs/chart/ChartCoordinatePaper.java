// Stand-in for the chart engine's coordinate paper: lays out and paints bars or a pie, the X labels
// and the legend, and finds what lies under a point.
package chart;

import chart.data.ChartDataSetModel;
import chart.data.ChartTypeInfo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ChartCoordinatePaper
{
  private static final Color[] COLORS = { new Color(0x3366cc), new Color(0xdc3912), new Color(0x109618),
                                          new Color(0xff9900), new Color(0x990099), new Color(0x0099c6) };
  private static final int LEGEND_WIDTH = 80, LEGEND_ROW = 16, LABEL_HEIGHT = 20, DEPTH = 12;

  public ChartProperties properties;
  public String[] hintText;
  private final ChartPlatform platform;
  private final List<Item> items = new ArrayList<>();
  private Item drilldown;
  private String xDim, zDim;

  /** One laid out element: a bar or slice has a group, an X label has no colour, a legend row has both. */
  private static class Item
  {
    Shape shape;
    Color color;
    String text;
    String[] hint, group;
  }

  ChartCoordinatePaper(ChartPlatform platform)
  {
    this.platform = platform;
    properties = platform.getProperties();
  }

  public ChartProperties getProperties()
  {
    return properties;
  }

  /** The paper in panel pixels: the platform less 10 px on each side. */
  public Rectangle getBounds()
  {
    return new Rectangle(10, 10, platform.getWidth() - 20, platform.getHeight() - 20);
  }

  public void locate()
  {
    items.clear();
    ChartDataSetModel model = platform.getDataSetModel();
    Rectangle bounds = getBounds();
    int w = bounds.width - LEGEND_WIDTH, h = bounds.height - LABEL_HEIGHT;
    int categories = model.categories.length, series = model.series.length;
    float slot = (float) w / categories;
    for (int i = 0; i < categories; i++)
    {
      String name = model.categories[i] == null ? "" : model.categories[i];
      add(new Rectangle2D.Float(i * slot, h, slot, LABEL_HEIGHT), null, name, null);
    }
    for (int j = 0; j < series; j++)
      add(new Rectangle2D.Float(w, j * LEGEND_ROW, LEGEND_WIDTH, LEGEND_ROW), COLORS[j % COLORS.length],
          model.series[j], null);
    int primType = ChartTypeInfo.getPrimType(platform.getChartDefinition().getChartDataSetInfos()[0].getChartType());
    if (primType == 4)
    {
      double sum = 0;
      for (double value : model.values[0])
        sum += value;
      float r = Math.min(w, h) / 2F - 20, ry = r * (float) Math.cos(Math.toRadians(properties.angleY)),
            start = properties.angleX;
      for (int i = 0; i < categories; i++)
      {
        float extent = (float) (model.values[0][i] / sum * 360);
        add(new Arc2D.Float(w / 2F - r, h / 2F - ry, 2 * r, 2 * ry, start, extent, Arc2D.PIE),
            COLORS[i % COLORS.length], null, data(model, i, 0));
        start += extent;
      }
    }
    else
    {
      double max = 0;
      for (double[] row : model.values)
        for (double value : row)
          max = Math.max(max, value);
      float barWidth = slot / (series + 1);
      for (int i = 0; i < categories; i++)
        for (int j = 0; j < series; j++)
        {
          float height = (float) ((h - 2 * DEPTH) * model.values[j][i] / max);
          add(new Rectangle2D.Float(i * slot + barWidth / 2 + j * barWidth, h - height, barWidth, height),
              COLORS[j % COLORS.length], null, data(model, i, j));
        }
    }
  }

  private static String[] data(ChartDataSetModel model, int category, int series)
  {
    String c = model.categories[category], s = model.series[series],
           v = new DecimalFormat("0.##").format(model.values[series][category]);
    return c == null ? new String[] { s, v } : new String[] { c, s, v };
  }

  private void add(Shape shape, Color color, String text, String[] data)
  {
    Item item = new Item();
    item.shape = shape;
    item.color = color;
    item.text = text;
    item.hint = data == null ? new String[] { text } : data;
    item.group = data == null ? null : new String[] { data.length == 3 ? data[0] : null, data[data.length - 2] };
    items.add(item);
  }

  public void paint(Graphics2D g2)
  {
    Rectangle bounds = getBounds();
    Graphics2D g = (Graphics2D) g2.create(bounds.x, bounds.y, bounds.width, bounds.height);
    // The 3D depth runs along the rotation matrix applied to (0, 0, DEPTH), its z drawn obliquely.
    float[][] m = properties.rotationMatrix;
    float dx = DEPTH * (m[0][2] + m[2][2] * .7F), dy = DEPTH * (m[1][2] - m[2][2] * .7F);
    boolean is3D = platform.getChartDefinition().is3DEffect();
    for (Item item : items)
    {
      if (item.group != null)
      {
        g.setColor(item.color.darker());
        for (int k = is3D ? DEPTH : 0; k > 0; k--)
          g.fill(AffineTransform.getTranslateInstance(dx * k / DEPTH, dy * k / DEPTH).createTransformedShape(item.shape));
        g.setColor(item.color);
        g.fill(item.shape);
        continue;
      }
      Rectangle2D b = item.shape.getBounds2D();
      float x = (float) b.getCenterX() - g.getFontMetrics().stringWidth(item.text) / 2F;
      if (item.color != null)
      {
        g.setColor(item.color);
        g.fill(new Rectangle2D.Double(b.getX() + 4, b.getY() + 3, 10, 10));
        x = (float) b.getX() + 18;
      }
      g.setColor(Color.black);
      g.drawString(item.text, x, (float) b.getCenterY() + 4);
    }
    g.dispose();
  }

  /**
   * The hint lines of the element at (x, y) in paper coordinates, or null. The element is remembered
   * for the drilldown getters until the next call.
   */
  public String[] getHintValue(int x, int y)
  {
    drilldown = null;
    xDim = zDim = null;
    for (Item item : items)
      if (item.shape.contains(x, y))
      {
        if (item.group != null) drilldown = item;
        else if (item.color == null) xDim = item.text;
        else zDim = item.text;
        return item.hint;
      }
    return null;
  }

  public Object getDrilldown()
  {
    return drilldown;
  }

  /** {category or null, series} of the remembered bar or slice. */
  public String[] getDrilldownGroup()
  {
    return drilldown == null ? null : drilldown.group;
  }

  public String getXDim()
  {
    return xDim;
  }

  public String getZDim()
  {
    return zDim;
  }
}
