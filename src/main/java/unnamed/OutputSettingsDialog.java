/*
 * Builds the options dialog shown before each export. The constructor lays out a scrolling
 * settings panel with a row holding a Close button and a Save button. It then adds controls bound
 * to the writer's setting objects and finally lets the writer add its own. Save sets confirmed
 * through SaveButtonListener, and initialize reports that flag to the save methods after
 * setVisible.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

public final class OutputSettingsDialog extends ModalDialog {

	private ExportSettingsPanel settingsPanel;
	private SliderField slider;

	/**
	 * Package-private so SaveButtonListener can set it; it stays false if the dialog is closed any
	 * other way.
	 */
	boolean confirmed = false;

	public OutputSettingsDialog(AppLifecycle editor, OutputWriter writer, boolean bitmap) {
		super(editor.getMainWindow().getFrame(), writer.format.getFileType() + " Output Settings");
		settingsPanel = new ExportSettingsPanel(this);

		JComponent mainPanel = getMainPanel();

		ScrollPane scroller = new ScrollPane(settingsPanel);
		scroller.setBorder(null);
		scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		mainPanel.add(scroller, BorderLayout.CENTER);

		JButton saveButton = new JButton("Save Image");
		saveButton.addActionListener(new SaveButtonListener(this));
		getRootPane().setDefaultButton(saveButton);

		JComponent buttonPanel = SwingUtil.createPanel(new Component[] { SwingUtil.createCloseButton(this, null), saveButton }, null);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);

		// OutputWriter.save passes false and BitmapWriter.save passes true, so only saves through
		// OutputWriter offer the border buffer.
		if(!bitmap) {
			settingsPanel.addLabeledComponent("Border Buffer",
					new SliderField(writer.borderBuffer, 0, 20, 5, "Small", "Large", 1, null, false, false));
		}

		if(writer.format.isVector()) {
			// Assumes that every vector format's writer is a VectorWriter. Likewise, the else
			// branch casts any non-vector writer to BitmapWriter and throws ClassCastException if
			// it is not one.
			VectorWriter vectorWriter = (VectorWriter) writer;
			// The text option appears only for PDF, SVG and EPS.
			if(writer.format == ImageFormat.PDF || writer.format == ImageFormat.SVG || writer.format == ImageFormat.EPS) {
				settingsPanel.addSection("Text Options");
				settingsPanel.addLabeledComponent("Render Text As Shapes", new CheckBoxPanel(vectorWriter.textAsShapes, ""));
			}

		} else {
			BitmapWriter bitmapWriter = (BitmapWriter) writer;

			settingsPanel.addSection("Bitmap Options");
			settingsPanel.addLabeledComponent("Image Scale",
					slider = new SliderField(bitmapWriter.scale, 0, 100, 10, "Small", "Large", 10, null, false, false));
			slider.setLabel("x");

			if(bitmapWriter.showResolution) {
				settingsPanel.addLabeledComponent("Resolution",
						slider = new SliderField(bitmapWriter.resolution, 0, 2000, 100, "Low", "High", 1, null, false, false));
				slider.setLabel("dpi");
			}

			if(bitmapWriter.showTransparency) {
				settingsPanel.addLabeledComponent("Transparency", new CheckBoxPanel(bitmapWriter.transparency, ""));
				settingsPanel.addIndentedNote("Note that only the <strong>Color</strong> option allows alpha (transparency). Grayscale and monochrome have no alpha channel and will have white backgrounds.");
			}

			// Only the first of these three types lets writeTo keep alpha; the other two are
			// always drawn over white.
			settingsPanel.addLabeledComponent("Color Space",
					new SegmentedButtonGroup(bitmapWriter.colorSpace, new int[] { BufferedImage.TYPE_INT_RGB, BufferedImage.TYPE_BYTE_GRAY, BufferedImage.TYPE_BYTE_BINARY },
							new String[] { "Color", "Grayscale", "Monochrome" }));

		}

		// Writer-specific controls are added after the shared ones, so they appear last.
		writer.addSettings(settingsPanel);
	}

	protected final boolean initialize() {
		return confirmed;
	}
}
