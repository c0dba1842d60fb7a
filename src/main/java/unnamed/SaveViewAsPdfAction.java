/*
 * Exports the whole document as a one-page PDF sized to fit the drawing. The user picks a path,
 * which becomes a .pdf file, and is asked before an existing file is overwritten. The page size
 * comes from the bounds of all atoms, bonds and drawables plus a margin, scaled by Settings.scale.
 * The document is then painted through a Graphics2D taken from the PDF content. On a write error
 * the partial file is deleted and an error dialog is shown.
 */
package unnamed;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class SaveViewAsPdfAction extends MenuAction {

	public SaveViewAsPdfAction(EditorApp editor) {
		super(editor, "Save View as PDF...");
	}

	@Override
	public final void perform() {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle("Select save location for PDF");
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		int response = chooser.showSaveDialog(mainWindow.getWindows().getFrame());
		if(response == JFileChooser.APPROVE_OPTION){
			Path file = chooser.getSelectedFile().toPath();
			// The chosen name goes through FileUtil.stripExtension, .pdf is appended, and the
			// result is placed in the same folder as the chosen file.
			final Path pdf = file.resolveSibling(FileUtil.stripExtension(file.getFileName().toString())+".pdf");
			boolean save = true;
			// If the user answers anything but Yes, save becomes false and nothing is written.
			if(Files.exists(pdf)){
				MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Already Exists", pdf.getFileName().toString()+" already exists, would you like to overwrite it?"), mainWindow.getWindows().getFrame(), null);
				dialog.initialize();
				save = dialog.getResult()==DialogResult.YES;
			}
			if(save){
				ArrayList<Atom3> atoms = mainWindow.getDocument().getAtoms();
				ArrayList<DrawableBond> bonds = mainWindow.getDocument().getBonds();
				ArrayList<DrawableObject> shapes = mainWindow.getDocument().getDrawables();
				Rectangle2D bounds = Bounds.calculate(atoms, bonds, shapes, true);
				// add a margin of 20 around the perimeter
				Rectangle viewBounds = bounds==null ? new Rectangle(0, 0, 0, 0) : new Rectangle((int)Math.round((bounds.getMinX()-20)*Settings.scale.value), (int)Math.round((bounds.getMinY()-20)*Settings.scale.value), (int)Math.round((bounds.getWidth()+40)*Settings.scale.value), (int)Math.round((bounds.getHeight()+40)*Settings.scale.value));
				// The page takes the padded view's size. For example, bounds spanning x 10 to 110
				// and y 5 to 55 at scale 2 give a view starting at (-20, -30) and a page of 280 by
				// 180. With no content, bounds is null and the page is 0 by 0.
				com.lowagie.text.Rectangle size = new com.lowagie.text.Rectangle((int)viewBounds.getWidth(), (int)viewBounds.getHeight());
				Document document = new Document(size);
				try (OutputStream file1 = Files.newOutputStream(pdf); BufferedOutputStream buffer = new BufferedOutputStream(file1)){
					// The writer must be attached before document.open, and drawing happens only
					// while the document is open.
					PdfWriter writer = PdfWriter.getInstance(document, buffer);
					document.open();
					PdfContentByte cb = writer.getDirectContent();
					Graphics2D g2 = cb.createGraphicsShapes((float)viewBounds.getWidth(), (float)viewBounds.getHeight());
					// Shifting by minus the view origin puts the padded box's top-left corner at
					// the page origin; in the example above the drawing moves by (20, 30).
					g2.translate(-viewBounds.getMinX(), -viewBounds.getMinY());
					mainWindow.getServices().getAtomOperations().paint(g2, null);
					g2.dispose();
					// The PDF is finished here, before try-with-resources closes the streams.
					// On error the user is told and the partial file is removed.
					document.close();
				}
				catch (DocumentException | IOException | ExceptionConverter e) {
					e.printStackTrace();
					try {
						// A failure to delete is ignored so that the user still sees the original
						// error.
						Files.deleteIfExists(pdf);
					} catch (IOException ignored) {
					}
					new MessageDialog(MessageType.ERROR, new DialogMessage("Save Failed", "Could not save "+pdf.getFileName().toString()+": "+e.getMessage()), mainWindow.getWindows().getFrame(), null).initialize();
				}
			}
		}
	}

	@Override
	public final void customizeItem(JMenuItem item) {}
	
	@Override
	public final void customizeItem(JMenuItem item, int index) {}

	@Override
	public final String getIconName() {
		return null;
	}
	
	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}

}
