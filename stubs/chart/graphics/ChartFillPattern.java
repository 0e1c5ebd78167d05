// Stand-in for the chart engine's fill pattern.
package chart.graphics;

public abstract class ChartFillPattern
{
}
