package unnamed;

import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

/**
 * Holds one document's editor state. While the tab is not current, its fields keep what close()
 * captured. redo() pushes that state back into the shared model and command executor.
 */
public final class DocumentTab extends ChemDocument {
   private final MainController context;
   private SequenceType sequenceType;
   private int selectionStart;
   private int selectionEnd;
   private int scrollPosition;
   private String title;
   private ArrayList selectedObjects;
   private ArrayList selectionList;
   private ArrayList highlights;
   private ArrayList annotations;
   private ArrayList markers;
   private Double[] scaleValues;
   private Point origin;
   private ArrayList selection;
   private Stack undoStack2;
   private Stack redoStack2;
   private AnnotationFeature settings;
   private BioTupleProductKind viewState;

   public DocumentTab(MainController context, String name) {
      super(context, name, BioTupleProductKind.BTP.getDescriptor().getName());
      this.sequenceType = SequenceType.UNKNOWN;
      this.selectionStart = 0;
      this.selectionEnd = 0;
      this.scrollPosition = 0;
      this.title = new String();
      this.selectedObjects = new ArrayList();
      this.selectionList = new ArrayList();
      this.highlights = new ArrayList();
      this.annotations = new ArrayList();
      this.markers = new ArrayList();
      this.scaleValues = new Double[]{Double.MIN_VALUE, -1.0D, -1.0D};
      this.origin = new Point();
      this.selection = new ArrayList();
      this.undoStack2 = new Stack();
      this.redoStack2 = new Stack();
      this.settings = new AnnotationFeature();
      this.context = context;
   }

   /**
    * Sets the window title from fileName. On Mac it also sets the window's document file and
    * modified properties.
    */
   public final void open() {
      StringBuilder text = new StringBuilder();
      text.append(this.fileName);
      this.context.getUiContext();
      this.context.getUiContext().getFrame().setTitle(text.toString());
      if(Environment.isMac) {
         this.context.getUiContext();
         this.context.getUiContext().getFrame().getRootPane().putClientProperty("Window.documentFile", this.displayName == null?null:new File(this.displayName));
         this.context.getUiContext();
         this.context.getUiContext().getFrame().getRootPane().putClientProperty("Window.documentModified", this.saved?Boolean.FALSE:Boolean.TRUE);
      }

   }

   /**
    * Captures the shared model, the undo and redo stacks, and the save-item state into this tab.
    * Must run before another tab's redo() overwrites them.
    */
   public final void close() {
      this.undoStack2 = this.context.getCommandExecutor().getUndoStack();
      this.redoStack2 = this.context.getCommandExecutor().getRedoStack();
      this.selection = this.context.getModel().getSequences();
      this.selectedObjects = this.context.getModel().getInputSequences();
      this.selectionList = this.context.getModel().getSelectedSequences();
      this.scaleValues = this.context.getModel().getScores();
      this.origin = this.context.getModel().getOrigin();
      this.saveRequested = ((MainMenuBar) this.context.getUiContext().getProject()).getFileMenu().getSaveAction().isEnabled2();
      this.selectionStart = this.context.getModel().getScrollX();
      this.selectionEnd = this.context.getModel().getScrollY();
      this.scrollPosition = this.context.getModel().getZoomLevel();
      this.highlights = this.context.getModel().getAlignedSequences();
      this.sequenceType = this.context.getModel().getSequenceType();
      this.settings = this.context.getModel().getScoringMatrix();
      this.title = this.context.getModel().getAlignmentName();
      this.markers = this.context.getModel().getColumnColors();
      this.annotations = this.context.getModel().getAnnotations();
   }

   /**
    * Restores everything captured by close() into the shared editor; open() titles the window.
    */
   public final void redo() {
      this.context.getCommandExecutor().setUndoStack(this.undoStack2);
      this.context.getCommandExecutor().setRedoStack(this.redoStack2);
      ((MainMenuBar) this.context.getUiContext().getProject()).getEditMenu().getUndoAction().setEnabled2(this.undoStack2.size() > 1 || this.redoStack2.size() != 0);
      ((MainMenuBar) this.context.getUiContext().getProject()).getFileMenu().getSaveAction().setEnabled2(this.saveRequested);
      this.context.getModel().setSequences(this.selection);
      this.context.getModel().setInputSequences(this.selectedObjects);
      this.context.getModel().setSelectedSequences(this.selectionList);
      this.context.getModel().setScores(this.scaleValues);
      this.context.getModel().setOrigin(this.origin);
      this.context.getModel().setScrollX(this.selectionStart);
      this.context.getModel().setScrollY(this.selectionEnd);
      this.context.getModel().setZoomLevel(this.scrollPosition);
      this.context.getModel().setAlignedSequences(this.highlights);
      this.context.getModel().setSequenceType(this.sequenceType);
      this.context.getModel().setScoringMatrix(this.settings);
      this.context.getModel().setAlignmentName(this.title);
      this.context.getModel().setColumnColors(this.markers);
      this.context.getModel().setAnnotations(this.annotations);
      this.open();
      this.context.markTranslated();
   }

   public final BioTupleProductKind getViewState() {
      return this.viewState;
   }

   public final ArrayList getSelection() {
      return this.selection;
   }

   /**
    * Stores a fresh TreeSnapshot of the current model as user data on every call.
    */
   public final DocumentProperties getUndoManager() {
      this.undoManager.setUserData(new TreeSnapshot(this.context.getModel()));
      return this.undoManager;
   }

   public final void undo() {
   }

   /**
    * data must be a BioTupleProductKind, otherwise the cast throws ClassCastException.
    */
   public final void setUserData(Object data) {
      this.viewState = (BioTupleProductKind)data;
   }

   public final Object getUserData() {
      return this.viewState;
   }
}
