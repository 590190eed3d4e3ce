// Stand-in for the host's gauge chart component.
package oracle.dss.gauge;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/** Draws the indicator bar and the threshold band as horizontal spans. */
public class Gauge extends JComponent
{
  private final Part threshold = new Part(), indicator = new Part(), other = new Part();
  private double metric, min, max, low, high;

  /** One part of the gauge; only the colours used for painting are kept. */
  public static class Part
  {
    private Color barFill;
    private final Color[] fills = new Color[3];

    /**
     * These setters ignore their argument in this stub, so position, content, effects, border and
     * base colours never change the painting; only the one-colour bar fill and the indexed fill
     * colours are kept, unlike a real gauge part, which applies them.
     */
    public void setPosition(int p) {}
    public void setContent(int c) {}
    public void setVisualEffects(int v) {}
    public void setGaugeSetAlignment(int a) {}
    public void setFillColor(Color c) {}
    public void setFillColor(int i, Color c) { fills[i] = c; }
    public void setBorderColor(Color c) {}
    public void setBorderColor(int i, Color c) {}
    public void setBarFillColor(Color c) { barFill = c; }
    public void setBarBorderColor(Color c) {}
    public void setBaseFillColor(Color c) {}
    public void setBaseBorderColor(Color c) {}
  }

  /** Reads values[i][0] for the names DST_METRIC, DST_MINIMUM, DST_MAXIMUM and two DST_THRESHOLD. */
  public void setGridData(Object[] names, Object[] series, Object[] categories, Object[][] values)
  {
    int t = 0;
    for (int i = 0; i < names.length; i++)
    {
      double v = ((Number) values[i][0]).doubleValue();
      if ("DST_METRIC".equals(names[i])) metric = v;
      else if ("DST_MINIMUM".equals(names[i])) min = v;
      else if ("DST_MAXIMUM".equals(names[i])) max = v;
      else if ("DST_THRESHOLD".equals(names[i]) && t++ == 0) low = v;
      else if ("DST_THRESHOLD".equals(names[i])) high = v;
    }
  }

  /**
   * The type is ignored: this stub always paints horizontal spans, whatever gauge type is asked
   * for.
   */
  public void setGaugeType(int type) {}

  /**
   * These getters all return one shared part in this stub, so a setting made through one of them
   * is seen through the others.
   */
  public Part getTopLabel() { return other; }
  public Part getBottomLabel() { return other; }
  public Part getMetricLabel() { return other; }
  public Part getTickLabel() { return other; }
  public Part getTickMark() { return other; }
  public Part getCommonGauge() { return other; }
  public Part getPlotArea() { return other; }
  public Part getGaugeBackground() { return other; }
  public Part getThreshold() { return threshold; }
  public Part getIndicator() { return indicator; }

  protected void paintComponent(Graphics g)
  {
    if (max == min)
      return;
    if (metric - min >= high - low)
    {
      span(g, indicator.barFill, min, metric);
      span(g, threshold.fills[1], low, high);
    }
    else
    {
      span(g, threshold.fills[1], low, high);
      span(g, indicator.barFill, min, metric);
    }
  }

  private void span(Graphics g, Color c, double from, double to)
  {
    int x1 = (int) Math.round((from - min) * getWidth() / (max - min));
    int x2 = (int) Math.round((to - min) * getWidth() / (max - min));
    g.setColor(c);
    g.fillRect(x1, 0, x2 - x1, getHeight());
  }
}
