package unnamed;

/**
 * Manages docking window windows.
 * 
 */
public final class ContainerToolBarManager extends WindowLayouter {

   //*********************************************************
   // Instance variables
   //*********************************************************

   private final EditorApp app;
   /**
    * The numbered bars are null until buildBars runs. onLayoutFinished checks each for null before
    * use.
    */
   private StatisticsPanel barOne;
   private HistoryPanel barTwo;
   private SymbolsPanel barThree;
   private TemplateChooser barFour;
   private MolGrabberWindow barFive;
   private LineNotationPad barSix;
   private MultipletTool barSeven;
   private PropertiesWindow barEight;
   private SearchWidget barNine;
   private Spectrum barTen;
   private TlcCanvasPanel barEleven;
   private ElementalAnalysisPanel barTwelve;

   //*********************************************************
   // Constuctor
   //*********************************************************

   /**
    * Creates a new window manager.
    * 
    * @param app
    *           The application.
    */
   public ContainerToolBarManager(EditorApp app) {
      super(app);
      this.app = app;
   }

   //*********************************************************
   // Core functions
   //*********************************************************

   /**
    * Builds all windows.
    */
   public final void buildBars() {
      // Windows are registered in this order, not in the order of their field numbers.
      super.addWindow(barOne = new StatisticsPanel(app));
      super.addWindow(barTwelve = new ElementalAnalysisPanel(app));
      super.addWindow(barTwo = new HistoryPanel(app));
      super.addWindow(barSix = new LineNotationPad(app));
      super.addWindow(barFive = new MolGrabberWindow(app));
      super.addWindow(barSeven = new MultipletTool(app));
      super.addWindow(barTen = new Spectrum(app));
      super.addWindow(barEight = new PropertiesWindow(app));
      super.addWindow(barNine = new SearchWidget(app));
      super.addWindow(barThree = new SymbolsPanel(app));
      super.addWindow(barFour = new TemplateChooser(app));
      super.addWindow(barEleven = new TlcCanvasPanel(app));
   }

   //*********************************************************
   // Implemented abstract parent methods
   //*********************************************************

   /**
    * Adds the windows that are shown by default.
    */
   @Override
   public final void onWindowsVisible() {
      // Default windows are statistics, history and the grabber window. buildBars must run first,
      // otherwise nulls are added.
      visibleWindows.add(barOne);
      visibleWindows.add(barTwo);
      visibleWindows.add(barFive);
   }

   /**
    * Updates all text windows.
    */
   @Override
   public final void onLayoutFinished() {
      if (barOne != null && barOne.isVisible()) barOne.refreshStatistics();
      if (barTwo != null && barTwo.isVisible()) barTwo.refreshIfChanged();
      // Properties and elemental analysis refresh whatever the selection, so an empty one shows
      // the latest molecule or nothing. Properties are not refreshed while the undo manager is busy.
      if (barEight != null && barEight.isVisible() && !app.getUndoManager().
       isBusy()) barEight.updateIfVisible();
      if (barTwelve != null && barTwelve.isVisible()) barTwelve.refreshIfVisible();
   }

   //*********************************************************
   // Getter functions
   //*********************************************************

   /**
    * Returns the multiplet tool.
    *
    * @return The multiplet tool.
    */
   public final MultipletTool getBarSeven() {
      return barSeven;
   }

   /**
    * Returns the symbols bar.
    * 
    * @return The symbols bar.
    */
   public final SymbolsPanel getBarThree() {
      return barThree;
   }

   /**
    * Returns the template chooser.
    * 
    * @return The panel.
    */
   public final TemplateChooser getBarFour() {
      return barFour;
   }

   /**
    * Returns a bar.
    * 
    * @return The bar.
    */
   public final PropertiesWindow getBarEight() {
      return barEight;
   }

   /**
    * Returns a bar.
    * 
    * @return The bar.
    */
   public final HistoryPanel getBarTwo() {
      return barTwo;
   }

   /**
    * Returns a bar.
    * 
    * @return The bar.
    */
   public final SearchWidget getBarNine() {
      return barNine;
   }

   /**
    * Returns the analysis bar.
    * 
    * @return The bar.
    */
   public final ElementalAnalysisPanel getBarTwelve() {
      return barTwelve;
   }
}
