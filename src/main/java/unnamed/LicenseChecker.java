/*
 * Checks a license kept as an encrypted XML file: verifyLicense decrypts it, copies its fields
 * into the public static fields, and throws ActivationDialog when the file is missing or empty, a
 * field is absent, the major version or product name does not fit, the stored title differs from
 * an MD5 of the key, the file's modification time and the home directory, or the expiry test
 * fails. periodicCheck, on about one call in ten, re-reads the file and compares it with the
 * values verifyLicense cached, so verifyLicense has to run first. On any failure, periodicCheck
 * deletes the file, shows an error and shuts the application down.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Random;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public final class LicenseChecker {
	public static String	title;
	public static String	elementHash;
	public static String	modifiedTime;
	/**
	 * "-1" means no expiry; any other value is parsed as an expiry time in epoch milliseconds.
	 */
	public static String	isotopeHalfLife			= "0";
	public static String	institution			= "";
	/**
	 * Highest allowed major version; it stays "0" when the file has no numRadicals element.
	 */
	public static String	maxVersion			= "0";
	private static String	productName;
	public static boolean	showElectronConfiguration		= false;
	/**
	 * True unless elementHash carries a hydrogen attribute; heliumPresent is true when that
	 * element has a helium attribute.
	 */
	public static boolean	hydrogenEnabled		= true;
	public static boolean	heliumPresent	= false;

	public static void verifyLicense() throws ActivationDialog {
		try {
			if (!Files.exists(AppPaths.constantsFile))
				failLicense();
			try {
				String constants = FileUtil.readFile(AppPaths.constantsFile);
				// Only space characters are stripped, so a file made of spaces fails here.
				if (constants.replaceAll(" ", "").length() == 0)
					failLicense();
				String text = Cryptor.getHomeKeyCryptor().decrypt(constants);

				if (text == null || text.length() == 0)
					failLicense();
				try (BufferedReader reader = new BufferedReader(new StringReader(text))) {
					SAXBuilder builder = new SAXBuilder(false);
					builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
					builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					Document doc = builder.build(reader);
					Element rootElement = doc.getRootElement();
					title = rootElement.getChild("title").getAttributeValue("value");
					elementHash = rootElement.getChild("elementHash").getAttributeValue("value");
					hydrogenEnabled = rootElement.getChild("elementHash").getAttribute("hydrogen") == null;
					heliumPresent = rootElement.getChild("elementHash").getAttribute("helium") != null;
					isotopeHalfLife = rootElement.getChild("isotopeHalfLife").getAttributeValue("value");
					showElectronConfiguration = rootElement.getChild("showElectronConfiguration").getAttribute("value").getBooleanValue();
					if (rootElement.getChild("numRadicals") != null)
						maxVersion = rootElement.getChild("numRadicals").getAttributeValue("value");
					if (rootElement.getChild("institutionOfDiscovery") != null) {
						AlertOptions.load();
						String check = rootElement.getChild("institutionOfDiscovery").getAttribute("value").getValue();
						if (!institution.equalsIgnoreCase(check))
							throw new ActivationDialog(6);
					}
					if (rootElement.getChild("pname") != null)
						productName = rootElement.getChild("pname").getAttributeValue("value");
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (JDOMException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				failLicense();
			}
			if (title == null || elementHash == null || isotopeHalfLife == null)
				failLicense();
			else {
				// The major version is the text before the first dot; for example, a version "9.1"
				// against maxVersion "8" gives 9 > 8 and throws code 7, and a gap larger than one,
				// such as 10 against 8, also adds the purchase message and details.
				int maxVers = Integer.parseInt(maxVersion), thisVers = Integer.parseInt(ProgramInfo.current.getVersion().substring(0, ProgramInfo.current.getVersion().indexOf('.')));
				if (thisVers > maxVers) {
					ActivationDialog activation = new ActivationDialog(7);
					if (thisVers - maxVers > 1) {
						activation.setMessage("The license present is for an earlier version of " + ProgramInfo.current.getProductName() + ". You need to <a href=\"" + StructureEditor.getBuyUrl() + "\">purchase a new license</a> to use this version of " + ProgramInfo.current.getProductName() + ".");
						activation.setDetails("<h2>Error</h2>The license present is for an earlier version of " + ProgramInfo.current.getProductName() + ", and to use this version of " + ProgramInfo.current.getProductName() + ", you need to <a href=\"" + StructureEditor.getBuyUrl() + "\">purchase a new license</a>.<br><br>" + "<h2>Solution</h2> <a href=\"" + StructureEditor.getBuyUrl() + "\">Purchase a new license</a> to use this version of " + ProgramInfo.current.getProductName() +

								". Follow the instructions to install the new version. If you require assistance, please contact Acme Software Co. at " + HtmlUtil.hyperlinkText(StructureEditor.getSupportUrl()) + ".");

					}
					throw activation;
				}
				// A missing pname fails unless the running program is that particular ProgramInfo
				// subtype and maxVers is below 8; a present pname must equal the product name
				// exactly.
				if (productName == null && (!(ProgramInfo.current instanceof ChemDoodleInfo) || maxVers >= 8))
					failLicense();
				else if (productName != null && !ProgramInfo.current.getProductName().equals(productName))
					failLicense();
				// The hash splits the key after its sixth character and inserts the modification
				// time; for example, key "abcdefgh" with time 1000 hashes "abcdef1000gh" followed
				// by the home path. Touching or copying the file therefore breaks the match.
				long modified = -1;
				try {
					modified = Files.getLastModifiedTime(AppPaths.constantsFile).toMillis();
				} catch (IOException e) {
					failLicense();
				}
				// the stored title must match a hash of the key, the file's modification time and the home directory
				String ver = Cryptor.md5Hex(elementHash.substring(0, 6) + Long.toString(modified) + elementHash.substring(6) + System.getProperty("user.home"));
				// periodicCheck treats a null modifiedTime as a license that was never verified.
				modifiedTime = Long.toString(modified);
				if (!title.equals(ver))
					failLicense();
				else if (!isotopeHalfLife.equals("-1")) {
					// Unless showElectronConfiguration is set, an expiry further ahead than the
					// fixed limit throws code 3; a time already past throws code 1.
					long expire = Long.parseLong(isotopeHalfLife), current = System.currentTimeMillis();
					if (!showElectronConfiguration && expire - current > 5090400000l)
						throw new ActivationDialog(3);
					else if (current > expire)
						throw new ActivationDialog(1);
				}
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Throws code 4 when tautomerFile exists and code 0 otherwise; it never returns normally, so
	 * callers never continue past it.
	 */
	private static void failLicense() throws ActivationDialog {
		if (Files.exists(AppPaths.tautomerFile))
			throw new ActivationDialog(4);
		else
			throw new ActivationDialog(0);
	}

	public static void periodicCheck(AppLifecycle lifecycle) {
		try {
			// re-verify only on roughly one call in ten
			float chance = new Random().nextFloat();
			// nextFloat is uniform in [0, 1), so the check proceeds only for draws of 0.1 or less,
			// about one call in ten.
			if (chance > .1f)
				return;
			if (title == null || elementHash == null || modifiedTime == null || isotopeHalfLife == null)
				throw new ActivationDialog(5);
			if (!Files.exists(AppPaths.constantsFile))
				throw new ActivationDialog(5);
			// The file is decrypted and parsed afresh, and any failure in here, including a
			// missing element, becomes code 5 through the catch below.
			try (BufferedReader reader = new BufferedReader(new StringReader(Cryptor.getHomeKeyCryptor().decrypt(FileUtil.readFile(AppPaths.constantsFile))))) {
				SAXBuilder builder = new SAXBuilder(false);
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				Document doc = builder.build(reader);
				Element rootElement = doc.getRootElement();
				if (!title.equals(rootElement.getChild("title").getAttributeValue("value")))
					throw new ActivationDialog(5);
				if (!elementHash.equals(rootElement.getChild("elementHash").getAttributeValue("value")))
					throw new ActivationDialog(5);
				if (!isotopeHalfLife.equals(rootElement.getChild("isotopeHalfLife").getAttributeValue("value")))
					throw new ActivationDialog(5);
				if (showElectronConfiguration != rootElement.getChild("showElectronConfiguration").getAttribute("value").getBooleanValue())
					throw new ActivationDialog(5);
			} catch (Exception e) {
				throw new ActivationDialog(5);
			}
			long modified = -1;
			try {
				modified = Files.getLastModifiedTime(AppPaths.constantsFile).toMillis();
			} catch (IOException e) {
				throw new ActivationDialog(5);
			}
			// This is the same formula as verifyLicense, but it uses the current modification
			// time, so a file touched since startup fails.
			String ver = Cryptor.md5Hex(elementHash.substring(0, 6) + Long.toString(modified) + elementHash.substring(6) + System.getProperty("user.home"));
			if (!title.equals(ver))
				throw new ActivationDialog(5);
			else if (!isotopeHalfLife.equals("-1")) {
				long expire = Long.parseLong(isotopeHalfLife), current = System.currentTimeMillis();
				if (!showElectronConfiguration && expire - current > 5090400000l)
					throw new ActivationDialog(5);
				else if (current > expire)
					throw new ActivationDialog(5);
			}
		} catch (ActivationDialog e) {
			// A failed delete is ignored, and the error dialog and shutdown still run; once the
			// file is gone, the next verifyLicense fails on the missing file.
			try {
				Files.delete(AppPaths.constantsFile);
			} catch (IOException exc) {
			}
			MessageDialog dialog = new MessageDialog(MessageType.ERROR, e, lifecycle.getContext().getFrame(), null);
			dialog.initialize();
			lifecycle.shutdown();
		}
	}

	// rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to a type variable is unchecked and erased, so nothing is cast at runtime, and
		// the original throwable leaves unwrapped; the RuntimeException return type lets callers
		// write "throw sneakyThrow(t)".
		throw (T) thrown;
	}
}
