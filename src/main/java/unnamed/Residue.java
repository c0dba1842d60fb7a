package unnamed;

import java.util.ArrayList;

/**
 * A residue of a biopolymer chain read from a structure file: its number, name and atoms, the
 * atoms that its ribbon is drawn through, its secondary structure and its chemical kind. The
 * structure readers, the ribbons and the ribbon export name the same data in their own words, so
 * several accessors share one field.
 */
public final class Residue
{
    private final int number;
    private String name;
    private final ArrayList<Atom> atoms = new ArrayList<Atom>();
    private final ArrayList residueBonds = new ArrayList();
    /**
     * trace: CA, or P for nucleotides; orientation: O, or C6/N9 for bases; pairing: N3 or N1;
     * ring: C4 or C6; carbonyl: C.
     */
    private Atom trace, orientation, pairing, c2, ring, carbonyl;
    private boolean helix, sheet, segmentEnd;
    /**
     * The secondary structure code of an MMTF group, -1 when unknown.
     */
    private int type = -1;
    /**
     * The chemical component type, lower case, such as "l-peptide linking" or "dna linking".
     */
    private String kind = "";

    public Residue(int number)
    {
        this.number = number;
    }

    public final int getNumber()
    {
        return number;
    }

    public final String getName()
    {
        return name;
    }

    public final String getResidueName()
    {
        return name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final ArrayList<Atom> getAtoms()
    {
        return atoms;
    }

    public final ArrayList getResidueBonds()
    {
        return residueBonds;
    }

    /* The trace atom that the ribbon passes through. */

    public final Atom getTraceAtom()
    {
        return trace;
    }

    public final void setTraceAtom(Atom atom)
    {
        trace = atom;
    }

    public final Atom getCenter()
    {
        return trace;
    }

    public final void setCenter(Atom atom)
    {
        trace = atom;
    }

    public final Atom getBackbone()
    {
        return trace;
    }

    public final void setBackbone(Atom atom)
    {
        trace = atom;
    }

    public final Atom getPoint1()
    {
        return trace;
    }

    /* The atom that turns the ribbon's face. */

    public final Atom getOrientationAtom()
    {
        return orientation;
    }

    public final void setOrientationAtom(Atom atom)
    {
        orientation = atom;
    }

    public final Atom getTip()
    {
        return orientation;
    }

    public final void setTip(Atom atom)
    {
        orientation = atom;
    }

    public final Atom getPrimary()
    {
        return orientation;
    }

    public final void setPrimary(Atom atom)
    {
        orientation = atom;
    }

    public final Atom getNeighbor()
    {
        return orientation;
    }

    public final Atom getPoint2()
    {
        return orientation;
    }

    /* The base atoms of a nucleotide, null for amino acids. */

    public final void setPairingAtom(Atom atom)
    {
        pairing = atom;
    }

    public final void setBaseAnchor(Atom atom)
    {
        pairing = atom;
    }

    public final Atom getPoint3()
    {
        return pairing;
    }

    public final void setC2Atom(Atom atom)
    {
        c2 = atom;
    }

    public final Atom getPoint4()
    {
        return c2;
    }

    public final void setRingAtom(Atom atom)
    {
        ring = atom;
    }

    public final void setC4Atom(Atom atom)
    {
        ring = atom;
    }

    public final Atom getPoint5()
    {
        return ring;
    }

    public final void setCarbonylAtom(Atom atom)
    {
        carbonyl = atom;
    }

    public final void setCarbonyl(Atom atom)
    {
        carbonyl = atom;
    }

    /* Secondary structure: helix, sheet, and the last residue of either. */

    public final boolean isHelix()
    {
        return helix;
    }

    public final void setHelix(boolean helix)
    {
        this.helix = helix;
    }

    public final void setStandard(boolean helix)
    {
        this.helix = helix;
    }

    public final boolean getHydrogen()
    {
        return helix;
    }

    public final boolean isSheet()
    {
        return sheet;
    }

    public final void setSheet(boolean sheet)
    {
        this.sheet = sheet;
    }

    public final void setModified(boolean sheet)
    {
        this.sheet = sheet;
    }

    public final boolean getSecondaryStructure()
    {
        return sheet;
    }

    public final boolean isSegmentEnd()
    {
        return segmentEnd;
    }

    public final void setSecondaryEnd(boolean end)
    {
        segmentEnd = end;
    }

    public final void setFlagged(boolean end)
    {
        segmentEnd = end;
    }

    public final boolean getAttribute()
    {
        return segmentEnd;
    }

    public final int getType()
    {
        return type;
    }

    public final void setType(int type)
    {
        this.type = type;
    }

    /* The chemical kind. */

    public final void setKind(String kind)
    {
        this.kind = kind;
    }

    public final String getLinkTypes()
    {
        return kind;
    }

    public final boolean isAminoAcid()
    {
        return kind.contains("peptide");
    }

    public final boolean isNucleic()
    {
        return kind.contains("dna") || kind.contains("rna");
    }
}
