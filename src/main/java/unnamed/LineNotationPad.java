package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.Rectangle2D;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

/**
 * Small widget for pasting or editing a chemical notation
 * (Rosdal, SMILES, InChI, SLN) and viewing it in 2D.
 */
public final class LineNotationPad extends AbstractDialog implements ComponentListener {

    /**
     * Alias of this, used to reach the root pane in the constructor and to pack the dialog in
     * beginResize.
     */
    private final AbstractDialog self = this;

    private final ToolbarButton
            viewIn2DButton,
            addToDoodleButton,
            clearButton,
            copyButton;

    final ToolbarToggleButton startPointToggle;

    private final JList messageList;

    private final JPanel
            controlPanel,
            canvasPanel,
            mainPanel;

    private final JToolBar
            toolBar;

    final JTextField
            inputField;

    final JComboBox
            formatBox;

    /**
     * Raw lists shared with the canvas, the listeners and the actions. Atoms and shapes decide
     * hasContent, labels and shapes are what gets drawn, and atom index 0 is the start point.
     */
    final ArrayList
            atoms       = new ArrayList(), 
            bonds       = new ArrayList(),
            labels      = new ArrayList(),
            shapes      = new ArrayList();

    /**
     * Scale applied when painting and divided out of mouse coordinates; only fitToView sets it.
     */
    double zoom;
    /**
     * The canvas dereferences this whenever there is content and no drag is in progress.
     */
    Atom3 selected = null;

    /** Cache to avoid reparsing identical input. */
    private String lastText = null;

    /**
     * Creates the widget UI (toolbar, input field, message list, canvas).
     * @param app Application mediator.
     */
    public LineNotationPad(final EditorApp app) {

        // parent dialog constructor
        super(app, 280, 100, "Line Notation Pad", "lineNotation");

        // resize listener
        this.addComponentListener(this);

        // message panel (shows warnings and errors)
        messageList = new StripedList();
        messageList.setCellRenderer(new PadListCellRenderer());
        // The cast only picks the AbstractChemCodec overload; a null format yields an empty model.
        messageList.setModel(this.buildListModel((AbstractChemCodec)null));

        // main content panel
        mainPanel = new JPanel(new GridBagLayout());

        // toolbar actions
        addToDoodleButton = SwingUtil.createButton(app,
                "Add to Doodle Board", "toolbars/res20/load_20",
                new AddToDoodleAction(this), false, false
        );

        viewIn2DButton = SwingUtil.createButton(app,
                "View in 2D", "toolbars/res20/search_20",
                new View2DAction(this), false, false
        );
        // Starts disabled and is also registered as the root pane's default button.
        viewIn2DButton.setActionEnabled(false);
        self.getRootPane().setDefaultButton(viewIn2DButton);

        clearButton = SwingUtil.createButton(app,
                "Clear", "toolbars/res20/close_20",
                new ClearAction(this), false, false
        );

        copyButton = SwingUtil.createButton(app,
                "Copy to System Clipboard as Text", "toolbars/res20/copy_20",
                new CopyToClipboardAction(this, app), false, false
        );

        startPointToggle = SwingUtil.createRadioButton(app,
                "Choose Start Point", "toolbars/res20/startFlag_20",
                new StartPointAction(this), false, false, null
        );
        // Starts disabled; both mouse listeners act only while this toggle is selected.
        startPointToggle.setActionEnabled(false);

        // toolbar layout
        toolBar = new JToolBar();
        // One row of five equal cells, one for each button added below.
        toolBar.setLayout(new GridLayout(1, 5));
        toolBar.setFloatable(false);
        toolBar.add(viewIn2DButton);
        toolBar.add(addToDoodleButton);
        toolBar.add(startPointToggle);
        toolBar.add(copyButton);
        toolBar.add(clearButton);

        // control panel with input field
        controlPanel = new JPanel(new GridBagLayout());
        controlPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        GridConstraints c = new GridConstraints();
        c.setPadding(0, 0);

        inputField = new PadTextField(this);

        // format options
        formatBox = new JComboBox(new InputFormat[]{
                InputFormat.ROSDAL,
                InputFormat.SMILES,
                InputFormat.INCHI,
                InputFormat.SLN
        });
        formatBox.addActionListener(new FormatSelectAction(this));
        // The listener is already attached, so this change fires FormatSelectAction, which does
        // nothing; no parse runs during construction.
        formatBox.setSelectedItem(InputFormat.SMILES);

        // assemble controls
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        controlPanel.add(toolBar, c);
        JLabel formatLabel = new JLabel("Format:");
        GridConstraints formatLabelConstraints = c.nextRow();
        formatLabelConstraints.weightx = 0.0;
        formatLabelConstraints.weighty = 0.0;
        controlPanel.add(formatLabel, formatLabelConstraints);
        GridConstraints formatBoxConstraints = c.nextCell();
        formatBoxConstraints.weighty = 0.0;
        formatBoxConstraints.fill = GridBagConstraints.BOTH;
        controlPanel.add(formatBox, formatBoxConstraints);
        JLabel stringLabel = new JLabel("String:");
        GridConstraints stringLabelConstraints = c.nextRow();
        stringLabelConstraints.weightx = 0.0;
        stringLabelConstraints.weighty = 0.0;
        controlPanel.add(stringLabel, stringLabelConstraints);
        GridConstraints inputConstraints = c.nextCell();
        inputConstraints.weighty = 0.0;
        inputConstraints.fill = GridBagConstraints.BOTH;
        controlPanel.add(inputField, inputConstraints);
        // Controls take the first row of mainPanel; beginResize adds the canvas in the row below.
        GridConstraints controlConstraints = c.resetPosition();
        controlConstraints.weighty = 0.0;
        controlConstraints.fill = GridBagConstraints.BOTH;
        mainPanel.add(controlPanel, controlConstraints);

        // message list at the bottom
        ScrollPane messageScroll = new ScrollPane(messageList);
        messageScroll.setBorder(new EmptyBorder(0, 0, 0, 0));
        // Fixed 80-pixel message strip at the dialog's width.
        messageScroll.setPreferredSize(new Dimension(width, 80));

        // canvas panel
        canvasPanel = new JPanel(new GridBagLayout());
        panel = new PadCanvas(this, this, true, true);
        panel.addMouseListener(new PadMouseListener(this));
        panel.addMouseMotionListener(new PadMouseMotionListener(this));
        GridConstraints canvasConstraints = c.resetPosition();
        canvasConstraints.fill = GridBagConstraints.BOTH;
        canvasConstraints.weighty = 0.95F;
        canvasPanel.add(panel, c);
        GridConstraints messageConstraints = c.nextRow();
        messageConstraints.fill = GridBagConstraints.BOTH;
        messageConstraints.weighty = 0.05F;
        canvasPanel.add(messageScroll, c);
        // messageList sits in canvasPanel, which is not inside mainPanel yet, so its opacity is
        // set separately.
        SwingUtil.setOpaqueRecursive(mainPanel);
        messageList.setOpaque(true);
        this.addToContent(mainPanel);
    }

    /**
     * Returns true if there is a parsed structure to show or copy.
     */
    public final boolean hasContent() {
        // True when there are atoms or shapes; labels alone do not count.
        return !(atoms.isEmpty() && shapes.isEmpty());
    }

    /**
     * Transforms (scales and translates) all objects to centre and fit
     * them in the panel.
     */
    private void fitToView() {

        // process empty molecule
        if (atoms.size() == 0 && shapes.size() == 0) {
            return;
        }

        // maximum bounds
        Rectangle2D bounds = Bounds.compute(atoms, bonds, shapes, true);
        float panelWidth = panel.getWidth();
        float panelHeight = panel.getHeight();

        // scaling factor
        zoom = 1D;
        // Shadow size doubled with the shift, to cover the border on both sides.
        int shadowSize = SwingUtil.shadowBorder.getShadowSize() << 1;
        // shrink only if the bounds do not fit into the panel
        if (bounds.getHeight() > (panelHeight - shadowSize)
                || bounds.getWidth() > (panelWidth - shadowSize)) {
            // The smaller ratio makes both axes fit. For example, bounds 400x200 in a 300x300
            // panel with a doubled shadow of 10 give min(290/200, 290/400) = 0.725.
            zoom = Math.min((panelHeight - shadowSize) / bounds.getHeight(),
                                (panelWidth - shadowSize) / bounds.getWidth());
        }

        // adjust slightly
        zoom *= 0.920D; 

        // equal to center of the panel
        float xShift = (float)((double)panelWidth / zoom / 2);
        // Shifts are in model units: half the panel divided by zoom, minus the bounds centre, so
        // the centre lands mid-panel once the canvas scales. At zoom 0.667 and width 300, xShift
        // is 225 minus the centre x.
        float yShift = (float)((double)panelHeight / zoom  / 2);

        // subtract centre of bounds
        xShift -= (float)bounds.getCenterX();
        yShift -= (float)bounds.getCenterY();

        // move atoms
        for (DrawableAtom a : (ArrayList<DrawableAtom>) atoms) {
            // Atoms are moved directly. Labels are not shifted by xShift and yShift; each runs
            // through its own Transform.
            a.setPosition(a.getPosition().x + xShift, a.getPosition().y + yShift);
        }

        // move labels
        for (DrawableMolecule l : (ArrayList<DrawableMolecule>) labels) {
            l.update();
            LabelManager pan = new LabelManager(l.getAtoms(), l.getBonds());
            pan.getLabelLayouter().layoutLabels();
        }

        // move shapes
        for (DrawableObject ch : (ArrayList<DrawableObject>) shapes) {
            // Only Bracket shapes are moved; other shapes keep their positions.
            if (ch instanceof EditableShape && ch.getType() == ShapeType.BRACKET) {
                ((EditableShape) ch).moveBy(
                        xShift, yShift, false);
            }
        }
    }

    // unused ComponentListener interface methods

    @Override
    public final void componentHidden(ComponentEvent e) { }

    @Override
    public final void componentMoved(ComponentEvent e) { }

    @Override
    public final void componentShown(ComponentEvent e) { }

    @Override
    /**
     * Refits and repaints when the dialog is resized.
     */
    public final void componentResized(ComponentEvent e) {
        // Zoom and shifts depend on the panel size, so they are recomputed on every resize.
        this.fitToView();
        panel.repaint();
    }

    /**
     * Creates a list model for a ScrollList from a AbstractChemCodec.
     * @param format AbstractChemCodec to read the message list (notices) from.
     */
    private DefaultListModel buildListModel(final AbstractChemCodec format) {

        // Messages are numbered from 1 and rendered as HTML. A null or empty notice list yields a
        // single green success line.
        DefaultListModel m = new DefaultListModel(); 

        // no format: return an empty model
        if (format == null) {
            return m;
        }

        // get list of messages from the format
        ArrayList<ParseMessage> messages = format.normalize(); 

        // no messages: the string is correct
        if (messages == null || messages.isEmpty()) {
            String text = "The string is properly formatted";
            m.addElement("<html><font color=\"BLACK\"><NOBR>"
                    + "1. " + HtmlUtil.fontColorTag(Color.GREEN)
                    + text + "</font></NOBR></font></html>"
            );
        } else {
            for (int i = 0; i < messages.size(); i++) {
                String text = (i + 1) + ". " 
                        + messages.get(i).toString();
                text = HtmlUtil.wrapHtml(text, 11);
                m.addElement(text);
            }
            // Scrolls to the top so the first message is visible.
            messageList.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
        }

        return m;
    }

    @Override
    /**
     * Initializes the pad with the current selection from the document.
     */
    public final void init() {
        // Does nothing when no atoms are selected, leaving the earlier content in place.
        if (!listMediator.getUndoManager().getSelectedAtoms().isEmpty()) {
            atoms.clear();
            bonds.clear();
            labels.clear();
            shapes.clear();
            MoleculeSnapshot snapshot = new MoleculeSnapshot();
            snapshot.load(listMediator.getUndoManager().getSelectedAtoms(),
                                      listMediator.getUndoManager().getSelectedBonds(),
                                      listMediator.getUndoManager().getSelectedObjects()
            );
            atoms.addAll(snapshot.getAtoms());
            bonds.addAll(snapshot.getBonds());
            LabelManager pan = new LabelManager(atoms, bonds);
            pan.getLabelLayouter().layoutLabels();

            // copy labels
            for (DrawableMolecule l : (ArrayList<DrawableMolecule>) snapshot.getFragments()) {
                labels.add(l);
            }

            // copy any shapes (chains)
            shapes.addAll(snapshot.getChains());
            // The text is written from the snapshot's atom order, before the start point is set.
            this.updateTextOutput();

            // first atom is the default start point
            selected = (Atom3)atoms.get(0);
            // beginResize adds and packs the canvas first, so fitToView sees real panel sizes.
            this.beginResize();

            this.fitToView();

            // enable the add button if there is content
            addToDoodleButton.setEnabled(this.hasContent());

            // repaint the panel.
            panel.repaint();
        }
    }

    /**
     * Retrieves the current message string for a given format
     * and sets to the text area.
     */
    final void updateTextOutput() {

        // get format selected by user
        AbstractChemCodec format = (AbstractChemCodec)((InputFormat) formatBox.getSelectedItem())
                .createFormat();
        format.setUseSmallestRoot(false);

        // write the string to the buffer
        StringWriter sw = new StringWriter();
        try (BufferedWriter bw = new BufferedWriter(sw)){
            // buildListModel reads notices from this same format object after the write.
            format.writeWithCopies(bw, "From Widget", atoms, bonds, shapes,
                    new DocumentProperties());
            messageList.setModel(this.buildListModel(format));
        } catch (IOException ioException) {
            ioException.printStackTrace();
            this.showError(ioException);
            inputField.setText("");
            return;
        } catch (FormatException fe) {
            fe.printStackTrace();
            this.showError(fe);
            inputField.setText("");
            return;
        } catch (ExportException fe2) {
            fe2.printStackTrace();
            this.showError(fe2);
            inputField.setText("");
            return;
        }
        // Closing the BufferedWriter flushes into sw before the field is set.
        inputField.setText(sw.toString());
    }

    /**
     * Replaces the message list with a single entry describing the given error.
     */
    private void showError(final Exception e) {
        DefaultListModel m = new DefaultListModel();
        m.addElement(HtmlUtil.wrapHtml("1. " + e.toString(), 11));
        messageList.setModel(m);
    }

    /**
     * Adds the canvas panel below the controls and enlarges the dialog.
     */
    @Override
    public final void beginResize() {

        // add the canvas panel of the PadCanvas (raw panel) class
        GridConstraints c = new GridConstraints();
        c.setPadding(0, 0);
        GridConstraints canvasConstraints = c.nextRow();
        canvasConstraints.fill = GridBagConstraints.BOTH;
        // Runs on every parse. Container.add first detaches canvasPanel from its current parent,
        // so it ends up in mainPanel once.
        mainPanel.add(canvasPanel, canvasConstraints);
        contentPanel.setPreferredSize(new Dimension(width, 300));
        // Packs to the 300-pixel preferred height before the parent's resize handling.
        self.pack();
        super.beginResize();
    }

    @Override
    public final void endResize() {

        // return to initial layout
        addToDoodleButton.setEnabled(false);
        // Clearing lastText lets the same string be parsed again after Clear.
        inputField.setText("");
        lastText = null;
        atoms.clear();
        bonds.clear();
        labels.clear();
        shapes.clear();
        // With the field empty and no content, the canvas shows "No Input".
        panel.repaint();

        // remove the canvas panel from the main panel
        mainPanel.remove(canvasPanel);

        // resize (decrease)
        super.endResize();
    }

    /**
     * Insert the molecule labels and shapes from the pad
     * into the doodle board.
     */
    public final void addToDoodleBoard() {
        if (this.hasContent()) {
            // Atoms and bonds are not passed separately.
            listMediator.getPasteTarget().importStructures(labels, shapes);
        }
    }

    /**
     * Parses text already in the input field and
     * updates the widget summary.
     */
    final void parseInput() {
        String inputString = inputField.getText();

        // do not parse identical strings
        if (inputString.equals(lastText)) {
            return;
        }
        lastText = inputString;

        // Cleared before reading, so a failed parse leaves an empty pad that shows "Invalid
        // Input".
        atoms.clear();
        bonds.clear();
        labels.clear();
        shapes.clear();

        // get the format selected by user
        Document3 format = ((InputFormat)formatBox.getSelectedItem()).createFormat();
        
        try (InputSource source = new InputSource(inputString)) { 
            format.read(source);
        } catch (Exception ioe) {
            ioe.printStackTrace();
            this.showError(ioe);
            addToDoodleButton.setEnabled(false);
            panel.repaint();
            this.beginResize();
            return;
        }
        // The cast assumes every InputFormat creates a AbstractChemCodec.
        messageList.setModel(this.buildListModel((AbstractChemCodec)format));

        // collect atoms, bonds and labels from the model
        format.collectAll(
                atoms, bonds, labels, shapes, null
        );

        // set default start atom
        if (!atoms.isEmpty()) {
            selected = (Atom3)atoms.get(0);

            // layout molecules horizontally and fit
            if (labels.size() > 1) {
                // Fragments are laid in a row with a 15-unit gap. Widths 40 and 60 place their
                // centres at 20 and 40 + 15 + 30 = 85.
                float width = 0;
                for (int i = 0; i < labels.size(); i++) {
                    DrawableMolecule l = (DrawableMolecule)labels.get(i);
                    float fw = (float)Bounds.compute(l.getAtoms(), l.getBonds(), null,
                            true).getWidth();
                    width += fw / 2;
                    l.setPosition(width, 0);
                    width += fw / 2 + 15;
                }
            }
            // Only runs when atoms exist; shapes alone are not fitted.
            this.fitToView();
        }

        // enable the add button if there is content
        addToDoodleButton.setEnabled(this.hasContent());
        // redraw the panel
        panel.repaint();
        // Runs even for empty or invalid input, so the canvas and its message become visible.
        this.beginResize();
    }

    @Override
    /**
     * No-op.
     */
    public final void refresh() {
    }

    @Override
    /**
     * Returns a clipboard transferable built from the current pad contents.
     */
    public final DrawingTransferable getTransferable() {
        // The clipboard gets atoms, bonds and shapes, but not labels.
        return new DrawingTransferable(listMediator, atoms, bonds, shapes); 
    }
}
