/*
 * Loads and stores one of three sets of settings in the preferences XML file, and the kind of
 * lifecycle object handed to the constructor picks the set. Each set is split into a primary and a
 * secondary list of Setting objects. Saving writes both lists as children of a preferences root
 * tagged with a type, and loading matches file elements to settings by their name attribute.
 * loadAll reads into both lists and loadSecondary into the secondary list only, and save can call
 * loadSecondary itself before it rewrites the file.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.w3c.dom.Element;

public final class PreferenceManager {
    /**
     * These hold the static lists of the chosen set by reference, so reading into them changes the
     * settings seen by the rest of the program.
     */
    private final ArrayList primaryItems;
    private final ArrayList secondaryItems;
    /**
     * Written as the type attribute of the root; the three known lifecycles give 2d, 3d or bio.
     */
    private final String type;

    public PreferenceManager(AppLifecycle lifecycle) {
        if (lifecycle instanceof EditorApp) {
            this.primaryItems = Preferences.generalSettings;
            this.secondaryItems = Preferences.displaySettings;
            this.type = "2d";
            return;
        }
        if (lifecycle instanceof Project) {
            this.primaryItems = SettingsRegistry.primarySettings;
            this.secondaryItems = SettingsRegistry.secondarySettings;
            this.type = "3d";
            return;
        }
        if (lifecycle instanceof MainController) {
            this.primaryItems = SequenceSettings.allSettings;
            this.secondaryItems = SequenceSettings.noSettings;
            this.type = "bio";
            return;
        }
        // Any other lifecycle gets two empty lists, so save writes a root with only its type
        // attribute and the loaders change nothing.
        this.primaryItems = new ArrayList<Setting>(0);
        this.secondaryItems = new ArrayList<Setting>(0);
        this.type = "unknown";
    }

    /**
     * With keepState true the settings are written as they are. Otherwise saveCurrent is called on
     * every setting, the secondary settings are reread from the file, both lists are written, and
     * restoreSaved is called on every setting afterwards, so the written secondary values are the
     * ones on disk for every name the file holds.
     */
    public final void save(boolean keepState) {
        if (!keepState) {
            Iterator<Setting> iterator;
            for (iterator = this.primaryItems.iterator(); iterator.hasNext(); ) {
                Setting setting;
                (setting = iterator.next()).saveCurrent();
            }
            for (iterator = this.secondaryItems.iterator(); iterator.hasNext(); ) {
                Setting setting;
                (setting = iterator.next()).saveCurrent();
            }
            // This read must come before the writer below opens the file, because
            // Files.newBufferedWriter truncates it and a later read would find it empty.
            loadSecondary();
        }
        try (BufferedWriter writer = Files.newBufferedWriter(AppPaths.preferencesFile)) {
            XmlWriter xml;
            Element preferences = (xml = new XmlWriter(writer)).createRoot("preferences");
            preferences.setAttribute("type", this.type);
            Iterator<Setting> iterator;
            for (iterator = this.primaryItems.iterator(); iterator.hasNext(); ) {
                Setting setting;
                // Primary settings are written before secondary ones, and each writeXml result
                // becomes a direct child of the root, which is where both loaders look.
                preferences.appendChild((setting = iterator.next()).writeXml(xml));
            }
            for (iterator = this.secondaryItems.iterator(); iterator.hasNext(); ) {
                Setting local;
                preferences.appendChild((local = iterator.next()).writeXml(xml));
            }
            // Nothing reaches the file until this call. An IOException is only printed, and the
            // restore loop below still runs.
            xml.write();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!keepState) {
            Iterator<Setting> iterator;
            for (iterator = this.primaryItems.iterator(); iterator.hasNext(); ) {
                Setting setting;
                (setting = iterator.next()).restoreSaved();
            }
            for (iterator = this.secondaryItems.iterator(); iterator.hasNext(); ) {
                Setting local;
                (local = iterator.next()).restoreSaved();
            }
        }
    }

    /**
     * Does nothing when the file is absent. Each root child is matched against every secondary
     * setting, and every match reads the element, so with a name repeated in the file the later
     * element is read last.
     */
    public final void loadSecondary() {
        if (Files.exists(AppPaths.preferencesFile)) {
            try (BufferedReader reader = Files.newBufferedReader(AppPaths.preferencesFile)) {
                SAXBuilder builder = new SAXBuilder(false);
                builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                // A malformed file throws here, before any setting is touched, and the error is
                // only printed.
                Document document = builder.build(reader);
                org.jdom.Element root = document.getRootElement();
                checkType(root);
                Iterator iterator;
                for (iterator = root.getChildren().iterator(); iterator.hasNext(); ) {
                    Object node;
                    org.jdom.Element element;
                    // Every root child is cast to an Element, and its name attribute is the key
                    // for matching.
                    String name = (element = (org.jdom.Element) (node = iterator.next())).getAttributeValue("name");
                    Setting setting;
                    Iterator<Setting> iterator2;
                    for (iterator2 = this.secondaryItems.iterator(); iterator2.hasNext(); ) {
                        if ((setting = iterator2.next()).getName().equals(name)) {
                            setting.readXml(element);
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (JDOMException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like loadSecondary but checks each element against the primary list first and then the
     * secondary list, so a name present in both lists feeds both settings.
     */
    public final void loadAll() {
        if (Files.exists(AppPaths.preferencesFile)) {
            try (BufferedReader reader = Files.newBufferedReader(AppPaths.preferencesFile)) {
                SAXBuilder builder = new SAXBuilder(false);
                builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                Document document = builder.build(reader);
                org.jdom.Element root = document.getRootElement();
                checkType(root);
                Iterator iterator;
                for (iterator = root.getChildren().iterator(); iterator.hasNext(); ) {
                    Object node;
                    org.jdom.Element element;
                    String name = (element = (org.jdom.Element) (node = iterator.next())).getAttributeValue("name");
                    Setting setting;
                    Iterator<Setting> iterator2;
                    for (iterator2 = this.primaryItems.iterator(); iterator2.hasNext(); ) {
                        if ((setting = iterator2.next()).getName().equals(name)) {
                            setting.readXml(element);
                        }
                    }
                    for (iterator2 = this.secondaryItems.iterator(); iterator2.hasNext(); ) {
                        if ((setting = iterator2.next()).getName().equals(name)) {
                            setting.readXml(element);
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (JDOMException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Reads the stored type attribute; the result of the comparison is not used.
    private void checkType(org.jdom.Element root) {
        Attribute type;
        if ((type = root.getAttribute("type")) != null) {
            type.getValue().equals(this.type);
        }
    }
}
