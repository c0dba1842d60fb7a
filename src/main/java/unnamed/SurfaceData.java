package unnamed;

import java.util.ArrayList;

/**
 * The atoms a molecular surface is built around. The kinds differ by where the atoms came from,
 * so a copied surface is rebuilt as the same kind over the copied atoms.
 */
public abstract class SurfaceData extends DrawableMolecule {
	protected SurfaceData(ArrayList atoms) {
		super(atoms, new ArrayList());
	}
}
