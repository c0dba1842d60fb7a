package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An abbreviation (superatom) for a group of atoms: its name, its label, the SMILES it expands to
 * (the first atom takes the bond) and its number of connections. defaults holds the built-in
 * abbreviations; the user's own are kept in one map, reached as additional, abbreviations and
 * byAbbreviation, and saved to the superatoms file.
 */
public final class BondTypes implements Comparable {

    public static final HashMap defaults = new HashMap();
    public static final HashMap additional = new HashMap();
    public static final HashMap abbreviations = additional;
    public static final HashMap byAbbreviation = additional;

    static {
        String[][] builtIn = { { "Methyl", "Me", "C" }, { "Ethyl", "Et", "CC" }, { "Propyl", "Pr", "CCC" },
                { "Isopropyl", "iPr", "C(C)C" }, { "tert-Butyl", "tBu", "C(C)(C)C" }, { "Phenyl", "Ph", "c1ccccc1" },
                { "Benzyl", "Bn", "Cc1ccccc1" }, { "Acetyl", "Ac", "C(C)=O" }, { "Methoxy", "OMe", "OC" },
                { "tert-Butoxycarbonyl", "Boc", "C(=O)OC(C)(C)C" }, { "Trifluoromethyl", "CF3", "C(F)(F)F" }, { "Carboxyl", "CO2", "C(=O)O" },
                { "Tosyl", "Ts", "S(=O)(=O)c1ccc(C)cc1" } };
        for (String[] b : builtIn) {
            defaults.put(b[1], new BondTypes(b[0], b[1], b[2], 1));
        }
    }

    private final String name;
    private final String label;
    private final String smiles;
    private final int connections;

    public BondTypes(String name, String label, String smiles, int connections) {
        this.name = name;
        this.label = label;
        this.smiles = smiles;
        this.connections = connections;
    }

    /** Whether the label names a built-in or user abbreviation. */
    public static boolean isKnown(String label) {
        return lookup(label) != null;
    }

    /** The user's abbreviation of that label, else the built-in one, else null. */
    public static BondTypes lookup(String label) {
        BondTypes found = (BondTypes) additional.get(label);
        return found != null ? found : (BondTypes) defaults.get(label);
    }

    public static BondTypes byLabel(String label) {
        return lookup(label);
    }

    /** Every label known, built-in and the user's. */
    public static ArrayList labels() {
        ArrayList all = new ArrayList(defaults.keySet());
        for (Object key : additional.keySet()) {
            if (!all.contains(key)) {
                all.add(key);
            }
        }
        return all;
    }

    public final String getName() {
        return name;
    }

    public final String getLabel() {
        return label;
    }

    public final String getAbbreviation() {
        return label;
    }

    /** The structure the abbreviation's SMILES expands to, parsed afresh on each call. */
    public final DrawableMolecule getMolecule() {
        return Document3.parse(smiles, FileFormat.SMILES);
    }

    public final String getSmiles() {
        return smiles;
    }

    /** The number of bonds the abbreviation takes; valency, valence, order and code all name it. */
    public final int getConnections() {
        return connections;
    }

    public final int getValency() {
        return connections;
    }

    public final int getValence() {
        return connections;
    }

    public final int getOrder() {
        return connections;
    }

    public final int getCode() {
        return connections;
    }

    /** Ordered by label, ignoring case. */
    @Override
    public final int compareTo(Object o) {
        return label.compareToIgnoreCase(((BondTypes) o).label);
    }
}
