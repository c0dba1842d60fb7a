/*
 * Aligns molecules and shapes to one edge or to the center of their combined bounding box. With a
 * horizontal direction items move only vertically, to the top, bottom or center; with a vertical
 * direction they move only horizontally, to the left, right or center. An alignment not handled by
 * the chosen direction leaves every offset at zero, so nothing moves. Each item that moves is
 * shifted in place and gets its own TranslateAction in changes.
 */
package unnamed;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

public final class AlignLayout extends Layout {
	
	/**
	 * An Alignment constant; CENTER by default. Which values have an effect depends on direction.
	 */
	private int alignment;
	private Axis direction;
	
	public AlignLayout(ArrayList molecules, ArrayList shapes) {
		super(molecules, shapes);
		alignment = Alignment.CENTER;
		direction = Axis.HORIZONTAL;
	}
	
	@Override
	protected final void layout() {
		// Computed once before anything moves, so every item aligns to the original union of all
		// items rather than to bounds already changed by earlier moves.
		Rectangle2D bounds = Bounds.compute(primaryItems, secondaryItems, true);
		Iterator i;
		DrawableMolecule molecule;
		Iterator i2;
		Object obj;
		if (direction == Axis.HORIZONTAL) {
			for (i = primaryItems.iterator(); i.hasNext();) {
				float xOff = 0.0F;
				float yOff = 0.0F;
				Point2f center = (molecule = (DrawableMolecule) i.next()).getPosition2D(true);
				Rectangle2D molBounds = molecule.getBounds();
				if (alignment == Alignment.TOP) {
					// Moves the molecule's top edge onto the union's top: minY 10, center.y 50,
					// height 20 gives a top edge of 40 and yOff = 10 - 40 = -30.
					yOff = (float) (bounds.getMinY() - (center.y - molBounds.getHeight() / 2D));
				} else if (alignment == Alignment.BOTTOM) {
					yOff = (float) (bounds.getMaxY() - (center.y + molBounds.getHeight() / 2D));
				} else if (alignment == Alignment.CENTER) {
					yOff = (float) bounds.getCenterY() - center.y;
				}
				// Items already in place get no action, so the result lists only real moves.
				if (xOff != 0.0F || yOff != 0.0F) {
					molecule.translate(xOff, yOff);
					// The molecule is translated before the action is built, so the action records
					// an offset already applied, with atoms only and no shapes.
					TranslateAction a = new TranslateAction(null, molecule.getAtoms(), ActionKind.NO_SHAPES);
					a.addOffset(xOff, yOff);
					changes.add(a);
				}
			}
			
			for (i2 = secondaryItems.iterator(); i2.hasNext();) {
				float xOff = 0.0F;
				float yOff = 0.0F;
				// Entries that are not EditableShape are skipped and never moved.
				if (!((obj = i2.next()) instanceof EditableShape))
					continue;
				Point3f center = ((EditableShape) obj).getPosition();
				Point2f minPoint = ((EditableShape) obj).getMinPoint();
				Point2f maxPoint = ((EditableShape) obj).getMaxPoint();
				float height = maxPoint.y - minPoint.y;
				float width = maxPoint.x - minPoint.x;
				if (alignment == Alignment.TOP) {
					// Same edge rule as for molecules, but height comes from the shape's min and
					// max points: minY 0, center.y 30, height 10 gives yOff = 0 - 25 = -25.
					yOff = (float) bounds.getMinY() - (center.y - height / 2.0F);
				} else if (alignment == Alignment.BOTTOM) {
					yOff = (float) bounds.getMaxY() - (center.y + height / 2.0F);
				} else if (alignment == Alignment.CENTER) {
					yOff = (float) bounds.getCenterY() - center.y;
				}
				if (xOff != 0.0F || yOff != 0.0F) {
					((EditableShape) obj).moveBy(xOff, yOff, false);
					ArrayList s = new ArrayList(1);
					s.add(obj);
					TranslateAction a = new TranslateAction(null, ActionKind.NO_ATOMS, s);
					a.addOffset(xOff, yOff);
					changes.add(a);
				}
			}
			
		} else {
			// Vertical direction: only xOff changes, using LEFT, RIGHT or CENTER.
			for (i = primaryItems.iterator(); i.hasNext();) {
				float xOff = 0.0F;
				float yOff = 0.0F;
				Point2f center = (molecule = (DrawableMolecule) i.next()).getPosition2D(true);
				Rectangle2D molBounds = molecule.getBounds();
				if (alignment == Alignment.LEFT) {
					// Left edge onto the union's left: minX 0, center.x 70, width 40 gives xOff =
					// 0 - 50 = -50.
					xOff = (float) (bounds.getMinX() - (center.x - molBounds.getWidth() / 2D));
				} else if (alignment == Alignment.RIGHT) {
					xOff = (float) (bounds.getMaxX() - (center.x + molBounds.getWidth() / 2D));
				} else if (alignment == Alignment.CENTER) {
					xOff = (float) bounds.getCenterX() - center.x;
				}
				if (xOff != 0.0F || yOff != 0.0F) {
					molecule.translate(xOff, yOff);
					TranslateAction a = new TranslateAction(null, molecule.getAtoms(), ActionKind.NO_SHAPES);
					a.addOffset(xOff, yOff);
					changes.add(a);
				}
			}
			
			for (i2 = secondaryItems.iterator(); i2.hasNext();) {
				float xOff = 0.0F;
				float yOff = 0.0F;
				if (!((obj = i2.next()) instanceof EditableShape))
					continue;
				Point3f center = ((EditableShape) obj).getPosition();
				Point2f minPoint = ((EditableShape) obj).getMinPoint();
				Point2f maxPoint = ((EditableShape) obj).getMaxPoint();
				float height = maxPoint.y - minPoint.y;
				float width = maxPoint.x - minPoint.x;
				if (alignment == Alignment.LEFT) {
					// Shape version of the left rule, with width taken from the min and max
					// points.
					xOff = (float) bounds.getMinX() - (center.x - width / 2.0F);
				} else if (alignment == Alignment.RIGHT) {
					xOff = (float) bounds.getMaxX() - (center.x + width / 2.0F);
				} else if (alignment == Alignment.CENTER) {
					xOff = (float) bounds.getCenterX() - center.x;
				}
				if (xOff != 0.0F || yOff != 0.0F) {
					((EditableShape) obj).moveBy(xOff, yOff, false);
					ArrayList s = new ArrayList(1);
					s.add(obj);
					TranslateAction a = new TranslateAction(null, ActionKind.NO_ATOMS, s);
					a.addOffset(xOff, yOff);
					changes.add(a);
				}
			}
			
		}
	}
	
	public final void setAlignment(int alignment) {
		this.alignment = alignment;
	}
	
	public final void setDirection(Axis direction) {
		this.direction = direction;
	}
}
