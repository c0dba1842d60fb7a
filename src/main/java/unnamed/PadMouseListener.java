package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

/**
 * Start-point picking. On release with the toggle selected, the chosen atom moves to index 0 and
 * the text is rewritten.
 */
final class PadMouseListener implements MouseListener {

    private LineNotationPad pad;

    PadMouseListener(LineNotationPad pad) {
        this.pad = pad;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        // no-op
    }

    @Override
    public final void mouseEntered(MouseEvent e) {
        // no-op
    }

    @Override
    public final void mouseExited(MouseEvent e) {
        // remove all hover marker
        for (final Atom3 a : (ArrayList<Atom3>) pad.atoms) {
            // Clears the hover marks set by the motion listener.
            a.setHighlighted(false);
        }
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        // no-op
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        // choose the clicked atom as start point
        if (pad.startPointToggle.isSelected()) {

            // do not try if molecule has no atoms
            if (pad.atoms != null && !pad.atoms.isEmpty()) {

                // find the nearest atom to the point clicked
                Atom3 nearestAtom = null;
                double distance, lowestDistance = Double.POSITIVE_INFINITY;

                // get eventPoint (take zoom into consideration)
                final Point eventPoint = e.getPoint();
                // Converts pixels to model units; the int fields truncate. For example, 101
                // becomes 202 at zoom 0.5 and 33 at zoom 3.
                eventPoint.x /= pad.zoom;
                eventPoint.y /= pad.zoom;

                for (final DrawableAtom atom : (ArrayList<DrawableAtom>) pad.atoms) {

                    // fall back to the first visible atom
                    if (nearestAtom == null && atom.isVisible()) {
                        // If no atom is within hover distance, the first visible atom wins. So any
                        // click with the toggle on sets a start point.
                        nearestAtom = atom;
                    }

                    atom.setHighlighted(false);

                    // select the atom nearest to the point
                    distance = atom.getPosition2D().distance(
                            GeometryUtil.fromPoint(eventPoint)
                    );

                    if (distance < lowestDistance &&
                            distance < Settings.drawingHoverDistance.value) {
                        lowestDistance = distance;
                        nearestAtom = atom;
                    }
                }

                // rearrange atom list based on nearest atom
                if (nearestAtom != null) {
                    pad.selected = nearestAtom;

                    // force repaint of selection circle
                    pad.repaint();

                    // move atom to the beginning of the atom list
                    pad.atoms.remove(nearestAtom);
                    // Index 0 is the start point used when the text is rewritten.
                    pad.atoms.add(0, nearestAtom);

                    // update text area
                    pad.updateTextOutput();
                }
            }
            // Cleared after every release, so each pick needs a fresh toggle press.
            pad.startPointToggle.setSelected(false);
        }
    }
}
