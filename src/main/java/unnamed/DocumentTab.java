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
         this.context.getUiContext().getFrame().getRootPane().putClientProperty("Window.documentModified", this.modified?Boolean.FALSE:Boolean.TRUE);
      }

   }

   /**
    * Captures the shared model, the undo and redo stacks, and the save-item state into this tab.
    * Must run before another tab's redo() overwrites them.
    */
   public final void close() {
      this.undoStack2 = this.context.getCommandExecutor().getUndoStack();
      this.redoStack2 = this.context.getCommandExecutor().getRedoStack();
      this.selection = this.context.getModel().getSelection();
      this.selectedObjects = this.context.getModel().getSelectedObjects();
      this.selectionList = this.context.getModel().getSelectionList();
      this.scaleValues = this.context.getModel().getScaleValues();
      this.origin = this.context.getModel().getOrigin();
      this.context.getUiContext();
      this.saveRequested = ((MainMenuBar)null).getFileMenu().getSaveItem().isEnabled();
      this.selectionStart = this.context.getModel().getSelectionStart();
      this.selectionEnd = this.context.getModel().getSelectionEnd();
      this.scrollPosition = this.context.getModel().getScrollPosition();
      this.highlights = this.context.getModel().getHighlights();
      this.sequenceType = this.context.getModel().getSequenceType();
      this.settings = this.context.getModel().getSettings();
      this.title = this.context.getModel().getTitle();
      this.markers = this.context.getModel().getMarkers();
      this.annotations = this.context.getModel().getAnnotations();
   }

   /**
    * Restores everything captured by close() into the shared editor, then refreshes the title.
    */
   public final void redo() {
      this.context.getCommandExecutor().setUndoStack(this.undoStack2);
      this.context.getCommandExecutor().setRedoStack(this.redoStack2);
      this.context.getUiContext();
      ((MainMenuBar)null).getEditMenu().getUndoAction().setEnabled(this.undoStack2.size() > 1 || this.redoStack2.size() != 0);
      this.context.getUiContext();
      ((MainMenuBar)null).getFileMenu().getSaveItem().setEnabled(this.saveRequested);
      this.context.getModel().setSelection(this.selection);
      this.context.getModel().setSelectedObjects(this.selectedObjects);
      this.context.getModel().setSelectionList(this.selectionList);
      this.context.getModel().setScaleValues(this.scaleValues);
      this.context.getModel().setOrigin(this.origin);
      this.context.getModel().setSelectionStart(this.selectionStart);
      this.context.getModel().setSelectionEnd(this.selectionEnd);
      this.context.getModel().setScrollPosition(this.scrollPosition);
      this.context.getModel().setHighlights(this.highlights);
      this.context.getModel().setSequenceType(this.sequenceType);
      this.context.getModel().setSettings(this.settings);
      this.context.getModel().setTitle(this.title);
      this.context.getModel().setMarkers(this.markers);
      this.context.getModel().setAnnotations(this.annotations);
      this.open();
      this.context.markTranslated();
      this.context.updateTitle();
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
