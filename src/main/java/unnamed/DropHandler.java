/*
 * Handles drag-and-drop onto either an AppLifecycle's root component or a DraggablePanel. Each
 * instance holds an ordered flavor list. A drag is accepted, with a matching cursor, when the
 * transferable supports any of those flavors, and a drop uses the first one supported. For an
 * editor, the drop location serves as the paste anchor only while PasteHandler.paste runs; for a
 * panel, the dialog's init is called instead.
 */
package unnamed;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

public final class DropHandler implements DropTargetListener
{
  private final Component component;

  // flavors accepted for a drop, the first supported one wins
  private final DataFlavor[] flavors;

  private final AppLifecycle editor;

  private final AbstractDialog callback;

  /**
   * Panel form: there is no editor, only the internal ICL flavor is accepted, and a drop calls
   * dialog.init rather than pasting.
   */
  public DropHandler(DraggablePanel draggablePanel, AbstractDialog dialog)
  {
    super();
    this.editor = null;
    this.component = draggablePanel;
    this.callback = dialog;
    this.flavors = new DataFlavor[]
    { PasteHandler.ICL_INTERNAL };
  }

  public DropHandler(AppLifecycle editorApp)
  {
    super();
    this.editor = editorApp;
    this.callback = null;
    this.component = editorApp.getContext().getRootComponent();
    // Only an EditorApp gets flavors. Other AppLifecycle types get an empty array, so every drag
    // onto them is rejected.
    if (editorApp instanceof EditorApp)
      this.flavors = new DataFlavor[]
      { PasteHandler.ICL, PasteHandler.MOL,
          PasteHandler.SMILES, PasteHandler.SLN,
          PasteHandler.INCHI, PasteHandler.ROSDAL,
          PasteHandler.IMAGE, PasteHandler.PNG,
          PasteHandler.GIF, PasteHandler.JPG,
          PasteHandler.TIFF, PasteHandler.PPM,
          PasteHandler.BMP, PasteHandler.BMP2,
          PasteHandler.PDF, PasteHandler.PDF2,
          PasteHandler.PICT, PasteHandler.stringFlavor,
          PasteHandler.manyString, PasteHandler.file,
          PasteHandler.uriList, PasteHandler.urlFlavor };
    else
      this.flavors = new DataFlavor[]
      {};
  }

  @Override
  public final void dragEnter(DropTargetDragEvent dtde)
  {
    if (isAcceptable(dtde))
    {
      component
          .setCursor(cursorFor(true, dtde.getDropAction()));
      // Accepts as a copy whatever action was proposed.
      dtde.acceptDrag(DnDConstants.ACTION_COPY);
    } else
    {
      component.setCursor(cursorFor(false,
          dtde.getDropAction()));
      dtde.rejectDrag();
    }
  }

  @Override
  public final void dragExit(DropTargetEvent dte)
  {
    // Restores the default cursor after dragEnter changed it.
    component.setCursor(Cursor.getDefaultCursor());
  }

  @Override
  public final void dragOver(DropTargetDragEvent dtde)
  {
    // does nothing
  }

  @Override
  public final void drop(DropTargetDropEvent dtde)
  {
    // When no flavor matches, the drop is rejected and only the cursor reset below runs.
    DataFlavor flavor = findSupportedFlavor(dtde.getTransferable());
    if (flavor == null)
      dtde.rejectDrop();
    else
      try
      {
        dtde.acceptDrop(DnDConstants.ACTION_COPY);
        // The editor takes priority; callback is used only when there is no editor, which is the
        // panel-constructor case.
        if (editor != null)
        {
          // there is a valid editor at this point
          editor.getPasteTarget().setAnchorPoint(dtde.getLocation());
          try
          {
            // For a Project, the static skip2DPrompt flag is raised only for this paste. The
            // finally block lowers it and clears the anchor even if the paste throws, so later
            // pastes are unaffected.
            if (editor instanceof Project)
              StructureEditor2.skip2DPrompt = true;
            PasteHandler.paste(editor, dtde.getTransferable(),
                findSupportedFlavor(dtde.getTransferable()));
          } finally
          {
            if (editor instanceof Project)
              StructureEditor2.skip2DPrompt = false;
            editor.getPasteTarget().setAnchorPoint(null);
          }
        } else if (callback != null)
          callback.init();
        // Success is reported only when no exception occurred; any Throwable reports failure
        // instead.
        dtde.dropComplete(true);
      } catch (Throwable t)
      {
        t.printStackTrace();
        dtde.dropComplete(false);
      }
    component.setCursor(Cursor.getDefaultCursor());
  }

  @Override
  public final void dropActionChanged(DropTargetDragEvent dtde)
  {
    if (isAcceptable(dtde))
      dtde.acceptDrag(DnDConstants.ACTION_COPY);
    else
      dtde.rejectDrag();
  }

  /**
   * Link actions get link cursors; none, copy, move and copy-or-move all get copy cursors; any
   * other value gives null.
   */
  private static Cursor cursorFor(boolean accept, int dragAction)
  {
    switch (dragAction)
    {
    case DnDConstants.ACTION_LINK:
      return accept ? DragSource.DefaultLinkDrop
          : DragSource.DefaultLinkNoDrop;
    case DnDConstants.ACTION_NONE:
    case DnDConstants.ACTION_COPY:
      return accept ? DragSource.DefaultCopyDrop
          : DragSource.DefaultCopyNoDrop;
    case DnDConstants.ACTION_MOVE:
      return accept ? DragSource.DefaultCopyDrop
          : DragSource.DefaultCopyNoDrop;
    case DnDConstants.ACTION_COPY_OR_MOVE:
      return accept ? DragSource.DefaultCopyDrop
          : DragSource.DefaultCopyNoDrop;
    default:
      return null;
    }
  }

  private boolean isAcceptable(DropTargetDragEvent dtde)
  {
    DataFlavor flavor = findSupportedFlavor(dtde.getTransferable());
    return flavor != null;
  }

  /**
   * Returns the first flavor, in array order, that the transferable supports, or null if none is
   * supported. For example, an editor drop offering both PNG and stringFlavor resolves to PNG,
   * because PNG comes earlier.
   */
  private DataFlavor findSupportedFlavor(Transferable transferable)
  {
    for (DataFlavor flavor : flavors)
      if (transferable.isDataFlavorSupported(flavor))
        return flavor;
    return null;
  }
}
