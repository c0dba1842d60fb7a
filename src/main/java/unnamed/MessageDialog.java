/*
 * Builds and shows a message or question dialog whose layout depends on a MessageType. The
 * constructor stores the message and runs setupButtons, which fills the button list from caller
 * components or from the message's class. initialize() then lays out the icon, the HTML message, a
 * type-specific input or answer area, an optional Details toggle and the type's own buttons, and
 * packs and shows the dialog. Listeners handed the dialog write the package-private result,
 * inputText and numericValue fields, which the getters read back once the dialog closes.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.util.ArrayList;

import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.text.html.HTMLEditorKit;

import gui.twod.StartupWindow;

public class MessageDialog extends ModalDialog {

    private static ScaledIcon loadIcon(String name) {
        return new ScaledIcon(MessageDialog.class.getResource("/materials/images/messages/" + name + (Environment.screenScale > 1 ? "@2x" : "") + ".png"));
    }

    public final static ImageIcon errorIcon = loadIcon("error");
    public final static ImageIcon messageIcon = loadIcon("message");
    public final static ImageIcon warningIcon = loadIcon("warning");
    public final static ImageIcon questionIcon = loadIcon("question");
    public final static ImageIcon confirmIcon = loadIcon("confirm");
    /**
     * Answer slots written by listeners holding this dialog; they keep these defaults (NONE, empty
     * text, NaN) if the dialog closes without an answer being stored.
     */
    int result = DialogResult.NONE;
    String inputText = "";
    double numericValue = Double.NaN;
    private final DialogMessage message;
    private final Component[] extraComponents;
    /**
     * Raw lists of Components for the bottom bar: initialize() passes buttons as the main group
     * and extras as the second group, or null when extras is empty.
     */
    private final ArrayList buttons = new ArrayList();
    private final ArrayList extras = new ArrayList();
    /**
     * Read only inside initialize(), so setModal has to be called before it to matter.
     */
    private boolean modal = true;
    /** Set once initialize() has laid the dialog out. */
    private boolean built;

    private ImageIcon icon;
    private final MessageType type;

    /**
     * Buttons are collected here, before initialize(), so setupButtons sees only the caller's
     * components and the message-derived buttons; a null stuff array falls back to the latter.
     */
    public MessageDialog(MessageType type, DialogMessage message, Window root, Component[] stuff) {
        super(root);
        this.type = type;
        icon = type.getIcon();
        this.message = message;
        extraComponents = stuff;
        setupButtons();
        setTitle(message.getTitle());
        setIconImages(ProgramInfo.current.getIcons());
    }

    /**
     * Has to be called before initialize(), which reads icon for the icon label and for the answer
     * scroller heights.
     */
    public final void setIcon(ImageIcon icon) {
        this.icon = icon;
    }

    /**
     * Caller components take priority; without them a ConnectionFailureDialog shown over a
     * StartupWindow gets an Online Preferences button, and a CriticalError gets an exit button.
     */
    private void setupButtons() {
        JButton button;
        if (extraComponents != null) {
            for (Component comp : extraComponents) {
                buttons.add(comp);
            }
        } else if (message instanceof ConnectionFailureDialog && getOwner() instanceof StartupWindow) {
            buttons.add(SwingUtil.createActionButton(EditorApp.getInstance(), "Online Preferences", DocumentDialogPage.ONLINE));
        } else if (message instanceof CriticalError) {
            button = new JButton("Exit " + ProgramInfo.current.getProductName());
            button.addActionListener(new ExitListener(this));
            buttons.add(button);
        }
        // Drops null entries from either source; i-- rechecks the index the next element shifted
        // into, so two adjacent nulls are both removed.
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i) == null) {
                buttons.remove(i);
                i--;
            }
        }
        // Only JButtons collected so far get a CloseOnClickListener; buttons added later in
        // initialize() do not, and non-button components are left untouched.
        for (Component component : (ArrayList<Component>) buttons) {
            if (component instanceof JButton) {
                button = (JButton) component;
                button.addActionListener(new CloseOnClickListener(this));
            }
        }
    }

    public final void initialize() {
        // Set first because setVisible(true) at the end routes through the overridden show(),
        // which must then call super.show() instead of re-entering initialize().
        built = true;
        JButton button;
        final MessageDialog dialog = this;
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(10, 10, 10, 10));
        dialog.setLayout(new BorderLayout());
        GridConstraints constraints = new GridConstraints();
        // Input and answer types put a widget on a later row, so the icon cell spans three rows;
        // the other types keep the default height.
        switch (type) {
            case QUESTION_STRING_INPUT:
            case QUESTION_INTEGER_INPUT:
            case ANSWER_TEXT_AREA:
            case ANSWER_HTML_AREA:
            case QUESTION_DIMENSION_INPUT:
                constraints.gridheight = 3; //need to expand grid

        }
        JLabel iconLabel = new JLabel(dialog.icon);
        // cons aliases constraints, so the weightx set next still applies to the icon cell.
        GridConstraints cons = constraints;
        constraints.weightx = 0.0f;
        panel.add(iconLabel, cons);
        JEditorPane pane;
        String msg = dialog.message.getMessage();
        pane = new JEditorPane();
        pane.setBackground(null);
        pane.setOpaque(false);
        pane.setEditorKit(new HTMLEditorKit());
        pane.addHyperlinkListener(new HyperlinkHandler());
        pane.setText(HtmlUtil.wrapHtml("<b>" + msg + "</b>", 11));
        pane.setBorder(new EmptyBorder(15, 10, 10, 10));
        pane.setEditable(false);
        pane.setFocusable(false);
        // The message is rendered once only to measure it; when wider than 350 px it is
        // re-rendered inside a 350 px div so it wraps, e.g. a 500 px line wraps while a 200 px one
        // is left as is.
        StringBuilder text = new StringBuilder();
        if (pane.getPreferredSize().getWidth() > 350) {
            text.append("<div style=\"width:350px;\">");
        }
        text.append("<b>").append(msg).append("</b>");
        if (pane.getPreferredSize().getWidth() > 350) {
            text.append("</div>");
        }
        pane.setText(HtmlUtil.wrapHtml(text.toString(), 11));
        // Width of the final message pane; it sizes the answer scrollers and the details scroller
        // below.
        int maxWidth = pane.getPreferredSize().width;
        cons = constraints.nextCell();
        cons.weighty = 0.0;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(pane, cons);

        final JTextField in;
        JTextArea ta;
        ScrollPane scroller;
        JEditorPane slide;
        JComboBox units;
        JButton accept;
        LengthField lf;
        ImageEditorKit c;
        switch (type) {
            case QUESTION_STRING_INPUT:
                in = new JTextField(20);
                cons = constraints.nextRow().nextCell();
                if (Environment.isLinux) {
                    cons.fill = GridBagConstraints.BOTH;
                }
                panel.add(in, cons);
                accept = new JButton("Accept");
                // Accept becomes the default button so Enter submits; added after setupButtons, it
                // gets no CloseOnClickListener, and TextInputAcceptListener disposes the dialog
                // itself.
                dialog.getRootPane().setDefaultButton(accept);
                accept.addActionListener(new TextInputAcceptListener(dialog, in));
                dialog.buttons.add(accept);
                break;
            case QUESTION_INTEGER_INPUT:
                NumericTextField num = new NumericTextField(20);
                cons = constraints.nextRow().nextCell();
                panel.add(num, cons);
                accept = new JButton("Accept");
                dialog.getRootPane().setDefaultButton(accept);
                accept.addActionListener(new IntegerInputAcceptListener(dialog, num));
                dialog.buttons.add(accept);
                break;
            case ANSWER_TEXT_AREA:
                ta = new JTextArea(dialog.message.getDetails());
                ta.setEditable(false);
                EditorApp.getInstance();
                // Outside the full version the details text stays visible but the area is
                // disabled.
                if (!SaveTarget.isFullVersion()) {
                    ta.setEnabled(false);
                }
                scroller = new ScrollPane(ta);
                // The scroller is as wide as the message and as tall as the icon.
                scroller.setPreferredSize(new Dimension(maxWidth, dialog.icon.getIconHeight()));
                cons = constraints.nextRow().nextCell();
                cons.fill = GridBagConstraints.BOTH;
                panel.add(scroller, cons);
                break;

            // html answer, rendered in an editor pane
            case ANSWER_HTML_AREA:
                slide = new JEditorPane();
                c = new ImageEditorKit();
                slide.setEditorKit(c);
                slide.addHyperlinkListener(new HyperlinkHandler());
                slide.setEditable(false);
                String inner = dialog.message.getDetails();
                // Details that contain no <br> are passed through ChemFormatter.addLineBreak with
                // "<br>" before rendering.
                if (inner.indexOf("<br>") == -1) {
                    inner = ChemFormatter.addLineBreak(inner, "<br>");
                }
                slide.setText(HtmlUtil.toHtmlDocument(inner));
                scroller = new ScrollPane(slide);
                scroller.setPreferredSize(new Dimension(maxWidth, dialog.icon.getIconHeight()));
                cons = constraints.nextRow().nextCell();
                cons.fill = GridBagConstraints.BOTH;
                panel.add(scroller, cons);
                new ScrollThread(slide).start();
                break;
            case QUESTION_DIMENSION_INPUT:
                // Offers centimetre, inch, millimetre and pixel, with pixel preselected and the
                // field starting at a formatted 0.0; pxum, a pixel-only list, goes to
                // DimensionUnitListener along with the combo and the field.
                ArrayList um = new ArrayList(4);
                um.add(SI.CENTI(SI.METER));
                um.add(NonSI.INCH);
                um.add(SI.MILLI(SI.METER));
                um.add(NonSI.PIXEL);
                ArrayList pxum = new ArrayList(1);
                pxum.add(NonSI.PIXEL);
                units = new JComboBox(um.toArray());
                units.setSelectedItem(NonSI.PIXEL);
                lf = new LengthField(5);
                lf.setText(TextMeasure.DecimalFormatter.format(0.0));
                units.addActionListener(new DimensionUnitListener(dialog, pxum, units, lf));
                cons = constraints.nextRow().nextCell();
                // The field hugs the end of its cell and the combo the start of the next, so the
                // two sit side by side.
                cons.anchor = GridBagConstraints.LINE_END;
                panel.add(lf, cons);
                cons = constraints.nextCell();
                cons.anchor = GridBagConstraints.LINE_START;
                panel.add(units, cons);
                accept = new JButton("Accept");
                dialog.getRootPane().setDefaultButton(accept);
                accept.addActionListener(new DimensionAcceptListener(dialog, units, lf));
                dialog.buttons.add(accept);
                break;
        }
        dialog.add(panel, BorderLayout.CENTER);

        //expandable details panel
        if ((dialog.message.getDetails() != null) && (dialog.message.getDetails().length() != 0)
                && (dialog.type != MessageType.ANSWER_TEXT_AREA)
                && (dialog.type != MessageType.ANSWER_HTML_AREA)) {
            // Shown only for non-empty details on types that do not already show them in an answer
            // area; the scroller is at least 350 px wide and 80 px wider than the message, e.g.
            // 200 gives 350 and 350 gives 430.
            cons = constraints.nextRow();
            cons.gridwidth = GridBagConstraints.REMAINDER;
            cons.fill = GridBagConstraints.BOTH;
            pane = new JEditorPane();
            pane.setBackground(Color.WHITE);
            pane.setEditorKit(new HTMLEditorKit());
            pane.addHyperlinkListener(new HyperlinkHandler());
            pane.setText(HtmlUtil.toHtmlDocument(dialog.message.getDetails()));
            pane.setBorder(new EmptyBorder(10, 10, 10, 10));
            pane.setEditable(false);
            scroller = new ScrollPane(pane);
            scroller.setPreferredSize(new Dimension(Math.max(maxWidth + 80, 350), 200));
            DetailsToggle toggle = new DetailsToggle(dialog, "Details", panel, constraints, scroller);
            // Added before any Cancel button, so it comes first in extras, which the width check
            // after pack() relies on.
            dialog.extras.add(toggle);
        }
        MessageDialog iter = this;
        // Type buttons follow the setupButtons ones; yes/no questions make Yes the default and put
        // Cancel in the extras group, while input types add nothing here beyond their Accept.
        switch (iter.type) {
            case QUESTION_YES_NO:
                button = new JButton("No");
                button.addActionListener(new NoListener(iter));
                iter.buttons.add(button);
                button = new JButton("Yes");
                button.addActionListener(new YesListener(iter));
                iter.buttons.add(button);
                iter.getRootPane().setDefaultButton(button);
                button = new JButton("Cancel");
                button.addActionListener(new MessageCancelListener(iter));
                iter.extras.add(button);
                break;
            case ANSWER_TEXT_AREA:
            case ANSWER_HTML_AREA:
            case ERROR:
            case WARNING:
            case CONFIRM:
                button = SwingUtil.createCloseButton(iter, "Ok");
                iter.buttons.add(button);
                iter.getRootPane().setDefaultButton(button);
                break;
            case MESSAGE:
                button = SwingUtil.createCloseButton(iter, "Ignore");
                iter.buttons.add(button);
                iter.getRootPane().setDefaultButton(button);
                break;
        }
        // createPanel gets null instead of an empty array when there are no extras.
        iter.add(SwingUtil.createPanel((Component[]) iter.buttons.toArray(new Component[iter.buttons.size()]),
                iter.extras.isEmpty() ? null : (Component[]) iter.extras.toArray(new Component[iter.extras.size()])),
                BorderLayout.SOUTH);
        // Skipped after setModal(false); when applied, setVisible(true) below blocks until the
        // dialog is disposed, so callers can read getResult or getInputText as soon as
        // initialize() returns.
        if (modal) {
            setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        }
        pack();
        // A narrow dialog is widened to 350 px and repacked, e.g. 280 becomes 350, unless a
        // Details toggle leads the extras.
        if (getWidth() < 350 && (extras.isEmpty()
                || !(extras.get(0) instanceof DetailsToggle))) {
            setPreferredSize(new Dimension(350, getHeight()));
            pack();
        }
        setVisible(true);
    }

    /** Showing a dialog that was not laid out yet lays it out first, as initialize() does. */
    @Override
    @Deprecated
    public void show() {
        // Once built, super.show() just redisplays the existing panels without rebuilding them.
        if (built) {
            super.show();
        } else {
            initialize();
        }
    }

    /**
     * NaN unless a listener has stored a value.
     */
    public final double getNumericValue() {
        return numericValue;
    }

    public final String getInputText() {
        return inputText;
    }

    /**
     * DialogResult.NONE unless a listener has set it.
     */
    public final int getResult() {
        return result;
    }

    /**
     * Only records the flag for initialize() and does not call the superclass, so it has no effect
     * once the dialog is built.
     */
    @Override
    public void setModal(boolean modal) {
        this.modal = modal;
    }

}
