/*
 * Holds one document's editing state while another document uses the shared model and command
 * executor. close() copies the live model fields, the executor's undo and redo stacks and the Save
 * action's enabled state into this tab. redo() writes the same fields back, sets the Undo and Save
 * items, then calls open() to title the window. A tab's close() must therefore run before another
 * tab's redo() overwrites the shared model, or its state is lost. The view state is a separate
 * slot, reached through the user-data accessors.
 */
package unnamed;

import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

public final class DocumentTab extends ChemDocument {
   private final MainController context;
   /**
    * The fields from here on mirror the model fields that close() captures and redo() writes back.
    */
   private SequenceType sequenceType;
   private int scrollX;
   private int scrollY;
   private int zoomLevel;
   private String alignmentName;
   private ArrayList inputSequences;
   private ArrayList selectedSequences;
   private ArrayList alignedSequences;
   private ArrayList annotations;
   private ArrayList columnColors;
   private Double[] scores;
   private Point origin;
   private ArrayList sequences;
   /**
    * Executor stacks parked here while another tab is active.
    */
   private Stack savedUndoStack;
   private Stack savedRedoStack;
   private AnnotationFeature scoringMatrix;
   /**
    * Set only through setUserData, and null until then.
    */
   private BioTupleProductKind viewState;

   /**
    * A new tab starts with empty lists and default scroll, zoom and type, so calling redo() on it
    * clears the shared model.
    */
   public DocumentTab(MainController context, String name) {
      super(context, name, BioTupleProductKind.BTP.getDescriptor().getName());
      this.sequenceType = SequenceType.UNKNOWN;
      this.scrollX = 0;
      this.scrollY = 0;
      this.zoomLevel = 0;
      this.alignmentName = new String();
      this.inputSequences = new ArrayList();
      this.selectedSequences = new ArrayList();
      this.alignedSequences = new ArrayList();
      this.annotations = new ArrayList();
      this.columnColors = new ArrayList();
      // Double.MIN_VALUE is the smallest positive double, not the most negative one; the other two
      // scores start at -1.
      this.scores = new Double[]{Double.MIN_VALUE, -1.0D, -1.0D};
      this.origin = new Point();
      this.sequences = new ArrayList();
      this.savedUndoStack = new Stack();
      this.savedRedoStack = new Stack();
      this.scoringMatrix = new AnnotationFeature();
      this.context = context;
   }

   /**
    * Titles the frame with the file name alone. On macOS it also sets Window.documentFile to a
    * File for the display name (null when there is none) and Window.documentModified to TRUE while
    * the tab is unsaved.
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
    * Snapshots the shared state into this tab. redo() restores exactly these fields, so a field
    * added to one method must be added to the other.
    */
   public final void close() {
      this.savedUndoStack = this.context.getCommandExecutor().getUndoStack();
      this.savedRedoStack = this.context.getCommandExecutor().getRedoStack();
      this.sequences = this.context.getModel().getSequences();
      this.inputSequences = this.context.getModel().getInputSequences();
      this.selectedSequences = this.context.getModel().getSelectedSequences();
      this.scores = this.context.getModel().getScores();
      this.origin = this.context.getModel().getOrigin();
      // The Save action's enabled state is kept so that redo() can restore it for this tab.
      this.saveRequested = ((MainMenuBar) this.context.getUiContext().getProject()).getFileMenu().getSaveAction().isEnabled2();
      this.scrollX = this.context.getModel().getScrollX();
      this.scrollY = this.context.getModel().getScrollY();
      this.zoomLevel = this.context.getModel().getZoomLevel();
      this.alignedSequences = this.context.getModel().getAlignedSequences();
      this.sequenceType = this.context.getModel().getSequenceType();
      this.scoringMatrix = this.context.getModel().getScoringMatrix();
      this.alignmentName = this.context.getModel().getAlignmentName();
      this.columnColors = this.context.getModel().getColumnColors();
      this.annotations = this.context.getModel().getAnnotations();
   }

   /**
    * Restores everything captured by close() into the shared editor; open() titles the window.
    */
   public final void redo() {
      // Undo is then enabled only when the undo stack holds more than one entry or the redo stack
      // holds any. For example, sizes 1 and 0 leave it off, while 2 and 0 turn it on.
      this.context.getCommandExecutor().setUndoStack(this.savedUndoStack);
      this.context.getCommandExecutor().setRedoStack(this.savedRedoStack);
      ((MainMenuBar) this.context.getUiContext().getProject()).getEditMenu().getUndoAction().setEnabled2(this.savedUndoStack.size() > 1 || this.savedRedoStack.size() != 0);
      ((MainMenuBar) this.context.getUiContext().getProject()).getFileMenu().getSaveAction().setEnabled2(this.saveRequested);
      this.context.getModel().setSequences(this.sequences);
      this.context.getModel().setInputSequences(this.inputSequences);
      this.context.getModel().setSelectedSequences(this.selectedSequences);
      this.context.getModel().setScores(this.scores);
      this.context.getModel().setOrigin(this.origin);
      this.context.getModel().setScrollX(this.scrollX);
      this.context.getModel().setScrollY(this.scrollY);
      this.context.getModel().setZoomLevel(this.zoomLevel);
      this.context.getModel().setAlignedSequences(this.alignedSequences);
      this.context.getModel().setSequenceType(this.sequenceType);
      this.context.getModel().setScoringMatrix(this.scoringMatrix);
      this.context.getModel().setAlignmentName(this.alignmentName);
      this.context.getModel().setColumnColors(this.columnColors);
      this.context.getModel().setAnnotations(this.annotations);
      // open() runs after the model is filled, so the title and macOS properties come from this
      // tab.
      this.open();
      this.context.markTranslated();
   }

   public final BioTupleProductKind getViewState() {
      return this.viewState;
   }

   /**
    * The list captured at the last close(), or the empty list a new tab starts with.
    */
   public final ArrayList getSequences() {
      return this.sequences;
   }

   /**
    * Each call replaces the undoManager's user data with a new TreeSnapshot of the current model
    * before returning it.
    */
   public final DocumentProperties getUndoManager() {
      this.undoManager.setUserData(new TreeSnapshot(this.context.getModel()));
      return this.undoManager;
   }

   public final void undo() {
   }

   /**
    * Anything that is not a BioTupleProductKind makes this cast throw ClassCastException; null is
    * accepted.
    */
   public final void setUserData(Object data) {
      this.viewState = (BioTupleProductKind)data;
   }

   public final Object getUserData() {
      return this.viewState;
   }
}
