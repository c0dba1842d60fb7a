package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Vector2d;
import javax.vecmath.Vector3f;

/**
 * A class for undo/redo operations for the addition of a bond.
 *
 */

public final class BondAddEdit extends Perspective {

	/** The bond. */
	private final Bond bond;
	
	/**
	 * A null bond is accepted; apply and restore then do nothing.
	 */
	public BondAddEdit(Project project, Bond bond) {
		super(project);
		this.bond = bond;
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.Perspective#apply()
	 */
	@Override
	public final void apply() {
		if(bond == null) return;
		project.getObjects().getBonds().add(bond);
		project.getObjects().getAtoms().add(bond.getAtom22());
		bond.getAtom12().getBonds().add(bond);
		if(bond.getAtom12().getModel() != null) {
			bond.getAtom12().getModel().getBonds().add(bond);			
			// The first apply follows Bond.prepare, which has already added the atom.
			if(!bond.getAtom12().getModel().getAtoms().contains(bond.getAtom22()))
				bond.getAtom12().getModel().getAtoms().add(bond.getAtom22());
		}
		bond.registerWithAtoms();
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.Perspective#describe()
	 */
	@Override
	public final String describe() {
		if(bond == null) return "Added a bond";
		return "Added a "+bond.getBondOrder().getLabel().toLowerCase()+" bond";
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.Perspective#restore()
	 */
	@Override
	public final void restore() {
		// Undo also drops atom22 from the model's atom list, not only the bond.
		if(bond == null) return;
		project.getObjects().getBonds().remove(bond);
		project.getObjects().getAtoms().remove(bond.getAtom22());
		bond.getAtom12().getBonds().remove(bond);
		if(bond.getAtom12().getModel() != null) {
			bond.getAtom12().getModel().getBonds().remove(bond);
			bond.getAtom12().getModel().getAtoms().remove(bond.getAtom22());
		}
	}
	
	/**
	 * Computes the position for a hydrogen atom which is to be bonded
	 * to a specified atom, based on any existing bonds and the given
	 * default bond-length.
	 * 
	 * @param parentAtom
	 * 		The atom to which the hydrogen is to be bonded.
	 * @param bondLength
	 * 		The default length to use for bonds.
	 * @return
	 * 		The 3d position at which the added hydrogen atom should be placed.
	 */
	public static Point3f computeHydrogenPosition(Atom3 parentAtom, float bondLength) {
		// A copy, so moving pos leaves the parent atom's coordinates unchanged.
		Point3f pos = new Point3f(parentAtom.getCoordinates());
		Vector3f vec = new Vector3f(0, 0, 0);
		Vector3f temp;
		ArrayList<Vector3f> directions = new ArrayList<Vector3f>();

		// find vectors pointing out along each bond
		for (Bond2 b : (java.util.Set<Bond2>) parentAtom.getBonds()) {
			// These hold neighbour positions for now; the next loop turns each, in place, into a
			// unit vector from the parent.
			directions.add(new Vector3f(b.getOtherAtom(parentAtom)
				.getCoordinates().x,
					b.getOtherAtom(parentAtom).getCoordinates().y,
					b.getOtherAtom(parentAtom).getCoordinates().z));
		}

		// if all bonds are in basically the same direction, ignore any that are duplicated
		for (Vector3f v : directions) {
			(temp = v).sub(parentAtom.getCoordinates());
			temp.normalize();
		}
		// Walks backwards so removing index i never shifts an entry still to be checked; of two
		// directions within 0.00001 per component, the earlier one stays.
		for (int i = directions.size()-1; i > 0; i--) {
			Vector3f v1 = directions.get(i);
			for (int j = 0; j < i; j++) {
				Vector3f v2 = directions.get(j);
				if (Math.abs(v1.x - v2.x) < 0.00001f
					&& Math.abs(v1.y - v2.y) < 0.00001f
					&& Math.abs(v1.z - v2.z) < 0.00001f) {
					directions.remove(i);
					break;
				}
			}
		}
				
		// position the atom appropriately based on its current bonds
		switch(directions.size()) {
		case 0:
			pos.x += bondLength;
			break;
		// One bond: the hydrogen goes straight opposite it, e.g. direction (1,0,0) with bondLength
		// 1.1 gives the parent position minus (1.1,0,0).
		case 1:
			(directions.get(0)).scale(-bondLength);
			pos.add(directions.get(0));
			break;
		// vec is half the sum of the two unit directions; only its direction survives normalizing,
		// and the hydrogen goes opposite it.
		case 2:
			for(Vector3f v : directions) {
				(temp = v).scale(0.5f);
				vec.add(temp);
			}
			// Nearly opposite bonds have no bisector, so the hydrogen goes at 90 degrees to the
			// first bond's angle in the x-y plane.
			if(vec.lengthSquared() < 0.0001) {
				Vector2d angle = new Vector2d();
				Point3f other = ((Bond2) parentAtom.getBonds().iterator().next()).getOtherAtom(parentAtom).getCoordinates();
				angle.x = GeometryUtil.angleBetween(parentAtom.getCoordinates().x, parentAtom.getCoordinates().y, other.x, other.y, 0, false);
				pos.x += bondLength * Math.cos(angle.x+Math.PI/2.0d);
				pos.y += bondLength * Math.sin(angle.x+Math.PI/2.0d);
			} else {
				vec.normalize();
				vec.scale(bondLength);
				pos.sub(vec);
			}
			break;
		case 3:
			for(Vector3f v : directions) vec.add(v);
			// Three unit vectors summing to squared length under 1 lie nearly flat, e.g. three at
			// 120 degrees sum to zero; the normal of the first two is then turned away from the
			// third.
			if(vec.lengthSquared() < 1.0f) {
				vec.cross(directions.get(0), directions.get(1));
				vec.normalize();
				if(vec.angle(directions.get(2)) >= Math.PI/2.0d) {
					vec.scale(bondLength);
				} else {
					vec.scale(-bondLength);
				}
			} else {
				vec.normalize();
				vec.scale(-bondLength);
			}
			pos.add(vec);
			break;
		default:
			// if there are many bonds, attempt to triangulate them
			Triangulator triangulator = new Triangulator(directions);
			// The exception is ignored; an empty triangle list then selects the cross-product
			// fallback.
			try { triangulator.triangulate(); }
				catch (TooFewPointsException ignored) {}
			// if cannot triangulate, use the cross product of the first 2 vecs
			if (triangulator.getTriangles().size() == 0) {
				vec.cross(directions.get(0), directions.get(1));
				// if that fails, try the second and third
				if (vec.lengthSquared() == 0.0f) {
					vec.cross(directions.get(1),
						directions.get(2));
				}
			} else {
				Triangle3d tri;
				ArrayList<Vector3f> outline;
				// try the triangle outline
				if ((outline = triangulator.getOutline()).size() > 0) {
					vec.cross(outline.get(1), 
						outline.get(0));
				}
				// else use the triangle with the widest gap
				// (worst case scenario)
				else {
					double maxAngle = 0.0;
					for (Triangle3d t: triangulator.getTriangles()) {
						Vector3f v = (tri = t).getNormal();
						if (v.angle(tri.vertexA) > maxAngle) {
							maxAngle=v.angle(tri.vertexA);
							vec.set(v);
						}
					}
				}
			}
			// scale to proper length, add to parent position
			vec.normalize();
			vec.scale(bondLength);
			pos.add(vec);
			break;
		}
		return pos;
	}
}
