/*
 * Builds a symmetric atoms-by-atoms matrix whose off-diagonal cells hold the longest path length
 * that PathLengthDescriptor finds between each pair of atoms. The diagonal keeps whatever the new
 * Matrix holds, and a static reference describes the method.
 */
package unnamed;

/**
 * Descriptor for molecular graphs.
 */
public final class DetourMatrix extends MatrixDescriptor
{
	public static final Reference citation;
	
	static
	{
		citation = new Reference(ReferenceType.JOURNAL_ARTICLE);
		citation.addAuthor(new Author("Nenad", "Trinajstić"));
		citation.addAuthor(new Author("Sonja", "Nikolić"));
		citation.addAuthor(new Author("Bono", "Lučić"));
		citation.addAuthor(new Author("Dragan", "Amić"));
		citation.addAuthor(new Author("Zlatko", "Mihalić"));
		citation.setTitle("The Detour Matrix in Chemistry");
		citation.setJournal("J. Chem. Inf. Comput. Sci.");
		citation.setYear(1997);
		citation.setVolume(37);
		citation.setStartPage(631);
		citation.setEndPage(638);
	}
	
	@Override
	protected final void initialize() {}

	@Override
	protected final void calculate()
	{
		matrix = new Matrix(molecule.getAtoms().size(), molecule.getAtoms().size());
		PathLengthDescriptor finder = new PathLengthDescriptor(molecule);
		// Each pair with i < j is computed once and mirrored into both cells.
		for (int i = 0; i < molecule.getAtoms().size(); i++)
			for (int j = i + 1; j < molecule.getAtoms().size(); j++)
			{
				// One finder is reused for every pair; getValue is read right after each search.
				finder.longestPathBetween(((Atom3) molecule.getAtoms().get(i)), ((Atom3) molecule.getAtoms().get(j)));
				matrix.setValue(i, j, finder.getValue());
				matrix.setValue(j, i, finder.getValue());
			}
	}
}
