/*
 * Reads the site license XML file, if present, into process-wide state: the text of the root's
 * domain child goes to LicenseChecker.institution, and option children under options set the two
 * alert flags below. Both flags start true, so a missing file, a missing option or a failed parse
 * leaves them on, and load has to run before other code reads the flags for the file to have any
 * effect.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public final class AlertOptions {
    public static boolean alertExpiration = true;
    public static boolean alertUpdateAvailable = true;

    public static void load() {
        if (Files.exists(AppPaths.siteLicenseFile)) {
            try (BufferedReader reader = Files.newBufferedReader(AppPaths.siteLicenseFile)) {
                SAXBuilder builder = new SAXBuilder(false);
                // With both features off, the parser does not pull in external entity content
                // while it reads the file.
                builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                Document document = builder.build(reader);
                Element root = document.getRootElement();
                Element domainNode;
                if ((domainNode = root.getChild("domain")) != null) {
                    LicenseChecker.institution = domainNode.getText();
                }
                Element optionsNode;
                if ((optionsNode = root.getChild("options")) != null) {
                    // Only option elements directly under options are read, and a later option
                    // with the same name overrides an earlier one.
                    Iterator iterator = optionsNode.getChildren("option").iterator();
                    while (iterator.hasNext()) {
                        Object optionNode;
                        if ((optionNode = iterator.next()) instanceof Element) {
                            Element optionElement;
                            String optionElementName = (optionElement = (Element) optionNode).getAttributeValue("name");
                            String optionElementValue = optionElement.getAttributeValue("value");
                            // Boolean.parseBoolean returns true only for the text true in any
                            // letter case, so any other value, a missing value included, turns the
                            // alert off.
                            if (optionElementName.equals("alert_expiration"))
                                alertExpiration = Boolean.parseBoolean(optionElementValue);
                            else if (optionElementName.equals("alert_update_available")) {
                                alertUpdateAvailable = Boolean.parseBoolean(optionElementValue);
                            }
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                // Errors are only printed. A parse failure happens in build, before any flag or
                // the institution is changed.
                e.printStackTrace();
            } catch (JDOMException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
