package unnamed;

/**
 * Secondary structure named by a HELIX or SHEET record of a PDB file.
 */
public enum SecondaryKind {
    HELIX, SHEET
}
