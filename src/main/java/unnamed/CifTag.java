/*
 * Converts CIF data items between their text and the program's objects, one enum constant per data
 * name. A reader looks the name up in tagsByName and calls parseValue with the object the current
 * row fills. Values are trimmed and unquoted, numbers lose their bracketed uncertainty, angles
 * become radians, and element symbols are checked against the element table. Connectivity bond
 * ends are found by matching the atom number against the cif_id of atoms the importer already
 * holds, so atom rows must be parsed before bond rows. writeValue works the other way for
 * connectivity columns and writes '.' for any other tag.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The CIF data names this program reads and writes. Each puts its value into the object it is
 * read for (the cell parameters, an atom site, a bond's label pair, an atom or a bond of the
 * chemical connectivity) and writes it from an atom or bond row. Unknown names are ignored.
 */
public enum CifTag {
    CELL_LENGTH_A("_cell_length_a"),
    CELL_LENGTH_B("_cell_length_b"),
    CELL_LENGTH_C("_cell_length_c"),
    CELL_ANGLE_ALPHA("_cell_angle_alpha"),
    CELL_ANGLE_BETA("_cell_angle_beta"),
    CELL_ANGLE_GAMMA("_cell_angle_gamma"),
    SYMMETRY_SPACE_GROUP_NAME_H_M("_symmetry_space_group_name_H-M"),
    SPACE_GROUP_NAME_H_M_ALT("_space_group_name_H-M_alt"),
    SYMMETRY_EQUIV_POS_AS_XYZ("_symmetry_equiv_pos_as_xyz"),
    SYMMETRY_GROUP_SYMOP_OPERATION_XYZ("_space_group_symop_operation_xyz"),
    ATOM_SITE_LABEL("_atom_site_label"),
    ATOM_SITE_TYPE_SYMBOL("_atom_site_type_symbol"),
    ATOM_SITE_FRACT_X("_atom_site_fract_x"),
    ATOM_SITE_FRACT_Y("_atom_site_fract_y"),
    ATOM_SITE_FRACT_Z("_atom_site_fract_z"),
    GEOM_BOND_ATOM_SITE_LABEL_1("_geom_bond_atom_site_label_1"),
    GEOM_BOND_ATOM_SITE_LABEL_2("_geom_bond_atom_site_label_2"),
    CHEMICAL_CONN_ATOM_NUMBER("_chemical_conn_atom_number"),
    CHEMICAL_CONN_ATOM_TYPE_SYMBOL("_chemical_conn_atom_type_symbol"),
    CHEMICAL_CONN_ATOM_DISPLAY_X("_chemical_conn_atom_display_x"),
    CHEMICAL_CONN_ATOM_DISPLAY_Y("_chemical_conn_atom_display_y"),
    CHEMICAL_CONN_ATOM_DISPLAY_Z("_chemical_conn_atom_display_z"),
    CHEMICAL_CONN_ATOM_CHARGE("_chemical_conn_atom_charge"),
    CHEMICAL_CONN_BOND_ATOM_1("_chemical_conn_bond_atom_1"),
    CHEMICAL_CONN_BOND_ATOM_2("_chemical_conn_bond_atom_2"),
    CHEMICAL_CONN_BOND_TYPE("_chemical_conn_bond_type");

    /**
     * Keyed by the exact data name, so lookup is case-sensitive; the static block below fills it
     * once for every constant. The map is raw, so callers cast the value to CifTag.
     */
    public static final Map tagsByName = new HashMap();

    static {
        for (final CifTag tag : values()) {
            tagsByName.put(tag.tagName, tag);
        }
    }

    /**
     * Parallel arrays: the code at index i reads as the bond type at index i, so "arom" (index 4)
     * becomes DOUBLE_RESONANCE. Writing uses the codes alone.
     */
    private static final String[] BOND_CODES = { "sing", "doub", "trip", "quad", "arom" };
    private static final BondType[] BOND_TYPES = { BondType.SINGLE, BondType.DOUBLE, BondType.TRIPLE, BondType.QUADRUPLE, BondType.DOUBLE_RESONANCE };

    private final String tagName;

    CifTag(final String tagName) {
        this.tagName = tagName;
    }

    public final String getTagName() {
        return this.tagName;
    }

    /** A number without its standard uncertainty, so "1.234(5)" gives 1.234. */
    private static double number(final String value) {
        // With no '(' the whole value is parsed. A CIF placeholder such as "?" or "." is not
        // numeric, so Double.parseDouble throws NumberFormatException, and parseValue does not
        // catch it.
        final int bracket = value.indexOf('(');
        return Double.parseDouble(bracket < 0 ? value : value.substring(0, bracket));
    }

    /** The element symbol a type symbol or site label starts with, so "CL2" and "Cl1-" give Cl. */
    private static String element(final String value) {
        // Counts at most two leading letters and then tries the longest candidate first, with the
        // first letter upper case and the rest lower case. For "N3" only "N" is tried, since '3'
        // stops the count. If no candidate is in the table, or the value starts with a non-letter
        // or is empty, the result is carbon.
        int end = 0;
        while (end < value.length() && end < 2 && Character.isLetter(value.charAt(end))) {
            ++end;
        }
        for (int length = end; length > 0; --length) {
            final String symbol = value.substring(0, 1).toUpperCase(Locale.US) + value.substring(1, length).toLowerCase(Locale.US);
            if (ElementTable.elements.containsKey(symbol)) {
                return symbol;
            }
        }
        return Element3.CARBON.getSymbol();
    }

    private static String unquote(final String value) {
        // If the value is longer than one character and starts with a quote, the first and last
        // characters are both dropped; the last one is not checked. For example, "'P 21/c'" gives
        // P 21/c.
        return value.length() > 1 && (value.charAt(0) == '\'' || value.charAt(0) == '"') ? value.substring(1, value.length() - 1) : value;
    }

    public final void parseValue(final CifImporter importer, final String text, final Object subject) {
        // Trimming comes first so that a quote after leading blanks is still found.
        final String value = unquote(text.trim());
        switch (this) {
            case CELL_LENGTH_A:
                ((CellParams) subject).cellA = (float) number(value);
                break;
            case CELL_LENGTH_B:
                ((CellParams) subject).cellB = (float) number(value);
                break;
            case CELL_LENGTH_C:
                ((CellParams) subject).cellC = (float) number(value);
                break;
            // Cell angles are stored as float radians, so 90 becomes about 1.5708. The three
            // lengths above are kept as given.
            case CELL_ANGLE_ALPHA:
                ((CellParams) subject).alpha = (float) Math.toRadians(number(value));
                break;
            case CELL_ANGLE_BETA:
                ((CellParams) subject).beta = (float) Math.toRadians(number(value));
                break;
            case CELL_ANGLE_GAMMA:
                ((CellParams) subject).gamma = (float) Math.toRadians(number(value));
                break;
            // Both space group names write the same field, so if a file has both, whichever is
            // parsed last is kept.
            case SYMMETRY_SPACE_GROUP_NAME_H_M:
            case SPACE_GROUP_NAME_H_M_ALT:
                // the lattice centring is the first letter of the space group symbol
                ((CellParams) subject).latticeSymbol = value;
                break;
            // The label always becomes the cif_id. It also sets the element, but only while the
            // atom's element still equals carbon. So "O1" gives oxygen unless a type symbol has
            // already set an element other than carbon.
            case ATOM_SITE_LABEL:
                ((CrystalAtom) subject).getQualifiers().put("cif_id", value);
                if (((CrystalAtom) subject).getElement().equals(Element3.CARBON.getSymbol())) {
                    ((CrystalAtom) subject).setElement(element(value));
                }
                break;
            // Always sets the element, replacing one guessed from the site label.
            case ATOM_SITE_TYPE_SYMBOL:
                ((CrystalAtom) subject).setElement(element(value));
                break;
            // Fractional coordinates are stored as doubles, while connectivity display coordinates
            // below are cast to float.
            case ATOM_SITE_FRACT_X:
                ((CrystalAtom) subject).getPosition().x = number(value);
                break;
            case ATOM_SITE_FRACT_Y:
                ((CrystalAtom) subject).getPosition().y = number(value);
                break;
            case ATOM_SITE_FRACT_Z:
                ((CrystalAtom) subject).getPosition().z = number(value);
                break;
            // Only the label text is stored; it is not matched to an atom here.
            case GEOM_BOND_ATOM_SITE_LABEL_1:
                ((Pair) subject).setFirst(value);
                break;
            case GEOM_BOND_ATOM_SITE_LABEL_2:
                ((Pair) subject).setSecond(value);
                break;
            // Kept as the raw string; the bond-end cases below and writeValue both use this
            // property.
            case CHEMICAL_CONN_ATOM_NUMBER:
                ((Atom3) subject).getProperties().put("cif_id", value);
                break;
            case CHEMICAL_CONN_ATOM_TYPE_SYMBOL:
                ((Atom3) subject).setSymbol(element(value));
                break;
            case CHEMICAL_CONN_ATOM_DISPLAY_X:
                ((Atom3) subject).getCoordinates().x = (float) number(value);
                break;
            case CHEMICAL_CONN_ATOM_DISPLAY_Y:
                ((Atom3) subject).getCoordinates().y = (float) number(value);
                break;
            case CHEMICAL_CONN_ATOM_DISPLAY_Z:
                ((Atom3) subject).getCoordinates().z = (float) number(value);
                break;
            case CHEMICAL_CONN_ATOM_CHARGE:
                ((Atom3) subject).setFormalCharge((float) number(value));
                break;
            // The match is exact string equality. The whole list is scanned, so if several atoms
            // share a number the last one is used. If no atom matches, that end of the bond is
            // left unchanged.
            case CHEMICAL_CONN_BOND_ATOM_1:
            case CHEMICAL_CONN_BOND_ATOM_2:
                // the bond's ends are the atoms read before it with that number
                for (final Object atom : importer.getActiveEdges()) {
                    if (value.equals(((Atom3) atom).getProperties().get("cif_id"))) {
                        if (this == CHEMICAL_CONN_BOND_ATOM_1) {
                            ((Bond2) subject).setAtom1((Atom3) atom);
                        } else {
                            ((Bond2) subject).setAtom2((Atom3) atom);
                        }
                    }
                }
                break;
            // Codes are compared ignoring case. A code not in BOND_CODES leaves the bond order as
            // it was.
            case CHEMICAL_CONN_BOND_TYPE:
                for (int i = 0; i < BOND_CODES.length; ++i) {
                    if (BOND_CODES[i].equalsIgnoreCase(value)) {
                        ((Bond2) subject).setBondOrder(BOND_TYPES[i]);
                    }
                }
                break;
            default:
                // symmetry operations are read from the loop's rows as a whole
        }
    }

    /** Writes this column's value for an atom or bond row of the chemical connectivity. */
    public final void writeValue(final BufferedWriter stream, final Object row) throws IOException {
        switch (this) {
            // If the atom has no cif_id, String.valueOf writes the text "null".
            case CHEMICAL_CONN_ATOM_NUMBER:
                stream.write(String.valueOf(((Atom3) row).getProperties().get("cif_id")));
                break;
            case CHEMICAL_CONN_ATOM_TYPE_SYMBOL:
                stream.write(((Atom3) row).getSymbol());
                break;
            // Locale.US keeps '.' as the decimal separator whatever the default locale; four
            // places, so 1.5 is written as 1.5000.
            case CHEMICAL_CONN_ATOM_DISPLAY_X:
                stream.write(String.format(Locale.US, "%.4f", ((Atom3) row).getCoordinates().x));
                break;
            case CHEMICAL_CONN_ATOM_DISPLAY_Y:
                stream.write(String.format(Locale.US, "%.4f", ((Atom3) row).getCoordinates().y));
                break;
            case CHEMICAL_CONN_ATOM_DISPLAY_Z:
                stream.write(String.format(Locale.US, "%.4f", ((Atom3) row).getCoordinates().z));
                break;
            // The charge is rounded to the nearest integer: 1.5 is written as 2, and -0.5 as 0.
            case CHEMICAL_CONN_ATOM_CHARGE:
                stream.write(Integer.toString(Math.round(((Atom3) row).getFormalCharge())));
                break;
            case CHEMICAL_CONN_BOND_ATOM_1:
                stream.write(String.valueOf(((Bond2) row).getAtom1().getProperties().get("cif_id")));
                break;
            case CHEMICAL_CONN_BOND_ATOM_2:
                stream.write(String.valueOf(((Bond2) row).getAtom2().getProperties().get("cif_id")));
                break;
            // An order of exactly 1.5 is written as "arom". Any other order is rounded, reduced by
            // one and clamped to 0..3: 2.0 gives index 1 ("doub"), 2.5 rounds to 3 and gives
            // "trip", and 0 or 5 give "sing" or "quad".
            case CHEMICAL_CONN_BOND_TYPE: {
                final float order = ((Bond2) row).getBondOrder().getOrder();
                stream.write(order == 1.5F ? "arom" : BOND_CODES[Math.max(0, Math.min(3, Math.round(order) - 1))]);
                break;
            }
            // '.' is the CIF marker for an inapplicable value.
            default:
                stream.write('.');
        }
    }
}
