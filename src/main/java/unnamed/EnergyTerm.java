/*
 * Base for energy terms, holding the energy value that subclasses store for getEnergy.
 */
package unnamed;

public abstract class EnergyTerm {
    // data
    protected double energy;

    public final double getEnergy() {
        return energy;
    }
}
