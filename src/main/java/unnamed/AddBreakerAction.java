/*
 * Creates breaker line arcs across selected atoms (kind 0) or selected bonds (any other kind), or,
 * with no selection, across the edit state's secondary entity, and applies them as one undoable
 * AddLabelsAction. createBreaker picks each line's direction and half-length from the entity: an
 * atom's free angle, or a right angle to the bond. It marks the arc as a fixed breaker whose width
 * scales with its size.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/**
 * Menu action for adding a multiple bond breaker line.
 *
 * @see AddBreakersAction
 */
public final class AddBreakerAction extends MenuAction
{
	/**
	 * 0 targets atoms, any other value targets bonds.
	 */
	private final int kind;
	
	public AddBreakerAction(EditorApp mainWindow, int kind, boolean header)
	{
		// The header variant is labelled "Add Breaker"; submenu items read "On Atoms" or "On
		// Bonds".
		super(mainWindow, header ? "Add Breaker" : "On " + (kind == 0 ? "Atoms" : "Bonds"));
		this.kind = kind;
	}
	
	@Override
	public void customizeItem(JMenuItem item)
	{
		// do nothing
	}

	@Override
	public void customizeItem(JMenuItem item, int index)
	{
		// do nothing
	}

	@Override
	public void perform()
	{
		ArrayList<Arc> addedBreakers = new ArrayList<>();
		
		// determine which entity types the breakers are being appended to
		if (mainWindow.getUndoManager().hasSelection())
		{
			if (kind == 0)
			{
				for (DrawableAtom atom : (ArrayList<DrawableAtom>) mainWindow.getUndoManager().getSelectedAtoms())
					addedBreakers.add(createBreaker(atom));
			}
			else
			{
				for (DrawableBond b : (ArrayList<DrawableBond>) mainWindow.getUndoManager().getSelectedBonds())
					addedBreakers.add(createBreaker(b));
			}
		}
		else
		{
			// Without a selection the secondary object is used whatever kind is; createBreaker
			// treats any non-atom as a bond.
			if (mainWindow.getDocument().getEditState().secondary != null)
				addedBreakers.add(createBreaker((ChemEntity)mainWindow.getDocument().getEditState().secondary));
		}
		
		// Nothing found means no edit and no undo entry.
		if (addedBreakers.isEmpty())
			return;
		
		AddLabelsAction eAction = new AddLabelsAction(mainWindow, addedBreakers);
		// One arc gives "Added a breaker", three give "Added 3 breakers".
		eAction.setDescription(addedBreakers.size() == 1 ? "Added a breaker" : "Added " +
				addedBreakers.size() + " breakers");
		
		eAction.apply();
		
		mainWindow.getUndoRedoController().pushState(eAction, true);
		mainWindow.markChanged();
		mainWindow.onUpdate();
	}
	
	// builds a breaker line crossing the given atom or bond
	private static Arc createBreaker(ChemEntity s)
	{
		// For a bond, theta is the bond's own direction plus a right angle, so the line crosses
		// the bond.
		double theta;
		
		if (s instanceof DrawableAtom)
			theta = ((DrawableAtom)s).getFreeAngle();
		else
			theta = GeometryUtil.angle(((DrawableBond)s).getBeginAtom().getPosition2D(), ((DrawableBond)s).getEndAtom().getPosition2D(), 0, false) + Math.PI/2;

		// atoms with fewer than two bonds get the line turned by a right angle
		if (s instanceof DrawableAtom && ((DrawableAtom)s).getBonds().size() < 2)
			theta += Math.PI/2;
		
		Point3f p = s.getPosition();
		
		// Half-length: a fixed 6.6666665 for atoms, a third of the 2D length for bonds, so a bond
		// of length 30 gives endpoints 10 either side of its position.
		float size = s instanceof DrawableAtom ? 6.6666665f : ((DrawableBond)s).getLength2D()/3.0f;
		// The two endpoints are p plus and minus size times (cos theta, -sin theta), so they
		// mirror each other through p.
		Arc arc = new Arc(
				new Point2f(p.x + (float)Math.cos(theta)*size, p.y - (float)Math.sin(theta)*size),
				new Point2f(p.x - (float)Math.cos(theta)*size, p.y + (float)Math.sin(theta)*size));
		arc.setBreaker(true);
		// Width is a sixth of the half-length: about 1.11 for atoms, and 10/6, about 1.67, for a
		// bond of length 30.
		arc.setLineWidth(size/6f);
		arc.setFixed(true);
		
		return arc;
	}

	@Override
	public String getIconName()
	{
		return null;
	}

	@Override
	public KeyStroke getDefaultKeyStroke()
	{
		return null;
	}
}
