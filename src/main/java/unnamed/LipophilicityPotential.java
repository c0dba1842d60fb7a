package unnamed;

import java.awt.Color;
import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * A class to calculate the lipophilicity potential for molecules
 */
public final class LipophilicityPotential {

    /**
     * All three references are filled in the static block at the end of the class.
     */
    public static final Reference gaillardReference;

    public static final Reference audryReference;

    public static final Reference fauchereReference;

    /**
     * The molecule, for which the potential should be calculated
     */
    private final SurfaceData molecule;

    /**
     * The potential function object
     */
    private PotentialFunction potentialType;

    /**
     * The distance function object
     */
    private DistanceFunction distanceFunction;

    /**
     * The cutoff distance for the potential
     */
    private float cutoff;

    /**
     * If true, only use the atoms in the cutoff distance
     */
    private boolean useCutoff;

    /**
     * The base color of the lipophilicity potential
     */
    private Color color;

    /**
     * The lipophilicity potential for every atom of the molecule
     */
    private float[] potentials;

    /**
     * Constructor for the lipophilicity potential container object.
     *
     * @param molecule the molecule for which the potential should be calculated
     */
    public LipophilicityPotential(final SurfaceData molecule) {
        // With NONE, potentialAt and colorAt return 0 until a type is set. useCutoff starts false,
        // so the cutoff of 10 is ignored until it is enabled.
        this.potentialType = PotentialFunction.NONE;
        this.distanceFunction = DistanceFunction.COULOMB;
        this.cutoff = 10.0f;
        this.color = Color.WHITE;
        this.molecule = molecule;
        // Passing null keeps the defaults above and only computes the potentials.
        this.copyFrom((LipophilicityPotential) null);
    }

    /**
     * Copies the settings of the given container, if any, and recomputes the
     * per-atom potentials.
     *
     * @param container the container to be copied, or null
     */
    public final void copyFrom(final LipophilicityPotential container) {
        // With no molecule or no atoms, the potentials become empty and the settings of the given
        // container are not copied.
        if (molecule == null || molecule.getAtoms().isEmpty()) {
            potentials = new float[0];
            return;
        } else {

            // Settings are copied field by field. The Color instance is shared with the container.
            if (container != null) {
                potentialType = container.potentialType;
                distanceFunction = container.distanceFunction;
                cutoff = container.cutoff;
                useCutoff = container.useCutoff;
                color = container.color;
            }

            // Potentials are recomputed only here. Without a surface, the array is left as it was.
            if (this.hasSurface()) {

                Molecule3 renderable;
                // Uses the molecule the first atom belongs to. Otherwise the atoms are wrapped in
                // a new RenderableMolecule, which requires every atom to be an Atom, or the cast
                // throws ClassCastException.
                if ((renderable = ((Atom3) molecule.getAtoms().get(0)).getMolecule()) == null) {
                    final ArrayList<Atom> atoms = new ArrayList(molecule.getAtoms().size());
                    for (final Atom3 atom : (ArrayList<Atom3>) molecule.getAtoms()) {
                        atoms.add((Atom) atom);
                    }
                    renderable = new RenderableMolecule(atoms, ActionKind.DEFAULT, false);
                }
                // Setters do not trigger this. After changing the potential type, call
                // copyFrom(null) again to refresh the per-atom values.
                potentials = potentialType.getCalculator().calculate(renderable);
                return;
            }
        }
    }

    /**
     * Get the lipophilicity potential at a certain position
     *
     * @param position the position in 3D coordinates
     * @return the potential at the position as float
     */
    public final float potentialAt(final Point3f position) {
        // Sums, over all atoms, the distance function of the distance and that atom's potential.
        // potentials[i] must belong to atoms.get(i), so the atom list must not change between
        // copyFrom and this call.
        if (molecule.getAtoms().isEmpty() || potentialType == PotentialFunction.NONE) {
            return 0.0f;
        }

        float material = 0.0f;
        // Same atom source as copyFrom uses, which keeps indices aligned with the potentials.
        final ArrayList<Atom3> atoms = (ArrayList<Atom3>) ((((Atom3) molecule.getAtoms().get(0)).getMolecule()
                == null) ? molecule.getAtoms() : ((Atom3) molecule.getAtoms().get(0)).getMolecule().getAtoms());
        for (int i = 0; i < atoms.size(); ++i) {
            float distance;
            if ((distance = position.distance(atoms.get(i).getPosition())) == 0.0f) {
                // Keeps an exactly zero distance from being passed to the distance function.
                distance = 0.001f;
            }
            // The cutoff is exclusive: an atom at exactly the cutoff distance is skipped.
            if (!useCutoff || distance < cutoff) {
                material += distanceFunction.apply(distance, this.potentials[i]);
            }
        }
        return material;
    }

    /**
     * Get the potential color at a certain position
     *
     * @param position the position in 3D coordinates
     * @return the packed RGB value of the potential color at the position as float
     */
    public final float colorAt(final Point3f position) {
        // Returns a weighted average of per-atom colours, weighted by the distance function with a
        // unit potential. Each potentials[i] is read as a packed RGB int.
        if (molecule.getAtoms().isEmpty() || potentialType == PotentialFunction.NONE) {
            return 0.0f;
        }
        float valueSum = 0.0f;
        float redSum = 0.0f;
        float greenSum = 0.0f;
        float blueSum = 0.0f;
        final ArrayList<Atom3> atoms = (ArrayList<Atom3>) ((((Atom3) molecule.getAtoms().get(0)).getMolecule()
                == null) ? molecule.getAtoms() : ((Atom3) molecule.getAtoms().get(0)).getMolecule().getAtoms());
        for (int i = 0; i < atoms.size(); ++i) {
            final Atom3 model = atoms.get(i);
            float distance = position.distance(model.getPosition());
            Element3 element;
            // measure from the atom's surface rather than its centre when a radius is known
            if ((element = ElementTable.elements.get(model.getSymbol())) != null
                    && element.getPoints().getThird().getAmount() != null) {
                // Clamped at zero, so a point inside an atom's radius counts as lying on it and
                // then gets the 0.001 floor below. The amount must hold a Double, or the cast
                // throws.
                distance = Math.max(0.0f, distance - ((Double) element.getPoints().getThird().getAmount().getValue()).floatValue());
            }
            if (distance == 0.0f) {
                distance = 0.001f;
            }
            if (!useCutoff || distance < cutoff) {
                final float weight = distanceFunction.apply(distance, 1.0f);
                valueSum += weight;
                // Color(int) uses only the low 24 bits. Example: a potential of 16711680.0 casts
                // to 0xFF0000, giving the components 1, 0, 0.
                final float[] rgba = new Color((int) this.potentials[i]).getColorComponents(new float[4]);
                redSum += rgba[0] * weight;
                greenSum += rgba[1] * weight;
                blueSum += rgba[2] * weight;
            }
        }
        // Example: one red and one blue atom at equal weight average to 0.5, 0, 0.5.
        return new Color(redSum / valueSum, greenSum / valueSum, blueSum / valueSum).getRGB();
    }

    /**
     * Only the first atom is checked: it must belong to a molecule, or be an Atom that is marked.
     */
    public final boolean hasSurface() {
        if (!molecule.getAtoms().isEmpty()) {
            if (((Atom3) molecule.getAtoms().get(0)).getMolecule() != null) {
                return true;
            }
            if (molecule.getAtoms().get(0) instanceof Atom && ((Atom) molecule.getAtoms().get(0)).isMarked()) {
                return true;
            }
        }
        return false;
    }

    public final void setPotentialType(final PotentialFunction potentialType) {
        this.potentialType = potentialType;
    }

    public final void setDistanceFunction(final DistanceFunction distanceFunction) {
        this.distanceFunction = distanceFunction;
    }

    /**
     * Takes effect only while useCutoff is true, and is read on each potentialAt and colorAt call.
     */
    public final void setCutoff(final float cutoff) {
        this.cutoff = cutoff;
    }

    public final void setUseCutoff(final boolean useCutoff) {
        this.useCutoff = useCutoff;
    }

    public final PotentialFunction getPotentialType() {
        return this.potentialType;
    }

    public final DistanceFunction getDistanceFunction() {
        return this.distanceFunction;
    }

    public final float getCutoff() {
        return this.cutoff;
    }

    public final boolean isUseCutoff() {
        return this.useCutoff;
    }

    public final Color getColor() {
        return this.color;
    }

    public final void setColor(final Color color) {
        this.color = color;
    }

    static {
        (gaillardReference = new Reference(ReferenceType.JOURNAL_ARTICLE)).addAuthor(new Author("Patrick", "Gaillard"));
        gaillardReference.addAuthor(new Author("Pierre-Alain", "Carrupt"));
        gaillardReference.addAuthor(new Author("Bernard", "Testa"));
        gaillardReference.addAuthor(new Author("Alain", "Boudon"));
        gaillardReference.setTitle("Molecular Lipophilicity Potential, a tool in 3D QSAR: Method and applications");
        gaillardReference.setJournal("J. Comput.-Aided Mol. Des.");
        gaillardReference.setYear(1994);
        gaillardReference.setVolume(8);
        gaillardReference.setFirstPage(83);
        gaillardReference.setLastPage(96);
        (audryReference = new Reference(ReferenceType.JOURNAL_ARTICLE)).addAuthor(new Author("E", "Audry"));
        audryReference.addAuthor(new Author("J", "P", "Dubost"));
        audryReference.addAuthor(new Author("J", "C", "Colleter"));
        audryReference.addAuthor(new Author("P", "Dallet"));
        audryReference.setTitle("A new approach to structure-activity relations: the \"molecular lipophilicity potential\"");
        audryReference.setJournal("Eur. J. Med. Chem.");
        audryReference.setYear(1986);
        audryReference.setVolume(21);
        audryReference.setFirstPage(71);
        audryReference.setLastPage(72);
        (fauchereReference = new Reference(ReferenceType.JOURNAL_ARTICLE)).addAuthor(new Author("Jean-Luc", "Fauch\u00e9re"));
        fauchereReference.addAuthor(new Author("Peter", "Quarendon"));
        fauchereReference.addAuthor(new Author("Lothar", "Kaetterer"));
        fauchereReference.setTitle("Estimating and representing hydrophobicity potential");
        fauchereReference.setJournal("J. Mol. Graphics");
        fauchereReference.setYear(1988);
        fauchereReference.setVolume(6);
        fauchereReference.setFirstPage(203);
        fauchereReference.setLastPage(206);
    }
}
