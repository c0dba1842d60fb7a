package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class DragListener extends MouseMotionAdapter {
  // =========================================================================
  private RangeSlider canvas;
  // =========================================================================
  DragListener(RangeSlider canvas) {
    this.canvas = canvas;
  }
  // =========================================================================
  public final void mouseDragged(MouseEvent event) {
    // A drag moves the nearest handle along with the mouse, as a press does.
    if (canvas.enabled) {
      canvas.moveHandle(event.getX());
      canvas.onValueChanged();
      canvas.repaint();
    }
  }
}
