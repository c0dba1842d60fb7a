/*
 * Abstract entity base for surfaces, which report how far given atom and bond selections cover
 * them.
 */
package unnamed;

import java.util.ArrayList;

public abstract class SurfaceBase extends AbstractEntity {
    public abstract int countSelected(ArrayList selectedAtoms, ArrayList selectedBonds);
}
