package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

/**
 * Hover feedback while picking. It marks only an atom within hover distance and, unlike a release,
 * never falls back to the first visible atom.
 */
final class PadMouseMotionListener implements MouseMotionListener {

    private LineNotationPad pad;

    PadMouseMotionListener(LineNotationPad pad) {
        this.pad = pad;
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
        // no-op
    }

    @Override
    public final void mouseMoved(MouseEvent e) {
        if (pad.startPointToggle.isSelected()) {
            // find the nearest atom to the point
                Atom3 nearestAtom = null;
                double 
                    d, 
                    lowest = Double.POSITIVE_INFINITY;

                // get eventPoint (take zoom into consideration)
                Point eventPoint = e.getPoint();
                // Converts to model units with int truncation, the same as the release handler.
                eventPoint.x /= pad.zoom;
                eventPoint.y /= pad.zoom;

                // mark the atom nearest to the current point
                for (final Atom3 a : (ArrayList<Atom3>) pad.atoms) {
                    a.setHighlighted(false);
                    // select the atom nearest to the point
                    d = a.getPosition2D().distance(GeometryUtil.fromPoint(eventPoint));
                    if (d < lowest && d < Settings.drawingHoverDistance.value) {
                        lowest = d;
                        nearestAtom = a;
                    }
                }
                // No atom is marked when none is in range, since all were cleared above.
                if (nearestAtom != null) {
                    nearestAtom.setHighlighted(true);
                }
                // redraw panel (draws the marker)
                pad.repaint();
        }
    }
}
