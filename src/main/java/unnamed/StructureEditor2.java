/*
 * Brings molecules into the 3D scene as a paste target: importStructures converts drawn molecules,
 * lifting flat ones to 3D on request, and duplicateStructures copies scene molecules with the
 * annotations that fit the copies. Both centre the new structures on the anchor point or the
 * mouse, apply a SelectionEdit and push it onto the undo controller, then select the new items and
 * switch to the selector tool.
 */
package unnamed;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point3f;

public final class StructureEditor2 extends PasteTarget
{
	private Project context;

	public StructureEditor2(final Project context)
	{
		super(context);
		this.context = context;
	}

	@Override
	protected final void applyOption(ClipboardPaste paste, final boolean flag)
	{
		MainMenuBar2 parent = this.context.getViewHost().getMainMenuBar();
		if (parent.getEditMenu() != null)
		{
			// Enabled state follows whether the clipboard content supports the string flavour; the
			// flag argument plays no part.
			parent.getEditMenu().getPasteAction().setEnabled2(paste.getTransferable().isDataFlavorSupported(PasteHandler.stringFlavor));
		}
	}

    // When set, 2D content gets 3D coordinates without asking
    public static boolean skip2DPrompt = false;

    // Imports molecules centred on the anchor point or the mouse position
    public final void importStructures(ArrayList parList, ArrayList childList)
    {
        if (parList.isEmpty() && childList.isEmpty())
        {
            return;
        }
        ArrayList structures = new ArrayList(parList.size());
        // Only the first 2D molecule of a call can ask; generate3D starts true for each molecule,
        // so later 2D molecules get 3D coordinates whatever that answer was.
        boolean first2DPrompt = true;
        for (Object object : parList)
        {
            DrawableMolecule molecule = (DrawableMolecule) object;
            boolean is2D = true;
            for (Object object2 : molecule.getAtoms())
            {
                Atom3 atom = (Atom3) object2;
                // A molecule counts as 2D only if every atom's z is exactly 0.0f; any nonzero z
                // marks it 3D, but the loop keeps going so that every y is flipped.
                if (atom.getCoordinates().z != 0.0f)
                {
                    is2D = false;
                }
                // The y flip is done on the source molecule for all atoms before toRenderable
                // builds the structure, so both branches and the fallback rebuild below see
                // flipped y.
                atom.getCoordinates().y = -atom.getCoordinates().y;
            }
            RenderableMolecule structure;
            if (is2D)
            {
                boolean generate3D = true;
                structure = molecule.toRenderable();
                structure.scaleToBondLength(1.4f, true);
                if (!StructureEditor2.skip2DPrompt && first2DPrompt)
                {
                    first2DPrompt = false;
                    MessageDialog prompt = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("2D Coordinates", "It appears this content does not contain 3D coordinates. " + "Should 3D coordinates be generated?"), this.context.getViewHost().getFrame(), null);
                    prompt.initialize();
                    // Cancel ends the whole import: molecules already converted in this call are
                    // dropped and nothing reaches the scene or the undo history.
                    if (prompt.getResult() == DialogResult.CANCEL)
                    {
                        return;
                    }
                    generate3D = (prompt.getResult() == DialogResult.YES);
                }
                if (generate3D)
                {
                    HydrogenPlacer placer = new HydrogenPlacer(structure);
                    placer.setLayoutMode(3);
                    placer.placeHydrogens();
                    // In an explicit molecule the placer adds only the bonds; the atoms join here.
                    if (structure.isExplicit())
                        structure.getAtoms().addAll(placer.getAddedAtoms());
                    Uff field = new Uff(structure);
                    QuasiNewtonOptimizer optimizer = new QuasiNewtonOptimizer(field);
                    optimizer.minimize();
                    // Any NaN in any coordinate after minimization discards the hydrogens and the
                    // optimized geometry: the structure is rebuilt from the molecule and rescaled
                    // to bond length 1.4 as a flat 2D layout.
                    boolean resetCoordinates = false;
                    for (Object object3 : structure.getAtoms())
                    {
                        Atom3 atom2 = (Atom3) object3;
                        if (!Float.isNaN(atom2.getCoordinates().x) && !Float.isNaN(atom2.getCoordinates().y) && !Float.isNaN(atom2.getCoordinates().z))
                        {
                            continue;
                        }
                        resetCoordinates = true;
                        break;
                    }
                    if (resetCoordinates)
                    {
                        structure = molecule.toRenderable();
                        structure.scaleToBondLength(1.4f, true);
                    }
                }
            }
            else
            {
                structure = molecule.toRenderable();
                // 3D input whose average bond length exceeds 2.0 is shrunk by dividing every
                // coordinate by the ResonanceMarker scale; with a scale of 2, an atom at (4, 0, 0)
                // moves to (2, 0, 0).
                if (molecule.getAverageBondLength(false) > 2.0f)
                {
                    float scale = ResonanceMarker.getScale(false);
                    for (Object object2 : structure.getAtoms())
                    {
                        Atom3 atom = (Atom3) object2;
                        atom.getCoordinates().scale(1.0f / scale);
                    }
                }
            }
            structures.add(structure);
        }
        this.centerStructures(structures);
        SelectionEdit edit = new SelectionEdit(this.context, structures, ActionKind.DEFAULT_ANNOTATIONS);
        edit.apply();
        this.context.getUndoRedoController().pushState(edit, true);
        this.refreshSelection(structures, null);
        this.context.refresh();
    }

	// Duplicate molecule
	public final void duplicateStructures(ArrayList parList, final ArrayList array2)
	{
		// The originals are centred in place, so they move before being copied and the copies
		// start at the same new position.
		this.centerStructures(parList);
		// One running counter numbers atoms and bonds across all molecules, so each tag is unique
		// in the set: two atoms and one bond get 0, 1 and 2, and the next molecule's first atom
		// gets 3.
		int index = 0;
		for (Object object : parList)
		{
			RenderableMolecule molecule = (RenderableMolecule) object;
			for (Object object2 : molecule.getAtoms())
			{
				Atom3 atom = (Atom3) object2;
				atom.getProperties().put("copy_id", Integer.toString(index++));
			}
			for (Object object3 : molecule.getBonds())
			{
				Bond bond = (Bond) object3;
				bond.getProperties().put("copy_id", Integer.toString(index++));
			}
		}
		ArrayList structures = new ArrayList(parList.size());
		final ArrayList list4 = new ArrayList();
		final ArrayList list5 = new ArrayList();
		for (Object object4 : parList)
		{
			RenderableMolecule molecule2 = (RenderableMolecule) object4;
			RenderableMolecule copy = molecule2.copy_();
			structures.add(copy);
			list4.addAll(copy.getAtoms());
			list5.addAll(copy.getBonds());
		}
		final ArrayList list6 = new ArrayList(array2.size());
		for (Object object5 : array2)
		{
			AbstractEntity entity = (AbstractEntity) object5;
			final AbstractEntity entityCopy = entity.copyEntity();
			// canAccept gets the original annotation plus every copied atom and bond; copies it
			// rejects are left out of the edit and the new selection.
			final boolean accepted = entityCopy.canAccept(entity, list4, list5);
			if (accepted)
			{
				list6.add(entityCopy);
			}
		}
		// Tags are stripped from originals and copies alike, so no copy_id property outlives this
		// call.
		for (Object object6 : parList)
		{
			RenderableMolecule molecule3 = (RenderableMolecule) object6;
			for (Object object7 : molecule3.getAtoms())
			{
				Atom3 atom2 = (Atom3) object7;
				atom2.getProperties().remove("copy_id");
			}
			for (Object object8 : molecule3.getBonds())
			{
				Bond bond2 = (Bond) object8;
				bond2.getProperties().remove("copy_id");
			}
		}
		for (Object object9 : structures)
		{
			RenderableMolecule molecule4 = (RenderableMolecule) object9;
			for (Object object10 : molecule4.getAtoms())
			{
				Atom3 atom3 = (Atom3) object10;
				atom3.getProperties().remove("copy_id");
			}
			for (Object object11 : molecule4.getBonds())
			{
				Bond bond3 = (Bond) object11;
				bond3.getProperties().remove("copy_id");
			}
		}
		SelectionEdit newEvent = new SelectionEdit(this.context, structures, list6);
		newEvent.apply();
		this.context.getUndoRedoController().pushState(newEvent, true);
		this.refreshSelection(structures, list6);
		this.context.markChanged();
		this.context.refresh();
	}

	private void centerStructures(ArrayList list)
	{
		// Bounding box over every atom of every structure; its midpoint, not the mean of atom
		// positions, is what gets centred, so atoms at x = -1, 0 and 3 give centerX 1. With no
		// atoms the centre is NaN, but no atom is moved.
		float minX = Float.POSITIVE_INFINITY;
		float minY = Float.POSITIVE_INFINITY;
		float minZ = Float.POSITIVE_INFINITY;
		float maxX = Float.NEGATIVE_INFINITY;
		float maxY = Float.NEGATIVE_INFINITY;
		float maxZ = Float.NEGATIVE_INFINITY;
		for (Object object : list)
		{
			RenderableMolecule molecule = (RenderableMolecule) object;
			for (Object object2 : molecule.getAtoms())
			{
				Atom3 atom = (Atom3) object2;
				minX = Math.min(atom.getCoordinates().x, minX);
				minY = Math.min(atom.getCoordinates().y, minY);
				minZ = Math.min(atom.getCoordinates().z, minZ);
				maxX = Math.max(atom.getCoordinates().x, maxX);
				maxY = Math.max(atom.getCoordinates().y, maxY);
				maxZ = Math.max(atom.getCoordinates().z, maxZ);
			}
		}
		float centerX = (maxX + minX) / 2.0f;
		float centerY = (maxY + minY) / 2.0f;
		float centerZ = (maxZ + minZ) / 2.0f;
		Point3f point3f = new Point3f();
		Point mousePosition;
		// The anchor point wins over the mouse; with neither, the offset starts from the origin,
		// so the structures are centred on (0, 0, 0).
		if (this.anchorPoint != null)
		{
			mousePosition = this.anchorPoint;
		}
		else
		{
			mousePosition = this.context.getViewHost().getMousePosition();
		}
		final Point point = mousePosition;
		if (mousePosition != null)
		{
			// Unprojects the screen point at depth 0.5 to get the 3D target; the offset is target
			// minus centre, added to every atom.
			point3f = this.context.getViewHost().unprojectPoint(point.x, point.y, null, 0.5);
		}
		point3f.x -= centerX;
		point3f.y -= centerY;
		point3f.z -= centerZ;
		for (Object object3 : list)
		{
			RenderableMolecule molecule2 = (RenderableMolecule) object3;
			for (Object object4 : molecule2.getAtoms())
			{
				Atom3 atom2 = (Atom3) object4;
				atom2.getCoordinates().add(point3f);
			}
		}
	}

	/**
	 * Replaces the whole selection with the new atoms, bonds and annotations, then, if another
	 * tool is active, switches to the selector and marks the lasso toggle selected.
	 */
	private void refreshSelection(final ArrayList list, final ArrayList list2)
	{
		final ArrayList selectedAtoms = new ArrayList();
		final ArrayList selectedBonds = new ArrayList();
		for (Object object : list)
		{
			final RenderableMolecule molecule = (RenderableMolecule) object;
			selectedAtoms.addAll(molecule.getAtoms());
			selectedBonds.addAll(molecule.getBonds());
		}
		this.context.getSelectionManager().replaceSelection(selectedAtoms, selectedBonds, list2);
		if (this.context.getToolRegistry().getTool() != this.context.getToolRegistry().getSelector())
		{
			this.context.getToolRegistry().setTool(this.context.getToolRegistry().getSelector());
			this.context.getHighlights().getLassoToggle().setSelected(true);
		}
	}
}
