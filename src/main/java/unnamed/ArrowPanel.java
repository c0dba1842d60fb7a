package unnamed;

/**
 * Records the arrow at one end of an arrowed shape while its settings dialog is open: the arrow it
 * had when the dialog opened and the one it has when the dialog is done. Applying puts the new one
 * on the shape; restoring puts the old one back.
 */
public final class ArrowPanel extends Perspective {
	private final ArrowPair shape;
	/** False for the start (head), true for the end (tail). */
	private final boolean end;
	private final Arrow oldArrow;
	private Arrow newArrow;

	public ArrowPanel(EditorApp app, ArrowPair shape, boolean end) {
		super(app);
		this.shape = shape;
		this.end = end;
		this.oldArrow = end ? shape.getTail() : shape.getHead();
		this.newArrow = this.oldArrow;
	}

	public final void setArrow(Arrow arrow) {
		this.newArrow = arrow;
	}

	private void put(Arrow arrow) {
		if (this.end) {
			this.shape.setTail(arrow);
		} else {
			this.shape.setHead(arrow);
		}
	}

	@Override
	public final void apply() {
		put(this.newArrow);
	}

	@Override
	public final void restore() {
		put(this.oldArrow);
	}

	@Override
	public final String describe() {
		return this.end ? "End Arrow" : "Start Arrow";
	}
}
