/*
 * Turns a key-to-value map into a ChartPlatform. init parses the series, the value rows and the
 * categories into a data model, then adds display properties and a one-data-set definition. It
 * stores the platform that getChartPlatform returns, which is null until init runs. Every lookup
 * goes through get, which the subclass shares with this class.
 */
package jet.viewerchart1;

import chart.ChartDataSetInfo;
import chart.ChartDefinition;
import chart.ChartPlatform;
import chart.ChartProperties;
import chart.data.ChartDataSetModel;
import chart.graphics.ChartBackground;
import chart.graphics.ChartColorPattern;

import java.awt.Color;
import java.util.Map;

/**
 * Builds a chart platform from the chart properties. This loader has no axis drilldowns.
 *
 * @see ChartAppletPropertiesLoader723
 */
public class ChartAppletPropertiesLoader
{
  protected Map properties;
  private ChartPlatform platform;

  public ChartAppletPropertiesLoader(Map properties)
  {
    this.properties = properties;
  }

  public void init()
  {
    // Rows are split on semicolons and numbers on commas, so Values=10,20;5,8 gives {10, 20} and
    // {5, 8}; row lengths are not checked against Series or Categories.
    String[] series = split(get("Series", null), ","), rows = split(get("Values", null), ";");
    double[][] values = new double[rows.length][];
    for (int i = 0; i < rows.length; i++)
    {
      String[] row = split(rows[i], ",");
      values[i] = new double[row.length];
      for (int j = 0; j < row.length; j++)
        values[i][j] = Double.parseDouble(row[j]);
    }
    // Without categories the chart has one category without a name.
    String categories = get("Categories", null);
    ChartDataSetModel model = new ChartDataSetModel(categories == null ? new String[1] : split(categories, ","),
                                                    series, values);
    String background = get("Background", null);
    // Color.decode takes forms such as #f4f7fb or 0xf4f7fb and throws NumberFormatException on
    // anything else.
    ChartProperties chartProperties = new ChartProperties(
      background == null ? null : new ChartBackground(new ChartColorPattern(Color.decode(background))),
      Boolean.parseBoolean(get("AntiAliasing", "false")), Boolean.parseBoolean(get("ShowTips", "true")));
    ChartDefinition definition = new ChartDefinition(
      new ChartDataSetInfo[] { new ChartDataSetInfo(Integer.parseInt(get("ChartType", "101"))) },
      Boolean.parseBoolean(get("3DEffect", "false")));
    platform = new ChartPlatform(definition, model, chartProperties,
                                 Integer.parseInt(get("Width", "400")), Integer.parseInt(get("Height", "300")));
  }

  public ChartPlatform getChartPlatform()
  {
    return platform;
  }

  public String getHyperLink()
  {
    return get("HyperLink", null);
  }

  public String getXHyperLink()
  {
    return null;
  }

  public String getZHyperLink()
  {
    return null;
  }

  protected String get(String key, String absent)
  {
    Object value = properties.get(key);
    // A key that is present with an empty value yields an empty string, not the default.
    return value == null ? absent : value.toString().trim();
  }

  private static String[] split(String list, String separator)
  {
    // Spaces around each separator are dropped, so "Sales , Cost" gives {Sales, Cost}, and
    // String.split also drops trailing empty entries.
    return list == null ? new String[0] : list.split("\\s*" + separator + "\\s*");
  }
}
