/*
 * Backdrop panel that holds the document's pages in a grid, paints a gradient frame with drop
 * shadows around each page, and shows edge handles where content lies outside the page area.
 * rebuildLayout places the document panel in the first cell and adds a CanvasPanel for every other
 * cell of the pageRowCount by pageColumnCount grid. updateActiveEdges scans atom positions and
 * drawable bounds into four flags: 0 top, 1 left, 2 bottom, 3 right. layoutHandles puts a small
 * rectangle centred outside each side of the whole grid, and mouse motion marks which one is
 * hovered. Releasing the mouse over a handle while any edge is active hands the molecules and
 * drawables beyond that edge to stackObjects.
 */
package gui.twod;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.vecmath.Point2f;

import org.jdesktop.swingx.graphics.ShadowRenderer;

import unnamed.Atom3;
import unnamed.DrawableObject;
import unnamed.EditorApp;
import unnamed.GridConstraints;
import unnamed.ImageUtil;
import unnamed.DrawableMolecule;
import unnamed.Preferences;
import unnamed.SequenceAligner;

public final class GridHandlePanel extends JPanel implements MouseListener, MouseMotionListener, MouseWheelListener {
	/**
	 * The renderer is shared by every instance. With its size set to 4, each shadow is 8 pixels
	 * larger than its page in both dimensions and 4 pixels wide on each side.
	 */
	private static final ShadowRenderer shadowRenderer = new ShadowRenderer();
	private static final Color frameColor = new Color(136, 146, 159);
	
	private final EditorApp app;
	private Rectangle leftHandle, rightHandle, topHandle, bottomHandle;
	private boolean hoverLeft, hoverRight, hoverTop, hoverBottom;
	/**
	 * Index 0 is top, 1 left, 2 bottom and 3 right, as filled by updateActiveEdges.
	 */
	private boolean[] activeEdges = new boolean[4];
	/**
	 * Cached 4-pixel shadow strips, cut from one shadow image of the page size. They are rebuilt
	 * only when the page size changes.
	 */
	private BufferedImage shadowTop, shadowLeft, shadowRight, shadowBottom;
	
	public GridHandlePanel(EditorApp app) {
		super(new GridBagLayout());
		this.app = app;
		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseWheelListener(this);
		shadowRenderer.setSize(4);
		// Both counts are reset to 1, so a new panel always starts with a single page and
		// rebuildLayout adds no extra CanvasPanels.
		Preferences.pageRowCount.value = 1;
		Preferences.pageColumnCount.value = 1;
		rebuildLayout();
	}
	
	private void updateHover(Point p) {
		hoverLeft = false;
		hoverRight = false;
		hoverTop = false;
		hoverBottom = false;
		// The handles are laid out again before testing, because they are null until the first
		// layout and the page size or grid may have changed since.
		layoutHandles();
		hoverLeft = leftHandle.contains(p);
		hoverRight = rightHandle.contains(p);
		hoverTop = topHandle.contains(p);
		hoverBottom = bottomHandle.contains(p);
		repaintHandles();
	}
	private void repaintHandles() {
		// repaint only the handle areas
		if (leftHandle != null) {
			repaint(leftHandle);
			repaint(rightHandle);
			repaint(topHandle);
			repaint(bottomHandle);
		}
	}
	
	private void layoutHandles() {
		Point point = app.getWindows().getDocumentPanel().getLocation();
		// The grid span is the page size times the count plus a 10-pixel gap between pages. With a
		// 600 x 800 page in 2 columns and 1 row: dimX = 1200 + 10 = 1210 and dimY = 800.
		int dimX = app.getWindows().getDocumentPanel().getWidth()*Preferences.pageColumnCount.value + 10*(Preferences.pageColumnCount.value-1);
		int dimY = app.getWindows().getDocumentPanel().getHeight()*Preferences.pageRowCount.value + 10*(Preferences.pageRowCount.value-1);
		Point point2 = new Point(point.x + dimX, point.y + dimY);
		// Each handle is 5 by 30 pixels, centred on its side, just outside the grid. Continuing
		// the example with the page at (20,20): point2 is (1230,820), and the left handle is at
		// (15,405).
		leftHandle = new Rectangle(point.x-5, (point.y+point2.y)/2-15, 5, 30);
		rightHandle = new Rectangle(point2.x, (point.y+point2.y)/2-15, 5, 30);
		topHandle = new Rectangle(point.x+dimX/2-15, point.y-5, 30, 5);
		bottomHandle = new Rectangle(point.x+dimX/2-15, point2.y, 30, 5);
	}

	@Override
	public void mouseClicked(MouseEvent e) { }

	@Override
	public void mouseDragged(MouseEvent e) {
		updateHover(e.getPoint());
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		updateHover(e.getPoint());
	}

	@Override
	public void mouseExited(MouseEvent e) {
		hoverLeft = false;
		hoverRight = false;
		hoverTop = false;
		hoverBottom = false;
		repaintHandles();
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		updateHover(e.getPoint());
	}

	@Override
	public void mousePressed(MouseEvent e) { }

	@Override
	public void mouseReleased(MouseEvent e) {
		Point p = e.getPoint();
		GridHandlePanel _this = this;
		// Nothing happens unless some edge has content beyond it. Hover is recomputed at the
		// release point, and when handles overlap the order right, left, bottom, top picks one.
		if (SequenceAligner.anyTrue(_this.activeEdges)) {
			_this.updateHover(p);
			int edge = -1;
			// This local numbering is 0 left, 1 right, 2 top, 3 bottom, which differs from the
			// activeEdges indices.
			if (_this.hoverRight)
				edge = 1;
			else if (_this.hoverLeft)
				edge = 0;
			else if (_this.hoverBottom)
				edge = 3;
			else if (_this.hoverTop)
				edge = 2;
			if (edge >= 0) {
				// collect the molecules/drawable objects beyond the chosen edge
				_this = this;
				ArrayList<DrawableMolecule> toMove = new ArrayList<DrawableMolecule>(_this.app.getDocument().getMolecules().size());
				ArrayList<DrawableObject> drawToMove = new ArrayList<DrawableObject>(_this.app.getDocument().getDrawables().size());
				switch (edge) {
				case 3:
					// A molecule is taken whole as soon as any one of its atoms lies past the
					// limit. For example, with pageHeight 792 and 2 rows, the limit is y > 1584.
					for (DrawableMolecule m : (ArrayList<DrawableMolecule>) _this.app.getDocument().getMolecules()) {
						boolean keep = false;
						for (Atom3 a : (ArrayList<Atom3>) m.getAtoms())
							if (a.getPosition().y > Preferences.pageHeight.value*Preferences.pageRowCount.value) {
								keep = true;
							}
						if (keep)
							toMove.add(m);
					}
					// A drawable counts when its far corner crosses the bottom or right limit, or
					// its near corner goes below 0 at the top or left.
					for (DrawableObject d : (ArrayList<DrawableObject>) _this.app.getDocument().getDrawables()) {
						if (d.getMaxPoint().y > Preferences.pageHeight.value*Preferences.pageRowCount.value) {
							drawToMove.add(d);
						}
					}
					break;
				case 2:
					for (DrawableMolecule m : (ArrayList<DrawableMolecule>) _this.app.getDocument().getMolecules()) {
						boolean keep = false;
						for (Atom3 a : (ArrayList<Atom3>) m.getAtoms())
							if (a.getPosition().y < 0) {
								keep = true;
							}
						if (keep)
							toMove.add(m);
					}
					for (DrawableObject d : (ArrayList<DrawableObject>) _this.app.getDocument().getDrawables()) {
						if (d.getMinPoint().y < 0) {
							drawToMove.add(d);
						}
					}
					break;
				case 1:
					for (DrawableMolecule m : (ArrayList<DrawableMolecule>) _this.app.getDocument().getMolecules()) {
						boolean keep = false;
						for (Atom3 a : (ArrayList<Atom3>) m.getAtoms())
							if (a.getPosition().x > Preferences.pageWidth.value*Preferences.pageColumnCount.value) {
								keep = true;
							}
						if (keep)
							toMove.add(m);
					}
					for (DrawableObject d : (ArrayList<DrawableObject>) _this.app.getDocument().getDrawables()) {
						if (d.getMaxPoint().x > Preferences.pageWidth.value*Preferences.pageColumnCount.value) {
							drawToMove.add(d);
						}
					}
					break;
				case 0:
					for (DrawableMolecule m : (ArrayList<DrawableMolecule>) _this.app.getDocument().getMolecules()) {
						boolean keep = false;
						for (Atom3 a : (ArrayList<Atom3>) m.getAtoms())
							if (a.getPosition().x < 0) {
								keep = true;
							}
						if (keep)
							toMove.add(m);
					}
					for (DrawableObject d : (ArrayList<DrawableObject>) _this.app.getDocument().getDrawables()) {
						if (d.getMinPoint().x < 0) {
							drawToMove.add(d);
						}
					}
					break;
				}
				// collect the atoms and bonds of these molecules:
				ArrayList<Atom3> atoms = new ArrayList<Atom3>();
				ArrayList<Object> bonds = new ArrayList<Object>();
				for (DrawableMolecule m : toMove) {
					atoms.addAll(m.getAtoms());
					bonds.addAll(m.getBonds());
				}
				// The selected molecules and drawables are handed over as two lists, then the
				// editor is told to update.
				_this.app.getOperations().stackObjects(true, toMove, drawToMove);
				_this.app.onUpdate();
			}
		}
	}
	
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		// Wheel events over the margin are forwarded to the document view's scroll pane, so the
		// pages scroll from anywhere in the panel. This needs the pane to have at least one wheel
		// listener.
		app.getWindows().getDocumentView().getScrollPane().getMouseWheelListeners()[0].mouseWheelMoved(e);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		// The cyclic gradient runs from a brighter frame colour at the top to the frame colour at
		// the bottom.
		g2.setPaint(new GradientPaint(0, 0, frameColor.brighter(), 0, getHeight(), frameColor, true));
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setColor(Color.LIGHT_GRAY);
		g2.drawRect(0, 0, getWidth(), getHeight());
		if (Preferences.renderPageShadows.value) {
			// shadows at the page edges:
			Rectangle2D bounds = app.getWindows().getDocumentPanel().getBounds();
			// The cached strips are rebuilt when missing or when the page size changed, since
			// only a matching size leaves a difference of 8. This is skipped at scale 3 and above
			// and for zero-width pages.
			if ((shadowTop == null || (shadowTop.getWidth()-bounds.getWidth()) != 8 || (shadowLeft.getHeight()-bounds.getHeight()) != 8) && Preferences.scale.value < 3 && bounds.getWidth() > 0) {
				// create images
				BufferedImage dummy = ImageUtil.createRgbImage((int)bounds.getWidth(), (int)bounds.getHeight());
				Graphics dgr = dummy.getGraphics();
				dgr.setColor(Color.BLACK);
				dgr.fillRect(0, 0, (int)bounds.getWidth(), (int)bounds.getHeight());
				dgr.dispose();
				BufferedImage shadow = shadowRenderer.createShadow(dummy);
				shadowTop = ImageUtil.createArgbImage(shadow.getWidth(), 4);
				Graphics sgr = shadowTop.getGraphics();
				sgr.drawImage(shadow, 0, 0, null);
				sgr.dispose();
				shadowLeft = ImageUtil.createArgbImage(4, shadow.getHeight());
				sgr = shadowLeft.getGraphics();
				sgr.drawImage(shadow, 0, 0, null);
				sgr.dispose();
				shadowBottom = ImageUtil.createArgbImage(shadow.getWidth(), 4);
				sgr = shadowBottom.getGraphics();
				// Drawing the shadow shifted up by its height minus 4 leaves only its last 4 rows
				// in the strip. The right strip below uses the same trick on columns.
				sgr.drawImage(shadow, 0, -shadow.getHeight()+4, null);
				sgr.dispose();
				shadowRight = ImageUtil.createArgbImage(4, shadow.getHeight());
				sgr = shadowRight.getGraphics();
				sgr.drawImage(shadow, -shadow.getWidth()+4, 0, null);
				sgr.dispose();
			}
			// At scale 3 or above no shadows are drawn, even if strips are cached.
			if (shadowTop != null && Preferences.scale.value < 3) {
				// The strips start 4 pixels outside the top-left corner, and the right and bottom
				// strips begin at the last pixel of the page.
				g2.drawImage(shadowTop, (int)bounds.getMinX()-4, (int)bounds.getMinY()-4, this);
				g2.drawImage(shadowLeft, (int)bounds.getMinX()-4, (int)bounds.getMinY()-4, this);
				g2.drawImage(shadowRight, (int)bounds.getMaxX()-1, (int)bounds.getMinY()-4, this);
				g2.drawImage(shadowBottom, (int)bounds.getMinX()-4, (int)bounds.getMaxY()-1, this);
				// Extra pages reuse the strips cut for the document panel, so the strips fit only
				// when those pages have the same size.
				for (CanvasPanel panel : (ArrayList<CanvasPanel>) app.getWindows().getDocumentPanel().getPages()) {
					Rectangle2D bounds1 = panel.getBounds();
					g2.drawImage(shadowTop, (int)bounds1.getMinX()-4, (int)bounds1.getMinY()-4, this);
					g2.drawImage(shadowLeft, (int)bounds1.getMinX()-4, (int)bounds1.getMinY()-4, this);
					g2.drawImage(shadowRight, (int)bounds1.getMaxX()-1, (int)bounds1.getMinY()-4, this);
					g2.drawImage(shadowBottom, (int)bounds1.getMinX()-4, (int)bounds1.getMaxY()-1, this);
				}
			}
		}
		if (SequenceAligner.anyTrue(activeEdges)) {
			// The handles are laid out on every paint while any edge is active, so they follow
			// page resizes and grid changes.
			layoutHandles();
		}
		if (activeEdges[1]) {
			// A hovered handle takes the highlight colour; otherwise it takes the error colour.
			g2.setColor(hoverLeft ? Preferences.colorHighlight.value : Preferences.colorError.value);
			g2.fill(leftHandle);
		}
		if (activeEdges[3]) {
			g2.setColor(hoverRight ? Preferences.colorHighlight.value : Preferences.colorError.value);
			g2.fill(rightHandle);
		}
		if (activeEdges[0]) {
			g2.setColor(hoverTop ? Preferences.colorHighlight.value : Preferences.colorError.value);
			g2.fill(topHandle);
		}
		if (activeEdges[2]) {
			g2.setColor(hoverBottom ? Preferences.colorHighlight.value : Preferences.colorError.value);
			g2.fill(bottomHandle);
		}
	}
	
	/** The page the mouse is over; the document panel when it is over none. */
	public JComponent getComponent() {
		JComponent page = app.getWindows().getDocumentPanel().getHoveredComponent();
		return page != null ? page : app.getWindows().getDocumentPanel();
	}

	public boolean hasActiveEdges() {
		return SequenceAligner.anyTrue(activeEdges);
	}
	
	public void rebuildLayout() {
		int i, j;
		GridConstraints c;
		CanvasPanel panel;
		JLabel dummy;
		// The grid is rebuilt from scratch: the old children and the page list are dropped before
		// the cells are refilled.
		removeAll();
		app.getWindows().getDocumentPanel().getPages().clear();
		c = new GridConstraints(5);
		c.weightx = 0;
		c.weighty = 0;
		add(app.getWindows().getDocumentPanel(), c);
		// Cell (0,0) always holds the document panel. For a 2 x 2 grid, pages (0,1), (1,0) and
		// (1,1) are added, making 3 CanvasPanels. A new row starts at j == 0; otherwise placement
		// moves to the next cell.
		if (Preferences.pageRowCount.value > 1 || Preferences.pageColumnCount.value > 1)
			for (i = 0; i < Preferences.pageRowCount.value; i++) {
				for (j = 0; j < Preferences.pageColumnCount.value; j++) {
					if (i == 0 && j == 0)
						continue;
					panel = new CanvasPanel(app, i, j);
					app.getWindows().getDocumentPanel().getPages().add(panel);
					if (j == 0)
						c.nextRow();
					else
						c.nextCell();
					c.weightx = 0;
					c.weighty = 0;
					add(panel, c);
				}
			}
		// At alignment -1, a filler label with weightx 1 takes all the spare width, so the page
		// columns keep their size and sit to its left.
		if (Preferences.documentAlignment.value == -1) {
			dummy = new JLabel();
			GridConstraints cell = c.nextCell();
			cell.weightx = 1;
			add(dummy, cell);
		}
		// The document view is still null while this runs from the constructor at startup. Later
		// calls fire a synthetic resize so the view fits the new grid.
		if (app.getWindows().getDocumentView() != null) {
			app.getWindows().getDocumentView().componentResized(new ComponentEvent(app.getWindows().getDocumentView(), 0));
		}
		app.markChanged();
		app.onUpdate();
	}
	// recomputes which page edges have atoms or drawables beyond them
	public void updateActiveEdges() {
		boolean previous = false;
		boolean[] edges = new boolean[] { false, false, false, false };
		boolean[] tmp = edges;
		// Each atom can flag at most one horizontal and one vertical edge. Limits are the page
		// size times the column or row count.
		for (Atom3 a : (ArrayList<Atom3>) app.getDocument().getAtoms()) {
			if (a.getPosition().x < 0)
				edges[1] = true;
			else if (a.getPosition().x > Preferences.pageWidth.value*Preferences.pageColumnCount.value)
				edges[3] = true;
			if (a.getPosition().y < 0)
				edges[0] = true;
			else if (a.getPosition().y > Preferences.pageHeight.value*Preferences.pageRowCount.value)
				edges[2] = true;
		}
		for (DrawableObject o : (ArrayList<DrawableObject>) app.getDocument().getDrawables()) {
			// The near corner decides the left and top edges, and the far corner decides the right
			// and bottom edges.
			Point2f p1 = o.getMinPoint(), p2 = o.getMaxPoint();
			if (p1.x < 0)
				edges[1] = true;
			else if (p2.x > Preferences.pageWidth.value*Preferences.pageColumnCount.value)
				edges[3] = true;
			if (p1.y < 0)
				edges[0] = true;
			else if (p2.y > Preferences.pageHeight.value*Preferences.pageRowCount.value)
				edges[2] = true;
		}
		edges = tmp;
		// Handles are repainted only when at least one of the four flags differs from the previous
		// scan.
		if (activeEdges != null) {
			for (int i = 0; i < 4; i++)
				if (edges[i] != activeEdges[i]) {
					previous = true;
					break;
				}
		}
		activeEdges = edges;
		if (previous) // repaint the handles when the active edges changed
			repaintHandles();
	}
}
