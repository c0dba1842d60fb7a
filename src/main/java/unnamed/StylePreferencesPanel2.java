/*
 * Builds a style preferences page with two parts: a white column of icon toggle buttons on the
 * west side, one per category (Page, Atoms, Attributes, Bonds, Rings, Reactions, Shapes, Spectra),
 * and a scrollable view in the center. The constructor fills one SimplePreferencesPanel per
 * category with widgets, each bound to a Preferences entry and the settings object. It then hands
 * each panel to addSection, which makes the category's button, joins it to one shared ButtonGroup
 * and appends the panel to sections in the same order. Only the first category is placed in the
 * center during construction; each button carries a StyleSelectionListener built with its own
 * panel. loadSettings walks sections in that order, refreshing and reloading each panel. It then
 * pushes the stored stroke style, ruler unit and page size into the three widgets kept as fields.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import javax.measure.unit.NonSI;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * PreferencesPanel for styles.
 * 
 */
public final class StylePreferencesPanel2 extends PreferencesPanel {

	/**
	 * The same instance is passed to every setting widget that the constructor builds.
	 */
	final EditorApp settings;
	/**
	 * A second reference to this. addSection uses it to place the first view, which has the same
	 * effect as calling add directly.
	 */
	final StylePreferencesPanel2 self = this;

	/**
	 * Raw list of the category panels in the order addSection received them, which is also the
	 * top-to-bottom order of their buttons. loadSettings casts each element back to
	 * PreferencesPanel.
	 */
	private final ArrayList sections = new ArrayList();
	/**
	 * Kept as a field so that loadSettings can select the stored stroke style after construction.
	 */
	private StrokeChooser styleChooser;
	/**
	 * Assigned in the Page section. getPageSize and loadSettings read it, so both must run only
	 * after the constructor has finished.
	 */
	private SizeInputPanel pageSize;

	/**
	 * The component put in the CENTER region. addSection sets it once, to the scroll pane that
	 * wraps the first category panel.
	 */
	Component currentView;

	/**
	 * Ruler unit selector from the Shapes section. It is kept so that loadSettings can set its
	 * selection.
	 */
	JComboBox unitCombo;

	/**
	 * Scratch reference: it holds only the most recently built slider, so that the line right
	 * after creation can hide it or relabel it. After construction it points to the orbital length
	 * multiplier slider.
	 */
	private SliderField numberSetting;
	/**
	 * Holds the Absolute/Relative switch of the Bonds section, so that the swap listener built
	 * from both spacing sliders can be attached to it.
	 */
	private SegmentedButtonPanel choiceSetting;
	/**
	 * Holds the Token Stacking button group, so that a listener acting on all panels can be added
	 * to it.
	 */
	private SegmentedButtonGroup indexedChoiceSetting;
	/**
	 * Holds the Stack Lone/Terminal check box, so that a listener acting on all panels can be
	 * inserted on it.
	 */
	private CheckBoxPanel booleanSetting;

	/**
	 * Creates the selector button for one category and records the category panel. name picks the
	 * icon file, and title is handed to the button's UI rather than set as its text. Because
	 * sections and the button column are appended together here, the index of a panel in sections
	 * matches the position of its button.
	 */
	private void addSection(JPanel panel, String name, String title, PreferencesPanel section, ButtonGroup group) {
		// The whole section panel is made opaque-recursive on every platform, before it may be
		// wrapped in a scroll pane below.
		SwingUtil.setOpaqueRecursive(section);
		// The icon path is built from name. For example, "page" gives
		// "/materials/images/preferences/styletypes/page.svg", rendered at 24 by 24.
		JToggleButton button = new JToggleButton(ImageFactory.renderSvgIcon("/materials/images/preferences/styletypes/" + name + ".svg", 24, 24));
		// Joining the shared group keeps at most one category button selected at a time.
		group.add(button);
		// Every button asks for the same 75 by 50 size, so the column stays uniform.
		button.setPreferredSize(new Dimension(75, 50));
		// A non-focusable button is skipped by keyboard focus traversal and shows no focus
		// highlight.
		button.setFocusable(false);
		// A new UI instance is made for each button, because each one carries its own title.
		ToggleButtonUI transientTextUI = new ToggleButtonUI();
		transientTextUI.setTitle(title);
		button.setUI(transientTextUI);
		// On Linux the border is removed and the background cleared. A null background makes Swing
		// fall back to the parent's background.
		if (Environment.isLinux) {
			button.setBorder(null);
			button.setBackground(null);
		}
		// The text is a single space, placed centered below the icon by the next two lines. The
		// visible title comes from the UI configured above.
		button.setText(" ");
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Derives a 10 point version of whatever font the button currently has.
		button.setFont(button.getFont().deriveFont(10f));
		if (getComponentCount() == 0) button.setSelected(true);
		// The listener receives both this panel and the section that the button stands for.
		button.addActionListener(new StyleSelectionListener(this, section));
		// the first section added is shown initially
		if (panel.getComponentCount() == 0) {
			// This check is true only on the first call, because the button is added to panel at
			// the end of this method. Later sections get a button but are not placed in the view
			// here.
			button.setSelected(true);
			// Wrapping the section in a scroll pane with horizontal scrolling turned off leaves
			// only vertical scrolling for long category panels.
			currentView = new ScrollPane(section);
			((ScrollPane) currentView).setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			((ScrollPane) currentView).setBorder(null);
			// The center region holds the category view, and the west region already holds the
			// button column.
			self.add(currentView, BorderLayout.CENTER);
			// Only on Linux and Mac is opacity also applied recursively to the scroll pane itself.
			if (Environment.isLinux || Environment.isMac) {
				SwingUtil.setOpaqueRecursive(currentView);
			}
		}
		// The button is added after the first-section check above. Moving this line earlier would
		// stop the first section from ever being shown.
		panel.add(button);
		sections.add(section);
	}

	/**
	 * Constructs a new style preferences panel
	 * 
	 * @param settings
	 *            the settings to work on
	 */
	public StylePreferencesPanel2(EditorApp settings) {
		// Sets up a BorderLayout with the button column on the west. It then builds each category
		// panel inside its own block, so the names units and constraints can be reused, and
		// registers each panel through addSection in the order the buttons should appear.
		super();
		this.settings = settings;
		setBorder(null);
		setLayout(new BorderLayout());
		// The button column is a StylePreviewPanel that is given this panel and a ColumnLayout.
		JPanel panel = new StylePreviewPanel(this, new ColumnLayout(5, 1));
		// The empty border leaves 5 pixels on the top, left and bottom, and none on the right,
		// next to the center view.
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 0));
		panel.setBackground(Color.WHITE);
		panel.setOpaque(true);
		add(panel, BorderLayout.WEST);
		// One group shared by every addSection call, so selecting a category deselects the others.
		ButtonGroup group = new ButtonGroup();
		SimplePreferencesPanel pagePanel = new SimplePreferencesPanel();
		{
			pagePanel.addSection("Colors");
			pagePanel.addLabeledComponent("Background", new ColorChooserPanel(settings, Preferences.colorBackground));
			pagePanel.addSection("Text");
			pagePanel.addLabeledComponent("Main Font", new FontPanel(settings, Preferences.displayFont));
			pagePanel.addIndentedNote("This is the main font used in the document for structures and other text. The caption font for non-chemical labels can be set independently in the <strong>Shapes</strong> panel chosen on the left.");
			// Each section that has length sliders makes its own pixel UnitField. The sliders that
			// take it as an argument are tied to it, and its finish call comes after the last of
			// them is built.
			UnitField units = new UnitField(NonSI.PIXEL, false);
			// A fresh row whose gridwidth is REMAINDER, so the unit field spans the rest of the
			// row instead of sitting in a label/value pair.
			GridConstraints constraints = pagePanel.getConstraints().nextRow();
			constraints.gridwidth = GridConstraints.REMAINDER;
			pagePanel.add(units, constraints);
			// The spacing sliders run from -100 to 100, so the buffer can be set negative as well
			// as positive.
			pagePanel.addLabeledComponent("Horizontal Spacing", new SliderField(settings, Preferences.labelsTextHorizontalBuffer, -100, 100, 20, "Negative", "Positive", 10, units, false, false));
			pagePanel.addLabeledComponent("Vertical Spacing", new SliderField(settings, Preferences.labelsTextVerticalBuffer, -100, 100, 20, "Negative", "Positive", 10, units, false, false));
			// The slider is assigned to numberSetting so the next line can reach it. The same
			// pattern is used for every setHidden and setLabel call below.
			pagePanel.addLabeledComponent("Subscript Reduction", numberSetting = new SliderField(settings, Preferences.subscriptSizeReduction, 0, 100, 10, "Large", "Small", 1, units, false, true));
			numberSetting.setHidden(true);
			pagePanel.addLabeledComponent("Subscript Shift", numberSetting = new SliderField(settings, Preferences.subscriptShift, 0, 100, 10, "High", "Low", 1, units, false, true));
			numberSetting.setHidden(true);
			pagePanel.addLabeledComponent("Superscript Reduction", numberSetting = new SliderField(settings, Preferences.superscriptSizeReduction, 0, 100, 10, "Large", "Small", 1, units, false, true));
			numberSetting.setHidden(true);
			pagePanel.addLabeledComponent("Superscript Shift", numberSetting = new SliderField(settings, Preferences.superscriptShift, 0, 100, 10, "Low", "High", 1, units, false, true));
			numberSetting.setHidden(true);
			pagePanel.addSection("Dimensions");
			// The page size widget is stored in a field while it is being added, because
			// loadSettings calls showPageSize on it later.
			pagePanel.addLabeledComponent("Page Size", pageSize = new SizeInputPanel(settings));
			// The row label is the ANGSTROM_SIGN constant's text followed by the rest of the word.
			// The same constant becomes the slider's own label on the next line.
			pagePanel.addLabeledComponent(Symbols.ANGSTROM_SIGN.toString() + "ngstr\u00f6ms/Bond Length", numberSetting = new SliderField(settings, Preferences.angstromsPerBondLength, 1, 300, 50, "Grow", "Shrink", 100, null, false, false));
			numberSetting.setLabel(Symbols.ANGSTROM_SIGN.toString());
			pagePanel.addSection("Margins");
			// The margins panel takes a whole row through the REMAINDER constraints below, rather
			// than a labeled row.
			MarginsPanel marginPanel = new MarginsPanel(settings, true);
			GridConstraints constraints2 = pagePanel.getConstraints().nextRow();
			constraints2.gridwidth = GridConstraints.REMAINDER;
			pagePanel.add(marginPanel, constraints2);
			pagePanel.addSection("ChemDoodle Styles");
			pagePanel.addNote("To create a ChemDoodle style sheet file of the current styles, click on the button below. You will also be asked for a title and the default font. Only styles pertaining to the look of a document are used.");
			// The button spans a full row. Its OpenPanelListener is built with this panel.
			JButton button = new JButton("Create ChemDoodle Style Sheet File");
			GridConstraints constraints3 = pagePanel.getConstraints().nextRow();
			constraints3.gridwidth = GridConstraints.REMAINDER;
			pagePanel.add(button, constraints3);
			button.addActionListener(new OpenPanelListener(this));
			// Called only after the last slider that references this section's units field has
			// been created.
			units.finish();
		}
		// Page is registered first, so its button starts selected and its panel is the one shown
		// in the center.
		addSection(panel, "page", "Page", pagePanel, group);

		SimplePreferencesPanel atomsPanel = new SimplePreferencesPanel();
		{
			atomsPanel.addSection("Colors");
			atomsPanel.addLabeledComponent("Text", new ColorChooserPanel(settings, Preferences.colorAtomText));
			atomsPanel.addSection("Labels");
			UnitField units = new UnitField(NonSI.PIXEL, false);
			GridConstraints constraints = atomsPanel.getConstraints().nextRow();
			constraints.gridwidth = GridConstraints.REMAINDER;
			atomsPanel.add(units, constraints);
			// The values array and the icon array are paired by index: icon 0 stands for value 0,
			// and icon 1 for value 1.
			atomsPanel.addLabeledComponent("Buffer Type", new SegmentedButtonGroup(settings, Preferences.renderLabelBoundsStyle, new int[] { 0, 1 }, new ScaledIcon[] {
					ImageFactory.createLetterIcon(0),
					ImageFactory.createLetterIcon(1) }));
			atomsPanel.addNote("Different fonts will have different ascents and descents from the font baseline. The optimal value is chosen by default, but some fonts will differ slightly. Use the <b>Vertical Alignment</b> property to vertically align label text if necessary. Use the <b>Buffer Space</b> property to set the amount of whitespace between an atom's text and the bonds connected to that atom.");
			// Once the slider has been added, numberSetting is reused to hide it.
			atomsPanel.addLabeledComponent("Buffer Space", numberSetting = new SliderField(settings, Preferences.atomsLabelBuffer, 0, 150, 10, "Small", "Large", 10, units, false, false));
			numberSetting.setHidden(true);
			atomsPanel.addLabeledComponent("Vertical Alignment", numberSetting = new SliderField(settings, Preferences.labelsVerticalAlignment, -150, 150, 50, "Low", "High", 10, units, false, false));
			numberSetting.setHidden(true);
			atomsPanel.addLabeledComponent("Token Stacking", indexedChoiceSetting = new SegmentedButtonGroup(settings, Preferences.atomTokenStacking, new int[] { 0, 1, 2 }, new String[] { "Never", "Only Second", "All" }));
			// Changing the token stacking choice triggers a listener that is built with this whole
			// preferences panel, not only with the Atoms section.
			indexedChoiceSetting.addButtonListener(new AllPanelsUpdateListener(this));
			atomsPanel.addLabeledComponent("Stack Lone/Terminal", booleanSetting = new CheckBoxPanel(settings, Preferences.renderLabelStackingLoneAndTerminal, ""));
			// Same approach as for Token Stacking: the check box is captured through
			// booleanSetting only so that this listener can be inserted on it.
			booleanSetting.insertListener(new AllPanelsRefreshListener(this));
			atomsPanel.addLabeledComponent("Minimize Line Spacing", new CheckBoxPanel(settings, Preferences.renderAtomTextMinimizeLineSpacing, ""));
			atomsPanel.addIndentedNote("This is enabled by default and collapses line spacing to reduce whitespace in atom labels. Deselect this to force uniform line spacing between the baselines of each line.");
			atomsPanel.addSection("Hydrogens");
			atomsPanel.addLabeledComponent("Show Implicit Hydrogens", new CheckBoxPanel(settings, Preferences.atomsShowImplicitHydrogens, ""));
			atomsPanel.addLabeledComponent("Implicit on Organics only", new CheckBoxPanel(settings, Preferences.hydrogensImplicitOnOrganicsOnly, ""));
			atomsPanel.addSection("Carbons");
			// Values are paired with labels by position: Always stores 2, On Lone and Hidden 1, On
			// Hidden 0 and Never -1. Buttons therefore appear in descending value order.
			atomsPanel.addLabeledComponent("Display Carbon Labels", new SegmentedButtonGroup(settings, Preferences.carbonsViewLabels, new int[] { 2, 1, 0, -1 }, new String[] { "Always", "On Lone and Hidden", "On Hidden", "Never" }));
			// The angle sliders pass null for units and true as the first boolean, unlike the
			// length sliders, which share the section's units field.
			atomsPanel.addLabeledComponent("Hidden Carbon Angle", numberSetting = new SliderField(settings, Preferences.carbonsHiddenAngle, 0, 90, 10, "Acute", "Right", 1, null, true, false));
			numberSetting.setHidden(true);
			numberSetting.markModified(true);
			atomsPanel.addLabeledComponent("Show Terminal Labels", new CheckBoxPanel(settings, Preferences.atomsShowTerminalCarbonLabels1, ""));
			atomsPanel.addLabeledComponent("Show Attributed Labels", new CheckBoxPanel(settings, Preferences.atomsShowAttributedCarbonLabels, ""));
			atomsPanel.addSection("Elements");
			atomsPanel.addLabeledComponent("Use Circles", new CheckBoxPanel(settings, Preferences.elementsDrawCircles, ""));
			// Button order does not follow value order. Uniform stores 0, Custom -1, CPK 4, Rasmol
			// 2, Jmol 1 and PyMOL 3, so reordering the labels requires reordering the values too.
			atomsPanel.addLabeledComponent("Coloring", new SegmentedButtonGroup(settings, Preferences.elementColor, new int[] { 0, -1, 4, 2, 1, 3 }, new String[] { "Uniform", "Custom", "CPK", "Rasmol", "Jmol", "PyMOL" }));
			atomsPanel.addLabeledComponent("Custom Color Set", new PeriodicTableButton(settings));
			// Paired by position: Constant stores 2, Atomic 3, Covalent 0 and van der Waals 1.
			atomsPanel.addLabeledComponent("Radius Convention", new SegmentedButtonGroup(settings, Preferences.radiusConvention, new int[] { 2, 3, 0, 1 }, new String[] { "Constant", "Atomic", "Covalent", "van der Waals" }));
			atomsPanel.addLabeledComponent("Constant Radius", new SliderField(settings, Preferences.elementCircleConstantRadius, 0, 1000, 100, "Small", "Large", 10, units, false, false));
			atomsPanel.addLabeledComponent("Border Width", new SliderField(settings, Preferences.elementCircleBorderWidth, 0, 100, 10, "Small", "Large", 10, units, false, false));
			units.finish();
		}
		// Atoms is the second section, so its button sits directly under Page.
		addSection(panel, "atoms", "Atoms", atomsPanel, group);

		SimplePreferencesPanel idsPanel = new SimplePreferencesPanel();
		{
			idsPanel.addSection("Colors");
			idsPanel.addLabeledComponent("Fill/Text", new ColorChooserPanel(settings, Preferences.colorAttributeText));
			idsPanel.addSection("Logistics");
			UnitField units = new UnitField(NonSI.PIXEL, false);
			GridConstraints constraints = idsPanel.getConstraints().nextRow();
			constraints.gridwidth = GridConstraints.REMAINDER;
			idsPanel.add(units, constraints);
			// The smallest range in this section, 0 to 40. Like the other length sliders here, it
			// is tied to the section's units field.
			idsPanel.addLabeledComponent("Optimal Distance", new SliderField(settings, Preferences.attributesDistance, 0, 40, 5, "Near", "Far", 1, units, false, false));
			idsPanel.addSection("Text");
			idsPanel.addLabeledComponent("Font Size Reduction", numberSetting = new SliderField(settings, Preferences.attributeFontSizeReduction, 0, 100, 10, "Large", "Small", 1, units, false, true));
			numberSetting.setHidden(true);
			idsPanel.addSection("Charges");
			idsPanel.addLabeledComponent("Surround with a Circle", new CheckBoxPanel(settings, Preferences.chargesDrawCircles, ""));
			idsPanel.addLabeledComponent("Circle Line Width", new SliderField(settings, Preferences.renderChargeCircleLinewidth, 0, 50, 10, "Thin", "Thick", 10, units, false, false));
			idsPanel.addSection("Electrons");
			idsPanel.addLabeledComponent("Diameter", new SliderField(settings, Preferences.radicalsRadius, 0, 100, 10, "Short", "Long", 10, units, false, false));
			idsPanel.addLabeledComponent("Separation", new SliderField(settings, Preferences.radicalsSeparation, 0, 200, 20, "Small", "Large", 10, units, false, false));
			idsPanel.addSection("Stereochemistry");
			idsPanel.addLabeledComponent("Parenthesis and Italics", new CheckBoxPanel(settings, Preferences.stereochemistryUseItalicsAndParenthesis, ""));
			units.finish();
		}
		// Registered under the icon name "ids" with the title "Attributes".
		addSection(panel, "ids", "Attributes", idsPanel, group);

		SimplePreferencesPanel bondsPanel = new SimplePreferencesPanel();
		{
			bondsPanel.addSection("Colors");
			bondsPanel.addLabeledComponent("Fill", new ColorChooserPanel(settings, Preferences.colorBond));
			bondsPanel.addLabeledComponent("Use Gradient", new CheckBoxPanel(settings, Preferences.bondsUseGradient, ""));
			bondsPanel.addIndentedNote("This will color the bond with a gradient between the two constituent atom colors. Note that this will appear to do nothing if the color of both atoms is black, as is by default!");
			bondsPanel.addLabeledComponent("Split Color", new CheckBoxPanel(settings, Preferences.bondsUseSplit, ""));
			bondsPanel.addIndentedNote("This will split the color of the bond between the two constituent atom colors. Note that this will appear to do nothing if the color of both atoms is black, as is by default!");
			bondsPanel.addSection("Settings");
			UnitField units = new UnitField(NonSI.PIXEL, false);
			GridConstraints constraints = bondsPanel.getConstraints().nextRow();
			constraints.gridwidth = GridConstraints.REMAINDER;
			bondsPanel.add(units, constraints);
			bondsPanel.addLabeledComponent("Bond Length", new SliderField(settings, Preferences.bondsLength, 0, 600, 50, "Short", "Long", 10, units, false, false));
			bondsPanel.addLabeledComponent("Bond Line Thickness", new SliderField(settings, Preferences.bondsLineThickness, 0, 100, 10, "Thin", "Thick", 10, units, false, false));
			bondsPanel.addLabeledComponent("Bold Bond Thickness", new SliderField(settings, Preferences.bondsBoldThickness, 0, 200, 20, "Thin", "Thick", 10, units, false, false));
			bondsPanel.addLabeledComponent("Wedge Thickness", new SliderField(settings, Preferences.bondsWedgeThickness, 0, 1000, 100, "Thin", "Thick", 10, units, false, false));
			// Two alternative sliders exist for one row. The relative one has no units field and
			// passes true as its last boolean, while the absolute one is tied to the pixel units
			// field and has twice the maximum.
			SliderField unsaturatedSpacingRelative = new SliderField(settings, Preferences.bondsUnsaturatedSpacingRelative, 0, 500, 50, "Narrow", "Wide", 10, null, false, true);
			SliderField unsaturatedSpacingAbsolute = new SliderField(settings, Preferences.bondsUnsaturatedSpacing, 0, 1000, 100, "Narrow", "Wide", 10, units, false, false);
			bondsPanel.addLabeledComponent("Unsaturated Spacing", choiceSetting = new SegmentedButtonPanel(settings, Preferences.bondsAbsoluteUnsaturatedWidth, "Absolute", "Relative"));
			// Only one of the two sliders is placed at construction, chosen by the current
			// preference. For example, if bondsAbsoluteUnsaturatedWidth is true, the 0 to 1000
			// absolute slider appears; if it is false, the 0 to 500 relative slider appears.
			bondsPanel.addLabeledComponent("", Preferences.bondsAbsoluteUnsaturatedWidth.value ? unsaturatedSpacingAbsolute : unsaturatedSpacingRelative);
			// gridy is read right after that row has been added, before any later row moves the
			// constraints on. This is how the swap listener learns where the spacing slider lives.
			int gridy = bondsPanel.getConstraints().gridy;
			// The listener receives the bonds panel, the recorded row and both sliders, so that
			// either slider can be put in that row when the switch changes.
			choiceSetting.insertListener(new SwapComponentListener(this, bondsPanel, gridy, unsaturatedSpacingAbsolute, unsaturatedSpacingRelative));
			bondsPanel.addLabeledComponent("Clip Angle", new SliderField(settings, Preferences.bondsClipAngle, 0, 90, 10, "Acute", "Right", 1, null, true, false));
			bondsPanel.addLabeledComponent("Hash Width", new SliderField(settings, Preferences.bondsHashWidth, 0, 100, 10, "Narrow", "Wide", 10, units, false, false));
			bondsPanel.addLabeledComponent("Hash Spacing", new SliderField(settings, Preferences.bondsHashSpacing, 0, 100, 10, "Narrow", "Wide", 10, units, false, false));
			bondsPanel.addLabeledComponent("Hash Offset", numberSetting = new SliderField(settings, Preferences.bondsHashOffset, 0, 100, 10, "Small", "Large", 10, units, false, false));
			numberSetting.setHidden(true);
			// numberSetting is reassigned here but not used again before the next slider replaces
			// it.
			bondsPanel.addLabeledComponent("Dot Size", numberSetting = new SliderField(settings, Preferences.bondsDotSize, 0, 100, 10, "Small", "Large", 10, units, false, false));
			bondsPanel.addLabeledComponent("Arrow Length", new SliderField(settings, Preferences.bondsArrowLength, 0, 1000, 100, "Small", "Large", 10, units, false, false));
			bondsPanel.addLabeledComponent("Arrow Angle", new SliderField(settings, Preferences.bondsArrowAngle, 0, 90, 10, "Acute", "Right", 1, null, true, false));
			bondsPanel.addLabeledComponent("Wavy Length", new SliderField(settings, Preferences.bondsWavyLength, 0, 100, 10, "Narrow", "Wide", 10, units, false, false));
			bondsPanel.addLabeledComponent("Zigzag Length", new SliderField(settings, Preferences.bondsZigzagLength, 0, 100, 10, "Narrow", "Wide", 10, units, false, false));
			bondsPanel.addSection("Stroke");
			// Stored in styleChooser, because loadSettings selects the stored stroke style in it
			// by matching labels.
			bondsPanel.addLabeledComponent("Style", styleChooser = new StrokeChooser(settings));
			bondsPanel.addLabeledComponent("Texture", numberSetting = new SliderField(settings, Preferences.bondsTextureThickness, 0, 100, 10, "Fine", "Coarse", 100, null, false, false));
			// An empty label is set on the texture slider. It has no units field, and its divisor
			// argument is 100 rather than 10.
			numberSetting.setLabel("");
			// As with the other icon groups, icon i stands for value i: 0, 1 and 2 map to shape
			// icons 0, 1 and 2.
			bondsPanel.addLabeledComponent("Bond Ends", new SegmentedButtonGroup(settings, Preferences.bondsEnds1, new int[] { 0, 1, 2 }, new ScaledIcon[] {
					ImageFactory.createShapeIcon(0),
					ImageFactory.createShapeIcon(1),
					ImageFactory.createShapeIcon(2) }));
			bondsPanel.addSection("Merges");
			bondsPanel.addLabeledComponent("Join Bond Connections", new CheckBoxPanel(settings, Preferences.bondsJoining, ""));
			bondsPanel.addIndentedNote("<html>This is a global setting. Turning this off will disable all advanced algorithms for merging between bonds.</html>");
			// The only slider in this section with a nonzero minimum; the miter limit starts at
			// 10.
			bondsPanel.addLabeledComponent("Miter Joint Limit", new SliderField(settings, Preferences.renderMergeMiterLimit, 10, 1000, 100, "Short", "Long", 10, units, false, false));
			bondsPanel.addLabeledComponent("Cut Bold/Wedge Ends", new CheckBoxPanel(settings, Preferences.renderMergeCutBoldAndWedge, ""));
			bondsPanel.addLabeledComponent("Wedge Merging", new SegmentedButtonPanel(settings, Preferences.renderMergeWedgePreserveThickness, "Radial Stretch", "Parallel Stretch"));
			bondsPanel.addIndentedNote("<html>A <em>Parallel Stretch</em> retains the perpendicular distance of the wedge thickness while a <em>Radial Stretch</em> preserves the length of the two end segments of the wedge to the wedge thickness.</html>");
			bondsPanel.addSection("Options");
			bondsPanel.addLabeledComponent("Double Bond Symmetry", new CheckBoxPanel(settings, Preferences.doubleBondSymmetryTerminals, "If Terminal (but not simple chain)"));
			bondsPanel.addLabeledComponent("", new CheckBoxPanel(settings, Preferences.doubleBondSymmetryBetweenTwoShownLabels, "Between Two Shown Labels"));
			bondsPanel.addLabeledComponent("", new CheckBoxPanel(settings, Preferences.doubleBondSymmetryInCumulenes, "In Cumulenes (including allenes)"));
			bondsPanel.addLabeledComponent("", new CheckBoxPanel(settings, Preferences.doubleBondSymmetryChains, "In a Chain"));
			bondsPanel.addLabeledComponent("", new CheckBoxPanel(settings, Preferences.doubleBondSymmetryRings, "In a Ring"));
			bondsPanel.addIndentedNote("If the double bond satisfies any of the checks above, then it will be displayed symmetrically, otherwise it will be displayed with the first line centered between the consitutent atoms and the second line offset. This can be overridden for the individual bond in the bond's settings window.");
			bondsPanel.addLabeledComponent("Anchor cis Interior", new CheckBoxPanel(settings, Preferences.renderBondsDoubleCisInterior, ""));
			bondsPanel.addIndentedNote("<html>The <b>Anchor cis Interior</b> setting, when selected, will force the second unsymmetrical line to face the interior of cis configuration.</html>");
			bondsPanel.addLabeledComponent("Heteroatom Retraction", new CheckBoxPanel(settings, Preferences.bondsRetractDoubleFromHeteroatom, ""));
			bondsPanel.addIndentedNote("<html>The <b>Heteroatom Retraction</b> setting defines whether asymmetric doubled bonds will retract the second line from an atom or not based on that atom being a heteroatom.</html>");
			bondsPanel.addLabeledComponent("Terminal Retraction", new CheckBoxPanel(settings, Preferences.bondsRetractDoubleFromTerminal, ""));
			bondsPanel.addIndentedNote("<html>The <b>Terminal Retraction</b> setting defines whether asymmetric doubled bonds will retract the second line from an atom or not based on that atom being terminal.</html>");
			bondsPanel.addLabeledComponent("Autocenter Hashes", new CheckBoxPanel(settings, Preferences.drawingBondAutoevenHashes, ""));
			bondsPanel.addIndentedNote("<html>This setting automatically centers hashes for aesthetic appeal and may use whitespace buffers at the bond ends; the <b>Hash Offset</b> setting will have no effect if this is selected.</html>");
			bondsPanel.addLabeledComponent("Even Hashes", new CheckBoxPanel(settings, Preferences.bondsEvenThinHashes, ""));
			bondsPanel.addIndentedNote("<html>The <b>Hash Spacing</b> setting will be used to determine both hash width and spacing for even hashes, except for <i>bold dashed</i> and <i>recessed</i> bonds if selected.</html>");
			bondsPanel.addLabeledComponent("Clear Bond Overlaps", new CheckBoxPanel(settings, Preferences.bondsClearOverlaps, ""));
			// The overlap width slider comes right after the check box that enables clearing and
			// is hidden like the other buffer sliders.
			bondsPanel.addLabeledComponent("Overlap Clear Width", numberSetting = new SliderField(settings, Preferences.bondsOverlapBuffer, 0, 150, 10, "Small", "Large", 10, units, false, false));
			numberSetting.setHidden(true);
			bondsPanel.addLabeledComponent("Covalent Style", new SegmentedButtonPanel(settings, Preferences.renderBondsSlashCovalentBonds, "Polar Covalent (slashed)", "Coordinate Covalent"));
			bondsPanel.addLabeledComponent("Indent Arrow Bond", new CheckBoxPanel(settings, Preferences.bondsArrowIndent, ""));
			bondsPanel.addLabeledComponent("Use Lewis Dot Style", new CheckBoxPanel(settings, Preferences.renderBondsLewisStyle, ""));
			units.finish();
		}
		addSection(panel, "bonds", "Bonds", bondsPanel, group);

		// Rings has no UnitField. Its only slider passes null for units, and no finish call is
		// needed.
		SimplePreferencesPanel ringsPanel = new SimplePreferencesPanel();
		{
			ringsPanel.addSection("Fused");
			ringsPanel.addLabeledComponent("Favor Aromatics", new CheckBoxPanel(settings, Preferences.renderRingsBondsFavorAromatics, ""));
			ringsPanel.addLabeledComponent("Double Bond Orientation", new SegmentedButtonPanel(settings, Preferences.bondsDoubleRingOrientation, "Face Smallest", "Face Largest"));
			ringsPanel.addSection("Aromatics");
			ringsPanel.addLabeledComponent("Display Electron Count", new CheckBoxPanel(settings, Preferences.renderResonanceElectrons, ""));
			ringsPanel.addIndentedNote("Anti-aromatic rings will show a negative electron count");
			// Paired by position: Always stores 2, Resonance Bond Rings Only 1 and Never 0.
			ringsPanel.addLabeledComponent("Use Circles for Aromatics", new SegmentedButtonGroup(settings, Preferences.useCirclesForAromatics2, new int[] { 2, 1, 0 }, new String[] { "Always", "Resonance Bond Rings Only", "Never" }));
			ringsPanel.addIndentedNote("<b>Never</b> will never show aromatic circles, always displaying the second bond line; <b>Always</b> will always show the aromatic circle; <b>Resonance Bond Rings Only</b> will not alter Kekule structures, but any rings defined by all <b>Resonance</b> bonds will display an aromatic circle.");
			ringsPanel.addLabeledComponent("Circle Radius", numberSetting = new SliderField(settings, Preferences.aromaticCirclePercentage, 0, 100, 10, "Small", "Large", 1, null, false, true));
			// The circle radius slider is labeled as a percentage. The note below states what the
			// percentage is taken of.
			numberSetting.setLabel("%");
			ringsPanel.addIndentedNote("% of minimum distance from center to atoms");
		}
		addSection(panel, "rings", "Rings", ringsPanel, group);

		SimplePreferencesPanel reactionsPanel = new SimplePreferencesPanel();
		{
			reactionsPanel.addSection("Layout");
			UnitField units = new UnitField(NonSI.PIXEL, false);
			GridConstraints constraints = reactionsPanel.getConstraints().nextRow();
			constraints.gridwidth = GridConstraints.REMAINDER;
			reactionsPanel.add(units, constraints);
			reactionsPanel.addLabeledComponent("Double Line Spacing", new SliderField(settings, Preferences.reactionsDoubleLineSpacing, 0, 1000, 100, "Close", "Far", 10, units, false, false));
			reactionsPanel.addLabeledComponent("Automatically Place Pluses", new CheckBoxPanel(settings, Preferences.reactionsAutomaticPluses, ""));
			reactionsPanel.addLabeledComponent("Text Buffer", new SliderField(settings, Preferences.reactionsTextBuffer, 0, 1000, 100, "Small", "Large", 10, units, false, false));
			reactionsPanel.addLabeledComponent("Constituent Buffer", new SliderField(settings, Preferences.reactionsConstituentBuffer, 0, 1000, 100, "Small", "Large", 10, units, false, false));
			reactionsPanel.addSection("Arrowheads");
			reactionsPanel.addLabeledComponent("Length", new SliderField(settings, Preferences.arrowSize, 0, 100, 5, "Short", "Long", 1, units, false, false));
			reactionsPanel.addLabeledComponent("Angle", new SliderField(settings, Preferences.arrowAngle, 0, 180, 30, "Acute", "Obtuse", 1, null, true, false));
			reactionsPanel.addLabeledComponent("Sculpting", new SegmentedButtonGroup(settings, Preferences.renderArrowsJoins, new int[] { 0, 1 }, new ScaledIcon[] {
					ImageFactory.createLineIcon(0),
					ImageFactory.createLineIcon(1) }));
			reactionsPanel.addIndentedNote("Sculping determines the shape of the arrow head. Sharp (first option) will lead to pointed ends and are better for larger or scaled up rendering. Smooth uses rounded ends and will lead to much better graphics at standard scales and for equilibrium arrows (as sharp ends will protrude past the line length).");
			units.finish();
		}
		addSection(panel, "reactions", "Reactions", reactionsPanel, group);

		SimplePreferencesPanel shapesPanel = new SimplePreferencesPanel();
		{
			shapesPanel.addSection("Colors");
			shapesPanel.addLabeledComponent("Borders and Lines", new ColorChooserPanel(settings, Preferences.colorOther));
			shapesPanel.addLabeledComponent("Fill", new ColorChooserPanel(settings, Preferences.colorFill));
			shapesPanel.addLabeledComponent("Text", new ColorChooserPanel(settings, Preferences.colorText));
			shapesPanel.addSection("Settings");
			shapesPanel.addLabeledComponent("Shapes Add", new SegmentedButtonPanel(settings, Preferences.shapesAddInFrontOfAtoms, "In Front of Atoms", "Behind Atoms"));
			shapesPanel.addSection("Strokes");
			UnitField units = new UnitField(NonSI.PIXEL, false);
			GridConstraints constraints = shapesPanel.getConstraints().nextRow();
			constraints.gridwidth = GridConstraints.REMAINDER;
			shapesPanel.add(units, constraints);
			shapesPanel.addLabeledComponent("Draw Borders", new CheckBoxPanel(settings, Preferences.shapesDrawBorder, ""));
			shapesPanel.addLabeledComponent("Thickness", new SliderField(settings, Preferences.shapeStrokeWidth, 0, 200, 10, "Thin", "Thick", 10, units, false, false));
			shapesPanel.addLabeledComponent("Hash Width", new SliderField(settings, Preferences.shapesHashWidth, 0, 100, 10, "Narrow", "Wide", 10, units, false, false));
			shapesPanel.addLabeledComponent("Hash Spacing", new SliderField(settings, Preferences.shapesHashSpacing, 0, 100, 10, "Narrow", "Wide", 10, units, false, false));
			shapesPanel.addLabeledComponent("Hash Offset", new SliderField(settings, Preferences.shapesHashOffset, 0, 100, 10, "Small", "Large", 10, units, false, false));
			shapesPanel.addSection("Fills");
			shapesPanel.addLabeledComponent("Paint Fill", new CheckBoxPanel(settings, Preferences.shapesPaintFill, ""));
			shapesPanel.addSection("Shadows");
			shapesPanel.addLabeledComponent("Translation", new SliderField(settings, Preferences.shadowTranslation, 0, 1000, 100, "Close", "Far", 10, units, false, false));
			shapesPanel.addLabeledComponent("Angle", new SliderField(settings, Preferences.shadowAngle, 0, 360, 30, "Acute", "Obtuse", 1, null, true, false));
			shapesPanel.addLabeledComponent("Opacity", new SliderField(settings, Preferences.shadowOpacity, 0, 100, 10, "Transparent", "Opaque", 1, null, false, true));
			shapesPanel.addLabeledComponent("Color", new ColorChooserPanel(settings, Preferences.colorShadow));
			shapesPanel.addSection("Brackets");
			// This slider is built before it is added, then relabeled through numberSetting. It
			// behaves the same as assigning it inline.
			numberSetting = new SliderField(settings, Preferences.bracketWideness, 0, 40, 10, "Narrow", "Wide", 10, units, false, false);
			shapesPanel.addLabeledComponent("Wideness", numberSetting);
			numberSetting.setLabel("");
			shapesPanel.addSection("Dynamic Brackets");
			shapesPanel.addLabeledComponent("Height", new SliderField(settings, Preferences.renderDynamicBracketHeight, 0, 500, 50, "Short", "Tall", 10, units, false, false));
			shapesPanel.addLabeledComponent("Lip Width", new SliderField(settings, Preferences.renderDynamicBracketLipWidth, 0, 200, 20, "Narrow", "Wide", 10, units, false, false));
			shapesPanel.addLabeledComponent("Bond Buffer", new SliderField(settings, Preferences.renderDynamicBracketBondBuffer, 0, 100, 10, "Narrow", "Wide", 1, null, false, true));
			shapesPanel.addSection("Highlights");
			shapesPanel.addLabeledComponent("Atom Label Buffer", new SliderField(settings, Preferences.renderHighlightAtomLabelBuffer, 0, 100, 10, "Small", "Large", 10, units, false, false));
			shapesPanel.addLabeledComponent("Atom Diameter", new SliderField(settings, Preferences.renderHighlightAtomDiameter, 0, 300, 30, "Thin", "Thick", 10, units, false, false));
			shapesPanel.addLabeledComponent("Bond Width", new SliderField(settings, Preferences.renderHighlightBondWidth, 0, 300, 30, "Thin", "Thick", 10, units, false, false));
			shapesPanel.addSection("Labels");
			shapesPanel.addLabeledComponent("Caption Font", new FontPanel(settings, Preferences.captionFont));
			shapesPanel.addSection("Orbitals");
			// A multiplier slider with no units field and a divisor argument of 100. Its label is
			// set to bond lengths on the following line.
			numberSetting = new SliderField(settings, Preferences.orbitalsLengthMultiplier, 0, 500, 100, "Narrow", "Wide", 100, null, false, false);
			shapesPanel.addLabeledComponent("Length Multiplier", numberSetting);
			numberSetting.setLabel("bond lengths");
			shapesPanel.addLabeledComponent("Stroke Shaded Lobes", new CheckBoxPanel(settings, Preferences.orbitalsStrokeShadedLobes, ""));
			shapesPanel.addSection("Paths");
			shapesPanel.addLabeledComponent("Close", new CheckBoxPanel(settings, Preferences.closePaths, ""));
			shapesPanel.addSection("Rectangles");
			shapesPanel.addLabeledComponent("Rounded Arc Width", new SliderField(settings, Preferences.roundedRectangleArcWidth, 0, 1000, 100, "Small", "Large", 10, units, false, false));
			shapesPanel.addLabeledComponent("Rounded Arc Height", new SliderField(settings, Preferences.roundedRectangleArcHeight, 0, 1000, 100, "Small", "Large", 10, units, false, false));
			shapesPanel.addSection("Rulers");
			shapesPanel.addLabeledComponent("Show Major Ticks", new CheckBoxPanel(settings, Preferences.rulersShowMajorTicks, ""));
			shapesPanel.addLabeledComponent("Show Minor Ticks", new CheckBoxPanel(settings, Preferences.rulersShowMinorTicks, ""));
			shapesPanel.addLabeledComponent("Show Measurement", new CheckBoxPanel(settings, Preferences.rulersShowMeasurements, ""));
			// These fixed strings are the only choices the combo offers. loadSettings selects the
			// entry that equals Preferences.rulerUnit.value.
			String[] units2 = new String[] { "Angstrom", "Centimeter", "Inch", "Pixel" };
			unitCombo = new JComboBox(units2);
			// The selection listener is built with this panel. It is attached before the combo is
			// added to its row.
			unitCombo.addActionListener(new ApplySelectionListener(this));
			shapesPanel.addLabeledComponent("Unit", unitCombo);
			// Placed after the Rulers rows, because the last slider using this units field belongs
			// to the Rectangles section.
			units.finish();
		}
		addSection(panel, "shapes", "Shapes", shapesPanel, group);

		SimplePreferencesPanel spectraPanel = new SimplePreferencesPanel();
		{
			spectraPanel.addSection("Colors");
			spectraPanel.addLabeledComponent("Plots", new ColorChooserPanel(settings, Preferences.colorPlots));
			spectraPanel.addLabeledComponent("Grids", new ColorChooserPanel(settings, Preferences.colorPlotsGrid));
			spectraPanel.addLabeledComponent("Integration Lines", new ColorChooserPanel(settings, Preferences.colorPlotsIntegration));
			spectraPanel.addSection("Plot Strokes");
			UnitField units = new UnitField(NonSI.PIXEL, false);
			GridConstraints constraints = spectraPanel.getConstraints().nextRow();
			constraints.gridwidth = GridConstraints.REMAINDER;
			spectraPanel.add(units, constraints);
			spectraPanel.addLabeledComponent("Thickness", new SliderField(settings, Preferences.plotsStrokeWidth, 0, 100, 10, "Thin", "Thick", 10, units, false, false));
			spectraPanel.addLabeledComponent("Hash", new CheckBoxPanel(settings, Preferences.plotsHashed, ""));
			spectraPanel.addLabeledComponent("Hash Width", new SliderField(settings, Preferences.plotsHashWidth, 0, 100, 10, "Narrow", "Wide", 10, units, false, false));
			spectraPanel.addLabeledComponent("Hash Spacing", new SliderField(settings, Preferences.plotsHashSpacing, 0, 100, 10, "Narrow", "Wide", 10, units, false, false));
			spectraPanel.addLabeledComponent("Hash Offset", new SliderField(settings, Preferences.plotsHashOffset, 0, 100, 10, "Small", "Large", 10, units, false, false));
			spectraPanel.addSection("Grids");
			spectraPanel.addLabeledComponent("Show", new CheckBoxPanel(settings, Preferences.renderSpectraShowGrid, ""));
			spectraPanel.addLabeledComponent("Thickness", new SliderField(settings, Preferences.spectraGridLineWidth, 0, 100, 10, "Thin", "Thick", 10, units, false, false));
			spectraPanel.addSection("Integration Lines");
			spectraPanel.addLabeledComponent("Show for NMR Spectra", new CheckBoxPanel(settings, Preferences.renderSpectraShowIntegration, ""));
			spectraPanel.addLabeledComponent("Thickness", new SliderField(settings, Preferences.spectraIntegrationLineWidth, 0, 100, 10, "Thin", "Thick", 10, units, false, false));
			units.finish();
		}
		// Spectra is the last section, so its button sits at the bottom of the column.
		addSection(panel, "spectra", "Spectra", spectraPanel, group);
	}

	/**
	 * Returns the page size widget created in the Page section. It is null only if this is called
	 * before the constructor has assigned it.
	 */
	public final SizeInputPanel getPageSize() {
		return pageSize;
	}

	/**
	 * Loads the settings from Preferences.
	 */
	@Override
	public final void loadSettings() {
		// Panels are visited in registration order, Page first. For each one, refreshChildren runs
		// before loadSettings.
		for (Iterator i = sections.iterator(); i.hasNext();) {
			PreferencesPanel panel = (PreferencesPanel) i.next();
			panel.refreshChildren();
			panel.loadSettings();
		}
		// Scans every label of the stroke chooser and selects each index whose label equals the
		// stored stroke style. If several labels match, the last one stays selected; if none
		// matches, the selection is left unchanged.
		for (int i = 0; i < styleChooser.getLabels().length; i++) if (styleChooser.getLabels()[i].equals(Preferences.strokeStyle.value)) styleChooser.setSelectedIndex(i);
		// The combo holds the four fixed unit strings, and setSelectedItem is given the stored
		// ruler unit. For an uneditable JComboBox, a value outside the list leaves the current
		// selection as it was.
		unitCombo.setSelectedItem(Preferences.rulerUnit.value);
		// the document's page size, which may have changed since the panel was made
		pageSize.showPageSize();
	}

	@Override
	public final void saveSettings() {}
}
