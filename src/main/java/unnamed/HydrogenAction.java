package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Menu action for adding or removing hydrogens from the current document.
 *
 * @see HydrogensMenuAction
 */
public final class HydrogenAction extends MenuAction
{
	private final boolean fromSelection;
	
	public HydrogenAction(EditorApp mainWindow, boolean fromSelection)
	{
		super(mainWindow, fromSelection ? "From Selection" : "All");
		this.fromSelection = fromSelection;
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
		// Scope is the selected atoms or every atom in the document.
		HydrogenPlacer emp = new HydrogenPlacer(fromSelection ? mainWindow.getUndoManager().getSelectedAtoms() : mainWindow.getDocument().getAtoms());
		// Hydrogens are combined unless the preference asks for separate atoms.
		emp.setCombineHydrogens(!Preferences.hydrogensAddAsAtoms.value);
		
		// Preference values other than 0 and 1 leave the placer's display mode unchanged.
		switch(Preferences.hydrogensAddToCarbons.value)
		{
			case (0):
				emp.setDisplayMode(DisplayMode.NO_CARBON);
				break;
			case (1):
				emp.setDisplayMode(DisplayMode.SINGLE_BONDS);
				break;
		}
		
		emp.rebuild();
		
		if (!emp.getAddedAtoms().isEmpty() || !emp.getAlterations().isEmpty())
		{
			// isDone selects "Added" over "Removed". The count includes alterations as well as
			// atoms.
			CompoundAction edit = new CompoundAction(mainWindow,
					(emp.isDone() ? "Added " : "Removed ") + (emp.getAddedAtoms().size() + emp.getAlterations().size()) +
						" hydrogens");
			if (emp.isDone())
			{
				// Each added hydrogen is expected to have a bond; its first one is recorded. The
				// atom and bond are inserted directly, so the compound edit is recorded rather
				// than applied.
				for (Atom3 a : (ArrayList<Atom3>) emp.getAddedAtoms())
				{
					DrawableAtom atom = (DrawableAtom)a;
					DrawableBond b = (DrawableBond)a.getBonds().iterator().next();
					edit.getActions().add(new AddBondEdit(mainWindow, b));
					mainWindow.getDocument().getAtoms().add(atom);
					mainWindow.getDocument().getBonds().add(b);
					// The placer put the bond in the parent's structure; the hydrogen is drawn there too.
					if (!b.getBeginAtom().getModel().getAtoms().contains(atom))
						b.getBeginAtom().getModel().getAtoms().add(atom);
					// On a stereocentre drawn with a wedge the hydrogen points back (a hash), and
					// forward beside a hash, so the configuration stays as drawn.
					for (Object o : b.getBeginAtom().getBonds())
					{
						Bond2 s = (Bond2)o;
						if (s != b && s.getAtom1() == b.getBeginAtom() && new ChiralityChecker(s.getAtom1()).isStereocenter())
							b.setBondOrder(ChiralityChecker.wedgeBonds.contains(s.getBondOrder()) ? BondType.RECESSED
									: ChiralityChecker.hashBonds.contains(s.getBondOrder()) ? BondType.PROTRUDING : b.getBondOrder());
					}
				}
			}
			else
			{
				// In removal mode, the placer's added lists hold the atoms and bonds to delete.
				ArrayList<DrawableAtom> la = new ArrayList<>(emp.getAddedAtoms().size());
				ArrayList<DrawableBond> lb = new ArrayList<>(emp.getAddedBonds().size());
				for (Atom3 atom : (ArrayList<Atom3>) emp.getAddedAtoms())
					la.add((DrawableAtom)atom);
				for (Bond2 b : (ArrayList<Bond2>) emp.getAddedBonds())
					lb.add((DrawableBond)b);
				
				// They go back in the structure the placer took them from, so that the edit, applied,
				// takes them out of the drawing and undo puts them back there.
				for (int i = 0; i < la.size(); i++)
				{
					la.get(i).getModel().getAtoms().add(la.get(i));
					la.get(i).getModel().getBonds().add(lb.get(i));
				}
				RemoveAtomsEdit remove = new RemoveAtomsEdit(mainWindow, la, lb, null);
				remove.apply();
				edit.getActions().add(remove);
			}
			if (!emp.getAlterations().isEmpty())
			{
				edit.getActions().addAll(emp.getAlterations());
				// The selection state is refreshed after the alterations are recorded.
				mainWindow.getUndoManager().refreshSelection();
			}
			mainWindow.getUndoRedoController().pushState(edit, true);
			mainWindow.markChanged();
		}
		// also adjust the selection when working from a selection
		if (fromSelection && !emp.getAddedAtoms().isEmpty())
		{
			ArrayList<DrawableAtom> na = new ArrayList<>(mainWindow.getUndoManager().getSelectedAtoms());
			ArrayList nb = new ArrayList<>(mainWindow.getUndoManager().getSelectedObjects());
			
			if (emp.isDone())
			{
				for (Atom3 aa : (ArrayList<Atom3>) emp.getAddedAtoms())
					na.add((DrawableAtom)aa);
			}
			else
				na.removeAll(emp.getAddedAtoms());
			
			mainWindow.getUndoManager().setSelection(na, nb);
		}
		// The view is redrawn even when nothing changed.
		mainWindow.onUpdate();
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
