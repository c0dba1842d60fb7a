/*
 * Packs molecules and then shapes left to right in rows, wrapping when the next item would pass
 * the right edge. Each new row starts at the bottom of the tallest item in the rows so far. Shapes
 * continue from where the molecules stopped, because x, y and maxY carry over. Each move is
 * applied in place and recorded as a TranslateAction.
 */
package unnamed;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

public final class StackLayout extends Layout {
	
	private int gap;
	
	public StackLayout(ArrayList molecules, ArrayList shapes) {
		super(molecules, shapes);
		gap = 50;
	}
	
	@Override
	protected final void layout() {
		int halfGap = gap / 2;
		// Starts half a gap before the margins because placement adds it back: with marginLeft 40
		// and gap 50, x = 15, and an item 100 wide gets center 90, putting its left edge at 40.
		float y = (float) Preferences.marginTop.value - (float) halfGap;
		float x = (float) Preferences.marginLeft.value - (float) halfGap;
		float maxY = 0.0F;
		for (Iterator i = primaryItems.iterator(); i.hasNext();) {
			Rectangle2D bounds;
			DrawableMolecule mol;
			float xEnd = x + (float) (bounds = (mol = (DrawableMolecule) i.next()).getBounds()).getWidth() + (float) halfGap;
			// wrap to the next row
			if (xEnd + (float) halfGap > (float) Preferences.pageWidth.value - (float) Preferences.marginRight.value) {
				x = (float) Preferences.marginLeft.value - (float) halfGap;
				xEnd = x + (float) bounds.getWidth() + (float) halfGap;
				y = maxY;
			}
			// Bottom of the tallest item so far plus half a gap; a wrapped row starts at this y.
			maxY = (float) Math.max(maxY, y + bounds.getHeight() + halfGap);
			Point2f tmp = new Point2f((x + (float) bounds.getWidth() / 2.0F) + (float) halfGap, y + (float) bounds.getHeight() / 2.0F + (float) halfGap);
			Point2f pos = mol.getPosition2D(true);
			TranslateAction a = new TranslateAction(null, mol.getAtoms(), ActionKind.NO_SHAPES);
			a.addOffset(tmp.x - pos.x, tmp.y - pos.y);
			changes.add(a);
			mol.setPosition(tmp, true);
			x = xEnd;
		}
		
		Object obj;
		for (Iterator i = secondaryItems.iterator(); i.hasNext();) {
			if (!((obj = i.next()) instanceof EditableShape))
				continue;
			Point2f minPoint = ((EditableShape) obj).getMinPoint();
			Point2f maxPoint = ((EditableShape) obj).getMaxPoint();
			float height = maxPoint.y - minPoint.y;
			float width = maxPoint.x - minPoint.x;
			float xEnd = x + width + (float) halfGap;
			// Shapes wrap against the full page width, without subtracting the right margin.
			if (xEnd + (float) halfGap > (float) Preferences.pageWidth.value) {
				x = (float) Preferences.marginLeft.value - (float) halfGap;
				xEnd = x + width + (float) halfGap;
				y = maxY;
			}
			Point3f pos = ((EditableShape) obj).getPosition();
			maxY = Math.max(maxY, y + height + (float) halfGap);
			Point2f tmp = new Point2f((x + width / 2.0F) + (float) halfGap, y + height / 2.0F + (float) halfGap);
			float offx = tmp.x - pos.x;
			float offy = tmp.y - pos.y;
			((EditableShape) obj).moveBy(offx, offy, false);
			ArrayList s = new ArrayList(1);
			s.add(obj);
			TranslateAction a = new TranslateAction(null, ActionKind.NO_ATOMS, s);
			a.addOffset(offx, offy);
			changes.add(a);
			x = xEnd;
		}
		
	}
}
