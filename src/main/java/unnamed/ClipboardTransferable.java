/*
 * Takes a snapshot of a project for the clipboard and serialises it on demand. The constructor
 * copies either the current selection or, if nothing is selected, every object into lists, and
 * captures an image of the view, watermarked outside the full version. It then fixes the list of
 * offered flavors from the settings, licence state and platform. Text output is written at once,
 * but bitmap, structure and MDLCT bytes are produced only when getTransferData asks for a matching
 * flavor. A null project offers no flavors at all.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;

public final class ClipboardTransferable implements Transferable {
  /**
   * Selected atoms, or every atom in the project when nothing is selected; an empty list
   * suppresses the MOL, MDLCT and text flavors.
   */
  private final ArrayList plainItems = new ArrayList();
  private final ArrayList plainItemValues = new ArrayList();
  /**
   * Filled only when nothing is selected; a non-empty list makes IC3 output write whole molecules
   * instead of copies.
   */
  private final ArrayList primaryItems = new ArrayList();
  /**
   * Selected annotations for a selection copy, or the project's rings for a whole-project copy;
   * these go only into IC3 scene output.
   */
  private final ArrayList valueList = new ArrayList();
  /**
   * Atoms of the coordinate-bearing copies, written together with rowValues for text, bitmap,
   * non-IC3 structure and MDLCT output.
   */
  private final ArrayList rowItems = new ArrayList();
  private final ArrayList rowValues = new ArrayList();
  /**
   * Fixed in the constructor, in the order flavors were added to infoList, which is the order
   * receivers see them offered.
   */
  private final DataFlavor[] flavors;
  /**
   * Stays null unless the text flavors were enabled and writing them succeeded.
   */
  private String text;
  private BufferedImage image;
  
  public ClipboardTransferable(Project project) {
    if (project != null) {
      // A selection copy leaves primaryItems empty, which later sends IC3 output through
      // writeSceneCopies.
      if (project.getSelectionManager().hasSelection()) {
        this.plainItems.addAll(project.getSelectionManager().getSelectedAtoms());
        this.plainItemValues.addAll(project.getSelectionManager().getSelectedBonds());
        // drawable copies of the selection, as the whole molecules get below
        DrawableMolecule mol = new DrawableMolecule(project.getSelectionManager().getSelectedAtoms(), project.getSelectionManager().getSelectedBonds()).copyWithCoords();
        this.rowItems.addAll(mol.getAtoms());
        this.rowValues.addAll(mol.getBonds());
        this.valueList.addAll(project.getSelectionManager().getSelectedAnnotations());
      } else {
        // With no selection, the whole document is copied, including its molecules.
        this.plainItems.addAll(project.getObjects().getAtoms());
        this.plainItemValues.addAll(project.getObjects().getBonds());
        this.primaryItems.addAll(project.getObjects().getMolecules());
        // collect the atoms and bonds of every molecule
        for (RenderableMolecule rm : (ArrayList<RenderableMolecule>) project.getObjects().getMolecules()) {
          DrawableMolecule mol = rm.copyWithCoords();
          this.rowItems.addAll(mol.getAtoms());
          this.rowValues.addAll(mol.getBonds());
        }
        
        this.valueList.addAll(project.getObjects().getRings());
      }
      
      // The image is captured once, at the panel's current width and height, so every bitmap
      // flavor shows the view as it was at copy time.
      MolecularViewPanel view = project.getViewHost();
      this.image =
        view.captureImage(view.getWidth(), view.getHeight(), !Preferences.imageBitmapTransparency.value);
      // Outside the full version, the capture is drawn onto a new RGB image of the same size and
      // watermarked; that image replaces the capture for all later bitmap output.
      if (!SaveTarget.isFullVersion()) {
        int imageWidth = this.image.getWidth();
        int imageHeight = this.image.getHeight();
        BufferedImage trialImage = ImageUtil.createRgbImage(imageWidth, imageHeight);
        Graphics2D g2 = (Graphics2D)trialImage.getGraphics();
        g2.drawImage(this.image, 0, 0, null);
        MolecularViewPanel.drawTrialWatermark(g2, imageWidth, imageHeight);
        g2.dispose();
        this.image = trialImage;
      }
      
      // Flavors are collected here in preference order; the settings checks below only decide
      // whether each one is included.
      ArrayList infoList = new ArrayList();
      if (SettingsRegistry.clipboardIc3.value) {
        infoList.add(PasteHandler.IC3);
      }
      
      // MOL needs the full version, no heliumPresent, its setting, and at least one atom; copying
      // only annotations or rings never offers it.
      if (SaveTarget.isFullVersion() && !LicenseChecker.heliumPresent && SettingsRegistry.clipboardMol.value) {
        if (!this.plainItems.isEmpty()) {
          infoList.add(PasteHandler.MOL);
        }
      }
      
      // MDLCT has the same requirements as MOL, and is also offered only on Windows.
      if (Environment.isWindows && SaveTarget.isFullVersion() && !LicenseChecker.heliumPresent && SettingsRegistry.clipboardMdlct.value) {
        if (!this.plainItems.isEmpty()) {
          infoList.add(PasteHandler.MDLCT);
        }
      }
      
      if (SettingsRegistry.clipboardBitmapJava.value) {
        infoList.add(PasteHandler.IMAGE);
      }
      
      if (SettingsRegistry.clipboardBitmapPng.value) {
        infoList.add(PasteHandler.PNG);
      }
      
      if (SettingsRegistry.clipboardBitmapJpeg.value) {
        infoList.add(PasteHandler.JPG);
      }
      
      if (SettingsRegistry.clipboardBitmapGif.value) {
        infoList.add(PasteHandler.GIF);
      }
      
      if (SettingsRegistry.clipboardBitmapTiff.value) {
        infoList.add(PasteHandler.TIFF);
      }
      
      if (SettingsRegistry.clipboardBitmapPpm.value) {
        infoList.add(PasteHandler.PPM);
      }
      
      if (SettingsRegistry.clipboardBitmapBmp.value) {
        // One BMP setting offers two flavors, and getTransferData encodes both the same way.
        infoList.add(PasteHandler.BMP);
        infoList.add(PasteHandler.BMP2);
      }
      
      // The text flavors share one gate: full version, no heliumPresent, atoms present, and at
      // least one of the five text settings on.
      if (SaveTarget.isFullVersion() && !LicenseChecker.heliumPresent && (SettingsRegistry.clipboardSmiles.value || SettingsRegistry.clipboardSln.value || SettingsRegistry.clipboardInchi.value || SettingsRegistry.clipboardRosdal.value || SettingsRegistry.clipboardText.value) && !this.plainItems.isEmpty()) {
        if (SettingsRegistry.clipboardText.value) {
          infoList.add(PasteHandler.manyString);
          infoList.add(PasteHandler.stringFlavor);
        }
        
        if (SettingsRegistry.clipboardSmiles.value) {
          infoList.add(PasteHandler.SMILES);
        }
        
        if (SettingsRegistry.clipboardSln.value) {
          infoList.add(PasteHandler.SLN);
        }
        
        if (SettingsRegistry.clipboardInchi.value) {
          infoList.add(PasteHandler.INCHI);
        }
        
        if (SettingsRegistry.clipboardRosdal.value) {
          infoList.add(PasteHandler.ROSDAL);
        }
        
        FileFormat textFormat;
        // An unrecognised textCopyType, for which fromCode returns null, falls back to SMILES, so
        // text output always has a format.
        if ((textFormat = FileFormat.fromCode(SettingsRegistry.textCopyType.value)) == null) {
          textFormat = FileFormat.SMILES;
        }
        Document3 tmpDoc = textFormat.createDocument();
        try {
          StringWriter stringWriter = new StringWriter();
          try (BufferedWriter bufferedWriter = new BufferedWriter(stringWriter)) {
            // This writes rowItems and rowValues.
            tmpDoc.writeWithCopies(bufferedWriter, "Copied to System Clipboard", this.rowItems, this.rowValues, ActionKind.COPY, new DocumentProperties());
          }
          // Read only after try-with-resources has closed the BufferedWriter, which flushes its
          // buffer into the StringWriter; reading earlier could lose the tail.
          this.text = stringWriter.toString();
        } catch (IOException e) {
          e.printStackTrace();
        } catch (FormatException e) {
          e.printStackTrace();
        } catch (ExportException e) {
          e.printStackTrace();
        }
      } else if (this.plainItems.isEmpty()) {
        this.valueList.size();
      }
      
      this.flavors = (DataFlavor[])infoList.toArray(new DataFlavor[infoList.size()]);
    } else {
      // Without a project, nothing else is captured, and both the image and the text stay null.
      this.flavors = new DataFlavor[0];
    } 
  }
  
  @Override
  public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
    // The plain image flavor hands over the captured BufferedImage itself; every other bitmap
    // flavor is encoded into bytes.
    if (flavor.match(PasteHandler.IMAGE)) {
      return this.image;
    }
    
    if (flavor.match(PasteHandler.PNG) || flavor.match(PasteHandler.PNG2) || flavor.match(PasteHandler.GIF) || flavor.match(PasteHandler.TIFF) || flavor.match(PasteHandler.PPM) || flavor.match(PasteHandler.BMP) || flavor.match(PasteHandler.BMP2) || flavor.match(PasteHandler.JPG) || flavor.match(PasteHandler.PICT) || flavor.match(PasteHandler.EMF) || flavor.match(PasteHandler.PDF) || flavor.match(PasteHandler.PDF2) || flavor.match(PasteHandler.PS) || flavor.match(PasteHandler.FILE2)) {
      ImageFormat imageFormat = null;
      // PNG and PNG2 both encode as PNG, and BMP and BMP2 both encode as BMP.
      if (flavor.match(PasteHandler.PNG) || flavor.match(PasteHandler.PNG2)) {
        imageFormat = ImageFormat.PNG;
      } else if (flavor.match(PasteHandler.GIF)) {
        imageFormat = ImageFormat.GIF;
      } else if (flavor.match(PasteHandler.TIFF)) {
        imageFormat = ImageFormat.TIFF;
      } else if (flavor.match(PasteHandler.PPM)) {
        imageFormat = ImageFormat.PPM;
      } else if (flavor.match(PasteHandler.BMP) || flavor.match(PasteHandler.BMP2)) {
        imageFormat = ImageFormat.BMP;
      } else if (flavor.match(PasteHandler.JPG)) {
        imageFormat = ImageFormat.JPG;
      } 
      
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      BitmapWriter bitmapWriter = (BitmapWriter)imageFormat.create();
      // The resolution is fixed at 72 before the image is set, whatever the view or screen
      // resolution.
      bitmapWriter.setResolution(72);
      bitmapWriter.setImage(this.image);
      // Closing the buffered stream flushes it into outputStream, so the bytes are complete when
      // they are copied out below.
      try (BufferedOutputStream bufferedStream = new BufferedOutputStream(outputStream)) {
        bitmapWriter.write(bufferedStream, this.rowItems, this.rowValues, ActionKind.COPY);
      } catch (IOException e) {
        e.printStackTrace();
        throw new UnsupportedFlavorException(flavor);
      } catch (ImageFormatError e) {
        e.printStackTrace();
        throw new UnsupportedFlavorException(flavor);
      } 
      
      return new ByteArrayInputStream(outputStream.toByteArray());
    } 
    if (flavor.match(PasteHandler.manyString) || flavor.match(PasteHandler.stringFlavor)) {
      // Text exists only if the constructor wrote it successfully.
      if (this.text == null) {
        throw new UnsupportedFlavorException(flavor);
      }
      try {
        // StringSelection converts the stored text into the representation the requested flavor
        // names, such as a String or a Reader.
        return new StringSelection(this.text).getTransferData(flavor);
      } catch (IOException e) {
        e.printStackTrace();
        throw new UnsupportedFlavorException(flavor);
      } 
    } 
    
    if (flavor.match(PasteHandler.IC3) || flavor.match(PasteHandler.MOL) || flavor.match(PasteHandler.SMILES) || flavor.match(PasteHandler.SLN) || flavor.match(PasteHandler.INCHI) || flavor.match(PasteHandler.ROSDAL)) {
      try {
        // Starts from IC3 and scans every format. The last one whose MIME type is a prefix of the
        // flavor's MIME type wins, and IC3 remains when none matches.
        FileFormat fm0 = FileFormat.IC3;
        FileFormat[] arrayOfFileFormat = FileFormat.getAll();
        int n = arrayOfFileFormat.length;
        for (int index = 0; index < n; index++) {
          FileFormat fm = arrayOfFileFormat[index];
          if (flavor.getMimeType().startsWith(fm.getDescriptor().getMimeType())) {
            fm0 = fm;
          }
        } 
        
        Document3 tmpDoc = fm0.createDocument();
        tmpDoc.setCloseWriter(true);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Structure output is encoded as UTF-8 bytes, and closing the writer here flushes them
        // before the byte array is taken.
        try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"))) {
          if (fm0 == FileFormat.IC3) {
            tmpDoc.setKind(new RenderableMolecule());
            SceneWriter sceneWriter = (SceneWriter)tmpDoc;
            // For a selection copy, this writes the selected atoms, bonds and annotations as
            // copies; for a whole-project copy, it writes the molecules and rings.
            if (this.primaryItems.isEmpty()) {
              sceneWriter.writeSceneCopies(writer, "Copied to System Clipboard", this.plainItems, this.plainItemValues, this.valueList, new DocumentProperties());
            } else {
              sceneWriter.writeScene(writer, "Copied to System Clipboard", this.primaryItems, this.valueList, new DocumentProperties());
            }
          } else {
            // Non-IC3 formats always write the coordinate copies, never the original atoms.
            tmpDoc.writeWithCopies(writer, "Copied to System Clipboard", this.rowItems, this.rowValues, ActionKind.COPY, new DocumentProperties());
          } 
        }
        return new ByteArrayInputStream(outputStream.toByteArray());
      } catch (IOException e) {
        e.printStackTrace();
      } catch (FormatException e) {
        e.printStackTrace();
      } catch (ExportException e) {
        e.printStackTrace();
      } 
      
      // Reached only when serialisation threw; the error is printed and the request is refused.
      throw new UnsupportedFlavorException(flavor);
    } 
    
    if (flavor.match(PasteHandler.MDLCT)) {
      try {
        MolFileFormat molWriter = new MolFileFormat();
        molWriter.setCloseWriter(true);
        StringWriter stringWriter = new StringWriter();
        try (BufferedWriter bufferedWriter = new BufferedWriter(stringWriter)) {
          molWriter.writeWithCopies(bufferedWriter, "Copied to System Clipboard", this.rowItems, this.rowValues, ActionKind.COPY, new DocumentProperties());
        }
        
        // each line is written as a length byte followed by its characters
        String[] molfileLines = stringWriter.toString().split("\n");
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try (BufferedOutputStream oos = new BufferedOutputStream(byteStream)) {
          int n = molfileLines.length;
          for (int lineIndex = 0; lineIndex < n; lineIndex++) {
            String line = molfileLines[lineIndex];
            // OutputStream.write keeps only the low eight bits, so the line "ABC" becomes bytes 3,
            // 'A', 'B', 'C', while a 300-character line records its length as 44.
            oos.write(line.length());
            for (int charIndex = 0; charIndex < line.length(); charIndex++) {
              oos.write(line.charAt(charIndex));
            } 
          } 
        }
        
        return new ByteArrayInputStream(byteStream.toByteArray());
      } catch (IOException e) {
        e.printStackTrace();
      } catch (FormatException e) {
        e.printStackTrace();
      } catch (ExportException e) {
        e.printStackTrace();
      } 
      
      throw new UnsupportedFlavorException(flavor);
    } 
    
    // Any flavor not handled above is refused, including listed ones whose data could not be
    // produced.
    throw new UnsupportedFlavorException(flavor);
  }
  
  @Override
  public final DataFlavor[] getTransferDataFlavors() {
    // Returns the array built in the constructor, without copying it.
    return this.flavors;
  }
  
  @Override
  public final boolean isDataFlavorSupported(DataFlavor flavor) {
    // Linear scan using DataFlavor.match, so a requested flavor is accepted only if its MIME type
    // and representation class both equal one of those offered.
    DataFlavor[] supported = this.flavors;
    int length = supported.length;
    for (int j = 0; j < length; j++) {
      DataFlavor df = supported[j];
      if (df.match(flavor)) {
        return true;
      }
    } 
    return false;
  }
  
 }
