/*
 * Undoable switch of an atom's carbon label, its direction fixed at construction by needsLabel: if
 * true, apply sets mode -1 and clears forcing, else mode 2 and forces it; restore reverses both.
 */
package unnamed;

public final class CarbonLabelToggleAction extends Perspective {
	
	private final DrawableAtom label;
	private final boolean hidden;
	
	public CarbonLabelToggleAction(final EditorApp e, final DrawableAtom label) {
		super(e);
		this.label = label;
		hidden = label.needsLabel();
	}
	
	@Override
	public final void apply() {
		label.setCarbonsViewLabels(hidden ? -1 : 2);
		label.setForceLabel(!hidden);
	}
	
	@Override
	public final String describe() {
		return "" + (hidden ? "Hid" : "Shown") + " carbon label";
	}
	
	@Override
	public final void restore() {
		label.setCarbonsViewLabels(hidden ? 2 : -1);
		label.setForceLabel(hidden);
	}
	
}
