/*
 * Loader that reads the X and Z axis drilldown links from the XHyperLink and ZHyperLink keys,
 * where its base class always returns null.
 */
package jet.viewerchart1;

import java.util.Map;

/**
 * The loader for charts whose text has a "Version": it adds the X and Z axis drilldowns.
 */
public class ChartAppletPropertiesLoader723 extends ChartAppletPropertiesLoader
{
  public ChartAppletPropertiesLoader723(Map properties)
  {
    super(properties);
  }

  public String getXHyperLink()
  {
    return get("XHyperLink", null);
  }

  public String getZHyperLink()
  {
    return get("ZHyperLink", null);
  }
}
