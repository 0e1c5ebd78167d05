// Stand-in for the chart engine's properties, shared by the platform and its paper.
package chart;

import chart.chart3d.ChartMatrix;
import chart.graphics.ChartBackground;
import chart.graphics.ChartTextStyle;

public class ChartProperties
{
  private final ChartBackground background;
  private final boolean antiAliasing, showTips;
  private final ChartTextStyle hintTextStyle = new ChartTextStyle();
  float angleX, angleY;
  float[][] rotationMatrix = new ChartMatrix().getMatrix();

  public ChartProperties(ChartBackground background, boolean antiAliasing, boolean showTips)
  {
    this.background = background;
    this.antiAliasing = antiAliasing;
    this.showTips = showTips;
  }

  public ChartBackground getBackground()
  {
    return background;
  }

  public boolean isAntiAliasing()
  {
    return antiAliasing;
  }

  public boolean isShowTips()
  {
    return showTips;
  }

  public ChartTextStyle getHintTextStyle()
  {
    return hintTextStyle;
  }

  public void setAngleX(float angleX)
  {
    this.angleX = angleX;
  }

  public void setAngleY(float angleY)
  {
    this.angleY = angleY;
  }

  public void setRotationMatrix(float[][] rotationMatrix)
  {
    this.rotationMatrix = rotationMatrix;
  }
}
