/*
 * The document-style preferences dialog, built on PreferencesDialog's hooks. beforeLayout records
 * the bond length and snapshots the selected atoms, bonds, labels and objects so their changes can
 * be undone. onClose either commits everything as one undoable CompoundAction, optionally
 * rescaling the drawing for a new bond length, or saves without making defaults. Both onClose and
 * onCancelled reload and restore the cursors.
 */
package unnamed;

import java.awt.Dimension;
import java.io.IOException;
import java.util.ArrayList;

public final class StyleSheetChange extends PreferencesDialog
{
   private final EditorApp document;
   private StyleTable ringStyles, chainStyles;
   private float bondLength;

   public StyleSheetChange(final EditorApp doc)
   {
      this(doc, DocumentDialogPage.GENERAL);
   }

   public StyleSheetChange(final EditorApp doc, final DocumentDialogPage page)
   {
      super(doc, page);
      document = doc;
   }

   @Override
   protected final void beforeLayout()
   {
      // Clearing the snapshots first stops entries left over from an earlier opening from being
      // committed again.
      this.entries = null;
      ringStyles = null;
      chainStyles = null;
      // The bond length before editing; onClose compares against it to decide whether to offer
      // rescaling.
      bondLength = Preferences.bondsLength.value;
      handler = new StyleTreeModel(document);
      // Each selected atom and bond gets a PropertyDiff, followed by one for each of its labels.
      // Each selected object gets one PropertyDiff. The list is sized to the atom, bond and object
      // counts, which do not include the labels.
      if (document.getUndoManager().hasSelection())
      {
         entries = new ArrayList<>(document.getUndoManager().getSelectedAtoms().size() +
            document.getUndoManager().getSelectedBonds().size() +
            document.getUndoManager().getSelectedObjects().size());
         for (DrawableAtom atom : (ArrayList<DrawableAtom>) document.getUndoManager().getSelectedAtoms())
         {
            entries.add(new PropertyDiff(document, atom));
            for (TextAttribute label : (ArrayList<TextAttribute>) atom.getLabels())
               entries.add(new PropertyDiff(document, label));
         }
         for (DrawableBond bond : (ArrayList<DrawableBond>) document.getUndoManager().getSelectedBonds())
         {
            entries.add(new PropertyDiff(document, bond));
            for (TextAttribute label : (ArrayList<TextAttribute>) bond.getLabels())
               entries.add(new PropertyDiff(document, label));
         }
         for (DrawableObject obj : (ArrayList<DrawableObject>) document.getUndoManager().getSelectedObjects())
            entries.add(new PropertyDiff(document, obj));

         // Font tables are built only for selected atoms (display font) and selected objects
         // (caption font). A null table is skipped when the dialog closes.
         if (!document.getUndoManager().getSelectedAtoms().isEmpty())
            ringStyles = new StyleTable(document, document.getUndoManager().getSelectedAtoms(), null,
               Preferences.displayFont.value);
         if (!document.getUndoManager().getSelectedObjects().isEmpty())
            chainStyles = new StyleTable(document, null, document.getUndoManager().getSelectedObjects(),
               Preferences.captionFont.value);
      }
   }

   @Override
   protected final void buildPages()
   {
      Preferences.refreshAllSettings();
   }

   @Override
   protected final void addCustomControls()
   {
      Preferences.resetAllSettings();
   }

   @Override
   protected final void onCancelled()
   {
      // Cancelling still marks the document changed, and then reloads the cursors. An IOException
      // is only printed.
      document.markChanged();
      try
      {
         document.getCursors().loadCursors();
         document.getCursors().restoreCursor();
      }
      catch (final IOException e)
      {
         e.printStackTrace();
      }
   }

   @Override
   protected final void resetToDefaults()
   {
      // After the settings are applied, the document is notified once for each display setting.
      Preferences.applyAllSettings();
      for (final Setting setting : (ArrayList<Setting>) Preferences.displaySettings)
         document.onSettingChanged(setting);
   }

   @Override
   protected final void revertChanges()
   {
      // Puts back the values saved when the dialog opened.
      Preferences.refreshAllSettings();
      // The baseline is taken again after reverting, so onClose sees no bond-length change for
      // reverted values.
      bondLength = Preferences.bondsLength.value;
   }

   @Override
   protected final void onClose()
   {
      // When defaultState is off, none of the changes are recorded as undoable actions and the
      // settings are saved with false.
      if (defaultState.value)
      {
         try
         {
            final Dimension pageSize = ((StylePreferencesPanel2)DocumentDialogPage.STYLES.getStyle()).
               getPageSize().getDimension();
            Preferences.pageHeight.value = pageSize.height;
            Preferences.pageWidth.value = pageSize.width;
         }
         catch (final InvalidInputDialog e)
         {
            e.printStackTrace();
         }
         document.getWindows().getCanvas().rebuildLayout();
         document.getWindows().getDocumentPanel().applyScale();

         // The new state is captured for the style tree and then for every PropertyDiff, so each
         // action holds both its before and after values for undo and redo.
         handler.snapshotNew();
         final StringBuilder builder = new StringBuilder("Changed style sheet");
         final ArrayList<Perspective> actions = new ArrayList<>(2);
         actions.add(handler);
         if (entries != null)
         {
            for (final Perspective entry : (ArrayList<Perspective>) entries)
               ((PropertyDiff) entry).snapshotNew();
            actions.addAll(entries);
            builder.append(", altered objects");
            // A font table is applied and recorded only if its font no longer matches the saved
            // value.
            if (ringStyles != null && !Preferences.displayFont.matchesSaved())
            {
               ringStyles.setStyle(Preferences.displayFont.value);
               ringStyles.apply();
               actions.add(ringStyles);
            }
            if (chainStyles != null && !Preferences.captionFont.matchesSaved())
            {
               chainStyles.setStyle(Preferences.captionFont.value);
               chainStyles.apply();
               actions.add(chainStyles);
            }
            document.getUndoManager().refreshSelection();
         }
         final Perspective scaleAction;
         // Rescaling is offered only when the length changed, the new length is not zero and the
         // document has content.
         if (Preferences.bondsLength.value != bondLength && Preferences.bondsLength.value != 0 &&
            !document.getDocument().isEmpty())
         {
            final MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO,
               new DialogMessage("Changed Bond Length", "The bond length has been changed, would " +
               "you like to scale all contents accordingly?"), document.getWindows().getMainFrame(), null);
            dialog.initialize();
            if (dialog.getResult() == DialogResult.YES)
            {
               // For example, changing the bond length from 20 to 30 gives a ratio of 1.5, applied
               // to both axes. With a selection, only the selected atoms and objects are passed.
               // Without one, null is passed for both.
               final float ratio = Preferences.bondsLength.value / bondLength;
               scaleAction = document.getTools().scale(ratio, ratio,
                  (document.getUndoManager().hasSelection() ? document.getUndoManager().getSelectedAtoms() : null),
                  (document.getUndoManager().hasSelection() ? document.getUndoManager().getSelectedObjects() : null),
                  false);
            }
            else
               scaleAction = null;
         }
         else
            scaleAction = null;
         if (scaleAction != null)
         {
            actions.add(scaleAction);
            builder.append(", scaled all");
         }

         // The style tree change, the object diffs, the font tables and the rescale go onto the
         // undo stack as a single entry.
         document.getUndoRedoController().pushState(new CompoundAction(document,
            builder.toString(), actions), true);
         final MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO,
            new DialogMessage("Changed Styles", "Would you like these new graphical " +
               "styles to be the default settings?"), document.getWindows().getMainFrame(), null);
         dialog.initialize();
         final PreferenceManager settings = new PreferenceManager(document);
         // The answer to the second question decides the flag passed to save, which sets whether
         // the new styles become the defaults.
         settings.save(dialog.getResult() == DialogResult.YES);
      }
      else
      {
         // Without defaultState the settings are still saved, with the flag false.
         final PreferenceManager settings = new PreferenceManager(document);
         settings.save(false);
      }
      try
      {
         // The cursors are reloaded whichever branch ran. An IOException is only printed.
         document.getCursors().loadCursors();
         document.getCursors().restoreCursor();
      }
      catch (final IOException e)
      {
         e.printStackTrace();
      }
   }
}
