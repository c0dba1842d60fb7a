/*
 * Reads and writes EMF images that carry the program's document inside them. readImage skips the
 * first eight bytes and scans the strings that EmfWriter.readStrings pulls out for one containing
 * format="s:icxml". It parses that string into metadata. writeContent draws the atoms, bonds and
 * shapes through an EmfWriter's Graphics2D, disposes it, then calls startDocument.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;

import lombok.SneakyThrows;


public final class EmfFormat extends VectorWriter {

	public EmfFormat() {
		super(ImageFormat.EMF);
	}

	@Override
	@SneakyThrows
	public final void readImage(BufferedInputStream bis, String filePath, String fileName) {
		// Cleared first so that no document from an earlier read is left behind.
		metadata = null;
		boolean foundData = false;
		// The try-with-resources closes the stream handed in by the caller once reading ends.
		try (BufferedInputStream in = bis) {
			// skip the first 8 bytes, then look for the embedded document among the stored strings
			in.read(new byte[8]);
			ArrayList<String> al = EmfWriter.readStrings(in);
			for (String s : al) {
				if (s.contains("format=\"s:icxml\"")) {
					foundData = true;
					metadata = new DocumentWriter();
					// Keeps the text up to and including the last "</d>" and drops whatever
					// follows it in the stored string.
					try (InputSource inputsource = new InputSource(s.substring(0, s.lastIndexOf("</d>") + 4))) {
						metadata.read(inputsource);
					} catch (FormatException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (IOException io) {
			io.printStackTrace();
		}
		// foundData is set as soon as a marked string is seen, even if parsing it then failed, so
		// ImageReadError means no marked string was present at all.
		if (!foundData)
			throw new ImageReadError(fileName);
	}
	
	@Override
	public final void writeContent(BufferedOutputStream bos, ArrayList atoms, ArrayList bonds, ArrayList shapes) {
		try (BufferedOutputStream bos2 = bos) {
			// The bounds are computed once and given both to the EmfWriter and to the drawing
			// call, so the frame and the drawing use the same area.
			Rectangle bounds = getImageBounds(atoms, bonds, shapes);
			EmfWriter emfWriter = new EmfWriter(bos2, bounds);
			emfWriter.drawFrame();
			Graphics2D g = emfWriter.getDrawer();
			drawWithWatermark(g, bounds, atoms, bonds, shapes);
			g.dispose();
			emfWriter.startDocument();
		} catch (IOException io) {
			throw new UncheckedIOException(io);
		}
	}
	
	@Override
	public final void addSettings(ExportSettingsPanel dl) {}

}
