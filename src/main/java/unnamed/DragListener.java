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
    // Each drag event is passed to the static RangeSlider.handleDrag together with the canvas this
    // listener was built for.
    RangeSlider.handleDrag(canvas, event);
  }
}
