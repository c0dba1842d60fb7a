/*
 * Builds the calculations, performance and tools preferences page. The IUPAC naming options sit in
 * a two-column GridBagLayout grid, with underlined headings over pairs of columns, and every
 * checkbox in that grid gets one shared IupacRefreshListener after the grid is filled. The
 * remaining options are ordinary labelled rows, each bound to a Preferences entry.
 * refreshStructures clears the cached layout of qualifying text labels in the owner's document and
 * then asks the owner to refresh it. Both loadSettings and saveSettings call refreshStructures, so
 * the displayed names follow the current naming options.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public final class IupacSettingsPanel extends PreferencesPanel {

	/**
	 * Gives refreshStructures access to the document, and it is also passed to the hydrogen
	 * controls.
	 */
	private final EditorApp owner;
	/**
	 * Holds whichever slider was created last. It is reassigned for the resolution slider and
	 * again for the bond deduction slider, each time so it can be set up on the next lines.
	 */
	private SliderField numberSetting;

	/**
	 * <p>Constructor for IupacSettingsPanel.</p>
	 *
	 * @param owner a {@link unnamed.EditorApp} object.
	 */
	public IupacSettingsPanel(EditorApp owner) {
		this.owner = owner;
		
		addSection("Calculations/Descriptors");
		addSubsection("IUPAC Naming");
		addNote("MolPad's <strong>Traditional</strong> IUPAC naming algorithms can be customized by these settings. Note that <strong>Preferred</strong> IUPAC names are definitive and are not affected by these settings.");

		// One listener instance serves every naming checkbox. It is attached by the loop after the
		// grid is complete, not as each checkbox is created.
		IupacRefreshListener il = new IupacRefreshListener(this);
		JPanel p = new JPanel(new GridBagLayout());
		// Every cell below is derived from g, so the order of the nextCell and nextRow calls
		// decides where each control lands. Moving a call shifts every control after it.
		GridConstraints g = new GridConstraints();
		GridConstraints cell;

		// Headings are centred, while the options use LINE_START so the checkbox text lines up on
		// the leading edge, which is the left in left-to-right locales.
		g.anchor = GridBagConstraints.CENTER;
		p.add(new JLabel("<html><u>Base Nucleus</u></html>"), g);
		cell = g.nextCell();
		cell.anchor = GridBagConstraints.CENTER;
		p.add(new JLabel("<html><u>Functional Groups</u></html>"), cell);

		// From here, each row pairs a base-nucleus option in the left column with a
		// functional-group option in the right.
		cell = g.nextRow();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(
				Preferences.iupacFavorLargestBaseNucleus,
				"Favor Largest Base Nucleus"), cell);
		cell = g.nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacUseMethodA,
				"Use Method A for Functional Groups"), cell);
		cell = g.nextRow();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(
				Preferences.iupacPickRingsOverChainsBaseNucleus,
				"Pick Rings over Chains for Base Nucleus"), cell);
		cell = g.nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(
				Preferences.iupacSeparateMainFunctionalGroupToSatisfyMethodA,
				"Separate Main Functional Group for Method A"), cell);
		cell = g.nextRow();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(
				Preferences.iupacUseAmineAsBaseNucleusInSimpleCases,
				"Use Amine as Base Nucleus for Simple Cases"), cell);
		cell = g.nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(
				Preferences.iupacForceAllFunctionalGroupsAsSubstituents,
				"Force All Functional Groups as Substituents"), cell);

		cell = g.nextRow();
		cell.anchor = GridBagConstraints.CENTER;
		p.add(new JLabel("<html><u>Locants</u></html>"), cell);
		cell = g.nextCell();
		cell.anchor = GridBagConstraints.CENTER;
		p.add(new JLabel("<html><u>Punctuation</u></html>"), cell);
		cell = g.nextRow();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacIncludeObviousLocants,
				"Include Obvious Locants"), cell);
		cell = g.nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacCapitalizeFirstChar,
				"Capitalize First Character"), cell);
		cell = g.nextRow();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(
				Preferences.iupacPlaceFirstSuffixLocantBeforeChainName,
				"Place First Suffix Locant Before Chain Name"), cell);
		cell = g.nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacOnlyUseParenthesis,
				"Only use Parenthesis for Substitutions"), cell);
		// This row fills only the left cell, so the Punctuation column stays empty beside it
		// before the next headings.
		cell = g.nextRow();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacUsePeriodsForHeteroReplacements,
				"VB Replacement Locants are Periods (B-14 '79)"), cell);

		cell = g.nextRow();
		cell.anchor = GridBagConstraints.CENTER;
		p.add(new JLabel("<html><u>Benzenes</u></html>"), cell);
		cell = g.nextCell();
		cell.anchor = GridBagConstraints.CENTER;
		p.add(new JLabel("<html><u>Templates</u></html>"), cell);
		cell = g.nextRow();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacUseOrthoMetaPara,
				"Use Ortho/Meta/Para"), cell);
		cell = g.nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacUseBaseTemplates,
				"Use Template Overrides"), cell);
		cell = g.nextRow();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacUseBenzeneExceptions,
				"Use Benzene Exceptions"), cell);
		cell = g.nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacUseNonSystematicNames,
				"Use Non-systematic Names"), cell);

		cell = g.nextRow();
		// REMAINDER makes this heading span the rest of its row, centring it over both ring
		// columns.
		cell.gridwidth = GridBagConstraints.REMAINDER;
		cell.anchor = GridBagConstraints.CENTER;
		p.add(new JLabel("<html><u>Rings and Ring Blocks</u></html>"), cell);
		// Each ring row pairs a naming-system option on the left with a polycyclic name family on
		// the right.
		cell = g.nextRow();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacMergeRingAssemblies,
				"Merge Ring Assemblies"), cell);
		cell = g.nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacConsiderPolyacene,
				"Use Polyacene Names"), cell);
		cell = g.nextRow();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacUseFullNamesForRingAssemblies,
				"Use Full Names for Ring Assemblies"), cell);
		cell = g.nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacConsiderPolyaphene,
				"Use Polyaphene Names"), cell);
		cell = g.nextRow();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacUseAnnuleneNames,
				"Use Annulene Names"), cell);
		cell = g.nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacConsiderPolyalene,
				"Use Polyalene Names"), cell);
		cell = g.nextRow();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacUseHantzschWidman,
				"Use the Hantzsch/Widman System"), cell);
		cell = g.nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacConsiderPolyphenylene,
				"Use Polyphenylene Names"), cell);
		cell = g.nextRow();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacHantzschWidmanForceE,
				"Force ending 'e' in Hantzsch/Widman Names"), cell);
		cell = g.nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacConsiderPolynaphthylene,
				"Use Polynaphthylene Names"), cell);
		cell = g.nextRow();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacUse1979HWRules,
				"Use 1979 Hantzsch/Widman Rules"), cell);
		cell = g.nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacConsiderPolyhelicene,
				"Use Polyhelicene Names"), cell);
		cell = g.nextRow();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacUseHydrideNamingForCompletelySubstitutedRings,
				"Use Hydride Names for Fully Substituted Rings"), cell);
		cell = g.nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacUseBenzoFusing,
				"Use Benzo Fusing"), cell);
		cell = g.nextRow();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacCollapseNitroOneRingNames,
				"Collapse Nitro-Ketone Ring Names"), cell);
		cell = g.nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacUseSubspiros,
				"Merge Subspiros"), cell);

		cell = g.nextRow();
		cell.anchor = GridBagConstraints.CENTER;
		p.add(new JLabel("<html><u>Stereochemistry</u></html>"), cell);
		cell = g.nextCell();
		cell.anchor = GridBagConstraints.CENTER;
		p.add(new JLabel("<html><u>Other</u></html>"), cell);
		cell = g.nextRow();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacIncludeDoubleBondStereochemistry,
				"Include Double Bond Stereochemistry"), cell);
		cell = g.nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacAppendWarnings,
				"Append Warnings"), cell);
		// Calling nextRow().nextCell() skips the left column, so the last three options stack
		// under Other and leave the Stereochemistry column with a single entry.
		cell = g.nextRow().nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacUsePer,
				"Use \"per\" Nomenclature"), cell);
		cell = g.nextRow().nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacUseBisNomenclature,
				"Use \"bis\" Nomenclature"), cell);
		cell = g.nextRow().nextCell();
		cell.anchor = GridBagConstraints.LINE_START;
		p.add(new CheckBoxPanel(Preferences.iupacContractRadicalChainNames,
				"Contract Radical Chain Names"), cell);
		
		// getComponents returns only direct children. The headings are JLabels and fail the
		// instanceof check, so each CheckBoxPanel in the grid gets il exactly once.
		for(Component c: p.getComponents()) {
			if(c instanceof CheckBoxPanel) {
				((CheckBoxPanel)c).insertListener(il);
			}
		}

		// The whole grid goes in as one component, unlike the labelled rows that follow.
		addComponent(p);

		addSubsection("Calculations");
		// The assignment inside the argument keeps a reference to the slider so the next two lines
		// can configure it after it has been added.
		addLabeledComponent("Resolution", numberSetting = new SliderField(
				Preferences.calculationMfResolution, 0, 5, 1, "Less", "More",
				1, null, false, false));
		numberSetting.setHidden(true);
		numberSetting.setLabel("Decimals");

		addSubsection("Molecular/Empirical Formula");
		addLabeledComponent("Use Spaces for Separation", new CheckBoxPanel(
				Preferences.calculationMfUsespaces, ""));

		addSubsection("TPSA");
		addLabeledComponent("Consider S and P Atoms", new CheckBoxPanel(
				Preferences.calculationTpsaUsesnp, ""));
		
		addSubsection("VABC");
		// The second label reads hydrogen's current van der Waals radius from the element data
		// when the page is built and formats it with the default decimal formatter. The first
		// label is fixed text.
		addLabeledComponent("H vdW Radius",
				new SegmentedButtonPanel(
						Preferences.vabcUseHydrogenBondi,
						"1.20 (Publication-Bondi)",
						TextMeasure.DecimalFormatter.DEFAULT
								.format(Element3.HYDROGEN.getPoints().getVdwRadius().getCurrent().getValue())
								+ " (Current Literature)"));

		addSection("Performance");
		addLabeledComponent("Ring Search Cutoff", new CheckBoxPanel(
				Preferences.cheminformaticsEulerCutoff, ""));
		addIndentedNote("Enable the ring search cutoff if dealing with very complex embedded systems, such as MOFs, nanotubes and zeolites. This will greatly improve performance, but the associated ring count and structure cleaning may not be accurate.");
		
		addSection("Tools");
		addSubsection("Bond Deduction");
		// numberSetting now points at this slider, and the resolution slider keeps the settings
		// applied to it above.
		addLabeledComponent("Radius Multiplier", numberSetting = new SliderField(
				Preferences.bondDeducerLeeway, 0, 30, 10, "Strict", "Loose",
				10, null, false, false));
		numberSetting.setLabel("");
		addIndentedNote("Covalent bonds are calculated by finding a distance between two atoms that is less than the sum of their covalent radii. That sum is multiplied by this setting. The larger the multiplier, the more bonds found at longer distances.");

		addSubsection("Cleaning");
		addLabeledComponent("Clean Retains Stereochemistry", new CheckBoxPanel(
				Preferences.cheminformaticsStructureCleanRetainStereo, ""));
		// The stored value is the angle itself, either 120 or 180.
		addLabeledComponent("Chain Angle", new SegmentedButtonGroup(
				Preferences.cleanChainAngle,
				new int[] { 120, 180 },
				new String[] { "120\u00B0", "180\u00B0" }));

		addSubsection("Hydrogens (Add/Remove)");
		addLabeledComponent("Add as", new SegmentedButtonPanel(
				Preferences.hydrogensAddAsAtoms,
				"Atoms", "Text"));
		// Stores 2 for Always, 1 for Only When Unsaturated and 0 for Never. This group and the
		// next checkbox are also given owner.
		addLabeledComponent("Add to Carbons", new SegmentedButtonGroup(
				owner,
				Preferences.hydrogensAddToCarbons,
				new int[] { 2, 1, 0 },
				new String[] { "Always", "Only When Unsaturated", "Never" }));
		addLabeledComponent("Implicit on Organics only",
				new CheckBoxPanel(owner,
						Preferences.hydrogensImplicitOnOrganicsOnly, ""));

		addSubsection("Label Expansion");
		addLabeledComponent("Expand Ambiguous Elements as", new SegmentedButtonPanel(
				Preferences.expandAmbiguousElementsAsAbbreviations,
				"Abbreviations", "Elements"));

		addSubsection("Flipping");
		addLabeledComponent("Flip Retains Stereochemistry", new CheckBoxPanel(
				Preferences.cheminformaticsStructureFlipRetainStereo,
				""));

		addSubsection("Fragmentation");
		// Stores 0 for Molecular Mass and 1 for Monoisotopic Mass.
		addLabeledComponent("Mass Fragmentation Calculator", new SegmentedButtonGroup(
				Preferences.massFragmentationMode,
				new int[] { 0, 1 },
				new String[] { "Molecular Mass", "Monoisotopic Mass" }));
	}

	/**
	 * Clears the layout of every matching label first and then calls refreshDocument once, so all
	 * affected labels are handled in a single refresh.
	 */
	final void refreshStructures() {
		// The list is only read here; the loop changes labels but adds or removes no drawables.
		ArrayList<DrawableObject> dos = this.owner.getDocument().getDrawables();
		for (DrawableObject dob : dos) {
			if (dob instanceof TextLabel) {
				TextLabel t = (TextLabel) dob;
				// Labels with no source label, or with a display mode other than 0, keep their
				// current layout.
				if (t.getSourceLabel() != null && t.getDisplayMode() == 0) {
					// clearing the layout, the label's only cache, has it rebuilt
					t.setLayout((LabelLayout) null);
				}
			}
		}
		this.owner.refreshDocument();
	}

	@Override
	public final void loadSettings() {
		// Refreshing on load makes the document match the options as read.
		refreshStructures();
	}

	@Override
	public final void saveSettings() {
		// Refreshing again on save covers options stored since the page was loaded.
		refreshStructures();
	}

}
