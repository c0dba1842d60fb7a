/*
 * Shows the torsion angle defined by four atoms as an 11-point arc around the middle bond, with a
 * two-stroke arrow head and a degree label. recalculate derives the angle with atan2 from the two
 * plane normals, builds indexed line geometry and passes it to updateLines. fillValues supplies
 * the twelve coordinates the base class watches. Construction and every setter recalculate.
 * canAccept remaps to copied atoms through "copy_id", and countSelected reports none, partial or
 * full selection.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public final class TorsionMeasurement extends Measurement {
	private Atom firstAtom;
	private Atom secondAtom;
	private Atom thirdAtom;
	private Atom fourthAtom;
	
	
	public TorsionMeasurement(Atom atom1, Atom atom2, Atom atom3, Atom atom4) {
		firstAtom = atom1;
		secondAtom = atom2;
		thirdAtom = atom3;
		fourthAtom = atom4;
		recalculate();
	}
	
	@Override
	protected final void recalculate() {
		if (firstAtom == null || secondAtom == null || thirdAtom == null || fourthAtom == null)
			return;
		
		// The dihedral angle between the planes (1, 2, 3) and (2, 3, 4) is drawn as an arc
		// around the central bond, followed by an arrow head at the end of the arc.
		final float radius = Math.min(secondAtom.getCoordinates().distance(firstAtom.getCoordinates()), secondAtom.getCoordinates().distance(thirdAtom.getCoordinates())) / 2.0f;
		// a, b and c are the bond vectors 1→2, 2→3 and 3→4.
		final Vector3f a = new Vector3f(secondAtom.getCoordinates().x - firstAtom.getCoordinates().x, secondAtom.getCoordinates().y - firstAtom.getCoordinates().y, secondAtom.getCoordinates().z - firstAtom.getCoordinates().z);
		final Vector3f b = new Vector3f(thirdAtom.getCoordinates().x - secondAtom.getCoordinates().x, thirdAtom.getCoordinates().y - secondAtom.getCoordinates().y, thirdAtom.getCoordinates().z - secondAtom.getCoordinates().z);
		final Vector3f c = new Vector3f(fourthAtom.getCoordinates().x - thirdAtom.getCoordinates().x, fourthAtom.getCoordinates().y - thirdAtom.getCoordinates().y, fourthAtom.getCoordinates().z - thirdAtom.getCoordinates().z);
		
		Vector3f planeA = new Vector3f();
		planeA.cross(a, b);
		Vector3f planeB = new Vector3f();
		planeB.cross(b, c);
		
		// Scaling a by |b| gives angle = atan2(|b|·a·(b×c), (a×b)·(b×c)) in (−π, π]. With atoms 1
		// and 4 on the same side the angle is 0; on opposite sides it is π.
		a.scale(b.length());
		final float angle = (float) Math.atan2(a.dot(planeB), planeA.dot(planeB));
		
		final Vector3f u = new Vector3f();
		// u = (a×b)×b = b(a·b) − a|b|², the part of −a perpendicular to b, so the arc starts
		// toward atom 1's side. w = b×u completes the frame, and cos·u + sin·w sweeps around b.
		u.cross(planeA, b);
		u.normalize();
		
		final Vector3f w = new Vector3f();
		w.cross(b, u);
		w.normalize();
		
		// The arc centre lies on the bond axis, radius units from atom 2 toward atom 3.
		final Vector3f center = new Vector3f(b);
		center.normalize();
		center.scale(radius);
		
		final Point3f referencePoint = new Point3f(secondAtom.getCoordinates());
		referencePoint.add(center);
		
		final var lineVertices = new ArrayList<>(11 * 3);
		final var lineNormals = new ArrayList<>(11 * 3);
		final var lineIndices = new ArrayList<>(11 * 2);
		Vector3f startDirection = new Vector3f();
		
		// Draw the arc of this measurement
		for (int i = 0; i <= 10; i++) {
			final Vector3f cu = new Vector3f(u);
			cu.scale((float) Math.cos(angle * i / 10.0f));
			
			final Vector3f sw = new Vector3f(w);
			sw.scale((float) Math.sin(angle * i / 10.0f));
			
			final Vector3f direction = new Vector3f(cu);
			direction.add(sw);
			direction.normalize();
			direction.scale(radius);
			
			if (i == 0)
				startDirection = direction;
			
			lineVertices.add(referencePoint.x + direction.x);
			lineVertices.add(referencePoint.y + direction.y);
			lineVertices.add(referencePoint.z + direction.z);
			
			// Zeros fill the colour slot of updateLines, one triple per vertex.
			for (int j = 0; j < 3; j++) {
				lineNormals.add(0.0f);
			}
			
			// Connect vertex i to vertex i + 1
			if (i < 10) {
				lineIndices.add(i);
				lineIndices.add(i + 1);
			}
		}
		
		// Draw the arrow head at the end of the arc.
		Vector3f normal = new Vector3f(b);
		normal.normalize();
		normal.scale(0.0625f);
		
		// The arrow base steps back 2·asin(0.125) ≈ 0.2507 rad (about 14.4°) from the arc end.
		// The sign of angle (±1, +1 for a flat angle of 0) makes it step back against the
		// direction of rotation.
		final float arrowAngle = (float) (angle - Math.asin((2.0f * 0.5f) * 0.125f) * 2.0 * (angle < 0 ? -1.0 : 1.0));
		// The arrow base point lies on the arc circle at arrowAngle.
		Vector3f arrowConstituentA = new Vector3f(u);
		arrowConstituentA.scale((float) Math.cos(arrowAngle));
		Vector3f arrowConstituentB = new Vector3f(w);
		arrowConstituentB.scale((float) Math.sin(arrowAngle));
		
		Vector3f arrowPoint = new Vector3f(arrowConstituentA);
		arrowPoint.add(arrowConstituentB);
		arrowPoint.normalize();
		arrowPoint.scale(radius);
		
		lineVertices.add(referencePoint.x + normal.x + arrowPoint.x);
		lineVertices.add(referencePoint.y + normal.y + arrowPoint.y);
		lineVertices.add(referencePoint.z + normal.z + arrowPoint.z);
		
		lineVertices.add(referencePoint.x - normal.x + arrowPoint.x);
		lineVertices.add(referencePoint.y - normal.y + arrowPoint.y);
		lineVertices.add(referencePoint.z - normal.z + arrowPoint.z);
		
		for (int i = 0; i < 6; i++) {
			lineNormals.add(0.0f);
		}
		
		// Vertex 10 (end of the arc) -> vertex 11 (first side of the arrow head)
		lineIndices.add(10);
		lineIndices.add(11);
		
		// Vertex 10 (end of the arc) -> vertex 12 (second side of the arrow head)
		lineIndices.add(10);
		lineIndices.add(12);
		
		// Moves the label point from the centre along the arc's starting direction by radius +
		// 0.3, placing it 0.3 beyond the first arc point.
		normal = new Vector3f(startDirection);
		normal.normalize();
		normal.scale(radius + 0.3f);
		referencePoint.add(normal);
		
		// The label is the angle in degrees, formatted with the selected decimals and followed by
		// the degree sign.
		final String labelText = getDecimalFormat().format(GeometryUtil.toDegrees(angle, true, true)) + Symbols.DEGREE_SIGN.getText();
		
		updateLines(lineVertices, lineNormals, lineIndices, referencePoint, labelText);
	}
	
	@Override
	protected final void fillValues(ArrayList values) {
		values.add(firstAtom.getCoordinates().x);
		values.add(firstAtom.getCoordinates().y);
		values.add(firstAtom.getCoordinates().z);
		
		values.add(secondAtom.getCoordinates().x);
		values.add(secondAtom.getCoordinates().y);
		values.add(secondAtom.getCoordinates().z);
		
		values.add(thirdAtom.getCoordinates().x);
		values.add(thirdAtom.getCoordinates().y);
		values.add(thirdAtom.getCoordinates().z);
		
		values.add(fourthAtom.getCoordinates().x);
		values.add(fourthAtom.getCoordinates().y);
		values.add(fourthAtom.getCoordinates().z);
	}
	
	
	@Override
	public final String getDescription() {
		return "Torsion Measurement";
	}
	
	public final Atom getFirstAtom() {
		return firstAtom;
	}
	
	public final Atom getSecondAtom() {
		return secondAtom;
	}
	
	public final Atom getThirdAtom() {
		return thirdAtom;
	}
	
	public final Atom getFourthAtom() {
		return fourthAtom;
	}
	
	public final void setFirstAtom(Atom firstAtom) {
		this.firstAtom = firstAtom;
		recalculate();
	}
	
	public final void setSecondAtom(Atom secondAtom) {
		this.secondAtom = secondAtom;
		recalculate();
	}
	
	public final void setThirdAtom(Atom thirdAtom) {
		this.thirdAtom = thirdAtom;
		recalculate();
	}
	
	public final void setFourthAtom(Atom fourthAtom) {
		this.fourthAtom = fourthAtom;
		recalculate();
	}
	
	@Override
	public final ExportType getPanel() {
		return ExportType.TORSION_3D;
	}
	
	/**
	 * The copy shares the same four atom objects and receives this instance's settings.
	 */
	private TorsionMeasurement copyMeasurement() {
		var measure = new TorsionMeasurement(this.firstAtom, this.secondAtom, this.thirdAtom, this.fourthAtom);
		this.copySettingsTo(measure);
		return measure;
	}

	@Override
	public final boolean canAccept(AbstractEntity other, ArrayList newAtoms, ArrayList newBonds) {
		if (!(other instanceof TorsionMeasurement))
			return false;

		TorsionMeasurement measure = (TorsionMeasurement) other;
		String atomOne = (String) measure.getFirstAtom().getProperties().get("copy_id");
		String atomTwo = (String) measure.getSecondAtom().getProperties().get("copy_id");
		String atomThree = (String) measure.getThirdAtom().getProperties().get("copy_id");
		String atomFour = (String) measure.getFourthAtom().getProperties().get("copy_id");

		String atomId;
		for (Atom atom : (ArrayList<Atom>) newAtoms) {
			atomId = (String) atom.getProperties().get("copy_id");
			if (atomOne.equals(atomId)) {
				setFirstAtom(atom);
				continue;
			}
			if (atomTwo.equals(atomId)) {
				setSecondAtom(atom);
				continue;
			}
			if (atomThree.equals(atomId)) {
				setThirdAtom(atom);
				continue;
			}
			if (atomFour.equals(atomId))
				setFourthAtom(atom);
		}

		if (firstAtom == null || secondAtom == null || thirdAtom == null || fourthAtom == null)
			return false;

		return true;
	}

	@Override
	public final int countSelected(ArrayList atoms, ArrayList bonds) {
		int count = 0;
		if (atoms.contains(firstAtom))
			count++;
		if (atoms.contains(secondAtom))
			count++;
		if (atoms.contains(thirdAtom))
			count++;
		if (atoms.contains(fourthAtom))
			count++;

		if (count == 4)
			return 2;
		if (count > 0)
			return 1;

		return 0;
	}

	@Override
	public final AbstractEntity copyEntity() {
		return copyMeasurement();
	}

	@Override
	public final ChemEntity copy() {
		return copyMeasurement();
	}

}
