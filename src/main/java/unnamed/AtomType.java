package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Atom types of the universal force field, each with its parameters read from
 * materials/data/uff.txt. A type's label is its name with '+' written as '$' (HYDROGEN is "H_");
 * WC stands for an atom no type fits.
 */
public enum AtomType {
	HYDROGEN, H_b, He4$4, Li, Be3$2, B_3, B_2, C_3, C_R, C_2, C_1, N_3, N_R, N_2, N_1,
	O_3, O_3_z, O_R, O_2, O_1, F_, Ne4$4, Na, Mg3$2, Al3, Si3, P_3$3, P_3$5, P_3$q,
	S_3$2, S_3$4, S_3$6, S_R, S_2, Cl, Ar4$4, K_, Ca6$2, Ga3$3, Ge3, As3$3, Se3$2, Br, Kr4$4,
	In3$3, Sn3, Sb3$3, Te3$2, I_, Xe4$4, Tl3$3, Pb3, Bi3$3, WC;

	private final String label;
	private final double[] parameters;

	AtomType() {
		label = name().equals("HYDROGEN") ? "H_" : name().replace('$', '+');
		final double[] p = Table.PARAMETERS.get(label);
		parameters = p == null ? new double[9] : p;
	}

	public final String getLabel() {
		return label;
	}

	/** The element symbol the type is for, such as "C" for C_R or "Cl" for Cl. */
	public final String getElement() {
		return label.length() > 1 && Character.isLowerCase(label.charAt(1)) ? label.substring(0, 2) : label.substring(0, 1);
	}

	/** Single-bond radius in Å. */
	public final double getBondRadius() {
		return parameters[0];
	}

	public final double getRadius() {
		return parameters[0];
	}

	/** Natural angle at the atom, in radians. */
	public final double getTheta0() {
		return Math.toRadians(parameters[1]);
	}

	public final double getAngle() {
		return getTheta0();
	}

	/** Van der Waals distance in Å. */
	public final double getVdwDistance() {
		return parameters[2];
	}

	/** Van der Waals well depth in kcal/mol. */
	public final double getWellDepth() {
		return parameters[3];
	}

	/** Effective charge for the angle and electrostatic terms. */
	public final double getZeff() {
		return parameters[5];
	}

	/** Torsional barrier about a bond between two sp3 atoms, in kcal/mol. */
	public final double getSp3Barrier() {
		return parameters[6];
	}

	/** Torsional barrier about a bond between two sp2 atoms, in kcal/mol. */
	public final double getSp2Barrier() {
		return parameters[7];
	}

	/** GMP electronegativity. */
	public final double getElectronegativity() {
		return parameters[8];
	}

	/**
	 * The third character of the label: 1 linear, 2 trigonal (also R, resonant), 3 tetrahedral,
	 * 4 square planar, 5 trigonal bipyramidal, 6 octahedral; 0 when the label has none.
	 */
	public final int getHybridization() {
		if (label.length() < 3) return 0;
		final char c = label.charAt(2);
		if (c == 'R') return 2;
		return c >= '1' && c <= '6' ? c - '0' : 0;
	}

	/** The type of the atom, or WC when none fits. */
	public static AtomType fromAtom(final Atom3 atom) {
		final AtomType type = forAtom(atom);
		return type == null ? WC : type;
	}

	/**
	 * The type of the atom from its element, its bond orders and ring aromaticity, and its number
	 * of neighbours including implicit hydrogens; null when no type fits.
	 */
	public static AtomType forAtom(final Atom3 atom) {
		final String symbol = atom.getSymbol();
		int doubles = 0;
		boolean triple = false, aromatic = false;
		for (final Object o : atom.getBonds()) {
			final BondType order = ((Bond2) o).getBondOrder();
			if (order == BondType.DOUBLE) doubles++;
			else if (order == BondType.TRIPLE) triple = true;
			else if (order == BondType.RESONANCE) aromatic = true;
		}
		for (final Iterator i = atom.getStereoMarks().iterator(); i.hasNext();) {
			final Object ring = i.next();
			if (ring instanceof Ring && ((Ring) ring).getColorIndex() == StereoType.AROMATIC) aromatic = true;
		}
		final int neighbours = atom.getBonds().size() + atom.getImplicitHydrogens();
		switch (symbol) {
		case "H": return neighbours > 1 ? H_b : HYDROGEN;
		case "B": return neighbours == 3 || doubles > 0 || aromatic ? B_2 : B_3;
		case "C": return triple || doubles > 1 ? C_1 : aromatic ? C_R : doubles == 1 ? C_2 : C_3;
		case "N": return triple || doubles > 1 ? N_1 : aromatic ? N_R : doubles == 1 ? N_2 : N_3;
		case "O": return triple ? O_1 : aromatic ? O_R : doubles > 0 ? O_2 : O_3;
		case "P": return neighbours <= 3 ? P_3$3 : P_3$5;
		case "S":
			if (aromatic) return S_R;
			if (doubles > 0 && neighbours == 1) return S_2;
			return neighbours <= 2 ? S_3$2 : neighbours == 3 ? S_3$4 : S_3$6;
		default:
			for (final AtomType type : values())
				if (type != WC && type.getElement().equals(symbol)) return type;
			return null;
		}
	}

	/** The parameters by label, read on first use. */
	private static final class Table {
		static final HashMap<String, double[]> PARAMETERS = new HashMap<String, double[]>();

		static {
			final InputStream in = AtomType.class.getResourceAsStream("/materials/data/uff.txt");
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
				for (String line; (line = reader.readLine()) != null;) {
					if (line.startsWith("#") || line.trim().isEmpty()) continue;
					final String[] f = line.trim().split("\\s+");
					final double[] p = new double[f.length - 1];
					for (int i = 1; i < f.length; i++) p[i - 1] = Double.parseDouble(f[i]);
					PARAMETERS.put(f[0], p);
				}
			} catch (final IOException e) {
				throw new IllegalStateException("Cannot read the force field atom types", e);
			}
		}
	}
}
