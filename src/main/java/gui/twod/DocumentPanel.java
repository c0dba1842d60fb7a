/*
 * Routes key, mouse and wheel input from the document surface and its page panels to the editor's
 * active tool, and sizes the surface and every page panel from the page preferences and the zoom
 * scale. The suspended flag makes the drag, move and press handlers stop short of the tool until
 * the next release clears it. The pressed flag, set by a press and cleared by a release, lets
 * mouseExited tell a hover exit from a moved selection leaving the pages, which it turns into a
 * copy drag-and-drop. Alt with the wheel zooms; a plain wheel scrolls.
 */
package gui.twod;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.vecmath.Point2f;

import unnamed.AppLifecycle;
import unnamed.Bounds;
import unnamed.DragSourceHandler;
import unnamed.EditorApp;
import unnamed.FocusWindows;
import unnamed.GeometryUtil;
import unnamed.InputHandler;
import unnamed.Perspective;
import unnamed.PolylineTool;
import unnamed.Preferences;
import unnamed.Project;
import unnamed.SelectTool4;
import unnamed.SwingUtil;
import unnamed.ToolState;
import unnamed.TriggerDragGestureEvent;

public final class DocumentPanel extends JPanel implements KeyListener, MouseListener, MouseMotionListener, MouseWheelListener {

	private final EditorApp editor;
	/**
	 * Raw list of CanvasPanel objects; getPages hands out this same list, so it is filled from
	 * outside, and every loop here casts its entries.
	 */
	private final ArrayList pages = new ArrayList();
	private boolean pressed;
	private final DragSourceHandler dragHandler;
	private final DragGestureRecognizer dragRecognizer;
	private boolean suspended = false;

	/**
	 * Starts at the unscaled page size from the preferences. Focus traversal keys are turned off
	 * so Tab arrives as a key event and reaches the active tool.
	 */
	public DocumentPanel(EditorApp editor) {
		this.editor = editor;
		setPreferredSize(new Dimension(Preferences.pageWidth.value, Preferences.pageHeight.value));
		setLayout(null);
		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseWheelListener(this);
		addKeyListener(this);
		setFocusTraversalKeysEnabled(false);
		dragHandler = new DragSourceHandler(editor);
		dragRecognizer = DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY, dragHandler);
	}
	
	/**
	 * Applies one size as minimum, maximum and preferred to this panel and every page, so no
	 * layout can stretch them. With updatePrefs the unscaled values are stored; with adjust they
	 * are multiplied by the scale, e.g. 500 by 700 at scale 1.5 gives 750 by 1050.
	 */
	public final void resizePages(int pageWidth, int pageHeight, boolean updatePrefs, boolean adjust) {
		if (updatePrefs) {
			Preferences.pageWidth.value = pageWidth;
			Preferences.pageHeight.value = pageHeight;
		}
		Dimension dim = new Dimension(pageWidth, pageHeight);
		if (adjust) {
			dim = new Dimension((int) Math.round(pageWidth * Preferences.scale.value), (int) Math.round(pageHeight * Preferences.scale.value));
		}
		setMinimumSize(dim);
		setMaximumSize(dim);
		setPreferredSize(dim);
		for (Iterator iterator = pages.iterator(); iterator.hasNext();) {
			CanvasPanel pagePanel = (CanvasPanel) iterator.next();
			pagePanel.setMinimumSize(dim);
			pagePanel.setMaximumSize(dim);
			pagePanel.setPreferredSize(dim);
		}
		editor.getWindows().getCanvas().revalidate();
	}
	
	/**
	 * Checks this panel first, then returns the first page holding the pointer, or null when the
	 * pointer is over none of them.
	 */
	public final JComponent getHoveredComponent() {
		if (getMousePosition() != null) {
			return this;
		}
		for (Iterator iterator = pages.iterator(); iterator.hasNext();) {
			CanvasPanel pagePanel = (CanvasPanel) iterator.next();
			if (pagePanel.getMousePosition() != null) {
				return pagePanel;
			}
		}
		return null;
	}

	/**
	 * Pages are counted row by row, then shifted down by one: with 3 columns, row 1 and column 2
	 * give index 4. Null is returned once the index reaches the list size.
	 */
	public final CanvasPanel getPage(int row, int column) {
		int index = (row * Preferences.pageColumnCount.value + column) - 1;
		if (index < pages.size()) {
			return (CanvasPanel) pages.get(index);
		} else {
			return null;
		}
	}
	
	public final void keyPressed(KeyEvent e) {
		editor.getTools().getActiveTool().keyPressed(e);
	}
	
	public final void keyReleased(KeyEvent e) {
		editor.getTools().getActiveTool().keyReleased(e);
	}
	
	public final void keyTyped(KeyEvent e) {
		
	}
	
	public final void mouseClicked(MouseEvent e) {
		
	}
	
	/**
	 * Events from other sources are dropped. While the pointer is still over the source, or
	 * drag-out is off, the view follows the pointer and the tool gets the drag; auto-scroll is
	 * skipped only when the select tool is active and pressed. Otherwise the event is handled as
	 * an exit, which may start a drag-out.
	 */
	public final void mouseDragged(MouseEvent e) {
		if (suspended) {
			return;
		}
		if (e.getSource() instanceof DocumentPanel || e.getSource() instanceof CanvasPanel) {
			if (((JComponent) e.getSource()).getMousePosition() != null || !editor.getSettings().isDragOutEnabled()) {
				if (!(editor.getTools().getActiveTool() instanceof SelectTool4) || !editor.getTools().getSelectTool().isPressed()) {
					scrollRectToVisible(new Rectangle(e.getX(), e.getY(), 1, 1));
				}
				editor.getTools().getActiveTool().mouseDragged(e);
			} else {
				mouseExited(e);
			}
		}
	}
	
	public final void mouseEntered(MouseEvent e) {
		
	}
	
	/**
	 * Without a press, the exit is passed on as a move and the view refreshed so hover feedback
	 * clears. With a press it acts only while the select tool is moving a selection and the
	 * pointer is over no page.
	 */
	public final void mouseExited(MouseEvent e) {
		if (!pressed) {
			editor.getTools().getActiveTool().mouseMoved(e);
			editor.onUpdate();
		} else if (editor.getUndoManager().hasSelection() && editor.getTools().getActiveTool() == editor.getTools().getSelectTool() && editor.getTools().getSelectTool().isPressed() && editor.getTools().getSelectTool().getMode() == ToolState.MOVE && getHoveredComponent() == null) {
			// Span of the whole page grid plus 5 px per page: width 600 with 2 columns gives 1210,
			// so x is checked against 0 and 1204. Leaving that span, or the source while drag-out
			// is on, starts the export.
			int width = getWidth() * Preferences.pageColumnCount.value + (5 * Preferences.pageColumnCount.value);
			int height = getHeight() * Preferences.pageRowCount.value + (5 * Preferences.pageRowCount.value);
			if (!GeometryUtil.isInRange(e.getPoint().x, 0, width - 6) || !GeometryUtil.isInRange(e.getPoint().y, 0, height - 6) || (((JComponent) e.getSource()).getMousePosition() == null && editor.getSettings().isDragOutEnabled())) {
				// The final drag and release finish the move; the top undo entry is then popped
				// and restored as a Perspective, putting the document back before the copy drag
				// begins.
				editor.getTools().getActiveTool().mouseDragged(e);
				mouseReleased(e);
				((Perspective) editor.getUndoRedoController().getUndoStack().pop()).restore();
				DocumentPanel d = editor.getWindows().getDocumentPanel();
				d.dragHandler.setDragEnabled(false);
				ArrayList events = new ArrayList(1);
				events.add(e);
				d.editor.getUndoManager().refreshSelection();
				Point2f location = d.editor.getUndoManager().getSelectionCenter();
				d.dragHandler.dragGestureRecognized(new TriggerDragGestureEvent(d.dragRecognizer, DnDConstants.ACTION_COPY, new Point(Math.round(location.x), Math.round(location.y)), events, e));
				d.dragHandler.setDragEnabled(true);
				editor.getTools().setActiveTool(editor.getTools().getActiveTool());
				editor.onUpdate();
			}
		}
	}
	
	/**
	 * The running maximum starts at this panel's own visible area, so a page wins only if more of
	 * it shows than of the surface; otherwise null. With the surface showing 800 by 600, a page
	 * showing 900 by 600 is chosen; ties keep the earlier page.
	 */
	public final CanvasPanel getMostVisiblePage() {
		CanvasPanel page = null;
		Rectangle mainRect = getVisibleRect();
		float maxArea = (float) (mainRect.getWidth() * mainRect.getHeight());
		for (Iterator iterator = pages.iterator(); iterator.hasNext();) {
			CanvasPanel subPage = (CanvasPanel) iterator.next();
			Rectangle r = subPage.getVisibleRect();
			if (r == null) {
				continue;
			}
			float area = (float) (r.getWidth() * r.getHeight());
			if (area > maxArea) {
				maxArea = area;
				page = subPage;
			}
		}
		return page;
	}

	/**
	 * Focus is pulled in on hover only when no object edit runs, the main frame is missing or
	 * unfocused, and FocusWindows.focused is set. This runs even while suspended.
	 */
	public final void mouseMoved(MouseEvent e) {
		if (!hasFocus() && !editor.getObjectEditor().isEditing()) {
			AppLifecycle lifecycle = Project.getInstance();
			if (lifecycle.getMainWindow() == null || lifecycle.getMainWindow().getFrame() == null || !lifecycle.getMainWindow().getFrame().isFocused()) {
				if (FocusWindows.focused) {
					requestFocus();
				}
			}
		}
		if (suspended) {
			return;
		}
		if (e.getSource() instanceof DocumentPanel || e.getSource() instanceof CanvasPanel) {
			editor.getTools().getActiveTool().mouseMoved(e);
		}
	}
	
	/**
	 * Focus is requested before the suspended check. A popup trigger opens the popup instead of
	 * reaching the tool, and a double click counts as one only for the polyline and select tools.
	 * pressed is set for popups too.
	 */
	public final void mousePressed(MouseEvent e) {
		if (!hasFocus() && !editor.getObjectEditor().isEditing()) {
			requestFocus();
		}
		if (suspended) {
			return;
		}
		if (e.getSource() instanceof DocumentPanel || e.getSource() instanceof CanvasPanel) {		
			if (SwingUtil.isPopupTrigger(e)) {
				editor.getTools().showPopup(e);
			} else {
				if (e.getClickCount() == 2 && (editor.getTools().getActiveTool() instanceof PolylineTool || editor.getTools().getActiveTool() == editor.getTools().getSelectTool())) {
					editor.getTools().getActiveTool().mouseDoubleClicked(e);
				} else {
					editor.getTools().getActiveTool().mousePressed(e);
				}
			}
			pressed = true;
		}
	}
	
	public final void mouseReleased(MouseEvent e) {
		suspended = false;
		if (e.getSource() instanceof DocumentPanel || e.getSource() instanceof CanvasPanel) {
			editor.getTools().getActiveTool().mouseReleased(e);
		}
		pressed = false;
	}

	public final void paintComponent(Graphics g) {
		super.paintComponent(g);
		editor.getServices().getAtomOperations().paint(g, null);
		if (editor.getObjectEditor().getLabelEditor() != null && editor.getObjectEditor().getLabelEditor().isShowing() && editor.getObjectEditor().getLabelEditor().getParent() == this) {
			editor.getObjectEditor().getLabelEditor().paintShadow(g);
		}
	}
	
	/**
	 * Passes already scaled sizes with adjust off so the scale is not applied twice, and with
	 * updatePrefs off so the preferences keep the unscaled size.
	 */
	public final void applyScale() {
		resizePages((int) Math.round(Preferences.pageWidth.value * Preferences.scale.value), (int) Math.round(Preferences.pageHeight.value * Preferences.scale.value), false, false);
	}

	public final void scrollToSelection() {
		if (editor.getDocument() == null) {
			return;
		}
		Rectangle current = getVisibleRect();
		Point2f centroid = null;
		if (editor.getUndoManager().hasSelection()) {
			if (editor.getUndoManager().getSelectionBounds() != null) {
				centroid = new Point2f((float) editor.getUndoManager().getSelectionBounds().getCenterX(), (float) editor.getUndoManager().getSelectionBounds().getCenterY());
			} else if (editor.getUndoManager().getHighlightBounds() != null) {
				centroid = new Point2f((float) editor.getUndoManager().getHighlightBounds().getCenterX(), (float) editor.getUndoManager().getHighlightBounds().getCenterY());
			}
		} else if (!editor.getDocument().getMolecules().isEmpty() || !editor.getDocument().getDrawables().isEmpty()) {
			Rectangle2D bounds = Bounds.calculate(editor.getDocument().getMolecules(), editor.getDocument().getDrawables(), editor.getDocument().getDrawables(), true);
			centroid = new Point2f((float) bounds.getCenterX(), (float) bounds.getCenterY());
		}
		if (centroid != null) {
			// Centres a rectangle of the current view size on the scaled point: centre (400, 300)
			// at scale 2 with a 600 by 400 view gives (500, 400, 600, 400).
			Rectangle r = new Rectangle((int) Math.round(centroid.x * Preferences.scale.value) - current.width / 2, (int) Math.round(centroid.y * Preferences.scale.value) - current.height / 2, current.width, current.height);
			scrollRectToVisible(r);
			scrollRectToVisible(r);
		}
	}

	public final void setSuspended(boolean s) {
		suspended = s;
	}
	
	/**
	 * With Alt held, each notch changes the scale by a thirtieth against the wheel direction,
	 * clamped to 0.1..8: scale 1 and rotation -3 give 1.1. Without Alt the event goes to the
	 * scroll pane's first wheel listener.
	 */
	public final void mouseWheelMoved(MouseWheelEvent e) {
		if (InputHandler.isAltPressed()) {
			int notches = -e.getWheelRotation();
			double scale = Preferences.scale.value * (1.0f + (float) notches / 30.0f);
			if (scale < 0.1) {
				scale = 0.1;
			} else if (scale > 8.0) {
				scale = 8.0;
			}
			Preferences.scale.value = scale;
			applyScale();
			editor.onUpdate();
			if (editor.getToolBarManager().getViewBar().getZoomBox().getSelectedIndex() != editor.getToolBarManager().getViewBar().getZoomBox().getItemCount() - 1) {
				editor.getToolBarManager().getViewBar().getZoomBox().setListening(false);
				editor.getToolBarManager().getViewBar().getZoomBox().setSelectedIndex(editor.getToolBarManager().getViewBar().getZoomBox().getItemCount() - 1);
				editor.getToolBarManager().getViewBar().getZoomBox().setListening(true);
			}
			return;
		}
		editor.getWindows().getDocumentView().getScrollPane().getMouseWheelListeners()[0].mouseWheelMoved(e);
	}

	public final ArrayList getPages() {
		return pages;
	}
	
}
