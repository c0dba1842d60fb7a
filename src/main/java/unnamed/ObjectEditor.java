package unnamed;

import java.awt.Container;
import java.awt.Point;

import javax.swing.JTextArea;
import javax.vecmath.Point2f;

/**
 * Allows the user to edit a TextArea or HtmlArea object.
 */
public final class ObjectEditor {

   //*********************************************************
   // Instance variables
   //*********************************************************

   private final EditorApp app;
   /**
    * The active arc. While it is set, isEditing() reports true even though no text editor is open.
    */
   private Arc current;
   /**
    * The HTML area editor. The commit, cancel, insert and undo paths treat it as exclusive with
    * labelEditor and textEditor: labelEditor is checked first, then this, then textEditor.
    */
   private TextAreaEditor htmlEditor;
   private TextPaneEditor textEditor;
   private PopupEditorBase labelEditor;

   //*********************************************************
   // Constructor
   //*********************************************************

   /**
    * Creates a new object editor.
    *
    * @param app The application.
    */
   public ObjectEditor(EditorApp app) {
      this.app = app;
   }

   //*********************************************************
   // Core functions
   //*********************************************************

   /**
    * Commits an ongoing edit. The change will be added to the
    * redo/undo history.
    */
   public final void commitEdit() {
      // Without this early return, the mode reselection below would also run when nothing is being
      // edited.
      if (!isEditing()) return;
      // Only one editor is committed per call. A label editor wins over the other two.
      if (labelEditor != null) {
         // A query editor closed with the Text tool still on (a click away) hands the select tool
         // back, as Esc and Return do.
         boolean query = !labelEditor.isAnchored() && app.getTools().getActiveTool() == app.getTools().getTextTool();
         labelEditor.dismiss(true);
         labelEditor = null;
         if (query) {
            app.getTools().cancel();
            app.getToolBarManager().getToolPanel().getDefaultButton().setSelected(true);
         }
      } else if (htmlEditor != null) {
         String s;
         EditState state = app.getDocument().getEditState();
         // The HTML editor is only torn down while a secondary selection exists. Otherwise it
         // stays attached and htmlEditor keeps its value.
         if (htmlEditor != null && state.secondary != null) {
            s = htmlEditor.getText();
            // Unchanged text creates no history entry.
            if (!htmlEditor.getSource().getText().equals(s)) {
               // The action is built before the new text is applied and recorded only afterwards.
               TextEditAction action = new TextEditAction(app, htmlEditor.getSource());
               htmlEditor.getSource().setText(s, true);
               // A read-only source still receives the text, but nothing is pushed to the history.
               if (htmlEditor.isEditable()) {
                  action.record();
                  app.getUndoRedoController().pushState(action, true);
               }
            }
            htmlEditor.getSource().setHoverHandle(null);
            htmlEditor.getSource().updateBounds();
            app.getDocument().getEditState().setSecondary(null);

            // The parent is read before removal, because a removed Swing component no longer has a
            // parent.
            Container parent = htmlEditor.getParent();
            parent.remove(htmlEditor);
            htmlEditor = null;

            // The history is updated only after the editor is detached.
            app.getUndoRedoController().updateMenus();
            parent.validate();
            app.onUpdate();
         }
      } else if (textEditor != null) dismissTextEditor();
      // Re-activating the default mode and then reselecting the current mode runs for every editor
      // type, including when the HTML branch did nothing.
      if (app.getTools().getActiveTool() == app.getTools().getDefaultTool())
         app.getTools().getDefaultTool().activate(true);
      app.getTools().setActiveTool(app.getTools().getActiveTool());
      app.onUpdate();
   }

   /**
    * Cancels an ongoing edit.
    */
   public final void cancelEdit() {
      // The secondary selection is cleared unconditionally, even when no editor is open.
      app.getDocument().getEditState().setSecondary(null);
      // This stays null on the text editor path, because dismissTextEditor validates its own
      // parent.
      Container parent = null;
      if (labelEditor != null) {
         parent = labelEditor.getParent();
         // Unlike hideLabelEditor, the label editor is removed directly without calling dismiss.
         parent.remove(labelEditor);
         labelEditor = null;

      } else if (htmlEditor != null) {
         htmlEditor.getSource().setHoverHandle(null);
         htmlEditor.getSource().updateBounds();
         parent = htmlEditor.getParent();
         parent.remove(htmlEditor);
         htmlEditor = null;
         app.getUndoRedoController().updateMenus();

      } else if (textEditor != null) dismissTextEditor();
      // Revalidates only when a component was actually removed here.
      if (parent != null) parent.validate();
   }

   /**
    * Hides the label editor wizard.
    */
   public final void hideLabelEditor() {
      if (labelEditor == null) return;
      // Passes false where commitEdit passes true, so the label is dismissed without committing.
      labelEditor.dismiss(false);
      // The query attribute dialog is hidden together with the label editor.
      if (QueryAttributeEditor.dialog.isVisible())
         QueryAttributeEditor.dialog.setVisible(false);
      labelEditor = null;
      if (app.getTools().getActiveTool() == app.getTools().getDefaultTool())
         app.getTools().getDefaultTool().activate(true);
      app.getTools().setActiveTool(app.getTools().getActiveTool());
      // The select tool takes the input again, as after Return, with its button in the palette.
      app.getTools().cancel();
      app.getToolBarManager().getToolPanel().getDefaultButton().setSelected(true);
   }

   /**
    * Dismisses the text editor UI.
    */
   private void dismissTextEditor() {
      // The formatting dialog is hidden even when no text editor is active.
      app.getToolBarManager().getTextAreaDialog().setVisible(false);
      EditState state = app.getDocument().getEditState();
      if (textEditor != null && state.secondary != null) {
         textEditor.getSource().updateBounds();
         app.getDocument().getEditState().setSecondary(null);
         // Collapses the pane's selection to offset 0 so that no highlighted range remains.
         textEditor.getSource().getTextPane().setSelectionStart(0);
         textEditor.getSource().getTextPane().setSelectionEnd(0);

         // Read before remove(), which clears the parent.
         Container parent = textEditor.getParent();
         parent.remove(textEditor);
         textEditor.getSource().clearFocus();
         textEditor = null;

         app.getUndoRedoController().updateMenus();
         app.getToolBarManager().getViewBar().refresh();
         parent.validate();
         // Returns keyboard focus to the drawing pane once the editor is gone.
         app.getWindows().getDocumentPanel().requestFocus();
         app.onUpdate();
      }
   }

   /**
    * Returns the active arc.
    *
    * @return The active arc, or <code>null</code> if none.
    */
   public final Arc getCurrent() {
      return current;
   }

   /**
    * Returns the active text editor.
    *
    * @return The active text editor, or <code>null</code> if none.
    */
   public final TextPaneEditor getTextEditor() {
      return textEditor;
   }

   /**
    * Returns the active label editor.
    *
    * @return The label editor, or <code>null</code> if none.
    */
   public final PopupEditorBase getLabelEditor() {
      return labelEditor;
   }

   /**
    * Inserts text into the active editor.
    *
    * @param text The text to insert.
    * @return true If text was inserted.
    */
   public final boolean insertText(String text) {
      if (labelEditor != null) {
         // Splices the text in at the caret. Example: "ab" with the caret at 1 and text "X"
         // becomes "aXb", with the caret at 2.
         int pos = labelEditor.getTextPane().getCaretPosition();
         String s = labelEditor.getTextPane().getText();
         labelEditor.getTextPane().setText(
          s.substring(0, pos) + text + s.substring(pos));
         labelEditor.getTextPane().setCaretPosition(pos + text.length());
         // The label is repositioned because its text, and likely its size, has changed.
         labelEditor.reposition();
         return true;
      } else if (htmlEditor != null) {
         JTextArea editor = htmlEditor.getEditor();
         int pos = editor.getCaretPosition();
         editor.insert(text, pos);
         return true;
      } else if (textEditor != null) {
         textEditor.getPaneHandler().insertText(text);
         return true;
      }
      return false;
   }

   /**
    * Attempts to carry out an undo or redo operation on the active
    * editor.
    *
    * @param undo true to undo, false to redo.
    * @return true if object still in edit mode.
    */
   public final boolean undoOrRedo(boolean undo) {
      // Each editor is checked on its own against its own undo manager. After a step, the
      // application's undo and redo buttons mirror that manager's state.
      if (textEditor != null &&
       (undo && textEditor.getSource().getTextAttributes().getUndoManager().
       canUndo() || !undo && textEditor.getSource().getTextAttributes().
       getUndoManager().canRedo())) {
         if (undo) textEditor.getSource().getTextAttributes().getUndoManager().
          undo();
         else textEditor.getSource().getTextAttributes().getUndoManager().
          redo();
         app.getUndoRedoController().setUndoEnabled(textEditor.getSource().
          getTextAttributes().getUndoManager().canUndo());
         app.getUndoRedoController().setRedoEnabled(textEditor.getSource().
          getTextAttributes().getUndoManager().canRedo());
      }
      if (htmlEditor != null && (undo && htmlEditor.getSource().
       getTextAttributes().getUndoManager().canUndo() ||
       !undo && htmlEditor.getSource().getTextAttributes().
       getUndoManager().canRedo())) {
         if (undo) htmlEditor.getSource().getTextAttributes().getUndoManager().
          undo();
         else htmlEditor.getSource().getTextAttributes().getUndoManager().
          redo();
         app.getUndoRedoController().setUndoEnabled(htmlEditor.getSource().
          getTextAttributes().getUndoManager().canUndo());
         app.getUndoRedoController().setRedoEnabled(htmlEditor.getSource().
          getTextAttributes().getUndoManager().canRedo());
      }
      if (labelEditor != null && (undo && labelEditor.getUndoSuppressor().
       getUndoManager().canUndo() || !undo &&
       labelEditor.getUndoSuppressor().getUndoManager().canRedo())) {
         if (undo) labelEditor.getUndoSuppressor().getUndoManager().undo();
         else labelEditor.getUndoSuppressor().getUndoManager().redo();
         app.getUndoRedoController().setUndoEnabled(labelEditor.getUndoSuppressor().
          getUndoManager().canUndo());
         app.getUndoRedoController().setRedoEnabled(labelEditor.getUndoSuppressor().
          getUndoManager().canRedo());
      }
      // The result also covers an active arc, so it can be true with no text editor open.
      return isEditing();
   }

   /**
    * Determines whether an object is still being edited.
    *
    * @return true If an object is still being edited.
    */
   public final boolean isEditing() {
      return textEditor != null || labelEditor != null || current != null ||
       htmlEditor != null;
   }

   /**
    * Start editing a text object.
    *
    * @param drawable The object to edit.
    */
   public final void startEditing(DrawableObject drawable) {
      // The tool style is set before editing starts. For HTML and text areas the secondary
      // selection is set again after start*Editing has already set it.
      if (drawable instanceof HtmlArea) {
         app.getTools().getShapeTool().setShapeType(ShapeType.HTML_AREA);
         app.getObjectEditor().startHtmlEditing((HtmlArea)drawable, true);
         app.getDocument().getEditState().setSecondary(drawable);
      } else if (drawable instanceof TextAreaObject) {
         app.getTools().getShapeTool().setShapeType(ShapeType.TEXT_AREA);
         app.getObjectEditor().startTextEditing((TextAreaObject)drawable, true);
         app.getDocument().getEditState().setSecondary(drawable);
      } else if (drawable instanceof Arc) {
         app.getObjectEditor().setCurrent((Arc)drawable);
      } else if (drawable instanceof TextLabel) {
         app.getTools().getShapeTool().setShapeType(ShapeType.LABEL);
         // startNewTextEdit edits the selected label, so the label is selected first.
         app.getDocument().getEditState().setSecondary(drawable);
         app.getObjectEditor().startNewTextEdit(
          drawable.getStartPoint().x, drawable.getStartPoint().y);
         app.getDocument().getEditState().setSecondary(drawable);
      }
   }

   /**
    * Starts editing a text object.
    *
    * @param drawable The object to edit.
    */
   public final void startEditing(DrawableObject drawable, boolean grabFocus) {
      // Unlike the one-argument overload, this sets neither the tool style nor the secondary
      // selection here, and it ignores arcs. grabFocus is not passed on for text labels.
      if (drawable instanceof HtmlArea) app.getObjectEditor().
       startHtmlEditing((HtmlArea)drawable, grabFocus);
      else if (drawable instanceof TextAreaObject) app.getObjectEditor().
       startTextEditing((TextAreaObject)drawable, grabFocus);
      else if (drawable instanceof TextLabel) app.getObjectEditor().
       startNewTextEdit(drawable.getStartPoint().x, drawable.getStartPoint().y);
   }

   /**
    * Starts editing a given HTML object.
    *
    * @param object The HTML object.
    * @param select true to select.
    */
   private void startHtmlEditing(HtmlArea object, boolean select) {
      // Clears the hover handle of the previously edited shape before the selection is replaced.
      if (app.getDocument().getEditState().secondary != null &&
       app.getDocument().getEditState().secondary instanceof EditableShape)
         ((EditableShape)app.getDocument().getEditState().secondary).
          setHoverHandle(null);
      app.getDocument().getEditState().setSecondary(object);
      htmlEditor = new TextAreaEditor(object, app, select);
      app.getWindows().getDocumentPanel().add(htmlEditor);
      htmlEditor.getEditor().requestFocusInWindow();
      htmlEditor.validate();
      // Text mode is selected after the editor is in place and focused.
      app.getTools().setActiveTool(app.getTools().getTextTool());
      app.onUpdate();
   }

   /**
    * Starts editing a given text object.
    *
    * @param object The text object.
    * @param select true to select.
    */
   private void startTextEditing(EditableShape object, boolean select) {
      if (app.getDocument().getEditState().secondary != null &&
       app.getDocument().getEditState().secondary instanceof EditableShape)
         ((EditableShape)app.getDocument().getEditState().secondary).
          setHoverHandle(null);
      app.getDocument().getEditState().setSecondary(object);
      textEditor = new TextPaneEditor(object, app, select,
       app.getToolBarManager().getAtomFormatBar());
      app.getWindows().getDocumentPanel().add(textEditor);
      // getLocationOnScreen needs the editor to be showing, so it must be added to the content
      // pane first.
      Point p = textEditor.getLocationOnScreen();
      // Centres the format dialog horizontally over the editor and places it one bar height above
      // it. Example: editor at screen (100,200), width 400, bar 300×40 gives (150,160).
      p.x += textEditor.getWidth() / 2 - app.getToolBarManager().
       getAtomFormatBar().getWidth() / 2;
      p.y -= app.getToolBarManager().getAtomFormatBar().getHeight();
      // Keeps the dialog from rising above the frame's top edge. With the frame at y=180, the 160
      // above becomes 180.
      p.y = Math.max(p.y, (int)app.getWindows().getFrame().
       getLocation().getY());
      app.getToolBarManager().getTextAreaDialog().setLocation(p);
      app.getToolBarManager().getTextAreaDialog().setVisible(true);
      textEditor.getPane().requestFocusInWindow();
      textEditor.validate();
      app.getTools().setActiveTool(app.getTools().getTextTool());
      app.onUpdate();
   }

   /**
    * Starts editing a new label.
    *
    * @param x The x coordinate of the label.
    * @param y The y coordinate of the label.
    */
   public final void startNewLabelEdit(float x, float y) {
      boolean grabFocus = false;
      // The secondary selection must be an Atom3 or null. A new atom is created only when nothing
      // is selected, and only then does the editor grab focus.
      DrawableAtom atom = (DrawableAtom)app.getDocument().getEditState().secondary;
      if (atom == null) {
         atom = new DrawableAtom(x, y);
         grabFocus = true;
      }
      app.getTools().setActiveTool(app.getTools().getTextTool());
      labelEditor = new LabelEditor(atom, app, grabFocus);
   }

   /**
    * Starts editing a new text label.
    *
    * @param x The x coordinate of the label.
    * @param y The y coordinate of the label.
    */
   public final void startNewTextEdit(float x, float y) {
      boolean grabFocus = false;
      // Same rule as startNewLabelEdit: reuse a selected TextLabel, or create one at (x, y) and
      // grab focus.
      TextLabel label = (TextLabel)app.getDocument().getEditState().secondary;
      if (label == null) {
         label = new TextLabel(new Point2f(x, y));
         grabFocus = true;
      }
      app.getTools().setActiveTool(app.getTools().getTextTool());
      labelEditor = new TextEditor(label, app, grabFocus);
   }

   /**
    * Selects an arc.
    *
    * @param arc The arc to set as active.
    */
   public final void setCurrent(Arc arc) {
      current = arc;
      // The DragHost reference is not kept, so any effect comes from its construction.
      new DragHost(app, arc);
   }

   /**
    * Clears the current arc.
    *
    * @param arc The arc.
    */
   public final void clearCurrent(Arc arc) {
      // The argument is ignored and the current arc is always cleared.
      current = null;
   }

   //*********************************************************
   // Utility functions
   //*********************************************************

   /**
    * Starts editing the annotation of the selected atom or bond.
    */
   public final void startEditingSelected() {
      EditState state = app.getDocument().getEditState();
      Drawable drawable = state.secondary;
      if (drawable == null) return;
      app.getTools().setActiveTool(app.getTools().getTextTool());
      // Any secondary that is not an Atom3 must be a DrawableBond.
      if (drawable instanceof Atom3)
         labelEditor = new NoteEditor((Atom3)drawable, app);
      else labelEditor = new AnnotationEditor((DrawableBond)drawable, app);
   }
}
