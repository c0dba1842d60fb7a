/*
 * Holds four string settings and stores them as an XML "content" document, one element per setting
 * name with a value attribute, encrypted with the home alternate cryptor. loadSettings fills
 * values from the file when it exists, saveSettings serializes to memory and then writes the
 * encrypted text to disk, and resetSettings nulls every value and deletes the file.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public final class SettingsStore {
	public static final StringSetting				firstSetting	= new StringSetting(null, "s1", false, "s1");
	public static final StringSetting				secondSetting	= new StringSetting(null, "s2", false, "s2");
	public static final StringSetting				thirdSetting	= new StringSetting(null, "s3", false, "s3");
	public static final StringSetting				fourthSetting	= new StringSetting(null, "s4", false, "s4");
	/**
	 * This list fixes the order used by load and save; a new setting is stored only if it is added
	 * here too.
	 */
	private static final ArrayList<StringSetting>	settings;
	static {
		settings = new ArrayList<>();
		settings.add(firstSetting);
		settings.add(secondSetting);
		settings.add(thirdSetting);
		settings.add(fourthSetting);
	}

	public static void loadSettings() throws ActivationDialog {
		// Without the file, the settings keep their current values.
		if (Files.exists(AppPaths.namingConstantsFile))
			try {
				String text = FileUtil.readFile(AppPaths.namingConstantsFile);
				text = Cryptor.getHomeAltCryptor().decrypt(text);
				SAXBuilder builder = new SAXBuilder(false);
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				try (BufferedReader reader = new BufferedReader(new StringReader(text))) {
					Document document = builder.build(reader);
					Element elemBody = document.getRootElement();
					for (StringSetting z : settings) {
						Element elemZ = elemBody.getChild(z.getName());
						// A setting without an element keeps its current value.
						if (elemZ != null)
							z.value = elemZ.getAttributeValue("value");
					}
				}
			} catch (Exception e) {
				// Any failure is printed and swallowed, and values read before it stay set.
				e.printStackTrace();
			}
	}

	public static void saveSettings() {
		try {
			StringWriter stringWriter = new StringWriter();
			// Closing this writer flushes the XML into the StringWriter before its text is
			// encrypted; reading it earlier could miss buffered output.
			try (BufferedWriter writer = new BufferedWriter(stringWriter)) {
				XmlWriter xmlWriter = new XmlWriter(writer);
				org.w3c.dom.Element bodyElement = xmlWriter.createRoot("content");
				for (StringSetting z : settings) {
					org.w3c.dom.Element zElement = xmlWriter.createElement(z.getName());
					zElement.setAttribute("value", z.value);
					bodyElement.appendChild(zElement);
				}
				xmlWriter.writeDocument();
			}
			try (BufferedWriter writer = Files.newBufferedWriter(AppPaths.namingConstantsFile)) {
				writer.write(Cryptor.getHomeAltCryptor().encrypt(stringWriter.toString()));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void resetSettings() {
		for (StringSetting z : settings)
			z.value = null;
		try {
			// Values are cleared before the delete, so they stay null even when the delete fails,
			// for example because the file does not exist.
			Files.delete(AppPaths.namingConstantsFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
