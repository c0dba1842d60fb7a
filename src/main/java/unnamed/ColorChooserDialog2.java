/*
 * Builds the color selection dialog and applies the chosen preference colors. showColorDialog
 * assembles a chooser with a custom panel and a swatch panel, plus a ColorOptionsPanel. Its Reset
 * button asks that panel to refresh its swatches. Its Done button redraws the draw-bar tool icon
 * from the Preferences colors and recolors the existing atoms, bonds, shapes and labels as one
 * undoable step. The previewPanel field is the state the listeners share, and it is set only when
 * the dialog is shown.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.colorchooser.AbstractColorChooserPanel;

public final class ColorChooserDialog2 {

	final EditorApp app;

	ColorOptionsPanel previewPanel;

	public static void makeToolIcon(EditorApp app){

		// The icon is drawn in 20-unit coordinates, and on a scaled screen the bitmap grows to
		// match; for example, a scale of 1.5 gives a 30 by 30 pixel image, and the graphics scale
		// below maps the 20 units onto it.
		int dimension = 20;

		if(Environment.screenScale != 1)
			dimension = (int)Math.round(dimension * Environment.screenScale);

		BufferedImage image = ImageUtil.createArgbImage(dimension, dimension);
		Graphics2D g2 = (Graphics2D)image.getGraphics();

		if(Environment.screenScale != 1)
			g2.scale(Environment.screenScale, Environment.screenScale);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setFont(new Font("Serif", Font.PLAIN, 10));
		g2.setStroke(new BasicStroke(1));

		// Each layer is painted only when its preference color is set, so a null color leaves that
		// part out, and later layers paint over earlier ones.
		if(Preferences.colorBackground.value != null){

			g2.setColor(Preferences.colorBackground.value);
			g2.fillRect(0, 0, 20, 20);
		}

		if(Preferences.colorOther.value != null){

			g2.setColor(Preferences.colorOther.value);
			g2.drawRect(2, 2, 15, 15);
		}

		if(Preferences.colorFill.value != null){

			g2.setColor(Preferences.colorFill.value);
			g2.fillRect(3, 3, 14, 14);
		}

		if(Preferences.colorBond.value != null){

			g2.setColor(Preferences.colorBond.value);
			g2.drawLine(5, 14, 12, 14);
		}

		if(Preferences.colorAtomText.value != null){

			g2.setColor(Preferences.colorAtomText.value);
			g2.drawString("a", 11, 13);
		}

		if(Preferences.colorAttributeText.value != null){

			g2.setColor(Preferences.colorAttributeText.value);
			g2.fillRect(13, 4, 3, 3);
		}

		if(Preferences.colorText.value != null){

			g2.setColor(Preferences.colorText.value);
			g2.drawString("T", 5, 12);
		}

		DrawBar toolbar = app.getToolBarManager().getDrawBar();
		toolbar.getToolButton().setIcon(new ScaledIcon(image));
	}

	public static void applyColorsToEntities(EditorApp app){

		// An empty document is left alone, so no undo state is pushed for it.
		if(app.getUndoManager().hasContent()){

			ArrayList<DrawableAtom> atoms = app.getUndoManager().getAtoms();
			ArrayList<DrawableBond> bonds = app.getUndoManager().getBonds();
			ArrayList shapes = app.getUndoManager().getDrawables();
			// Highlights collect the labels of every atom and bond so that they are recolored
			// along with their owners.
			ArrayList highlights = new ArrayList<>();

			for(DrawableAtom atom : atoms)
				highlights.addAll(atom.getLabels());

			for(DrawableBond bond : bonds)
				highlights.addAll(bond.getLabels());

			ColorApplier applier = new ColorApplier(app, atoms, bonds, shapes, highlights,
					Preferences.colorOther.value, Preferences.colorFill.value, Preferences.colorText.value,
					Preferences.colorAtomText.value, Preferences.colorAttributeText.value, Preferences.colorBond.value,
					Preferences.colorPlots.value);
			// The applier changes the colors first, is then pushed as one undo state, and only
			// then is the view refreshed.
			applier.apply();
			app.getUndoRedoController().pushState(applier, true);
			app.onUpdate();
		}
	}

	public ColorChooserDialog2(EditorApp app){

		this.app = app;
	}

	public final void showColorDialog(){

		ModalDialog dialog = new ModalDialog(app.getWindows().getFrame(), "Color Selection");
		dialog.addWindowListener(new ColorWindowListener(this));
		JPanel contentPanel = dialog.getMainPanel();
		// The chooser starts from colorOther, or from black when that is unset, and the custom
		// panel takes the start color's alpha so that translucency is kept.
		Color startColor = Preferences.colorOther.value == null ? Color.BLACK : Preferences.colorOther.value;
		JColorChooser chooser = new JColorChooser(startColor);
		ColorPanel customPanel = new ColorPanel(true, true);
		customPanel.setAlpha(startColor == null ? 255 : startColor.getAlpha());
		SwatchChooserPanel swatchPanel = new SwatchChooserPanel();
		swatchPanel.setMode(0);
		AbstractColorChooserPanel panels[] = {customPanel, swatchPanel};
		chooser.setChooserPanels(panels);
		// An empty panel replaces the chooser's built-in preview, and the ColorOptionsPanel is
		// shown below the chooser instead.
		JComponent dummyPane = new JPanel();
		chooser.setPreviewPanel(dummyPane);
		contentPanel.add(chooser, BorderLayout.NORTH);
		previewPanel = new ColorOptionsPanel(this, chooser, customPanel);
		contentPanel.add(this.previewPanel, BorderLayout.CENTER);
		JButton resetButton = new JButton("Reset");
		resetButton.addActionListener(new ColorResetListener(this));
		JButton doneButton = new JButton("Done");
		// Done is the default button, so pressing Enter in the dialog triggers it.
		dialog.getRootPane().setDefaultButton(doneButton);
		doneButton.addActionListener(new ColorDoneListener(this, dialog));
		JPanel buttonPanel = SwingUtil.createPanel(new Component[]{doneButton}, new Component[]{resetButton});
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);
		dialog.setVisible(true);
	}
}
