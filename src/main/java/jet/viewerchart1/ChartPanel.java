/*
 * Hosts a chart in a Swing panel: a chart text value is converted into a property map, loaded into
 * a platform that is initialised and laid out, and then painted with optional anti-aliasing and a
 * stack of hover tips. Mouse events relayed by the applet drive three behaviours: moving builds
 * hint labels from the coordinate paper, dragging rotates the view in the way chosen by init, and
 * clicking builds drilldown URLs from hyperlink macros, a prefix or a name/value map and asks the
 * applet context to show them. init must run before the mouse handlers do any work, since they
 * bail out while coordinatePaper is null, and mousePressed must precede mouseDragged so that
 * lastPoint is set.
 */
package jet.viewerchart1;

import chart.ChartCoordinatePaper;
import chart.ChartDefinition;
import chart.ChartLabelBase;
import chart.ChartPlatform;
import chart.chart3d.ChartMatrix;
import chart.data.ChartTypeInfo;
import chart.graphics.ChartBackground;
import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartTextStyle;

import com.jinfonet.jdbc.txt.StringTokenizer;

import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.swing.JPanel;

import jet.ie.ChartTextProConverter;

/**
 * Contains a ChartPlatform object.
 *
 *
 * @see appletChart
 */

public class ChartPanel extends JPanel
{
  private Map properties;
  /**
   * Chosen by createChartPlatform from the property map; it also supplies the hyperlink macros
   * that the click drilldown methods read.
   */
  private ChartAppletPropertiesLoader loader;
  private ChartPlatform platform;
  private ChartCoordinatePaper coordinatePaper;
  /**
   * One label per hint text line, rebuilt by mouseMoved; null means paintTips draws nothing.
   */
  private ChartLabelBase[] hintLabels;
  /**
   * anchorPoint is where tips are drawn; lastPoint is the previous press or drag position that
   * drag deltas are measured from.
   */
  private Point anchorPoint, lastPoint;
  /**
   * Index 0 is the X angle, wrapped into 0..360, and index 1 is the Y angle, clamped to 0..90,
   * both accumulated across drags by rotateAngles.
   */
  private float[] angles = new float[3];
  /**
   * rotation accumulates every drag step by multiplication, while tempMatrix is reset to a unit
   * matrix for each step.
   */
  private ChartMatrix rotation = new ChartMatrix(),
                      tempMatrix = new ChartMatrix();

  /**
   * 0 means dragging does not rotate, 1 and 2 are the two 3D-effect matrix mappings, and 3 is the
   * angle-based mapping; init sets it.
   */
  private int dimensionMode;
	
  private String drilldownPrefix = null;
  /**
   * Maps a drilldown key such as "East_Q1" to a URL or a file name; filled by setDrilldownMap.
   */
  private Hashtable drilldownMap = null;
  private ChartTextStyle hintTextStyle; 

  ChartPanel()
  {

  }

  protected void init(String chartValue)
  {
	dimensionMode = 0;	
	try
	{
  	  // Any failure is printed and leaves platform null, so the panel paints only its background.
  	  createChartPlatform(chartValue);
	}
	catch(Exception e)
	{
	  e.printStackTrace();
	}
	// Without a platform the panel stays empty.
	if(platform == null) return;
	coordinatePaper = platform.getChartCoordinatePaper();
	hintTextStyle =  coordinatePaper.getProperties().getHintTextStyle();
	hintTextStyle.setWordWrapper(false);
	ChartDefinition cd = platform.getChartDefinition();
	// The primitive type of the first data set decides the mode, so the definition must hold at
	// least one data set.
	int primType =  ChartTypeInfo.getPrimType( cd.getChartDataSetInfos()[0].getChartType());


	// For example, a 3D-effect chart of primitive type 1 gets mode 2, any other 3D-effect chart
	// gets 1, and a flat chart of type 4 gets 3.
	if(cd.is3DEffect())
	{
	  if(primType == 1)	dimensionMode  = 2;
	  else				dimensionMode  = 1;
	}
	else
	{
	  if(primType == 4)
  	     dimensionMode = 3;
	}


	// The panel takes the chart's colour only when the background pattern is a solid colour
	// pattern; otherwise it falls back to white.
	ChartBackground bg = platform.getProperties().getBackground();

	if(bg!=null)
	{
	  ChartFillPattern fp = bg.getPattern();
	  if(fp!=null && fp instanceof ChartColorPattern)  setBackground(((ChartColorPattern)fp).getColor());
	  else											   setBackground(Color.white);
	}
	else																	 	 setBackground(Color.white);
    repaint();
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    if(platform == null) return;
    Graphics2D g2 = (Graphics2D) g;
    // Stays null when anti-aliasing is off, which makes the restore step at the end a no-op.
    Object origHint = null;
    if(platform.getProperties().isAntiAliasing())
    {
      origHint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }
    platform.paint(g2);
    // Tips are painted after the chart so that they sit on top of it.
    if(coordinatePaper.properties.isShowTips())
		paintTips(g2);
    if(origHint != null)
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, origHint);
  }


  protected void createChartPlatform(String chartValue)
		throws IOException
  {
	// A null chartValue leaves properties null, so no loader or platform is created.
	if(chartValue!=null) properties =  (new ChartTextProConverter(chartValue)).convert();
	if(properties != null)
	{
	  // The presence of a "Version" key selects the other loader class.
	  if(properties.get("Version")!=null)
	    loader = new ChartAppletPropertiesLoader723(properties);
	  else
	    loader = new ChartAppletPropertiesLoader(properties);
	  // The order matters: the loader builds the platform, which must be initialised before locate
	  // lays it out.
	  loader.init();
	  platform = loader.getChartPlatform();
	  platform.init();
	  platform.locate();
	} // if( properties != null)
  } // void createChartPlatform()


  private void paintTips(Graphics2D g2)
  {
	if(hintLabels!=null)
	{
      // labels are stacked upwards from the mouse position
      float heightInc = 0F;
	  // Walks from the last label up. With heights 14 and 12 for labels 1 and 0 at anchor y 100,
	  // label 1 goes at 86 and label 0 at 74, so the first line ends up on top.
	  for ( int i=hintLabels.length-1; i>=0; i--)
      {
		Rectangle2D dimension =hintLabels[i].getChartTextStyle().getDimension(g2,hintLabels[i].getLabelText());
	    hintLabels[i].paint(g2, anchorPoint.x, (float) (anchorPoint.y - dimension.getHeight())- heightInc);
		heightInc += dimension.getHeight();
	  }
	}
  } // void paintTips()

  public void mouseClicked(MouseEvent e)
  {
    if (coordinatePaper == null) return;
    if (coordinatePaper.getDrilldown() != null)
    {
	  // Index 0 is the category and index 1 the series, passed to loadDrilldown in that order.
	  String[] drilldownGroup = coordinatePaper.getDrilldownGroup();
      loadDrilldown(drilldownGroup[0],drilldownGroup[1]);
    }

	// The series, X-axis and Z-axis checks are independent, so one click can trigger more than one
	// navigation.
	String xDim = coordinatePaper.getXDim( );
	if(xDim != null) 
	{
	  loadAxisXDrilldown(xDim);
	}

	if(coordinatePaper.getZDim( ) != null)
	{
	  loadAxisZDrilldown(coordinatePaper.getZDim( ));
	}


  }

  public void mouseDragged(MouseEvent e)
  {
	if(coordinatePaper == null) return;

	// Mode 0 matches no case, yet the paper is still relocated and repainted.
	switch(dimensionMode)
	{
	  case 1:
		rotateFromDragVertical(e);
		break;
	  
	  case 2:
		rotateFromDragHorizontal(e);
		break;

      case 3:
		rotateAngles(e);
		break;
	}
	coordinatePaper.locate();

    // Updated after the rotation so that the next drag step measures its delta from this point.
    lastPoint = e.getPoint();
    repaint();
  }

  public void mouseMoved(MouseEvent e)
  {
	if( coordinatePaper != null &&  coordinatePaper.getBounds().contains(e.getX(),e.getY()) )
	{
	  // Hit testing in getHintValue uses coordinates relative to the paper's top-left corner.
	  int x = e.getX() - coordinatePaper.getBounds().x,
	      y = e.getY() - coordinatePaper.getBounds().y;
	  coordinatePaper.hintText = coordinatePaper.getHintValue( x, y);
      if(coordinatePaper.hintText!=null)
      {
		anchorPoint = e.getPoint();
  		String[] hintText = coordinatePaper.hintText;
  	    hintLabels = new ChartLabelBase[hintText.length];

		for(int i=0; i<hintText.length; i++)
	    {
          hintLabels[i] = new ChartLabelBase(hintText[i]);
  	      hintLabels[i].setChartTextStyle(hintTextStyle);
  	    }

	  }
	  else
		hintLabels = null;
	}
	// A move outside the paper keeps the previous labels but still repaints.
	repaint();

  }

  private void rotateAngles(MouseEvent e)
  {
	// The smaller of the platform's width and height scales the drag, so the same pixel move turns
	// square and wide charts alike.
	float dia = platform.getHeight()<platform.getWidth()? platform.getHeight():platform.getWidth();
    // With dia 400, a 10-pixel move gives 10*360/400 = 9, divided by π ≈ 2.86, rounded to 3
    // degrees; a 1-pixel move gives 0.29, which rounds to 0.
    angles[0] += Math.round((float) (((e.getX() - lastPoint.x) * 360F / dia
		) / Math.PI));
    // Wraps once into range: -3 becomes 357 and 362 becomes 2.
    angles[0] = angles[0] < 0F ? 360F + angles[0] : angles[0];
	angles[0] = angles[0] > 360F ? angles[0]-360F:angles[0];

    angles[1] += Math.round((float) (((lastPoint.y - e.getY()) * 180F / dia
		) / Math.PI));
    angles[1] = angles[1] > 90F ? 90F : angles[1];
    angles[1] = angles[1] < 0F ? 0F : angles[1];

	coordinatePaper.properties.setAngleX(angles[0]);
	coordinatePaper.properties.setAngleY(angles[1]);

  }

  private void rotateFromDragVertical(MouseEvent e)
  {

    // This local array starts at zero on every call, so each step rotates by this drag's delta
    // alone, and the history lives in rotation.
    float[] angles = new float[2];
	// Vertical motion turns about X and horizontal motion about Y; with width 360, a 10-pixel
	// vertical move gives 10*360/360/π ≈ 3.18.
	angles[0] += (e.getY() - lastPoint.y) * 360F / platform.getWidth() / Math.PI;
	angles[1] += (lastPoint.x - e.getX()) * 360F / platform.getHeight() / Math.PI;
	tempMatrix.unit();
	tempMatrix.xrot(angles[0]);
	tempMatrix.yrot(angles[1]);
	// Composing the step onto rotation and pushing the whole matrix makes the turns accumulate
	// over a drag.
	rotation.mul(tempMatrix);
	coordinatePaper.properties.setRotationMatrix(rotation.getMatrix());

  } // private void rotateFromDragVertical(MouseEvent e)

  private void rotateFromDragHorizontal(MouseEvent e)
  {

    float[] angles = new float[2];
	// Mirrors the vertical mapping with the axes swapped: horizontal motion drives the X rotation,
	// scaled by height, and vertical motion drives Y, scaled by width.
	angles[0] += (lastPoint.x - e.getX()) * 360F / platform.getHeight() / Math.PI;
	angles[1] += (e.getY() - lastPoint.y) * 360F / platform.getWidth() / Math.PI;
	tempMatrix.unit();
	tempMatrix.xrot(angles[0]);
	tempMatrix.yrot(angles[1]);
	rotation.mul(tempMatrix);
	coordinatePaper.properties.setRotationMatrix(rotation.getMatrix());

  } // private void rotateFromDragHorizontal(MouseEvent e)


  public void mousePressed(MouseEvent e)
  {
    lastPoint = e.getPoint();
  }



  public void loadDrilldown(String sCat, String sSer) 
  {
    Component c = this.getParent();
    
    // Climbs the parent chain to the hosting applet, whose context performs the navigation.
    while (!( c instanceof appletChart ))  {
      c = c.getParent();
    }

    if ( c != null ) {
      try
      {
        if ( sCat != null ) sCat = sCat.trim();		  
        if ( sSer != null ) sSer = sSer.trim();	

        AppletContext appletContext = ((appletChart) c).getAppletContext();
        URL documentBase = ((appletChart) c).getDocumentBase();
        URL documentURL = null; 
		
        // A non-empty hyperlink macro takes precedence; the prefix, optionally refined by the map,
        // is used only when the macro is absent.
        String sTemp = loader.getHyperLink();
        if ( (sTemp != null) && (!sTemp.equals("")) )  {
          String str = parseHyperLink(sTemp, sCat, sSer);

          documentURL = new URL(str);
        }
        else if (drilldownPrefix != null)	{
          String sTemp1 = null;


          // The key is the series alone or "category_series"; for example "East" and "Q1" with
          // prefix "sales" give "sales_East_Q1.html".
          if (sCat == null) 
            sTemp1 = sSer;            
          else
            sTemp1 = sCat + "_" + sSer;  

			
          if (drilldownMap == null || drilldownMap.size() == 0) 
          {
            sTemp1 = drilldownPrefix + "_" + sTemp1 + ".html";
            sTemp1 = escapeFileName(sTemp1);
            documentURL = new URL(documentBase, sTemp1); 
          }
          else	
          {
            // A mapped absolute URL is taken as it is; any other mapped value is escaped and
            // resolved against the document base. An unmapped key falls back to the prefix file name.
            sTemp = (String)drilldownMap.get(sTemp1);
            if(sTemp != null)
            {
              try
              {
                documentURL = new URL(sTemp);
              }
              catch (MalformedURLException ex)
              {
                sTemp = escapeFileName(sTemp);
                documentURL = new URL(documentBase, sTemp); 
              }
            }
            else
            {
			  sTemp1 = drilldownPrefix + "_" + sTemp1 + ".html";
              sTemp1 = escapeFileName(sTemp1);
              documentURL = new URL(documentBase, sTemp1); 
            }				
          }	
        }
        if ( documentURL == null ) return;

        // sSer must be non-null here; a "report" series on a chart with one category in one group
        // does not navigate.
        if ( (sSer.equalsIgnoreCase("report"))
          && ( ( platform.getDataSetModel().getCategoryCount() == 1 ) && ( platform.getDataSetModel().isOneGroup()) )
        )	{
          return;
        }
        else
        {	  		  
  			// "_self" replaces the current frame, unlike the axis drilldowns, which target "_top".
  			appletContext.showDocument(documentURL, "_self");
		}
      }
      catch (MalformedURLException e) {
        e.printStackTrace();
      }
    }// end of if
  } // public void  loadDrilldown(String sCat, String sSer)


    /**
     * Uses only the loader's X hyperlink macro, with no prefix or map fallback; an empty or
     * missing macro does nothing.
     */
    public void loadAxisXDrilldown(String sXDim) 
	{
   
    Component c = this.getParent();

    while (!( c instanceof appletChart )) {
      c = c.getParent();
    }
   
    if ( c != null ) 
	{
     try {
        if ( sXDim != null ) sXDim = sXDim.trim();		  

        AppletContext appletContext = ((appletChart) c).getAppletContext();

        URL documentURL = null; 
		
        String sTemp = loader.getXHyperLink();
        if ( (sTemp != null) && (!sTemp.equals("")) )  {
          String str = parseXHyperLink(sTemp, sXDim);

          documentURL = new URL(str);
        }
        if ( documentURL == null ) return;
        appletContext.showDocument(documentURL, "_top");
      }
      catch (MalformedURLException e) {
        e.printStackTrace();
      }
    }
  } 

  public void loadAxisZDrilldown(String sZDim) 
  {
    Component c = this.getParent();
    
    while (!( c instanceof appletChart ))  {
      c = c.getParent();
    }

    if ( c != null ) 
	{
      try {
        if ( sZDim != null ) sZDim = sZDim.trim();		  
        AppletContext appletContext = ((appletChart) c).getAppletContext();

        URL documentURL = null; 
		
        String sTemp = loader.getZHyperLink();
        if ( (sTemp != null) && (!sTemp.equals("")) )  {
          String str = parseZHyperLink(sTemp, sZDim);

          documentURL = new URL(str);
        }
        if ( documentURL == null ) return;
        appletContext.showDocument(documentURL, "_top");
      }
      catch (MalformedURLException e) {
        e.printStackTrace();
      }
    }
  } 

  public void setDrilldownPrefix(String prefix)
  {
	drilldownPrefix = prefix;
  }

  public void setDrilldownMap(String map)
  {
	// A null map keeps whatever map was set before.
	if(map == null)
		return;
	
	drilldownMap = new Hashtable();
	// Tokens alternate name and value, so "a^x.html^b^y.html" maps a to x.html and b to y.html; a
	// trailing name without a value is dropped because the second nextToken throws first.
	StringTokenizer tokenizer = new StringTokenizer(map,"^");
	try {
	String itemName = "";
	String itemValue = "";
	
      // tokens come in name/value pairs; the loop ends when they run out
      for(;;)	{
        itemName = tokenizer.nextToken();
        itemValue = tokenizer.nextToken();
        drilldownMap.put(itemName,itemValue);
	  }	
	}
	catch(NoSuchElementException ex) { }
	}

  public static String parseXHyperLink(String sMacroURL, String sXDimValue) 
  {
    StringBuffer sbURL = new StringBuffer(sMacroURL);

    final String strXDim = "@XDIM";
    // Only the first "@XDIM" is replaced: "show?x=@XDIM" with "2001" gives "show?x=2001".
    int iXDim = sbURL.toString().indexOf(strXDim);
    if (iXDim != -1) {
      sbURL.replace(iXDim, iXDim+strXDim.length(), sXDimValue);
    }

    return sbURL.toString();
  }

  public static String parseZHyperLink(String sMacroURL, String sZDimValue) 
  {
    StringBuffer sbURL = new StringBuffer(sMacroURL);

    final String strZDim = "@ZDIM";
    int iZDim = sbURL.toString().indexOf(strZDim);
    if (iZDim != -1) {
      sbURL.replace(iZDim, iZDim+strZDim.length(), sZDimValue);
    }

    return sbURL.toString();
  }

  public static String parseHyperLink(String sMacroURL, String sOuter, String sInner) 
  {
    StringBuffer sbURL = new StringBuffer(sMacroURL);

    final String strOuter = "@OUTER";
    int iMacro = sbURL.toString().indexOf(strOuter);
    while (iMacro != -1) {
      if (sOuter != null) sbURL.replace(iMacro, iMacro+strOuter.length(), sOuter);
	  else				  sbURL.replace(iMacro, iMacro+strOuter.length(), sInner);
      // Searching from one past the replacement's start lets the loop move forward through the
      // buffer.
      iMacro = sbURL.toString().indexOf(strOuter, iMacro+1);
    }

    if ( sOuter==null && iMacro != -1 )  return sbURL.toString();

    final String strInner = "@INNER";
    iMacro = sbURL.toString().indexOf(strInner);
    while (iMacro != -1) {
      sbURL.replace(iMacro, iMacro+strInner.length(), sInner);
      iMacro = sbURL.toString().indexOf(strInner, iMacro+1);
    }

   return sbURL.toString();

  } // parseHyperLink
	
   public static String escapeFileName(String sFileName)
   {
     int iLen = sFileName.length();
     String sEscFileName = sFileName;
     char ch = '-';

	 for ( int iStrPosition = 0; iStrPosition < iLen; iStrPosition++)
     {
       ch = sFileName.charAt(iStrPosition);
	   // Each of these characters becomes '-', so "a/b:c.html" becomes "a-b-c.html" and the name
	   // resolves within the document base's directory.
	   if (
		  (ch == '\\') || (ch == '/') || (ch == ':') || (ch == '*')
		  || (ch == '?') || (ch == '"') || (ch == '<') || (ch == '>')
		  || (ch == '|')
         )
	   {
         sEscFileName = sEscFileName.replace(ch, '-');
       }
	 }
	 return sEscFileName;
  } // 	 escapeFileName








} // public class ChartPanel
