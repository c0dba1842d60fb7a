/*
 * Tracks the selected atoms, bonds and annotations in three lists that mirror each item's
 * in-selection flag. Each mutator adds, toggles or replaces entries and sets the modified flag
 * that isChanged reports and setChanged resets; all but addToSelection also refresh the menu
 * state. Clearing first copies a non-empty selection into the previous lists. The selected
 * structures are worked out lazily from the selected atoms' owners and cached until the next
 * clear.
 */
package unnamed;

import java.util.ArrayList;

public final class SelectionManager
{
	private Project context;

	// Current selection
	private ArrayList selectedAtoms;
	/**
	 * The previous lists hold the last non-empty selection; saveAndClearSelection overwrites them,
	 * and clearing an empty selection leaves them as they were.
	 */
	private ArrayList previousAtoms;
	private ArrayList selectedBonds;
	private ArrayList previousBonds;
	private ArrayList selectedAnnotations;
	private ArrayList previousAnnotations;
	/**
	 * Cache filled by getSelectedStructures and emptied only by saveAndClearSelection.
	 */
	private ArrayList selectedStructures;
	private boolean modified;

	/** Starts with nothing selected and no saved selection. */
	public SelectionManager(final Project context)
	{
		this.context = context;
		this.selectedAtoms = new ArrayList();
		this.previousAtoms = new ArrayList();
		this.selectedBonds = new ArrayList();
		this.previousBonds = new ArrayList();
		this.selectedAnnotations = new ArrayList();
		this.previousAnnotations = new ArrayList();
		this.selectedStructures = new ArrayList();
	}

	/**
	 * Adds without duplicates and clears the focused flag; atoms, bonds and annotations are marked via
	 * setInSelection, the flag their isInSelection reads (setSelected is the graph walks'
	 * mark). Unlike the other mutators it skips the tree dialog update.
	 */
	public final void addToSelection(final Renderable renderable)
	{
		if (renderable instanceof Atom)
		{
			final Atom e = (Atom) renderable;
			e.setFocused(false);
			if (!this.selectedAtoms.contains(e))
			{
				this.selectedAtoms.add(e);
				e.setInSelection(true);
			}
		}
		else if (renderable instanceof Bond)
		{
			final Bond item = (Bond) renderable;
			item.setFocused(false);
			if (!this.selectedBonds.contains(item))
			{
				this.selectedBonds.add(item);
				item.setInSelection(true);
			}
		}
		else if (renderable instanceof AbstractEntity)
		{
			final AbstractEntity abstractEntity = (AbstractEntity) renderable;
			abstractEntity.setFocused(false);
			if (!this.selectedAnnotations.contains(abstractEntity))
			{
				this.selectedAnnotations.add(abstractEntity);
				abstractEntity.setInSelection(true);
			}
		}
		this.modified = true;
	}

	/**
	 * Flips membership per type: a selected item is removed and unflagged, any other is added and
	 * flagged. Null is ignored, and a renderable of none of the three types only loses its focus,
	 * yet still sets the modified flag.
	 */
	public final void toggleSelection(final Renderable item)
	{
		if (item == null)
		{
			return;
		}
		item.setFocused(false);
		if (item instanceof Atom)
		{
			final Atom atom = (Atom) item;
			if (this.selectedAtoms.contains(atom))
			{
				this.selectedAtoms.remove(atom);
				atom.setInSelection(false);
			}
			else
			{
				this.selectedAtoms.add(atom);
				atom.setInSelection(true);
			}
		}
		else if (item instanceof Bond)
		{
			final Bond bond = (Bond) item;
			if (this.selectedBonds.contains(bond))
			{
				this.selectedBonds.remove(bond);
				bond.setInSelection(false);
			}
			else
			{
				this.selectedBonds.add(bond);
				bond.setInSelection(true);
			}
		}
		else if (item instanceof AbstractEntity)
		{
			final AbstractEntity entity = (AbstractEntity) item;
			if (this.selectedAnnotations.contains(entity))
			{
				this.selectedAnnotations.remove(entity);
				entity.setInSelection(false);
			}
			else
			{
				this.selectedAnnotations.add(entity);
				entity.setInSelection(true);
			}
		}
		this.modified = true;
		this.context.getViewHost().updateMenuState();
	}

	/**
	 * Toggles every item of the three lists in turn, skipping null lists; an item present twice in
	 * the input is toggled twice and ends where it started.
	 */
	public final void toggleAll(final ArrayList list, final ArrayList list2, final ArrayList list3)
	{
		if (list != null)
		{
			for (final Object next : list) {
				this.toggleSelection((Renderable) next);
			}
		}
		if (list2 != null)
		{
			for (final Object next2 : list2) {
				this.toggleSelection((Renderable) next2);
			}
		}
		if (list3 != null)
		{
			for (final Object next3 : list3) {
				this.toggleSelection((Renderable) next3);
			}
		}
		this.modified = true;
		this.context.getViewHost().updateMenuState();
	}

	/**
	 * Clears first, which saves the current selection as the previous one, then flags and adds
	 * each item with no duplicate check; the casts require atoms, bonds and annotations in the
	 * first, second and third list.
	 */
	public final void replaceSelection(final ArrayList list, final ArrayList list2, final ArrayList list3)
	{
		this.saveAndClearSelection();
		if (list != null)
		{
			for (final Object next : list)
			{
				final Atom atom2 = (Atom) next;
				atom2.setInSelection(true);
				this.selectedAtoms.add(atom2);
			}
		}
		if (list2 != null)
		{
			for (final Object next2 : list2)
			{
				final Bond bond = (Bond) next2;
				bond.setInSelection(true);
				this.selectedBonds.add(bond);
			}
		}
		if (list3 != null)
		{
			for (final Object next3 : list3)
			{
				final AbstractEntity abstractEntity = (AbstractEntity) next3;
				abstractEntity.setInSelection(true);
				this.selectedAnnotations.add(abstractEntity);
			}
		}
		this.modified = true;
		this.context.getViewHost().updateMenuState();
	}

	// Moves the selection on to the next structure
	public final void selectNextStructure(final boolean flag)
	{
		final ArrayList<RenderableMolecule> list = new ArrayList<RenderableMolecule>();
		// Candidates are residues whose first atom is not highlighted; get(0) requires every
		// residue to hold at least one atom.
		for (final Object next : this.context.getObjects().getResidues())
		{
			final RenderableMolecule renderableMolecule = (RenderableMolecule)next;
			if (!((Atom) renderableMolecule.getAtoms().get(0)).isHighlighted())
			{
				list.add(renderableMolecule);
			}
		}
		if (list.isEmpty())
		{
			return;
		}
		if (!this.selectedAtoms.isEmpty())
		{
			final RenderableMolecule owner = ((Atom)this.selectedAtoms.get(0)).getOwner();
			// Finds the candidate owning the first selected atom; if none owns it, n stays 0, so
			// the next pick is candidate 1, or 0 when only one candidate exists.
			int n = 0;
			for (int i = 0; i < list.size(); ++i)
			{
				if (list.get(i) == owner)
				{
					n = i;
					break;
				}
			}
			// Steps one ahead with wraparound: with three candidates and the owner at index 2,
			// index becomes 3, equals the size and goes back to 0.
			int index = n + 1;
			if (index == -1)
			{
				index = list.size() - 1;
			}
			else if (index == list.size())
			{
				index = 0;
			}
			final RenderableMolecule renderableMolecule2 = list.get(index);
			this.replaceSelection(renderableMolecule2.getAtoms(), renderableMolecule2.getBonds(), null);
		}
		else
		{
			final RenderableMolecule renderableMolecule3 = list.get(list.size() - 1);
			this.replaceSelection(renderableMolecule3.getAtoms(), renderableMolecule3.getBonds(), null);
		}
		this.modified = true;
		this.context.getViewHost().updateMenuState();
	}

	public final void saveAndClearSelection()
	{
		// Copies are taken before the loops below unflag and empty the current lists; copying
		// afterwards would save nothing.
		if (!this.selectedAtoms.isEmpty() || !this.selectedBonds.isEmpty() || !this.selectedAnnotations.isEmpty())
		{
			this.previousAtoms.clear();
			this.previousBonds.clear();
			this.previousAnnotations.clear();
			this.previousAtoms.addAll(this.selectedAtoms);
			this.previousBonds.addAll(this.selectedBonds);
			this.previousAnnotations.addAll(this.selectedAnnotations);
		}
		for (final Object next : this.selectedAtoms)
		{
			final Atom atom2 = (Atom) next;
			atom2.setFocused(false);
			atom2.setInSelection(false);
		}
		this.selectedAtoms.clear();
		for (final Object next2 : this.selectedBonds)
		{
			final Bond bond = (Bond) next2;
			bond.setFocused(false);
			bond.setInSelection(false);
		}
		this.selectedBonds.clear();
		for (final Object next3 : this.selectedAnnotations)
		{
			final AbstractEntity abstractEntity = (AbstractEntity) next3;
			abstractEntity.setFocused(false);
			abstractEntity.setInSelection(false);
		}
		// The structure cache is dropped here so the next getSelectedStructures rebuilds it from
		// the new atoms.
		this.selectedStructures.clear();
		this.selectedAnnotations.clear();
		this.modified = true;
		this.context.getViewHost().updateMenuState();
	}

	/** Whether the selection changed since the view last refreshed the objects. */
	public final boolean isChanged() {
		return this.modified;
	}

	public final void setChanged(final boolean modified) {
		this.modified = modified;
	}

	public final boolean hasSelection() {
		return !this.selectedAtoms.isEmpty() || !this.selectedBonds.isEmpty() || !this.selectedAnnotations.isEmpty();
	}

	/**
	 * Returns the live list, not a copy, so a caller that edits it bypasses the in-selection flags
	 * and the modified flag.
	 */
	public final ArrayList getSelectedAtoms() {
		return this.selectedAtoms;
	}

	public final ArrayList getSelectedBonds() {
		return this.selectedBonds;
	}

	/**
	 * Rebuilds only when the cache is empty, collecting each selected atom's owner once in the
	 * order first met; bonds and annotations add no structures. Toggles and additions made after a
	 * build leave the cached list unchanged until the next clear.
	 */
	public final ArrayList getSelectedStructures() {
		if (this.selectedStructures.isEmpty())
		{
			for (final Object next : this.selectedAtoms)
			{
				final Atom atom2 = (Atom) next;
				if (!this.selectedStructures.contains(atom2.getOwner())) {
					this.selectedStructures.add(atom2.getOwner());
				}
			}
		}
		return this.selectedStructures;
	}

	public final ArrayList getSelectedAnnotations() {
		return this.selectedAnnotations;
	}
}
