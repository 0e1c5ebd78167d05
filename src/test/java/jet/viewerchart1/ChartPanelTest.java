/*
 * Starts appletChart with chart text given as the chartValue parameter, under a host that records
 * each showDocument call as "url target" instead of opening it. It then drives the applet with
 * synthetic mouse events and checks painted pixels, private panel fields and the recorded
 * documents. start replaces applet and panel but never clears shown, so documents from several
 * starts in one test pile up in order.
 */
package jet.viewerchart1;

import static org.junit.Assert.*;

import host.AppletHost;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import chart.ChartLabelBase;

import org.junit.Test;

/**
 * Drives appletChart as a host would: points are panel pixels of a 400 x 300 chart, whose paper
 * starts at (10, 10).
 */
public class ChartPanelTest
{
  private final List<String> shown = new ArrayList<>();
  private appletChart applet;
  private ChartPanel panel;

  private void start(String chartValue, String... parameters) throws Exception
  {
    // The extra parameters go in before chartValue, and the host matches their names without
    // regard to case.
    List<String> arguments = new ArrayList<>(Arrays.asList(parameters));
    arguments.add("chartValue=" + chartValue);
    applet = new appletChart();
    applet.setStub(new AppletHost(arguments.toArray(new String[0]))
    {
      public void showDocument(URL url, String target)
      {
        shown.add(url + " " + target);
      }
    });
    applet.init();
    panel = (ChartPanel) applet.getContentPane();
  }

  private static String example(String name) throws Exception
  {
    // The added newline means a test can append a "Key=value" line that starts on a line of its
    // own, even when the file has no final newline.
    return new String(Files.readAllBytes(Paths.get("examples", name))) + "\n";
  }

  private void mouse(int id, int x, int y)
  {
    applet.dispatchEvent(new MouseEvent(applet, id, 0, 0, x, y, 1, false));
  }

  private void click(int x, int y)
  {
    // The move comes first, so the paper has already looked up the element under the point before
    // the click, leaving that element for the drilldown getters.
    mouse(MouseEvent.MOUSE_MOVED, x, y);
    mouse(MouseEvent.MOUSE_CLICKED, x, y);
  }

  private int[] paint()
  {
    // The panel is sized by hand because it is never laid out on screen; 400 x 300 matches the
    // loader's default Width and Height.
    panel.setSize(400, 300);
    BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
    Graphics2D g2 = image.createGraphics();
    panel.paint(g2);
    g2.dispose();
    return image.getRGB(0, 0, 400, 300, null, 0, 400);
  }

  private static int at(int[] pixels, int x, int y)
  {
    // With scan size 400 the pixels run row by row, so (40, 250) is index 250 * 400 + 40 = 100040.
    // The mask strips the 0xff alpha byte that getRGB adds.
    return pixels[y * 400 + x] & 0xffffff;
  }

  private static Object field(Object o, String name) throws Exception
  {
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  private void assertHint(String... lines) throws Exception
  {
    ChartLabelBase[] labels = (ChartLabelBase[]) field(panel, "hintLabels");
    assertEquals(Arrays.asList(lines), Arrays.stream(labels).map(ChartLabelBase::getLabelText).toList());
  }

  @Test
  public void salesPaintsBackgroundAndBars() throws Exception
  {
    start(example("sales.txt"));
    assertEquals(ChartAppletPropertiesLoader.class, field(panel, "loader").getClass());
    int[] pixels = paint();
    // (5, 5) lies outside the paper, which starts at (10, 10), so only the background shows there.
    assertEquals(0xf4f7fb, at(pixels, 5, 5));
    // Bars take their colours by series, so Sales, the first series, gets the first palette colour
    // and Cost gets the second.
    assertEquals(0x3366cc, at(pixels, 40, 250)); // East, Sales
    assertEquals(0xdc3912, at(pixels, 75, 260)); // East, Cost
  }

  @Test
  public void versionSelectsLoader723AndPie() throws Exception
  {
    start(example("share.txt"));
    assertEquals(ChartAppletPropertiesLoader723.class, field(panel, "loader").getClass());
    int[] pixels = paint();
    assertEquals(0xffffff, at(pixels, 5, 5));
    // Slices take the same palette by category instead.
    assertEquals(0x3366cc, at(pixels, 175, 92)); // East slice
    assertEquals(0xdc3912, at(pixels, 115, 163)); // West slice
  }

  @Test
  public void hintsFollowTheMouse() throws Exception
  {
    start(example("sales.txt"));
    mouse(MouseEvent.MOUSE_MOVED, 40, 250);
    assertHint("East", "Sales", "10");
    assertEquals(0xffffe1, at(paint(), 41, 249)); // the last label's box, just above the mouse
    // On the paper this point is (50, 270), inside the X label strip along the bottom 20 px, so
    // the hint is the category name alone.
    mouse(MouseEvent.MOUSE_MOVED, 60, 280);
    assertHint("East");
    mouse(MouseEvent.MOUSE_MOVED, 395, 295); // outside the paper
    assertHint("East");
    mouse(MouseEvent.MOUSE_MOVED, 160, 30); // empty plot
    assertNull(field(panel, "hintLabels"));
    // The appended ShowTips=false overrides the example's value, and then no hint box covers the
    // bar at that point.
    start(example("sales.txt") + "ShowTips=false\n");
    mouse(MouseEvent.MOUSE_MOVED, 40, 250);
    assertEquals(0x3366cc, at(paint(), 41, 249));
  }

  @Test
  public void dragTurnsPieAngles() throws Exception
  {
    start(example("share.txt"));
    int[] before = paint();
    mouse(MouseEvent.MOUSE_PRESSED, 100, 100);
    mouse(MouseEvent.MOUSE_DRAGGED, 300, 100); // +76
    mouse(MouseEvent.MOUSE_DRAGGED, 0, 100); // -115, wraps to 321
    mouse(MouseEvent.MOUSE_DRAGGED, 0, -200); // +57
    mouse(MouseEvent.MOUSE_DRAGGED, 0, -500); // +57, clamped to 90
    // angles is read once here and checked again after a later drag, so the test relies on the
    // panel updating this same array in place.
    float[] angles = (float[]) field(panel, "angles");
    assertEquals(321F, angles[0], 0F);
    assertEquals(90F, angles[1], 0F);
    assertFalse(Arrays.equals(before, paint()));
    // This drag runs 1000 px down, from -500 to 500, far more than the 90 degrees gained so far,
    // and the angle is expected to stop at 0.
    mouse(MouseEvent.MOUSE_DRAGGED, 0, 500);
    assertEquals(0F, angles[1], 0F);
  }

  @Test
  public void dragTurns3DChartsOnly() throws Exception
  {
    // Each appended 3DEffect line overrides the example's own value. Only the third text, with 3D
    // off, is expected to paint the same after the drag.
    String[] texts = { example("sales.txt"), example("share.txt") + "3DEffect=true\n",
                       example("sales.txt") + "3DEffect=false\n" };
    for (int i = 0; i < texts.length; i++)
    {
      start(texts[i]);
      int[] before = paint();
      mouse(MouseEvent.MOUSE_PRESSED, 100, 100);
      mouse(MouseEvent.MOUSE_DRAGGED, 130, 120);
      assertEquals(texts[i], i == 2, Arrays.equals(before, paint()));
    }
  }

  @Test
  public void dataDrilldownTemplate() throws Exception
  {
    start(example("sales.txt"));
    click(175, 260);
    assertEquals(List.of("http://localhost/sales?region=West&measure=Cost _self"), shown);
  }

  @Test
  public void prefixAndMapDrilldowns() throws Exception
  {
    start(example("share.txt"), "DrilldownPrefix=share");
    click(115, 163); // West
    // DrillDownMap alternates keys and targets separated by ^: East_Share maps to east.html, and
    // North_Share maps to a full URL.
    start(example("share.txt"), "DrilldownPrefix=share", "DrillDownMap=East_Share^east.html^North_Share^http://localhost/n");
    click(175, 92); // East, mapped
    click(115, 163); // West, not mapped
    click(160, 200); // North, mapped to a URL
    URL base = applet.getDocumentBase();
    // An unmapped slice falls back to prefix_category_series.html, resolved against the document
    // base. A relative mapped target is resolved the same way, and an absolute one is kept as it
    // is.
    String west = new URL(base, "share_West_Share.html") + " _self";
    assertEquals(List.of(west, new URL(base, "east.html") + " _self", west, "http://localhost/n _self"), shown);
  }

  @Test
  public void reportSeriesOfOneCategoryDoesNotNavigate() throws Exception
  {
    start("Series=report\nValues=5\nHyperLink=http://localhost/@OUTER/@INNER\n");
    // With no categories there is one unnamed category, so the single bar covers paper x 75 to 225
    // and y 24 to 260. The click lands on it at (150, 190), yet no document is expected.
    click(160, 200);
    assertEquals(List.of(), shown);
  }

  @Test
  public void axisDrilldownsOnlyWith723() throws Exception
  {
    String legacy = example("sales.txt") + "XHyperLink=http://localhost/x?@XDIM\n";
    for (String text : new String[] { example("share.txt"), legacy })
    {
      start(text);
      click(260, 280); // North X label
      click(350, 18); // first legend row
    }
    assertEquals(List.of("http://localhost/region?name=North _top", "http://localhost/measure?name=Share _top"),
                 shown);
  }

  @Test
  public void linkAndMapParsing() throws Exception
  {
    assertEquals("http://h/Sales/Sales", ChartPanel.parseHyperLink("http://h/@OUTER/@INNER", null, "Sales"));
    assertEquals("a-b-c-.html", ChartPanel.escapeFileName("a/b:c?.html"));
    ChartPanel p = new ChartPanel();
    p.setDrilldownMap("a^x.html^b");
    Object map = field(p, "drilldownMap");
    assertEquals(Map.of("a", "x.html"), map);
    p.setDrilldownMap(null);
    assertSame(map, field(p, "drilldownMap"));
  }
}
