package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.vecmath.Point2f;

/**
 * The text tool previews a text item at the cursor and places a text box when the mouse is released.
 */
public final class TextTool2 extends AbstractEditMode
{
	private String text;
	private boolean visible;

	public TextTool2(final EditorApp context)
	{
		super(context);
	}

	@Override
	protected final void onCancel()
	{
		context.getTools().cancel();
	}

	@Override
	protected final void onFinish()
	{
		context.getDocument().getEditState().cursor = null;
		context.getDocument().getEditState().constrainTarget(null, false);
	}

	@Override
	protected final void onKeyPressed(final KeyEvent event)
	{
		context.onUpdate();
	}

	/**
	 * Clears the cursor, which stops paintTool from drawing the preview.
	 */
	@Override
	protected final void onDeactivate()
	{
		context.getDocument().getEditState().cursor = null;
		context.getDocument().getEditState().constrainTarget(null, false);
	}

	@Override
	protected final void onKeyReleased(final KeyEvent event)
	{
		context.onUpdate();
	}

	@Override
	protected final void onMouseDragged(final MouseEvent event)
	{
		// Moves the anchor only after a click has set it; otherwise the drag is ignored.
		if (context.getDocument().getEditState().cursor != null)
		{
			context.getDocument().getEditState().cursor = new Point2f(snapToGrid(event.getX()), snapToGrid(event.getY()));
			context.onUpdate();
		}
	}

	@Override
	protected final void onMouseMoved(final MouseEvent event)
	{
		// The pointer hovers atoms and text labels as with the label tool.
		context.getTools().getAtomTool().onMouseMoved(event);
	}

	@Override
	protected final void onMouseEntered(final MouseEvent event)
	{
		context.getDocument().getEditState().cursor = new Point2f(snapToGrid(event.getX()), snapToGrid(event.getY()));
		context.onUpdate();
	}

	@Override
	protected final void onMouseReleased(final MouseEvent event)
	{
		if (context.getDocument().getEditState().cursor != null)
		{
			context.getDocument().getEditState().cursor = new Point2f(snapToGrid(event.getX()), snapToGrid(event.getY()));

			// Places the target one pixel right of and below the cursor, then clears the primary
			// selection.
			context.getDocument().getEditState().constrainTarget(new Point2f(snapToGrid(event.getX()) + 1, snapToGrid(event.getY()) + 1), false);
			context.getDocument().getEditState().setPrimary(null);
		}
		// A click or drag opens the label of the atom or text label under the pointer, or puts a
		// text box where it is released, as the label tool does, unless an editor is open: then it
		// closes the open editor and applies its text.
		if (!context.getObjectEditor().isEditing())
		{
			onMouseMoved(event);
			context.getTools().getAtomTool().onMouseEntered(event);
		}
		else
			context.getObjectEditor().commitEdit();
	}

	@Override
	protected final void onMousePressed(final MouseEvent event) {}

	/** Puts a new text label at the point and starts editing it. */
	public final void placeAt(final float x, final float y)
	{
		context.getDocument().getEditState().setSecondary(null);
		context.getObjectEditor().startNewTextEdit(x, y);
	}

	public final String getText()
	{
		return text;
	}
	
	public final void setText(final String text)
	{
		this.text = text;
	}
	
	@Override
	protected final void paintTool(final Graphics2D g)
	{
		if (context.getDocument().getEditState().textFormat != null && context.getDocument().getEditState().cursor != null)
		{
			// The outline follows Shift. The key handlers only repaint, so the outline updates
			// while Shift is held.
			context.getDocument().getEditState().textFormat.setDrawBorder(InputHandler.isShiftPressed());
			final float centerX = (float)context.getDocument().getEditState().textFormat.getBounds().getWidth() / 2f;
			final float centerY = (float)context.getDocument().getEditState().textFormat.getBounds().getHeight() / 2f;
			// Centres the text's bounds on the cursor. The second translate undoes the first so
			// later painting uses the original transform.
			g.translate(context.getDocument().getEditState().cursor.x - centerX, context.getDocument().getEditState().cursor.y - centerY);
			context.getDocument().getEditState().textFormat.paintAll(g);
			g.translate(-context.getDocument().getEditState().cursor.x + centerX, -context.getDocument().getEditState().cursor.y + centerY);
		}
	}
	
	public final boolean isVisible()
	{
		return visible;
	}
	
	public final void setVisible(final boolean visible)
	{
		this.visible = visible;
	}
}
