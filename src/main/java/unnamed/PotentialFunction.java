package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The per-atom values a surface can be colored by. CHARGE_GASTEIGER gives the partial charges of
 * Gasteiger and Marsili's equalization of orbital electronegativity, with implicit hydrogens
 * taking part as atoms of their own.
 */
public enum PotentialFunction {
    NONE("None"), CHARGE_GASTEIGER("Gasteiger Partial Charges");

    /** Computes one value per atom of a molecule, in the order of its atom list. */
    public interface Calculator {
        float[] calculate(Molecule3 molecule);
    }

    private final String label;

    PotentialFunction(String label) {
        this.label = label;
    }

    public final Calculator getCalculator() {
        return this == CHARGE_GASTEIGER ? new EqualizedCharges() : new NoValues();
    }

    public static PotentialFunction[] getOptions() {
        return values();
    }

    @Override
    public final String toString() {
        return label;
    }

    private static final class NoValues implements Calculator {
        @Override
        public final float[] calculate(Molecule3 molecule) {
            return new float[molecule.getAtoms().size()];
        }
    }

    private static final class EqualizedCharges implements Calculator {
        /** Electronegativity coefficients a, b, c of chi = a + b q + c q^2, by type. */
        private static final HashMap<String, float[]> PARAMETERS = new HashMap<String, float[]>();
        static {
            PARAMETERS.put("H", new float[] {7.17f, 6.24f, -0.56f});
            PARAMETERS.put("C3", new float[] {7.98f, 9.18f, 1.88f});
            PARAMETERS.put("C2", new float[] {8.79f, 9.32f, 1.51f});
            PARAMETERS.put("C1", new float[] {10.39f, 9.45f, 0.73f});
            PARAMETERS.put("N3", new float[] {11.54f, 10.82f, 1.36f});
            PARAMETERS.put("N2", new float[] {12.87f, 11.15f, 0.85f});
            PARAMETERS.put("N1", new float[] {15.68f, 11.70f, -0.27f});
            PARAMETERS.put("O3", new float[] {14.18f, 12.92f, 1.39f});
            PARAMETERS.put("O2", new float[] {17.07f, 13.79f, 0.47f});
            PARAMETERS.put("F", new float[] {14.66f, 13.85f, 2.31f});
            PARAMETERS.put("Cl", new float[] {11.00f, 9.69f, 1.35f});
            PARAMETERS.put("Br", new float[] {10.08f, 8.47f, 1.16f});
            PARAMETERS.put("I", new float[] {9.90f, 7.96f, 0.96f});
            PARAMETERS.put("S3", new float[] {10.14f, 9.13f, 1.38f});
            PARAMETERS.put("P3", new float[] {8.90f, 8.24f, 0.96f});
        }

        @Override
        public final float[] calculate(Molecule3 molecule) {
            ArrayList atoms = molecule.getAtoms();
            int n = atoms.size();
            // Implicit hydrogens are appended after the atoms, each bonded to its parent.
            ArrayList<float[]> params = new ArrayList<float[]>();
            ArrayList<int[]> bonds = new ArrayList<int[]>();
            ArrayList<Float> charges = new ArrayList<Float>();
            HashMap<Object, Integer> index = new HashMap<Object, Integer>();
            for (int i = 0; i < n; i++) index.put(atoms.get(i), i);
            for (int i = 0; i < n; i++) {
                Atom3 atom = (Atom3) atoms.get(i);
                params.add(parametersOf(atom));
                charges.add(atom.getFormalCharge());
                for (Object o : atom.getBonds()) {
                    Integer j = index.get(((Bond2) o).getOtherAtom(atom));
                    if (j != null && j > i) bonds.add(new int[] {i, j});
                }
            }
            for (int i = 0; i < n; i++) {
                for (int h = ((Atom3) atoms.get(i)).getImplicitHydrogens(); h > 0; h--) {
                    bonds.add(new int[] {i, params.size()});
                    params.add(PARAMETERS.get("H"));
                    charges.add(0f);
                }
            }
            int total = params.size();
            float[] q = new float[total];
            for (int i = 0; i < total; i++) q[i] = charges.get(i);
            float damping = 1f;
            for (int iteration = 0; iteration < 6; iteration++) {
                damping *= 0.5f;
                float[] chi = new float[total];
                for (int i = 0; i < total; i++) chi[i] = electronegativity(params.get(i), q[i]);
                float[] dq = new float[total];
                for (int[] b : bonds) {
                    float[] pi = params.get(b[0]), pj = params.get(b[1]);
                    if (pi == null || pj == null) continue;
                    // Charge flows to the more electronegative atom, scaled by the cation
                    // electronegativity of the one giving it up.
                    int donor = chi[b[0]] < chi[b[1]] ? b[0] : b[1];
                    float shift = Math.abs(chi[b[1]] - chi[b[0]]) / cationElectronegativity(params.get(donor)) * damping;
                    dq[donor] += shift;
                    dq[donor == b[0] ? b[1] : b[0]] -= shift;
                }
                for (int i = 0; i < total; i++) q[i] += dq[i];
            }
            float[] result = new float[n];
            System.arraycopy(q, 0, result, 0, n);
            return result;
        }

        private static float electronegativity(float[] p, float q) {
            return p == null ? 0f : p[0] + p[1] * q + p[2] * q * q;
        }

        private static float cationElectronegativity(float[] p) {
            // Hydrogen's value is set apart in the method, the others are chi at a charge of +1.
            return p == PARAMETERS.get("H") ? 20.02f : p[0] + p[1] + p[2];
        }

        /** The type of an atom from its element and the bonds it makes; null for other elements. */
        private static float[] parametersOf(Atom3 atom) {
            String symbol = atom.getSymbol();
            float maximum = 1f;
            int multiple = 0;
            for (Object o : atom.getBonds()) {
                float order = ((Bond2) o).getBondOrder().getOrder();
                maximum = Math.max(maximum, order);
                if (order >= 2f) multiple++;
            }
            String hybrid = maximum >= 3f || multiple >= 2 ? "1" : maximum > 1f ? "2" : "3";
            float[] p = PARAMETERS.get(symbol + hybrid);
            if (p == null) p = PARAMETERS.get(symbol + "3");
            return p != null ? p : PARAMETERS.get(symbol);
        }
    }
}
