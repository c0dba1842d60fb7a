/*
 * Reversible z-order change for one drawable: apply moves the shape to toIndex in the document's
 * drawable list, restore moves it back to fromIndex, and a null shape makes both do nothing.
 */
package unnamed;

public final class ShapeZOrderAction extends Perspective{

	private final DrawableObject shape;
	private final int fromIndex,
	toIndex;

	@Override
	public final void apply(){
		if(this.shape != null){
			// Because the shape is removed first, toIndex counts positions without it: moving A
			// from 0 to 2 in [A, B, C] gives [B, C, A].
			this.app.getDocument().getDrawables().remove(this.shape);
			this.app.getDocument().getDrawables().add(this.toIndex, this.shape);
		}
	}

	@Override
	public final String describe(){
		return "Sent shape " + (this.toIndex > this.fromIndex ? "forward" : "backward");
	}

	public ShapeZOrderAction(final EditorApp s, final DrawableObject shape, final int fromIndex, final int toIndex){
		super(s);
		this.shape = shape;
		this.fromIndex = fromIndex;
		this.toIndex = toIndex;
	}

	@Override
	public final void restore(){
		if(this.shape != null){
			this.app.getDocument().getDrawables().remove(this.shape);
			this.app.getDocument().getDrawables().add(this.fromIndex, this.shape);
		}
	}

}
