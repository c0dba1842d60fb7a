package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.vecmath.Point2f;

/**
 * A panel that draws data from a supplied spectrum axis.
 * 
 *
 */
final class SpectrumPanel extends JPanel implements MouseListener, 
		MouseMotionListener, MouseWheelListener {

	/* The spectrum this panel will display information for. */
	private final Spectrum spectrum;
	/* The key of the nucleus type shown by this panel. */
	private final String key;
	/* Whether to draw a baseline. */
	private final boolean showBaseline;
	/* An axis that exposes data to this object for drawing. */
	SpectrumPlot axis;
	/* The collection of peaks for this axis. */
	private final ArrayList peaks = new ArrayList();
	/**
	 * x holds the press position and y the current drag position. A y of -1 means no region is
	 * being dragged.
	 */
	private final Point2f selection = new Point2f(-1, -1);
	private final EditorApp window;
	private final JPopupMenu menu = new JPopupMenu();
	/**
	 * This is set when the popup opens. Release and drag events are then ignored until the next
	 * click, press, move or wheel event clears it.
	 */
	private boolean suppressClick;
	
	/**
	 * Constructs a new panel with the specified axis and key.
	 * 
	 * @param key
	 * 			the key representing the type of nuclei this panel 
	 * 			represents
	 */
	public SpectrumPanel(final EditorApp window, final Spectrum spectrum, 
			final String key, final boolean showBaseline) {
		this.window = window;
		this.spectrum = spectrum;
		this.key = key;
		this.showBaseline = showBaseline;
		setBackground(Color.WHITE);
		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseWheelListener(this);
		
		final JMenuItem item = new JMenuItem("Reset");
		item.addActionListener(new ResetListener(this, key));
		menu.add(item);
	}
	
	/**
	 * Draws the axis and annotations.
	 * 
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	public final void paintComponent(final Graphics gr) {
		super.paintComponent(gr);
		final Graphics2D g = new GraphicsWrapper((Graphics2D) gr);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, getWidth(), getHeight());
		GraphicsUtil.setQualityHints(g);
		
		if (axis != null) {
			axis.paintAll(g);
		}
		
		if (showBaseline) {
			gr.setColor(Color.LIGHT_GRAY);
			// The baseline is drawn along the top edge, at y = 0.
			gr.drawLine(0, 0, getWidth(), 0);
		}
		
		if (selection.y != -1) {
			gr.setColor(Color.GRAY);
			g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, 
					BasicStroke.JOIN_BEVEL, 10, new float[] {5}, 0));
			// The dragged region is shown as a dashed line one third of the way down, from the
			// press x to the drag x.
			g.drawLine((int) selection.x, getHeight() / 3, (int) selection.y, 
					getHeight() / 3);
		}
		
		gr.setColor(Color.BLACK);
		gr.setFont(Preferences.font9);
		gr.drawString(key, 2, getHeight() - 2);
		
	}
	
	/**
	 * Refreshes the origin and extent for this panel.
	 */
	public final void refresh() {
		if (axis != null) {
			// The origin at x = 10 and the width minus 5 leave margins on both sides.
			axis.setOrigin(new Point2f(10, 0));
			axis.setExtent(new Point2f(getWidth() - 5, getHeight()));
			repaint();
		}
	}
	
	/**
	 * Returns the axis associated with this spectrum panel.
	 * 
	 * @return the axis
	 */
	public final SpectrumPlot getAxis() {
		return axis;
	}
	
	/**
	 * Sets the axis for this spectrum panel.
	 * 
	 * @param axis
	 * 			the axis to draw
	 */
	public final void setAxis(final SpectrumPlot axis) {
		this.axis = axis;
	}

	@Override
	public final void mouseClicked(final MouseEvent event) {
		if (suppressClick) {
			suppressClick = false;
			return;
		}
		if (event.getClickCount() == 2) {
			// A double click restores the default range: -0.5 to 12 for "proton", -10 to 240
			// otherwise. ResetListener uses the same values.
			if (key.equals("proton")) {
				axis.setXMin(-0.5f);
				axis.setXMax(12f);
			} else {
				axis.setXMin(-10f);
				axis.setXMax(240f);
			}
			axis.updateTickSpacing();
			repaint();
		}		
	}

	@Override
	public final void mouseEntered(final MouseEvent event) {}
	
	/**
	 * Unhighlights any related atoms when the cursor is exited.
	 * 
	 * @param event
	 * 			the exit event
	 */
	@Override
	public final void mouseExited(final MouseEvent event) {
		if (axis != null) {
			for (final DrawableMolecule molecule : 
					(ArrayList<DrawableMolecule>) spectrum.getMolecules()) {
				for (final DrawableAtom atom : 
						(ArrayList<DrawableAtom>) molecule.getAtoms()) {
					atom.setHighlighted(false);
				}
			}
			axis.setOverlayData((float[][]) null);
			spectrum.setHoveredFragment((Fragment) null);
			spectrum.getOverlay().repaint();
			repaint();
		}
	}

	/**
	 * If the popup trigger was activated, displays a popup menu. 
	 * Otherwise, this listener captures the x location for a potential
	 * zoom region for this plot.
	 * 
	 * @param event
	 * 			the mouse clicked event
	 */
	@Override
	public final void mousePressed(final MouseEvent event) {
		if (SwingUtil.isPopupTrigger(event)) {
			suppressClick = true;
			menu.show(this, event.getX(), event.getY());
		} else {
			suppressClick = false;
			selection.x = event.getX();
		}
	}

	/**
	 * Checks for a selected region. If one exists and the shift key was 
	 * not held, zooms to the selected region. Otherwise, opens the 
	 * selection dialog if a fragment is hovered.
	 * 
	 * @param event
	 * 			the mouse event
	 */
	@Override
	public final void mouseReleased(final MouseEvent event) {
		if (suppressClick) {
			return;
		}
		if (axis != null) {
			// Holding shift on release skips the zoom, because a shift-drag pans instead.
			if (selection.y != -1 && !event.isShiftDown()) {
				// The smaller screen x becomes XMax and the larger becomes XMin, whichever way the
				// drag went.
				axis.setXMax(axis.toDataX(Math.min(selection.x, selection.y)));
				axis.setXMin(axis.toDataX(Math.max(selection.x, selection.y)));
				axis.updateTickSpacing();
				repaint();
			} else if (spectrum.getSelection() != null) {
				new SelectionDialog(window, spectrum);
			}
		}
		selection.set(-1, -1);
	}

	/* Extends the selected region to the cursor. With the shift key held,
	 * the x extrema are shifted by the dragged distance instead. */
	@Override
	public final void mouseDragged(final MouseEvent event) {
		if (suppressClick) {
			return;
		}
		if (axis != null) {
			selection.y = event.getX();
			// Panning moves both extrema by the same data distance, so the visible width stays the
			// same. For example, a translation of -0.3 raises both by 0.3. Resetting the selection
			// ensures the release does not zoom.
			if (event.isShiftDown()) {
				final float translation = axis.toDataX(selection.y) - 
						axis.toDataX(selection.x);
				
				axis.setXMax(axis.getXMax() - translation);
				axis.setXMin(axis.getXMin() - translation);
				selection.x = selection.y;
				selection.y = -1;
			}
			repaint();
		}
	}
	

	/**
	 * Highlights the peak nearest to the cursor, if one lies within 
	 * range, together with its atoms.
	 * 
	 * @param event
	 * 			the mouse event
	 */
	@Override
	public final void mouseMoved(final MouseEvent event) {
		suppressClick = false;
		if (axis != null) {
			for (final DrawableMolecule molecule : 
					(ArrayList<DrawableMolecule>) spectrum.getMolecules()) {
				for (final DrawableAtom atom : 
						(ArrayList<DrawableAtom>) molecule.getAtoms()) {
					atom.setHighlighted(false);
				}
			}
			
			// The nearest peak within 20 screen pixels is chosen. With strict less-than, a tie
			// keeps the earlier peak.
			float distance = 20;
			Fragment peakToHighlight = null;
			for (final Fragment peak : (ArrayList<Fragment>) peaks) {
				float current;
				if ((current = Math.abs(axis.toScreenX(peak.getShift()) - 
						event.getX())) < distance) {
					distance = current;
					peakToHighlight = peak;
				}
			}
			if (peakToHighlight != null) {
				axis.setOverlayData(peakToHighlight.getPoints());
				for (final Atom3 atom : peakToHighlight.getAtoms()) {
					((DrawableAtom) atom).setHighlighted(true);
				}
				spectrum.setHoveredFragment(peakToHighlight);
			} else {
				axis.setOverlayData((float[][]) null);
				spectrum.setHoveredFragment((Fragment) null);
			}
			
			repaint();
			spectrum.getOverlay().repaint();
		}
	}

	/**
	 * Returns the collection of peaks for this panel.
	 * 
	 * @return the peaks
	 */
	public final ArrayList getPeaks() {
		return peaks;
	}

	/**
	 * Sets the collection of peaks for this panel and normalizes their
	 * intensities by the axis.
	 * 
	 * @param peaks 
	 * 			the peaks to set
	 */
	public final void setPeaks(final ArrayList peaks) {
		// The peaks are copied into this panel's own list.
		this.peaks.clear();
		this.peaks.addAll(peaks);
		// The caller's point arrays are divided in place, so passing the same fragments twice
		// divides twice. The axis must already be set.
		for (final Fragment peak : (ArrayList<Fragment>) peaks) {
			for (int i = 0; i < peak.getPoints().length; i++) {
				peak.getPoints()[i][1] /= axis.getNormalizationFactor();
			}
		}
	}
	
	/**
	 * When the wheel moves, the maximum Y extrema is changed.
	 * 
	 * @param event
	 * 			the mouse wheel event
	 */
	@Override
	public final void mouseWheelMoved(final MouseWheelEvent event) {
		suppressClick = false;
		if (axis != null) {
			// Each notch scales YMax by (10 + rotation) / 10. One notch of -1 gives 0.9×, and +1
			// gives 1.1×. The result is clamped to the range 1E-6 to 1E6.
			final float y = (float) Math.min(1E6, Math.max(1E-6, 
					axis.getYMax() * (10 + event.getWheelRotation()) / 10f));
			axis.setYMax(y);
			repaint();
		}
	}

}
