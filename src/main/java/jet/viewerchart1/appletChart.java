/*
 * Applet that builds a ChartPanel from the chartValue, DrilldownPrefix and DrillDownMap
 * parameters, installs it as the content pane, and relays its own click, press, move and drag
 * events to it.
 */
package jet.viewerchart1;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JApplet;

/**
 * An example applet for carrying out charting
 *
 * 
 * @see ChartPanel
 */
public class appletChart extends JApplet implements MouseListener,
                                                    MouseMotionListener
{
  private ChartPanel panel;

  public appletChart()
  {
    this.addMouseListener(this);
    this.addMouseMotionListener(this);
    this.repaint();
  }

  public void init()
  {
    panel = new ChartPanel();
	// The chart is loaded before the drilldown settings, which do not touch the platform.
	panel.init(getParameter("chartValue"));
	try {
	  // Exceptions from the optional drilldown parameters are swallowed, so the chart still shows
	  // without them.
	  panel.setDrilldownPrefix(getParameter("DrilldownPrefix"));
	} catch(Exception ex) { } 
	try {
	  panel.setDrilldownMap(getParameter("DrillDownMap"));
	} catch(Exception ex) { } 
    this.setContentPane(panel);
    this.setVisible(true);
  }

  public void mouseClicked(MouseEvent e)
  {
    panel.mouseClicked(e);
  }

  public void mouseDragged(MouseEvent e)
  {
    panel.mouseDragged(e);
  }

  public void mouseMoved(MouseEvent e)
  {
    panel.mouseMoved(e);
  }

  public void mousePressed(MouseEvent e)
  {
    panel.mousePressed(e);
  }

  /**
   * Release, enter and exit events are not needed by the panel and are ignored.
   */
  public void mouseReleased(MouseEvent e){}

  public void mouseEntered(MouseEvent e){}

  public void mouseExited(MouseEvent e){}

}
