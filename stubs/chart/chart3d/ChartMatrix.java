// Stand-in for the chart engine's 3x3 rotation matrix.
package chart.chart3d;

public class ChartMatrix
{
  private float[][] m;

  public ChartMatrix()
  {
    unit();
  }

  public void unit()
  {
    m = new float[][] { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };
  }

  public void xrot(double degrees)
  {
    float c = (float) Math.cos(Math.toRadians(degrees)), s = (float) Math.sin(Math.toRadians(degrees));
    mul(new float[][] { { 1, 0, 0 }, { 0, c, -s }, { 0, s, c } });
  }

  public void yrot(double degrees)
  {
    float c = (float) Math.cos(Math.toRadians(degrees)), s = (float) Math.sin(Math.toRadians(degrees));
    mul(new float[][] { { c, 0, s }, { 0, 1, 0 }, { -s, 0, c } });
  }

  /** this = this x matrix */
  public void mul(ChartMatrix matrix)
  {
    mul(matrix.m);
  }

  private void mul(float[][] b)
  {
    float[][] r = new float[3][3];
    for (int i = 0; i < 3; i++)
      for (int j = 0; j < 3; j++)
        for (int k = 0; k < 3; k++)
          r[i][j] += m[i][k] * b[k][j];
    m = r;
  }

  /** The matrix is replaced, never changed in place, so the array returned stays as it is. */
  public float[][] getMatrix()
  {
    return m;
  }
}
