/*
 * Shows computed chemistry properties of the selected molecules, as an HTML table for one molecule
 * or as a tree for several. refreshContent chooses the view from the selection and document state
 * and fills it through updateDetails or buildTree. It then swaps the scroll pane in contentPanel
 * only when the chosen component is not already shown. The descriptor objects are static, so every
 * instance of the window shares them, and each refresh recomputes the values it displays. Small
 * listener classes hold a reference to this window and work through its package-level fields
 * autoUpdateBox, tree, popupMenu, detailPane and selectedText.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.tree.TreeSelectionModel;

/**
 * Builds on AbstractDialog, whose contentPanel, listMediator and addToContent the view code uses.
 * init and refresh are empty, so the content changes only through refreshContent.
 */
public class PropertiesWindow extends AbstractDialog
{
	/**
	 * One tree serves both the no-selection message and the multi-molecule view; each of those
	 * refreshes replaces its model instead of editing it.
	 */
	final MoleculeTree tree;
	/**
	 * Handed to the tree in the constructor, then replaced by a new node on each tree refresh and
	 * set again as the tree's model.
	 */
	private PropertyTreeNode rootNode = new PropertyTreeNode();
	/**
	 * Label of the tree row last right-clicked, written by TreeMouseListener and read by
	 * CopyActionListener; it is null until the first popup and may begin with <html> for formatted
	 * labels.
	 */
	String selectedText = null;
	/**
	 * HTML of the last table rendered by updateDetails. It is used to skip resetting detailPane when
	 * the table has not changed.
	 */
	private String lastTable = "";

	/**
	 * Popup with a single Copy item, opened by TreeMouseListener at the click point over the tree.
	 */
	final JPopupMenu popupMenu;
	/**
	 * DetailPanel sizes and paints this pane by hand instead of holding it as a child, so it is
	 * shown through placeholderPanel.
	 */
	final JEditorPane detailPane;
	/**
	 * Component placed in the scroll pane for the single-molecule view.
	 */
	private final JPanel placeholderPanel;
	/**
	 * Current scroll pane in contentPanel; refreshContent removes it and adds a new one whenever
	 * the view component changes.
	 */
	private ScrollPane scrollPane;

	/**
	 * Alias of this window, used for validate and repaint at the end of refreshContent.
	 */
	private final AbstractDialog windowRef = this;

	/**
	 * Selected by the constructor. While it is selected, updateIfVisible refreshes and the Update
	 * button stays disabled.
	 */
	final JCheckBox autoUpdateBox = new JCheckBox("Auto-update");

	/**
	 * Loaded once per class from the classpath; molIcon marks each molecule's formula node and
	 * poundIcon marks each value row in buildTree.
	 */
	private static final Icon molIcon = new ImageIcon(PropertiesWindow.class.getResource("/materials/images/widgets/properties/cpIconMol.png"));
	private static final Icon poundIcon = new ImageIcon(PropertiesWindow.class.getResource("/materials/images/widgets/properties/cpIconPound.png"));

	static final Icon equalsIcon = new ImageIcon(PropertiesWindow.class.getResource("/materials/images/widgets/properties/cpIconEquals.png"));;
	static final Icon zeroIcon = new ImageIcon(PropertiesWindow.class.getResource("/materials/images/widgets/properties/cpIconZero.png"));;

	/**
	 * Each descriptor below is built once and reused for every molecule, receiving the molecule to
	 * measure on each compute call.
	 */
	private static final LogPDescriptor xlogPDescriptor = new LogPDescriptor();
	private static final PolarSurfaceArea tpsaDescriptor = new PolarSurfaceArea();
	private static final MolarRefractivity molarRefractivityDescriptor = new MolarRefractivity();

	private static final ExactMass massDescriptor = new ExactMass();
	private static final ExactMassWithIsotopes monoisotopicMassDescriptor = new ExactMassWithIsotopes();

	/**
	 * Orders 0 to 3; the boolean splits the plain indexes from the valence ones, which buildTree
	 * labels with a superscript v, and chi0Descriptor uses the no-argument constructor for the
	 * plain order 0.
	 */
	private static final PathChiIndex chi0Descriptor = new PathChiIndex();
	private static final PathChiIndex chi1Descriptor = new PathChiIndex(1, false);
	private static final PathChiIndex chi2Descriptor = new PathChiIndex(2, false);
	private static final PathChiIndex chi3Descriptor = new PathChiIndex(3, false);
	private static final PathChiIndex chiV0Descriptor = new PathChiIndex(0, true);
	private static final PathChiIndex chiV1Descriptor = new PathChiIndex(1, true);
	private static final PathChiIndex chiV2Descriptor = new PathChiIndex(2, true);
	private static final PathChiIndex chiV3Descriptor = new PathChiIndex(3, true);

	/**
	 * Orders 1 to 3, plain and with the boolean set; the flagged ones are labelled with an alpha
	 * subscript in buildTree.
	 */
	private static final KappaShapeIndex kappa1Descriptor = new KappaShapeIndex();
	private static final KappaShapeIndex kappa2Descriptor = new KappaShapeIndex(2, false);
	private static final KappaShapeIndex kappa3Descriptor = new KappaShapeIndex(3, false);
	private static final KappaShapeIndex kappaAlpha1Descriptor = new KappaShapeIndex(1, true);
	private static final KappaShapeIndex kappaAlpha2Descriptor = new KappaShapeIndex(2, true);
	private static final KappaShapeIndex kappaAlpha3Descriptor = new KappaShapeIndex(3, true);

	/**
	 * These descriptors take the list from PropertyCache.buildCache along with the molecule, so
	 * callers build that list before computing them.
	 */
	private static final PressureProperty criticalPressureDescriptor = new PressureProperty();
	private static final TemperatureProperty criticalTemperatureDescriptor = new TemperatureProperty();
	private static final MolarVolumeProperty criticalVolumeDescriptor = new MolarVolumeProperty();
	private static final EnthalpyProperty enthalpyFormationDescriptor = new EnthalpyProperty();
	private static final FreeEnergyProperty enthalpyFusionDescriptor = new FreeEnergyProperty();
	private static final HeatCapacityProperty enthalpyVaporizationDescriptor = new HeatCapacityProperty();
	private static final HeatOfVaporizationProperty gibbsEnergyDescriptor = new HeatOfVaporizationProperty();
	private static final HeatCapacityFunction heatCapacityDescriptor = new HeatCapacityFunction();
	private static final ViscosityDescriptor viscosityDescriptor = new ViscosityDescriptor();
	private static final BoilingPointDescriptor boilingPointDescriptor = new BoilingPointDescriptor();
	private static final MeltingPointDescriptor meltingPointDescriptor = new MeltingPointDescriptor();


	/* Counts */
	private static final HBondAcceptorDescriptor hBondAcceptorDescriptor = new HBondAcceptorDescriptor();
	private static final NOFCountDescriptor hBondDonorDescriptor = new NOFCountDescriptor();
	private static final RingCountDescriptor ringCountDescriptor = new RingCountDescriptor();
	private static final UnsaturationDescriptor unsaturationDescriptor = new UnsaturationDescriptor();
	private static final BondCountDescriptor bondCountDescriptor = new BondCountDescriptor();
	private static final AtomCountDescriptor atomCountDescriptor = new AtomCountDescriptor();
	private static final LipinskiRuleOfFive lipinskiDescriptor = new LipinskiRuleOfFive();
	private static final WienerIndex wienerIndexDescriptor = new WienerIndex();
	private static final RotatableBondDescriptor rotatableBondDescriptor = new RotatableBondDescriptor();

	/* Formula */
	private static final HillFormula formulaDescriptor = new HillFormula();

	/**
	 * Expands molecules before any descriptor runs; updateDetails calls it only for molecules not
	 * already expanded, while buildTree calls it for every molecule.
	 */
	private static final MoleculeBuilder moleculeNormalizer = new MoleculeBuilder();


	/**
	 * Builds the header row, tree, popup and detail pane but computes no properties; values appear
	 * only once refreshContent runs.
	 */
	public PropertiesWindow(EditorApp app)
	{
		super(app, 250, 350, "Properties", "properties");

		// Auto-update starts on, so the Update button starts disabled, the same state
		// AutoUpdateListener would set for a ticked box.
		this.autoUpdateBox.setSelected(true);
		final JButton updateButton = new JButton("Update");
		updateButton.addActionListener(new UpdateButtonListener(this));
		updateButton.setEnabled(false);
		this.autoUpdateBox.addActionListener(new AutoUpdateListener(this, updateButton));

		JPanel northPanel = new JPanel();
		northPanel.add(this.autoUpdateBox);
		northPanel.add(updateButton);

		JPanel content = this.contentPanel;
		// A weighty of 0 gives the header row no extra height, leaving spare vertical space to the
		// scroll pane below it.
		GridConstraints c = new GridConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 0.0d;
		content.add(northPanel, c);


		this.tree = new MoleculeTree(this.rootNode, new MoleculeTreeCellRenderer());
		// Single selection keeps the tree to one highlighted row at a time.
		this.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		this.tree.addMouseListener(new TreeMouseListener(this));
		// Called with the components built so far; the scroll pane, popup and detail pane are
		// created after this call.
		SwingUtil.setOpaqueRecursive(this);
		this.scrollPane = new ScrollPane(this.tree);
		// This first scroll pane holds the tree; refreshContent may later replace it with one
		// holding placeholderPanel.
		this.addToContent(scrollPane);

		this.popupMenu = new JPopupMenu();
		JMenuItem copyMenuItem = new JMenuItem("Copy");
		this.popupMenu.add(copyMenuItem);
		// The copy listener reads selectedText when the item fires, so it always copies the row
		// most recently right-clicked.
		copyMenuItem.addActionListener(new CopyActionListener(this, app));

		this.detailPane = new JEditorPane();

		this.detailPane.setBackground(Color.WHITE);
		// The HTML kit lets the table markup set in updateDetails render as a table; the pane is
		// read-only because it only displays values.
		this.detailPane.setEditorKit(new HTMLEditorKit());
		this.detailPane.setEditable(false);

		// Created after detailPane because DetailPanel paints that pane through this window.
		this.placeholderPanel = new DetailPanel(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void init() {}

	/**
	 * Refreshes only when the window is showing and auto-update is on; with the box clear, the
	 * content waits for the Update button.
	 */
	public final void updateIfVisible()
	{
		if (this.isVisible() && this.autoUpdateBox.isSelected())
			this.refreshContent();
	}

	/**
	 * Picks one of three views. The detail table is shown when exactly one molecule is selected,
	 * or when the latest-molecule setting is on, nothing is selected and the document holds
	 * exactly one molecule. A message is shown when nothing is selected. Otherwise a tree is built
	 * for the selection. After choosing, it swaps the scroll pane only if needed and always
	 * repaints.
	 */
	final void refreshContent()
	{
		JComponent newComponent;
		// Example: setting on, no selection, one molecule in the document gives the table; setting
		// off in the same state falls to the message branch; three selected molecules reach the
		// tree branch.
		if ((Settings.widgetsUpdateWithLatestMolecule.value && !this.listMediator.getUndoManager().hasSelection() && this.listMediator.getDocument().getMolecules().size() == 1) ||
			this.listMediator.getUndoManager().getSelectedMolecules().size() == 1)
		{
			this.updateDetails();
			newComponent = this.placeholderPanel;
		}
		else if (!this.listMediator.getUndoManager().hasSelection() || this.listMediator.getUndoManager().getSelectedMolecules().isEmpty())
		{
			// The message is the only child of a new root, and hiding the root leaves that single
			// row visible.
			this.rootNode = new PropertyTreeNode();
			this.rootNode.add("No Molecules Selected");
			this.tree.setRootVisible(false);
			this.tree.setModel(this.rootNode);
			newComponent = this.tree;
		}
		else
		{
			// buildTree replaces rootNode, so setModel has to follow it for the tree to show the
			// new nodes.
			this.buildTree();
			this.tree.setRootVisible(true);
			this.tree.setModel(this.rootNode);
			newComponent = this.tree;
		}

		// The scroll pane is replaced only when newComponent is not already inside a child of
		// contentPanel.
		boolean sameComponent = false;

		// isDescendingFrom also matches the component itself. On a second single-molecule refresh,
		// placeholderPanel already sits inside the scroll pane, so the pane is kept and only
		// repainted.
		for (Component c : this.contentPanel.getComponents())
		{
			if (SwingUtilities.isDescendingFrom(newComponent, c))
			{
				sameComponent = true;
			}
		}

		if (!sameComponent)
		{
			// Removing before adding keeps exactly one scroll pane in contentPanel; the new one is
			// placed with constraints advanced by three nextRow calls and fills its cell.
			this.contentPanel.remove(this.scrollPane);
			this.scrollPane = new ScrollPane(newComponent);
			GridConstraints constraints = new GridConstraints().nextRow().nextRow().nextRow();
			constraints.fill = GridBagConstraints.BOTH;
			this.contentPanel.add(this.scrollPane, constraints);
			// validate lays out the new scroll pane; repaint below runs on every refresh, so an
			// unchanged component still shows the new values.
			this.windowRef.validate();
		}
		this.windowRef.repaint();
	}

	/**
	 * Builds a two-column HTML table of formula, counts, masses and estimated values for one
	 * molecule and shows it in detailPane. The molecule is the single selected one when exactly
	 * one is selected, otherwise the document's first molecule, a case that refreshContent allows
	 * only when the document holds exactly one molecule.
	 */
	private void updateDetails()
	{
		StringBuilder sb = new StringBuilder("<table ALIGN=\"CENTER\" WIDTH=\"98%\" cellpadding=\"0\">");
		DrawableMolecule mol = this.listMediator.getUndoManager().getSelectedMolecules().size() == 1 ? (DrawableMolecule) this.listMediator.getUndoManager().getSelectedMolecules().get(0) : (DrawableMolecule) this.listMediator.getDocument().getMolecules().get(0);
		// The expanded copy replaces mol locally, so every descriptor below measures the expanded
		// form.
		if (!mol.isExpanded())
		{
			mol = moleculeNormalizer.expandMolecule(mol, false);
		}
		// An invalid molecule still gets all values; only its formula is wrapped in a red font
		// tag.
		final boolean invalid = !mol.isValid();
		String formula = formulaDescriptor.compute(mol);
		// The row numbers 0 to 15 only drive the striping in appendRow, so adding a row means
		// renumbering those after it to keep the alternation.
		appendRow(sb, "Formula", (invalid ? "<font color=\"#C10000\">" : "") + HillFormula.formulaToHtml(formula) + (invalid ? "</font>" : ""), 0);
		sb.append("<tr><td colspan=2><hr></td></tr>");
		appendRow(sb, "H-Bond Acceptors", Integer.toString(hBondAcceptorDescriptor.compute(mol)), 1);
		appendRow(sb, "H-Bond Donors", Integer.toString(hBondDonorDescriptor.compute(mol)), 2);
		appendRow(sb, "Degree of Unsaturation", Integer.toString(unsaturationDescriptor.compute(mol)), 3);
		appendRow(sb, "Ring Count", Integer.toString(ringCountDescriptor.compute(mol)), 4);
		appendRow(sb, "Rotatable Bonds", Integer.toString(rotatableBondDescriptor.compute(mol)), 5);
		sb.append("<tr><td colspan=2><hr></td></tr>");
		// NaN from any float descriptor shows as N/A; masses use preciseFormat, the cached
		// estimates valueFormat, and refractivity, TPSA and XlogP shortFormat.
		final float molecularMass = massDescriptor.compute(mol);
		appendRow(sb, "Molecular Mass", Float.isNaN(molecularMass) ? "N/A" : (ChemFormatter.DecimalFormatter.preciseFormat.format(molecularMass) + " " + massDescriptor.getUnit()), 6);
		final float monoisotopicMass = monoisotopicMassDescriptor.compute(mol);
		appendRow(sb, "Monoisotopic Mass", Float.isNaN(monoisotopicMass) ? "N/A" : (ChemFormatter.DecimalFormatter.preciseFormat.format(monoisotopicMass) + " " + monoisotopicMassDescriptor.getUnit()), 7);
		// Built once here and shared by the five cached descriptors below, instead of being
		// rebuilt for each one.
		ArrayList cache = PropertyCache.buildCache(mol);
		final float boilingPoint = boilingPointDescriptor.compute(mol, cache);
		appendRow(sb, "Boiling Point", Float.isNaN(boilingPoint) ? "N/A" : (ChemFormatter.DecimalFormatter.valueFormat.format(boilingPoint) + " " + boilingPointDescriptor.getUnit()), 8);
		final float meltingPoint = meltingPointDescriptor.compute(mol, cache);
		appendRow(sb, "Melting Point", Float.isNaN(meltingPoint) ? "N/A" : (ChemFormatter.DecimalFormatter.valueFormat.format(meltingPoint) + " " + meltingPointDescriptor.getUnit()), 9);
		final float criticalPressure = criticalPressureDescriptor.compute(mol, cache);
		appendRow(sb, "Critical Pressure", Float.isNaN(criticalPressure) ? "N/A" : (ChemFormatter.DecimalFormatter.valueFormat.format(criticalPressure) + " " + criticalPressureDescriptor.getUnit()), 10);
		final float criticalVolume = criticalVolumeDescriptor.compute(mol, cache);
		appendRow(sb, "Critical Volume", Float.isNaN(criticalVolume) ? "N/A" : (ChemFormatter.DecimalFormatter.valueFormat.format(criticalVolume) + " " + criticalVolumeDescriptor.getUnit()), 11);
		final float criticalTemperature = criticalTemperatureDescriptor.compute(mol, cache);
		appendRow(sb, "Critical Temperature", Float.isNaN(criticalTemperature) ? "N/A" : (ChemFormatter.DecimalFormatter.valueFormat.format(criticalTemperature) + " " + criticalTemperatureDescriptor.getUnit()), 12);
		final float molarRefractivity = molarRefractivityDescriptor.compute(mol);
		appendRow(sb, "Molar Refractivity", Float.isNaN(molarRefractivity) ? "N/A" : (ChemFormatter.DecimalFormatter.shortFormat.format(molarRefractivity) + " " + molarRefractivityDescriptor.getUnit()), 13);
		final float tpsa = tpsaDescriptor.compute(mol);
		appendRow(sb, "TPSA", Float.isNaN(tpsa) ? "N/A" : (ChemFormatter.DecimalFormatter.shortFormat.format(tpsa) + " " + tpsaDescriptor.getUnit()), 14);
		final float xlogP = xlogPDescriptor.compute(mol);
		// XlogP is printed without a unit, unlike the other float rows.
		appendRow(sb, "XlogP v2.0", Float.isNaN(xlogP) ? "N/A" : (ChemFormatter.DecimalFormatter.shortFormat.format(xlogP)), 15);
		sb.append("</table>");
		// When the table matches the last rendered one, the method returns before touching
		// detailPane, and the pane keeps its current text.
		if (this.lastTable.equals(sb.toString()))
		{
			return;
		}
		else
		{
			this.lastTable = sb.toString();
		}
		// HtmlUtil wraps the table before display, while lastTable keeps the unwrapped table, so
		// the comparison above ignores that wrapping.
		this.detailPane.setText(HtmlUtil.wrapHtml(sb.toString(), 9));
	}

	/**
	 * Appends one row with the label and value each kept on one line by NOBR. Odd row numbers put
	 * the bgcolor tint on both cells, so row 1 is tinted and row 2 is not. col1 goes in as raw
	 * markup, which lets callers pass font tags and formula HTML.
	 */
	private static void appendRow(StringBuilder sb, String col0, String col1, int row)
	{
		sb.append("<tr><td");
		if (row % 2 == 1)
		{
			sb.append(" bgcolor=\"#EDF3FF\"");
		}
		sb.append("><NOBR>");
		sb.append(col0);
		sb.append("</NOBR></td><td");
		if (row % 2 == 1)
		{
			sb.append(" bgcolor=\"#EDF3FF\"");
		}
		sb.append("><NOBR>");
		sb.append(col1);
		sb.append("</NOBR></td></tr>");
	}

	/**
	 * Replaces rootNode with a new Molecules root that holds one branch per selected molecule.
	 * Each branch has a formula node with Counts and Calculations under it, and Calculations holds
	 * Mass with element composition, Thermodynamic and Topology groups. Every node is built with
	 * the new root as its first argument, whatever its depth. A NaN value shows as Not Applicable.
	 */
	private void buildTree()
	{
		this.rootNode = new PropertyTreeNode("Molecules", null);
		for (DrawableMolecule mol : (ArrayList<DrawableMolecule>) this.listMediator.getUndoManager().getSelectedMolecules())
		{
			// Unlike updateDetails, every molecule is expanded here, whether or not it is already
			// expanded.
			mol = moleculeNormalizer.expandMolecule(mol, false);
			final boolean invalid = !mol.isValid();
			// The formula label begins with <html>, which is the prefix CopyActionListener checks
			// before copying a styled form.
			PropertyTreeNode basicChemNode = new PropertyTreeNode(this.rootNode,
					"<html>" + (invalid ? "<font color=\"#C10000\">" : "") +
					HillFormula.formulaToHtml(formulaDescriptor.compute(mol)) + (invalid ? "</font>" : "") + "</html>", molIcon);
			this.rootNode.add(basicChemNode);
			PropertyTreeNode countNode = new PropertyTreeNode(this.rootNode, "Counts", null);
			countNode.add(new PropertyTreeNode(this.rootNode, "Atoms", Integer.toString(atomCountDescriptor.compute(mol)), poundIcon));
			countNode.add(new PropertyTreeNode(this.rootNode, "Hydrogen Bond Acceptors", Integer.toString(hBondAcceptorDescriptor.compute(mol)), poundIcon));
			countNode.add(new PropertyTreeNode(this.rootNode, "Hydrogen Bond Donors", Integer.toString(hBondDonorDescriptor.compute(mol)), poundIcon));
			countNode.add(new PropertyTreeNode(this.rootNode, "Bonds", Integer.toString(bondCountDescriptor.compute(mol)), poundIcon));
			countNode.add(new PropertyTreeNode(this.rootNode, "Rotatable Bonds", Integer.toString(rotatableBondDescriptor.compute(mol)), poundIcon));
			PropertyTreeNode ringNode = new PropertyTreeNode(this.rootNode, "Rings", null);
			// Two ring figures: the cyclomatic number from ringCountDescriptor and the number of
			// rings RingFinder finds.
			ringNode.add(new PropertyTreeNode(this.rootNode, "Cyclomatic Number", Integer.toString(ringCountDescriptor.compute(mol)), poundIcon));
			ringNode.add(new PropertyTreeNode(this.rootNode, "All Rings", Integer.toString(new RingFinder(mol).find().size()), poundIcon));
			countNode.add(ringNode);
			countNode.add(new PropertyTreeNode(this.rootNode, "Degree of Unsaturation", Integer.toString(unsaturationDescriptor.compute(mol)), poundIcon));
			countNode.add(new PropertyTreeNode(this.rootNode, "Lipinski's Rule of 5 Violations", Integer.toString(lipinskiDescriptor.compute(mol)), poundIcon));
			countNode.add(new PropertyTreeNode(this.rootNode, "Wiener Index", Integer.toString(wienerIndexDescriptor.compute(mol)), poundIcon));
			basicChemNode.add(countNode);
			PropertyTreeNode calcNode = new PropertyTreeNode(this.rootNode, "Calculations", null);
			final float molarRefractivity = molarRefractivityDescriptor.compute(mol);
			calcNode.add(new PropertyTreeNode(this.rootNode, "Molar Refractivity", Float.isNaN(molarRefractivity) ? "Not Applicable" : (ChemFormatter.DecimalFormatter.shortFormat.format(molarRefractivity) + " " + molarRefractivityDescriptor.getUnit()), poundIcon));
			final float tpsa = tpsaDescriptor.compute(mol);
			calcNode.add(new PropertyTreeNode(this.rootNode, "Topological Polar Surface Area", Float.isNaN(tpsa) ? "Not Applicable" : (ChemFormatter.DecimalFormatter.shortFormat.format(tpsa) + " " + tpsaDescriptor.getUnit()), poundIcon));
			final float xlogP = xlogPDescriptor.compute(mol);
			calcNode.add(new PropertyTreeNode(this.rootNode, "XlogP v2.0 (Water/Octanol Partition Coefficient)", Float.isNaN(xlogP) ? "Not Applicable" : (ChemFormatter.DecimalFormatter.shortFormat.format(xlogP)), poundIcon));
			PropertyTreeNode massNode = new PropertyTreeNode(this.rootNode, "Mass", null);
			final float molecularMass = massDescriptor.compute(mol);
			// Masses here use Float's default string conversion instead of a DecimalFormatter
			// pattern.
			massNode.add(new PropertyTreeNode(this.rootNode, "Molecular", Float.isNaN(molecularMass) ? "Not Applicable" : (molecularMass + " " +  massDescriptor.getUnit()), poundIcon));
			final float monoisotopicMass = monoisotopicMassDescriptor.compute(mol);
			massNode.add(new PropertyTreeNode(this.rootNode, "Monoisotopic", Float.isNaN(monoisotopicMass) ? "Not Applicable" : (monoisotopicMass + " " + massDescriptor.getUnit()), poundIcon));
			PropertyTreeNode compositionNode = new PropertyTreeNode(this.rootNode, "Composition", null);
			// Each pair holds an element and its fraction of the molecule; the fraction is scaled
			// to a percentage, so 0.25 becomes 25 before valueFormat and the percent sign.
			for (Pair<Element3, Float> pair : (ArrayList<Pair<Element3, Float>>) new ElementDistribution(mol).computeProportions())
			{
				final float proportion = pair.getSecond().floatValue();
				compositionNode.add(new PropertyTreeNode(this.rootNode, pair.getFirst().getSymbol(), Float.isNaN(proportion) ? "Not Applicable" : (ChemFormatter.DecimalFormatter.valueFormat.format(pair.getSecond().floatValue() * 100) + "%"), poundIcon));
			}
			massNode.add(compositionNode);
			calcNode.add(massNode);
			PropertyTreeNode thermoNode = new PropertyTreeNode(this.rootNode, "Thermodynamic", null);
			// Built once per molecule and shared by the eleven thermodynamic descriptors below.
			ArrayList cache = PropertyCache.buildCache(mol);
			final float criticalPressure = criticalPressureDescriptor.compute(mol, cache);
			thermoNode.add(new PropertyTreeNode(this.rootNode, "Critical Pressure", Float.isNaN(criticalPressure) ? "Not Applicable" : (ChemFormatter.DecimalFormatter.valueFormat.format(criticalPressure) + " " + criticalPressureDescriptor.getUnit()), poundIcon));
			final float criticalTemperature = criticalTemperatureDescriptor.compute(mol, cache);
			thermoNode.add(new PropertyTreeNode(this.rootNode, "Critical Temperature", Float.isNaN(criticalTemperature) ? "Not Applicable" : (ChemFormatter.DecimalFormatter.valueFormat.format(criticalTemperature) + " " + criticalTemperatureDescriptor.getUnit()), poundIcon));
			final float criticalVolume = criticalVolumeDescriptor.compute(mol, cache);
			thermoNode.add(new PropertyTreeNode(this.rootNode, "Critical Volume", Float.isNaN(criticalVolume) ? "Not Applicable" : (ChemFormatter.DecimalFormatter.valueFormat.format(criticalVolume) + " " + criticalVolumeDescriptor.getUnit()), poundIcon));
			final float enthalpyFormation = enthalpyFormationDescriptor.compute(mol, cache);
			thermoNode.add(new PropertyTreeNode(this.rootNode, "Enthalpy of Formation (ideal gas at 298K)", Float.isNaN(enthalpyFormation) ? "Not Applicable" : (ChemFormatter.DecimalFormatter.valueFormat.format(enthalpyFormation) + " " + enthalpyFormationDescriptor.getUnit()), poundIcon));
			final float enthalpyFusion = enthalpyFusionDescriptor.compute(mol, cache);
			thermoNode.add(new PropertyTreeNode(this.rootNode, "Enthalpy of Fusion", Float.isNaN(enthalpyFusion) ? "Not Applicable" : (ChemFormatter.DecimalFormatter.valueFormat.format(enthalpyFusion) + " " + enthalpyFusionDescriptor.getUnit()), poundIcon));
			final float enthalpyVaporization = enthalpyVaporizationDescriptor.compute(mol, cache);
			thermoNode.add(new PropertyTreeNode(this.rootNode, "<html>Enthalpy of Vaporization (at T<sub>b</sub>)</html>", Float.isNaN(enthalpyVaporization) ? "Not Applicable" : (ChemFormatter.DecimalFormatter.valueFormat.format(enthalpyVaporization) + " " + enthalpyVaporizationDescriptor.getUnit()), poundIcon));
			final float gibbsEnergy = gibbsEnergyDescriptor.compute(mol, cache);
			thermoNode.add(new PropertyTreeNode(this.rootNode, "Gibbs Energy of Formation (ideal gas, unit fugacity, at 298K)", Float.isNaN(gibbsEnergy) ? "Not Applicable" : (ChemFormatter.DecimalFormatter.valueFormat.format(gibbsEnergy) + " " + gibbsEnergyDescriptor.getUnit()), poundIcon));
			final float heatCapacity = heatCapacityDescriptor.compute(mol, cache);
			thermoNode.add(new PropertyTreeNode(this.rootNode, "Heat Capacity (ideal gas, at 298K)", Float.isNaN(heatCapacity) ? "Not Applicable" : (ChemFormatter.DecimalFormatter.valueFormat.format(heatCapacity) + " " + heatCapacityDescriptor.getUnit()), poundIcon));
			final float viscosity = viscosityDescriptor.compute(mol, cache);
			// Viscosity alone uses viscosityFormat.
			thermoNode.add(new PropertyTreeNode(this.rootNode, "Liquid Viscosity (at 298K)", Float.isNaN(viscosity) ? "Not Applicable" : (ChemFormatter.DecimalFormatter.viscosityFormat.format(viscosity) + " " + viscosityDescriptor.getUnit()), poundIcon));
			final float boilingPoint = boilingPointDescriptor.compute(mol, cache);
			thermoNode.add(new PropertyTreeNode(this.rootNode, "Normal Boiling Point", Float.isNaN(boilingPoint) ? "Not Applicable" : (ChemFormatter.DecimalFormatter.valueFormat.format(boilingPoint) + " " + boilingPointDescriptor.getUnit()), poundIcon));
			final float meltingPoint = meltingPointDescriptor.compute(mol, cache);
			thermoNode.add(new PropertyTreeNode(this.rootNode, "Normal Freezing Point", Float.isNaN(meltingPoint) ? "Not Applicable" : (ChemFormatter.DecimalFormatter.valueFormat.format(meltingPoint) + " " + meltingPointDescriptor.getUnit()), poundIcon));
			calcNode.add(thermoNode);
			PropertyTreeNode topoNode = new PropertyTreeNode(this.rootNode, "Topology", null);
			PropertyTreeNode chiNode = new PropertyTreeNode(this.rootNode, "Chi Molecular Connectivity Indexes", null);
			final float chi0 = chi0Descriptor.compute(mol);
			// Labels are a superscript order digit before a capital chi; the valence variants add
			// a superscript v, which needs an <html> label.
			chiNode.add(new PropertyTreeNode(this.rootNode, "\u2070\u03A7", Float.isNaN(chi0) ? "Not Applicable" : ChemFormatter.DecimalFormatter.preciseFormat.format(chi0), poundIcon));
			final float chi1 = chi1Descriptor.compute(mol);
			chiNode.add(new PropertyTreeNode(this.rootNode, "\u00B9\u03A7", Float.isNaN(chi1) ? "Not Applicable" : ChemFormatter.DecimalFormatter.preciseFormat.format(chi1), poundIcon));
			final float chi2 = chi2Descriptor.compute(mol);
			chiNode.add(new PropertyTreeNode(this.rootNode, "\u00B2\u03A7", Float.isNaN(chi2) ? "Not Applicable" : ChemFormatter.DecimalFormatter.preciseFormat.format(chi2), poundIcon));
			final float chi3 = chi3Descriptor.compute(mol);
			chiNode.add(new PropertyTreeNode(this.rootNode, "\u00B3\u03A7", Float.isNaN(chi3) ? "Not Applicable" : ChemFormatter.DecimalFormatter.preciseFormat.format(chi3), poundIcon));
			final float chiV0 = chiV0Descriptor.compute(mol);
			chiNode.add(new PropertyTreeNode(this.rootNode, "<html>\u2070\u03A7<sup>v</sup></html>", Float.isNaN(chiV0) ? "Not Applicable" : ChemFormatter.DecimalFormatter.preciseFormat.format(chiV0), poundIcon));
			final float chiV1 = chiV1Descriptor.compute(mol);
			chiNode.add(new PropertyTreeNode(this.rootNode, "<html>\u00B9\u03A7<sup>v</sup></html>", Float.isNaN(chiV1) ? "Not Applicable" : ChemFormatter.DecimalFormatter.preciseFormat.format(chiV1), poundIcon));
			final float chiV2 = chiV2Descriptor.compute(mol);
			chiNode.add(new PropertyTreeNode(this.rootNode, "<html>\u00B2\u03A7<sup>v</sup></html>", Float.isNaN(chiV2) ? "Not Applicable" : ChemFormatter.DecimalFormatter.preciseFormat.format(chiV2), poundIcon));
			final float chiV3 = chiV3Descriptor.compute(mol);
			chiNode.add(new PropertyTreeNode(this.rootNode, "<html>\u00B3\u03A7<sup>v</sup></html>", Float.isNaN(chiV3) ? "Not Applicable" : ChemFormatter.DecimalFormatter.preciseFormat.format(chiV3), poundIcon));
			topoNode.add(chiNode);
			PropertyTreeNode kappaNode = new PropertyTreeNode(this.rootNode, "Kappa Shape Indexes", null);
			final float kappa1 = kappa1Descriptor.compute(mol);
			// Same pattern as the chi labels, with a capital kappa and, for the alpha variants, a
			// subscript alpha.
			kappaNode.add(new PropertyTreeNode(this.rootNode, "\u00B9\u039A", Float.isNaN(kappa1) ? "Not Applicable" : ChemFormatter.DecimalFormatter.preciseFormat.format(kappa1), poundIcon));
			final float kappa2 = kappa2Descriptor.compute(mol);
			kappaNode.add(new PropertyTreeNode(this.rootNode, "\u00B2\u039A", Float.isNaN(kappa2) ? "Not Applicable" : ChemFormatter.DecimalFormatter.preciseFormat.format(kappa2), poundIcon));
			final float kappa3 = kappa3Descriptor.compute(mol);
			kappaNode.add(new PropertyTreeNode(this.rootNode, "\u00B3\u039A", Float.isNaN(kappa3) ? "Not Applicable" : ChemFormatter.DecimalFormatter.preciseFormat.format(kappa3), poundIcon));
			final float kappaAlpha1 = kappaAlpha1Descriptor.compute(mol);
			kappaNode.add(new PropertyTreeNode(this.rootNode, "<html>\u00B9\u039A<sub>\u03B1</sub></html>", Float.isNaN(kappaAlpha1) ? "Not Applicable" : ChemFormatter.DecimalFormatter.preciseFormat.format(kappaAlpha1), poundIcon));
			final float kappaAlpha2 = kappaAlpha2Descriptor.compute(mol);
			kappaNode.add(new PropertyTreeNode(this.rootNode, "<html>\u00B2\u039A<sub>\u03B1</sub></html>", Float.isNaN(kappaAlpha2) ? "Not Applicable" : ChemFormatter.DecimalFormatter.preciseFormat.format(kappaAlpha2), poundIcon));
			final float kappaAlpha3 = kappaAlpha3Descriptor.compute(mol);
			kappaNode.add(new PropertyTreeNode(this.rootNode, "<html>\u00B3\u039A<sub>\u03B1</sub></html>", Float.isNaN(kappaAlpha3) ? "Not Applicable" : ChemFormatter.DecimalFormatter.preciseFormat.format(kappaAlpha3), poundIcon));
			topoNode.add(kappaNode);
			calcNode.add(topoNode);
			basicChemNode.add(calcNode);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final DrawingTransferable getTransferable()
	{
		// This window offers nothing to transfer.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void refresh() {}
}
