/*
 * Paints the slider's thumb as a round dial whose hand points at the slider value, read as
 * degrees.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Slider look for angles: the thumb is a small dial whose hand points at the slider's angle in
 * degrees.
 */
final class DegreeSliderUI extends BasicSliderUI {

  DegreeSliderUI(JSlider slider) {
    super(slider);
  }

  @Override
  public final void paintThumb(Graphics g) {
    Rectangle r = thumbRect;
    // The shorter side less one keeps the outline inside the thumb.
    int d = Math.min(r.width, r.height) - 1;
    int cx = r.x + r.width / 2, cy = r.y + r.height / 2;
    // The hint and colors go on a copy, which is disposed below, so the caller's Graphics is left
    // unchanged.
    Graphics2D g2 = (Graphics2D) g.create();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setColor(slider.isEnabled() ? Color.WHITE : Color.LIGHT_GRAY);
    g2.fillOval(cx - d / 2, cy - d / 2, d, d);
    g2.setColor(Color.DARK_GRAY);
    g2.drawOval(cx - d / 2, cy - d / 2, d, d);
    double a = Math.toRadians(slider.getValue());
    // y is subtracted because screen y grows downward, so a value of 90 points the hand straight
    // up.
    g2.drawLine(cx, cy, cx + (int) Math.round(Math.cos(a) * d / 2), cy - (int) Math.round(Math.sin(a) * d / 2));
    g2.dispose();
  }
}
