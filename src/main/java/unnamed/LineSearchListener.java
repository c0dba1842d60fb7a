/*
 * For each slider change it sets the coordinates to start minus stepSize times direction, writes
 * them back to the structure, and shows the new energy. Because each position is computed from the
 * fixed start and not from the last one, moving the slider back returns to an earlier point.
 */
package unnamed;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class LineSearchListener implements ChangeListener {
	private Uff lineSearch;
	private Matrix startDirection;
	private Matrix direction;
	private FloatSetting stepSize;
	private JLabel valueLabel;
	private LineSearchAction owner;

	LineSearchListener(LineSearchAction owner, Uff forceField, Matrix startCoordinates, Matrix direction, FloatSetting stepSize,
			JLabel valueLabel) {
		this.owner = owner;
		lineSearch = forceField;
		startDirection = startCoordinates;
		this.direction = direction;
		this.stepSize = stepSize;
		this.valueLabel = valueLabel;
	}

	@Override
	public final void stateChanged(ChangeEvent changeEvent) {
		// With a step of 0.1, a coordinate whose gradient entry is 2.0 moves by -0.2, downhill
		// from the start.
		lineSearch.assignCoordinates(startDirection.add(direction.scale(-stepSize.value)));
		lineSearch.writeBack();
		double energy = lineSearch.evaluate(true, false, false)[0];
		valueLabel.setText(Double.toString(energy));
		owner.sessionHost.showDisplay();
	}
}
