/*
 * Holds a molecule's atom positions in a flat column vector for minimization, with a matching
 * gradient vector that subclasses fill through computeTerms and addGradient. allocate builds both
 * vectors and must run before readCoordinates, evaluate, perturb or minimize. Each atom keeps a
 * double-precision position beside a float copy, so readCoordinates can tell whether the atom was
 * moved from outside, and writeBack updates all of them. The modified flag records coordinate
 * changes until clearModified resets it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Random;

import javax.vecmath.Point3d;
import javax.vecmath.Point3f;

public abstract class Minimizer {
    public static final Reference citation;

    protected final int dimensions;
    /**
     * Maps each atom to its index in the atom list and is rebuilt by setMolecule.
     */
    protected final HashMap indexMap = new HashMap();
    // data
    protected Molecule3 molecule;
    protected Matrix coordinates, gradients;
    protected double[] parameters = new double[7];
    protected boolean enabled = true;
    private double lastEnergy = 0;
    private boolean modified;

    static {
        citation = new Reference(ReferenceType.THESIS);
        citation.addAuthor(new Author("Andreas", "Moll"));
        citation.setTitle("BALLView");
        citation.setNote("A molecular viewer and modeling tool");
        citation.setDegree("Doktors der Ingenieurwissenschaften");
        citation.setSource("Universität des Saarlandes");
        citation.setMonth(Month.MAY);
        citation.setYear(2007);
    }

    public Minimizer(int dimensions, Molecule3 molecule) {
        this.dimensions = dimensions;
        setMolecule(molecule);
    }

    /**
     * Drops both vectors, so allocate is needed again. Each atom lacking either stored position
     * gets a fresh pair, seeded from its current coordinates.
     */
    public final void setMolecule(Molecule3 molecule) {
        coordinates = null;
        gradients = null;
        this.molecule = molecule;
        if (molecule != null) {
            indexMap.clear();
            for (int i = 0; i < molecule.getAtoms().size(); i++) {
                Atom3 atom = ((Atom3) molecule.getAtoms().get(i));
                if (atom.getExtraPosition() == null || atom.getPrecisePosition() == null) {
                    atom.setExtraPosition(new Point3f());
                    atom.setPrecisePosition(new Point3d());
                    atom.getPrecisePosition().set(atom.getCoordinates());
                }
                indexMap.put(atom, i);
            }
        }
        modified = true;
    }

    public void allocate() {
        if (molecule == null) {
            return;
        }
        // Atom i owns the rows from i·dimensions, so with three dimensions atom 2 owns rows 6, 7
        // and 8.
        coordinates = new Matrix(molecule.getAtoms().size() * dimensions, 1);
        readCoordinates(false);
        gradients = new Matrix(molecule.getAtoms().size() * dimensions, 1);
    }

    public final void readCoordinates(boolean onlyFrozen) {
        for (int i = 0; i < molecule.getAtoms().size(); i++) {
            Atom3 atom = ((Atom3) molecule.getAtoms().get(i));
            // With onlyFrozen set, only atoms whose properties contain forcefield_atom_freeze are
            // reloaded, and the other atoms keep their vector entries.
            if (onlyFrozen && !atom.getProperties().containsKey("forcefield_atom_freeze")) {
                continue;
            }
            // check if the position is changed and update atoms
            if (atom.getExtraPosition().x != atom.getCoordinates().x
                    || atom.getExtraPosition().y != atom.getCoordinates().y
                    || atom.getExtraPosition().z != atom.getCoordinates().z) {
                // A float position that differs from the last written copy replaces the precise
                // value. Unchanged atoms keep their double-precision result instead of being
                // rounded to float.
                atom.getPrecisePosition().set(atom.getCoordinates());
            }
            Point3d position = atom.getPrecisePosition();
            // map them to the coordinates matrix
            int index = i * dimensions;
            coordinates.set(index, 0, position.x);
            coordinates.set(index + 1, 0, position.y);
            if (dimensions == 3) {
                coordinates.set(index + 2, 0, position.z);
            }
            modified = true;
        }
    }

    public final void assignCoordinates(Matrix matrix) {
        coordinates.setSubMatrix(0, coordinates.getRows() - 1, 0, coordinates.getCols() - 1, matrix);
    }

    public final void writeBack() {
        for (int i = 0; i < molecule.getAtoms().size(); i++) {
            Atom3 atom = ((Atom3) molecule.getAtoms().get(i));
            // Frozen atoms keep their stored positions. Each written atom gets one value in its
            // precise, float and extra positions, so the next readCoordinates keeps the precise
            // one.
            if (atom.getProperties().containsKey("forcefield_atom_freeze")) {
                continue;
            }
            // assign precise positions
            int index = i * dimensions;
            atom.getPrecisePosition().set(coordinates.get(index, 0), coordinates.get(index + 1, 0), (dimensions == 2 ? 0 : coordinates.get(index + 2, 0)));
            atom.getCoordinates().set(atom.getPrecisePosition());
            atom.getExtraPosition().set(atom.getPrecisePosition());
        }
    }

    public final double[] evaluate(boolean terms, boolean checkForLimits, boolean gradients) {
        double[] results = new double[2];
        // reset gradients before accumulating
        if (gradients) {
            // Cleared because addGradient only adds to entries. results[0] holds the energy that
            // getLastEnergy returns.
            this.gradients.clear();
        }
        computeTerms(results, true, checkForLimits, gradients);
        lastEnergy = results[0];
        return results;
    }

    protected abstract void computeTerms(double[] results, boolean energy, boolean terms, boolean gradients);

    protected final Point3d getAtomPosition(int index) {
        // A stride of dimensions rows per atom; z is 0 with two dimensions.
        index *= dimensions;
        return new Point3d(coordinates.get(index, 0), coordinates.get(index + 1, 0), (dimensions == 2 ? 0 : coordinates.get(index + 2, 0)));
    }

    protected final void addGradient(int index, double scalar, double x, double y, double z) {
        index *= dimensions;
        // Adds scalar times (x, y, z) to the atom's rows. With two dimensions, atom 2 uses rows 4
        // and 5 and z is dropped.
        gradients.set(index, 0, gradients.get(index, 0) + scalar * x);
        gradients.set(index + 1, 0, gradients.get(index + 1, 0) + scalar * y);
        if (dimensions == 3) {
            gradients.set(index + 2, 0, gradients.get(index + 2, 0) + scalar * z);
        }
    }

    public final Matrix getCoordinates() {
        return coordinates;
    }

    public final Matrix getGradients() {
        return gradients;
    }

    public final int getDimensions() {
        return dimensions;
    }

    public final Molecule3 getMolecule() {
        return molecule;
    }

    public final void perturb(float perturbationSize) {
        Random random = new Random();
        for (int i = 0; i < coordinates.getRows(); i++) {
            // 2·(u − 0.5) lies in [−1, 1), so each entry moves by less than perturbationSize
            // either way. For example, u = 0.75 with size 0.2 adds 0.1.
            coordinates.set(i, 0, coordinates.get(i, 0) + 2 * (random.nextFloat() - 0.5f) * perturbationSize);
        }
        modified = true;
    }

    public final void minimize() {
        // The molecule's position is kept so the freshly embedded geometry can be re-centred
        // there, using the origin when any component is NaN. The new positions are then read into
        // the coordinate vector, which must already exist.
        Point3f position = molecule.getPosition();
        if (Float.isNaN(position.x) || Float.isNaN(position.y) || Float.isNaN(position.z)) {
            position = new Point3f();
        }
        new TriangleSmoothingEmbedder(molecule).embed();
        molecule.centerAt(position);
        readCoordinates(false);
    }

    public abstract String getName();

    public final double getLastEnergy() {
        return lastEnergy;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final boolean getModified() {
        return modified;
    }

    public final void clearModified(boolean flag) {
        modified = false;
    }
}
