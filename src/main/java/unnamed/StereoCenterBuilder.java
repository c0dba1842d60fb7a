package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

import javax.vecmath.Point3f;

/**
 * A class for assisting geometric stereogenic centers.
 */
public class StereoCenterBuilder {
	
	
	/**
	 * A molecule builder used to expand the molecule that contains the
	 * center bond.
	 */
	static private final MoleculeBuilder builder = new MoleculeBuilder();
	
	/**
	 * The neighbors of the two atoms of the center bond, padded with dummy
	 * hydrogen atoms. The first two belong to the first atom and the last two
	 * belong to the second atom.
	 */
	final protected Atom3[] dummyNeighbors = new Atom3[4];
	
	
	
	/**
	 * The double bond that this object describes.
	 */
	final protected Bond2 center;
	
	
	
	/**
	 * <code>true</code> if and only if this object can be used to assign
	 * double bond stereo to designated double bond.
	 */
	protected boolean valid = true;
	
	
	
	/**
	 * Constructs a stereo center object. This initializes the fields and
	 * performs several collisions tests to ensure that this object can be
	 * used.
	 * 
	 * @param center a double bond that is the stereo center of interest
	 */
	public StereoCenterBuilder(Bond2 center) {
		// A null center leaves the object invalid with a null center, and the dummy neighbor slots
		// stay empty, so isValid must be checked before getBondType is used.
		super();
		
		if(center == null) {
			valid = false;
			this.center = null;
			return;
		}
		
		//use the matching bond of an expanded copy of the molecule
		if(center.getAtom1().getModel() instanceof DrawableMolecule && (!((DrawableMolecule)center.getAtom1().getModel()).isExpanded())) {
			// Each bond's list position is stored as its index before expansion, so the matching
			// bond in the expanded copy can be found by index afterwards.
			DrawableMolecule m = (DrawableMolecule)center.getAtom1().getModel();
			for(int i = 0; i < m.getBondList().size(); i++) {
				((DrawableBond)m.getBondList().get(i)).setIndex(i);
			}
			// The builder is static and shared by every instance of this class.
			m = builder.expandMolecule(m, false);
			m.refresh();
			for(Bond2 b : (ArrayList<Bond2>) m.getBondList()) {
				if(b.getIndex() == center.getIndex()) {
					// Reassigning the parameter makes every later step use the bond of the
					// expanded copy. If no index matches, the original bond is kept.
					center = b;
					break;
				}
			}
		}
		
		this.center = center;
		
		// Each end atom may have at most three bonds: the center bond plus two neighbors. This is
		// what lets two slots per atom hold all neighbors.
		valid = this.center.getBondOrder().getOrder() == BondType.DOUBLE.getOrder() &&
				this.center.getBondOrder() != BondType.AMBIGUOUS_DOUBLE &&
				this.center.getAtom1().getBonds().size() <= 3 &&
				this.center.getAtom2().getBonds().size() <= 3 &&
				!hasOverlappingNeighbors(this.center.getAtom1()) &&
				!hasOverlappingNeighbors(this.center.getAtom2());
		
		// Slots 0 and 1 hold neighbors of atom1 and slots 2 and 3 hold neighbors of atom2. These
		// slots are filled even when the bond is invalid.
		int index = 0;
		for(Bond2 b : (HashSet<Bond2>) center.getAtom1().getBonds()) {
			if(b == center) {
				continue;
			} if(index > 3) {
				break;
			}
			dummyNeighbors[index++] = b.getOtherAtom(center.getAtom1());
		}
		// Pads atom1's side with marked hydrogen placeholders until exactly two slots are used.
		// For example, one real neighbor gets one dummy.
		for(; index < 2; index++) {
			dummyNeighbors[index] = new DrawableAtom(Element3.HYDROGEN.getSymbol());
			dummyNeighbors[index].getProperties().put("DBL_DUMMY", "true");
		}
		
		for(Bond2 b : (HashSet<Bond2>) center.getAtom2().getBonds()) {
			if(b == center) {
				continue;
			} if(index > 3) {
				break;
			}
			dummyNeighbors[index++] = b.getOtherAtom(center.getAtom2());
		}
		// Pads atom2's side in the same way up to slot 3.
		for(; index < 4; index++) {
			dummyNeighbors[index] = new DrawableAtom(Element3.HYDROGEN.getSymbol());
			dummyNeighbors[index].getProperties().put("DBL_DUMMY", "true");
		}
	}
	
	
	
	/**
	 * Applies this builder to determine the geometric relationship between
	 * two atoms. This algorithm is necessarily naive but is useful for small
	 * cyclic molecules.
	 * 
	 * @param atom1 an atom
	 * @param atom2 another atom
	 * @return a value indicating geometric relationship between the atoms
	 * <code>atom1</code> and <code>atom2</code> given the center bond that
	 * this object represents
	 */
	final public DoubleBondRelation getDoubleBondRelation(Atom3 atom1, Atom3 atom2) {
		if(atom1 == null || atom2 == null) {
			return null;
		}
		
		double targetAngle = GeometryUtil.getAngle(center.getAtom1().getCoordinates().x, center.getAtom1().getCoordinates().y, center.getAtom2().getCoordinates().x, center.getAtom2().getCoordinates().y, 0, false);
				
		//place each dummy atom at the dominant angle of its atom
		for(int di = 0; di < 4; di++) {
			// Only placeholders are moved. Each is put one unit from its own atom along the first
			// dominant angle about that atom, and y is subtracted.
			if(dummyNeighbors[di].getProperties().containsKey("DBL_DUMMY")) {
				Atom3 a = (di < 2 ? center.getAtom1() : center.getAtom2());
				new ImageFileDialogs();
				double angle = ImageFileDialogs.dominantAngles(ImageFileDialogs.nodeAngles(a))[0];
				dummyNeighbors[di].getCoordinates().set(a.getCoordinates().x + (float)Math.cos(angle), a.getCoordinates().y - (float)Math.sin(angle), 0);
			}
		}
		
		//the angle of each neighbor about its atom of the double bond
		double[] angles = new double[4];

		Point3f p2a = center.getAtom1().getCoordinates();
		Point3f p2b = center.getAtom2().getCoordinates();
		angles[0] = GeometryUtil.getAngle(p2a.x, p2a.y, dummyNeighbors[0].getCoordinates().x, dummyNeighbors[0].getCoordinates().y, 0, false);
		angles[1] = GeometryUtil.getAngle(p2a.x, p2a.y, dummyNeighbors[1].getCoordinates().x, dummyNeighbors[1].getCoordinates().y, 0, false);
		angles[2] = GeometryUtil.getAngle(p2b.x, p2b.y, dummyNeighbors[2].getCoordinates().x, dummyNeighbors[2].getCoordinates().y, 0, false);
		angles[3] = GeometryUtil.getAngle(p2b.x, p2b.y, dummyNeighbors[3].getCoordinates().x, dummyNeighbors[3].getCoordinates().y, 0, false);

		//adjust each angle so that a branch that is collinear with
		//the double bond is 0, to one on the opposite side of the
		//double bond is pi
		angles[0] -= targetAngle;
		angles[1] -= targetAngle;
		// Atom3's neighbors are measured from the reverse direction of the bond, so both sides
		// share one reference.
		angles[2] -= targetAngle + Math.PI;
		angles[3] -= targetAngle + Math.PI;

		//make all angles non-negative
		for(int i = 0; i < 4; i++) {
			// This only makes the angles non-negative. A value already at or above 2π is left as
			// is.
			while(angles[i] < 0) {
				angles[i] += 2 * Math.PI;
			}
		}
		
		//order the neighbors of each atom by ascending angle
		if(angles[0] > angles[1]) {
			// After these swaps, the lower-angle neighbor of each atom comes first, so a slot's
			// position encodes the side of the bond.
			Atom3 temp = dummyNeighbors[0];
			dummyNeighbors[0] = dummyNeighbors[1];
			dummyNeighbors[1] = temp;
		}
		if(angles[2] > angles[3]) {
			Atom3 temp = dummyNeighbors[2];
			dummyNeighbors[2] = dummyNeighbors[3];
			dummyNeighbors[3] = temp;
		}
		
		//find the atom1 and atom2 among the dummy atoms
		int firstIndex = -1;
		int secondIndex = -1;
		for(int i = 0; i < 4; i++) {
			// Because of the else-if, passing the same atom twice leaves secondIndex at -1 and
			// gives null.
			if(atom1 == dummyNeighbors[i]) {
				firstIndex = i;
			} else if(atom2 == dummyNeighbors[i]) {
				secondIndex = i;
			}
		}
		
		// Atoms that are not neighbors of the bond ends give null.
		if(firstIndex == -1 || secondIndex == -1) {
			return null;
		}
			
		// Atom3's slots become 3 and 4, so neighbors of one atom differ by 1 and neighbors across
		// the bond differ by 2 to 4.
		if(firstIndex > 1) {
			firstIndex++;
		}
			
		if(secondIndex > 1) {
			secondIndex++;
		}
		
		//the difference determines relationship
		switch(Math.abs(firstIndex - secondIndex)) {
		// Worked values: 0 and 1, or 3 and 4, give 1 (geminal). 1 and 3, or 0 and 4, give cis. 0
		// and 3, or 1 and 4, give 3 (trans).
		case 1 :
			return DoubleBondRelation.GEMINAL;
		case 2 :
			return DoubleBondRelation.CIS;
		case 3 :
			return DoubleBondRelation.TRANS;
		case 4 :
			return DoubleBondRelation.CIS;
		default :
			return null;
		}
	}
	
	
	
	/**
	 * An elementary test for whether this double bond is geometrically
	 * colliding with another move. This may be a problem if the angle created
	 * by the double bond and the additional bond is zero.
	 * 
	 * @param a a vertex of interest
	 * @return <code>true</code> if the bonds formed by the vertex of interest
	 * and the other two atoms geometrically overlap
	 */
	private boolean hasOverlappingNeighbors(Atom3 a) {
		// Only atoms with a bond besides the center are tested. This assumes the center is one of
		// a's bonds, so the list is never empty.
		if(a.getBonds().size() > 1) {
			ArrayList l = new ArrayList(2);
			for(Bond2 b : (HashSet<Bond2>) a.getBonds()) {
				if(b == center) {
					continue;
				}
				l.add(b.getOtherAtom(a));
			}
			
			// Two points closer than 0.001 count as overlapping.
			if(((Atom3)l.get(0)).getCoordinates().distance(a.getCoordinates()) < 0.001) {
				return true;
			} else if(l.size() > 1) {
				if(((Atom3)l.get(0)).getCoordinates().distance(((Atom3)l.get(1)).getCoordinates()) < 0.001) {
					return true;
				} else if(((Atom3)l.get(1)).getCoordinates().distance(a.getCoordinates()) < 0.001) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	
	
	/**
	 * Callers should test this before getDoubleBondRelation.
	 */
	final public boolean isValid() {
		return valid;
	}
}
