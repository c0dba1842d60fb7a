/*
 * Scatters the selected atoms in two passes. The first pass finds the bounding box of their
 * coordinates. The second moves each atom to a Gaussian sample centred on the box centre, with a
 * standard deviation of half the box's extent on each axis. Without a selection nothing happens.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Random;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Debug action that scatters the selected atoms randomly around the center of their bounding box.
 */
public final class RandomizeCoordinatesAction extends MenuAction {

	public RandomizeCoordinatesAction(Project app) {
		super(app, "Randomize Coordinates");
	}

	@Override
	public final void perform() {
		Project session = sessionHost;
		if (sessionHost.getSelectionManager().hasSelection()) {
			Random rng = new Random();
			// The infinite starting values let the first atom set both bounds on every axis.
			float xMin = Float.POSITIVE_INFINITY;
			float yMin = Float.POSITIVE_INFINITY;
			float zMin = Float.POSITIVE_INFINITY;
			float xMax = Float.NEGATIVE_INFINITY;
			float yMax = Float.NEGATIVE_INFINITY;
			float zMax = Float.NEGATIVE_INFINITY;
			session = sessionHost;
			for (Atom3 a2 : (ArrayList<Atom3>) sessionHost.getSelectionManager().getSelectedAtoms()) {
				xMin = Math.min(a2.getCoordinates().x, xMin);
				yMin = Math.min(a2.getCoordinates().y, yMin);
				zMin = Math.min(a2.getCoordinates().z, zMin);
				xMax = Math.max(a2.getCoordinates().x, xMax);
				yMax = Math.max(a2.getCoordinates().y, yMax);
				zMax = Math.max(a2.getCoordinates().z, zMax);
			}
			// For example, atoms at x = 0 and x = 4 give a span of 4 and a centre of 2, so each
			// new x is drawn with mean 2 and standard deviation 2.
			float xSpan = xMax - xMin;
			float xCen = (xMin + xMax) / 2;
			float ySpan = yMax - yMin;
			float yCen = (yMin + yMax) / 2;
			float zSpan = zMax - zMin;
			float zCen = (zMin + zMax) / 2;
			session = sessionHost;
			for (Atom3 a2 : (ArrayList<Atom3>) sessionHost.getSelectionManager().getSelectedAtoms()) {
				// On a flat axis, for example when every atom has the same z, the span is 0, so
				// every atom is placed exactly at the centre on that axis.
				a2.getCoordinates().set(
						(float) (xCen + rng.nextGaussian() * xSpan / 2),
						(float) (yCen + rng.nextGaussian() * ySpan / 2),
						(float) (zCen + rng.nextGaussian() * zSpan / 2)
						);
			}
			sessionHost.refresh();
		}
	}

	@Override
	public final void customizeItem(JMenuItem menuItem) {
		
	}

	@Override
	public final void customizeItem(JMenuItem menuItem, int i) {
		
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
