/*
 * Holds two separate jobs. The static load and save keep the key strokes of menu actions and
 * toolbar buttons in the shortcuts XML file. Menu actions are keyed by the menu path from keyName
 * and buttons by their tooltip text, so an item whose key changes no longer gets its stored
 * shortcut. An instance takes a collection of atoms and splits it into connected groups with a
 * breadth-first search. Each group is built in a fresh molecule whose type follows the first atom,
 * and getGroups hands the groups out.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.KeyStroke;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class ShortcutManager {
    public static void load() {
        if (Files.exists(AppPaths.shortcutsFile)) {
            try (BufferedReader reader = Files.newBufferedReader(AppPaths.shortcutsFile)) {
                SAXBuilder builder = new SAXBuilder(false);
                builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                Document document = builder.build(reader);
                Element root = document.getRootElement();
                Element menuItemsNode;
                if ((menuItemsNode = root.getChild("menu_items")) != null) {
                    // Items with the same key name collide here, so only the last of them in
                    // ShortcutEditor.menuItems receives the stored shortcut.
                    HashMap<String, MenuAction> map = new HashMap<>();
                    Iterator<MenuAction> iterator = ShortcutEditor.menuItems.iterator();
                    while (iterator.hasNext()) {
                        MenuAction item = iterator.next();
                        map.put(keyName(item), item);
                    }
                    // Entries whose name matches no current item are ignored.
                    for (Iterator entries = menuItemsNode.getChildren("entry").iterator(); entries.hasNext(); ) {
                        Object entryNode;
                        MenuAction item;
                        if ((item = map.get(((Element) (entryNode = entries.next())).getAttributeValue("name"))) != null) {
                            KeyStroke keyStroke = null;
                            Element shortcutNode;
                            if ((shortcutNode = ((Element) entryNode).getChild("shortcut")) != null) {
                                // An entry without a shortcut child leaves keyStroke null, which
                                // clears the item's shortcut below. A non-numeric key or mods
                                // value throws a JDOMException subtype, which ends the load with
                                // earlier entries already applied.
                                keyStroke = KeyStroke.getKeyStroke(shortcutNode.getAttribute("key").getIntValue(),
                                        shortcutNode.getAttribute("mods").getIntValue());
                            }
                            // setKeyStroke runs only when the stored and current strokes differ,
                            // null included. A stored null against a current Ctrl+S clears it,
                            // while two nulls or equal strokes leave the item alone.
                            if ((item.getKeyStroke() != null && keyStroke == null)
                                    || (item.getKeyStroke() == null && keyStroke != null)
                                    || (item.getKeyStroke() != null && !item.getKeyStroke().equals(keyStroke))) {
                                item.setKeyStroke(keyStroke);
                            }
                        }
                    }
                }
                Element toolsNode;
                if ((toolsNode = root.getChild("tools")) != null) {
                    HashMap<String, ToolbarToggleButton> map = new HashMap<>();
                    Iterator<ToolbarToggleButton> iterator = ShortcutEditor.tools.iterator();
                    while (iterator.hasNext()) {
                        ToolbarToggleButton item = iterator.next();
                        map.put(item.getToolTipText(), item);
                    }
                    // Button entries follow the same rules, with the tooltip text as the key.
                    for (Object child : toolsNode.getChildren("entry")) {
                        Element entryElement;
                        ToolbarToggleButton item;
                        if ((item = map.get((entryElement = (Element) child).getAttributeValue("name"))) != null) {
                            KeyStroke keyStroke = null;
                            Element shortcutNode;
                            if ((shortcutNode = entryElement.getChild("shortcut")) != null) {
                                keyStroke = KeyStroke.getKeyStroke(shortcutNode.getAttribute("key").getIntValue(),
                                        shortcutNode.getAttribute("mods").getIntValue());
                            }
                            if ((item.getKeyStroke() != null && keyStroke == null)
                                    || (item.getKeyStroke() == null && keyStroke != null)
                                    || (item.getKeyStroke() != null && !item.getKeyStroke().equals(keyStroke))) {
                                item.setKeyStroke(keyStroke);
                            }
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

    public static void save() {
        // The file is truncated when it is opened, so an IOException before xml.write finishes
        // leaves it without the full content.
        try (BufferedWriter writer = Files.newBufferedWriter(AppPaths.shortcutsFile)) {
            XmlWriter xml;
            org.w3c.dom.Element root = (xml = new XmlWriter(writer)).createRoot("shortcuts");
            org.w3c.dom.Element menuItemsNode = xml.createElement("menu_items");
            root.appendChild(menuItemsNode);
            Iterator<MenuAction> iterator;
            for (iterator = ShortcutEditor.menuItems.iterator(); iterator.hasNext(); ) {
                MenuAction item = iterator.next();
                org.w3c.dom.Element entryNode = xml.createElement("entry");
                menuItemsNode.appendChild(entryNode);
                // Every item gets an entry, with or without a shortcut, so load can clear
                // shortcuts that were removed.
                entryNode.setAttribute("name", keyName(item));
                KeyStroke keyStroke;
                if ((keyStroke = item.getKeyStroke()) != null) {
                    int keyMod = keyStroke.getModifiers();
                    org.w3c.dom.Element shortcutNode = xml.createElement("shortcut");
                    shortcutNode.setAttribute("mods", Integer.toString(keyMod));
                    // The modifiers and the key code are stored as decimal integers, the two
                    // values load passes back to KeyStroke.getKeyStroke.
                    shortcutNode.setAttribute("key", Integer.toString(keyStroke.getKeyCode()));
                    entryNode.appendChild(shortcutNode);
                }
            }
            org.w3c.dom.Element toolsNode = xml.createElement("tools");
            root.appendChild(toolsNode);
            for (Iterator<ToolbarToggleButton> toolIterator = ShortcutEditor.tools.iterator(); toolIterator.hasNext(); ) {
                ToolbarToggleButton item = toolIterator.next();
                org.w3c.dom.Element entryNode = xml.createElement("entry");
                toolsNode.appendChild(entryNode);
                entryNode.setAttribute("name", item.getToolTipText());
                KeyStroke keyStroke;
                if ((keyStroke = item.getKeyStroke()) != null) {
                    int keyMod = keyStroke.getModifiers();
                    org.w3c.dom.Element shortcutNode = xml.createElement("shortcut");
                    shortcutNode.setAttribute("mods", Integer.toString(keyMod));
                    shortcutNode.setAttribute("key", Integer.toString(keyStroke.getKeyCode()));
                    entryNode.appendChild(shortcutNode);
                }
            }
            xml.write();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Builds the menu path of an item, with '>' between the levels.
    private static String keyName(MenuAction item) {
        // Each level uses the text of the first of its items. Take an item with text Save whose
        // parent has text File and no further parent, in a model with text Main: it gives
        // Main>File>Save.
        StringBuilder sb = new StringBuilder(item.getItems()[0].getText());
        MenuAction parent = item.getParent();
        for (; parent != null; parent = parent.getParent()) {
            // Each parent is inserted at the front, so the outermost level ends up leftmost.
            sb.insert(0, parent.getItems()[0].getText() + ">");
        }
        sb.insert(0, item.getModel().getText() + ">");
        return sb.toString();
    }

    private final ArrayList molecules = new ArrayList();
    private final ArrayList results = new ArrayList();
    private final boolean keepHydrogens = true;
    /**
     * The empty molecule that each group is copied from; it is null when the collection is null or
     * empty or its first atom is of none of the four checked kinds.
     */
    private final Molecule3 builder;

    public ShortcutManager(Collection collection, boolean b) {
        // A null collection leaves no groups. A non-empty one must hold Atom3 objects, and its
        // first atom alone picks the molecule type.
        if (collection != null) {
            molecules.addAll(collection);
            if (!collection.isEmpty()) {
                Atom3 atom;
                if ((atom = (Atom3) this.molecules.get(0)) instanceof DrawableAtom) {
                    builder = new DrawableMolecule();
                } else if (atom instanceof Atom) {
                    builder = new RenderableMolecule();
                } else if (atom instanceof BasicAtom) {
                    builder = new Chain();
                } else if (atom instanceof SmartsAtom) {
                    builder = new SmartsPattern();
                } else {
                    builder = null;
                }
            } else {
                builder = null;
            }
            compute();
        } else {
            builder = null;
        }
    }

    // Splits the atoms into connected groups by breadth-first search over their bonds.
    private void compute() {
        Iterator<Atom3> iterator;
        for (iterator = this.molecules.iterator(); iterator.hasNext(); ) {
            Atom3 atom;
            (atom = iterator.next()).setSelected(false);
            atom.setModel((Molecule3) null);
        }
        for (iterator = this.molecules.iterator(); iterator.hasNext(); ) {
            Atom3 source;
            // Atoms already reached from an earlier seed are skipped, so each atom of the
            // collection lands in exactly one group.
            if ((source = iterator.next()).isSelected()) {
                continue;
            }
            Molecule3 group;
            (group = this.builder.copy(this.keepHydrogens)).addAtom(source);
            LinkedQueue queue = new LinkedQueue();
            queue.offer(source);
            // Atoms are marked when they are queued, not when they are taken out, so no atom is
            // queued twice.
            source.setSelected(true);
            while (!queue.isEmpty()) {
                Atom3 atom2 = (Atom3) queue.remove();
                Bond2 bond;
                Atom3 otherAtom;
                for (Iterator<Bond2> iterator1 = atom2.getBonds().iterator(); iterator1.hasNext(); ) {
                    // Each bond is seen from both of its atoms, and the contains check adds it
                    // only once.
                    if (!group.getBonds().contains(bond = iterator1.next())) {
                        group.addBond(bond);
                    }
                    // getOtherAtom is followed whether or not that atom is in the collection, so
                    // bonded atoms outside it join the group too. With a bond A-B and a lone C, A
                    // seeds a group of A and B, B is then skipped as a seed, and C forms a second
                    // group.
                    if (!(otherAtom = bond.getOtherAtom(atom2)).isSelected()) {
                        otherAtom.setSelected(true);
                        group.addAtom(otherAtom);
                        queue.offer(otherAtom);
                    }
                }
            }
            // Groups are stored in seed order, which follows the collection's order, and every
            // reached atom stays marked selected afterwards.
            results.add(group);
        }
    }


    public ArrayList getGroups() {
        // A new list is returned, so callers can change it without touching the stored results,
        // but the molecules in it are the same objects.
        final ArrayList list = new ArrayList(this.results.size());
        final Iterator<Molecule3> iterator = (Iterator<Molecule3>) this.results.iterator();
        while (iterator.hasNext()) {
            Molecule3 molecule3 = iterator.next();
            list.add(molecule3);
        }
        return list;
    }
}
