package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;

import org.openscience.cdk.aromaticity.Kekulization;
import org.openscience.cdk.exception.CDKException;
import org.openscience.cdk.forcefield.mmff.Mmff;
import org.openscience.cdk.interfaces.IAtom;
import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.interfaces.IBond;
import org.openscience.cdk.silent.SilentChemObjectBuilder;
import org.openscience.cdk.tools.manipulator.AtomContainerManipulator;

/**
 * An MMFF94 atom type, with the atom's MMFF94 partial charge. Types and charges are assigned by
 * the MMFF94 typer of the cdk-forcefield package; the parameter tables are the MMFF94 parameter
 * files that package ships, read here and looked up by the force field's terms.
 */
public final class MMFF94AtomType {

	private static final String DATA = "/org/openscience/cdk/modeling/forcefield/data/";
	private static final String MMFF = "/org/openscience/cdk/forcefield/mmff/";

	/** Parameter lines of mmff94.prm by their key, such as "bond 0 C C" (all but the values). */
	private static final HashMap PARAMETERS = new HashMap();
	/** Van der Waals lines of mmffvdw.prm by type id: alpha, N, A, G and the donor/acceptor mark. */
	private static final HashMap VDW = new HashMap();
	/** MMFFPROP.PAR rows by numeric type: aspec crd val pilp mltb arom lin sbmb. */
	private static final HashMap PROPERTIES = new HashMap();
	/** MMFFDFSB.PAR: default stretch-bend constants by the rows "IR JR KR". */
	private static final HashMap DEFAULT_STRETCH_BEND = new HashMap();
	/** Symbolic type to {numeric type, parameter type id}. */
	private static final HashMap SYMBOLS = new HashMap();

	/** Types of the molecule typed last, by atom; and the aromatic bonds the typer found. */
	private static final IdentityHashMap TYPES = new IdentityHashMap();
	private static final IdentityHashMap AROMATIC_BONDS = new IdentityHashMap();
	private static Molecule3 typed;

	static {
		for (String line : read(DATA + "mmff94.prm")) {
			String[] f = line.trim().split("\\s+");
			int values = f[0].equals("bond") ? 4 : f[0].equals("angle") ? 5 : f[0].equals("strbnd") ? 5 : f[0].equals("torsion") ? 6 : f[0].equals("opbend") ? 5 : -1;
			if (values < 0 || f.length < values + 1)
				continue;
			StringBuilder key = new StringBuilder(f[0]);
			for (int i = 1; i < values; i++)
				key.append(' ').append(f[i]);
			double[] v = new double[f.length - values];
			for (int i = values; i < f.length; i++)
				v[i - values] = parse(f[i]);
			PARAMETERS.put(key.toString(), v);
		}
		for (String line : read(DATA + "mmffvdw.prm")) {
			String[] f = line.trim().split("\\s+");
			if (f[0].equals("vdw") && f.length >= 7)
				VDW.put(f[1], new Object[] {parse(f[2]), parse(f[3]), parse(f[4]), parse(f[5]), f[6]});
		}
		for (String line : read(DATA + "mmffdfsb.par")) {
			String[] f = line.trim().split("\\s+");
			if (f[0].equals("DFSB") && f.length >= 6)
				DEFAULT_STRETCH_BEND.put(f[1] + " " + f[2] + " " + f[3], new double[] {parse(f[4]), parse(f[5])});
		}
		for (String line : read(MMFF + "MMFFPROP.PAR")) {
			String[] f = line.trim().split("\\s+");
			if (f.length == 9 && !line.startsWith("*"))
				PROPERTIES.put(Integer.valueOf(f[0]), new int[] {Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4]), Integer.parseInt(f[5]), Integer.parseInt(f[6]), Integer.parseInt(f[7]), Integer.parseInt(f[8])});
		}
		for (String line : read(MMFF + "mmff-symb-mapping.tsv")) {
			String[] f = line.split("\t");
			if (f.length >= 3 && f[1].matches("[0-9]+"))
				SYMBOLS.put(f[0], new Object[] {Integer.valueOf(f[1]), f[2]});
		}
	}

	private final String label;
	private final int type;
	private final String id;
	private final double charge;

	private MMFF94AtomType(String label, int type, String id, double charge) {
		this.label = label;
		this.type = type;
		this.id = id;
		this.charge = charge;
	}

	/** The MMFF94 symbolic type, such as "CR" or "HC". */
	public final String getLabel() {
		return label;
	}

	/** The MMFF94 numeric type. */
	public final int getType() {
		return type;
	}

	/** The type's name in the parameter files, such as "C" for CR. */
	public final String getId() {
		return id;
	}

	/** The MMFF94 partial charge of the atom, in elementary charges. */
	public final double getCharge() {
		return charge;
	}

	/** One of the MMFFPROP.PAR columns: 1 crd, 2 val, 3 pilp, 4 mltb, 5 arom, 6 lin, 7 sbmb. */
	public final int getProperty(int column) {
		int[] p = (int[]) PROPERTIES.get(type);
		return p == null ? 0 : p[column];
	}

	/** The row of the periodic table of the type's element, 0 for hydrogen. */
	public final int getRow() {
		int z = getProperty(0);
		return z <= 2 ? 0 : z <= 10 ? 1 : z <= 18 ? 2 : z <= 36 ? 3 : 4;
	}

	/** The van der Waals row: alpha, N, A, G (Double) and the donor/acceptor mark. */
	public final Object[] getVanDerWaals() {
		return (Object[]) VDW.get(id);
	}

	/**
	 * The type of the atom, typing the atom's whole molecule when it was not the molecule typed
	 * last; null when the typer finds no MMFF94 type for it.
	 */
	public static MMFF94AtomType typeOf(Atom3 atom) {
		if (!TYPES.containsKey(atom) && atom.getModel() != null && atom.getModel() != typed)
			assign(atom.getModel());
		return (MMFF94AtomType) TYPES.get(atom);
	}

	/** Forgets the last typing, so the next typeOf types its molecule afresh. */
	static void reset() {
		TYPES.clear();
		AROMATIC_BONDS.clear();
		typed = null;
	}

	/** Whether the typer took the bond as aromatic. */
	public static boolean isAromatic(Bond2 bond) {
		return AROMATIC_BONDS.containsKey(bond);
	}

	/** The values of a parameter line, such as ("bond", 0, "C", "C"), or null when there is none. */
	public static double[] getParameters(String kind, Object... key) {
		StringBuilder b = new StringBuilder(kind);
		for (Object k : key)
			b.append(' ').append(k);
		return (double[]) PARAMETERS.get(b.toString());
	}

	/** The default stretch-bend constants {F(I_J,K), F(K_J,I)} for atoms in the given rows. */
	public static double[] getDefaultStretchBend(int rowI, int rowJ, int rowK) {
		double[] d = (double[]) DEFAULT_STRETCH_BEND.get(rowI + " " + rowJ + " " + rowK);
		if (d != null)
			return d;
		d = (double[]) DEFAULT_STRETCH_BEND.get(rowK + " " + rowJ + " " + rowI);
		return d == null ? new double[2] : new double[] {d[1], d[0]};
	}

	private static void assign(Molecule3 molecule) {
		reset();
		typed = molecule;
		IAtomContainer container = SilentChemObjectBuilder.getInstance().newAtomContainer();
		ArrayList atoms = molecule.getAtoms();
		ArrayList bonds = molecule.getBonds();
		boolean aromatic = false;
		for (Object o : atoms) {
			Atom3 a = (Atom3) o;
			IAtom atom = container.getBuilder().newInstance(IAtom.class, a.getSymbol());
			atom.setFormalCharge(Math.round(a.getFormalCharge()));
			atom.setImplicitHydrogenCount(a.getImplicitHydrogens());
			container.addAtom(atom);
		}
		for (Object o : bonds) {
			Bond2 b = (Bond2) o;
			int order = Math.round(b.getBondOrder().getOrder());
			boolean resonance = b.getBondOrder().getOrder() == 1.5f;
			container.addBond(atoms.indexOf(b.getAtom1()), atoms.indexOf(b.getAtom2()), resonance ? IBond.Order.UNSET : order >= 3 ? IBond.Order.TRIPLE : order == 2 ? IBond.Order.DOUBLE : IBond.Order.SINGLE);
			if (resonance) {
				IBond bond = container.getBond(container.getBondCount() - 1);
				bond.setIsAromatic(true);
				bond.getBegin().setIsAromatic(true);
				bond.getEnd().setIsAromatic(true);
				aromatic = true;
			}
		}
		try {
			if (aromatic)
				Kekulization.kekulize(container);
			// the typer needs every hydrogen as an atom; those the molecule leaves implicit are
			// added after its own atoms, which keep their indices
			AtomContainerManipulator.convertImplicitToExplicitHydrogens(container);
			Mmff mmff = new Mmff();
			mmff.assignAtomTypes(container);
			mmff.partialCharges(container);
		} catch (CDKException | RuntimeException e) {
			return;
		}
		for (int i = 0; i < atoms.size(); i++) {
			IAtom atom = container.getAtom(i);
			Object[] symbol = (Object[]) SYMBOLS.get(atom.getAtomTypeName());
			if (symbol != null)
				TYPES.put(atoms.get(i), new MMFF94AtomType(atom.getAtomTypeName(), (Integer) symbol[0], (String) symbol[1], atom.getCharge() == null ? 0.0 : atom.getCharge()));
		}
		for (int i = 0; i < bonds.size(); i++)
			if (container.getBond(i).isAromatic())
				AROMATIC_BONDS.put(bonds.get(i), Boolean.TRUE);
	}

	private static double parse(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	private static ArrayList<String> read(String resource) {
		ArrayList<String> lines = new ArrayList<>();
		try (InputStream in = MMFF94AtomType.class.getResourceAsStream(resource)) {
			if (in != null) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
				for (String line; (line = reader.readLine()) != null;)
					if (!line.trim().isEmpty())
						lines.add(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lines;
	}

	@Override
	public final String toString() {
		return label;
	}
}
