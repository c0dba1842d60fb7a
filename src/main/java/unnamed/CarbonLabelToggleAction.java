package unnamed;

public final class CarbonLabelToggleAction extends Perspective {
	
	private final Atom3 label;
	private final boolean hidden;
	
	public CarbonLabelToggleAction(final EditorApp e, final Atom3 label) {
		super(e);
		this.label = label;
		// The hidden state is captured once. apply inverts it and restore writes it back, so
		// repeating either gives the same result.
		hidden = label.isLabelHidden();
	}
	
	@Override
	public final void apply() {
		label.setLabelMode(hidden ? -1 : 2);
		label.setLabelHidden(!hidden);
	}
	
	@Override
	public final String describe() {
		return "" + (hidden ? "Hid" : "Shown") + " carbon label";
	}
	
	@Override
	public final void restore() {
		label.setLabelMode(hidden ? 2 : -1);
		label.setLabelHidden(hidden);
	}
	
}
