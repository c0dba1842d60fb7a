/*
 * Moves the whole selection so that the center of its bounding box lands on the page center along
 * the chosen axis. With BOTH it also shifts z by the negated mean atom z, which brings that mean
 * to zero. A single CenterAction is built, applied and recorded.
 */
package unnamed;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

public final class CenterLayout extends Layout {	
	
	private Axis direction;
	
	public CenterLayout(ArrayList molecules, ArrayList shapes) {
		super(molecules, shapes);
		direction = Axis.BOTH;
	}
	
	@Override
	protected final void layout() {
		float sum = 0.0F;
		int count = 0;
		Iterator i;
		for (i = primaryItems.iterator(); i.hasNext();) {
			DrawableMolecule m;
			count += (m = (DrawableMolecule) i.next()).getAtoms().size();
			Atom3 atom;
			Iterator i2 = m.getAtoms().iterator();
			while (i2.hasNext()) sum += (atom = (Atom3) i2.next()).getCoordinates().z;
		}
		// With no molecules, count is 0 and this gives NaN; the value is used only when direction
		// is BOTH.
		float centerZ = sum / (float) count;
		Rectangle2D bounds = Bounds.compute(primaryItems, secondaryItems, true);
		float xOff = 0.0F;
		float yOff = 0.0F;
		float zOff = 0.0F;
		if (direction != Axis.VERTICAL) {
			// A page width of 600 with a bounds center of 200 gives xOff = 100.
			xOff = Preferences.pageWidth.value / 2.0F - (float) bounds.getCenterX();
		}
		if (direction != Axis.HORIZONTAL) {
			yOff = Preferences.pageHeight.value / 2.0F - (float) bounds.getCenterY();
		}
		if (direction == Axis.BOTH) {
			zOff = -centerZ;
		}
		CenterAction c = new CenterAction(null, xOff, yOff, zOff, direction, primaryItems, secondaryItems);
		c.apply();
		changes.add(c);
	}
	
	public final void setDirection(Axis direction) {
		this.direction = direction;
	}
}
