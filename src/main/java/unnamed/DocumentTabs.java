/*
 * Manages the open DocumentTab objects that share one model. openDocument saves the current tab,
 * inserts the new tab at the front, makes it current and restores it. closeDocument removes a tab,
 * asking about saving first when it holds unsaved sequences. The class also builds right-click
 * menus for the sequence and protein views, and sets the split-pane divider to 68% whenever the
 * component is shown or resized. Mouse events, componentHidden, componentMoved and autosave are
 * ignored.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public final class DocumentTabs extends gui.twod.DocumentTabs implements MouseListener {
   private MainController context;

   /**
    * The super call gets an initial tab with no name, the text "Untitled" and the first extension
    * of the BTP file type.
    */
   public DocumentTabs(MainController context) {
      super(new DocumentTab(context, null), "Untitled", BioTupleProductKind.BTP.getFileType().getExtensions()[0]);
      this.context = context;
   }

   /**
    * Only retitles the window from the current tab; the model is left as it is.
    */
   protected final void updateTitle() {
      ((DocumentTab)current).open();
   }

   /**
    * The current tab is closed first, so its state is stored before redo() on the new tab
    * overwrites the shared model.
    */
   public final void openDocument(String name, boolean flag) {
      ((DocumentTab)current).close();
      // A null name is replaced by generateName() for the title, but the placeholder check below
      // tests the original null name, so an unnamed new tab never drops the other tab.
      String title = name;
      if(name == null) {
         title = this.generateName();
      }

      // The new tab goes in at index 0, so when exactly two documents are open, index 1 is the
      // only other tab.
      DocumentTab tab = new DocumentTab(this.context, title);
      (this.documents).add(0, tab);
      ((DocumentTab)current).setLocked(false);
      // The lock moves from the previously current tab to the new one before its state is
      // restored.
      current = tab;
      ((DocumentTab)current).setLocked(true);
      ((DocumentTab)current).redo();
      // "Untouched" means no display name, at most one undo entry and no sequences. It is
      // checked only when exactly two documents are open.
      DocumentTab previous;
      // drop the untouched placeholder document when a named one is opened
      if(name != null && (this.documents).size() == 2 && (previous = (DocumentTab)(this.documents).get(1)).getDisplayName() == null && previous.getUndoStack().size() <= 1 && previous.getSequences().isEmpty()) {
         (this.documents).remove(1);
      }

      // This overrides the Undo state that redo() derived from the restored stacks, so a newly
      // opened tab starts with undo and redo off.
      this.context.getCommandExecutor().setUndoEnabled(false);
      this.context.getCommandExecutor().setRedoEnabled(false);
      ((MainMenuBar) this.context.getUiContext().getProject()).getEditMenu().getUndoAction().setEnabled2(false);
      ((MainMenuBar) this.context.getUiContext().getProject()).updateHelpMenu();
   }

   public final void componentHidden(ComponentEvent event) {
   }

   public final void componentMoved(ComponentEvent event) {
   }

   /**
    * Each resize retitles the window and puts the divider back at 68%, so a divider the user
    * dragged does not survive a resize.
    */
   public final void componentResized(ComponentEvent event) {
      ((DocumentTab)current).open();
      this.context.getUiContext().getSplitPane().setDividerLocation(0.68);
   }

   public final void componentShown(ComponentEvent event) {
      this.context.getUiContext().getSplitPane().setDividerLocation(0.68);
   }

   /**
    * The menu is chosen by component type. A nucleotide panel gets the populated project menu; a
    * sequence edit panel or sequence view gets the built menu; a ruler panel gets one RulerMenu
    * item; anything else gets nothing. The menu appears only if it has items, and always over the
    * sequence view, or over the protein view for the ruler, at x and y.
    */
   public final void showContextMenu(JComponent component, Point point) {
      int x = (int)point.getX();
      int y = (int)point.getY();
      if(component instanceof NucleotideViewPanel) {
         this.contextMenu.removeAll();
         ((MainMenuBar) this.context.getUiContext().getProject()).populateContextMenu(this.contextMenu);
         if(this.contextMenu.getComponentCount() > 0) {
            JPopupMenu menu = this.contextMenu;
            menu.show(this.context.getUiContext().getSequenceView(), x, y);
         }
      } else if(!(component instanceof SequenceEditPanel) && !(component instanceof SequenceView)) {
         if(component instanceof RulerPanel) {
            this.contextMenu.removeAll();
            this.contextMenu.add((new RulerMenu(this.context)).createMenuItem(1));
            if(this.contextMenu.getComponentCount() > 0) {
               JPopupMenu menu = this.contextMenu;
               menu.show(this.context.getUiContext().getProteinView(), x, y);
            }
         }
      } else {
         this.contextMenu.removeAll();
         ((MainMenuBar) this.context.getUiContext().getProject()).buildContextMenu(this.contextMenu);
         if(this.contextMenu.getComponentCount() > 0) {
            JPopupMenu menu = this.contextMenu;
            menu.show(this.context.getUiContext().getSequenceView(), x, y);
         }
      }

   }

   /**
    * Refreshes menu enablement, repaints the document view, then updates the help menu.
    */
   protected final void restoreState() {
      // the tab strip and the tab items follow the documents left; the views keep the chosen sequence
      this.context.getUiContext().getProject().updateMenuEnabled();
      this.context.getUiContext().getDocument().repaint();
      ((MainMenuBar) this.context.getUiContext().getProject()).updateHelpMenu();
   }

   public final void mouseClicked(MouseEvent event) {
   }

   public final void mousePressed(MouseEvent event) {
   }

   public final void mouseReleased(MouseEvent event) {
   }

   public final void mouseEntered(MouseEvent event) {
   }

   public final void mouseExited(MouseEvent event) {
   }

   public final void autosave() {
   }

   /**
    * Returns a DialogResult. If isSaved() is true or it holds no sequences, the tab is removed
    * and YES is returned without asking. Otherwise the tab is made current and the user is asked.
    */
   public final int closeDocument(ChemDocument document) {
      DocumentTab tab = (DocumentTab)document;
      DocumentTabs tabs = this;
      int sequenceCount = tab.getSequences().size();
      int isCurrent;
      // For the current tab the live model sequences are used, because the tab's own copy is only
      // refreshed in close().
      if((isCurrent = tab == tabs.current?1:0) != 0) {
         sequenceCount = tabs.context.getModel().getSequences().size();
      }

      // Any saved tab, or an unsaved tab with no sequences, closes silently. An unsaved current
      // tab with 3 live sequences goes on to the dialog.
      if(tab.isSaved() || sequenceCount <= 0) {
         tabs.removeDocument(tab);
         return DialogResult.YES;
      } else {
         // A background tab is made current before the question, so it is the shown document while
         // the user answers and when the Save action runs.
         if(isCurrent == 0) {
            tabs.setCurrent(tab);
         }

         MessageDialog dialog;
         (dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Unsaved Changes", tab.getFileName() + " has unsaved changes, would you like to save?"), tabs.context.getUiContext().getFrame(), null)).setIcon(MessageDialog.warningIcon);
         dialog.initialize();
         int result;
         if((result = dialog.getResult()) == DialogResult.YES) {
            int saveOption;
            // After YES the tab is removed only when saveDocument returns 1 and documents remain;
            // otherwise it stays open, though YES is still returned.
            if((saveOption = ((MainMenuBar) tabs.context.getUiContext().getProject()).getFileMenu().getSaveAction().saveDocument()) == 1 && tabs.documents.size() > 0) {
               tabs.removeDocument(tab);
            }
         } else if(result == DialogResult.NO) {
            // NO removes the tab without saving. Any other answer leaves it open and is returned
            // as it is.
            tabs.removeDocument(tab);
         }

         return result;
      }
   }

}
