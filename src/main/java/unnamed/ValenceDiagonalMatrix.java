/*
 * Starts from the bond-order-weighted adjacency matrix and overwrites each diagonal cell with the
 * element's valence electrons minus the atom's bond order sum and implicit hydrogens. Atoms whose
 * symbol is missing from the element table get 0.
 */
package unnamed;

/**
 * Describes diagonal terms of matrices used in the Dugundji-Ugi algebraic model
 * for describing molecular structure.
 */
public final class ValenceDiagonalMatrix extends MatrixDescriptor
{
	public static final Reference citation;

	static
	{
		citation = new Reference(ReferenceType.JOURNAL_ARTICLE);
		citation.addAuthor(new Author("James", "Dugundji"));
		citation.addAuthor(new Author("Ivar", "Ugi"));
		citation.setTitle("An algebraic model of constitutional chemistry as a basis for chemical computer programs");
		citation.setJournal("Topics Curr. Chem.");
		citation.setYear(1973);
		citation.setVolume(39);
		citation.setStartPage(19);
		citation.setEndPage(64);
	}

	/**
	 * One weighted instance is shared by every ValenceDiagonalMatrix.
	 */
	private static final WeightedAdjacencyMatrix adjacencyMatrix = new WeightedAdjacencyMatrix(true);

	@Override
	protected final void initialize()
	{
		ready = true;
	}

	@Override
	protected final void calculate()
	{
		// The diagonal is written into the matrix that the shared adjacency instance returned.
		matrix = adjacencyMatrix.computeWith(molecule);
		for (int i = 0; i < molecule.getAtoms().size(); i++)
		{
			final Atom3 atom = ((Atom3) molecule.getAtoms().get(i));
			float value = 0;
			if (ElementTable.elements.containsKey(atom.getSymbol()))
			{
				final Element3 e = ElementTable.elements.get(atom.getSymbol());
				// Example: water's oxygen with implicit hydrogens gives 6 - 0 - 2 = 4; with
				// explicit hydrogens it gives 6 - 2 - 0 = 4.
				value = e.getValenceElectrons() - atom.getBondOrderSum() - atom.getImplicitHydrogens();
			}
			matrix.setValue(i, i, value);
		}
	}
}
