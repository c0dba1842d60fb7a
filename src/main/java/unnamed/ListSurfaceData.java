package unnamed;

import java.util.ArrayList;

/** A surface around a list of atoms taken from several structures. */
public final class ListSurfaceData extends SurfaceData {
	public ListSurfaceData(ArrayList atoms) {
		super(atoms);
	}
}
