/*
 * Parses chart text in the Properties format and returns the loaded Properties as a raw Map.
 */
package jet.ie;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;
import java.util.Properties;

/**
 * Turns a chart text of "key=value" lines into the chart properties.
 */
public class ChartTextProConverter
{
  private String chartText;

  public ChartTextProConverter(String chartText)
  {
    this.chartText = chartText;
  }

  public Map convert() throws IOException
  {
    Properties properties = new Properties();
    // A repeated key keeps its last value, so a line appended to a text overrides an earlier one.
    properties.load(new StringReader(chartText));
    return properties;
  }
}
