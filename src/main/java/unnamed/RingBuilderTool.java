/*
 * Previews tubes or prisms sized by the rectangle between the anchor set on mouse entry and the
 * target set while dragging, and adds them to the document. paintTool derives the shape parameters
 * from that rectangle and, through buildChain or the prism branch, rebuilds the highlighted
 * preview only when they change, caching them in the index fields. Release builds the final
 * molecule from the cached values and adds it as one undoable action, then resets all state. A
 * held digit key fixes the ring size, and Shift switches the default zigzag tubes to armchair
 * tubes.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.vecmath.Point2f;
import javax.vecmath.Vector2d;

/**
 * The ring builder tool previews tubes and prisms sized by the dragged area and adds them to the document.
 */
public final class RingBuilderTool extends AbstractEditMode
{
	/**
	 * The preview is built from the generator created with true, and the molecule added on release
	 * from the one created with false.
	 */
	private static final TubeGenerator chiralTemplates = new TubeGenerator(true);
	private static final TubeGenerator achiralTemplates = new TubeGenerator(false);
	
	/**
	 * ringSize is -1 unless a digit key is held. The other three cache the last preview's
	 * parameters and are -1 after a reset; no computed value equals -1, so the first paint after a
	 * reset always rebuilds.
	 */
	private int ringSize, firstIndex, secondIndex, repeatCount;
	/**
	 * Set when the drag goes upward; release flips the built tube the same way the preview was
	 * flipped.
	 */
	private boolean mirrored;
	private String label;
	private DrawableMolecule preview;
	/**
	 * Holds one of the ShapeKind constants, as given to setShape.
	 */
	private int shapeType = ShapeKind.TUBE;
	
	public RingBuilderTool(final EditorApp context)
	{
		super(context);
		ringSize = -1;
	}
	
	@Override
	protected final void onCancel()
	{
		context.getTools().cancel();
	}

	@Override
	protected final void onFinish()
	{
		firstIndex = -1;
		secondIndex = -1;
		repeatCount = -1;
		preview = null;
		label = null;
		context.getDocument().getEditState().cursor = null;
		context.getDocument().getEditState().constrainTarget(null, false);
	}
	
	@Override
	protected final void onMouseDragged(final MouseEvent event)
	{
		// Only the target moves while dragging; the anchor stays where the mouse entered.
		context.getDocument().getEditState().constrainTarget(new Point2f(snapToGrid(event.getX()), snapToGrid(event.getY())), false);
		context.onUpdate();
	}
	
	@Override
	protected final void onMouseMoved(final MouseEvent event) {}
	
	@Override
	protected final void onMouseEntered(final MouseEvent event)
	{
		context.getDocument().getEditState().cursor = new Point2f(snapToGrid(event.getX()), snapToGrid(event.getY()));
		context.onUpdate();
	}
	
	@Override
	protected final void onMouseReleased(final MouseEvent event)
	{
		// Without a drag no preview exists and nothing is added, but the state is still reset
		// below.
		if (preview != null)
		{
			DrawableMolecule ring = null;
			
			switch (shapeType)
			{
			case ShapeKind.TUBE:
				// Rebuilt from the indices cached by the last preview, so the added tube matches
				// what was shown.
				ring = (DrawableMolecule)achiralTemplates.buildTube(firstIndex, secondIndex, repeatCount);
				if (mirrored)
				{
					for (final DrawableAtom atom : (ArrayList<DrawableAtom>) ring.getAtoms())
					{
						// Negating y mirrors the tube about the x axis, as buildChain does for the
						// preview.
						atom.getCoordinates().y = -atom.getCoordinates().y;
					}
				}

				ring.setPosition(context.getDocument().getEditState().cursor.x, context.getDocument().getEditState().cursor.y);
				break;
			case ShapeKind.PRISM:
				ring = StructureEditor.createPrism(firstIndex);
				// Shifts left by the circumradius of a regular ring with side L, L/(2 sin(π/n));
				// for n = 6 that is exactly L. The preview uses the same offset.
				ring.setPosition(context.getDocument().getEditState().cursor.x - (float)(Preferences.bondsLength.value / 2f / Math.sin(Math.PI / (double)firstIndex)), context.getDocument().getEditState().cursor.y);
				break;
			}
			
			if (ring != null)
			{
				final ArrayList<DrawableMolecule> add = new ArrayList<DrawableMolecule>(1);
				add.add(ring);
				final AddMoleculesAction action = new AddMoleculesAction(context, add);
				action.setName("Built " + label);
				action.apply();
				context.getUndoRedoController().pushState(action, true);
				context.markChanged();
			}
		}
		
		onDeactivate();
		context.onUpdate();
	}

	@Override
	protected final void onMousePressed(final MouseEvent event) {}
	
	@Override
	protected final void onKeyPressed(final KeyEvent event)
	{
		// Digits 1 to 9 give that size and 0 gives 10, so a held digit never yields 0.
		if (event.getKeyCode() >= KeyEvent.VK_0 && event.getKeyCode() <= KeyEvent.VK_9)
		{
			ignoreNextKey = true;
			
			int ring = event.getKeyCode() - KeyEvent.VK_0;
			if (ring == 0) ring = 10;
			
			// Repaints only when the size changes, so a repeated press of the same digit does
			// nothing.
			if (ringSize != ring)
			{
				ringSize = ring;
				context.onUpdate();
			}
		}
		
		// paintTool reads the Shift state when choosing a tube kind, so pressing or releasing it
		// forces a repaint.
		if (event.getKeyCode() == KeyEvent.VK_SHIFT) context.onUpdate();
	}
	
	@Override
	protected final void onDeactivate()
	{
		firstIndex = -1;
		secondIndex = -1;
		repeatCount = -1;
		preview = null;
		label = null;
		context.getDocument().getEditState().cursor = null;
		context.getDocument().getEditState().constrainTarget(null, false);
	}
	
	@Override
	protected final void onKeyReleased(final KeyEvent event)
	{
		// Releasing any digit clears the ring size, even if another digit is still held.
		if (ringSize != -1 && event.getKeyCode() >= KeyEvent.VK_0 && event.getKeyCode() <= KeyEvent.VK_9)
		{
			ringSize = -1;
			context.onUpdate();
		}
		
		if (event.getKeyCode() == KeyEvent.VK_SHIFT) context.onUpdate();
	}
	
	@Override
	protected final void paintTool(final Graphics2D g)
	{
		if (context.getDocument().getEditState().cursor != null)
		{
			if (context.getDocument().getEditState().target != null)
			{
				boolean achiral = true;
				
				final float w = Math.abs(context.getDocument().getEditState().target.x - context.getDocument().getEditState().cursor.x); // width
				final float h = Math.abs(context.getDocument().getEditState().target.y - context.getDocument().getEditState().cursor.y); // height
				final boolean inverted = context.getDocument().getEditState().target.y < context.getDocument().getEditState().cursor.y; // inverted

				switch (shapeType)
				{
				case ShapeKind.TUBE:
					
					if (ringSize != -1) // chiral tubes; the circumference grows until the tube diameter reaches the dragged width
					{
						// Starts at 2 for ring size 1 or 2 and at 3 otherwise.
						int initialCircumference = ringSize < 3 && ringSize != 0 ? 2 : 3;
						
						while (TubeGenerator.diameter(initialCircumference + 1, ringSize, Preferences.bondsLength.value) < w) initialCircumference++;
						
						// When the grown value equals the ring size, the pair would be (n,n), so
						// the armchair branch below handles it with radius ringSize.
						if (initialCircumference != ringSize)
						{
							achiral = false;
							final Vector2d[] lattice = TubeGenerator.latticeVectors(Preferences.bondsLength.value);
							final Vector2d translation = TubeGenerator.translationVector(initialCircumference, ringSize, lattice, null);
							// Length is how many translation vectors fit in the dragged height, at
							// least 1; shift 0 makes the label show this number.
							final int height = Math.max(1, (int)Math.floor((double)h / translation.length()));
							buildChain(initialCircumference, ringSize, height, inverted, "Chiral", 0);
						}
					}
					
					if (achiral)
					{
						if (!isShiftPressed() && ringSize == -1) // zigzags
						{
							// Example: w = 2.79·L gives n = 10 and h = 4.5·L gives length 3,
							// labelled h=2 because shift is 1; both values are at least 2.
							final int height = Math.max(2, (int)Math.ceil(h / (Preferences.bondsLength.value * 1.5)));
							buildChain(Math.max(2, (int)Math.round(w / Preferences.bondsLength.value / 0.279)), 0, height, inverted, "Zigzag", 1);
						}
						else // armchairs
						{
							// Example with no digit held: w = 2.79·L gives round(sqrt(100/3)) =
							// round(5.77) = 6, so a (6,6) tube; length is the height over L·√3/2,
							// at least 3, and is labelled less 2.
							final double armchairTranslationLength = Preferences.bondsLength.value / 2 * Math.sqrt(3);
							final int armchairRadius = ringSize == -1 ? Math.max(2, (int)Math.round(Math.sqrt(Math.pow(w / Preferences.bondsLength.value / 0.279, 2) / 3)) ) : ringSize;
							buildChain(armchairRadius, armchairRadius, Math.max(3, (int)Math.ceil(h / armchairTranslationLength)), inverted, "Armchair", 2);
						}
					}
					
					break;
				case ShapeKind.PRISM:
					// Solves L/(2 sin(π/n)) = w for n. Example: w = L gives asin(0.5) = π/6, so n
					// = 6. When w < L/2 the asin argument exceeds 1, the result is NaN, Math.round
					// gives 0 and the size falls back to 3.
					final int ring = Math.max(3, (int)Math.round(Math.PI / Math.asin(Preferences.bondsLength.value / (w * 2))));
					
					// Rebuilds only when the size changes; repaints at the same size reuse the
					// preview.
					if (firstIndex != ring)
					{
						firstIndex = ring;
						preview = StructureEditor.createPrism(ring);
						label = "Prism " + Integer.toString(ring);
						for (final DrawableAtom atom : (ArrayList<DrawableAtom>) preview.getAtoms())
						{
							atom.setHighlighted(true);
						}
						for (final DrawableBond bond : (ArrayList<DrawableBond>) preview.getBonds())
						{
							bond.setHighlighted(true);
						}
						preview.setPosition(context.getDocument().getEditState().cursor.x - (float)(Preferences.bondsLength.value / 2f / Math.sin(Math.PI / (double)ring)), context.getDocument().getEditState().cursor.y);
					}
					
					break;
				}
				
				// The preview field survives between paints, so it is drawn here even when this
				// paint did not rebuild it.
				if (preview != null) preview.paint(g);
			}
		}
	}
	
	/**
	 * Rebuilds the preview and caches the values only when the indices, length or flip change. The
	 * label reads like "(10,0) Zigzag h=2" for height 10, radius 0, length 3 and shift 1.
	 */
	private void buildChain(final int height, final int radius, final int length, final boolean inverted, final String name, final int shift)
	{
		if (firstIndex != height || secondIndex != radius || repeatCount != length || mirrored != inverted)
		{
			firstIndex = height;
			secondIndex = radius;
			repeatCount = length;
			mirrored = inverted;
			preview = (DrawableMolecule)chiralTemplates.buildTube(height, radius, length);
			final StringBuilder build = new StringBuilder();
			build.append('(');
			build.append(firstIndex);
			build.append(',');
			build.append(secondIndex);
			build.append(") ");
			build.append(name);
			build.append(" h=");
			build.append(length - shift);
			label = build.toString();
			
			for (final DrawableAtom atom : (ArrayList<DrawableAtom>) preview.getAtoms())
			{
				// Flips y before setPosition, matching the flip applied on release.
				if (inverted) atom.getCoordinates().y = -atom.getCoordinates().y;
				atom.setHighlighted(true);
			}
			for (final DrawableBond bond : (ArrayList<DrawableBond>) preview.getBonds())
			{
				bond.setHighlighted(true);
			}
			preview.setPosition(context.getDocument().getEditState().cursor.x, context.getDocument().getEditState().cursor.y);
		}
	}
	
	public final void setShape(final int shape)
	{
		shapeType = shape;
	}
	
	public final String getLabel()
	{
		// Null before any preview exists and after each reset.
		return label;
	}
}
