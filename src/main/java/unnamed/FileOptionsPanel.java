/*
 * Preferences page for file handling, laid out top to bottom as the Autosaving, Filechooser
 * Settings and Formats sections. The constructor adds each row in order, then builds a tabbed pane
 * from createExportPanel and createImagesPanel. Each control gets its Preferences entry when it is
 * built, so loadSettings and saveSettings have nothing to do. A static list of formats keeps
 * combined file families from getting a second heading in the Chemical tab.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

@SuppressWarnings("serial")
public final class FileOptionsPanel extends PreferencesPanel {

	/**
	 * createExportPanel skips these formats when it walks InputFormat.values(). ICL gets its own
	 * heading before the loop. SDF, RXN, RDF, CDXML and TGF are covered by the combined MOL, CDX
	 * and SKC headings.
	 */
	private static final ArrayList excludedFormats = new ArrayList();

	static {
		excludedFormats.add(InputFormat.ICL);
		excludedFormats.add(InputFormat.SDF);
		excludedFormats.add(InputFormat.RXN);
		excludedFormats.add(InputFormat.RDF);
		excludedFormats.add(InputFormat.CDXML);
		excludedFormats.add(InputFormat.TGF);
	}

	/**
	 * Reused for each slider that needs setLabel or setHidden right after it is added. After
	 * construction it holds the last slider assigned in createImagesPanel, not the autosaving one.
	 */
	private SliderField spinner;

	public FileOptionsPanel(final EditorApp app) {
		addSection("Autosaving");
		addLabeledComponent("Enabled", new CheckBoxPanel(app, Preferences.autosaving, ""));
		// The autosave period slider runs from 0 to 30 with "Frequent" and "Infrequent" end
		// labels; setLabel on the next line gives it the "min" unit.
		addLabeledComponent("Period", spinner = new SliderField(app, Preferences.autosavingPeriod, 0, 30, 5, "Frequent", "Infrequent", 1, null, false, false));
		spinner.setLabel("min");

		addSection("Filechooser Settings");
		JButton button;
		addLabeledComponent("Format Excludes List", button = new JButton("Edit List"));
		button.addActionListener(new EditFormatsListener(this, app));
		// The preview checkbox and its listener are added only when Environment.isMac is false.
		if (!Environment.isMac) {
			CheckBoxPanel cb;
			addLabeledComponent("Include Previews in Filechooser", cb = new CheckBoxPanel(Preferences.filechooserIncludePreview, ""));
			// Toggling the checkbox runs PreviewToggleListener, which refreshes the preview of the
			// primary chooser if it is a PreviewFileChooser.
			cb.insertListener(new PreviewToggleListener(this, app));
		}
		addLabeledComponent("Unified Filechooser Memory", new CheckBoxPanel(Preferences.unifiedFilechooserMemory, ""));
		addIndentedNote("All filechoosers within ChemDoodle will share the last visited location. Otherwise, each filechooser type (chemical, image, etc.) will remember its last visited location individually.");

		addSection("Formats");
		// Scroll layout keeps the tabs on one row instead of wrapping them.
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		String[] titles = new String[] { "Chemical", "Images" };
		JComponent[] components = new JComponent[] { createExportPanel(), createImagesPanel() };
		// The bound of 2 matches the length of both parallel arrays; adding a tab means extending
		// both arrays and this bound.
		for (int i = 0; i < 2; i++) {
			tabbedPane.addTab(titles[i], components[i]);
		}
		// nextRow gives constraints for a fresh row. BOTH fill with REMAINDER width lets the
		// tabbed pane span and fill the whole row.
		GridConstraints constraints1 = getConstraints().nextRow();
		constraints1.fill = GridBagConstraints.BOTH;
		constraints1.gridwidth = GridBagConstraints.REMAINDER;
		add(tabbedPane, constraints1);
	}

	private PreferencesPanel createExportPanel() {
		SimplePreferencesPanel panel = new SimplePreferencesPanel();
		// ICL comes first with its own heading and its embed-images option, because it is in
		// excludedFormats and the loop below skips it.
		addFormatHeading(InputFormat.ICL.getFileType(), panel);
		panel.addLabeledComponent("Embed Images", new CheckBoxPanel(Preferences.iclEmbedImages, ""));
		panel.addIndentedNote("Embedding images will result in larger save files, but the documents will open on other computers without needing to first find the images. If there are pasted images in a document (rather than loaded from a file), allow the embedding of images to save them properly.");
		// Sections follow the declaration order of InputFormat values, minus the excluded ones.
		for (final InputFormat format : InputFormat.values()) {
			if (!excludedFormats.contains(format)) {
				// The first switch picks the heading. CDX, SKC and MOL get fixed headings naming
				// their whole family; every other format gets one built by addFormatHeading.
				switch (format) {
					case CDX:
						panel.addSection("<html>ChemDraw Files <small>(CDX, CDXML)</small></html>");
						break;
					case SKC:
						panel.addSection("<html>ISIS Sketch Files <small>(SKC, TGF)</small></html>");
						break;
					case MOL:
						panel.addSection("<html>MDL Connection Table Files <small>(MOL, SDF, RXN, RDF)</small></html>");
						break;
					default:
						// heading built from the format's name and extensions
						addFormatHeading(format.getFileType(), panel);
						break;
				}
				// The second switch adds the format-specific options; formats without a case get
				// only the common rows added after it.
				switch (format) {
					case CDX:
						panel.addLabeledComponent("Combine Multiple Pages on Input", new CheckBoxPanel(Preferences.filesChemdrawIgnoreMultipage, ""));
						break;
					case SKC:
						// Values and labels are given as parallel arrays, as is also done for the
						// color space choice in the Images tab.
						panel.addLabeledComponent("SKC Binary Output Format", new SegmentedButtonGroup(Preferences.skcBinaryFormat, new int[] { 1, 2, 0 }, new String[] { "Current System", "Big Endian", "Little Endian" }));
						break;
					case MOL:
						panel.addLabeledComponent("Bond Length Conversion", new SegmentedButtonPanel(Preferences.mdlNormalizeBondLengths, "Standard Bond Length", "Current Bond Length"));
						panel.addLabeledComponent("Force V3000 (Extended) Connection Table", new CheckBoxPanel(Preferences.mdlForceV3000, ""));
						panel.addLabeledComponent("Output Hydrogen Counts", new CheckBoxPanel(Preferences.mdlIncludeHcounts, ""));
						break;
					case CML:
						panel.addLabeledComponent("Output Dimension", new SegmentedButtonGroup(Preferences.cmlOutputDimension, new int[] { 2, 3 }, new String[] { "2D", "3D" }));
						panel.addLabeledComponent("Store Data in Arrays", new CheckBoxPanel(Preferences.cmlUseArrays, ""));
						break;
					case INCHI:
						panel.addLabeledComponent("Include Auxiliary Information", new CheckBoxPanel(Preferences.inchiAuxinfo, ""));
						panel.addLabeledComponent("Include InChI Key", new CheckBoxPanel(Preferences.inchiKey, ""));
						break;
					case JCAMP:
						panel.addLabeledComponent("Convert Hz to PPM", new CheckBoxPanel(Preferences.fileJcampConvertHzToPpm, ""));
						break;
					case PDB:
						panel.addLabeledComponent("Read CONECT Records", new CheckBoxPanel(Preferences.filePdbUsePresetConnectivity, ""));
						panel.addLabeledComponent("Deduce Covalent Bonds If None Found", new CheckBoxPanel(Preferences.filePdbCalculateBondsIfNoneRead, ""));
						panel.addLabeledComponent("Convert Coordinates to Pixels", new CheckBoxPanel(Preferences.filePdbConvertToPixels, ""));
						panel.addLabeledComponent("Output Higher Bond Orders (unofficial)", new CheckBoxPanel(Preferences.filePdbOutputMultipleBondOrders, ""));
						break;
					case SMILES:
						panel.addLabeledComponent("Output Aromaticity", new CheckBoxPanel(Preferences.filesSmilesUseAromaticOutput, ""));
						panel.addLabeledComponent("Output All Explicit Hydrogens", new CheckBoxPanel(Preferences.filesSmilesOutputExplicitHydrogens, ""));
						panel.addLabeledComponent("Output Stereochemistry", new CheckBoxPanel(Preferences.fileSmilesIncludeStereochemistry, ""));
						panel.addLabeledComponent("Output Implied Double Bond Stereo", new CheckBoxPanel(Preferences.fileSmilesWriteImpliedDoubleBondStereo, ""));
						panel.addLabeledComponent("Kekulize Input", new CheckBoxPanel(Preferences.filesSmilesKekulizeInput, ""));
						panel.addLabeledComponent("Infer Ambiguous Double Bonds on Input", new CheckBoxPanel(Preferences.fileSmilesReadAmbiguousDoubleBonds, ""));
						panel.addLabeledComponent("Asterisk (*) as Query on Input", new CheckBoxPanel(Preferences.smilesReadAsteriskAsAnyQuery, ""));
						break;
					case XYZ:
						panel.addLabeledComponent("Atom Identifier", new SegmentedButtonPanel(Preferences.xyzUseSymbol, "Symbol", "Atomic Number"));
						break;
					default:
						break;
				}
				// Every non-excluded format gets this row, tied to that format's own setting from
				// getSetting.
				panel.addLabeledComponent("Warn about object compatibility", new CheckBoxPanel(format.getSetting(), ""));
				// The empty label pair works as a spacer row between format sections.
				panel.addLabeledComponent("", new JLabel(""));
			}
		}
		SwingUtil.setOpaqueRecursive(panel);
		return panel;
	}

	/**
	 * Builds the Images tab. It has General, Bitmap and Vector sections, then GIF and SVG headings
	 * from addFormatHeading, and ends with a filler that takes up the extra vertical space.
	 */
	private PreferencesPanel createImagesPanel() {
		SimplePreferencesPanel panel = new SimplePreferencesPanel();
		GridConstraints c = panel.getConstraints();
		// A weighty of zero, locked with lockWeight, stops the option rows from stretching; the
		// filler added at the end takes all the extra height.
		c.weighty = 0.0f;
		panel.getConstraints().lockWeight(true);
		panel.addSection("General");
		panel.addLabeledComponent("Border Buffer", spinner = new SliderField(Preferences.imageBorderBuffer, 0, 20, 5, "Small", "Large", 1, null, false, false));
		spinner.setHidden(true);
		panel.addSection("Bitmap");
		// Scale is set on a 0 to 100 range with the unit label "x"; the Resolution slider that
		// follows runs from 0 to 2000 and uses "dpi".
		panel.addLabeledComponent("Scale", spinner = new SliderField(Preferences.imageBitmapScale, 0, 100, 10, "Small", "Large", 10, null, false, false));
		spinner.setLabel("x");
		panel.addLabeledComponent("Resolution", spinner = new SliderField(Preferences.imageBitmapResolution, 0, 2000, 100, "Small", "Large", 1, null, false, false));
		spinner.setLabel("dpi");
		panel.addLabeledComponent("Transparency", new CheckBoxPanel(Preferences.imageBitmapTransparency, ""));
		panel.addLabeledComponent("Color Space", new SegmentedButtonGroup(Preferences.imagesBitmapColorSpace, new int[] { BufferedImage.TYPE_INT_RGB, BufferedImage.TYPE_BYTE_GRAY, BufferedImage.TYPE_BYTE_BINARY }, new String[] { "Color", "Grayscale", "Monochrome" }));
		panel.addSection("Vector");
		panel.addLabeledComponent("Text as Shapes", new CheckBoxPanel(Preferences.imageVectorTextAsShapes, ""));
		addFormatHeading(ImageFormat.GIF.getFileType(), panel);
		panel.addLabeledComponent("Semi-transparent Pixel Merge", new CheckBoxPanel(Preferences.imagesGifSemiTransparentToWhite, ""));
		// The product name comes from ProgramInfo.current, so the note follows whichever product
		// is running.
		panel.addIndentedNote("GIF images only support binary transparency, so " + ProgramInfo.current.getProductName() + " will merge all semi-transparent pixels with white. Otherwise, all semi-transparent pixels will be dropped, unless you select a <strong>Monochrome</strong> color space or disable <strong>Transparency</strong>.");
		addFormatHeading(ImageFormat.SVG.getFileType(), panel);
		panel.addLabeledComponent("Use CSS Output", new CheckBoxPanel(Preferences.imagesSvgOutputCss, ""));
		panel.addIndentedNote("Firefox and Opera follow a different ruleset for CSS font size specifications, so make sure to uncheck this if you want SVG text to be displayed correctly in these browsers when text is not rendered as shapes.");
		JLabel filler = new JLabel();
		// This filler row takes the rest of the width and height with weighty 1, which pushes the
		// rows above it to the top of the tab.
		GridConstraints c2 = panel.getConstraints().nextRow();
		c2.fill = GridBagConstraints.BOTH;
		c2.gridwidth = GridBagConstraints.REMAINDER;
		c2.gridheight = GridBagConstraints.REMAINDER;
		c2.weighty = 1.0f;
		panel.add(filler, c2);
		SwingUtil.setOpaqueRecursive(panel);
		return panel;
	}

	/**
	 * Builds an HTML section heading from the file type's name and its upper-cased extensions. A
	 * name of "Foo" with extensions {"ab","cd"} gives "<html>Foo <small>(AB, CD)</small></html>".
	 * A comma follows each extension whose text differs from the last one, and an empty extension
	 * array gives "()".
	 */
	private static void addFormatHeading(final FileType fileType, final PreferencesPanel panel) {
		final StringBuilder heading = new StringBuilder("<html>");
		heading.append(fileType.getName());
		heading.append(" <small>(");
		for (String s : fileType.getExtensions()) {
			heading.append(s.toUpperCase());
			if (!s.equals(fileType.getExtensions()[fileType.getExtensions().length - 1])) {
				heading.append(", ");
			}
		}
		heading.append(")</small></html>");
		panel.addSection(heading.toString());
	}

	/**
	 * Nothing is loaded here because each control was bound to its Preferences entry when it was
	 * built.
	 */
	@Override
	public final void loadSettings() {
		// do nothing
	}

	@Override
	public final void saveSettings() {
		// do nothing
	}
}
