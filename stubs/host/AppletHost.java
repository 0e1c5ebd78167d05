// Stand-in for the applet host (a browser or applet viewer): parameters, document base and
// showDocument, which prints the document asked for.
package host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Image;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;

import jet.viewerchart1.appletChart;

public class AppletHost implements AppletStub, AppletContext
{
  private final Map<String, String> parameters = new HashMap<>();

  /** Takes "name=value" arguments; names match without regard to case. */
  public AppletHost(String... arguments)
  {
    for (String argument : arguments)
    {
      int i = argument.indexOf('=');
      parameters.put(argument.substring(0, i).toLowerCase(), argument.substring(i + 1));
    }
  }

  public static void main(String[] args)
  {
    AppletHost host = new AppletHost(args);
    appletChart applet = new appletChart();
    applet.setStub(host);
    applet.setPreferredSize(new Dimension(Integer.parseInt(host.getParameter("width", "400")),
                                          Integer.parseInt(host.getParameter("height", "300"))));
    JFrame frame = new JFrame("appletChart");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.add(applet);
    frame.pack();
    applet.init();
    applet.start();
    frame.setVisible(true);
  }

  private String getParameter(String name, String absent)
  {
    String value = getParameter(name);
    return value == null ? absent : value;
  }

  public String getParameter(String name)
  {
    return parameters.get(name.toLowerCase());
  }

  public void showDocument(URL url, String target)
  {
    System.out.println("showDocument " + url + " " + target);
  }

  public void showDocument(URL url)
  {
    showDocument(url, "_self");
  }

  public URL getDocumentBase()
  {
    try
    {
      // The document base is the working directory as a file URL, where a browser would give the
      // page's location; relative drilldown targets resolve against it.
      return Paths.get("").toAbsolutePath().toUri().toURL();
    }
    catch (MalformedURLException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public URL getCodeBase()
  {
    return getDocumentBase();
  }

  public AppletContext getAppletContext()
  {
    return this;
  }

  public boolean isActive()
  {
    return true;
  }

  public void appletResize(int width, int height)
  {
  }

  public AudioClip getAudioClip(URL url)
  {
    return null;
  }

  public Image getImage(URL url)
  {
    // Returns null for every URL, unlike a browser's applet context, which loads the image.
    return null;
  }

  public Applet getApplet(String name)
  {
    return null;
  }

  public Enumeration<Applet> getApplets()
  {
    return Collections.emptyEnumeration();
  }

  public void showStatus(String status)
  {
  }

  public void setStream(String key, InputStream stream)
  {
  }

  public InputStream getStream(String key)
  {
    return null;
  }

  public Iterator<String> getStreamKeys()
  {
    return Collections.emptyIterator();
  }
}
