/*
 * A search dialog that queries a chosen data source for compounds, lists them a page of 20 at a
 * time and draws the chosen compound's structures. The search button, Enter in the field and the
 * paging buttons start a SearchWorker, which calls runSearch off the event thread. runSearch
 * stores the page in searchResults and posts runnables that fill the list, load the first compound
 * and expand the window through beginResize. currentResults holds the loaded compound's details
 * and is read by the canvas and by the doodle, hydrogen and associated-data listeners. endResize,
 * run by Clear, empties that state and shrinks the window again.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXBusyLabel;

/**
 * Listens to its own component events so that a resize refits the structures to the canvas.
 */
public final class MolGrabberWindow extends AbstractDialog implements ComponentListener
{
  private final AbstractDialog window = this;
  private final BaseToolButton hydrogenToggle;
  private final BaseMenuButton searchButton;
  final BaseMenuButton addToDoodleButton;
  private final BaseMenuButton clearButton;
  private final BaseMenuButton associatedDataButton;
  private final JTextField searchField;
  final JComboBox searchTypeCombo;
  final JComboBox sourceCombo;
  final JList resultList;
  private final ScrollPane resultScroll;
  private final JPanel mainPanel;
  private final JPanel moleculePanel;
  private final JPanel pagingPanel;
  private final NonFloatingToolBar toolBar;
  final JLabel pageLabel;
  final JXBusyLabel busyLabel;
  final JButton prevButton;
  final JButton nextButton;
  /**
   * Zoom applied by MoleculeCanvas; fitMoleculesToView sets it so the structures fit the panel
   * with a margin, and it never exceeds 0.92.
   */
  double scale;
  /**
   * Current page of compounds, which also carries the query text and type that paging repeats;
   * null before any search, after Clear and after a search with no results.
   */
  PagedResults searchResults;
  /**
   * Details of the compound on display; null means nothing is loaded, and the canvas, doodle,
   * hydrogen and associated-data code all check for it.
   */
  CompoundDetails currentResults;
  /**
   * Backdrop painted beneath the structures; loadMolecule builds it only when buttonMediator is
   * set.
   */
  OverlayRenderer overlay;

  public MolGrabberWindow(final AppLifecycle lifecycle)
  {
    super(lifecycle, 300, 100, "Molgrabber", "molgrabber");
    // Registering itself makes componentResized refit the structures whenever the window changes
    // size.
    addComponentListener(this);
    final MolGrabberWindow window = this;
    JList list;
    (list = new StripedList()).addKeyListener(new ResultKeyListener(window, list));
    list.addMouseListener(new ResultMouseListener(window, list));
    final MolGrabberWindow owner = window;
    final DefaultListModel model = new DefaultListModel();
    if (owner.searchResults != null)
    {
      final java.util.Iterator iterator = owner.searchResults.iterator();
      while (iterator.hasNext())
      {
        final Compound compound = (Compound) iterator.next();
        model.addElement(compound);
      }
    }
    list.setModel(model);
    this.resultList = list;
    this.mainPanel = new JPanel(new GridBagLayout());
    this.mainPanel.setBorder(null);
    final GridConstraints gbc;
    (gbc = new GridConstraints()).setPadding(0, 0);
    // Each button gets a label, an icon path and a listener that calls back into this window.
    this.addToDoodleButton = SwingUtil.createButton(lifecycle, "Add to Doodle Board", "toolbars/res20/load_20", new AddToDoodleListener(this), false, false);
    this.searchButton = SwingUtil.createButton(lifecycle, "Search", "toolbars/res20/search_20", new SearchButtonListener(this), false, false);
    this.searchButton.setActionEnabled(false);
    this.hydrogenToggle = SwingUtil.createRadioButton(lifecycle, "Show/Hide Hydrogens", "toolbars/res20/addH_20", new ShowHydrogensListener(this), false, false, null);
    this.hydrogenToggle.setActionEnabled(false);
    this.clearButton = SwingUtil.createButton(lifecycle, "Clear", "toolbars/res20/close_20", new ClearButtonListener(this), false, false);
    this.associatedDataButton = SwingUtil.createButton(lifecycle, "Show Associated Data", "toolbars/res20/data_20", new AssociatedDataListener(this, lifecycle), false, false);
    this.toolBar = new NonFloatingToolBar(0);
    this.toolBar.setLayout(new GridLayout(1, 5));
    this.toolBar.add(this.searchButton);
    this.toolBar.add(this.addToDoodleButton);
    this.toolBar.add(this.hydrogenToggle);
    this.toolBar.add(this.associatedDataButton);
    this.toolBar.add(this.clearButton);
    final DataSource[] sources = new DataSource[3];
    (sources)[0] = new ChemExperSource();
    (sources)[1] = new ChemSpiderSource();
    (sources)[2] = new PubChemSource();
    this.sourceCombo = new JComboBox(sources);
    final DataSource[] sources1;
    int i = 0;
    // Preselects the source whose name matches the stored preference; with no match the combo
    // keeps its first item.
    for (int n = (sources1 = sources).length; i < n; i++)
    {
      DataSource source;
      if ((source = sources1[i]).getName().equals(Preferences.widgetMolgrabberDatabaseChoice.value))
      {
        this.sourceCombo.setSelectedItem(source);
        break;
      }
    }
    // Attached only after the preselection, so picking the remembered source does not run
    // SourceChangedListener during construction.
    this.sourceCombo.addActionListener(new SourceChangedListener(this));
    this.searchField = new SearchField(this);
    // Search types come from the selected source as pairs, and runSearch sends the first value of
    // the chosen pair.
    this.searchTypeCombo = new JComboBox(((DataSource) this.sourceCombo.getSelectedItem()).getSearchFields());
    this.searchTypeCombo.setSelectedIndex(0);
    // The prototype string fixes the combo's width instead of its widest item, with a longer
    // sample on Windows.
    this.searchTypeCombo.setPrototypeDisplayValue(Environment.isWindows ? "XXXXXXXXXXXXX" : "XXXXXXX");
    final JLabel searchLabel = new JLabel("Search:");
    final JLabel sourceLabel = new JLabel("Source:");
    if (Environment.isLinux)
    {
      searchLabel.setFont(Preferences.font10);
      sourceLabel.setFont(Preferences.font10);
    }
    // Search panel: the label and text field on the first row, then the source label, source combo
    // and search-type combo on the second.
    final JPanel searchPanel = new JPanel(new GridBagLayout());
    final GridConstraints gbc1;
    (gbc1 = new GridConstraints()).setPadding(0, 0);
    searchPanel.setBackground(new Color(240, 240, 240));
    final GridConstraints gbc2 = gbc1;
    gbc1.anchor = 22;
    gbc2.weightx = 0;
    searchPanel.add(searchLabel, gbc1);
    final JTextField searchField = this.searchField;
    final GridConstraints gbc3;
    (gbc3 = gbc1.nextCell()).gridwidth = 0;
    gbc3.fill = 1;
    gbc3.anchor = 21;
    searchPanel.add(searchField, gbc3);
    final GridConstraints gbc4;
    (gbc4 = gbc1.nextRow()).anchor = 22;
    gbc4.weightx = 0;
    searchPanel.add(sourceLabel, gbc1);
    final JComboBox sourceCombo = this.sourceCombo;
    final GridConstraints gbc5;
    (gbc5 = gbc1.nextCell()).anchor = 21;
    searchPanel.add(sourceCombo, gbc5);
    final JComboBox searchTypeCombo = this.searchTypeCombo;
    final GridConstraints gbc6;
    (gbc6 = gbc1.nextCell()).anchor = 21;
    gbc6.fill = 2;
    searchPanel.add(searchTypeCombo, gbc6);
    // Spins while a search or result load runs; ResultKeyListener checks it to ignore Enter in the
    // meantime.
    this.busyLabel = new JXBusyLabel();
    gbc1.resetPosition();
    final JPanel topPanel;
    (topPanel = new JPanel(new GridBagLayout())).setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
    topPanel.setBackground(new Color(240, 240, 240));
    final NonFloatingToolBar toolBar = this.toolBar;
    final GridConstraints gbc8 = gbc1;
    gbc1.gridwidth = 0;
    gbc8.weighty = 0;
    topPanel.add(toolBar, gbc8);
    final GridConstraints gbc9;
    (gbc9 = gbc1.nextRow()).weighty = 0;
    gbc9.fill = 2;
    topPanel.add(searchPanel, gbc9);
    final JXBusyLabel busy = this.busyLabel;
    final GridConstraints gbc10;
    (gbc10 = gbc1.nextCell()).weighty = 0;
    gbc10.weightx = 0;
    topPanel.add(busy, gbc10);
    final JPanel mainPanel = this.mainPanel;
    final GridConstraints gbc11 = gbc;
    gbc.fill = 1;
    gbc11.weighty = 0;
    // At first the main panel holds only the top panel; beginResize adds the rest once results
    // arrive.
    mainPanel.add(topPanel, gbc11);
    this.resultScroll = new ScrollPane(this.resultList);
    this.resultScroll.setBorder(new EmptyBorder(0, 0, 0, 0));
    this.resultScroll.setPreferredSize(new Dimension(this.width, 100));
    this.moleculePanel = new JPanel(new GridBagLayout());
    // The canvas reads currentResults, scale and overlay from this window each time it paints.
    this.panel = new MoleculeCanvas(this, this, true, false);
    final JPanel moleculePanel = this.moleculePanel;
    final DraggablePanel canvas = this.panel;
    final GridConstraints gbc12;
    (gbc12 = gbc.resetPosition()).fill = 1;
    moleculePanel.add(canvas, gbc12);
    // Paging row: the page label on the left, an empty filler label, then the previous and next
    // buttons.
    this.pagingPanel = new JPanel(new GridBagLayout());
    gbc.resetPosition();
    this.pageLabel = new JLabel();
    this.pageLabel.setPreferredSize(new Dimension(this.width / 2, 20));
    this.pageLabel.setBorder(null);
    final JPanel buttonPanel = new JPanel();
    this.prevButton = new ImageButton(this, "/materials/images/widgets/molgrabber/prevSmall.png");
    this.prevButton.addActionListener(new PrevPageListener(this));
    this.prevButton.setPreferredSize(new Dimension(15, 15));
    this.nextButton = new ImageButton(this, "/materials/images/widgets/molgrabber/nextSmall.png");
    this.nextButton.addActionListener(new NextSearchPageListener(this));
    this.nextButton.setPreferredSize(new Dimension(15, 15));
    buttonPanel.setPreferredSize(new Dimension(50, 20));
    buttonPanel.add(this.prevButton);
    buttonPanel.add(this.nextButton);
    final JPanel pagingPanel = this.pagingPanel;
    final JLabel pageLabel = this.pageLabel;
    final GridConstraints gbc14 = gbc;
    gbc.anchor = 21;
    gbc14.weightx = 0;
    pagingPanel.add(pageLabel, gbc14);
    final JPanel pagingPanel2 = this.pagingPanel;
    final JLabel blankLabel = new JLabel();
    final GridConstraints gbc15;
    (gbc15 = gbc.nextCell()).fill = 1;
    gbc15.weighty = 0;
    pagingPanel2.add(blankLabel, gbc15);
    final JPanel pagingPanel3 = this.pagingPanel;
    final GridConstraints gbc16;
    (gbc16 = gbc.nextCell()).anchor = 22;
    gbc16.weightx = 0;
    pagingPanel3.add(buttonPanel, gbc16);
    this.pagingPanel.setBorder(null);
    gbc.resetPosition();
    SwingUtil.setOpaqueRecursive(this.mainPanel);
    this.addToContent(this.mainPanel);
  }

  /**
   * Scales and centres the loaded structures. The scale is 1 when the bounds fit the panel less
   * twice the shadow size, otherwise the smaller of the height and width ratios, then cut to 92
   * percent as a margin. Example: a 300 by 200 panel with shadow 5 reserves 10; bounds of 580 by
   * 95 give width ratio 290/580 = 0.5 against 190/95 = 2, so the scale is 0.46. Every structure
   * then moves by half the panel size in unscaled units minus the bounds centre, so once the
   * canvas scales, the centre lands mid-panel.
   */
  private void fitMoleculesToView()
  {
    // With no structures the scale and positions are left as they were.
    if (currentResults == null || currentResults.getStructures().isEmpty())
      return;
    final Rectangle2D bounds = Bounds.compute(currentResults.getStructures(), null, true);
    final int shadowSize = SwingUtil.shadowBorder.getShadowSize() << 1;
    scale = 1;
    if (bounds.getHeight() > panel.getHeight() - shadowSize || bounds.getWidth() > panel.getWidth() - shadowSize)
      scale = Math.min((panel.getHeight() - shadowSize) / bounds.getHeight(), (panel.getWidth() - shadowSize) / bounds.getWidth());
    scale *= 0.92;
    final float halfWidth = (float) (panel.getWidth() / scale / 2);
    final float halfHeight = (float) (panel.getHeight() / scale / 2);
    final float offsetX = halfWidth - (float) bounds.getCenterX();
    final float offsetY = halfHeight - (float) bounds.getCenterY();
    final java.util.Iterator iterator = currentResults.getStructures().iterator();
    while (iterator.hasNext())
    {
      final DrawableMolecule molecule;
      (molecule = (DrawableMolecule) iterator.next()).translate(offsetX, offsetY);
      molecule.update();
      new LabelManager(molecule.getAtoms(), molecule.getBonds()).getLabelLayouter().layoutLabels();
    }
  }

  @Override
  public final void componentHidden(final ComponentEvent event)
  {
  }

  @Override
  public final void componentMoved(final ComponentEvent event)
  {
  }

  @Override
  public final void componentResized(final ComponentEvent event)
  {
    // Every resize recentres and rescales the structures for the new canvas size before
    // repainting.
    this.fitMoleculesToView();
    this.panel.repaint();
  }

  @Override
  public final void componentShown(final ComponentEvent event)
  {
  }

  @Override
  public final void init()
  {
  }

  /**
   * Expands the window for results: adds the molecule view, result list and paging row below the
   * top panel, sets the content to 300 by 380 and packs. The isResizing check keeps a later result
   * page from adding the same panels a second time.
   */
  @Override
  public final void beginResize()
  {
    if (!isResizing())
    {
      final GridConstraints gbc;
      final GridConstraints gbc1;
      (gbc1 = (gbc = new GridConstraints()).nextRow()).fill = 1;
      gbc1.weighty = 0;
      gbc1.weighty = 0.6f;
      this.mainPanel.add(this.moleculePanel, gbc);
      final GridConstraints gbc2;
      (gbc2 = gbc.nextRow()).fill = 1;
      gbc2.weighty = 0;
      gbc2.weighty = 0.4f;
      this.mainPanel.add(this.resultScroll, gbc);
      final GridConstraints gbc3;
      (gbc3 = gbc.nextRow()).fill = 2;
      gbc3.weighty = 0;
      gbc3.weighty = 0;
      this.mainPanel.add(this.pagingPanel, gbc);
      this.contentPanel.setPreferredSize(new Dimension(300, 380));
      this.window.pack();
      super.beginResize();
    }
  }

  /**
   * Drops the loaded compound and page, disables the paging, doodle and associated-data buttons,
   * and empties the list, field and search type. It then removes the three lower panels so only
   * the search bar remains before the dialog's own end step.
   */
  @Override
  public final void endResize()
  {
    this.currentResults = null;
    this.searchResults = null;
    this.prevButton.setEnabled(false);
    this.nextButton.setEnabled(false);
    this.addToDoodleButton.setEnabled(false);
    this.associatedDataButton.setEnabled(false);
    final DefaultListModel model = new DefaultListModel();
    this.resultList.setModel(model);
    this.searchField.setText("");
    this.searchTypeCombo.setSelectedIndex(0);
    this.panel.repaint();
    this.mainPanel.remove(this.resultScroll);
    this.mainPanel.remove(this.pagingPanel);
    this.mainPanel.remove(this.moleculePanel);
    this.clearButton.setSelected(false);
    super.endResize();
  }

  /**
   * Fetches a compound's full details from the selected source, prepares hydrogens, fits the
   * structures and queues a repaint; a failing fetch shows an error dialog and leaves
   * currentResults as it was.
   */
  final void loadMolecule(final Compound compound)
  {
    try
    {
      this.currentResults = ((DataSource) this.sourceCombo.getSelectedItem()).fetchDetails(compound);
      // With buttonMediator set, a disabled white overlay is created, and atoms whose symbol is
      // hydrogen have their hydrogen count set to 0.
      if (this.buttonMediator != null)
      {
        this.overlay = new OverlayRenderer();
        this.overlay.setEnabled(false);
        this.overlay.setColor(Color.WHITE);
        final java.util.Iterator iterator = this.currentResults.getStructures().iterator();
        while (iterator.hasNext())
        {
          final DrawableMolecule molecule = (DrawableMolecule) iterator.next();
          for (final Atom3 atom : (ArrayList<Atom3>) molecule.getAtoms())
          {
            if (atom.getSymbol().equals(Element3.HYDROGEN.getSymbol()))
              atom.setHydrogens(0);
          }
        }
      }
      // With the toggle off, hydrogens are collapsed on each structure, and the overlay then
      // receives the same atom and bond objects, not copies.
      if (!this.hydrogenToggle.isSelected())
        for (final DrawableMolecule molecule : (ArrayList<DrawableMolecule>) this.currentResults.getStructures())
        {
          new HydrogenPlacer(molecule).collapseHydrogens();
          if (this.overlay != null)
          {
            this.overlay.getAtoms().addAll(molecule.getAtoms());
            this.overlay.getBonds().addAll(molecule.getBonds());
          }
        }
      this.fitMoleculesToView();
      // The repaint goes through EventQueue so it runs on the event thread whichever thread called
      // this method.
      EventQueue.invokeLater(new RepaintRunnable(this));
    }
    catch (final OnlineServiceErrorDialog sourceError)
    {
      final MessageDialog dialog;
      (dialog = new MessageDialog(MessageType.ERROR, sourceError, this.app.getGui().getFrame(), null)).initialize();
    }
    catch (final FormatException formatError)
    {
      final MessageDialog dialog;
      (dialog = new MessageDialog(MessageType.ERROR, formatError, this.app.getGui().getFrame(), null)).initialize();
    }
    catch (final DataFormatException dataFormatError)
    {
      final MessageDialog dialog;
      (dialog = new MessageDialog(MessageType.ERROR, dataFormatError, this.app.getGui().getFrame(), null)).initialize();
    }
    catch (final IOException ioError)
    {
      // An IOException is wrapped in UnknownErrorDialog before display; the other three exceptions
      // are shown directly.
      final MessageDialog dialog;
      (dialog = new MessageDialog(MessageType.ERROR, new UnknownErrorDialog(ioError), this.app.getGui().getFrame(), null)).initialize();
    }
  }

  /**
   * Imports every loaded structure into the paste target as an add-to-doodle action, preferring
   * listMediator over buttonMediator; nothing happens without loaded structures or with neither
   * mediator set.
   */
  public final void addToDoodleBoard()
  {
    if (this.currentResults != null && !this.currentResults.getStructures().isEmpty())
      if (this.listMediator != null)
        this.listMediator.getPasteTarget().importStructures(this.currentResults.getStructures(), ActionKind.ADD_TO_DOODLE);
      else if (this.buttonMediator != null)
      {
        final Project project = this.buttonMediator;
        project.getPasteTarget().importStructures(this.currentResults.getStructures(), ActionKind.ADD_TO_DOODLE);
      }
  }

  /**
   * Starts a new search from the field on a SearchWorker, whose done step turns the busy label off
   * again.
   */
  protected final void startSearch()
  {
    this.busyLabel.setBusy(true);
    new SearchWorker(this, this.busyLabel).execute();
  }

  /**
   * true moves to the next page and false to the previous one; both repeat the query stored in
   * searchResults, which must already be set.
   */
  protected final void runPagedSearch(final boolean next)
  {
    this.busyLabel.setBusy(true);
    new SearchWorker(this, next, this.busyLabel).execute();
  }

  /**
   * Called from SearchWorker off the event thread. Paging repeats the stored query; otherwise the
   * field text and the chosen search-type pair's first value are used. A non-empty query fetches
   * 20 results at the computed offset, and the list is replaced only through runnables posted to
   * the event queue.
   */
  protected final void runSearch(final boolean previous, final boolean next)
  {
    try
    {
      final String searchText = previous || next ? this.searchResults.getSearchText() : this.searchField.getText();
      final String searchType = previous || next ? this.searchResults.getSearchType() : (String) ((Pair) this.searchTypeCombo.getSelectedItem()).getFirst();
      boolean results = false;
      if (searchText.length() > 0)
      {
        results = true;
        int offset = 0;
        // Offsets for a page size of 20: with start 20 and end 40 shown, next asks from 40 and
        // previous from 0.
        if (next)
          offset = this.searchResults.getEnd();
        else if (previous)
          offset = this.searchResults.getStart() - 20;
        this.searchResults = ((DataSource) this.sourceCombo.getSelectedItem()).search(searchText, searchType, offset, 20);
        // Storing the query on the new page lets later paging repeat it even after the field text
        // has changed.
        this.searchResults.setSearchText(searchText);
        this.searchResults.setSearchType(searchType);
        if (!this.searchResults.isEmpty())
          EventQueue.invokeLater(new PageLabelUpdater(this));
        else
          results = false;
      }
      if (results)
      {
        final DefaultListModel model = new DefaultListModel();
        final java.util.Iterator iterator = this.searchResults.iterator();
        while (iterator.hasNext())
        {
          final Compound compound = (Compound) iterator.next();
          model.addElement(compound);
        }
        EventQueue.invokeLater(new ShowResultsRunnable(this, model));
      }
      else
      {
        // An empty query or an empty page lands here: all loaded state is dropped and the list
        // gets two fixed no-results messages.
        this.searchResults = null;
        this.currentResults = null;
        this.prevButton.setEnabled(false);
        this.nextButton.setEnabled(false);
        this.panel.repaint();
        this.addToDoodleButton.setEnabled(false);
        final DefaultListModel model = new DefaultListModel();
        model.addElement("<html><body><font color=\"#C10000\"><b>Sorry but there were no results.</b></body></html>");
        model.addElement("<html><body><font color=\"#C10000\"><i>Refer to the user guide for tips.</i></body></html>");
        EventQueue.invokeLater(new ShowNoResultsRunnable(this, model));
      }
    }
    catch (final OnlineServiceErrorDialog sourceError)
    {
      // A service error keeps its own message; any other exception gets the generic database error
      // dialog and a stack trace.
      EventQueue.invokeLater(new ShowErrorRunnable(this, sourceError));
    }
    catch (final Exception e)
    {
      EventQueue.invokeLater(new ShowDatabaseErrorRunnable(this));
      e.printStackTrace();
    }
  }

  /**
   * Reselects the source named by the stored preference, which fires the source combo's action
   * listener; with no match the selection stays.
   */
  @Override
  public final void refresh()
  {
    for (int i = 0; i < this.sourceCombo.getItemCount(); ++i)
      if (((DataSource) this.sourceCombo.getItemAt(i)).getName().equals(Preferences.widgetMolgrabberDatabaseChoice.value))
      {
        this.sourceCombo.setSelectedIndex(i);
        return;
      }
  }

  /**
   * Merges the atoms and bonds of all loaded structures into single lists for one transfer tied to
   * listMediator; expects a compound to be loaded.
   */
  @Override
  public final DrawingTransferable getTransferable()
  {
    final ArrayList atoms = new ArrayList();
    final ArrayList bonds = new ArrayList();
    final java.util.Iterator iterator = this.currentResults.getStructures().iterator();
    while (iterator.hasNext())
    {
      final DrawableMolecule molecule;
      atoms.addAll((molecule = (DrawableMolecule) iterator.next()).getAtoms());
      bonds.addAll(molecule.getBonds());
    }
    return new DrawingTransferable(this.listMediator, atoms, bonds, null);
  }
}
