/*
 * Builds the minimizer dialog: an On/Off switch, choosers for force field, optimizer, line search
 * and energy unit, three checkboxes, an HTML info pane and an energy plot. Each chooser stores its
 * value in a setting and calls refresh(). refresh() keeps or replaces the shared force field in
 * Defaults.baseStore and the optimizer in Defaults.wrappedStore, so that the optimizer's problem
 * stays the current force field. renderEnergy() runs with a GL context: it resets atom labels,
 * evaluates the force field on the molecule of the last selected atom, fills the pane, extends the
 * plot and can draw gradient arrows. minimize() runs the shared optimizer only while the switch is
 * On.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.text.html.HTMLEditorKit;
import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

public final class EnergyPanel extends AbstractDialog implements
		ComponentListener {

	public EnergyPanel(Project project) {
		super(project, 260, 420, "Minimizer", "minimizer");
		// The switch is backed by a BooleanSetting created as false, so the minimizer starts Off.
		state = new SegmentedButtonPanel(new BooleanSetting(false, "widget_minimizer_state", "widget_minimizer_state"), "On", "Off");
		// The items are the labels refresh() switches on; the energies are in kcal/mol, so the
		// second unit scales them by 4.184.
		forceFieldBox = choice(SettingsRegistry.widgetMinimizerForceField, "MMFF94 (Merck Molecular Force Field)",
				"MMFF94s (Merck Molecular Force Field - static)", "UFF (Universal Force Field)");
		minimizerBox = choice(SettingsRegistry.widgetMinimizerOptimizer, "Steepest Descent", "Conjugate Gradients", "BFGS");
		lineSearchBox = choice(SettingsRegistry.widgetMinimizerLineSearch, "Fine", "Coarse", "Newton");
		unitsBox = choice(SettingsRegistry.widgetMinimizerEnergyUnit, "kcal/mol", "kJ/mol");
		gradientBox = new JCheckBox("Show Gradients");
		chargesBox = new JCheckBox("Show Atom Types");
		plotBox = new JCheckBox("Plot Energy", true);
		ActionListener redraw = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonMediator.getViewHost().redraw();
			}
		};
		state.insertListener(redraw);
		// Added last, so it runs before the switch counts as On: the coordinates before minimizing are recorded for undo.
		((AbstractButton) state.getComponent(0)).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Once the switch is already On, a further click records nothing, so each turn-on
				// pushes a single undo state.
				if (isStateEnabled()) return;
				// All atoms of the objects are captured, not just the selected molecule, so undo
				// restores every coordinate the minimizer may move.
				ChangeCoordinatesAction before = new ChangeCoordinatesAction(buttonMediator, buttonMediator.getObjects().getAtoms());
				before.captureCoordinates();
				before.setName("Turned on the Minimizer Widget");
				buttonMediator.getHistory().pushState(before, true);
			}
		});
		gradientBox.addActionListener(redraw);
		chargesBox.addActionListener(redraw);
		infoPane = new JEditorPane();
		infoPane.setEditorKit(new HTMLEditorKit());
		infoPane.setEditable(false);
		plot = new SpectrumPlot(new Point2f(), new Point2f(width, 150.0F));
		plotPanel = new EnergyScalePanel(plot);
		plotPanel.setPreferredSize(new Dimension(width, 150));
		// A GridLayout with zero rows and one column stacks every control in one column, however
		// many there are.
		JPanel controls = new JPanel(new GridLayout(0, 1));
		controls.add(state);
		for (JComponent c : new JComponent[] {forceFieldBox, minimizerBox, lineSearchBox, unitsBox, gradientBox, chargesBox, plotBox}) {
			controls.add(c);
		}
		JPanel content = new JPanel(new BorderLayout());
		content.add(controls, BorderLayout.NORTH);
		content.add(infoPane, BorderLayout.CENTER);
		content.add(plotPanel, BorderLayout.SOUTH);
		addToContent(content);
	}

	/** A chooser showing the setting's value; a choice is stored in the setting and applied. */
	private JComboBox choice(final StringSetting setting, String... items) {
		// The selection is set before the listener is attached, so building the chooser does not
		// call refresh() while the other choosers are still null. If the stored value is not one
		// of the items, the non-editable box keeps its first item.
		final JComboBox box = new JComboBox(items);
		box.setSelectedItem(setting.value);
		box.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setting.value = (String) box.getSelectedItem();
				refresh();
			}
		});
		return box;
	}

	/**
	 * Thresholds are strict. For example, 1500 uses LARGE, 42 uses MEDIUM, 5 uses SMALL, and
	 * exactly 1.0, zero and all negative energies use FINE.
	 */
	public static String formatEnergy(double v) {
		if (v > 1000.0D) {
			return TextMeasure.DecimalFormatter.LARGE.format(v);
		}
		if (v > 10.0D) {
			return TextMeasure.DecimalFormatter.MEDIUM.format(v);
		}
		if (v > 1.0D) {
			return TextMeasure.DecimalFormatter.SMALL.format(v);
		}
		return TextMeasure.DecimalFormatter.FINE.format(v);
	}

	/**
	 * Returns the owner of the most recently selected atom, or null when the selection is empty.
	 */
	private RenderableMolecule getCurrentMolecule() {
		if (this.buttonMediator.getSelectionManager().getSelectedAtoms().isEmpty()) {
			return null;
		}
		return ((Atom) buttonMediator.getSelectionManager().getSelectedAtoms()
				.get(buttonMediator.getSelectionManager().getSelectedAtoms().size() - 1)).getOwner();
	}

	// Appends a two-column table row (odd rows shaded); only the first value is written.
	private static void appendRow(StringBuilder builder,
			String label, int row, String... values) {
		builder.append("<tr><td");
		// Odd rows get the shaded background, so row 0 (Energy) is plain and row 1 (∂E) is shaded.
		if (row % 2 == 1) {
			builder.append(" bgcolor=\"#EDF3FF\"");
		}
		builder.append("><NOBR>");
		builder.append(label);
		builder.append("</NOBR></td><td");
		if (row % 2 == 1) {
			builder.append(" bgcolor=\"#EDF3FF\"");
		}
		builder.append("><NOBR>");
		builder.append(values[0]);
		builder.append("</NOBR></td></tr>");
	}

	/**
	 * Labels and pane text are rebuilt on every call. The force field is evaluated each time
	 * rather than cached, so the text follows the atoms as they move.
	 */
	public final void renderEnergy(GL2 gl,
			ShaderProgram shader, ColorPicker colorPicker,
			MatrixStack matrixStack) {
		Minimizer minimizer = Defaults.baseStore;
		// Labels on selected atoms are cleared first, so labels from an earlier molecule or force
		// field do not linger.
		for (Atom3 atom : (ArrayList<Atom3>) buttonMediator.getSelectionManager().getSelectedAtoms()) {
			atom.setAnnotation(null);
		}
		if ((minimizer != null) && (minimizer.getMolecule() != null)) {
			for (int i = 0; i < minimizer.getMolecule().getAtoms().size(); i++) {
				((Atom) minimizer.getMolecule().getAtoms().get(i)).setAnnotation((String) null);
			}
		}
		// The type arrays are indexed like the molecule's atom list, so type i labels atom i.
		if ((this.chargesBox.isSelected()) && (minimizer != null)
				&& (minimizer.getMolecule() != null)) {
			if ((minimizer instanceof Uff)) {
				AtomType[] uffTypes = ((Uff) minimizer).getAtomTypes();
				if (uffTypes != null) {
					for (int i = 0; i < uffTypes.length; i++) {
						((Atom) minimizer.getMolecule().getAtoms().get(i))
								.setAnnotation(uffTypes[i].getLabel());
					}
				}
			} else if ((minimizer instanceof MMFF94ForceField)) {
				MMFF94AtomType[] mmffTypes = ((MMFF94ForceField) minimizer).getAtoms();
				if (mmffTypes != null) {
					for (int j = 0; j < mmffTypes.length; j++) {
						((Atom) minimizer.getMolecule().getAtoms().get(j))
								.setAnnotation(mmffTypes[j] == null ? "?"
								: mmffTypes[j].getLabel());
					}
				}
			}
		}
		// Labels are updated even when the dialog is hidden; the energy text and the arrows are
		// needed only if it is visible or gradients are shown.
		if ((!isVisible()) && (!this.gradientBox.isSelected())) {
			return;
		}
		// scale factor for the selected energy unit
		double unitFactor = this.unitsBox.getSelectedIndex() == 0 ? 1.0D : 4.184D;
		String unitName = (String) this.unitsBox.getSelectedItem();
		RenderableMolecule molecule = getCurrentMolecule();
		StringBuilder builder = new StringBuilder("<table ALIGN=\"CENTER\" WIDTH=\"98%\" cellpadding=\"0\">");
		// With nothing selected, both rows still appear, with placeholder text.
		if (molecule == null) {
			appendRow(builder, "Energy", 0,
					new String[] { "No Content Available" });
			appendRow(builder, "∂E", 1, new String[] { "&nbsp;" });
		} else {
			// The molecule must be bound and storage allocated before evaluate(), because the
			// energy and gradients read below come from that evaluation.
			minimizer.setMolecule(molecule);
			minimizer.allocate();
			minimizer.evaluate(true, false, true);
			double energy = minimizer.getLastEnergy() * unitFactor;
			// A NaN energy is never plotted, but it is still formatted into the text below.
			if ((this.plotBox.isSelected())
					&& (!Double.isNaN(minimizer.getLastEnergy()))) {
				float f = (float) energy;
				// only add a point when one of the last five values differs
				int changed = 1;
				// With five or fewer points, every value is added. Otherwise, values within 0.001
				// of all the last five are dropped: if the last five are 12.3456 and the new value
				// is 12.3458, the gap is 0.0002 and no point is added.
				if ((!this.plot.getPoints2().isEmpty())
						&& (this.plot.getPoints2().size() > 5)) {
					changed = 0;
					for (int j = this.plot.getPoints2().size() - 5; j < this.plot
							.getPoints2().size(); j++) {
						if (Math.abs(((Point2f) this.plot.getPoints2().get(j)).y
								- f) > 0.001D) {
							changed = 1;
							break;
						}
					}
				}
				if (changed != 0) {
					Point2f point = new Point2f(0.0F, f);
					// x is one past the previous point's x, starting at 0, so the axis keeps
					// counting after old points are dropped: after trimming, new points get x =
					// 1000, 1001 and so on.
					if (!this.plot.getPoints2().isEmpty()) {
						point.x = (((Point2f) this.plot.getPoints2().get(
								this.plot.getPoints2().size() - 1)).x + 1.0F);
					}
					this.plot.getPoints2().add(point);
					// keep at most 1000 points in the history
					if (this.plot.getPoints2().size() == 1001) {
						this.plot.getPoints2().remove(0);
					}
					// The range is recomputed before repainting, so the axes fit the new point.
					this.plot.updateRange();
					this.plotPanel.repaint();
				}
			}
			String energyText = formatEnergy(energy) + " " + unitName;
			// A disabled minimizer replaces the energy with a red message, and UFF gets its own
			// wording.
			if (!minimizer.getEnabled()) {
				String message = "Incompatible Structure for "
						+ minimizer.getName();
				if ((minimizer instanceof Uff)) {
					message = "Wildcard Atom Type Used (WC)";
				}
				energyText = ("<font color=\"#C10000\">" + message + "</font>");
			}
			appendRow(builder, "Energy", 0,
					new String[] { energyText });
			Matrix gradients = minimizer.getGradients();
			// The gradient norm is scaled by the same unit factor. The cell stays blank when there
			// are no gradients or the minimizer is disabled.
			appendRow(
					builder,
					"∂E",
					1,
					new String[] { (gradients == null)
							|| (!minimizer.getEnabled()) ? "&nbsp;"
							: formatEnergy(gradients.norm() * unitFactor) });
			// The disk renderer's buffers are uploaded and bound once, one arrow is drawn per
			// atom, and then they are unbound.
			if ((gradients != null) && (this.gradientBox.isSelected())) {
				colorPicker.getDiskRenderer().upload(gl);
				gl.glLineWidth(1.0F);
				colorPicker.getDiskRenderer().bindAttributes(gl,
						shader);
				for (int i = 0; i < molecule.getAtoms().size(); i++) {
					Atom atom = (Atom) molecule.getAtoms().get(i);
					shader.setDiffuseColor(
							gl,
							atom.getColor((Element3) ElementTable.elements
									.get(atom.getSymbol())));
					Point3f start = atom.getPosition();
					// Gradients hold three rows per atom (x, y, z) in column 0. The arrow points
					// downhill at a tenth of the gradient: a gradient of (20, 0, 0) gives an
					// offset of (-2, 0, 0).
					float dx = -(float) gradients.get(i * 3, 0) / 10.0F;
					float dy = -(float) gradients.get(i * 3 + 1, 0) / 10.0F;
					float dz = -(float) gradients.get(i * 3 + 2, 0) / 10.0F;
					Point3f end = new Point3f(dx, dy, dz);
					// cap the arrow length at 5
					float length = end.distance(new Point3f());
					if (length > 5.0F) {
						end.scale(5.0F / length);
					}
					// Adding the start turns the offset into the arrow's end point in world space.
					end.add(start);
					SequenceAligner.drawBetween(gl, shader,
							colorPicker, matrixStack, start,
							end);
				}
				colorPicker.getDiskRenderer().unbindAttributes(gl,
						shader);
			}
		}
		this.infoPane.setText(HtmlUtil.wrapHtml(
				builder.toString(), 9));
	}

	/** While the switch is On, the selected molecule is minimized with the chosen force field and optimizer. */
	public final void minimize() {
		// The force field gets the molecule first; the optimizer in wrappedStore then minimizes
		// it, relying on refresh() having made that force field its problem.
		RenderableMolecule molecule = getCurrentMolecule();
		if (isStateEnabled() && molecule != null) {
			Defaults.baseStore.setMolecule(molecule);
			Defaults.wrappedStore.minimize();
		}
	}

	@Override
	public final void init() {
	}

	@Override
	public final void refresh() {
		// Settings are copied into the choosers first and then read back, so the switch statements
		// below see the stored values; a value no chooser lists leaves its previous selection.
		unitsBox.setSelectedItem(SettingsRegistry.widgetMinimizerEnergyUnit.value);
		plot.setYUnit(SettingsRegistry.widgetMinimizerEnergyUnit.value);
		forceFieldBox
				.setSelectedItem(SettingsRegistry.widgetMinimizerForceField.value);
		minimizerBox
				.setSelectedItem(SettingsRegistry.widgetMinimizerOptimizer.value);
		lineSearchBox
				.setSelectedItem(SettingsRegistry.widgetMinimizerLineSearch.value);
		Minimizer forceField = Defaults.baseStore;
		Optimizer optimizer = Defaults.wrappedStore;
		// An instance of the right kind is kept, so its molecule and state survive a refresh.
		// MMFF94 and MMFF94s differ only by isStatic(), so switching between them builds a new
		// force field.
		switch ((String) forceFieldBox.getSelectedItem()) {
		case "MMFF94 (Merck Molecular Force Field)":
			if (forceField instanceof MMFF94ForceField
					&& !((MMFF94ForceField) forceField).isStatic()) {
				break;
			}
			forceField = new MMFF94ForceField(false);
			break;
		case "MMFF94s (Merck Molecular Force Field - static)":
			if (forceField instanceof MMFF94ForceField
					&& ((MMFF94ForceField) forceField).isStatic()) {
				break;
			}
			forceField = new MMFF94ForceField(true);
			break;
		case "UFF (Universal Force Field)":
			if (!(forceField instanceof Uff)) {
				forceField = new Uff();
			}
			break;
		default:
			break;
		}
		// A new force field takes over the old one's molecule and becomes the current optimizer's
		// problem before it is stored. If the optimizer is replaced below, it is given this force
		// field too.
		if (forceField != Defaults.baseStore) {
			forceField.setMolecule(Defaults.baseStore.getMolecule());
			optimizer.setProblem(forceField);
			Defaults.baseStore = forceField;
		}
		// The same keep-or-replace rule applies to the optimizer; the BFGS label maps to
		// HessianInverseOptimizer.
		switch ((String) minimizerBox.getSelectedItem()) {
		case "Steepest Descent":
			if (!(optimizer instanceof SteepestDescentOptimizer)) {
				optimizer = new SteepestDescentOptimizer();
			}
			break;
		case "Conjugate Gradients":
			if (!(optimizer instanceof ConjugateGradientOptimizer)) {
				optimizer = new ConjugateGradientOptimizer();
			}
			break;
		case "BFGS":
			if (!(optimizer instanceof HessianInverseOptimizer)) {
				optimizer = new HessianInverseOptimizer();
			}
			break;
		default:
			break;
		}
		if (optimizer != Defaults.wrappedStore) {
			optimizer.setProblem(forceField);
			Defaults.wrappedStore = optimizer;
		}
		// The line search is read from the stored optimizer, which may be the one just created, so
		// a new optimizer starts from its own line search.
		LineSearch lineSearch = Defaults.wrappedStore.getLineSearch();
		// The "Coarse" label maps to BracketingLineSearch, and a new line search is only set when
		// the kind changes.
		switch ((String) lineSearchBox.getSelectedItem()) {
		case "Fine":
			if (!(lineSearch instanceof FineLineSearch)) {
				lineSearch = new FineLineSearch();
			}
			break;
		case "Coarse":
			if (!(lineSearch instanceof BracketingLineSearch)) {
				lineSearch = new BracketingLineSearch();
			}
			break;
		case "Newton":
			if (!(lineSearch instanceof NewtonLineSearch)) {
				lineSearch = new NewtonLineSearch();
			}
			break;
		default:
			break;
		}
		if (lineSearch != Defaults.wrappedStore.getLineSearch()) {
			Defaults.wrappedStore.setLineSearch(lineSearch);
		}
		// The mediator refresh comes last, so the rest of the application sees the final force
		// field, optimizer and line search.
		buttonMediator.refresh();
	}

	@Override
	public final DrawingTransferable getTransferable() {
		return null;
	}

	/**
	 * Reads the switch's model value directly, so it is true exactly while the switch shows On.
	 */
	public final boolean isStateEnabled() {
		return this.state.getModel().value;
	}

	/**
	 * The model is cleared and the switch repainted without a click, so no undo state is pushed.
	 */
	public final void resetState() {
		this.state.getModel().value = false;
		this.state.refresh();
	}

	/**
	 * The component callbacks leave the panel's state unchanged.
	 */
	@Override
	public final void componentHidden(ComponentEvent e) {
	}

	@Override
	public final void componentMoved(ComponentEvent e) {
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		EnergyScalePanel panel = this.plotPanel;
	}

	@Override
	public final void componentShown(ComponentEvent e) {
		EnergyScalePanel panel = this.plotPanel;
	}

	private static final HillFormula log = new HillFormula();
	/**
	 * On/Off switch; its model value gates minimize() and the undo capture.
	 */
	private SegmentedButtonPanel state;
	private JCheckBox gradientBox;
	private JCheckBox chargesBox;
	private JCheckBox plotBox;
	private JEditorPane infoPane;
	private EnergyScalePanel plotPanel;
	/**
	 * Energy history in the chosen unit, capped at 1000 points.
	 */
	private SpectrumPlot plot;
	private JComboBox forceFieldBox;
	private JComboBox minimizerBox;
	private JComboBox lineSearchBox;
	private JComboBox unitsBox;
}
