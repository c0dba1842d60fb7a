package unnamed;

import java.util.ArrayList;

/** A surface around the selected atoms of a structure. */
public final class SubsetSurfaceData extends SurfaceData {
	public SubsetSurfaceData(ArrayList atoms) {
		super(atoms);
	}
}
