package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;

import gui.twod.CanvasPanel;

/**
 * Manages the application's widgets.
 */
public final class ToolBarManager extends WidgetTray {

   //*********************************************************
   // Instance variables
   //*********************************************************

   private final EditorApp app;

   // Widgets
   private ContainerBar containerBar;
   private SecondaryContainerBar containerBarTwo;
   private MainBar mainBar;
   private DrawBar drawBar;
   private ViewBar viewBar;
   private PaletteBar formatBarTwo;
   private AtomBar atomBar;
   private StatusBar statusBar;
   private PropertyBar propertyBar;
   private StyleBar styleBar;
   private TextBar textBar;
   private FormatBar formatBar;
   private PaletteBar symbolBar;
   private ToolPanel toolPanel;
   private RingBar ringBar;
   private QueryBar queryBar;
   private OptionBar optionBar;
   private BondBar bondBar;
   private FragmentBar fragmentBar;
   private TemplateBar templateBar;
   private SearchBar searchBar;
   private MasterTextStylePanel labelFormatBar;
   private ExtendedToolPanel atomQueryBar;
   private BasicToolPanel bondQueryBar;
   /**
    * atomFormatBar is also the content of the text area dialog and is used to position that dialog
    * in ObjectEditor.
    */
   private TextStylePanel atomFormatBar, bondFormatBar;

   /**
    * Null until buildPageLabel runs. updatePageLabel returns early while it is null.
    */
   private JLabel pageLabel;

   // Dialog boxes
   private JDialog atomLabelDialog;
   private JDialog textAreaDialog;
   private JDialog atomQueryDialog;
   private JDialog bondQueryDialog;

   //*********************************************************
   // Constructor
   //*********************************************************

   /**
    * Creates a new widget manager.
    *
    * @param app The application.
    */
   public ToolBarManager(EditorApp app) {
      super(app);
      this.app = app;
   }

   //*********************************************************
   // Core functions
   //*********************************************************

   /**
    * Builds the toolbars.
    */
   public final void buildToolBars() {
      AppLauncher.instance.getSplash().setStatus("Building Tool Bars", false);
      mainBar = new MainBar(app);
      pasteButton = mainBar.getPasteButton();
      undoButton = mainBar.getUndoButton();
      redoButton = mainBar.getRedoButton();
      viewBar = new ViewBar(app);
      // Built before the window's own arrow bar (formatBarTwo) and out of the shortcut list: the
      // window does not show this bar, so the arrow keys stay with the bar it shows.
      symbolBar = new PaletteBar(app);
      // The flag is raised while the bars below are built and lowered again once they exist.
      ShortcutEditor.modified = true;
      drawBar = new DrawBar(app);

      AppLauncher.instance.getSplash().setStatus("Building Tool Bars", false);
      // formatBarTwo, fragmentBar, templateBar and searchBar share the inherited buttonGroup.
      formatBarTwo = new PaletteBar(app, buttonGroup);
      atomBar = new AtomBar(app);
      // Takes atomBar, so atomBar must be built first.
      statusBar = new StatusBar(app, atomBar);
      propertyBar = new PropertyBar(app);
      styleBar = new StyleBar(app);
      textBar = new TextBar(app);
      formatBar = new FormatBar(app);
      toolPanel = new ToolPanel(app);
      ringBar = new RingBar(app);
      queryBar = new QueryBar(app);
      optionBar = new OptionBar(app);
      bondBar = new BondBar(app);
      fragmentBar = new FragmentBar(app, buttonGroup);
      templateBar = new TemplateBar(app, buttonGroup);
      searchBar = new SearchBar(app, buttonGroup);
      ShortcutEditor.modified = false;

      bondFormatBar = new TextStylePanel(app, false, true);
      atomFormatBar = new TextStylePanel(app, true, false);
      labelFormatBar = new MasterTextStylePanel(app, true, false);
      atomQueryBar = new ExtendedToolPanel(app);
      bondQueryBar = new BasicToolPanel(app);
      // Each dialog wraps a bar created above, so the bars must exist before their dialogs.
      textAreaDialog =
       createDialog(atomFormatBar, "Text Area Formatting");
      atomLabelDialog =
       createDialog(labelFormatBar, "Atom Label Formatting");
      atomQueryDialog =
       createDialog(atomQueryBar, "Atom Query");
      bondQueryDialog =
       createDialog(bondQueryBar, "Bond Query");
      AppLauncher.instance.getSplash().setStatus("Building Tool Bar Containers", false);
      // Built last. buildPageLabel and the layout accessors rely on it, so buildToolBars must run
      // before them.
      containerBar = new ContainerBar(app);
      containerBarTwo = new SecondaryContainerBar(app);
   }

   /**
    * Creates a dialog box.
    *
    * @param panel The panel to place.
    * @param title The dialog title.
    * @return The dialog.
    */
   private JDialog createDialog(NonFloatingToolBar panel, String title) {
      JDialog dialog = new JDialog(app.getWindows().getFrame(), title);
      dialog.setUndecorated(true);
      dialog.setContentPane(panel);
      // A non-focusable window keeps keyboard focus in the editor while the dialog is shown.
      dialog.setFocusableWindowState(false);
      // Sizes the undecorated dialog to its panel.
      dialog.pack();
      return dialog;
   }

   /**
    * Displays the "Page of" message in the layout toolbar.
    */
   public final void buildPageLabel() {
      GridConstraints c = new GridConstraints(0);
      // The empty filler label carries all the weight and the page label none.
      GridConstraints filler = c.nextRow().nextRow().nextCell();
      filler.weightx = 1.0F;
      containerBar.add(new JLabel(), filler);
      pageLabel = new JLabel();
      GridConstraints last = c.nextCell();
      last.weightx = 0.0F;
      containerBar.add(pageLabel, last);
      updatePageLabel();
   }

   /**
    * Updates the page label message.
    */
   public final void updatePageLabel() {
      if (pageLabel == null) return;
      // A single-page layout shows an empty label. It is only cleared if it is not already blank.
      if (Preferences.pageColumnCount.value == 1 &&
       Preferences.pageRowCount.value == 1) {
         if (pageLabel.getText().length() != 0) pageLabel.setText("");
         return;
      }
      CanvasPanel canvas = app.getWindows().getDocumentPanel().getMostVisiblePage();
      // Pages are shown starting from 1. The canvas row and column are added to 1. Without a
      // canvas, page 1 is shown.
      int p = 1, q = 1;
      if (canvas != null) {
         p += canvas.getRow();
         q += canvas.getColumn();
      }
      // A single row shows only the column, e.g. "Page 3 of 4". A single column shows only the
      // row. Otherwise both are shown, e.g. "Page (2,3) of (3,4)". The two trailing spaces pad the
      // label.
      if (Preferences.pageRowCount.value == 1)
         pageLabel.setText("Page " + q + " of " +
         Preferences.pageColumnCount.value + "  ");
      else if (Preferences.pageColumnCount.value == 1)
         pageLabel.setText("Page " + p + " of " +
          Preferences.pageRowCount.value + "  ");
      else pageLabel.setText("Page (" + p + "," + q + ") of (" +
       Preferences.pageRowCount.value + "," + Preferences.pageColumnCount.value + ")  ");
   }

   //*********************************************************
   // Implemented abstract parent methods
   //*********************************************************

   /**
    * Returns the global button group.
    *
    * @return The button group.
    */
   @Override
   public final ButtonGroup getButtonGroup() {
      return buttonGroup;
   }

   //*********************************************************
   // Bar getter functions
   //*********************************************************

   /**
    * Returns the utility bar.
    *
    * @return The utility bar.
    */

   public final ContainerBar getContainerBar() {
      return containerBar;
   }

   /**
    * Returns the second utility bar.
    *
    * @return The utility bar.
    */
   public final SecondaryContainerBar getContainerBarTwo() {
      return containerBarTwo;
   }

   /**
    * Returns the main bar.
    *
    * @return The main bar.
    */
   public final MainBar getMainBar() {
      return mainBar;
   }

   /**
    * Returns the draw bar.
    *
    * @return The draw bar.
    */
   public final DrawBar getDrawBar() {
      return drawBar;
   }

   /**
    * Returns the view bar.
    *
    * @return The view bar.
    */
   public final ViewBar getViewBar() {
      return viewBar;
   }

   /**
    * Returns the context-sensitive bar.
    *
    * @return The context bar.
    */
   public final AtomBar getAtomBar() {
      return atomBar;
   }

   /**
    * Returns the property bar.
    *
    * @return The property bar.
    */
   public final PropertyBar getPropertyBar() {
      return propertyBar;
   }

   /**
    * Returns the text bar.
    *
    * @return The text bar.
    */
   public final StyleBar getStyleBar() {
      return styleBar;
   }

   /**
    * Returns the text bar.
    *
    * @return The text bar.
    */
   public final TextBar getTextBar() {
      return textBar;
   }

   /**
    * Returns the format bar.
    *
    * @return The format bar.
    */
   public final FormatBar getFormatBar() {
      return formatBar;
   }

   /**
    * Returns the symbol bar.
    *
    * @return The symbol bar.
    */
   public final PaletteBar getSymbolBar() {
      return symbolBar;
   }

   /**
    * Returns the tool bar.
    *
    * @return The tool bar.
    */
   public final ToolPanel getToolPanel() {
      return toolPanel;
   }

   /**
    * Returns the ring bar.
    *
    * @return The ring bar.
    */
   public final RingBar getRingBar() {
      return ringBar;
   }

   /**
    * Returns the query bar.
    *
    * @return The query bar.
    */
   public final QueryBar getQueryBar() {
      return queryBar;
   }

   /**
    * Returns the bond bar.
    *
    * @return The bond bar.
    */
   public final BondBar getBondBar() {
      return bondBar;
   }

   /**
    * Returns the fragment bar.
    *
    * @return The fragment bar.
    */
   public final FragmentBar getFragmentBar() {
      return fragmentBar;
   }

   /**
    * Returns the template bar.
    *
    * @return The template bar.
    */
   public final TemplateBar getTemplateBar() {
      return templateBar;
   }

   /**
    * Returns the atom format bar.
    *
    * @return The format bar.
    */
   public final TextStylePanel getAtomFormatBar() {
      return atomFormatBar;
   }

   /**
    * Returns the label bar.
    *
    * @return The label bar.
    */
   public final MasterTextStylePanel getLabelFormatBar() {
      return labelFormatBar;
   }

   /**
    * Returns the bond format bar.
    *
    * @return The format bar.
    */
   public final TextStylePanel getBondFormatBar() {
      return bondFormatBar;
   }

   /**
    * Returns the atom label dialog.
    *
    * @return The label editor dialog.
    */
   public final JDialog getLabelDialog() {
      return atomLabelDialog;
   }

   /**
    * Returns the text area dialog.
    *
    * @return The text area dialog.
    */
   public final JDialog getTextAreaDialog() {
      return textAreaDialog;
   }

   /**
    * Returns the option bar.
    *
    * @return The option bar.
    */
   public final OptionBar getOptionBar() {
      return optionBar;
   }

   /**
    * Returns the search bar.
    *
    * @return The search bar.
    */
   public final SearchBar getSearchBar() {
      return searchBar;
   }

   /**
    * Returns the status bar.
    *
    * @return The status bar.
    */
   public final StatusBar getStatusBar() {
      return statusBar;
   }

   /**
    * Returns the query editing bar.
    *
    * @return The query bar.
    */
   public final ExtendedToolPanel getAtomQueryBar() {
      return atomQueryBar;
   }

   /**
    * Returns the query editing bar.
    *
    * @return The query bar.
    */
   public final BasicToolPanel getBondQueryBar() {
      return bondQueryBar;
   }

   /**
    * Returns the atom query editing bar dialog.
    *
    * @return The query bar dialog.
    */
   public final JDialog getAtomQueryDialog() {
      return atomQueryDialog;
   }

   /**
    * Returns the bond query editing bar dialog.
    *
    * @return The query bar dialog.
    */
   public final JDialog getBondQueryDialog() {
      return bondQueryDialog;
   }

   /**
    * Returns the second format toolbar.
    *
    * @return The format toolbar.
    */
   public final PaletteBar getFormatBarTwo() {
      return formatBarTwo;
   }

   //*********************************************************
   // Implemented abstract component accessors
   //*********************************************************

   /**
    * Returns the logical button that launches the tool palette.
    *
    * @return The button.
    */
   @Override
   public final ToolbarButton getToolPalette() {
      // Requires buildToolBars to have run, since drawBar is null until then.
      return drawBar.getToolButton();
   }

   /**
    * Returns the logical button that launches the color palette.
    *
    * @return The button.
    */
   @Override
   public final ToolbarButton getColorPalette() {
      return drawBar.getColorButton();
   }

   /**
    * Returns the logical button that launches the layer palette.
    *
    * @return The button.
    */
   @Override
   public final ToolbarButton getLayerPalette() {
      return mainBar.getLayerButton();
   }

   /**
    * The layout container and tool bar panel are the two container bars created at the end of
    * buildToolBars.
    */
   @Override
   public final CollapsibleGradientPanel getLayoutContainer() {
      return containerBar;
   }

   @Override
   public final ToolBarPanel getToolBarPanel() {
      return containerBarTwo;
   }
}
