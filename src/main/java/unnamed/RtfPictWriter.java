package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Handles writing of RTF documents, especially images (writes
 * out the figure as a MacPict/EMF picture).
 */
public final class RtfPictWriter {
	
	private final BufferedOutputStream out; 
	private final BufferedWriter writer;
	
	public RtfPictWriter(final BufferedOutputStream out) throws IOException {
		this.out = out;
		writer = new BufferedWriter(new OutputStreamWriter(out));
		// Opens the RTF group; finish writes the matching brace. Pictures must be written between
		// the two.
		writer.write("{\\rtf1");
	}
	
	/**
	 * Finishes the document and closes the stream.
	 * @throws IOException IO Exceptions
	 */
	public final void finish() throws IOException {
		writer.write("}");
		writer.close();
		out.close();
	}
	
	/**
	 * Converts the figure into a picture record and writes it to the stream.
	 * @param editorApp The application.
	 * @param labels The labels to draw.
	 * @param seqs The sequences used for the bounds.
	 * @param layers The layers to draw.
	 * @throws IOException IO Exceptions
	 */
	public final void writePicture(final EditorApp editorApp, final ArrayList labels, final ArrayList seqs, final ArrayList layers) throws IOException {
		Rectangle2D bounds = Bounds.compute(labels, seqs, layers, true);
	
		// The border is added on both sides. For example, bounds of 100x50 with a border of 10
		// give 120x70.
		int borderSize = Preferences.imageBorderBuffer.value, 
			width = (int)Math.round(bounds.getWidth()+(borderSize<<1)),
			height = (int)Math.round(bounds.getHeight()+(borderSize<<1));
		// An empty or inverted figure falls back to the preference page size.
		if (width <= 0 || height <= 0) {
			width = Preferences.pageWidth.value;
			height = Preferences.pageHeight.value;
		}
		
		if (!SaveTarget.isFullVersion()) height += 20;
		
		if (Environment.isMac) {
			writer.write("{\\pict");
			writer.write("\\macpict");
			writer.write("\\picw"+width);
			writer.write("\\pich"+height);
			// Goal sizes are in twips. The long cast keeps width*20 from overflowing int; e.g. 120
			// points gives 2400.
			writer.write("\\picwgoal"+((long)width)*20); //(20 = #twips per point)
			writer.write("\\pichgoal"+((long)height)*20); //(20 = #twips per point)
			writer.write("\\picscaled");
		} else {
			writer.write("{\\pict");
			writer.write("\\emfblip"); //Windows enhanced metafile
			writer.write("\\picwgoal"+((long)width)*20); //(20 = #twips per point)
			writer.write("\\pichgoal"+((long)height)*20); //(20 = #twips per point)
		}
		// Text is flushed before the picture bytes go straight to out. Otherwise buffered text
		// would land after them.
		writer.newLine();
		writer.flush();
		
		// The picture rectangle starts one border before the figure, so the margin is part of the
		// image.
		AbstractEmfWriter picture = Environment.isMac ? 
				(AbstractEmfWriter)new MacPictGraphics(out, new Rectangle2D.Double(bounds.getMinX()-borderSize, bounds.getMinY()-borderSize, width, height)) :
					new EmfWriter(out, new Rectangle2D.Double(bounds.getMinX()-borderSize, bounds.getMinY()-borderSize, width, height));

		picture.setHexOutput(true);
		picture.writeHeader();
		Graphics2D graph = picture.getDrawer();
		GraphicsUtil.paintLayers(graph, labels, layers);
		graph.dispose();
		picture.writeTrailer();
		
		// Picture bytes must reach the stream before the closing brace goes through the writer.
		out.flush();
		writer.write("}");
	}
	
}
