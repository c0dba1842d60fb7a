/*
 * Runs the search dialog: a query pane with folder and match options, plus a result preview, list
 * and status line shown only while expanded. It starts collapsed, with the search panel alone in
 * mainPanel. init copies the editor's selected atoms into query fragments and calls beginResize,
 * which adds the other panels and packs. endResize clears query and result state and removes those
 * panels. resultSets and selection are shared with the preview panel and its listeners, which
 * change selection, call fitPreview and repaint.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileSystemView;

public final class SearchWidget extends AbstractDialog implements ComponentListener
{
    /**
     * Query fragments, as DrawableMolecule instances.
     */
    final ArrayList queryMolecules = new ArrayList();
    /**
     * One list of DrawableMolecule per result entry. selection.x picks the list and selection.y the
     * molecule inside it, so both must stay within these sizes before any lookup.
     */
    final ArrayList resultSets = new ArrayList();
    /**
     * x indexes resultSets and y the molecule within that set. The list key listener sets it to
     * (row, 0), the preview arrows move y, and endResize resets it to (0, 0).
     */
    final Point selection = new Point();
    final JList resultsList;
    private final DefaultListModel resultsModel = new DefaultListModel();
    /**
     * Alias of this dialog, used by beginResize to pack it.
     */
    final AbstractDialog parent = this;
	private final ScrollPane listScroll;
	private final BaseMenuButton repeatSearchButton;
	private final BaseMenuButton settingsButton;
	private final BaseMenuButton openButton;
	private final BaseMenuButton addButton;
	private final BaseMenuButton clearButton;
	private final JPanel mainPanel;
	private final JPanel previewPanel;
	private final JPanel statusPanel;
	private final JToolBar toolBar;
	private final JRadioButton substructureButton;
	private final JRadioButton orButton;
	private final JRadioButton entireButton;
	private final JRadioButton andButton;
	private final JLabel countLabel;
	private final JLabel statusLabel;
	private final int widthHint = 20;
	private final int heightHint = 50;
    private final DraggablePanel queryCanvas;
    final PreviewPanel previewCanvas;
    private final JLabel pathLabel = new JLabel();
    final BufferedImage stopImage;
    /**
     * Created with this widget. SearchAction calls begin and then start on it, but only when a
     * query exists.
     */
    final SearchMonitor searchTask = new SearchMonitor(this);
    /**
     * Root folder of the search. It is set from the saved preference, and updatePath replaces it
     * with the home directory when that folder does not exist.
     */
    Path searchPath;
    JFileChooser fileChooser;
    /** The scale of the stop sign drawn over the query while a search runs. */
    double stopScale = 1.0;
    /**
     * Set by fitPreview and applied as a uniform scale when PreviewPanel draws the selected
     * molecule.
     */
    double previewScale;
    /**
     * Set by fitQuery from the query bounds and the query canvas size.
     */
    double queryScale;
    double zoom;
    /**
     * True between a press and the next release or exit on the preview canvas; PreviewPanel reads
     * it to shade the arrow under the cursor.
     */
    boolean pressed = false;
    /**
     * Static, so these flags are shared by every SearchWidget instance. endResize sets ready to
     * false.
     */
    static boolean busy = false;
    static boolean ready = true;





    public SearchWidget(EditorApp editorApp)
    {
        super(editorApp, 300, 350, "Search", "search");

        // toolbars
        repeatSearchButton = SwingUtil.createButton(editorApp, "Repeat Search", "toolbars/res20/search_20", new SearchAction(this, this), false, false);
        repeatSearchButton.setActionEnabled(false);
        settingsButton = SwingUtil.createButton(editorApp, "Settings", "toolbars/res20/settings_20", new SettingsAction(this, editorApp), false, false);
        settingsButton.setActionEnabled(false);
        openButton = SwingUtil.createButton(editorApp, "Open", "toolbars/res20/open_20", new SearchOpenListener(this, editorApp), true, false);
        addButton = SwingUtil.createButton(editorApp, "Add to Doodle Board", "toolbars/res20/load_20", new AddToBoardAction(this), true, false);
        clearButton = SwingUtil.createButton(editorApp, "Clear", "toolbars/res20/close_20", new SearchClearListener(this), false, false);

        // The five buttons sit in a one-row grid, so each gets an equal share of the toolbar
        // width.
        toolBar = new NonFloatingToolBar(SwingConstants.HORIZONTAL);
        toolBar.setLayout(new GridLayout(1, 5));
        toolBar.add(repeatSearchButton);
        toolBar.add(settingsButton);
        toolBar.add(openButton);
        toolBar.add(addButton);
        toolBar.add(clearButton);
        // The constraints derived from this one through nextRow and nextCell place each row and
        // cell of the search panel, with zero padding.
        final GridConstraints constraints;
        (constraints = new GridConstraints()).setPadding(0, 0);
        mainPanel = new JPanel(new GridBagLayout());
        mainPanel.setBorder(null);


        // search
        final JPanel searchPanel;
        (searchPanel = new JPanel(new GridBagLayout())).setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        // REMAINDER makes the toolbar span the whole first row.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weighty = 0;
        constraints.weightx = 0;
        searchPanel.add(toolBar, constraints);
        // Listening to its own resizes lets componentResized refit and repaint the preview.
        addComponentListener(this);
        // query
        stopImage = ImageFactory.toBufferedImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/materials/images/widgets/search/stop_sign.png")));
        // Its size bounds the scale that fitQuery computes.
        queryCanvas = new StructureDropPane(this, this, false, true);
        queryCanvas.addMouseListener(new QueryMouseListener(this));
        final GridConstraints queryConstraints;
        (queryConstraints = constraints.nextRow()).gridwidth = GridBagConstraints.REMAINDER;
        queryConstraints.fill = GridBagConstraints.BOTH;
        searchPanel.add(queryCanvas, queryConstraints);

        // root folder
        final JButton rootButton = new JButton("Folder");
        final GridConstraints rootButtonConstraints;
        (rootButtonConstraints = constraints.nextRow()).anchor = GridBagConstraints.LINE_END;
        rootButtonConstraints.weightx = 0;
        rootButtonConstraints.weighty = 0;
        searchPanel.add(rootButton, rootButtonConstraints);
        // The path is read from the preference now. Setting up the folder chooser is posted to the
        // event queue, so it runs after the current event.
        searchPath = Paths.get(Preferences.searchWidgetDefaultPath.value);
        EventQueue.invokeLater(new SearchRootChooserSetup(this));
        pathLabel.setFont(Preferences.font10);
        final GridConstraints pathConstraints;
        (pathConstraints = constraints.nextCell()).anchor = GridBagConstraints.LINE_START;
        pathConstraints.gridwidth = GridBagConstraints.REMAINDER;
        pathConstraints.weighty = 0;
        searchPanel.add(pathLabel, pathConstraints);
        rootButton.addActionListener(new SearchRootChooserListener(this));

        // match
        final JLabel matchLabel = new JLabel("Match:");
        final GridConstraints matchLabelConstraints;
        (matchLabelConstraints = constraints.nextRow()).anchor = GridBagConstraints.LINE_END;
        matchLabelConstraints.weightx = 0;
        matchLabelConstraints.weighty = 0;
        searchPanel.add(matchLabel, matchLabelConstraints);
        entireButton = new JRadioButton("Entire");
        substructureButton = new JRadioButton("Substructure");
        final ButtonGroup matchTypeGroup;
        (matchTypeGroup = new ButtonGroup()).add(entireButton);
        matchTypeGroup.add(substructureButton);
        final GridConstraints entireConstraints;
        (entireConstraints = constraints.nextCell()).weightx = 0;
        entireConstraints.weighty = 0;
        entireConstraints.anchor = GridBagConstraints.LINE_START;
        searchPanel.add(entireButton, entireConstraints);
        final GridConstraints substructureConstraints;
        (substructureConstraints = constraints.nextCell()).weightx = 0;
        substructureConstraints.weighty = 0;
        substructureConstraints.anchor = GridBagConstraints.LINE_START;
        searchPanel.add(substructureButton, substructureConstraints);
        // Substructure matching is the default; the two match buttons are exclusive through their
        // group.
        substructureButton.setSelected(true);

        // multiple
        final JLabel multipleLabel = new JLabel("Multiple:");
        final GridConstraints multipleLabelConstraints;
        (multipleLabelConstraints = constraints.nextRow()).anchor = GridBagConstraints.LINE_END;
        multipleLabelConstraints.weightx = 0;
        multipleLabelConstraints.weighty = 0;
        searchPanel.add(multipleLabel, multipleLabelConstraints);
        andButton = new JRadioButton("AND");
        orButton = new JRadioButton("OR");
        final ButtonGroup multipleQueryTypeGroup;
        (multipleQueryTypeGroup = new ButtonGroup()).add(andButton);
        multipleQueryTypeGroup.add(orButton);
        final GridConstraints andConstraints;
        (andConstraints = constraints.nextCell()).weightx = 0;
        andConstraints.weighty = 0;
        andConstraints.anchor = GridBagConstraints.LINE_START;
        searchPanel.add(andButton, andConstraints);
        final GridConstraints orConstraints;
        (orConstraints = constraints.nextCell()).weightx = 0;
        orConstraints.weighty = 0;
        orConstraints.anchor = GridBagConstraints.LINE_START;
        searchPanel.add(orButton, orConstraints);
        // OR is the default for the Multiple choice.
        orButton.setSelected(true);

        final GridConstraints searchPanelConstraints;
        (searchPanelConstraints = constraints.resetPosition().nextRow()).fill = GridBagConstraints.BOTH;
        mainPanel.add(searchPanel, searchPanelConstraints);

        // results
        previewCanvas = new PreviewPanel(this, this, true, false);
        previewCanvas.addMouseListener(new PreviewMouseListener(this));
        previewPanel = new JPanel(new GridBagLayout());
        final GridConstraints previewConstraints;
        (previewConstraints = constraints.nextCell()).fill = GridBagConstraints.BOTH;
        previewPanel.add(previewCanvas, previewConstraints);
        // Enter on this list picks a result set for the preview through ResultsKeyListener.
        resultsList = new StripedList();
        resultsList.addKeyListener(new ResultsKeyListener(this, resultsList));
        resultsList.addMouseListener(new ResultsMouseListener(this, resultsList));
        resultsList.setModel(resultsModel);
        listScroll = new ScrollPane(resultsList);
        listScroll.setBorder(new EmptyBorder(0, 0, 0, 0));


        // status label
        constraints.resetPosition();
        constraints.setPadding(5, 0);
        statusPanel = new JPanel(new GridBagLayout());
        statusLabel = new JLabel("<html>Seach not started</html>");
        statusLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0) );
        // Starts as three zero counts, the first green and the second blue.
        countLabel = new JLabel("<html><nobr><span color=green>0</span>/<span color=blue>0</span>/0</nobr></html>");
        countLabel.setBorder(null);
        constraints.fill = GridBagConstraints.BOTH;
        statusPanel.add(statusLabel, constraints);
        statusPanel.add(countLabel, constraints.nextRow());
        statusPanel.setBorder(null);

        // main panel
        SwingUtil.setOpaqueRecursive(mainPanel);
        final GridConstraints mainConstraints;
        (mainConstraints = constraints.nextRow()).fill = GridBagConstraints.BOTH;
        mainConstraints.weighty = 0.8F;
        // Only mainPanel is placed in the content panel; the dialog changes size by adding or
        // removing panels inside it.
        contentPanel.add(mainPanel, mainConstraints);
    }

    /**
     * Falls back to the home directory when the saved folder is missing, and writes that fallback
     * back to the preference. A label over 35 characters keeps only its last 36 after an ellipsis,
     * so a 50-character path shows as 39 characters.
     */
    public final void updatePath()
    {
        searchPath = Paths.get(Preferences.searchWidgetDefaultPath.value);
        if(!Files.exists(searchPath)) {
            searchPath = FileSystemView.getFileSystemView().getHomeDirectory().toPath();
            Preferences.searchWidgetDefaultPath.value = searchPath.toAbsolutePath().toString();
        }
        String label = searchPath.toAbsolutePath().toString();
        if(label.length() > 35) {
            label = "..." + label.substring(label.length() - 36);
        }
        pathLabel.setText(label);
    }

    /**
     * Centres the query fragments on the origin, shifted by -4 on y, then picks a scale that fits
     * them inside the canvas less twice the shadow size. A 200 x 100 canvas with shadow 5 leaves
     * 190 x 90. Bounds of 300 x 60 give min(90/60, 190/300) = 0.633, and times 0.92 that is about
     * 0.58. Bounds that already fit keep scale 1, giving 0.92. An empty query leaves queryScale
     * unchanged.
     */
    private void fitQuery()
    {
        if (queryMolecules.isEmpty())
            return;
        final Rectangle2D bounds;
        bounds = Bounds.compute(queryMolecules, null, true);
        for (DrawableMolecule m : (ArrayList<DrawableMolecule>)queryMolecules) {
            m.translate(-(float) bounds.getCenterX(), -(float) bounds.getCenterY() - 4);
            LabelManager manager = new LabelManager(m.getAtoms(), m.getBonds());
            manager.refreshLabels();
        }

        queryScale = 1;

        final int borderFactor;

        borderFactor = SwingUtil.shadowBorder.getShadowSize() << 1;

        if (bounds.getHeight() > queryCanvas.getHeight() - borderFactor || bounds.getWidth() > queryCanvas.getWidth() - borderFactor)
        {
            queryScale =
                Math.min((queryCanvas.getHeight() - borderFactor) / bounds.getHeight(), (queryCanvas.getWidth() - borderFactor) / bounds.getWidth());

        }
        queryScale *= 0.92;

    }

    /**
     * Scales the selected result molecule to fit the preview canvas the way fitQuery does, but
     * without moving the molecule. It returns early when there are no results. Otherwise selection
     * must index an existing molecule, since both indices are used unchecked.
     */
    final void fitPreview()
    {
        if (resultSets.isEmpty())
            return;
        // Bounds.compute takes a list, so the single molecule is wrapped in one.
        final ArrayList mols = new ArrayList(1);
        mols.add((DrawableMolecule)((ArrayList)resultSets.get(selection.x)).get(selection.y));
        LabelManager manager = new LabelManager(((DrawableMolecule)mols.get(0)).getAtoms(), ((DrawableMolecule)mols.get(0)).getBonds());
        manager.refreshLabels();
        final Rectangle2D bounds;
        bounds = Bounds.compute(mols, null, true);
        final int borderFactor;
        borderFactor = SwingUtil.shadowBorder.getShadowSize() << 1;
        previewScale = 1;
        // With a 190 x 90 usable area, a 100 x 50 molecule already fits, so the scale stays 1 and
        // ends as 0.92.
        if (bounds.getHeight() > previewCanvas.getHeight() - borderFactor || bounds.getWidth() > previewCanvas.getWidth() - borderFactor)
            previewScale =
                Math.min((previewCanvas.getHeight() - borderFactor) / bounds.getHeight(), (previewCanvas.getWidth() - borderFactor) / bounds.getWidth());
        previewScale *= 0.92;
    }

    public final void componentHidden(ComponentEvent componentevent)
    {
    }

    public final void componentMoved(ComponentEvent componentevent)
    {
    }

    /**
     * Any resize of the dialog recomputes previewScale for the new canvas size before repainting.
     */
    public final void componentResized(ComponentEvent componentevent)
    {
        fitPreview();
        previewCanvas.repaint();
    }

    public final void componentShown(ComponentEvent componentevent)
    {
    }

    /**
     * Does nothing unless the editor has selected atoms, so reopening without a selection keeps
     * the previous query. Otherwise a snapshot of the selection supplies fragments that replace
     * the query, and labels are refreshed over all fragment atoms and bonds together. beginResize
     * runs before fitQuery, so the fit is measured after the pack.
     */
    @Override
    public final void init()
    {
        if (!listMediator.getUndoManager().getSelectedAtoms().isEmpty())
        {
            queryMolecules.clear();
            final MoleculeSnapshot snapShot;
            (snapShot = new MoleculeSnapshot()).load(listMediator.getUndoManager().getSelectedAtoms(), listMediator.getUndoManager().getSelectedBonds(), ActionKind.DEFAULT);
            queryMolecules.addAll(snapShot.getFragments());
            final ArrayList at = new ArrayList();
            final ArrayList eb = new ArrayList();
            for (DrawableMolecule mol : (ArrayList<DrawableMolecule>)queryMolecules) {
                at.addAll(mol.getAtoms());
                eb.addAll(mol.getBonds());
            }
            LabelManager manager = new LabelManager(at, eb);
            manager.refreshLabels();
            beginResize();
            fitQuery();
            queryCanvas.repaint();
        }
    }

    @Override
    public final void beginResize()
    {

        // A component count of 1 means only the search panel is shown. So this expands only once,
        // and repeated calls do nothing until endResize removes the panels again.
        if (mainPanel.getComponentCount() == 1)
        {
            final GridConstraints constraints;
            (constraints = new GridConstraints()).setPadding(0, 0);
            // Preview, list and status are added in that order. Preview and list share spare
            // height equally at weight 0.1, and the status row takes none.
            final GridConstraints previewConstraints;
            (previewConstraints = constraints.nextRow().nextRow()).fill = GridBagConstraints.BOTH;
            previewConstraints.weighty = 0.1F;
            mainPanel.add(previewPanel, previewConstraints);
            final GridConstraints listConstraints;
            (listConstraints = constraints.nextRow()).fill = GridBagConstraints.BOTH;
            listConstraints.weighty = 0.1F;
            mainPanel.add(listScroll, listConstraints);
            final GridConstraints statusConstraints;
            (statusConstraints = constraints.nextRow()).fill = GridBagConstraints.BOTH;
            statusConstraints.weighty = 0.0F;
            mainPanel.add(statusPanel, statusConstraints);
            // The preferred size is raised to 300 x 600 and the dialog is packed so the added rows
            // get room.
            contentPanel.setPreferredSize(new Dimension(300, 600));
            clearButton.setEnabled(true);
            parent.pack();
            super.beginResize();
        }
    }

    /**
     * Returns the widget to its empty, collapsed state. The lists and the query are emptied, and
     * selection goes back to (0, 0) so later lookups start at the first entry. The three result
     * panels are removed, leaving one component in mainPanel so beginResize can expand it again.
     */
    @Override
    public final void endResize()
    {
        ready = false;
        resultsModel.clear();
        queryMolecules.clear();
        resultSets.clear();
        selection.setLocation(0, 0);
        previewCanvas.repaint();
        mainPanel.remove(listScroll);
        mainPanel.remove(previewPanel);
        mainPanel.remove(statusPanel);
        addButton.setEnabled(false);
        openButton.setSelected(false);
        clearButton.setSelected(false);
        super.endResize();

    }

    /**
     * Recolours the copy() of the selected result with the preference atom-text and bond colours
     * and adds it to the editor as an undoable action. The action is applied, then pushed to the
     * undo history, then the document is marked changed and updated. Nothing happens when there
     * are no results.
     */
    public final void addSelectedToBoard()
    {
        if (!resultSets.isEmpty())
        {
            final ArrayList mols = new ArrayList(1);
            final DrawableMolecule selected2d;
            selected2d = ((DrawableMolecule)((ArrayList)resultSets.get(selection.x)).get(selection.y)).copy();
            for (DrawableAtom a : (ArrayList<DrawableAtom>)selected2d.getAtoms())
                a.setTextColor(Preferences.colorAtomText.value);
            for (DrawableBond b : (ArrayList<DrawableBond>)selected2d.getBonds())
                b.setColor(Preferences.colorBond.value);
            mols.add(selected2d);
            final AddMoleculesAction add = new AddMoleculesAction(listMediator, mols);
            add.apply();
            listMediator.getUndoRedoController().pushState(add, true);
            listMediator.markChanged();
            listMediator.onUpdate();
        }
    }

    public final DraggablePanel getQueryCanvas()
    {
        return queryCanvas;
    }


    @Override
    public final void refresh() {

    }

    /**
     * These accessors return the live fields, so changes made through them act on the widget's own
     * state.
     */
    protected final DefaultListModel getResultsModel()
    {
        return resultsModel;
    }

    protected final ArrayList getQueryMolecules()
    {
        return queryMolecules;
    }

    protected final ArrayList getResultSets()
    {
        return resultSets;
    }

    protected final Point getSelection()
    {
        return selection;
    }

    protected final Path getPath()
    {
        return searchPath;
    }

    protected final JLabel getCountLabel()
    {
        return countLabel;
    }

    protected final JLabel getStatusLabel()
    {
        return statusLabel;
    }

    protected final JRadioButton getOrButton()
    {
        return orButton;
    }

    protected final JRadioButton getEntireButton()
    {
        return entireButton;
    }

    protected final JRadioButton getAndButton()
    {
        return andButton;
    }

    protected final BaseMenuButton getOpenButton()
    {
        return openButton;
    }

    protected final BaseMenuButton getAddButton()
    {
        return addButton;
    }

    protected final JList getResultsList() {
        return resultsList;
    }

    protected final SearchMonitor getSearchTask() {
        return searchTask;
    }

    protected final void setZoom(double value)
    {
        zoom = value;
    }

    /**
     * Offers the selected result molecule's atoms and bonds for transfer. resultSets must hold the
     * entry at selection before this is called.
     */
    @Override
    public final DrawingTransferable getTransferable() {
        DrawableMolecule selected = (DrawableMolecule)((ArrayList)resultSets.get(selection.x)).get(selection.y);
        return new DrawingTransferable(listMediator, selected.getAtoms(), selected.getBonds(), null);

    }

}
