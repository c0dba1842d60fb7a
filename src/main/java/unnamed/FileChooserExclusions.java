/*
 * Keeps static lists of chemical and image formats that are excluded from the save choosers,
 * stores them as an XML file with "chemical" and "images" sections of entry elements keyed by
 * descriptor name, and builds the dialog that edits them. The dialog makes one check box per
 * eligible format, all held in one list shared by the deselect and accept listeners; accept
 * rewrites the lists from that list and calls saveExclusions. loadExclusions has to run before the
 * dialog opens for the boxes to show the stored choices.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public final class FileChooserExclusions {
	public static final ArrayList<FileFormat>	chemicalExclusions	= new ArrayList<>();
	public static final ArrayList<ImageFormat>	imageExclusions		= new ArrayList<>();

	public static void loadExclusions() {
		// Clearing first makes a reload replace the lists instead of appending duplicates; when
		// the file is absent, both lists stay empty.
		chemicalExclusions.clear();
		imageExclusions.clear();
		if (Files.exists(AppPaths.filechooserExcludesFile)) {
			FileFormat format;
			ImageFormat imageFormat;
			try (BufferedReader reader = Files.newBufferedReader(AppPaths.filechooserExcludesFile)) {
				SAXBuilder builder = new SAXBuilder(false);
				// Resolution of external general and parameter entities is switched off before
				// parsing.
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				Document document = builder.build(reader);
				Element element2 = document.getRootElement().getChild("chemical");
				for (Object object : element2.getChildren("entry")) {
					Element chemElement = (Element) object;
					format = FileFormat.fromKey(chemElement.getAttributeValue("value"));
					// A null from fromKey is skipped, so an unmatched entry is left out rather
					// than stored as null.
					if (format != null)
						chemicalExclusions.add(format);
				}
				element2 = document.getRootElement().getChild("images");
				for (Object object : element2.getChildren("entry")) {
					Element chemElement = (Element) object;
					imageFormat = ImageFormat.fromKey(chemElement.getAttributeValue("value"));
					if (imageFormat != null)
						imageExclusions.add(imageFormat);
				}
			} catch (FileNotFoundException e) {
				// Every failure is printed and swallowed, keeping whatever entries were added
				// before the error.
				e.printStackTrace();
			} catch (JDOMException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void saveExclusions() {
		// newBufferedWriter creates or truncates the file, so the whole list is rewritten each
		// time.
		try (BufferedWriter writer = Files.newBufferedWriter(AppPaths.filechooserExcludesFile)) {
			XmlWriter xmlWriter = new XmlWriter(writer);
			org.w3c.dom.Element contentElement = xmlWriter.createRoot("filechooser_excludes");
			org.w3c.dom.Element subElement = xmlWriter.createElement("chemical");
			for (FileFormat format : chemicalExclusions) {
				org.w3c.dom.Element element = xmlWriter.createElement("entry");
				// The descriptor name is the key that loadExclusions later hands to fromKey.
				element.setAttribute("value", format.getDescriptor().getName());
				subElement.appendChild(element);
			}
			contentElement.appendChild(subElement);
			subElement = xmlWriter.createElement("images");
			for (ImageFormat format : imageExclusions) {
				org.w3c.dom.Element element = xmlWriter.createElement("entry");
				element.setAttribute("value", format.getDescriptor().getName());
				subElement.appendChild(element);
			}
			// Both sections are appended even when empty, so the file always has the "chemical"
			// and "images" children that loadExclusions reads.
			contentElement.appendChild(subElement);
			xmlWriter.writeDocument();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void showExclusionDialog(JDialog dialog, AppLifecycle lifecycle) {
		ModalDialog modal = new ModalDialog(dialog, "File Chooser Format Exclusions");
		modal.setIconImages(ProgramInfo.current.getIcons());

		JComponent comp = modal.getMainPanel();

		JPanel formPanel = new JPanel(new GridBagLayout());
		GridConstraints gbc = new GridConstraints();
		JLabel label = new JLabel(
				"<html>Formats that are selected will <em>NOT</em> be present in the corresponding <strong>Save</strong> file choosers.<br>Use this feature to reduce the number of formats shown when saving if you only use a few and want to save time from scrolling.<br><br>The <strong>" + ProgramInfo.current.getProductId() + "</strong> format cannot be excluded. If all image types are excluded, the <strong>PNG</strong> type will be default.</html>");
		label.setBorder(new EmptyBorder(10, 10, 10, 70));
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		formPanel.add(label, gbc);

		Dimension pref = new Dimension(380, 430);

		// The product id is cast to FileFormat and used to hide the product's own format, which
		// therefore can never be excluded.
		FileFormat productId = (FileFormat) ProgramInfo.current.getProductId();
		// When the product is IC3, chemical formats that are not IC3-compatible and image formats
		// marked as IC3-excluded get no box.
		boolean isIc3 = productId == FileFormat.IC3;

		// A single raw list holds the chemical boxes followed by the image boxes; the listeners
		// tell them apart only by label text.
		final ArrayList checkBoxes = new ArrayList();

		JPanel chemicalPanel = new JPanel(new ColumnLayout(5, 2));
		for (FileFormat format : FileFormat.getFormats()) {
			if (format == productId)
				continue;
			if (isIc3 && !format.isIc3Compatible())
				continue;
			// Each box starts ticked when its format is already in the matching exclusion list.
			JCheckBox check = new JCheckBox(format.getDescriptor().getName(), chemicalExclusions.contains(format));
			checkBoxes.add(check);
			chemicalPanel.add(check);
		}
		JScrollPane chemicalScroll = new JScrollPane(chemicalPanel);
		chemicalScroll.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
		chemicalScroll.setPreferredSize(pref);
		JPanel chemicalContainer = new JPanel(new BorderLayout());
		chemicalContainer.setBorder(new TitledBorder("Chemical"));
		chemicalContainer.add(chemicalScroll, BorderLayout.CENTER);
		GridConstraints chemicalConstraints = gbc.nextRow();
		chemicalConstraints.fill = GridBagConstraints.BOTH;
		formPanel.add(chemicalContainer, chemicalConstraints);

		JPanel imagePanel = new JPanel(new ColumnLayout(5, 2));
		for (ImageFormat format : ImageFormat.getFormats()) {
			if (isIc3 && format.isIc3Excluded())
				continue;
			JCheckBox check = new JCheckBox(format.getDescriptor().getName(), imageExclusions.contains(format));
			checkBoxes.add(check);
			imagePanel.add(check);
		}
		JScrollPane imageScroll = new JScrollPane(imagePanel);
		imageScroll.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
		imageScroll.setPreferredSize(pref);
		JPanel imageContainer = new JPanel(new BorderLayout());
		imageContainer.setBorder(new TitledBorder("Image"));
		imageContainer.add(imageScroll, BorderLayout.CENTER);
		GridConstraints imageConstraints = gbc.nextCell();
		imageConstraints.fill = GridBagConstraints.BOTH;
		formPanel.add(imageContainer, imageConstraints);

		comp.add(formPanel, BorderLayout.CENTER);

		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ExclusionsCancelListener(modal));

		// Deselect All only unticks boxes; the lists are rewritten only when Accept's listener
		// runs.
		JButton deselectAll = new JButton("Deselect All");
		deselectAll.addActionListener(new DeselectAllListener(checkBoxes, comp));

		JButton accept = new JButton("Accept");
		accept.addActionListener(new AcceptExclusionsListener(checkBoxes, lifecycle, modal));
		Component buttonPanel = SwingUtil.createPanel(new Component[] { accept }, new Component[] { cancel, deselectAll });
		comp.add(buttonPanel, BorderLayout.SOUTH);

		modal.setVisible(true);
	}
}
