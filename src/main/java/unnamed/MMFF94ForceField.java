/*
 * Builds and evaluates a molecular force field for the molecule held by the Minimizer base class.
 * allocate assigns an atom type to every atom, then derives term lists from the bond graph in a
 * fixed order. Bond stretches come first, because torsion, angle and stretch-bend setup look them
 * up through findBond; then come torsions, angle and stretch-bend pairs, out-of-plane bends for
 * atoms with three bonds, and van der Waals and electrostatic pairs for atoms not bonded directly
 * or through a shared neighbour. computeTerms reads the coordinates, fills the shared distance
 * matrix once, and adds each term's energy and derivative into the caller's terms array, handing
 * per-term derivatives to GeometryHelper when the Hessian is requested. allocate must run before
 * computeTerms, and the symmetric flag fixed at construction is passed to every Torsion and
 * OutOfPlaneBend.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Implementation of the Merck Molecular Force Field
 * 
 */
public final class MMFF94ForceField extends Minimizer
{
    /**
     * MMFF94 primary citation
     */
    public static final Reference paper1 = new Reference(ReferenceType.JOURNAL_ARTICLE);
    /**
     * Further citation records, created empty here and filled once by the static block below when
     * the class is initialized.
     */
    public static final Reference paper2 = new Reference(ReferenceType.JOURNAL_ARTICLE);
    public static final Reference paper3 = new Reference(ReferenceType.JOURNAL_ARTICLE);
    public static final Reference paper4 = new Reference(ReferenceType.JOURNAL_ARTICLE);
    public static final Reference paper5 = new Reference(ReferenceType.JOURNAL_ARTICLE);
    public static final Reference paper6 = new Reference(ReferenceType.JOURNAL_ARTICLE);
    public static final Reference paper7 = new Reference(ReferenceType.JOURNAL_ARTICLE);
    public static final Reference thesis = new Reference(ReferenceType.THESIS);

    /**
     * Runs once at class load and gives each citation record its authors, title, source, volume
     * and page range.
     */
    static // references
    {
        paper1.addAuthor(new Author("Thomas", "A", "Halgren"));
        paper1.setTitle("Merck Molecular Force Field. I. Basis, Form, Scope, Parameterization, and Performance of MMFF94");
        paper1.setSource("J. Comput. Chem.");
        paper1.setYear(1996);
        paper1.setVolume(17);
        paper1.setFirstPage(490);
        paper1.setLastPage(519);

        paper2.addAuthor(new Author("Thomas", "A", "Halgren"));
        paper2.setTitle("Merck Molecular Force Field. II. MMFF94 van der Waals and Electrostatic Parameters for Intermolecular Interactions");
        paper2.setSource("J. Comput. Chem.");
        paper2.setYear(1996);
        paper2.setVolume(17);
        paper2.setFirstPage(520);
        paper2.setLastPage(552);

        paper3.addAuthor(new Author("Thomas", "A", "Halgren"));
        paper3.setTitle("Merck Molecular Force Field. III. Molecular Geometries and Vibrational Frequencies for MMFF94");
        paper3.setSource("J. Comput. Chem.");
        paper3.setYear(1996);
        paper3.setVolume(17);
        paper3.setFirstPage(553);
        paper3.setLastPage(586);

        paper4.addAuthor(new Author("Thomas", "A", "Halgren"));
        paper4.addAuthor(new Author("Robert", "B", "Nachbar"));
        paper4.setTitle("Merck Molecular Force Field. IV. Conformational Energies and Geometries for MMFF94");
        paper4.setSource("J. Comput. Chem.");
        paper4.setYear(1996);
        paper4.setVolume(17);
        paper4.setFirstPage(587);
        paper4.setLastPage(615);

        paper5.addAuthor(new Author("Thomas", "A", "Halgren"));
        paper5.setTitle("Merck Molecular Force Field. V. Extension of MMFF94 Using Experimental Data, Additional Computational Data, and Empirical Rules");
        paper5.setSource("J. Comput. Chem.");
        paper5.setYear(1996);
        paper5.setVolume(17);
        paper5.setFirstPage(616);
        paper5.setLastPage(641);

        paper6.addAuthor(new Author("Thomas", "A", "Halgren"));
        paper6.setTitle("MMFF VI. MMFF94s Option for Energy Minimization Studies");
        paper6.setSource("J. Comput. Chem.");
        paper6.setYear(1999);
        paper6.setVolume(20);
        paper6.setFirstPage(720);
        paper6.setLastPage(729);

        paper7.addAuthor(new Author("Thomas", "A", "Halgren"));
        paper7.setTitle(" MMFF VII. Characterization of MMFF94, MMFF94s, and Other Widely Available Force Fields for Conformational Energies and for Intermolecular-"
                + " Interaction Energies and Geometries");
        paper7.setSource("J. Comput. Chem.");
        paper7.setYear(1999);
        paper7.setVolume(20);
        paper7.setFirstPage(730);
        paper7.setLastPage(748);

        thesis.addAuthor(new Author("Hongbo", "Zhu"));
        thesis.setTitle("IMPLEMENTATION AND APPLICATION OF THE MMFF94 FORCE FIELD");
        thesis.setDegree("Degree of Master of Science");
        thesis.setSource("The Graduate College at the University of Nebraska");
        thesis.setMonth(Month.MAY);
        thesis.setYear(2014);
    }

    /**
     * Flag set to true if the symmetric version of the force field should be used.
     */
    private final boolean symmetric;
    /**
     * Array of atom types. Index of atom types is the same as for arrays in molecule.
     */
    private MMFF94AtomType[] atoms;
    /**
     * List of bond stretch interactions in force field.
     */
    private ArrayList bonds;
    /**
     * List of angle bend and stretch bend pairs in force field.
     */
    private ArrayList angles;
    /**
     * List of torsion interactions in force field.
     */
    private ArrayList torsions;
    /**
     * List of out of plane bend interactions in force field.
     */
    private ArrayList outOfPlanes;
    /**
     * List of van der Waals interactions in force field.
     */
    private ArrayList vanDerWaals;
    /**
     * List of electrostatic interactions in force field.
     */
    private ArrayList electrostatics;
    /**
     * Lookup table shared by the electrostatic pairs when their parameters are assigned.
     */
    private HashMap atomTypeIndex;
    /**
     * Square matrix of distances between atoms.
     */
    private double[][] distances;


    /**
     * Creates a new MMFF94 or MMFF94s force field.
     * 
     * @param symmetric if true, creates the symmetric variant.
     */
    public MMFF94ForceField(boolean symmetric)
    {
        // The public constructor always passes a null molecule, so allocate does nothing until the
        // base class holds a molecule.
        this(symmetric, null);
    }

    /**
     * Creates a new MMFF94 or MMFF94s force field.
     * 
     * @param symmetric if true, creates the symmetric variant.
     * @param molecule the molecule.
     */
    private MMFF94ForceField(boolean symmetric, Molecule3 molecule)
    {
        super(3, null);

        this.symmetric = symmetric;
    }

    /** Whether this is the static (symmetric) variant, MMFF94s. */
    public final boolean isStatic()
    {
        // Returns the same flag as isSymmetric.
        return symmetric;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName()
    {
        // Appends "s" only for the symmetric variant, giving either "MMFF94" or "MMFF94s".
        return "MMFF94" + (symmetric ? "s" : "");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void allocate()
    {
        // Without a molecule no arrays are allocated and the base-class allocate is skipped too,
        // so enabled and the term lists keep whatever values they had.
        if (molecule == null)
            return;

        // allocate arrays
        atoms = new MMFF94AtomType[molecule.getAtoms().size()];
        // Every list and table is rebuilt on each call, so calling allocate again after the
        // molecule changes discards the old terms; distances is atoms.length squared, and only its
        // off-diagonal cells are written later.
        bonds = new ArrayList(molecule.getBonds().size());
        angles = new ArrayList();
        torsions = new ArrayList();
        outOfPlanes = new ArrayList();
        vanDerWaals = new ArrayList();
        electrostatics = new ArrayList();
        distances = new double[atoms.length][atoms.length];
        atomTypeIndex = new HashMap();
        // enabled is set here and cleared by the catch block if any typing or parameter step
        // throws.
        enabled = true;

        // save ring colors
        int[] ringColors = new int[molecule.getRings().size()];

        // The typer recolours the rings, so each ring's colour index is saved by its position in
        // the ring list and written back after typing, whether or not typing succeeded.
        for (int i = 0; i < molecule.getRings().size(); i++)
            ringColors[i] = ((Ring) molecule.getRings().get(i)).getColorIndex();

        // run the typer on the rings, which changes their colors
        AtomTyper typer = new AtomTyper();
        typer.assignTypes(molecule.getRings());

        // create the type mappings
        boolean error = false;

        // Any exception in this block lands in the catch and disables the force field instead of
        // propagating. That includes the deliberate one for an untyped atom and any thrown by a
        // parameter lookup.
        try
        {
            // find atom types for each atom
            for (int i = 0; i < atoms.length; i++)
            {
                MMFF94AtomType type = MMFF94AtomType.typeOf((Atom3) molecule.getAtoms().get(i));

                // Typing continues past a failure, so every atom gets an entry in atoms, possibly
                // null, before the single exception is thrown.
                if (type == null)
                    error = true;

                atoms[i] = type;
            }

            if (error)
                throw (new Exception());

            // find bond stretch parameters
            for (int i = 0; i < molecule.getBonds().size(); i++)
            {
                final Bond2 bond = (Bond2) molecule.getBonds().get(i);
                final Atom3 atom1 = bond.getAtom1();
                final Atom3 atom2 = bond.getAtom2();
                // indexMap, held by the base class, converts an atom to its position in the
                // molecule's atom list, which is also its slot in atoms and its block of three
                // rows in the coordinates.
                final MMFF94AtomType type1 = atoms[(Integer) indexMap.get(atom1)];
                final MMFF94AtomType type2 = atoms[(Integer) indexMap.get(atom2)];

                BondStretch b = new BondStretch(atom1, atom2);
                b.assignTypes(type1, type2, bond);

                // bonds keeps the molecule's bond order; findBond scans it linearly, so this list
                // must be complete before the torsion and angle loops below run.
                bonds.add(b);
            }

            // find torsion parameters
            for (int i = 0; i < molecule.getBonds().size(); i++)
            {
                final Bond2 bond1 = (Bond2) molecule.getBonds().get(i);
                final Atom3 atom1 = bond1.getAtom1();
                final Atom3 atom2 = bond1.getAtom2();
                final MMFF94AtomType type1 = atoms[(Integer) indexMap.get(atom1)];
                final MMFF94AtomType type2 = atoms[(Integer) indexMap.get(atom2)];
                // Each bond serves as the central 1-2 bond, and pairing every other bond at atom1
                // with every other bond at atom2 enumerates the dihedrals 3-1-2-4 around it; a
                // central bond whose ends carry two and three other bonds yields 2 × 3 = 6
                // torsions.
                final BondStretch s1 = findBond(atom1, atom2);

                // find atoms connected to bond
                for (Bond2 bond2 : (HashSet<Bond2>) atom1.getBonds())
                {
                    if (bond1 == bond2)
                        continue;

                    for (Bond2 bond3 : (HashSet<Bond2>) atom2.getBonds())
                    {
                        if (bond1 == bond3)
                            continue;

                        // find torsion atoms forming 3-1-2-4 angle
                        final Atom3 atom3 = bond2.getOtherAtom(atom1);
                        final Atom3 atom4 = bond3.getOtherAtom(atom2);

                        // Equal outer atoms mean the two side bonds close a three-membered ring,
                        // which forms no dihedral, so no torsion is made.
                        if (atom3 == atom4)
                            continue;

                        // get torsion bonds and atom types
                        final BondStretch s2 = findBond(atom3, atom1);
                        final BondStretch s3 = findBond(atom2, atom4);
                        final MMFF94AtomType type3 = atoms[(Integer) indexMap.get(atom3)];
                        final MMFF94AtomType type4 = atoms[(Integer) indexMap.get(atom4)];

                        Torsion t = new Torsion(atom3, atom1, atom2, atom4, symmetric);
                        // The three stretch factors are passed in chain order: outer bond 3-1,
                        // central bond 1-2, outer bond 2-4.
                        t.setParameters(type3, type1, type2, type4, bond1, s2.getStretchFactor(), s1.getStretchFactor(), s3.getStretchFactor());

                        torsions.add(t);
                    }
                }
            }

            // find angle, out of plane and non-bonded terms for each atom
            for (int i = 0; i < atoms.length; i++)
            {
                Atom3 atom = (Atom3) molecule.getAtoms().get(i);
                MMFF94AtomType type = atoms[i];

                // create angle bend and stretch bend entries for each pair of bonds at the atom
                if (atom.getBonds().size() > 1)
                {
                    // The bond set is copied into a list so that index pairs j < k visit each
                    // unordered pair of bonds once; an atom with n bonds yields n(n-1)/2 angles,
                    // so 4 bonds give 6.
                    ArrayList bondList = new ArrayList(atom.getBonds());

                    for (int j = 0; j < bondList.size(); j++)
                    {
                        Bond2 bond1 = (Bond2) bondList.get(j);
                        Atom3 atom1 = bond1.getOtherAtom(atom);
                        MMFF94AtomType type1 = atoms[(Integer) indexMap.get(atom1)];

                        for (int k = j + 1; k < bondList.size(); k++)
                        {
                            Bond2 bond2 = (Bond2) bondList.get(k);
                            Atom3 atom2 = bond2.getOtherAtom(atom);
                            MMFF94AtomType type2 = atoms[(Integer) indexMap.get(atom2)];

                            AngleBend a = new AngleBend(atom1, atom, atom2);
                            BondStretch s1 = findBond(atom1, atom);
                            BondStretch s2 = findBond(atom, atom2);
                            // finds parameters for angle, by finding the related bond atoms
                            a.setParameters(type1, type, type2, s1.getRestLength(), s2.getRestLength(), s1.getStretchFactor(), s2.getStretchFactor());
                            StretchBend sb = null;

                            // Linear angles get no stretch-bend, so the Pair holds null as its
                            // second element; computeTerms reads that element only when the angle
                            // is not linear.
                            if (!a.isLinear())
                            {
                                sb = new StretchBend(atom1, atom, atom2, s1.getRestLength(), s2.getRestLength());
                                sb.setParameters(type1, type, type2, a.getAngleParameter(), s1.getStretchFactor(), s2.getStretchFactor());
                            }

                            angles.add(new Pair(a, sb));
                        }
                    }
                }

                // create out of plane entries where atom is bonded to three atoms
                if (atom.getBonds().size() == 3)
                {
                    // The three neighbours are taken in HashSet iteration order, so which one
                    // becomes atom1 varies between runs.
                    Atom3 atom1 = null;
                    Atom3 atom2 = null;
                    Atom3 atom3 = null;

                    for (Bond2 bond : (HashSet<Bond2>) atom.getBonds())
                    {
                        if (atom1 == null)
                            atom1 = bond.getOtherAtom(atom);
                        else if (atom2 == null)
                            atom2 = bond.getOtherAtom(atom);
                        else
                        {
                            atom3 = bond.getOtherAtom(atom);

                            break;
                        }
                    }

                    // Each entry names the centre, then two neighbours spanning a plane, then the
                    // neighbour whose deviation from that plane is measured: atom3, atom2 and
                    // atom1 in turn, so each neighbour is measured once.
                    OutOfPlaneBend oop1 = new OutOfPlaneBend(atom, atom1, atom2, atom3, symmetric);
                    oop1.setParameters(type, atoms[(Integer) indexMap.get(atom1)], atoms[(Integer) indexMap.get(atom2)], atoms[(Integer) indexMap.get(atom3)]);
                    outOfPlanes.add(oop1);

                    OutOfPlaneBend oop2 = new OutOfPlaneBend(atom, atom1, atom3, atom2, symmetric);
                    oop2.setParameters(type, atoms[(Integer) indexMap.get(atom1)], atoms[(Integer) indexMap.get(atom3)], atoms[(Integer) indexMap.get(atom2)]);
                    outOfPlanes.add(oop2);

                    OutOfPlaneBend oop3 = new OutOfPlaneBend(atom, atom2, atom3, atom1, symmetric);
                    oop3.setParameters(type, atoms[(Integer) indexMap.get(atom2)], atoms[(Integer) indexMap.get(atom3)], atoms[(Integer) indexMap.get(atom1)]);
                    outOfPlanes.add(oop3);
                }

                // Only j > i is visited, so each unordered atom pair is considered once for
                // non-bonded terms.
                for (int j = i + 1; j < atoms.length; j++)
                {
                    Atom3 atom1 = (Atom3) molecule.getAtoms().get(j);
                    boolean isPair = true;
                    boolean isBridge = false;

                    // Scanning every bond finds two relations. A bond containing both atoms means
                    // they are directly bonded, so the pair is dropped and the scan stops. A bond
                    // containing neither sets isBridge when each atom is bonded to one of its
                    // endpoints through another bond, as for the ends A and D of a chain A-B-C-D
                    // with bond B-C.
                    for (Bond2 bond : (ArrayList<Bond2>) molecule.getBonds())
                    {
                        boolean contains1 = bond.isConnectedTo(atom);
                        boolean contains2 = bond.isConnectedTo(atom1);

                        if (contains1 && contains2)
                        {
                            isPair = false;

                            break;
                        }
                        else if (!contains1 && !contains2)
                        {
                            boolean c1 = false;
                            boolean c2 = false;

                            for (Bond2 b : (HashSet<Bond2>) bond.getAtom1().getBonds())
                            {
                                if (b != bond)
                                {
                                    if (b.isConnectedTo(atom))
                                        c1 = true;

                                    if (b.isConnectedTo(atom1))
                                        c2 = true;
                                }
                            }

                            for (Bond2 b : (HashSet<Bond2>) bond.getAtom2().getBonds())
                            {
                                if (b != bond)
                                {
                                    if (b.isConnectedTo(atom))
                                        c1 = true;

                                    if (b.isConnectedTo(atom1))
                                        c2 = true;
                                }
                            }

                            if (c1 && c2)
                                isBridge = true;
                        }
                    }

                    // Pairs that survive the bond scan are then dropped if any third atom is
                    // bonded to both; in a chain A-B-C the pair A, C is excluded here because B
                    // bonds to both.
                    if (isPair)
                    {
                        for (Atom3 a : (ArrayList<Atom3>) molecule.getAtoms())
                        {
                            if (a == atom || a == atom1)
                                continue;

                            boolean c1 = false;
                            boolean c2 = false;

                            for (Bond2 b : (HashSet<Bond2>) a.getBonds())
                            {
                                if (b.isConnectedTo(atom))
                                    c1 = true;

                                if (b.isConnectedTo(atom1))
                                    c2 = true;

                                if (c1 && c2)
                                {
                                    isPair = false;

                                    // break leaves only the bond loop of this third atom; the
                                    // outer loop keeps running, but isPair stays false.
                                    break;
                                }
                            }
                        }

                        if (isPair)
                        {
                            VanDerWaalsPair vdw = new VanDerWaalsPair(atom, atom1);
                            vdw.setParameters(type, atoms[j]);
                            vanDerWaals.add(vdw);

                            ElectrostaticPair elp = new ElectrostaticPair(atom, atom1);
                            // Electrostatic setup also receives the whole type array, indexMap and
                            // the atomTypeIndex table, which is shared by every pair created in
                            // this call.
                            elp.setParameters(type, atoms[j], isBridge, atoms, indexMap, atomTypeIndex);
                            electrostatics.add(elp);
                        }
                    }
                }
            }
        }
        catch (Exception exception)
        {
            // The partially filled lists stay in place, but computeTerms checks enabled first and
            // so never reads them.
            enabled = false;
        }

        // restore ring colors
        for (int i = 0; i < molecule.getRings().size(); i++)
            ((Ring) molecule.getRings().get(i)).setColorIndex(ringColors[i]);

        // allocate base class
        super.allocate();
    }

    /**
     * Returns the first bond entry between the two atoms.
     * 
     * @param atom1 the first atom.
     * @param atom2 the second atom.
     * @return the bond stretch term.
     */
    private BondStretch findBond(Atom3 atom1, Atom3 atom2)
    {
        // Matches the two atoms in either order, so findBond(a, b) and findBond(b, a) return the
        // same entry. It returns null when the atoms share no bond, and the callers' next method
        // call on that result then throws into the catch in allocate.
        for (BondStretch stretch : (ArrayList<BondStretch>) bonds)
        {
            if (stretch.getAtom1() == atom1 && stretch.getAtom2() == atom2 || stretch.getAtom1() == atom2 && stretch.getAtom2() == atom1)
                return stretch;
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void computeTerms(double[] terms, boolean useEnergy, boolean useGradient, boolean useHessian)
    {
        // When allocate failed or never ran, nothing is added. Otherwise terms[0] gathers energy
        // and terms[1] the sum of every term's derivative scalar; both are added to, never reset,
        // so the caller must zero them.
        if (!enabled)
            return;

        // precompute distances
        for (int i = 0; i < atoms.length; i++)
        {
            // Coordinates are read as a column with x, y and z of atom n at rows 3n, 3n+1 and
            // 3n+2; the matrix is filled symmetrically so later loops can index either way round,
            // and its diagonal is never written.
            for (int j = i + 1; j < atoms.length; j++)
            {
                final double x = coordinates.get(j * 3, 0) - coordinates.get(i * 3, 0);
                final double y = coordinates.get(j * 3 + 1, 0) - coordinates.get(i * 3 + 1, 0);
                final double z = coordinates.get(j * 3 + 2, 0) - coordinates.get(i * 3 + 2, 0);
                final double d = Math.sqrt(x * x + y * y + z * z);

                distances[i][j] = d;
                distances[j][i] = d;
            }
        }

        // compute bond stretch
        for (BondStretch stretch : (ArrayList<BondStretch>) bonds)
        {
            final int i = (Integer) indexMap.get(stretch.getAtom1());
            final int j = (Integer) indexMap.get(stretch.getAtom2());
            final double distance = distances[i][j];
            final double deltaR = distance - stretch.getRestLength();
            final double squared = deltaR * deltaR;
            // Traced with deltaR = 0.1: linearTerm is -0.2 and quadraticTerm is 0.02333, so the
            // polynomial factor is 0.8233 and the energy is 71.96625 × kb × 0.01 × 0.8233.
            final double k = 71.96625 * stretch.getForceConstant() * deltaR;
            final double linearTerm = deltaR * -2.0;
            // The constant is 7/3 in double precision, making the energy 71.96625·kb·Δr²(1 − 2Δr +
            // (7/3)Δr²).
            final double quadraticTerm = squared * 2.3333333333333335;

            // energy
            if (useEnergy)
                terms[0] += k * deltaR * (linearTerm + 1.0 + quadraticTerm);

            // derivative
            if (!useGradient && !useHessian)
                continue;

            // This is dE/dr, namely k·(2 − 6Δr + (28/3)Δr²), since linearTerm × 3 = −6Δr and
            // quadraticTerm × 4 = (28/3)Δr².
            final double derivative = k * (quadraticTerm * 4.0 + linearTerm * 3.0 + 2.0);

            if (useGradient)
                terms[1] += derivative;

            // The Hessian path receives the same dE/dr together with the current bond length.
            if (useHessian)
                GeometryHelper.applyBondStretch(this, i, j, derivative, distance);
        }

        // compute bond angles
        for (Pair angleData : (ArrayList<Pair>) angles)
        {
            final AngleBend angle = (AngleBend) angleData.getFirst();
            final int i = (Integer) indexMap.get(angle.getAtom1());
            final int j = (Integer) indexMap.get(angle.getAtom2());
            final int k = (Integer) indexMap.get(angle.getAtom3());
            final Point3d p1 = getAtomPosition(i);
            final Point3d p2 = getAtomPosition(j);
            final Point3d p3 = getAtomPosition(k);
            final boolean linear = angle.isLinear();
            // distance1 and distance2 are the arm lengths from the centre atom; they turn both
            // arms into unit vectors pointing away from the centre.
            final double distance1 = distances[i][j];
            final double distance2 = distances[j][k];

            // compute angle between the bonds
            Vector3d v1 = new Vector3d(p1);
            Vector3d v2 = new Vector3d(p3);
            Vector3d[] angleVectors = null;

            v1.sub(p2);
            v1.scale(1.0 / distance1);
            v2.sub(p2);
            v2.scale(1.0 / distance2);

            // The ideal angle is stored in degrees and converted here, so deltaTheta is in
            // radians.
            final double ideal = Math.toRadians(angle.getIdealAngle());
            final double theta = v1.angle(v2);
            final double deltaTheta = theta - ideal;

            // energy
            if (useEnergy)
            {
                // Linear angles use 143.9325·ka·(1 + cos θ), which is zero at θ = π. Bent angles
                // use a cubic in deltaTheta: deltaTheta = 0.1 gives 71.96625·ka·0.01·0.96.
                if (linear)
                    terms[0] += 143.9325 * angle.getConstant() * (1.0 + Math.cos(theta));
                else
                    terms[0] += 71.96625 * angle.getConstant() * deltaTheta * deltaTheta * (1.0 + deltaTheta * -0.4);
            }

            // derivative
            double derivative = 0.0;

            if (useGradient || useHessian)
            {
                // Both branches store dE/dθ divided by sin θ. For the linear form dE/dθ is
                // −143.9325·ka·sin θ, so the quotient is the constant shown; for the bent form
                // dE/dθ is 71.96625·ka·Δθ(2 − 1.2Δθ).
                if (linear)
                    derivative = -143.9325 * angle.getConstant();
                else
                    derivative = 71.96625 * angle.getConstant() * deltaTheta * (deltaTheta * -1.2000000000000002 + 2.0) / Math.sin(theta);

                if (useGradient)
                    terms[1] += derivative;

                // angleVectors is computed only when the Hessian is requested, and the
                // stretch-bend call below reuses it, so the bend must be handled before the
                // stretch-bend in each iteration.
                if (useHessian)
                    angleVectors = GeometryHelper.computeAngleVectors(this, i, j, k, derivative, v1, v2, distance1, distance2);
            }

            if (!linear)
            {
                StretchBend sb = (StretchBend) angleData.getSecond();

                // These equal distance1 and distance2, because the distance matrix is symmetric.
                final double distance11 = distances[i][j];
                final double distance22 = distances[k][j];

                // compute stretch distances from equilibrium values
                final double r1 = distance11 - sb.getRestA();
                final double r2 = distance22 - sb.getRestB();

                // Each arm's deviation is weighted by the other arm's factor, r1 with kb2 and r2
                // with kb1, and then multiplied by the shared deltaTheta.
                final double kb1 = sb.getForceFactorA();
                final double kb2 = sb.getForceFactorB();

                // energy
                if (useEnergy)
                    terms[0] += 143.9325 * (kb2 * r1 + kb1 * r2) * deltaTheta;

                // derivatives
                if (!useGradient && !useHessian)
                    continue;

                // derivative1 and derivative2 are ∂E/∂r1 and ∂E/∂r2; derivative3 is ∂E/∂θ divided
                // by sin θ, the same convention as the bend derivative above.
                final double derivative1 = kb2 * 143.9325 * deltaTheta;
                final double derivative2 = kb1 * 143.9325 * deltaTheta;
                final double derivative3 = 143.9325 * (kb2 * r1 + kb1 * r2) / Math.sin(theta);

                if (useGradient)
                    terms[1] += derivative1 + derivative2 + derivative3;

                if (useHessian)
                    GeometryHelper.applyAngleForces(this, i, j, k, derivative1, derivative2, derivative3, angleVectors);
            }
        }

        // compute out of plane interactions
        for (OutOfPlaneBend outOfPlane : (ArrayList<OutOfPlaneBend>) outOfPlanes)
        {
            // Entries with a zero force constant contribute nothing and are skipped.
            if (outOfPlane.getConstant() == 0.0)
                continue;

            final int i = (Integer) indexMap.get(outOfPlane.getAtom1());
            final int j = (Integer) indexMap.get(outOfPlane.getAtom2());
            final int k = (Integer) indexMap.get(outOfPlane.getAtom3());
            final int l = (Integer) indexMap.get(outOfPlane.getAtom4());
            final Point3d p1 = getAtomPosition(i);
            final Point3d p2 = getAtomPosition(j);
            final Point3d p3 = getAtomPosition(k);
            final Point3d p4 = getAtomPosition(l);

            Vector3d v1 = new Vector3d(p2);
            v1.sub(p1);
            Vector3d v2 = new Vector3d(p3);
            v2.sub(p1);
            Vector3d v3 = new Vector3d(p4);
            v3.sub(p1);

            Vector3d proj = new Vector3d();

            proj.cross(v1, v2);

            // v1 and v2 span the plane of the centre and its first two listed neighbours, and proj
            // is that plane's normal. The angle of v3 to the normal, minus π/2, gives chi, whose
            // magnitude is the angle between the third bond and the plane; for a planar centre chi
            // and the energy are 0.
            final double chi = v3.angle(proj) - (Math.PI / 2.0);
            final double chi0 = 71.96625 * outOfPlane.getConstant() * chi;
            // The energy is 71.96625·koop·chi², and chi0 × 2 is its derivative with respect to
            // chi.
            final double chi2 = chi0 * chi;

            // If the two in-plane bonds are collinear the normal has zero length and the angle
            // comes out NaN; the guard then adds no energy, and the derivative below stays 0.0.
            if (useEnergy && !Double.isNaN(chi2))
                terms[0] += chi2;

            if (!useGradient && !useHessian)
                continue;

            double derivative = 0.0;

            double deriva = (chi0 * 2.0);

            // The value passed on is dE/dchi divided by cos chi.
            if (!Double.isNaN(deriva))
                derivative = deriva / Math.cos(chi);

            if (useGradient)
                terms[1] += derivative;

            // The vectors go to GeometryHelper as v1, v3, v2, followed by the lengths from the
            // centre to atoms j, l and k in that same order.
            if (useHessian)
                GeometryHelper.applyTorsionForces(this, i, j, k, l, derivative, v1, v3, v2, proj, distances[i][j], distances[i][l], distances[i][k]);
        }

        // compute torsion interactions
        for (Torsion torsion : (ArrayList<Torsion>) torsions)
        {
            // Torsions whose three constants are all zero add nothing and are skipped.
            if (torsion.getConstant1() == 0.0f && torsion.getConstant2() == 0.0f && torsion.getConstant3() == 0.0f)
                continue;

            final int i = (Integer) indexMap.get(torsion.getAtom1());
            final int j = (Integer) indexMap.get(torsion.getAtom2());
            final int k = (Integer) indexMap.get(torsion.getAtom3());
            final int l = (Integer) indexMap.get(torsion.getAtom4());
            final Point3d p1 = getAtomPosition(i);
            final Point3d p2 = getAtomPosition(j);
            final Point3d p3 = getAtomPosition(k);
            final Point3d p4 = getAtomPosition(l);

            Vector3d v1 = new Vector3d(p2); // first bond
            v1.sub(p1);
            Vector3d v2 = new Vector3d(p3); // second bond
            v2.sub(p2);
            // Only the central bond is normalised. With v2 of unit length, v1·c2 and c1·c2 are
            // proportional to sin φ and cos φ by the same positive factor, so atan2 yields the
            // signed dihedral.
            v2.scale(1.0 / distances[j][k]);
            Vector3d v3 = new Vector3d(p4); // third bond
            v3.sub(p3);

            Vector3d c1 = new Vector3d();
            Vector3d c2 = new Vector3d();

            c1.cross(v1, v2);
            c2.cross(v2, v3);

            final double phi = Math.atan2(v1.dot(c2), c1.dot(c2));
            final double cosPhi = Math.cos(phi);
            final double cosPhi2 = cosPhi * cosPhi;

            // The V2 term uses 2 − 2cos²φ = 1 − cos 2φ, and the V3 term uses 1 + 4cos³φ − 3cos φ =
            // 1 + cos 3φ. At φ = π every term is zero; at φ = 0 the energy is V1 + V3.
            if (useEnergy)
                terms[0] += 0.5 * (torsion.getConstant1() * (cosPhi + 1.0) + torsion.getConstant2() * (2.0 - cosPhi2 * 2.0) + torsion.getConstant3() * (1.0 + cosPhi2 * 4.0 * cosPhi - cosPhi * 3.0));

            if (!useGradient && !useHessian)
                continue;

            // This is dE/dφ, rewritten with sin 2φ = 2 sin φ cos φ and sin 3φ = sin φ(4cos²φ − 1)
            // to give 0.5·sin φ·(−V1 + 4V2 cos φ + 3V3 − 12V3 cos²φ).
            final double derivative = 0.5 * (-12.0f * torsion.getConstant3() * cosPhi2 + 4.0f * torsion.getConstant2() * cosPhi + 3.0f * torsion.getConstant3() - torsion.getConstant1()) * Math.sin(phi);

            if (useGradient)
                terms[1] += derivative;

            // The lengths passed are those of the first and third bonds, i-j and k-l.
            if (useHessian)
                GeometryHelper.applyImproperForces(this, i, j, k, l, derivative, v1, v2, v3, c1, c2, this.distances[i][j], this.distances[k][l]);
        }

        // compute van der Waals interactions
        for (VanDerWaalsPair vanDerWaal : (ArrayList<VanDerWaalsPair>) vanDerWaals)
        {
            final int i = (Integer) indexMap.get(vanDerWaal.getAtom1());
            final int j = (Integer) indexMap.get(vanDerWaal.getAtom2());
            final double distance = distances[i][j];

            // The test is written as !(distance <= cutoff), so a NaN distance is skipped as well
            // as any pair beyond the cutoff; skipped pairs add neither energy nor derivative.
            if (SettingsRegistry.optimizeNonBondedUseCutoff.value && !(distance <= SettingsRegistry.optimizeNonBondedCutoff.value))
                continue;

            // distance relative to the minimum energy separation
            final double rho = distance / vanDerWaal.getRadius();
            final double rho2 = rho * rho;
            final double rho4 = rho2 * rho2;
            final double rho8 = rho4 * rho4;
            final double rho7 = rho8 / rho;
            // In the buffered form, d7 = (1.07/(ρ+0.07))⁷ and buffer = 1.12/(ρ⁷+0.12). At ρ = 1
            // both equal 1, so the energy is ε(1 − 2) = −ε.
            final double d7 = Math.pow(1.07 / (rho + 0.07), 7.0);
            final double buffer = 1.12 / (rho7 + 0.12);

            // energy
            if (useEnergy)
                terms[0] += vanDerWaal.getWellDepth() * d7 * (buffer - 2.0);

            if (!useGradient && !useHessian)
                continue;

            // This is dE/dR by the chain rule. The first factor gives −7·d7/(ρ+0.07), the second
            // gives −7·buffer·ρ⁶/(ρ⁷+0.12), and dividing by the radius converts from ρ to
            // distance.
            final double derivative = vanDerWaal.getWellDepth() / vanDerWaal.getRadius() * d7 * -7.0 * (buffer * rho7 / rho / (rho7 + 0.12) + (buffer - 2.0) / (rho + 0.07));

            if (useGradient)
                terms[1] += derivative;

            if (useHessian)
                GeometryHelper.applyBondStretch(this, i, j, derivative, distance);
        }

        // compute electrostatic interactions
        for (ElectrostaticPair electrostatic : (ArrayList<ElectrostaticPair>) electrostatics)
        {
            final int i = (Integer) indexMap.get(electrostatic.getAtom1());
            final int j = (Integer) indexMap.get(electrostatic.getAtom2());
            final double distance = distances[i][j];

            if (SettingsRegistry.optimizeNonBondedUseCutoff.value && !(distance <= SettingsRegistry.optimizeNonBondedCutoff.value))
                continue;

            // compute energy
            final double e = electrostatic.getChargeProduct() / (distance + 0.05);

            if (useEnergy)
                terms[0] += e;

            if (!useGradient && !useHessian)
                continue;

            // This is dE/dR = −q/(R+0.05)², written as −e/(R+0.05).
            final double derivative = -e / (distance + 0.05);

            if (useGradient)
                terms[1] += derivative;

            if (useHessian)
                GeometryHelper.applyBondStretch(this, i, j, derivative, distance);
        }
    }

    /**
     * Gets the atom types stored in the force field.
     * 
     * @return the array of atom types.
     */
    public MMFF94AtomType[] getAtoms()
    {
        // Returns the field itself, so changes made by the caller alter the types this force field
        // holds; it is null until allocate runs with a molecule.
        return atoms;
    }

    /**
     * Returns true if the symmetric version of the force field is used.
     * 
     * @return true if the symmetric version of the force field is used.
     */
    public boolean isSymmetric()
    {
        // Returns the same flag as isStatic.
        return symmetric;
    }


}
