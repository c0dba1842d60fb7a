/*
 * Quick-color toolbar button with a pop-up palette of swatches. Dragging from the button, or
 * holding it still for a second, shows an undecorated dialog below it. Releasing over a swatch
 * picks a fixed or recent color, opens a chooser to add a color, or switches to the detect-color
 * tool. The current color lives in Preferences.colorGeneral; paintIcon draws it, and onAction
 * applies it to the selected atoms, bonds and their labels as one undoable change.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.TexturePaint;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;

public final class ColorPanel2 extends ToolbarButton implements MouseMotionListener {
	static final TexturePaint checkerPaint = GraphicsUtil.createCheckerboardPaint(3);

	private final JDialog popup;
	/**
	 * Set on press and cleared on drag or release; HoverDelayThread reads it from its own thread
	 * to decide whether to open the palette.
	 */
	boolean pressed;
	
	/**
	 * Holds 25 swatches in a fixed order: 0–9 fixed colors, 10–22 recent slots, 23 detect, 24 add.
	 * addRecentColor depends on these positions.
	 */
	private final ArrayList colorButtons = new ArrayList(16);

	public ColorPanel2(EditorApp mediator) {
		super(mediator);

		// configure window
		NonFloatingToolBar palette = new PaletteFramePanel(this, 1);
		// This border matches the outline PaletteFramePanel draws off the Mac.
		if (!Environment.isMac) palette.setBorder(new EmptyBorder(2, 2, 1, 1));
		palette.setLayout(new GridBagLayout());
		GridConstraints constr = new GridConstraints();
		constr.setPadding(2, 2);
		constr.weightx = 0;
		constr.weighty = 0;
		
		// black
		colorButtons.add(new PaletteSwatchButton(this, Color.black, "Black"));
		colorButtons.add(new PaletteSwatchButton(this, Color.white, "White"));
		
		colorButtons.add(new PaletteSwatchButton(this, Color.blue, "Blue"));
		colorButtons.add(new PaletteSwatchButton(this, Color.cyan, "Cyan"));
		
		colorButtons.add(new PaletteSwatchButton(this, Color.green, "Green"));
		colorButtons.add(new PaletteSwatchButton(this, Color.yellow, "Yellow"));
		
		colorButtons.add(new PaletteSwatchButton(this, Color.orange, "Orange"));
		colorButtons.add(new PaletteSwatchButton(this, Color.pink, "Pink"));
		
		colorButtons.add(new PaletteSwatchButton(this, Color.magenta, "Magenta"));
		colorButtons.add(new PaletteSwatchButton(this, Color.red, "Red"));
		
		for (int i=0; i<13; i++)
			colorButtons.add(new PaletteSwatchButton(this, null, null));
		// mode 1: detect color, mode 0: add color
		colorButtons.add(new PaletteSwatchButton(this, 1));
		colorButtons.add(new PaletteSwatchButton(this, 0));
		
		for (int i=0; i<colorButtons.size(); i++) {
			// add separator
			if (i==10) {
				// Before index 10 a full-width separator is added without padding, dividing fixed
				// colors from recent ones.
				constr.setPadding(0, 0);
				
				JSeparator s = new JSeparator();
				GridConstraints sepConstr = constr.nextRow();
				sepConstr.gridwidth = GridBagConstraints.REMAINDER;
				sepConstr.fill = GridBagConstraints.HORIZONTAL;
				palette.add(s, sepConstr);
				
				constr.setPadding(2, 2);
			}
			if (i != 0) {
				// A new row begins at every index divisible by 5, so index 20 starts the last row:
				// slots 20–22, then detect and add.
				if (i % 5 == 0)
					constr.nextRow();
				else constr.nextCell();
			}
			palette.add(((Component)colorButtons.get(i)), constr);
		}

		popup = new JDialog(mediator.getWindows().getMainFrame(), "Choose Color");
		popup.setUndecorated(true);
		popup.setContentPane(palette);
		// A non-focusable dialog leaves keyboard focus in the main frame.
		popup.setFocusableWindowState(false);
		popup.pack();

		setToolTipText("Quick Colors");
		
		addMouseMotionListener(this);
		
		updateIcon();
	}

	public final void mouseClicked(MouseEvent arg0) {}

	/**
	 * Reached from Swing during a drag and from HoverDelayThread after a held press. The first
	 * call shows the palette; later calls only track the hovered swatch.
	 */
	public final void mouseDragged(MouseEvent arg0) {
		pressed = false;
		if (popup.isVisible()) {
			// The point is converted to screen once, then a fresh copy goes into each swatch's
			// coordinates, because the conversion changes the point in place.
			Point p = (Point)arg0.getPoint().clone();
			SwingUtilities.convertPointToScreen(p, this);
			
			PaletteSwatchButton in = null;
			for (Iterator i=colorButtons.iterator(); i.hasNext();) {
				Point p2 = (Point)p.clone();
				PaletteSwatchButton b = ((PaletteSwatchButton)i.next());
				
				SwingUtilities.convertPointFromScreen(p2, b);
				
				if (b.contains(p2)) {
					in = b;
					// Acts only when the hovered swatch's tooltip differs from the current one, so
					// staying on one swatch does not restart its hover effect.
					if (getToolTipText() == null || !getToolTipText().equals(in.getToolTipText())) {
						MouseListener[] listeners = b.getMouseListeners();
						for (int j=0; j<listeners.length; j++)
							listeners[j].mouseEntered(arg0);
						this.setToolTipText(in.getToolTipText());
						// A synthetic move event makes the shared tooltip manager show the new
						// text.
						ToolTipManager.sharedInstance().mouseMoved(new MouseEvent(in, 0, 0, 0, 0, 0, 0, false));
					}
				}
			}
			if (in == null)
				setToolTipText(null);
		} else {
			Point point = getLocationOnScreen();
			popup.setLocation(point.x, point.y + getHeight());
			popup.setVisible(true);
		}
	}

	public final void mouseEntered(MouseEvent arg0) {
		super.mouseEntered(arg0);
	}

	public final void mouseExited(MouseEvent arg0) {
		super.mouseExited(arg0);
	}

	public final void mouseMoved(MouseEvent arg0) {}
	
	public final void mousePressed(MouseEvent arg0) {
		super.mousePressed(arg0);
		pressed = true;
		(new HoverDelayThread(this, arg0)).start();
	}

	public final void mouseReleased(MouseEvent arg0) {
		pressed = false;
		if (popup.isVisible()) {
			Point p = (Point)arg0.getPoint().clone();
			SwingUtilities.convertPointToScreen(p, this);
			
			// Becomes true only when the release lands on a swatch; only then is the color applied
			// below.
			boolean click = false;
			for (Iterator i=colorButtons.iterator(); i.hasNext();) {
				Point p2 = (Point)p.clone();
				PaletteSwatchButton b = ((PaletteSwatchButton)i.next());
				
				SwingUtilities.convertPointFromScreen(p2, b);
				
				if (b.contains(p2)) {
					click = true;

					if (b.color != null) {
						Preferences.colorGeneral.value = b.color;
						setIcon(loadIcon());
					}
					
					if (b.addMode) {
						// A fresh setting starting at white receives the chooser's result through
						// ColorHolderListener.
						ColorSetting setting = new ColorSetting(Color.white, "", "");
						new ColorChooserDialog(
								actionMediator.getWindows().getMainFrame(),
								setting.value,
								new ColorHolderListener(this, setting));
						// The value is read as soon as the dialog constructor returns. A non-null
						// value is stored and selected; applying it is left to onAction below.
						if (setting.value != null)
							addRecentColor(setting.value, true, false);
					}
					
					if (b.detectMode) {
						actionMediator.getTools().setActiveTool(actionMediator.getTools().getDetectColorTool());
						actionMediator.onUpdate();
					}
					break;
				}
			}
			// Hidden first because onAction does nothing while the palette is visible.
			popup.setVisible(false);
			if (click) onAction();
		}
		setToolTipText("Quick Colors");
		super.mouseReleased(arg0);
	}

	public final void addRecentColor(Color color, boolean select, boolean apply) {
		boolean found = false;
		// Checks indices 0–21 with 25 swatches, so a color equal to a fixed swatch is not added
		// again.
		for (int p=0; p<colorButtons.size()-3; p++) {
			if (((PaletteSwatchButton)colorButtons.get(p)).color != null)
				if (((PaletteSwatchButton)colorButtons.get(p)).color.equals(color)) {
					found = true;
					break;
				}
		}
		
		if (!found) {
			// Walks downward so each slot is copied before it is overwritten: 21 into 22, then 20
			// into 21, down to 10 into 11. Slot 22's old color is lost, and null sources are
			// skipped.
			for (int p=colorButtons.size()-3; p>10; p--) {
				PaletteSwatchButton b2 = (PaletteSwatchButton)colorButtons.get(p-1);
				PaletteSwatchButton b1 = (PaletteSwatchButton)colorButtons.get(p);
				if (b2.color != null) {
					b1.color = b2.color;
					b1.setToolTipText(b2.getToolTipText());
					b1.refreshIcon();
				}
			}
			PaletteSwatchButton b = (PaletteSwatchButton)colorButtons.get(10);
			b.color = color;
			// Alpha is left out, e.g. Color(255,128,0) gives r:255,g:128,b:0.
			StringBuilder toolTip = new StringBuilder("r:");
			toolTip.append(Integer.toString(color.getRed()));
			toolTip.append(",g:");
			toolTip.append(Integer.toString(color.getGreen()));
			toolTip.append(",b:");
			toolTip.append(Integer.toString(color.getBlue()));
			b.setToolTipText(toolTip.toString());
			b.refreshIcon();
		}
		
		if (select) {
			Preferences.colorGeneral.value = color;
			setIcon(loadIcon());
		}
		if (apply)
			onAction();
	}
	
	protected final void paintComponent(Graphics gg) {
		super.paintComponent(gg);
		Graphics2D g = (Graphics2D)gg;
		paintDropArrow(g);
	}

	protected final String getIconPath() {
		return null;
	}

	protected final void paintIcon(Graphics2D g2) {
		if (Preferences.colorGeneral.value == null) return;
		// A checkerboard under translucent colors shows their transparency before the color is
		// drawn over it.
		if (Preferences.colorGeneral.value.getAlpha() < 255) {
			g2.setPaint(checkerPaint);
			g2.fillRect(3, 3, 14, 14);
		}
		g2.setColor(Preferences.colorGeneral.value);
		g2.fillRect(3, 3, 14, 14);
		g2.setColor(Color.black);
		g2.drawRect(2, 2, 15, 15);
	}

	public final void onAction() {
		// Runs only with a selection and a hidden palette.
		if (actionMediator.getUndoManager().hasSelection() && !popup.isVisible()) {
	        ArrayList marked15 = actionMediator.getUndoManager().getSelectedAtoms();
	        ArrayList connections = actionMediator.getUndoManager().getSelectedBonds();
	        ArrayList children = new ArrayList();
	        Iterator iterator;
	        // Recolors each selected atom's child markers and each selected bond's labels as well;
	        // the loops gather them in their update clauses.
	        for (iterator = marked15.iterator(); iterator.hasNext(); children.addAll(((DrawableAtom)iterator.next()).getChildMarkers()));
	        for (iterator = connections.iterator(); iterator.hasNext(); children.addAll(((DrawableBond)iterator.next()).getLabels()));
	        ColorChangeSet colorMoment = new ColorChangeSet(actionMediator, marked15, connections, actionMediator.getUndoManager().getSelectedObjects(), children, Preferences.colorGeneral.value);
	        // Applied first, then pushed to the undo controller so it can be undone, then the view
	        // refreshes.
	        colorMoment.apply();
	        actionMediator.getUndoRedoController().pushState(colorMoment, true);
	        actionMediator.onUpdate();
		}
	}

	protected final String getToolTip() {
		return "Quick Colors";
	}
	
}
