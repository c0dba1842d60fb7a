package unnamed;

/**
 * Points an arrow one way with the arrow keys: right leaves one head at its end, left one at its
 * start. The head already there is kept, or the other end's is moved over; undo puts both back.
 */
public final class ArrowDirectionAction extends Perspective {
	private final ArrowPair arrow;
	private final boolean forward;
	private final Arrow oldHead;
	private final Arrow oldTail;

	public ArrowDirectionAction(EditorApp app, ArrowPair arrow, boolean forward) {
		super(app);
		this.arrow = arrow;
		this.forward = forward;
		this.oldHead = arrow.getHead();
		this.oldTail = arrow.getTail();
	}

	@Override
	public final void apply() {
		if (this.forward) {
			this.arrow.setHead(this.oldHead != null ? this.oldHead : this.oldTail);
			this.arrow.setTail(null);
		} else {
			this.arrow.setTail(this.oldTail != null ? this.oldTail : this.oldHead);
			this.arrow.setHead(null);
		}
	}

	@Override
	public final String describe() {
		return "Pointed arrow " + (this.forward ? "forward" : "backward");
	}

	@Override
	public final void restore() {
		this.arrow.setHead(this.oldHead);
		this.arrow.setTail(this.oldTail);
	}
}
