/*
 * Arranges every primary item and then every secondary item in a grid of equal cells inside the
 * page margins. Cells fill each row from left to right before moving down. Each molecule or shape
 * is moved so that its position lands on the center of its cell, and every move is recorded as a
 * TranslateAction in changes as it is made.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

public final class PartitionLayout extends Layout {	
	
	private Axis direction;
	private int columns;
	
	public PartitionLayout(ArrayList molecules, ArrayList shapes) {
		super(molecules, shapes);
		// HORIZONTAL with five columns until the setters change this; VERTICAL turns the column
		// count into the row count instead.
		direction = Axis.HORIZONTAL;
		columns = 5;
	}
	
	@Override
	protected final void layout() {
		// Primary items come first, so they take the first cells.
		ArrayList all = new ArrayList(primaryItems.size() + secondaryItems.size());
		all.addAll(primaryItems);
		all.addAll(secondaryItems);
		int cols = columns;
		// 12 items in 5 columns need 3 rows; VERTICAL swaps this to 3 columns and 5 rows.
		int rows = (int) Math.ceil((float) all.size() / (float) columns);
		if (direction == Axis.VERTICAL) {
			int h = cols;
			cols = rows;
			rows = h;
		}
		// Cell sizes are truncated to int; columns must be at least 1, or this division throws.
		int colWidth = (Preferences.pageWidth.value - Preferences.marginLeft.value - Preferences.marginRight.value) / cols;
		int rowHeight = (Preferences.pageHeight.value - Preferences.marginTop.value - Preferences.marginBottom.value) / rows;
		// tmp starts at the center of the first cell. With a page 600 wide, margins of 50 and five
		// columns, colWidth is 100 and the centers fall at x = 100, 200 and so on.
		Point2f tmp = new Point2f((float) Preferences.marginLeft.value + (float) colWidth / 2.0F, (float) Preferences.marginTop.value + (float) rowHeight / 2.0F);
		int it = 0;
		Object o;	
		for (Iterator i = all.iterator(); i.hasNext();) {
			if ((o = i.next()) instanceof DrawableMolecule) {
				DrawableMolecule m = (DrawableMolecule) o;
				Point3f pos = m.getPosition();
				TranslateAction a = new TranslateAction(null, m.getAtoms(), ActionKind.NO_SHAPES);
				// The offset is computed before the move, while pos still holds the old position.
				a.addOffset(tmp.x - pos.x, tmp.y - pos.y);
				changes.add(a);
				m.setPosition(tmp, true);				
			} else if (o instanceof EditableShape) {
				EditableShape s = (EditableShape) o;
				Point3f pos = s.getPosition();
				ArrayList shp = new ArrayList(1);
				shp.add(s);
				TranslateAction a = new TranslateAction(null, ActionKind.NO_ATOMS, shp);
				a.addOffset(tmp.x - pos.x, tmp.y - pos.y);
				changes.add(a);
				s.moveBy(tmp.x - pos.x, tmp.y - pos.y, false);
			}
			// Every item uses a cell, even one that is not moved.
			tmp.x += colWidth;
			it++;
			// After cols items, x returns to the first column's center and y moves down by one row
			// height.
			if (it == cols) {
				it = 0;
				tmp.x = (float) Preferences.marginLeft.value + (float) colWidth / 2.0F;
				tmp.y += rowHeight;
			}
		}		
	}
	
	public final void setDirection(Axis direction) {
		this.direction = direction;
	}
	
	public final void setColumns(int columns) {
		this.columns = columns;
	}
}
