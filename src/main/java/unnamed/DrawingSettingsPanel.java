/*
 * Builds the drawing, appearance, decorations and other-settings preferences page by adding
 * labelled controls in display order, each bound to one Preferences entry. A few controls also get
 * listeners that apply a change at once. The cursor checkboxes share one ReloadCursorsListener.
 * The font combo box gets a SystemFontPopupListener that copies the chosen family into
 * Preferences.systemFont when its popup closes. The ruler unit control gets a RulerModeListener,
 * and the alignment group gets an AlignmentListener. The owner and fontFamilyBox fields are
 * package-visible so that those listeners can reach them, and loadSettings only resynchronises the
 * font selection.
 */
package unnamed;

import java.awt.event.ActionListener;

@SuppressWarnings("serial")
public final class DrawingSettingsPanel extends PreferencesPanel {

	/**
	 * ReloadCursorsListener reaches the cursor manager through this field.
	 */
	final EditorApp owner;
	
	/**
	 * Its selection is set from Preferences.systemFont in the constructor and again in
	 * loadSettings, and SystemFontPopupListener reads it back.
	 */
	final FontComboBox fontFamilyBox = new FontComboBox();

	// reloads the cursors when a cursor setting changes
	private final ActionListener al1 = new ReloadCursorsListener(this);
	
	/**
	 * <p>Constructor for DrawingSettingsPanel.</p>
	 *
	 * @param owner a {@link unnamed.EditorApp} object.
	 */
	public DrawingSettingsPanel(EditorApp owner) {
		// Assigned before any control is built, because the cursor group and the ruler and
		// alignment listeners below are given owner.
		this.owner = owner;
		
		addSection("Drawing Controls");

        addLabeledComponent("Drawing Mode", new SegmentedButtonPanel(
		        Preferences.drawingSingleClickMode,
				"Quick",
				"Control"));
		
		// Values and labels pair up by position: Small stores 10, Medium stores 30 and Large
		// stores 60.
		addLabeledComponent("Optimize Zone Size", new SegmentedButtonGroup(
		        Preferences.optimizeZoneSize,
				new int[] { 10, 30, 60 },
				new String[] { "Small", "Medium", "Large" }));
		
		addLabeledComponent("Hover Distance", new SliderField(
		        Preferences.drawingHoverDistance,
				0, 50, 10, "Close", "Far", 1, null, false, false));
		
		// A stored distance of 0 is shown as None, so this option can turn snapping off.
		addLabeledComponent("Snap to Grid", new SegmentedButtonGroup(
		        Preferences.gridSnapDistance, new int[] { 0, 5, 10 },
				new String[] { "None", "5px", "10px" }));
		
		addLabeledComponent(
				"Selection Tools Auto-select Last Object",
				new CheckBoxPanel(Preferences.drawingSelectionToolAutoSelectsLastObject, ""));

		addLabeledComponent("Single Bond Behavior", new SegmentedButtonPanel(
		        Preferences.drawingSingleBondsOverride,
				 "Overrides Bond Orders", "Increments Bond Orders"));
		
		addLabeledComponent("Increment Past Triple", new CheckBoxPanel(Preferences.drawingIncrementPastTriple, ""));
		
		addLabeledComponent("Delete Bond Behavior", new SegmentedButtonPanel(
		        Preferences.drawingBondDeleteRemoves,
				 "Removes Bond", "Decrements Bond Orders"));

		addLabeledComponent("Auto-connect Group Drawing",
		        new CheckBoxPanel(Preferences.drawingAutoConnect, ""));
		addIndentedNote("When enabled, rings, chains and templates will merge with existing structures based on the <strong>Auto-connect Range</strong>.");
		
		addLabeledComponent("Auto-connect Range", new SliderField(
		        Preferences.autoConnectCutoff, 0, 20, 5, "Close", "Far", 1,
				 null, false, false));
		
		addLabeledComponent("Fix Bond Lengths", new CheckBoxPanel(Preferences.fixedBondLengths, ""));
		addIndentedNote("Alternate with the <i>Shift</i> key");
		addLabeledComponent("Fix Bond Angles", new CheckBoxPanel(Preferences.fixedBondAngles,""));
		addIndentedNote("Alternate with the <i>Alt</i> key");

		addLabeledComponent("Require Starting Atom",
				new CheckBoxPanel(Preferences.drawingRequireStartingAtom,""));
		
		addLabeledComponent("Rotate Atom Text with Structures",
		        new CheckBoxPanel(Preferences.drawingRotateAtoms, ""));
		
		addLabeledComponent("Bonds are Focusable", new CheckBoxPanel(Preferences.drawingSelectableBonds,""));
		
		addLabeledComponent("3D Rotation Mode", new SegmentedButtonPanel(
		        Preferences.rotationsUseQuarternians,
				"Quaternions",
				"X and Y axis"));
		
		addSection("Appearance & Accessibility");

		addNote("You must restart MolPad for these changes to take full effect.");
		addSubsection("Fonts");
		// indexOf gives -1 when the stored family is not in the list, and that index is passed on
		// unchanged.
		fontFamilyBox.setSelectedIndex(FontComboBox.getFamilies().indexOf(Preferences.systemFont.value));
		// The preference is written only when the popup closes, not on each change of selection
		// while browsing.
		fontFamilyBox.addPopupMenuListener(new SystemFontPopupListener(this));
		addLabeledComponent("Application Font Family", fontFamilyBox);
		SliderField sf = new SliderField(
		        Preferences.systemFontSize, 0, 50, 10, "Small", "Large", 1, null, false, false);
		sf.setHidden(false);
		addLabeledComponent("Application Font Size", sf);
		addSubsection("Colors");
		addLabeledComponent("Application Color", new ColorChooserPanel(Preferences.colorMain));
		addIndentedNote("Choose a pale color for best results.");
		addLabeledComponent("Highlight Color", new ColorChooserPanel(Preferences.colorHighlight));
		addLabeledComponent("Selected Color", new ColorChooserPanel(Preferences.colorSelected));
		addLabeledComponent("Lasso Color", new ColorChooserPanel(Preferences.colorLasso));
		addLabeledComponent("Preview Color", new ColorChooserPanel(Preferences.colorPreview));
		addLabeledComponent("Guideline Color", new ColorChooserPanel(Preferences.colorGuides));
		addLabeledComponent("Error Color", new ColorChooserPanel(Preferences.colorError));
		addSubsection("Cursors");
		CheckBoxPanel cb = new CheckBoxPanel(Preferences.applicationCursorsInvertColors,"");
		// The same al1 instance serves every cursor checkbox, so toggling any one of them reloads
		// the whole cursor set.
		cb.insertListener(al1);
		addLabeledComponent("Invert Colors", cb);
		cb = new CheckBoxPanel(Preferences.applicationCursorsLeftHanded, "");
		cb.insertListener(al1);
		addLabeledComponent("Left Handed Mode (Flip Horizontally)", cb);
		// The shadow option is added only when Environment.isMac is set; on other systems it has
		// no control on this page.
		if(Environment.isMac) {
			cb = new CheckBoxPanel(Preferences.applicationCursorsShadow, "");
			cb.insertListener(al1);
			addLabeledComponent("Render Shadow", cb);
		}
		// Chooses the preview icon variant. Windows and Linux use 48_w when the screen scale is
		// above 1 and 32_w otherwise. Other systems use 64_b when scaled and keep 32_b otherwise.
		// For example, at scale 2 on a system that is neither Windows nor Linux, the pointer
		// preview loads /materials/cursors/pointer/64_b.png.
		String k = "32_b";
		if(Environment.isWindows || Environment.isLinux) {
			k = Environment.screenScale > 1 ? "48_w" : "32_w";
		} else if(Environment.screenScale > 1) {
			k = "64_b";
		}
		// Resources are resolved through this class, and the leading slash makes each path
		// absolute from the classpath root. A missing file makes getResource return null.
		Class<?> c = getClass();
		// The five cursor names and the five icons are matched by position, so a new cursor needs
		// an entry in both arrays in the same slot.
		SegmentedButtonGroup sbb = new SegmentedButtonGroup(
		        owner,
		        Preferences.applicationCursorsDrawingType,
				new String[] { CursorManager2.defaultCursor.getName(), CursorManager2.crosshairCursor.getName(), CursorManager2.pencilCursor.getName(),
						CursorManager2.largeCircleCursor.getName(), CursorManager2.mediumCircleCursor.getName() },
				new ScaledIcon[] {
						new ScaledIcon(
								c.getResource("/materials/cursors/pointer/" + k + ".png")),
						new ScaledIcon(
								c.getResource("/materials/cursors/crosshair/" + k + ".png")),
						new ScaledIcon(c.getResource("/materials/cursors/pencil/" + k + ".png")),
						new ScaledIcon(
								c.getResource("/materials/cursors/circleLarge/" + k + ".png")),
						new ScaledIcon(
								c.getResource("/materials/cursors/circleMedium/" + k + ".png")) });
		addLabeledComponent("Drawing Cursor", sbb);
		addSubsection("Interface");
		addLabeledComponent("Place recently opened files in a discrete menu",
		        new CheckBoxPanel(Preferences.applicationUseOpenRecentMenuItem, ""));
		addSection("Decorations");
		addNote("Selecting these options may slow performace");
		addLabeledComponent("Show Unfixed Drawing Measurements",new CheckBoxPanel(Preferences.documentShowUnfixedBondStatistics,""));
        addLabeledComponent("Show Transform Measurements",new CheckBoxPanel(Preferences.documentShowTransformStatistics,""));
		addLabeledComponent("View Crawling Ants Effect When Lassoing", new CheckBoxPanel(Preferences.crawlingAnts, ""));
		addLabeledComponent("View Shimmer Effect on Button Hover", new CheckBoxPanel(Preferences.buttonShimmerOnHover, ""));
		addLabeledComponent("View Mouse Position on Rulers", new CheckBoxPanel(Preferences.rulersShowMousePosition2,""));
		addLabeledComponent("View Selection Bounds on Rulers", new CheckBoxPanel(Preferences.rulersShowLassoBounds, ""));
		addLabeledComponent("Render Page Shadows", new CheckBoxPanel(Preferences.renderPageShadows,""));
		
		addSection("Other Settings");
		SegmentedButtonPanel sbp = new SegmentedButtonPanel(Preferences.rulerMetric, "Metric (cm)", "US (inch)");
		// The listener repaints both rulers so that they redraw right after the unit is switched.
		sbp.insertListener(new RulerModeListener(this, this.owner));
		
		addLabeledComponent("Ruler Mode", sbp);
		// The stored value is -1 for Left and 0 for Center.
		SegmentedButtonGroup sbg = new SegmentedButtonGroup(Preferences.documentAlignment,
				new int[] { -1, 0 },
				new String[] { "Left", "Center" });
		
		// On a button action the listener rebuilds the canvas layout and revalidates it, so the
		// new alignment shows without a restart.
		sbg.addButtonListener(new AlignmentListener(this, this.owner));
		addLabeledComponent("Document Alignment", sbg);
		
		addLabeledComponent("Hide Dialogs on Switching Applications",
		        new CheckBoxPanel(Preferences.hideDialogsOnDeactivate, ""));
		
		addLabeledComponent("Widgets Update with Latest Drawing",
				new CheckBoxPanel(Preferences.widgetsUpdateWithLatestMolecule, ""));
		
		addIndentedNote("The <b>Properties</b> and <b>Elemental Analysis</b> widgets will update with the last modified molecule if no content is selected.");
		
	}

	/** {@inheritDoc} */
	@Override
	public final void loadSettings() {
		// Selects the stored family by name, so the combo box reflects Preferences.systemFont each
		// time settings are loaded.
		fontFamilyBox.selectFamily(Preferences.systemFont.value);
		
	}

	/** {@inheritDoc} */
	@Override
	public final void saveSettings() {

	}
}
