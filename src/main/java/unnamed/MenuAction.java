package unnamed;

import java.awt.Toolkit;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

/**
 * An action bound to a menu item, or to a submenu when it has child actions.
 * One menu item can be created per item group index.
 */
public abstract class MenuAction implements KeyStrokeHolder {

    /**
     * The platform-specific menu shortcut-key mask.
     */
    public static final int MENU_SHORTCUT_MASK = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
    /**
     * The menu items created for this action, indexed by item group.
     */
    protected final JMenuItem[] items = new JMenuItem[2];

    /**
     * Main application which the action is tied to.
     */
    protected final EditorApp mainWindow;
    /**
     * Session which the action is tied to.
     */
    protected final Project sessionHost;
    /**
     * Tool which the action is tied to.
     */
    protected final MainController toolHost;

    /**
     * When true, leaf items are created as JRadioButtonMenuItem instead of JMenuItem.
     */
    private final boolean radio;

    /**
     * Group that the item of group index 0 joins, if set.
     */
    protected ButtonGroup buttonGroup;

    /**
     * The label to put on the menu item.
     */
    private final String label;
    /**
     * The menu shortcut assigned to the menu item.
     */
    private KeyStroke shortcut;
    /**
     * The child actions of this group, or null for a single item.
     */
    protected ArrayList children;
    /**
     * The menu to which this action is bound.
     */
    private AppMenu model;
    /**
     * The parent of this action, if any.
     */
    private MenuAction parent;
    /**
     * Set on the first createMenuItem, so getDefaultKeyStroke is read only once per action.
     */
    private boolean shortcutResolved;

    /**
     * With no host, all three host fields are null and getHost returns null.
     */
    public MenuAction() {
        this(null, "", false);
    }

    /**
     * Constructor to use a default action.
     *
     * @param host
     *            the host which it will control
     * @param label
     *            the label to place on the menu item
     */
    public MenuAction(final AppLifecycle host, final String label) {
        this(host, label, false);
    }

    /**
     * The host goes into exactly one field, chosen by runtime type and checked in this order. A
     * null or unmatched host leaves all three fields null.
     */
    public MenuAction(final AppLifecycle host, final String label, final boolean radio) {
        this.label = label;
        if (host instanceof EditorApp) {
            mainWindow = (EditorApp) host;
            sessionHost = null;
            toolHost = null;
        } else if (host instanceof Project) {
            mainWindow = null;
            sessionHost = (Project) host;
            toolHost = null;
        } else if (host instanceof MainController) {
            mainWindow = null;
            sessionHost = null;
            toolHost = (MainController) host;
        } else {
            mainWindow = null;
            sessionHost = null;
            toolHost = null;
        }
        this.radio = radio;
    }

    /**
     * Adds a separator to this group if it already has children. A separator
     * in the last position is not shown.
     */
    public final void appendSeparator() {
        // Has no effect until addChild has been called, so a group never starts with a separator.
        if (children != null) {
            addChild(new SeparatorAction());
        }
    }

    /**
     * Adds a child action to this group.
     *
     * @param child
     *            the action to add
     */
    public final void addChild(final MenuAction child) {
        // Even a null child turns this action into a group, so it renders as a submenu.
        if (children == null) {
            children = new ArrayList();
        }
        if (child != null) {
            children.add(child);
        }
    }

    /**
     * The name of the icon image under /materials/images/menu/, without the
     * .png extension.
     *
     * @return the icon name, or null for none
     */
    public abstract String getIconName();

    @Override
    public abstract KeyStroke getDefaultKeyStroke();

    @Override
    public final KeyStroke getKeyStroke() {
        return shortcut;
    }

    /**
     * Customizes a menu item after it is created or refreshed.
     *
     * @param item
     *            the JMenuItem to be customized
     */
    public abstract void customizeItem(JMenuItem item);

    /**
     * Customizes a menu item of the given group after it is created or
     * refreshed.
     *
     * @param item
     *            the JMenuItem to be customized
     */
    public abstract void customizeItem(JMenuItem item, int index);

    /**
     * The code to perform in the action.
     */
    public abstract void perform();

    /**
     * Creates a JMenuItem to represent this object in a menu.
     *
     * @param index
     *            the index of item group to which the created object belongs
     * @return JMenuItem object
     */
    public final JMenuItem createMenuItem(final int index) {
        // The default shortcut is read here, not in the constructor. A setKeyStroke made before
        // this point is replaced by the default.
        if (!shortcutResolved) {
            shortcut = getDefaultKeyStroke();
            shortcutResolved = true;
        }
        // index must be 0 or 1, since items has two slots. A repeat call returns the same item
        // after re-running the indexed customization, the children, then the single-argument
        // customization.
        if (items[index] != null) {
            customizeItem(items[index], index);
            if (children != null) {
                for (final MenuAction child : (ArrayList<MenuAction>) children) {
                    child.createMenuItem(index);
                }
            }
            customizeItem(items[index]);
            return items[index];
        }
        if (children != null) {
            // AcceleratorMenu is used because a plain JMenu cannot hold an accelerator.
            final JMenu menu = new AcceleratorMenu(label);
            // Only group 0 carries accelerators and is registered with ShortcutEditor. Group 1
            // copies have no shortcuts.
            if (index == 0) {
                if (shortcut != null) {
                    menu.setAccelerator(shortcut);
                }
                ShortcutEditor.menuItems.add(this);
            }
            for (final MenuAction child : (ArrayList<MenuAction>) children) {
                final MenuAction action = child;
                // A separator that is not the last child becomes a real menu separator. indexOf
                // matches by equals, so each separator should be its own object.
                if (action instanceof SeparatorAction && children.indexOf(action) != children.size() - 1) {
                    menu.addSeparator();
                } else {
                    menu.add(action.createMenuItem(index));
                }
            }
            customizeItem(menu, index);
            items[index] = menu;
            final String iconFile = getIconName();
            if (iconFile != null) {
                final URL url = getClass().getResource("/materials/images/menu/" + iconFile + ".png");
                menu.setIcon(new ImageIcon(url));
            }
            return menu;
        }
        final JMenuItem item = radio ? new JRadioButtonMenuItem(label) : new JMenuItem(label);
        // Only the group 0 item joins the button group, so group 1 copies do not affect the
        // selection.
        if (buttonGroup != null && index == 0) {
            buttonGroup.add(item);
        }
        final String iconFile = getIconName();
        if (iconFile != null) {
            final URL url = getClass().getResource("/materials/images/menu/" + iconFile + ".png");
            item.setIcon(new ImageIcon(url));
        }
        // Group 1 items also get an ItemClickListener. Every item, in any group, gets the dispatch
        // listener below.
        switch (index) {
        case 0:
            if (shortcut != null) {
                item.setAccelerator(shortcut);
            }
            ShortcutEditor.menuItems.add(this);
            break;
        case 1:
            item.addActionListener(new ItemClickListener(this));
            break;
        }
        item.addActionListener(new ActionDispatchListener(this));
        // On first creation the single-argument customization runs before the indexed one, the
        // reverse of the refresh path.
        customizeItem(item);
        customizeItem(item, index);
        items[index] = item;
        return item;
    }

    /**
     * Sets the enabled state of the item of group index 0, if it exists.
     *
     * @param enabled
     *            to set, true for enabled, false for disabled
     */
    public final void setEnabled2(final boolean enabled) {
        if (items[0] != null) {
            items[0].setEnabled(enabled);
        }
    }

    /**
     * Returns the enabled state of the item of group index 0.
     *
     * @return true for enabled, false for disabled or not yet created
     */
    public final boolean isEnabled2() {
        if (items[0] != null) {
            return items[0].isEnabled();
        }
        return false;
    }

    public final void setSelected2(final boolean selected) {
        if (items[0] != null) {
            items[0].setSelected(selected);
            // clearSelection leaves no button in the group selected, which setSelected(false)
            // alone does not do.
            if (buttonGroup != null && !selected) {
                buttonGroup.clearSelection();
            }
        }
    }

    public final boolean isSelected2() {
        if (items[0] != null) {
            return items[0].isSelected();
        }
        return false;
    }

    /**
     * @return the label of the menu item
     */
    public final String getLabel() {
        return label;
    }

    /**
     * Returns the internal array, not a copy.
     */
    public final JMenuItem[] getItems() {
        return items;
    }

    /**
     * Same precedence as the constructor. At most one of the fields is non-null.
     */
    public final AppLifecycle getHost() {
        if (mainWindow != null) {
            return mainWindow;
        }
        if (sessionHost != null) {
            return sessionHost;
        }
        if (toolHost != null) {
            return toolHost;
        }
        return null;
    }

    public final AppMenu getModel() {
        return model;
    }

    /**
     * Sets the model on the whole subtree and links direct children to this parent. Children added
     * later get neither until this is called again.
     */
    public final void setModel(final AppMenu menu) {
        model = menu;
        if (children != null) {
            for (final MenuAction child : (ArrayList<MenuAction>) children) {
                child.setModel(menu);
                child.parent = this;
            }
        }
    }

    public final MenuAction getParent() {
        return parent;
    }

    public final ArrayList getChildren() {
        return children;
    }

    /**
     * Only the group 0 item carries an accelerator. If that item does not exist yet, the value is
     * stored, but a first createMenuItem replaces it with the default.
     */
    @Override
    public final void setKeyStroke(final KeyStroke keyStroke) {
        shortcut = keyStroke;
        if (items[0] != null) {
            items[0].setAccelerator(keyStroke);
        }
    }
}
