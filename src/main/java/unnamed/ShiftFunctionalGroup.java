package unnamed;

/**
 * The group that an atom belongs to for shift prediction. AromaticityAssigner matches each
 * group's SMARTS pattern in this order, a later match replacing an earlier one, then marks atoms
 * of aromatic and anti-aromatic rings; atoms that match nothing get NONE.
 */
public enum ShiftFunctionalGroup {
    NONE("none", null),
    AROMATIC("aromatic", null),
    ANTI_AROMATIC("anti-aromatic", null),
    ALKANE("alkane", "[CX4]"),
    ETHER("ether", "[#6][OX2][#6]"),
    ALKENE("alkene", "C=C"),
    ALKYNE("alkyne", "C#C"),
    ALDEHYDE("aldehyde", "[CX3H1]=O"),
    AMIDE_GENERIC("amide", "C(=O)N"),
    ESTER("ester", "C(=O)O[#6]"),
    CARBOXYL("carboxyl", "C(=O)[OH1]"),
    NITRO("nitro", "[NX3](~[OX1])~[OX1]"),
    OXIME("oxime", "C=N[OH1]");

    private final String name;
    private final String pattern;

    ShiftFunctionalGroup(String name, String pattern) {
        this.name = name;
        this.pattern = pattern;
    }

    public final String getName() {
        return name;
    }

    /** The name, as written in the lists of contributions. */
    public final String getLabel() {
        return name;
    }

    /** The SMARTS pattern, or null for the groups that no pattern finds. */
    public final String getPattern() {
        return pattern;
    }

    /** A new query molecule of the pattern, so each caller may set its own index on it. */
    public final Molecule3 getMolecule() {
        return SmartsParser.INSTANCE.parse(pattern);
    }
}
