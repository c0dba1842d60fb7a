/*
 * Turns raw mouse, wheel and key events into view changes and editing shortcuts for the canvas
 * tools. While the tool is active (isTracking), a press records dragStart, dragLast and pressTime.
 * Each drag then rotates or pans the camera from dragStart, a release may hand the whole gesture
 * to the pan/zoom handler as an inertia spin, and the wheel changes the field of view. While
 * inactive, the same events go to the subclass hooks instead. Key presses act on the selection's
 * active object: letters cycle atom symbols, digits set bond types and comma opens a settings
 * dialog. finish clears the shared drag state and stops any spin.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;

/**
 * Base for canvas tools: handles view rotation, panning, zooming and keyboard shortcuts,
 * and hands the remaining events to the subclass.
 */
public abstract class CanvasToolBase extends InputHandler
{
	// nanoseconds per second
	private static final float NANOS_PER_SECOND = (float) Math.pow(10, 9);

	/**
	 * dragStart is the anchor for rotation and panning. mouseDragged resets it to the current
	 * point after each step, so each step applies only the movement since the previous event.
	 */
	protected Point dragStart;
	/**
	 * Set only in mousePressed and read in mouseReleased, so the inertia delta spans the whole
	 * gesture rather than the last step.
	 */
	private Point dragLast;
	/**
	 * active is the only input to isTracking and isActive and is not set in this class; dragged is
	 * set by drags that go to the subclass and cleared on release and in finish.
	 */
	protected boolean active, dragged;
	/**
	 * nanoTime taken when tracking starts in mousePressed; finish sets it to -1.
	 */
	private long pressTime;
	/** The scene the tools work on; there is one. */
	protected final Project project = Project.getInstance();

	protected final Project getProject() {
		return project;
	}

	@Override
	public final void mouseDoubleClicked(final MouseEvent e)
	{
		// Idle tools always advance the view by one tick, other tools only while the view is
		// animating; either way the double click then reaches onMousePressed.
		if (!(this instanceof IdleCanvasTool))
		{
			if (project.getViewHost().isAnimating())
			{
				Project project1 = project;
				project1.getViewHost().tick();
			}
		} else
		{
			project.getViewHost().tick();
		}
		onMousePressed(e);
	}

	@Override
	public final void cancel()
	{
		onCancel();
	}

	@Override
	public final void finish()
	{
		// Resets all gesture state; pressTime of -1 does no harm because mouseReleased only reads
		// it when dragLast is non-null, and dragLast is cleared here too.
		this.dragged = false;
		this.dragStart = null;
		this.dragLast = null;
		this.pressTime = -1;

		// Stops any inertia spin started by mouseReleased, and resets cursors only when a cursor
		// manager exists, before the subclass hook runs.
		project.getViewHost().getPanZoomHandler().stopRendering();
		if(project.getCursors() != null){
			project.getCursors().setCursorAll(CursorManager.DEFAULT_CURSOR);
		}
		
		onFinish();
	};

	/** Redraws the view the tool works in. */
	public final void repaintCanvas()
	{
		project.getViewHost().redraw();
	}

	public final void stopPanZoom()
	{
		project.getViewHost().getPanZoomHandler().stopRendering();
	}

	@Override
	public final void keyReleased(final KeyEvent e)
	{
		// Any key release while an object is active sets the inherited ignoreNextKey flag before
		// the superclass handles the event.
		if (project.getObjects().getSelection().getActiveObject() != null)
		{
			ignoreNextKey = true;
		}
		// A caps lock release repaints only the 40 by 40 pixel region at the view's top-left
		// corner.
		if (e.getKeyCode() == KeyEvent.VK_CAPS_LOCK)
		{
			Project project1 = project;
			project1.getViewHost().repaint(0, 0, 40, 40);
		}
		super.keyReleased(e);
	}

	@Override
	public final void keyPressed(final KeyEvent e)
	{

		final int mask = e.getModifiersEx();
		final boolean alt = (mask & KeyEvent.ALT_DOWN_MASK) != 0;
		final boolean command = (mask & KeyEvent.META_DOWN_MASK) != 0;
		final boolean ctrl = (mask & KeyEvent.CTRL_DOWN_MASK) != 0;
		if (e.getKeyCode() == KeyEvent.VK_CAPS_LOCK)
		{
			project.getViewHost().repaint(0, 0, 40, 40);
		}
		// Holding ctrl or command skips every shortcut below; the event still reaches
		// super.keyPressed at the end.
		if (!ctrl && !command)
		{
			// space switches to the dragger tool with single bonds
			if (!project.getSelectionManager().hasSelection())
			{
				Project project1 = project;
				if (project1.getToolRegistry().getTool() == project.getToolRegistry().getSelector())
				{
					if (e.getKeyCode() == KeyEvent.VK_SPACE)
					{
						Project project2 = project;
						if (project.getObjects().getSelection().getActiveObject() == null)
						{
							Project project3 = project;
							Project project4 = project;
							project.getToolRegistry().setTool(project.getToolRegistry().getDragger());
							project.getHighlights().clear();
							Project project5 = project;
							project.getToolRegistry().getDragger().setEdgeType(BondType.SINGLE);
							ignoreNextKey = true;
						}
					}
				}
			}
			// detect if we care about something selected
			if (project.getObjects().getSelection().getActiveObject() != null)
			{
				// detect if it is an atom
				Renderable current;
				if ((current = project.getObjects().getSelection().getActiveObject()) instanceof Atom)
				{
					final Atom a = (Atom) current;
					// Letter keys with no modifiers cycle through the symbols listed for that
					// letter. index is the current symbol's position plus one, wrapped to 0 at the
					// end: with three symbols and the atom on the third, 2+1=3 equals the size,
					// giving the first; a symbol not in the list gives -1+1=0, also the first.
					if (e.getKeyCode() >= KeyEvent.VK_A && e.getKeyCode() <= KeyEvent.VK_Z && mask == 0)
					{
						final ArrayList<String> symbols = ElementTable.symbolsByKey.get(Character.toLowerCase(e.getKeyChar()));
						if (!symbols.isEmpty())
						{
							int index;
							if ((index = symbols.indexOf(a.getSymbol()) + 1) == symbols.size())
							{
								index = 0;
							}
							final String symbol = symbols.get(index);
							// Nothing is applied or recorded when the cycle lands on the same
							// symbol, as with a one-entry list.
							if (!a.getSymbol().equals(symbol))
							{
								final ChangeAtomSymbolAction cee = new ChangeAtomSymbolAction(project, a, symbol);
								cee.apply();
								project.getHistory().pushState(cee, true);
								project.markChanged();
								project.refresh();
							}
						}
					} else if (e.getKeyCode() == KeyEvent.VK_COMMA)
					{
						new AtomSettingsDialog(project, a);
					}
				} else if (current instanceof Bond)
				{
					final Bond b = (Bond) current;
					// Digits with no modifiers, or with alt held, set the bond type: 0 gives ZERO,
					// 1 gives SINGLE or HALF_SINGLE with alt, 2 and 3 give DOUBLE and TRIPLE, and
					// 4 to 9 fall to the default and keep SINGLE.
					if (e.getKeyCode() >= KeyEvent.VK_0 && e.getKeyCode() <= KeyEvent.VK_9 && (mask == 0 || alt))
					{
						BondType type = BondType.SINGLE;
						switch (e.getKeyCode())
						{
							case KeyEvent.VK_0:
								type = BondType.ZERO;
								break;
							case KeyEvent.VK_1:
								type = alt ? BondType.HALF_SINGLE : BondType.SINGLE;
								break;
							case KeyEvent.VK_2:
								type = BondType.DOUBLE;
								break;
							case KeyEvent.VK_3:
								type = BondType.TRIPLE;
								break;
							default:
								break;
						}
						// An unchanged type creates no action and no undo entry.
						if (type != b.getBondOrder())
						{
							final SetBondTypeAction cbte = new SetBondTypeAction(project, b, type);
							cbte.apply();
							project.markChanged();
							project.getHistory().pushState(cbte, true);
							project.refresh();
						}
					} else if (e.getKeyCode() == KeyEvent.VK_COMMA)
					{
						new BondSettingsDialog(project, b);
					}
				} else if (current instanceof AbstractEntity)
				{
					final AbstractEntity p = (AbstractEntity) current;
					if (e.getKeyCode() == KeyEvent.VK_COMMA)
					{
						new SettingsDialog(project, p);
					}
				}
			}
			// Checked for every kind of active object, and also when nothing is active.
			if (e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
			{
				Project project1 = project;
				project1.getToolRegistry().getDeleter().deleteSelectionOrActive(false);
				ignoreNextKey = true;
			} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			{
				onDeactivate();
				project.refresh();
			}
		}
		super.keyPressed(e);
	}

	@Override
	public final void mouseDragged(final MouseEvent e)
	{
		if (isTracking())
		{
			// dragStart is null after a release or finish, so a drag that did not begin with a
			// tracked press does nothing.
			if(this.dragStart != null){
				if (e.isAltDown())
				{
					// Alt pans the eye instead of rotating; y is negated because screen y grows
					// downward.
					final float xDiff = (e.getPoint().x - this.dragStart.x);
					final float yDiff = -(e.getPoint().y - this.dragStart.y);

					final CameraSettings vs = project.getViewHost().getCamera();
					// h is the focal length in pixels (half the height over the tangent of half
					// the field of view, since fov/360*PI is half the angle in radians), and d =
					// near plane / h turns pixels into eye movement at the near plane. With height
					// 600, fov 90 and near 1, h = 300 and a 30 pixel drag moves the eye 0.1.
					float h, d = vs.getNearPlane() / (h = project.getViewHost().getHeight() / 2.0f / (float) Math
							.tan(vs.getFieldOfView() / 360 * Math.PI));
					vs.getEye().x += xDiff * d;
					vs.getEye().y += yDiff * d;
				} else
				{
					float x, y;
					final Matrix tr;
					if (Preferences.rotationsUseQuarternians.value)
					{
						final int px = project.getViewHost().getWidth() / 2;
						final int py = project.getViewHost().getHeight() / 2;
						tr = Matrices.trackball(px, py, this.dragStart, (e.getPoint()),
								project.getViewHost().getWidth() / 8 / SettingsRegistry.transformRotateMod.value);
					} else
					{
						// Per-axis rotation scales each delta by the view size: with width 800 and
						// transformRotateMod 1, a 100 pixel drag to the right gives x = -100/800*8
						// = -1.
						x = e.getPoint().x - (float) this.dragStart.x;
						y = e.getPoint().y - (float) this.dragStart.y;
						x = -x / (float) project.getViewHost().getWidth() * 8 * SettingsRegistry.transformRotateMod.value;
						y = -y / (float) project.getViewHost().getHeight() * 8 * SettingsRegistry.transformRotateMod.value;
						tr = Matrices.rotate(x, y);
					}
					// Each step's matrix is multiplied onto the current model-view, so the steps
					// of one drag accumulate.
					project.getViewHost().getCamera().setModelView(
							tr.multiply(project.getViewHost().getCamera().getModelView()));
				}
				this.dragStart = e.getPoint();
				Project project1 = project;
				// The view has moved, so the cached pick image is cleared before the refresh.
				project1.getViewHost().getEffects().clearPickImage();
				Project project2 = project;
				project2.refresh();
			}
		} else
		{
			this.dragged = true;
			onMouseDragged(e);
		}
	}

	@Override
	public final void mouseHovered(final MouseEvent e)
	{
		if (!isTracking())
		{
			onMouseMoved(e);
		}
	}

	@Override
	public final void mousePressed(final MouseEvent e)
	{
		project.getViewHost().getPanZoomHandler().stopRendering();
		// While tracking, this records anchor, last point and start time, which the inertia in
		// mouseReleased needs.
		if (isTracking())
		{
			this.dragStart = e.getPoint();
			this.dragLast = e.getPoint();
			this.pressTime = System.nanoTime();
		} else
		{
			onMouseEntered(e);
		}
	}

	@Override
	public final void mouseReleased(final MouseEvent e)
	{
		if (isTracking())
		{
			// physics system for rotations, if user presses down, stops it
			if (SettingsRegistry.inertia.value && this.dragLast != null)
			{
				// Gesture length in seconds, for example 200,000,000 ns / 10^9 = 0.2 s, which must
				// be under inertiaCutoff; alt releases are excluded because alt drags pan rather
				// than rotate.
				final long timeDiff = System.nanoTime() - this.pressTime;
				final float time = timeDiff / NANOS_PER_SECOND;
				if (time < SettingsRegistry.inertiaCutoff.value && !e.isAltDown())
				{
					final float xDiff = e.getPoint().x - this.dragLast.x;
					final float yDiff = e.getPoint().y - this.dragLast.y;
					// only longer, quick drags, will count
					if (Math.abs(xDiff) > 2 && Math.abs(yDiff) > 2)
					{
						float x = -xDiff;
						float y = -yDiff;
						x = x / (float) project.getViewHost().getWidth() * 8 * SettingsRegistry.transformRotateMod.value;
						y = y / (float) project.getViewHost().getHeight() * 8 * SettingsRegistry.transformRotateMod.value;
						// drag receives the vertical amount first. The scaling matches the
						// rotation in mouseDragged.
						project.getViewHost().getPanZoomHandler().setViewport(y, x, this.dragLast, e.getPoint());
						project.getViewHost().getPanZoomHandler().resumeRendering();
					}
				}
			}
			// Clearing the anchor makes mouseDragged do nothing until tracking restarts in
			// mousePressed.
			this.dragStart = null;
			this.dragLast = null;
		} else
		{
			onMouseReleased(e);
		}
		// Cleared on every release, tracked or not.
		this.dragged = false;
	}

	@Override
	protected final void onMouseWheel(final MouseWheelEvent e)
	{
		if (isTracking())
		{
			// Each scroll unit changes the field of view by one, positive units reducing it unless
			// the zoom is inverted. The result is clamped to 0.1..179.9, so from 45 with 3 units
			// the field of view becomes 42.
			int rotation = e.getUnitsToScroll();
			if (SettingsRegistry.transformInvertZoom.value)
			{
				rotation = -rotation;
			}
			final CameraSettings vs = project.getViewHost().getCamera();
			float f = vs.getFieldOfView() - rotation;
			vs.setFieldOfView(f < 0.1f ? 0.1f : f > 179.9f ? 179.9f : f);
			Project project1 = project;
			project1.getViewHost().redraw();
		}
	}

	@Override
	public final void mouseMoved(final MouseEvent e)
	{
		// Moves are forwarded to the hover handler whether or not the tool is tracking.
		mouseHovered(e);
	}

	/**
	 * Picks the object under the mouse and makes it the current selection.
	 */
	protected final void selectAt(final MouseEvent e, final boolean ctrl, final boolean shift, final boolean leftClick)
	{
		final Renderable old = project.getObjects().getSelection().getActiveObject();
		final Renderable sel = project.getViewHost().getEffects().pick(e.getPoint(), ctrl, shift, leftClick);
		// When nothing was active and nothing was picked, the selection, the menu state and the
		// view are left untouched.
		if (old != null || sel != null)
		{
			project.getObjects().getSelection().setActiveObject(sel);
			Project project1 = project;
			Project project2 = project;
			project.getViewHost().updateMenuState();
			project.refresh();
		}
	}

	public final boolean isActive()
	{
		return this.active;
	}

	private boolean isTracking()
	{
		return this.active;
	}
}
