// Stand-in for the chart engine's platform: the chart's size, data and properties around one paper.
package chart;

import chart.data.ChartDataSetModel;
import chart.graphics.ChartBackground;
import chart.graphics.ChartColorPattern;

import java.awt.Graphics2D;

public class ChartPlatform
{
  private final ChartDefinition definition;
  private final ChartDataSetModel model;
  private final ChartProperties properties;
  private final int width, height;
  private ChartCoordinatePaper paper;

  public ChartPlatform(ChartDefinition definition, ChartDataSetModel model, ChartProperties properties,
                       int width, int height)
  {
    this.definition = definition;
    this.model = model;
    this.properties = properties;
    this.width = width;
    this.height = height;
  }

  public void init()
  {
    paper = new ChartCoordinatePaper(this);
  }

  public void locate()
  {
    paper.locate();
  }

  public void paint(Graphics2D g2)
  {
    ChartBackground bg = properties.getBackground();
    if (bg != null && bg.getPattern() instanceof ChartColorPattern)
    {
      g2.setColor(((ChartColorPattern) bg.getPattern()).getColor());
      g2.fillRect(0, 0, width, height);
    }
    paper.paint(g2);
  }

  public ChartCoordinatePaper getChartCoordinatePaper()
  {
    return paper;
  }

  public ChartDefinition getChartDefinition()
  {
    return definition;
  }

  public ChartDataSetModel getDataSetModel()
  {
    return model;
  }

  public ChartProperties getProperties()
  {
    return properties;
  }

  public int getWidth()
  {
    return width;
  }

  public int getHeight()
  {
    return height;
  }
}
