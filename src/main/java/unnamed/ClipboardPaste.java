/*
 * Builds the list of paste choices for a clipboard Transferable and then carries out the one
 * chosen. The constructor checks which flavors the Transferable supports and, depending on whether
 * the target is an EditorApp, Project or MainController, fills options with FlavorEntry items;
 * each item pairs a flavor, a mode number and an HTML label. createComponents turns those labels
 * into a list whose row i stands for options.get(i). It must run before performOption is called
 * with a negative index, because that call reads the list's selection. performOption hands the
 * chosen entry to the PasteHandler method for the target's type, or types plain text straight into
 * an object being edited.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JList;

public final class ClipboardPaste
{
  /**
   * Assigned only by createComponents and stays null until then.
   */
  private JList optionList;

  private final AppLifecycle target;

  /**
   * Holds the paste choices as FlavorEntry objects in a raw list. The order they are added is the
   * order shown and the index performOption uses.
   */
  private final ArrayList options = new ArrayList(20);

  /**
   * May be null, in which case no options are added and describeFlavors returns an empty string.
   */
  private final Transferable transferable;

  public ClipboardPaste(AppLifecycle target, Transferable transferable)
  {
    super();
    this.target = target;
    this.transferable = transferable;
    // A target of any other type gets no options, so hasOptions reports false.
    if (target instanceof EditorApp)
      addObjectOptions();
    else if (target instanceof Project)
    {
      // nothing to offer without a transferable
      if (transferable != null)
      {
        if (transferable.isDataFlavorSupported(PasteHandler.IC3))
          options.add(new FlavorEntry(PasteHandler.IC3, 0,
              "<html><b>ChemDoodle Scene</b></html>"));
        if (transferable.isDataFlavorSupported(PasteHandler.MOL))
          options.add(new FlavorEntry(PasteHandler.MOL, 0,
              "<html><b>MDL MOLFile</b> <font size=\"1\">as Structure</font></html>"));
        if (transferable.isDataFlavorSupported(PasteHandler.MDLCT))
          options.add(new FlavorEntry(PasteHandler.MDLCT, 0,
              "<html><b>MDLCT</b> clipboard data <font size=\"1\">as Structure</font></html>"));
        if (transferable.isDataFlavorSupported(PasteHandler.SMILES))
          options.add(new FlavorEntry(PasteHandler.SMILES, 0,
              "<html><b>Daylight SMILES</b> <font size=\"1\">as Structure</font></html>"));
        if (transferable.isDataFlavorSupported(PasteHandler.SLN))
          options.add(new FlavorEntry(PasteHandler.SLN, 0,
              "<html><b>SYBYL Line Notation</b> <font size=\"1\">as Structure</font></html>"));
        if (transferable.isDataFlavorSupported(PasteHandler.INCHI))
          options.add(new FlavorEntry(PasteHandler.INCHI, 0,
              "<html><b>IUPAC InChI</b> <font size=\"1\">as Structure</font></html>"));
        if (transferable.isDataFlavorSupported(PasteHandler.ROSDAL))
          options.add(new FlavorEntry(PasteHandler.ROSDAL, 0,
              "<html><b>Beilstein ROSDAL</b> <font size=\"1\">as Structure</font></html>"));
        // Plain string text gets mode 1 and is listed after all the structured formats.
        if (transferable
            .isDataFlavorSupported(PasteHandler.stringFlavor))
          options.add(new FlavorEntry(
              PasteHandler.stringFlavor, 1,
              "Interpret content chemically"));
        // The multi-string flavor is only a fallback: it is offered only when stringFlavor is
        // absent, so the same text never appears twice under one label.
        if (transferable.isDataFlavorSupported(PasteHandler.manyString)
            && !transferable
                .isDataFlavorSupported(PasteHandler.stringFlavor))
          options.add(new FlavorEntry(PasteHandler.manyString, 1,
              "Interpret content chemically"));
      }
    }
    else if (target instanceof MainController)
    {
      if (transferable != null)
      {
        if (transferable.isDataFlavorSupported(PasteHandler.BTP))
          options.add(new FlavorEntry(PasteHandler.BTP, 0,
              "<html><b>BioTuple</b></html>"));
        if (transferable.isDataFlavorSupported(PasteHandler.FASTA))
          options.add(new FlavorEntry(PasteHandler.FASTA, 0,
              "<html><b>FASTA Data</b> <font size=\"1\">as sequence(s)</font></html>"));
        if (transferable
            .isDataFlavorSupported(PasteHandler.stringFlavor))
          options.add(new FlavorEntry(
              PasteHandler.stringFlavor, 1, "Import sequence from text"));
        if (transferable.isDataFlavorSupported(PasteHandler.manyString)
            && !transferable
                .isDataFlavorSupported(PasteHandler.stringFlavor))
          options.add(new FlavorEntry(PasteHandler.manyString, 1,
              "Import sequence from text"));
      }
    }
  }

  /**
   * Returns a two-element list with the scroll pane at index 0 and the bare JList at index 1, so a
   * caller can lay out the pane and still reach the list. Labels are added in options order, which
   * keeps row indices aligned with options.
   */
  public final ArrayList createComponents()
  {
    // build an option list
    final JList optionList = new StripedList();
    this.optionList = optionList;
    optionList.setFixedCellHeight(20);
    final DefaultListModel optionList$model = new DefaultListModel();
    for (Object o : options)
    {
      FlavorEntry entry = (FlavorEntry) o;
      optionList$model.addElement(entry.getLabel());
    }
    optionList.setModel(optionList$model);
    // Selecting the first row lets performOption(-1) act without a user click. When options is
    // empty a red placeholder row is added instead; it has no matching entry, but performOption
    // returns early on an empty options list, so the placeholder is never acted on.
    if (optionList$model.getSize() > 0)
      optionList.setSelectedIndex(0);
    else
      optionList$model
          .addElement("<html><font color=\"#C10000\">There are no compatible objects on the system clipboard.</font></html>");
    final ScrollPane scrollPane = new ScrollPane(optionList);
    scrollPane.setPreferredSize(new Dimension(320, 250));
    final ArrayList controls = new ArrayList(2);
    controls.add(scrollPane);
    controls.add(optionList);
    return controls;
  }

  /**
   * Produces an HTML fragment that numbers every flavor the transferable reports, with each entry
   * ending in <br>. For example, two flavors give entries numbered 1. and 2. The result is an
   * empty string when transferable is null or reports no flavors.
   */
  public final String describeFlavors()
  {
    StringBuilder flavorsBuffer = new StringBuilder();
    if (transferable != null)
    {
      DataFlavor[] _flavors = transferable.getTransferDataFlavors();
      for (int i = 0; i < _flavors.length; i++)
      {
        DataFlavor flavor = _flavors[i];
        flavorsBuffer.append("<b>" + ((i + 1)) + ".</b> "
            + flavor.getMimeType() + " (" + flavor.getHumanPresentableName()
            + ")<br>");
      }
    }
    return flavorsBuffer.toString();
  }

  /**
   * Fills options for an EditorApp target, and the order of the checks below is the order the user
   * sees. Each line-notation format gets two entries: mode 0 builds a structure and mode 1 shows
   * the text in a label.
   */
  private void addObjectOptions()
  {
    if (transferable != null)
    {
      if (transferable.isDataFlavorSupported(PasteHandler.ICL))
        options.add(new FlavorEntry(
            PasteHandler.ICL,
            0,
            "<html><b>ChemDoodle Objects</b> <font size=\"1\">as Collage</font></html>"));

      if (transferable.isDataFlavorSupported(PasteHandler.MOL))
        options.add(new FlavorEntry(PasteHandler.MOL, 0,
            "<html><b>MDL MOLFile</b> <font size=\"1\">as Structure</font></html>"));

      if (transferable.isDataFlavorSupported(PasteHandler.MDLSK))
        options.add(new FlavorEntry(PasteHandler.MDLSK, 0,
            "<html><b>MDLSK</b> clipboard data <font size=\"1\">as Collage</font></html>"));

      if (transferable.isDataFlavorSupported(PasteHandler.MDLCT))
        options.add(new FlavorEntry(PasteHandler.MDLCT, 0,
            "<html><b>MDLCT</b> clipboard data <font size=\"1\">as Structure</font></html>"));

      if (transferable.isDataFlavorSupported(PasteHandler.SMILES))
      {
        // Both entries share the flavor, so only the mode and the label tell them apart.
        options.add(new FlavorEntry(PasteHandler.SMILES, 0,
            "<html><b>Daylight SMILES</b> <font size=\"1\">as Structure</font></html>"));
        options.add(new FlavorEntry(PasteHandler.SMILES, 1,
            "<html><b>Daylight SMILES</b> <font size=\"1\">in a Label</font></html>"));
      }

      if (transferable.isDataFlavorSupported(PasteHandler.SLN))
      {
        options.add(new FlavorEntry(PasteHandler.SLN, 0,
            "<html><b>SYBYL Line Notation</b> <font size=\"1\">as Structure</font></html>"));
        options.add(new FlavorEntry(PasteHandler.SLN, 1,
            "<html><b>SYBYL Line Notation</b> <font size=\"1\">in a Label</font></html>"));
      }

      if (transferable.isDataFlavorSupported(PasteHandler.INCHI))
      {
        options.add(new FlavorEntry(PasteHandler.INCHI, 0,
            "<html><b>IUPAC InChI</b> <font size=\"1\">as Structure</font></html>"));
        options.add(new FlavorEntry(PasteHandler.INCHI, 1,
            "<html><b>IUPAC InChI</b> <font size=\"1\">in a Label</font></html>"));
      }

      if (transferable.isDataFlavorSupported(PasteHandler.ROSDAL))
      {
        options.add(new FlavorEntry(PasteHandler.ROSDAL, 0,
            "<html><b>Beilstein ROSDAL</b> <font size=\"1\">as Structure</font></html>"));
        options.add(new FlavorEntry(PasteHandler.ROSDAL, 1,
            "<html><b>Beilstein ROSDAL</b> <font size=\"1\">in a Label</font></html>"));
      }

      // Either vector flavor produces a single entry, and that entry always records PDF, even when
      // only PDF2 is offered.
      if (transferable.isDataFlavorSupported(PasteHandler.PDF)
          || transferable.isDataFlavorSupported(PasteHandler.PDF2))
        options.add(new FlavorEntry(
            PasteHandler.PDF,
            0,
            "<html><b>PDF</b> <font size=\"1\">resizable vector graphic (or round trip)</font></html>"));

      // An OLE object is offered only when both the object and the descriptor flavors exist and
      // the descriptor's leading bytes match the fixed pattern below.
      if (transferable.isDataFlavorSupported(PasteHandler.OLE_OBJECT)
          && transferable
              .isDataFlavorSupported(PasteHandler.OLE_DESCRIPTOR))
        try
        {
          try (BufferedInputStream dataIn = new BufferedInputStream(
              (InputStream) transferable
                  .getTransferData(PasteHandler.OLE_DESCRIPTOR)))
          {
            // Receives the first 20 bytes of the descriptor stream.
            final byte[] clsid = new byte[20];
            // only bytes 4..19 are compared
            final byte[] roundTripClsid = new byte[]
            { 0x00, 0x00, 0x00, 0x00, 0x76, 0x4D, (byte) 0xBE, 0x2D,
                (byte) 0x97, 0x69, 0x26, 0x46, (byte) 0x9B, (byte) 0xD3,
                (byte) 0x87, (byte) 0xFA, 0x1F, 0x2A, (byte) 0xE1, 0x16 };
            dataIn.read(clsid);
            boolean equal = true;
            // The first mismatch leaves equal false and stops the loop, so no OLE entry is added.
            for (int i = 4; i < 20; i++)
              if (clsid[i] != roundTripClsid[i])
              {
                equal = false;
                break;
              }
            if (equal)
              options
                  .add(new FlavorEntry(
                      PasteHandler.OLE_OBJECT,
                      0,
                      "<html><b>OLE Object</b> <font size=\"1\">round tripped chemical content</font></html>"));
          }
        } catch (UnsupportedFlavorException e)
        {
          // A failure reading the descriptor drops only the OLE choice; the image and text checks
          // below still run.
          e.printStackTrace();
        } catch (IOException e)
        {
          e.printStackTrace();
        }

      if (transferable.isDataFlavorSupported(PasteHandler.IMAGE))
        options.add(new FlavorEntry(
            PasteHandler.IMAGE,
            0,
            "<html><b>Picture</b> <font size=\"1\">as Image</font></html>"));

      // Pict is offered only on a Mac whose os.version starts with "10.5.", even when the flavor
      // is present.
      if (transferable.isDataFlavorSupported(PasteHandler.PICT)
          && Environment.isMac
          && System.getProperty("os.version").startsWith("10.5."))
        options.add(new FlavorEntry(
            PasteHandler.PICT,
            0,
            "<html><b>Macintosh Pict</b> <font size=\"1\">as Image</font></html>"));

      if (transferable.isDataFlavorSupported(PasteHandler.PNG))
        options.add(new FlavorEntry(
            PasteHandler.PNG,
            0,
            "<html><b>PNG Image</b> <font size=\"1\">as Image</font></html>"));

      if (transferable.isDataFlavorSupported(PasteHandler.GIF))
        options.add(new FlavorEntry(
            PasteHandler.GIF,
            0,
            "<html><b>GIF Image</b> <font size=\"1\">as Image</font></html>"));

      if (transferable.isDataFlavorSupported(PasteHandler.JPG))
        options.add(new FlavorEntry(
            PasteHandler.JPG,
            0,
            "<html><b>JPG Image</b> <font size=\"1\">as Image</font></html>"));

      if (transferable.isDataFlavorSupported(PasteHandler.TIFF))
        options.add(new FlavorEntry(
            PasteHandler.TIFF,
            0,
            "<html><b>TIFF Image</b> <font size=\"1\">as Image</font></html>"));

      if (transferable.isDataFlavorSupported(PasteHandler.PPM))
        options.add(new FlavorEntry(
            PasteHandler.PPM,
            0,
            "<html><b>PPM Image</b> <font size=\"1\">as Image</font></html>"));

      // Both BMP flavors collapse into one entry. BMP is preferred when both are present, and BMP2
      // is used otherwise.
      if (transferable.isDataFlavorSupported(PasteHandler.BMP)
          || transferable.isDataFlavorSupported(PasteHandler.BMP2))
        options.add(new FlavorEntry(
            transferable.isDataFlavorSupported(PasteHandler.BMP) ? PasteHandler.BMP
                : PasteHandler.BMP2,
            0,
            "<html><b>BMP Image</b> <font size=\"1\">as Image</font></html>"));

      if (transferable.isDataFlavorSupported(PasteHandler.urlFlavor))
        options.add(new FlavorEntry(PasteHandler.urlFlavor, 0,
            "<html><b>URL</b> <font size=\"1\">in an HTMLArea</font></html>"));

      // For string text the chemical interpretation (mode 1) is listed before the plain label
      // entry (mode 0).
      if (transferable.isDataFlavorSupported(PasteHandler.stringFlavor))
      {
        options.add(new FlavorEntry(PasteHandler.stringFlavor, 1,
            "Interpret content chemically"));
        options.add(new FlavorEntry(PasteHandler.stringFlavor, 0,
            "<html><b>String</b> <font size=\"1\">in a Label</font></html>"));
      }
      if (transferable.isDataFlavorSupported(PasteHandler.manyString)
          && !transferable.isDataFlavorSupported(PasteHandler.stringFlavor))
      {
        options.add(new FlavorEntry(PasteHandler.manyString, 1,
            "Interpret content chemically"));
        options.add(new FlavorEntry(PasteHandler.manyString, 0,
            "<html><b>Text</b> <font size=\"1\">in a Label</font></html>"));
      }
    }
  }

  /**
   * Returns false both when no flavor matched and when the transferable was null or the target
   * type was unmatched.
   */
  public final boolean hasOptions()
  {
    return !options.isEmpty();
  }

  /**
   * Runs the choice at index option, or the list's current selection when option is negative.
   * Nothing happens when there are no options.
   */
  public final void performOption(int option)
  {
    if (options.size() == 0)
      return;
    if (option < 0)
      // use selected
      option = this.optionList.getSelectedIndex();
    // getSelectedIndex returns -1 when no row is selected, and this guard then skips the paste.
    if (option >= 0)
    {
      FlavorEntry entry = (FlavorEntry) options.get(option);
      try
      {
        boolean pasteRequired = true;
        if (target instanceof EditorApp)
        {
          EditorApp viewer = (EditorApp) target;
          // While an object is being edited, text flavors are inserted into that editor and the
          // normal paste is skipped. Any other flavor first commits the edit and then pastes.
          if (viewer.getObjectEditor().isEditing())
            if (entry.getFlavor().match(PasteHandler.stringFlavor)
                || entry.getFlavor().match(PasteHandler.manyString))
            {
              // stringFlavor yields a String directly, whereas the multi-string data is passed
              // through FileUtil.readAll to obtain the text.
              final String text = entry.getFlavor().match(
                  PasteHandler.stringFlavor) ? (String) transferable
                  .getTransferData(PasteHandler.stringFlavor)
                  : FileUtil
                      .readAll(transferable
                          .getTransferData(PasteHandler.manyString));
              viewer.getObjectEditor().insertText(text);
              pasteRequired = false;
            } else
              viewer.getObjectEditor().commitEdit();
          if (pasteRequired)
            PasteHandler.pasteIntoViewer(viewer, transferable, entry);
        } else if (target instanceof Project)
          PasteHandler.pasteIntoPanel((Project) target, transferable, entry);
        else if (target instanceof MainController)
          PasteHandler.pasteIntoSequenceViewer((MainController) target,
              transferable, entry);
      } catch (Exception e)
      {
        // Any failure, such as an unsupported flavor or an I/O error, is printed and shown in an
        // error dialog on the target's frame instead of propagating.
        e.printStackTrace();
        final MessageDialog messageDialog = new MessageDialog(
            MessageType.ERROR, new UnknownErrorDialog(e), target.getContext().getFrame(), null);
        messageDialog.initialize();
      }
    }
  }

  public final Transferable getTransferable()
  {
    return transferable;
  }
}
