/*
 * Imports PDF files and exports drawings to PDF. readImage first looks for metadata text stored
 * under a key in the PDF info dictionary and parses it. When that key is absent, it maps the file
 * and wraps page index 0 in a PdfShape scaled to fit the page preferences. writeContent draws
 * through iText onto one page sized to the image bounds and, when enabled, stores the metadata
 * text under that same key, so a written file reads back as editable data.
 */
package unnamed;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Map;

import javax.vecmath.Point2f;


public final class PdfFormat extends VectorWriter {
	public PdfFormat(){
		super(ImageFormat.PDF);
	}
	
	@Override
	public final void readImage(BufferedInputStream fileInput, String filePath, String inText) {
		try {
			// The stream can be read only once, so its bytes are kept and reused for the text
			// copy, the info-dictionary parse and, when needed, the temporary file.
			byte[] pdfBytes = fileInput.readAllBytes();
			String pdfPath = FileUtil.readAll(new BufferedInputStream(new ByteArrayInputStream(pdfBytes)));
			metadata = null;
			boolean found = false;
			try (ByteArrayInputStream bais = new ByteArrayInputStream(pdfBytes);
					BufferedInputStream bis = new BufferedInputStream(bais)) {
				PdfReader reader;
				reader = new PdfReader(bis);
				Map metaData = reader.getInfo();
				if (metaData.containsKey("ChemDoodle")) {
					found = true;
					metadata = new DocumentWriter();
					try (InputSource iss = new InputSource((String) metaData.get("ChemDoodle"))) {
						metadata.read(iss);
					} catch (FormatException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// Editable metadata wins: the page is imported as an image only when the key was
			// absent or the reader failed.
			if (found)
				return;
			try {
				// no file open: write the data to a temporary file
				if (filePath == null) {
					Path tempFile = Files.createTempFile("cdtmp", ".pdf");
					filePath = tempFile.toAbsolutePath().toString();
					Files.write(tempFile, pdfBytes);
				}
				RandomAccessFile raf;
				FileChannel channel;
				raf = new RandomAccessFile(filePath, "r");
				channel = raf.getChannel();
				MappedByteBuffer buf = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
				// A mapped buffer stays valid after its file is closed, so closing here does not
				// affect PDFFile.
				raf.close();
				PDFFile file = new PDFFile(buf);
				PDFPage thisPage = file.getPage(0);
				Rectangle2D dim = thisPage.getBBox();
				imageData = new PdfShape(new Point2f(), new Point2f());
				// The page is shrunk, never enlarged, to fit the page size minus 100 on each axis.
				// For example, with pageWidth 800 and a page 1400 wide, ratio1 is min(1, 700/1400)
				// = 0.5. Taking the smaller of the two ratios keeps the aspect ratio.
				double ratio1 = Math.min(1, (((double) Preferences.pageWidth.value - 100) / dim.getWidth())); // leave a little space
				double ratio2 = Math.min(1, (((double) Preferences.pageHeight.value - 100) / dim.getHeight())); // leave a little space
				double ratio = Math.min(ratio1, ratio2);
				imageData.getEndPoint().set((float) (ratio * dim.getWidth()), (float) (ratio * dim.getHeight()));
				((PdfShape) imageData).setPage(thisPage);
				((PdfShape) imageData).setPdfPath(pdfPath);
				imageData.setImageUrl(filePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (IOException e2) {
			e2.printStackTrace();
		}
	}

	@Override
	public final void writeContent(BufferedOutputStream fout, ArrayList allMols, ArrayList allText,
			ArrayList allSurfaces) {
		Rectangle imageDimensions = getImageBounds(allMols, allText, allSurfaces);
		Document document = new Document(
				new com.lowagie.text.Rectangle((int) imageDimensions.getWidth(), (int) imageDimensions.getHeight())); // assign document size
		PdfWriter writer = null;
		try {
			writer = PdfWriter.getInstance(document, fout);
			document.open();
			// This is stored under the same key that readImage looks up.
			if (enabled && !LicenseChecker.heliumPresent)
				document.addHeader("ChemDoodle", getMetadataText(allMols, allText, allSurfaces));
			PdfContentByte cb = writer.getDirectContent();
			Graphics2D g2d;
			// With textAsShapes, glyphs are drawn as outlines; otherwise text stays as text, with
			// fonts mapped by DefaultFontMapper.
			if (textAsShapes.value) {
				g2d = cb.createGraphicsShapes((float) imageDimensions.getWidth(), (float) imageDimensions.getHeight());
			} else {
				DefaultFontMapper mapper = new DefaultFontMapper();
				g2d = cb.createGraphics((float) imageDimensions.getWidth(), (float) imageDimensions.getHeight(), mapper);
			}
			// Shifts the drawing so that the top-left of the bounds lands at the page origin; the
			// reverse translate restores the transform before dispose.
			g2d.translate(-imageDimensions.getMinX(), -imageDimensions.getMinY());
			drawWithWatermark(g2d, imageDimensions, allMols, allText, allSurfaces);
			g2d.translate(imageDimensions.getMinX(), imageDimensions.getMinY());
			g2d.dispose();
		} catch (DocumentException e1) {
			e1.printStackTrace();
		}
		// This runs outside the try, so the document is closed even after a DocumentException.
		document.close(); // close the document
	}

	@Override
	public final void addSettings(ExportSettingsPanel listener) {
	}
}
