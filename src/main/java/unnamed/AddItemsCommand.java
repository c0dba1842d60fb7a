/*
 * Adds a stored set of bonds to the project's object lists and to their atoms' models, and removes
 * them again on undo. apply() unhides and registers each bond, then drops residues left with no
 * atoms. restore() reverses the registration, then rebuilds the residue list by replacing every
 * empty or disconnected molecule with its fragments. describe() labels the step from the same
 * stored list.
 */
package unnamed;

import java.util.ArrayList;

public final class AddItemsCommand extends Perspective
{
	/**
	 * Filled by copying the constructor argument, so later changes to the caller's list do not
	 * alter what is applied or restored; a null argument leaves it empty.
	 */
	private final ArrayList items = new ArrayList();
	
	public AddItemsCommand(final Project project, final ArrayList bonds)
	{
		super(project);
		if (bonds != null)
			this.items.addAll(bonds);
	}
	
	@Override
	public final void apply()
	{
		for (final Object element : this.items)
		{
			final Bond bond = (Bond) element;
			bond.hideBond(false);
			this.project.getObjects().getBonds().add(bond);
			bond.getAtom12().getModel().getBonds().add(bond);
		}
		// drop molecules that no longer hold any atoms
		for (int i = this.project.getObjects().getResidues().size() - 1; i >= 0; i--)
		{
			if (((RenderableMolecule) this.project.getObjects().getResidues().get(i)).hasNoAtoms())
				this.project.getObjects().getResidues().remove(i);
		}
	}
	
	@Override
	public final String describe()
	{
		return "Added " + this.summarize(null, this.items, null, null, null);
	}
	
	@Override
	public final void restore()
	{
		for (final Object element : this.items)
		{
			final Bond2 bond = (Bond2) element;
			this.project.getObjects().getBonds().remove(bond);
			bond.getAtom1().getModel().getBonds().remove(bond);
			bond.unregisterFromAtoms();
		}
		// Fragments and removals are collected first and applied after the loop, because changing
		// the residue list while iterating over it would throw a ConcurrentModificationException.
		final ArrayList items = new ArrayList();
		final ArrayList emptyMolecules = new ArrayList();
		for (final Object element : this.project.getObjects().getResidues())
		{
			final RenderableMolecule mol = (RenderableMolecule) element;
			if (mol.hasNoAtoms())
				emptyMolecules.add(mol);
			else
			{
				// A molecule that still has atoms but is disconnected is removed and its fragments
				// are added in its place.
				if (mol.isDisconnected())
				{
					emptyMolecules.add(mol);
					items.addAll(mol.splitIntoFragments());
				}
			}
		}
		if (!emptyMolecules.isEmpty())
			this.project.getObjects().getResidues().removeAll(emptyMolecules);
		if (!items.isEmpty())
			this.project.getObjects().getResidues().addAll(items);
	}
}
