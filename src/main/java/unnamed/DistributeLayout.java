/*
 * Spreads molecules and shapes along one row or column in order of their current position. Without
 * a fixed spacing, they fill the page from the left or top margin with equal gaps. With a fixed
 * spacing, the run is centered on the items' mean position. Each item is moved in place and gets
 * its own TranslateAction; a direction other than HORIZONTAL or VERTICAL does nothing.
 */
package unnamed;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point2f;

public final class DistributeLayout extends Layout {
	
	private Axis direction;
	/**
	 * A null spacing fills the page width or height; any other value is the exact gap between
	 * items.
	 */
	private Double spacing;
	
	public DistributeLayout(ArrayList molecules, ArrayList shapes) {
		super(molecules, shapes);
		direction = Axis.HORIZONTAL;
	}
	
	@Override
	protected final void layout() {
		// Molecules and shapes share one list, so they interleave by position.
		ArrayList all = new ArrayList(primaryItems.size() + secondaryItems.size());
		all.addAll(primaryItems);
		all.addAll(secondaryItems);
		if (direction == Axis.HORIZONTAL) {			
			int allowedWidth = (Preferences.pageWidth.value - Preferences.marginLeft.value) - Preferences.marginRight.value;
			float neededWidth = 0.0F;
			float centerX = 0.0F;			
			for (Iterator i = all.iterator(); i.hasNext();) {
				Drawable o = (Drawable) i.next();
				// Every item is cast to both Drawable and ChemEntity, so any other type throws
				// ClassCastException.
				neededWidth = (float) (neededWidth + o.getBounds().getWidth());
				centerX += ((ChemEntity) o).getPosition().x;				
			}			
			centerX /= all.size();
			// This goes negative when the items are wider than the usable width, which gives
			// negative gaps and overlapping items.
			int spaceToDistribute = (int) (allowedWidth - neededWidth);
			// sort by x position
			for (int i = 1; i < all.size(); i++) {
				for (int j = i; j > 0 && ((ChemEntity) all.get(j)).getPosition().x < ((ChemEntity) all.get(j - 1)).getPosition().x; j--) {
					all.add(j - 1, (Drawable) all.remove(j));
				}				
			}
			
			float spacer;
			float x;
			if (spacing == null) {
				// Divides by n - 1: a usable width of 500 with 350 needed and 4 items gives gaps
				// of 50. With one item the divisor is 0, but that item is placed at the margin
				// before the spacer is ever used.
				spacer = (float) spaceToDistribute / (float) (primaryItems.size() + secondaryItems.size() - 1);
				x = Preferences.marginLeft.value;
			} else {
				spacer = (float) spacing.doubleValue();
				// Centers the whole span on the mean x: centerX 300, 200 needed, 3 items and
				// spacer 20 give a span of 240, so x = 180.
				x = (centerX - neededWidth / 2.0F) - ((float) (primaryItems.size() + secondaryItems.size() - 1) * spacer) / 2.0F;
			}
			Drawable o;
			DrawableMolecule mol;
			for (Iterator i = all.iterator(); i.hasNext();) {
				if ((o = (Drawable) i.next()) instanceof DrawableMolecule) {
					Rectangle2D bounds = (mol = (DrawableMolecule) o).getBounds();
					Point2f tmp = mol.getPosition2D(true);
					TranslateAction a = new TranslateAction(null, mol.getAtoms(), ActionKind.NO_SHAPES);
					// Molecules are positioned by their center, so the left edge lands on x; the
					// offset is taken from the center before setPosition moves it.
					a.addOffset((x + (float) bounds.getWidth() / 2.0F) - tmp.x, 0.0F);
					changes.add(a);
					mol.setPosition(new Point2f(x + (float) bounds.getWidth() / 2.0F, mol.getPosition2D(true).y), true);					
					x = (float) ((double) x + (bounds.getWidth() + (double) spacer));
				} else if (o instanceof EditableShape) {
					Rectangle2D bounds = ((EditableShape) o).getBounds();
					ArrayList s = new ArrayList(1);
					s.add(o);
					TranslateAction a = new TranslateAction(null, ActionKind.NO_ATOMS, s);
					// Shapes are positioned by their bounds' minX rather than by their center.
					a.addOffset(x - (float) bounds.getMinX(), 0.0F);
					changes.add(a);
					((EditableShape) o).moveBy(x - (float) bounds.getMinX(), 0.0F, false);
					x = (float) ((double) x + (bounds.getWidth() + (double) spacer));
				}
			}
			
		} else if (direction == Axis.VERTICAL) {
			// Same scheme as the horizontal case, using y, heights and the top and bottom margins.
			int allowedHeight = Preferences.pageHeight.value - Preferences.marginTop.value - Preferences.marginBottom.value;
			float neededHeight = 0.0F;
			float centerY = 0.0F;
			Drawable o;
			for (Iterator i = all.iterator(); i.hasNext();) {
				o = (Drawable) i.next();
				neededHeight = (float) (neededHeight + o.getBounds().getHeight());
				centerY += ((ChemEntity) o).getPosition().y;				
			}			
			centerY /= all.size();
			int spaceToDistribute = (int) (allowedHeight - neededHeight);
			// sort by y position
			for (int i = 1; i < all.size(); i++) {
				// Insertion sort by position y.
				for (int j = i; j > 0 && ((ChemEntity) all.get(j)).getPosition().y < ((ChemEntity) all.get(j - 1)).getPosition().y; j--) {
					all.add(j - 1, (Drawable) all.remove(j));
				}				
			}

			float spacer;
			float y;
			if (spacing == null) {
				spacer = (float) spaceToDistribute / (float) (primaryItems.size() + secondaryItems.size() - 1);
				y = Preferences.marginTop.value;
			} else {
				spacer = (float) spacing.doubleValue();
				y = (centerY - neededHeight / 2.0F) - ((float) (primaryItems.size() + secondaryItems.size() - 1) * spacer) / 2.0F;
			}			
			DrawableMolecule mol;
			for (Iterator i = all.iterator(); i.hasNext();) {
				if ((o = (Drawable) i.next()) instanceof DrawableMolecule) {
					Rectangle2D bounds = (mol = (DrawableMolecule) o).getBounds();
					Point2f tmp = mol.getPosition2D(true);
					TranslateAction a = new TranslateAction(null, mol.getAtoms(), ActionKind.NO_SHAPES);
					a.addOffset(0.0F, (y + (float) bounds.getHeight() / 2.0F) - tmp.y);
					changes.add(a);
					mol.setPosition(new Point2f(mol.getPosition2D(true).x, y + (float) bounds.getHeight() / 2.0F), true);
					y = (float) ((double) y + (bounds.getHeight() + (double) spacer));
				} else if (o instanceof EditableShape) {
					Rectangle2D bounds = ((EditableShape) o).getBounds();
					ArrayList s = new ArrayList(1);
					s.add(o);
					TranslateAction a = new TranslateAction(null, ActionKind.NO_ATOMS, s);
					a.addOffset(0.0F, y - (float) bounds.getMinY());
					changes.add(a);
					((EditableShape) o).moveBy(0.0F, y - (float) bounds.getMinY(), false);
					y = (float) ((double) y + (bounds.getHeight() + (double) spacer));
				}
			}
		}
	}
	
	public final void setDirection(Axis direction) {
		this.direction = direction;
	}

	public final void setSpacing(Double spacing) {
		this.spacing = spacing;
	}
}
