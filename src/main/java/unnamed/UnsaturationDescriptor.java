package unnamed;

/**
 * The degree of unsaturation (index of hydrogen deficiency): (2C + 2 + N - H - X) / 2, with C
 * counting the tetravalent atoms (C, Si), N the trivalent ones (N, P) and X the halogens.
 */
public final class UnsaturationDescriptor extends DescriptorBase {

	public static final Reference reference = new Reference(ReferenceType.WEBSITE);

	static {
		reference.setAuthor("IUPAC");
		reference.setTitle("Compendium of Chemical Terminology (the \"Gold Book\"): index of hydrogen deficiency");
		reference.setUrl("https://goldbook.iupac.org/");
	}

	@Override
	protected final void calculate() {
		int sum = 2;
		for (Object o : molecule.getAtoms()) {
			Atom3 atom = (Atom3) o;
			String s = atom.getSymbol();
			if (s.equals("C") || s.equals("Si")) sum += 2;
			else if (s.equals("N") || s.equals("P")) sum += 1;
			else if (s.equals("H") || s.equals("F") || s.equals("Cl") || s.equals("Br") || s.equals("I")) sum -= 1;
			sum -= atom.getImplicitHydrogens();
		}
		result = sum / 2;
	}
}
