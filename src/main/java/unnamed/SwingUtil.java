/*
 * Static Swing helpers for placing windows, building buttons and panels, recursively setting
 * enabled state or opacity, showing scrollable message dialogs, attaching Mac-only drag listeners
 * and detecting popup clicks. A hidden shared dialog is kept so that components can be laid out
 * before they are shown.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.border.DropShadowBorder;

public final class SwingUtil {
    /**
     * Used only by showComponent; the static block installs the panel as this dialog's content
     * pane.
     */
    private static final JDialog sharedDialog = new JDialog();
    private static final JPanel sharedPanel = new JPanel(new FlowLayout());
    public static final DropShadowBorder shadowBorder = new DropShadowBorder(Color.BLACK, 8, 0.5F, 12, false, false, true, true);
    /**
     * A fully transparent gray, used by createColoredPanel when no color is given.
     */
    private static final Color transparentColor;

    /**
     * Uses the component's current size, so it should run after pack. A 600 by 400 dialog on a
     * 1920 by 1080 screen lands at (660, 340).
     */
    public static void centerOnScreen(final Component _component) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        _component.setLocation(screen.width / 2 - _component.getWidth() / 2, screen.height / 2 - _component.getHeight() / 2);
    }

    /**
     * Like centerOnScreen but 100 pixels further left; the same case gives (560, 340).
     */
    public static void positionLeftOfCenter(final Component _component, final int _maxX, final int _maxY) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int x = 100;
        _component.setLocation(screen.width / 2 - _component.getWidth() / 2 - x, screen.height / 2 - _component.getHeight() / 2);
    }

    /**
     * The id becomes the tooltip. _disabled can only switch the button off, so otherwise it keeps
     * its default enabled state.
     */
    public static BaseMenuButton createButton(final AppLifecycle _owner, final String _id, final String _groupName, final ActionListener _l, final boolean _disabled, final boolean _popup) {
        BaseMenuButton xbtn;
        (xbtn = new BaseMenuButton(_owner, _groupName)).setToolTipText(_id);
        xbtn.addActionListener(_l);
        if (_disabled) {
            xbtn.setEnabled(false);
        }

        return xbtn;
    }

    /**
     * Same as createButton, except that the button joins the given ButtonGroup.
     */
    public static BaseToolButton createRadioButton(final AppLifecycle _owner, final String _id, final String _groupName, final ActionListener _l, final boolean _disabled, final boolean _popup, ButtonGroup _bgp) {
        BaseToolButton xbtn;
        (xbtn = new BaseToolButton(_owner, _groupName, _bgp)).setToolTipText(_id);
        xbtn.addActionListener(_l);
        if (_disabled) {
            xbtn.setEnabled(false);
        }

        return xbtn;
    }

    /**
     * Returns the graphics of a throwaway 2 by 2 image, giving a Graphics2D without any visible
     * component.
     */
    public static Graphics2D createScratchGraphics() {
        BufferedImage temp;
        return (temp = new BufferedImage(2, 2, 7)).createGraphics();
    }

    public static JPanel createPanel(final Component[] _right, final Component[] _left) {
        return createColoredPanel(_right, _left, (Color) null);
    }

    /**
     * ColoredPanel receives both the given color, which may be null, and the resolved fallback.
     * _right must be non-null in both layouts.
     */
    public static JPanel createColoredPanel(final Component[] _right, final Component[] _left, final Color _color) {
        Color color = _color == null ? transparentColor : _color;
        JPanel gp = new ColoredPanel(_left == null ? new FlowLayout(2) : new BorderLayout(), _color, color);

        Component[] _c;
        int _len;
        int _i;

        // With no left items, all right items go directly into gp in order. Otherwise the left
        // items go into a West subpanel and the right items into an East subpanel.
        if (_left == null) {
            _c = _right;
            _len = _right.length;

            for (_i = 0; _i < _len; ++_i) {
                Component c = _c[_i];
                gp.add(c);
            }
        } else {
            JPanel xp = new JPanel(new FlowLayout(0));
            JPanel pn = new JPanel(new FlowLayout(2));
            _c = _right;
            _len = _right.length;

            for (_i = 0; _i < _len; ++_i) {
                pn.add(_c[_i]);
            }

            _c = _left;
            _len = _left.length;

            for (_i = 0; _i < _len; ++_i) {
                xp.add(_c[_i]);
            }

            gp.add(xp, "West");
            gp.add(pn, "East");
        }

        // Clearing opacity through the whole tree lets ColoredPanel's own painting show behind the
        // children.
        SwingUtil.setOpaqueRecursive(gp);
        return gp;
    }

    public static JButton createCloseButton(final JDialog _owner, final String _defaultLabel) {
        JButton xbt;
        (xbt = new JButton(_defaultLabel == null ? "Cancel" : _defaultLabel)).addActionListener(new DisposeDialogListener(_owner));
        return xbt;
    }

    /**
     * Descends only through JComponents, so children of a plain AWT component are left unchanged.
     */
    public static void setEnabledRecursive(Component _c, boolean _enabled) {
        if (_c instanceof JComponent) {
            JComponent _com;
            (_com = (JComponent) _c).setEnabled(_enabled);
            Component[] _c1 = _com.getComponents();
            Component[] children = _c1;
            int count = _c1.length;

            for (int index = 0; index < count; ++index) {
                Component c = children[index];
                setEnabledRecursive(c, _enabled);
            }
        }
    }

    /**
     * Text panes, text areas, editor panes and MoleculeTree are skipped along with their whole
     * subtrees, so they keep their opacity.
     */
    public static void setOpaqueRecursive(final Component _component) {
        if (_component instanceof JComponent
                && !(_component instanceof JTextPane)
                && !(_component instanceof JTextArea)
                && !(_component instanceof JEditorPane)
                && !(_component instanceof MoleculeTree)) {
            JComponent _c;
            (_c = (JComponent) _component).setOpaque(false);
            Component[] _c1 = _c.getComponents();
            Component[] children = _c1;
            int count = _c1.length;

            for (int index = 0; index < count; ++index) {
                Component c = children[index];
                setOpaqueRecursive(c);
            }
        }
    }

    public static JButton createActionButton(final AppLifecycle mediator, final String label, final StyleNode action) {
        JButton btn;
        (btn = new JButton(label)).addActionListener(new DispatchActionListener(mediator, action));
        return btn;
    }

    public static JPanel createRadioGroupPanel(final JRadioButton[] _btns) {
        JPanel p = new JPanel(new FlowLayout(1));
        // The ButtonGroup makes the buttons mutually exclusive, and the buttons are the group's
        // only references.
        ButtonGroup _bgp = new ButtonGroup();
        JRadioButton[] _c = _btns;
        int _len = _btns.length;

        for (int _i = 0; _i < _len; ++_i) {
            JRadioButton mi;
            _bgp.add(mi = _c[_i]);
            p.add(mi);
        }

        return p;
    }

    // Packs the component inside a hidden dialog so that its layout gets computed.
    public static void showComponent(Component _c) {
        // Adding to the panel takes _c out of any current parent, so this must run before _c is
        // placed in its real container. Removing it afterwards leaves the shared panel empty for
        // the next call.
        sharedPanel.add(_c);
        sharedDialog.pack();
        sharedPanel.remove(_c);
    }

    public static void showMessageDialog(
            final String _text,
            final String _message,
            final Window _parent,
            final boolean _enableLinks) {
        // Uses a default preferred size of 600 by 400.
        showMessageDialogSized(_text, _message, _parent, _enableLinks, new Dimension(600, 400));
    }

    public static void showMessageDialogSized(
            final String _text,
            String _message,
            final Window _parent,
            final boolean _enableLinks,
            final Dimension _preferredSize) {
        JDialog xdlg;
        // Any parent that is not a JDialog is cast to JFrame; a null parent passes the cast.
        if (_parent instanceof JDialog) {
            xdlg = new JDialog((JDialog) _parent, _text);
        } else {
            xdlg = new JDialog((JFrame) _parent, _text);
        }

        xdlg.setDefaultCloseOperation(2);
        JPanel pn;
        xdlg.setContentPane(pn = new JPanel(new BorderLayout()));
        // Link mode shows HTML in a read-only editor pane. A message without "<br>" has its line
        // breaks converted so that its lines survive as HTML.
        if (_enableLinks) {
            JEditorPane ppane;
            (ppane = new JEditorPane()).setPreferredSize(_preferredSize);
            ppane.setEditorKit(new ImageEditorKit());
            ppane.addHyperlinkListener(new HyperlinkHandler());
            ppane.setEditable(false);
            pn.add(new ScrollPane(ppane), "Center");
            if (_message.indexOf("<br>") == -1) {
                _message = TextMeasure.lineFormatter.replaceLineBreaks(_message, "<br>");
            }

            ppane.setText(HtmlUtil.toHtmlDocument(_message));
            new ScrollThread(ppane).start();
        } else {
            // Plain mode shows the text unformatted in a monospaced, read-only area, with the size
            // set on the scroll pane.
            JTextArea ppane;
            (ppane = new JTextArea()).setFont(new Font("Monospaced", 0, 12));
            ppane.setEditable(false);
            ScrollPane spa;
            (spa = new ScrollPane(ppane)).setPreferredSize(_preferredSize);
            pn.add(spa, "Center");
            ppane.setText(_message);
            ScrollThread scroller;
            (scroller = new ScrollThread(ppane)).start();
        }

        // Making Close the default button lets Enter dismiss the dialog.
        JButton btn = createCloseButton(xdlg, "Close");
        xdlg.getRootPane().setDefaultButton(btn);
        Component[] c = new Component[]{btn};
        // With no left items, createPanel places the button straight into a flow-layout panel.
        xdlg.add(createPanel(c, (Component[]) null), "South");
        xdlg.pack();
        centerOnScreen(xdlg);
        // The JDialog constructors used here create a non-modal dialog, so this call returns
        // without waiting for it to close.
        xdlg.setVisible(true);
    }

    public static void addDragListeners(final Component _component) {
        // Attaches listeners only on Mac; elsewhere the component is left unchanged.
        if (Environment.isMac) {
            _component.addMouseListener(new DragStartListener(_component));
            _component.addKeyListener(new KeyRepaintListener(_component));
        }
    }

    public static boolean isPopupTrigger(final MouseEvent _e) {
        boolean where = false;
        // A popup trigger is a right-button event or, on Mac, any event with Control held.
        if (SwingUtilities.isRightMouseButton(_e) || Environment.isMac && _e.isControlDown()) {
            where = true;
        }

        return where;
    }

    static {
        new DropShadowBorder(Color.BLACK, 8, 0.5F, 12, false, true, true, true);
        transparentColor = new Color(210, 210, 210, 0);
        // Field initializers run first in textual order, so sharedDialog and sharedPanel already
        // exist here.
        sharedDialog.setContentPane(sharedPanel);
    }
}
