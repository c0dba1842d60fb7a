/*
 * Shows the straight-line distance between two chemical entities as a line segment, with a text
 * label at its midpoint. Construction and each endpoint setter call recalculate, which passes the
 * line geometry and the label to the base class through updateLines. fillValues supplies the six
 * endpoint coordinates that the base class later compares to detect movement. canAccept rebinds a
 * copied measurement to newly created atoms or bonds by matching their "copy_id" property.
 * copyEntity and copy both build a new instance that shares the same endpoints and settings.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;

public final class DistanceMeasurement extends Measurement {
	private ChemEntity firstPoint;
	private ChemEntity secondPoint;
	
	/**
	 * The superclass constructor has already run, so the decimal setting that recalculate formats
	 * with exists before this call.
	 */
	public DistanceMeasurement(ChemEntity entityFirst, ChemEntity entitySecond) {
		firstPoint = entityFirst;
		secondPoint = entitySecond;
		recalculate();
	}
	
	@Override
	protected final void recalculate() {
		// Either endpoint may be null, for example after a setter. In that case updateLines is not
		// called, so the previous line and label stay as they were.
		if (firstPoint == null || secondPoint == null)
			return;
		
		// Holds six floats: x, y, z of the first endpoint, then of the second. No index list is
		// passed later, so the two vertices form a single segment.
		ArrayList lineVertices = new ArrayList<>(6);
		
		Point3f firstPosition = firstPoint.getPosition();
		lineVertices.add(firstPosition.x);
		lineVertices.add(firstPosition.y);
		lineVertices.add(firstPosition.z);
		
		Point3f secondPosition = secondPoint.getPosition();
		lineVertices.add(secondPosition.x);
		lineVertices.add(secondPosition.y);
		lineVertices.add(secondPosition.z);
		
		// Holds one RGB triple per vertex, with every component zero.
		ArrayList lineColors = new ArrayList<>(6);
		lineColors.add(0.0f);
		lineColors.add(0.0f);
		lineColors.add(0.0f);
		
		lineColors.add(0.0f);
		lineColors.add(0.0f);
		lineColors.add(0.0f);
		
		// The label sits at the midpoint (p1 + p2) / 2. For example, (0,0,0) and (2,4,0) give
		// (1,2,0).
		Point3f labelPosition = new Point3f(firstPosition);
		labelPosition.add(secondPosition);
		labelPosition.scale(0.5f);
		
		String labelText = getDecimalFormat().format(firstPosition.distance(secondPosition)) + Symbols.ANGSTROM_SIGN.getText();
		
		updateLines(lineVertices, lineColors, null, labelPosition, labelText);
	}
	
	@Override
	protected final void fillValues(ArrayList values) {
		Point3f firstPosition = firstPoint.getPosition();
		values.add(firstPosition.x);
		values.add(firstPosition.y);
		values.add(firstPosition.z);
		
		Point3f secondPosition = secondPoint.getPosition();
		values.add(secondPosition.x);
		values.add(secondPosition.y);
		values.add(secondPosition.z);
	}
	
	@Override
	public final String getDescription() {
		return "Distance Measurement";
	}
	
	public final ChemEntity getFirstPoint() {
		return firstPoint;
	}
	
	public final ChemEntity getSecondPoint() {
		return secondPoint;
	}
	
	public final void setFirstPoint(ChemEntity firstPoint) {
		this.firstPoint = firstPoint;
		recalculate();
	}
	
	public final void setSecondPoint(ChemEntity secondPoint) {
		this.secondPoint = secondPoint;
		recalculate();
	}
	
	@Override
	public final ExportType getPanel() {
		return ExportType.DISTANCE_3D;
	}
	
	/**
	 * The copy points at the same endpoint objects. copySettingsTo carries the per-measurement
	 * settings across.
	 */
	private DistanceMeasurement copyMeasurement() {
		var measure = new DistanceMeasurement(this.firstPoint, this.secondPoint);
		this.copySettingsTo(measure);
		return measure;
	}

	@Override
	public final boolean canAccept(AbstractEntity other, ArrayList newAtoms, ArrayList newBonds) {
		if (!(other instanceof DistanceMeasurement))
			return false;

		DistanceMeasurement distance = (DistanceMeasurement) other;
		String firstPointId = (String) distance.getFirstPoint().getProperties().get("copy_id");
		String secondPointId = (String) distance.getSecondPoint().getProperties().get("copy_id");
		String id;

		for (Atom atom : (ArrayList<Atom>) newAtoms) {
			id = (String) atom.getProperties().get("copy_id");
			if (firstPointId.equals(id)) {
				setFirstPoint(atom);
				// Skips the second-id test, so one entity never fills both endpoints.
				continue;
			}
			if (secondPointId.equals(id))
				setSecondPoint(atom);
		}

		for (Bond bond : (ArrayList<Bond>) newBonds) {
			id = (String) bond.getProperties().get("copy_id");
			if (firstPointId.equals(id)) {
				setFirstPoint(bond);
				continue;
			}
			if (secondPointId.equals(id))
				setSecondPoint(bond);
		}

		if (firstPoint == null || secondPoint == null)
			return false;

		return true;
	}

	@Override
	public final int countSelected(ArrayList atoms, ArrayList bonds) {
		int count = 0;

		if (atoms.contains(firstPoint) || bonds.contains(firstPoint))
			count++;

		if (atoms.contains(secondPoint) || bonds.contains(secondPoint))
			count++;

		return count;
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
