package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowEvent;

import javax.measure.unit.NonSI;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.ScrollPaneConstants;

/**
 * The settings dialog of one atom: its text color, hydrogens, carbon labels and element circle,
 * changed as the user works. Done or closing the window records the change as one edit; Cancel
 * restores the atom.
 */
public final class AtomEditDialog extends ModalDialog {

	private final EditorApp editor;
	/** The atom's settings as they were, for undo and cancel. */
	private final PropertyDiff atomOptions;

	public AtomEditDialog(EditorApp editor, Atom3 atom) {
		super(editor.getWindows().getFrame(), "Atom Settings");
		if (editor.getUndoManager().hasSelection()) {
			editor.getUndoManager().resetSelection(false);
			editor.onUpdate();
		}
		this.editor = editor;
		DrawableAtom drawable = (DrawableAtom) atom;
		setLargeHeight(500);
		this.atomOptions = new PropertyDiff(editor, drawable);

		UnitField units = new UnitField(NonSI.PIXEL, false);
		PreferencesPanel panel = new Rows(editor, drawable, units);
		ScrollPane scrollPane;
		(scrollPane = new ScrollPane(panel)).setBorder(null);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		JComponent main = getMainPanel();
		main.add(scrollPane, BorderLayout.CENTER);

		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> {
			this.atomOptions.restore();
			editor.onUpdate();
			dispose();
		});
		JButton done = new JButton("Done");
		done.addActionListener(e -> initialize());
		main.add(SwingUtil.createPanel(new Component[] { cancel, done }, null), BorderLayout.SOUTH);
		setVisible(true);
	}

	/** Records the change for undo, when there is one, and closes the dialog. */
	final void initialize() {
		this.atomOptions.snapshotNew();
		if (!this.atomOptions.isUnchanged())
			this.editor.getUndoRedoController().pushState(this.atomOptions, true);
		dispose();
		this.editor.onUpdate();
	}

	/** Closing the window keeps the changes, as Done does. */
	@Override
	public final void windowClosing(WindowEvent e) {
		initialize();
	}

	/** The rows of the atom's own settings, as the style preferences show them for all atoms. */
	private static final class Rows extends PreferencesPanel {
		Rows(EditorApp editor, DrawableAtom atom, UnitField units) {
			addSection("Colors");
			addLabeledComponent("Text", new ColorChooserPanel(editor, atom.textColor));
			addSection("Labels");
			addLabeledComponent("Buffer Space", new SliderField(editor, atom.labelBuffer, 0, 150, 10, "Small", "Large", 10, units, false, false));
			addLabeledComponent("Vertical Alignment", new SliderField(editor, atom.verticalAlignment, -150, 150, 50, "Low", "High", 10, units, false, false));
			addSection("Hydrogens");
			addLabeledComponent("Show Implicit Hydrogens", new CheckBoxPanel(editor, atom.showImplicitHydrogens, ""));
			addSection("Carbons");
			addLabeledComponent("Display Carbon Labels", new SegmentedButtonGroup(editor, atom.carbonsViewLabels, new int[] { 2, 1, 0, -1 }, new String[] { "Always", "On Lone and Hidden", "On Hidden", "Never" }));
			addLabeledComponent("Show Terminal Labels", new CheckBoxPanel(editor, atom.showTerminalCarbonLabels, ""));
			addLabeledComponent("Show Attributed Labels", new CheckBoxPanel(editor, atom.showAttributedCarbonLabels, ""));
			addSection("Elements");
			addLabeledComponent("Use Circles", new CheckBoxPanel(editor, atom.elementsDrawCircles, ""));
			addLabeledComponent("Coloring", new SegmentedButtonGroup(editor, atom.elementColor, new int[] { 0, -1, 4, 2, 1, 3 }, new String[] { "Uniform", "Custom", "CPK", "Rasmol", "Jmol", "PyMOL" }));
			addLabeledComponent("Radius Convention", new SegmentedButtonGroup(editor, atom.radiusConvention, new int[] { 2, 3, 0, 1 }, new String[] { "Constant", "Atomic", "Covalent", "van der Waals" }));
			addLabeledComponent("Constant Radius", new SliderField(editor, atom.circleRadius, 0, 1000, 100, "Small", "Large", 10, units, false, false));
			addLabeledComponent("Border Width", new SliderField(editor, atom.circleBorderWidth, 0, 100, 10, "Small", "Large", 10, units, false, false));
		}

		/** Empty: the dialog's snapshot and restore handle applying and reverting. */
		@Override
		public final void loadSettings() {
		}

		@Override
		public final void saveSettings() {
		}
	}
}
