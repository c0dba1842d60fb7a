/*
 * Reads and writes OpenDocument drawing files. writeZipDocument renders the molecules, text and
 * surfaces through an OdgGraphicsWriter into an in-memory content XML string. It then packs that
 * string into a zip with the manifest, the meta XML and, when enabled, a metadata entry. readImage
 * reverses only that last part: it scans the zip for the .icl entry, parses it into metadata, and
 * fails when no such entry exists. writeContent sends the same content XML straight to the stream,
 * with no zip around it.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;


public final class OdgFormat extends VectorWriter {
	public OdgFormat(){
		super(ImageFormat.ODG);
	}
	
	@Override
	public final void readImage(BufferedInputStream fileInput, String filePath, String inText) throws ImageReadError {
		metadata = null;
		boolean found = false;
		// Closing the zip stream on exit also closes fileInput.
		try (ZipInputStream zis = new ZipInputStream(fileInput)) {
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				String fileName = entry.getName();
				// The loop stops at the first entry with this name, so a later duplicate is never
				// read.
				if (fileName.equals("ChemDoodle.icl")) {
					found = true;
					metadata = new DocumentWriter();
					// Parse failures are printed and swallowed. found is already true, so no
					// ImageReadError follows even when parsing fails.
					try (InputSource iss = new InputSource(zis, false)) {
						metadata.read(iss);
					} catch (FormatException e1) {
						e1.printStackTrace();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					break;
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// An IOException while scanning leaves found false unless the entry was already reached,
		// so a broken archive also ends in ImageReadError.
		if (!found)
			throw new ImageReadError(inText);
	}

	public final void writeZipDocument(BufferedOutputStream fout, ArrayList allMols,
			ArrayList allText, ArrayList allSurfaces) {
		// Closing zout at the end of this block also closes fout.
		try (ZipOutputStream zout = new ZipOutputStream(fout)) {
			// One CRC32 is shared by all entries, and addZipEntry resets it before each one.
			CRC32 crc = new CRC32();
			zout.setLevel(6);
			StringWriter swriter = new StringWriter();
			// The writer is closed when this block ends, which flushes the buffered XML into
			// swriter before toString() reads it below.
			try (BufferedWriter writer = new BufferedWriter(swriter);) {
				Rectangle imageDimensions = getImageBounds(allMols, allText, allSurfaces);
				OdgGraphicsWriter ccg = new OdgGraphicsWriter(writer, imageDimensions);
				ccg.writeHeader();
				Graphics2D g = ccg.getDrawer();
				drawWithWatermark(g, imageDimensions, allMols, allText, allSurfaces);
				g.dispose();
				ccg.writeTrailer();
			}
			// The mimetype entry goes first and uncompressed, as OpenDocument packages expect. A
			// STORED entry needs its size and CRC set beforehand, which addZipEntry does.
			zout.setMethod(ZipOutputStream.STORED);
			addZipEntry(zout, crc, "mimetype", "application/vnd.oasis.opendocument.graphics");
			zout.setMethod(ZipOutputStream.DEFLATED);
			addZipEntry(zout, crc, "content.xml", swriter.toString());
			addZipEntry(zout, crc, "META-INF/manifest.xml", OdgGraphicsWriter.getManifest());
			addZipEntry(zout, crc, "meta.xml", OdgGraphicsWriter.getMetaXml());
			if (enabled && !LicenseChecker.heliumPresent)
				addZipEntry(zout, crc, "ChemDoodle.icl", getMetadataText(allMols, allText, allSurfaces));
			zout.finish();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Encodes contents as UTF-8 and sets the entry's byte size and CRC from those bytes before
	 * writing; STORED entries require this and DEFLATED entries accept it. The entry is left open
	 * until the next putNextEntry or finish closes it.
	 */
	private static void addZipEntry(ZipOutputStream zos, CRC32 crc, String name, String contents) throws IOException {
		ZipEntry entry = new ZipEntry(name);
		byte[] bytes = contents.getBytes(StandardCharsets.UTF_8);
		entry.setSize(bytes.length);
		crc.reset();
		crc.update(bytes);
		entry.setCrc(crc.getValue());
		zos.putNextEntry(entry);
		zos.write(bytes, 0, bytes.length);
	}

	@Override
	public final void writeContent(BufferedOutputStream fout, ArrayList allMols, ArrayList allText,
			ArrayList allSurfaces) {
		try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fout, "UTF-8"));) {
			Rectangle imageDimensions = getImageBounds(allMols, allText, allSurfaces);
			OdgGraphicsWriter ccg = new OdgGraphicsWriter(writer, imageDimensions);
			ccg.writeHeader();
			Graphics2D g = ccg.getDrawer();
			drawWithWatermark(g, imageDimensions, allMols, allText, allSurfaces);
			g.dispose();
			ccg.writeTrailer();
		} catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public final void addSettings(ExportSettingsPanel listener) {
	}
}
