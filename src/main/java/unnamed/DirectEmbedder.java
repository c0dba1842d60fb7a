/*
 * Embeds a molecule by using the distances from DistanceMatrix directly as the input matrix, with
 * no bounds or random sampling.
 */
package unnamed;

public final class DirectEmbedder extends DistanceEmbedder {
    public DirectEmbedder(Molecule3 molecule, int dimensions) {
        super(molecule, dimensions);
    }

    @Override
    protected final Matrix createBoundsMatrix() {
        return new DistanceMatrix(molecule).compute();
    }
}
