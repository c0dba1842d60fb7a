package unnamed;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * Drawn objects and structures grouped into one object. The grouped objects leave the document's
 * drawn objects and are painted by the group; the structures stay in the document as its parts.
 */
public final class GroupShape extends DrawableObject {

	private final ArrayList members;
	private final ArrayList parts;

	public GroupShape(final ArrayList members, final ArrayList parts) {
		super(ShapeType.GROUP);
		this.members = new ArrayList(members);
		this.parts = new ArrayList(parts);
	}

	/** The grouped drawn objects. */
	public final ArrayList getMembers() {
		return this.members;
	}

	/** The grouped structures. */
	public final ArrayList getParts() {
		return this.parts;
	}

	/**
	 * Adds the drawn objects to shapes, a group as the objects it holds, and the atoms of a group's
	 * structures to atoms where not there yet: a group is moved and flipped as what it holds.
	 */
	public static void expand(final ArrayList objects, final ArrayList atoms, final ArrayList shapes) {
		for (final Object object : objects) {
			if (!(object instanceof GroupShape)) {
				shapes.add(object);
				continue;
			}
			expand(((GroupShape) object).members, atoms, shapes);
			for (final Object part : ((GroupShape) object).parts) {
				for (final Object atom : ((Molecule3) part).getAtoms()) {
					if (!atoms.contains(atom)) atoms.add(atom);
				}
			}
		}
	}

	@Override
	public final Rectangle2D getBounds() {
		return Bounds.compute(this.members, this.parts, true);
	}

	@Override
	public final Shape getShape() {
		final Rectangle2D bounds = getBounds();
		return bounds == null ? new Rectangle2D.Float() : bounds;
	}

	@Override
	public final void paintBody(final Graphics2D g) {
		for (final Object member : this.members) {
			((DrawableObject) member).paintAll(g);
		}
	}

	@Override
	public final double distanceTo(final Point2f point) {
		return getShape().contains(point.x, point.y) ? 0.0 : -1.0;
	}

	@Override
	protected final boolean hitTest(final Point2D.Float point, final BasicStroke stroke) {
		return getShape().contains(point);
	}

	@Override
	public final DrawableObject copyDrawable() {
		final ArrayList copies = new ArrayList(this.members.size());
		for (final Object member : this.members) {
			copies.add(((DrawableObject) member).copyDrawable());
		}
		return new GroupShape(copies, this.parts);
	}

	@Override
	public final void addOptions(final PreferencesPanel panel, final EditorApp app, final UnitField field) {
	}

	@Override
	public final String getDisplayName() {
		return "Group";
	}

	@Override
	public final ExportType getExportType() {
		return ExportType.GROUP;
	}
}
