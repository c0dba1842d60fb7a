/*
 * Serialises drawing operations into a byte buffer of typed records, each starting with a 4-byte
 * type and a 4-byte size, and counts records and handles as it goes. One instance plays every
 * role: the clip, polygon, object-table, selector, path and move getters all return this.
 * drawFrame writes a header block with file size 0 plus a closed frame path, and later drawing
 * appends records after it. finish writes the end record, rewinds to the start, rewrites that same
 * header block with the real length and flushes the buffer. readStrings goes the other way,
 * scanning a stream for text records.
 */
package unnamed;

import java.awt.geom.Rectangle2D;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class EmfWriter extends AbstractEmfWriter 
{
	/**
	 * Every role field aliases this instance, so the typed getters return the same writer and all
	 * records land in one buffer.
	 */
	private final EmfWriter root = this, clipWriter = this, textW = this, fileWriter = this,
		polygonWriter = this, dataWriter = this, objectTable = this, objectSelector = this,
		imageW = this, pathWriter = this, moveWriter = this, recordWriter = this;

	/**
	 * <p>Handles to used objects.</p>
	 */
	private final HashMap m_handles = new HashMap();
	
	public EmfWriter(
		final BufferedOutputStream a_stream, 
		final Rectangle2D a_bounds)
	{
		// The 512 KB growable buffer is swapped in after the base constructor runs; one record and
		// one handle are counted before anything is written.
		super(a_stream, a_bounds, 30);
		super.buffer = new GrowableBuffer(1024 * 512);
	    super.countRecord();
		super.countHandle();
	}

	@Override
	public final AbstractGraphics2D getDrawer()
	{
		// Created on the first request and reused after that. Its constructor writes pen and
		// colour records, so the first call adds records to the buffer.
		if (super.graphics == null) super.graphics = new EmfGraphics2D(this);
		return super.graphics;
	}

	@Override
	public final void startDocument()
	{
		// On a fresh writer, handles 2 and 1 are the colour and pen taken by the drawer's
		// constructor; finish then completes the buffer.
		this.objectSelector.deleteObject(2);
		this.objectSelector.deleteObject(1);
		this.fileWriter.finish(true);
	}

	@Override
	public final void drawFrame()
	{
		// This header block is written with file size 0, and finish later rewrites it at offset 0
		// with the real length. It therefore has to be the first thing in the buffer, so drawFrame
		// must run before getDrawer or any other record.
		this.fileWriter.writeExtent(0, null);
		final Rectangle2D.Double r = new Rectangle2D.Double();
		// The frame is the bounds multiplied by scale, the same rectangle writeHeader records as
		// its bounds.
		r.setFrame(
			super.bounds.getMinX() * super.scale, super.bounds.getMinY() * super.scale,
			super.bounds.getWidth() * super.scale, super.bounds.getHeight() * super.scale);		
		this.pathWriter.beginPath();		
		// Moves to the top-left corner, then writes a four-point polygon around the rectangle back
		// to that corner, closed as one figure.
		this.moveWriter.writeMoveTo(new IntPoint(r.getMinX(), r.getMinY()));
		this.polygonWriter.writePolygon(
			new IntRect(r), 
			new IntPoint[] {
				new IntPoint(r.getMaxX(), r.getMinY()),
				new IntPoint(r.getMaxX(), r.getMaxY()),
				new IntPoint(r.getMinX(), r.getMaxY()),
				new IntPoint(r.getMinX(), r.getMinY())});
		this.pathWriter.closeFigure();			
		this.pathWriter.endPath();
		this.clipWriter.writeClipMode(5);
        this.moveWriter.setBackgroundMode(2);
	}

	public final EmfWriter getClipWriter()
    {
        return this.clipWriter;
    }

	public final EmfWriter getPolygonWriter()
	{
		return this.polygonWriter;
	}

	public final EmfWriter getObjectTable()
	{
		return this.objectTable;
	}

	public final EmfWriter getObjectSelector()
	{
		return this.objectSelector;
	}

	public final EmfWriter getPathWriter()
	{
		return this.pathWriter;
	}

	public final EmfWriter getMoveWriter()
	{
		return this.moveWriter;
	}

	/**
	 * <p>Reads the texts of all records of type 70 up to the end-of-file 
	 * record (type 14).</p>
	 */
	public static ArrayList<String> readStrings(final BufferedInputStream a_inputStream)
	{
		// Starting at 0 makes the loop run at least once; the loop ends after the payload of the
		// type-14 record has been skipped.
		int nType = 0;
		final ArrayList<String> list = new ArrayList<>();
		try {
			final byte[] buffer = new byte[4];
			while (nType != 14) {
				// The scan stops at end of stream; both 4-byte ints go through reorder before use.
				if (a_inputStream.read(buffer) < 0) {
					break;
				}
				nType = ByteFormatter.reorder(ByteFormatter.toInt(buffer), true);
				a_inputStream.read(buffer);
				// The size field counts the 8 header bytes, so nSize is the payload length.
				// Example: a type-70 record of size 20 has 12 payload bytes, made of a 4-byte
				// field skipped below and then 8 bytes of UTF-8 text.
				final int nSize = ByteFormatter.reorder(ByteFormatter.toInt(buffer), true) - 8;
				if (nType == 70) {
					// A text record too short to hold its leading 4-byte field ends the scan.
					if (nSize < 4) {
						break;
					}
					a_inputStream.read(buffer);
					final byte[] b = readBytes(a_inputStream, nSize - 4);
					list.add(new String(b, "UTF-8"));
				} else if (nSize >= 0) {
					skipBytes(a_inputStream, nSize);
				} else {
					// A declared size under 8 also stops the scan.
					break;
				}
			}
		} catch (IOException e) {
			// An I/O error ends the scan, and the texts read so far are still returned.
			e.printStackTrace();
		}
		return list;
	}

	private static byte[] readBytes(final InputStream a_in, final int a_length) throws IOException
	{
		// Reads in 8 KB pieces, and the output's initial capacity is capped at one piece, so a
		// large declared length is not allocated up front. If the stream ends early, fewer than
		// a_length bytes come back.
		final byte[] chunk = new byte[8192];
		final ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(a_length, chunk.length));
		int remaining = a_length;
		while (remaining > 0) {
			final int n = a_in.read(chunk, 0, Math.min(chunk.length, remaining));
			if (n < 0) {
				break;
			}
			out.write(chunk, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	private static void skipBytes(final InputStream a_in, final int a_length) throws IOException
	{
		long remaining = a_length;
		while (remaining > 0) {
			// skip may return 0 without reaching the end, so one byte is read to tell a stall from
			// end of stream.
			long n = a_in.skip(remaining);
			if (n <= 0) {
				if (a_in.read() < 0) {
					break;
				}
				n = 1;
			}
			remaining -= n;
		}
	}

	/**
	 * <p>Returns the first handle id (starts from 1) that is not being 
	 * used.</p>
	 */
	private int nextFreeHandle()
	{
		// Scans upward from 1; with handles 1 and 2 in the map, the result is 3.
		int handle = 1;		
		while (this.root.m_handles.containsKey(handle)) handle++;
		return handle;
	}

/**
 * Always a 16-byte record with no region data; neither argument changes its bytes.
 */
public void writeSetClip(
	final int param1, 
	final EmptyRecord param2
) {
	super.countRecord();
	super.writeValue(75, 4, true); // type
	super.writeValue(16, 4, true); // size
	super.writeValue(0, 4, true); // region data size
	super.writeValue(5, 4, true); // RGN_COPY
}

public void writeHeader(
	final int param1, 
	final int param2
) {
	super.countRecord();
	super.writeValue(1, 4, true); // type
	// The size is 88 fixed bytes plus the extra param2 bytes the caller declares; writeComment
	// passes 20.
	super.writeValue(param2 + 88, 4, true); // size
	
	final HeaderRecord builder = new HeaderRecord();
	// Rectangle bounds
	final Rectangle2D r2d3 = new Rectangle2D.Double();
	r2d3.setFrame(
		super.bounds.getMinX() * super.scale, super.bounds.getMinY() * super.scale,
		super.bounds.getWidth() * super.scale, super.bounds.getHeight() * super.scale);
	builder.addChild(new IntRect(r2d3)); // bounds
	// Rectangle measurement
	final double setToCm = 35.27777777777778;
	// Measurement rectangle: each unscaled bounds edge is multiplied by setToCm and rounded.
	// Example: minX 10 gives round(352.78) = 353.
	final int xMinCm = (int) Math.round(super.bounds.getMinX() * setToCm);
	final int yMinCm = (int) Math.round(super.bounds.getMinY() * setToCm);
	final int xMaxCm = (int) Math.round(super.bounds.getMaxX() * setToCm);
	final int yMaxCm = (int) Math.round(super.bounds.getMaxY() * setToCm);
	builder.addChild(new IntRect(xMinCm, yMinCm, xMaxCm, yMaxCm));		
	// signature
	builder.addValue(1179469088);
	// version
	builder.addValue(65536);
	// file size
	builder.addValue(param1);
	// records count
	builder.addValue(super.recordCount);
	// handles count
	builder.addValue(super.handleCount);
	builder.addValue(0);
	builder.addValue(0);
	builder.addValue(0);
	builder.addValue(0);
	// Device Dimensions in pixels
	final int deviceWidth = (int) r2d3.getWidth();
	final int deviceHeight = (int) r2d3.getHeight();
	builder.addChild(new IntDimension(deviceWidth, deviceHeight));
	// Device dimensions in millimeters
	double twipPerPixel = 35.27777777777778;
	// Dividing by 100 times scale cancels the scale already in the frame width, so the result is
	// the bounds width times 0.3528. A width of 100 gives 35 whatever scale is.
	twipPerPixel /= 100 * super.scale;			
	final int deviceWidthMm = (int) Math.round(r2d3.getWidth() * twipPerPixel);
	final int deviceHeightMm = (int) Math.round(r2d3.getHeight() * twipPerPixel);
	builder.addChild(new IntDimension(deviceWidthMm, deviceHeightMm));
	builder.writeTo(this, true);
}

public void writeComment(
	final int a_type,
	final int a_size, 
	final String a_string) 
{
	// a_type becomes the file-size field of the header written here, and three zero values follow
	// it.
	this.writeHeader(a_type, 20);		
	final HeaderExtensionRecord recordPayload = new HeaderExtensionRecord();
	recordPayload.addValue(0);
	recordPayload.addValue(0);
	recordPayload.addValue(0);
	recordPayload.writeTo(this, true);
}


public void writeExtent(
	int nType, 
	String label) 
{
	// nType passes through writeComment into the header's file-size field. The pair that follows
	// is the bounds width and height times 352.78, rounded, so a width of 2 gives 706.
	this.writeComment(nType, 8, null);		
	final IntPairRecord pair = new IntPairRecord();
	pair.addValue(
		(int) Math.round(super.bounds.getWidth() * 352.77777777777777));
	pair.addValue(
		(int) Math.round(super.bounds.getHeight() * 352.77777777777777));
	pair.writeTo(this, true);
}

public void writeClipRect(IntRect a_clip) {
	super.countRecord();
	super.writeValue(30, 4, true); // type
	// 8 header bytes plus a 16-byte rectangle.
	super.writeValue(8 + 16, 4, true); // size
	a_clip.writeTo(this, true);
}

	public void writeFillRect(final IntRect bounds) {
		super.countRecord();
		super.writeValue(62, 4, true); // type
		super.writeValue(8 + 16, 4, true); // size
		bounds.writeTo(this, true);
	}

	public void writeLineTo(final IntPoint p1) {
		super.countRecord();
		super.writeValue(54, 4, true); // type
		super.writeValue(8 + 8, 4, true); // size
		p1.writeTo(this, true);
	}

	public void writeBezierTo(final IntRect bounds, final IntPoint[] points) {

		super.countRecord();
		super.writeValue(5, 4, true); // type
		// 52 = 8 header bytes + 16 bounds bytes + 4 count bytes + three 8-byte points; points must
		// hold at least three entries.
		super.writeValue(52, 4, true); // size

		bounds.writeTo(this, true);
		super.writeValue(3, 4, true); // count
		for (int i = 0; i < 3; i++) {
			points[i].writeTo(this, true);
		}
	}

	public void writePolygon(final IntRect bounds, final IntPoint[] points) {

		super.countRecord();
		super.writeValue(6, 4, true); // type
		// 60 = 8 + 16 + 4 + four 8-byte points; only the first four entries of points are written.
		super.writeValue(60, 4, true); // size

		bounds.writeTo(this, true);
		super.writeValue(4, 4, true); // count
		for (int i = 0; i < 4; i++) {
			points[i].writeTo(this, true);
		}
	}

	public int addColorObject(final ColorRecord record) {

		super.countRecord();
		super.countHandle();
		// put this object's handle into the map
		final int handle = this.nextFreeHandle();
		this.root.m_handles.put(handle, record);

		super.writeValue(39, 4, true); // type
		super.writeValue(8 + 16, 4, true); // size
		super.writeValue(handle, 4, true); // handle
		record.writeTo(this, true);
		
		return handle;
	}

	public int addPenObject(final PenRecord record) {

		super.countRecord();
		super.countHandle();
		// put this object's handle into the map
		final int handle = this.nextFreeHandle();
		this.root.m_handles.put(handle, record);
		
		super.writeValue(38, 4, true); // type
		super.writeValue(8 + 20, 4, true); // size
		super.writeValue(handle, 4, true); // handle
		record.writeTo(this, true);

		return handle;
	}

	/**
	 * Writes a 12-byte delete record for the handle; the handle map is not touched.
	 */
	public void deleteObject(final int objectIndex) {
		super.countRecord();
		super.writeValue(40, 4, true); // type
		super.writeValue(8 + 4, 4, true); // size
		super.writeValue(objectIndex, 4, true); // handle
	}

	public void selectObject(final int objectIndex) {
		super.countRecord();
		super.writeValue(37, 4, true); // type
		super.writeValue(8 + 4, 4, true); // size
		super.writeValue(objectIndex, 4, true); // handle
	}

	/**
	 * Bare 8-byte record that opens a path; endPath closes it and closeFigure ends a figure inside
	 * it.
	 */
	public void beginPath() {
		super.countRecord();
		super.writeValue(59, 4, true); // type
		super.writeValue(8, 4, true); // size
	}

	public void closeFigure() {
		super.countRecord();
		super.writeValue(61, 4, true); // type
		super.writeValue(8, 4, true); // size
	}

	public void endPath() {
		super.countRecord();
		super.writeValue(60, 4, true); // type
		super.writeValue(8, 4, true); // size
	}

	public void writeMoveTo(final IntPoint point) {
		super.countRecord();
		super.writeValue(27, 4, true); // type
		super.writeValue(8 + 8, 4, true); // size
		point.writeTo(this, true);
	}

	public void setBackgroundMode(final int mode) {
		super.countRecord();
		super.writeValue(18, 4, true); // type
		super.writeValue(8 + 4, 4, true); // size
		super.writeValue(mode, 4, true); // mode
	}

	public void writeClipMode(
		final int mode) 
	{
		super.countRecord();
		super.writeValue(67, 4, true); // type
		super.writeValue(8 + 4, 4, true); // size
		super.writeValue(mode, 4, true); // mode
	}

	/**
	 * <p>Writes the end-of-file record, then the header at the start of 
	 * the buffer, and writes the buffer out.</p>
	 */
	public void finish(final boolean a_writeHeader)
	{
		// End-of-file record, 20 bytes long.
		super.writeValue(14, 4, true); // type
		super.writeValue(20, 4, true); // size
		super.writeValue(0, 4, true);
		super.writeValue(16, 4, true);
		super.writeValue(20, 4, true);

		// The current position is the total length. Rewinding to 0 and zeroing byteCount lets
		// writeExtent rewrite the header block drawFrame wrote, now with this length as the file
		// size, before the whole buffer is written out.
		final int length = super.buffer.buffer.position();
		super.buffer.buffer.position(0);
		super.byteCount = 0;
		this.writeExtent(length, null);
		super.writeBuffer(length);
	}
}
