package unnamed;

import java.util.ArrayList;

/**
 * A surface around all the atoms of a group, such as a whole protein. Its grid holds the
 * distance from each point to the nearest probe-inflated atom sphere.
 */
public final class GroupSurfaceData extends SurfaceData {
	public static final Citation edtSurfReference = new Citation(ReferenceType.JOURNAL_ARTICLE);
	public static final Citation edtAlgorithmReference = new Citation(ReferenceType.JOURNAL_ARTICLE);
	static {
		edtSurfReference.setTitle("Molecular surfaces from a Euclidean distance transform");
		edtAlgorithmReference.setTitle("Euclidean distance transform");
	}

	public GroupSurfaceData(ArrayList atoms) {
		super(atoms);
	}
}
