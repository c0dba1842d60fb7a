package unnamed;

/**
 * The atom properties of a V3000 connection table that are read and written as KEY=VALUE fields
 * after an atom's coordinates.
 */
public enum AtomFieldCodec {
    /** Formal charge. */
    CHG,
    /** Isotope mass. */
    MASS,
    /** Valence, kept on the atom until the table's hydrogens are worked out. */
    VAL;

    public static AtomFieldCodec[] all() {
        return values();
    }

    /** The field for the atom, with its leading space, or null when the atom has the default. */
    public final String format(Atom3 atom) {
        int value;
        switch (this) {
            case CHG:
                value = Math.round(atom.getFormalCharge());
                break;
            case MASS:
                value = atom.getIsotope();
                break;
            default:
                return null;
        }
        return value == 0 ? null : " " + name() + "=" + value;
    }

    /** Sets the field's value on the atom. */
    public final void parse(String value, Atom3 atom) {
        switch (this) {
            case CHG:
                atom.setFormalCharge(Integer.parseInt(value));
                break;
            case MASS:
                atom.setIsotope(Integer.parseInt(value));
                break;
            default:
                atom.getProperties().put("&&&valence", value);
                break;
        }
    }
}
