/*
 * Rasterises a fixed set of characters into one image, records each character's position and
 * width, and builds quad geometry that samples that image as a texture. reloadFont reads the font
 * settings and calls renderAtlas, which lays the glyphs out in rows, draws them (optionally with a
 * black outline) and marks the image dirty. uploadTexture creates the GL texture on first use and
 * re-uploads the image only while it is dirty. buildTextGeometry needs renderAtlas to have run,
 * since it reads the metrics map and the image size. Metrics are in unscaled units, while the
 * image itself is enlarged by Environment.screenScale.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;

import javax.vecmath.Point3f;

public final class GlyphAtlas {
	
	// Printable ASCII characters plus the degree and angstrom signs
	private static final StringBuilder glyphChars;
	
	private static int glyphsPerRow;
	
	/**
	 * Maps each character to float[5]: left x, baseline y, drawn width, row index, and the left
	 * offset of its drawn bounds. renderAtlas writes it; drawing and buildTextGeometry read it.
	 */
	private HashMap glyphMetrics = new HashMap<>();
	
	// A BufferedImage containing pixel data for the current font.
	private BufferedImage atlasImage;
	
	// The actual height of each line of characters, measured in pixels
	private int lineHeight;
	
	private Font font;
	
	/**
	 * Stays -1 until uploadTexture generates a texture name; isTextureCreated tests against it.
	 */
	private int textureId = -1;
	
	/**
	 * Set after a new image is rendered and cleared once it is uploaded.
	 */
	private boolean imageDirty;
	
	static {
		glyphChars = new StringBuilder();
		
		// Adds character codes 32 through 126 inclusive.
		for (int i = 32; i < 127; i++) {
			glyphChars.append((char) i);
		}
		
		// Append unicode degree and angstrom symbol to this list.
		glyphChars.append(Symbols.DEGREE_SIGN.getText());
		glyphChars.append(Symbols.ANGSTROM_SIGN.getText());
		
		// Row length is ceil(sqrt(n × 1.5)), so the grid comes out wider than tall. For example,
		// 97 characters give ceil(sqrt(145.5)) = 13 per row and 8 rows.
		glyphsPerRow = (int) Math.ceil(Math.sqrt(glyphChars.length() * 1.5));
	}
	
	
	/**
	 * Runs in two passes: the first measures every glyph and fills glyphMetrics, and the second
	 * draws into a new image at those positions.
	 */
	private void renderAtlas(Font font) {
		this.font = font;
		// Row height is 1.5 × font size, truncated. Size 12 gives 18 and size 13 gives 19.
		this.lineHeight = (int) (this.font.getSize() * 1.5);
		
		// Leaves 4 units of padding before the first glyph of each row and after every glyph.
		float currentX = 4.0f;
		
		float width = -1.0f;
		
		final var measurer = new TextMeasurer();
		measurer.setFont(this.font);
		
		// Outline stroke with bevelled joins.
		final BasicStroke textOutline = new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
		measurer.setStroke(textOutline);
		
		for (int i = 0; i < glyphChars.length(); i++) {
			final char currentChar = glyphChars.charAt(i);
			
			// The row index follows from the glyph index; x goes back to the padding at the start
			// of each row.
			final int line = i / glyphsPerRow;
			
			if (i % glyphsPerRow == 0)
				currentX = 4.0f;
			
			final String currentString = Character.toString(currentChar);
			
			final TextLayout textLayout = new TextLayout(currentString, this.font, new FontRenderContext(null, false, false));
			measurer.resetBounds();
			// Measures with the same 1.5-wide outline stroke used for the shadow, so the width
			// includes the outline.
			measurer.draw(textLayout.getOutline(new AffineTransform()));
			
			// When nothing was drawn, the glyph is given a width of one third of the font size and
			// an offset of zero.
			final float currentWidth = measurer.getDrawnBounds() == null ? this.font.getSize2D() / 3.0f : (float) measurer.getDrawnBounds().getWidth();
			final float currentXOffset = measurer.getDrawnBounds() == null ? 0.0f : (float) measurer.getDrawnBounds().getMinX();
			
			// The baseline sits a quarter row above the bottom of its row. For row 0 with
			// lineHeight 18, y = 18 − 4.5 = 13.5.
			this.glyphMetrics.put(currentChar, new float[] {currentX, this.lineHeight * (line + 1) - this.lineHeight * 0.25f, currentWidth, line, currentXOffset});
			
			currentX += currentWidth + 4.0f;
			
			// If the current X position is past the largest width value, set it to be the width of the image.
			width = Math.max(currentX, width);
		}
		
		int intWidth = (int) Math.ceil(width);
		// Height is rows × lineHeight. Width is the furthest x reached, trailing padding included.
		int intHeight = this.lineHeight * (int) Math.ceil(((float) glyphChars.length()) / ((float) glyphsPerRow));
		
		// Pixel size is multiplied by the screen scale; at 2.0, 100×144 becomes 200×288. The
		// g2.scale call below lets drawing keep using the unscaled metric coordinates.
		if (Environment.screenScale != 1.0) {
			intWidth = (int) Math.round(((double) intWidth) * Environment.screenScale);
			intHeight = (int) Math.round(((double) intHeight) * Environment.screenScale);
		}
		
		
		// Byte-backed premultiplied ABGR is the layout uploadTexture reads through its
		// DataBufferByte cast.
		final BufferedImage img = new BufferedImage(intWidth, intHeight, BufferedImage.TYPE_4BYTE_ABGR_PRE);
		final Graphics2D g2 = img.createGraphics();
		
		// Enable text and shape antialiasing.
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		if (Environment.screenScale != 1.0)
			g2.scale(Environment.screenScale, Environment.screenScale);
		
		g2.setFont(this.font);

		// The shadow pass draws each glyph stroked and filled in black. The coloured fill below is
		// then drawn over it, leaving a black border.
		if (SettingsRegistry.sceneFontShadow.value) {
			g2.setColor(Color.BLACK);
			g2.setStroke(textOutline);

			for (int i = 0; i < glyphChars.length(); i++) {
				final char currentChar = glyphChars.charAt(i);
				
				final float[] metrics = (float[]) this.glyphMetrics.get(currentChar);
				
				final String currentString = Character.toString(currentChar);
				
				final TextLayout textLayout = new TextLayout(currentString, this.font, new FontRenderContext(null, false, false));
				
				final AffineTransform translation = new AffineTransform();
				// Subtracting the left offset moves the glyph so its drawn left edge lands at
				// metrics[0].
				translation.translate(metrics[0] - metrics[4], metrics[1]);
				g2.draw(textLayout.getOutline(translation));
				
				g2.drawString(currentString, metrics[0] - metrics[4], metrics[1]);
			}
		}

		g2.setColor(SettingsRegistry.renderTextColor.value);
		for (int i = 0; i < glyphChars.length(); i++) {
			final char currentChar = glyphChars.charAt(i);
			final float[] metrics = (float[]) this.glyphMetrics.get(currentChar);
			g2.drawString(Character.toString(currentChar), metrics[0] - metrics[4], metrics[1]);
		}
		
		g2.dispose();
		
		this.atlasImage = img;
		// Marking the image dirty makes the next uploadTexture replace the texture contents.
		this.imageDirty = true;
	}
	
	public final void reloadFont() {
		renderAtlas(new Font(SettingsRegistry.sceneFontFamily.value, (SettingsRegistry.sceneFontBold.value ? Font.BOLD : 0) + (SettingsRegistry.sceneFontItalic.value ? Font.ITALIC : 0), SettingsRegistry.sceneFontSize.value));
	}
	
	/**
	 * Returns three lists in order: the anchor position repeated per vertex, UVs with two floats
	 * per vertex, and corner offsets from the anchor with three floats per vertex at depth z. Each
	 * mapped character adds six vertices, forming two triangles; unmapped characters add nothing.
	 * The text is centred on the anchor horizontally and by half a line vertically.
	 */
	public final ArrayList buildTextGeometry(String text, Point3f pos, float z) {
		final var vertexBuffers = new ArrayList<>(3);
		final var tempVertexBuffer = new ArrayList<>();
		final var uvBuffer = new ArrayList<>();
		final var staticVertexBuffer = new ArrayList<>();
		
		vertexBuffers.add(tempVertexBuffer);
		vertexBuffers.add(uvBuffer);
		vertexBuffers.add(staticVertexBuffer);
		
		float totalWidth = 0.0f;
		
		for (int i = 0; i < text.length(); i++) {
			final char currentChar = text.charAt(i);
			
			final float[] currentMetrics = (float[]) glyphMetrics.get(currentChar);
			
			if (currentMetrics != null) {
				totalWidth += currentMetrics[2];
			}
		}
		
		// Add one unit of space between neighbouring characters
		totalWidth += text.length() - 1;
		
		float currentXOffset = -totalWidth / 2.0f;
		float currentYOffset = -lineHeight / 2.0f;
		
		int imageWidth = atlasImage.getWidth();
		int imageHeight = atlasImage.getHeight();
		
		// Dividing by the screen scale brings the image size back to the unscaled units the
		// metrics use. A 200-pixel image at scale 2 counts as 100.
		if (Environment.screenScale != 1.0) {
			imageWidth = (int) Math.round(((double) imageWidth) / Environment.screenScale);
			imageHeight = (int) Math.round(((double) imageHeight) / Environment.screenScale);
		}
		
		for (int i = 0; i < text.length(); i++) {
			final char currentChar = text.charAt(i);
			
			final float[] currentMetrics = (float[]) glyphMetrics.get(currentChar);
			
			if (currentMetrics != null) {
				final float leftUv = currentMetrics[0] / ((float) imageWidth);
				final float rightUv = (currentMetrics[0] + currentMetrics[2]) / ((float) imageWidth);
				
				// Row r covers [r·lineHeight, (r+1)·lineHeight) of the image height. The first
				// image row is uploaded at v = 0, so v grows downward in the image.
				final float lowUv = (currentMetrics[3] * lineHeight) / ((float) imageHeight);
				final float highUv = lowUv + ((float) lineHeight) / (float) imageHeight;
				
				
				for (int j = 0; j < 6; j++) {
					tempVertexBuffer.add(pos.x);
					tempVertexBuffer.add(pos.y);
					tempVertexBuffer.add(pos.z);
				}
				
				float leftVertex = currentXOffset;
				float rightVertex = currentXOffset + currentMetrics[2];
				float lowVertex = currentYOffset;
				float highVertex = currentYOffset + lineHeight;
				
				
				// UV i pairs with corner i in staticVertexBuffer. lowUv (image top) goes with
				// highVertex and highUv with lowVertex, which undoes the top-down row order.
				uvBuffer.add(leftUv);
				uvBuffer.add(lowUv);
				uvBuffer.add(rightUv);
				uvBuffer.add(highUv);
				uvBuffer.add(rightUv);
				uvBuffer.add(lowUv);
				
				uvBuffer.add(leftUv);
				uvBuffer.add(lowUv);
				uvBuffer.add(leftUv);
				uvBuffer.add(highUv);
				uvBuffer.add(rightUv);
				uvBuffer.add(highUv);
				
				staticVertexBuffer.add(leftVertex);
				staticVertexBuffer.add(highVertex);
				staticVertexBuffer.add(z);
				
				staticVertexBuffer.add(rightVertex);
				staticVertexBuffer.add(lowVertex);
				staticVertexBuffer.add(z);
				
				staticVertexBuffer.add(rightVertex);
				staticVertexBuffer.add(highVertex);
				staticVertexBuffer.add(z);
				
				staticVertexBuffer.add(leftVertex);
				staticVertexBuffer.add(highVertex);
				staticVertexBuffer.add(z);
				
				staticVertexBuffer.add(leftVertex);
				staticVertexBuffer.add(lowVertex);
				staticVertexBuffer.add(z);
				
				staticVertexBuffer.add(rightVertex);
				staticVertexBuffer.add(lowVertex);
				staticVertexBuffer.add(z);
				
				// Advances with the same one-unit gap counted into totalWidth.
				currentXOffset = rightVertex + 1.0f;
			}
		}
		
		return vertexBuffers;
	}
	
	public final boolean isTextureCreated() {
		return textureId != -1;
	}
	
	public final void uploadTexture(GL2 gl) {
		// Generates a texture name only once; later uploads reuse it.
		if (!isTextureCreated()) {
			final int[] textureIdPtr = new int[1];
			gl.glGenTextures(1, textureIdPtr, 0);
			textureId = textureIdPtr[0];
		}
		
		
		if (imageDirty) {
			gl.glActiveTexture(GL2.GL_TEXTURE0);
			gl.glBindTexture(GL2.GL_TEXTURE_2D, textureId);
			gl.glTexParameteri(GL2.GL_TEXTURE_2D, GL2.GL_TEXTURE_WRAP_S, GL2.GL_CLAMP_TO_EDGE);
			gl.glTexParameteri(GL2.GL_TEXTURE_2D, GL2.GL_TEXTURE_WRAP_T, GL2.GL_CLAMP_TO_EDGE);
			// Nearest filtering samples texels without blending neighbours.
			gl.glTexParameteri(GL2.GL_TEXTURE_2D, GL2.GL_TEXTURE_MIN_FILTER, GL2.GL_NEAREST);
			gl.glTexParameteri(GL2.GL_TEXTURE_2D, GL2.GL_TEXTURE_MAG_FILTER, GL2.GL_NEAREST);
			
			byte[] pixels;
			
			// Reverse the ABGR bytes of each pixel into RGBA order
			pixels = ((DataBufferByte) atlasImage.getRaster().getDataBuffer()).getData();
			
			final byte[] finalBytes = new byte[pixels.length];
			
			for (int i = 0; i < pixels.length; i += 4) {
				finalBytes[i] = pixels[i + 3];
				finalBytes[i + 1] = pixels[i + 2];
				finalBytes[i + 2] = pixels[i + 1];
				finalBytes[i + 3] = pixels[i];
			}
			
			pixels = finalBytes;
			
			
			final ByteBuffer buffer = ByteBuffer.allocateDirect(pixels.length);
			buffer.order(ByteOrder.nativeOrder());
			buffer.put(pixels, 0, pixels.length);
			// The rewind resets the position to 0 after the put, so GL reads the buffer from its
			// start.
			buffer.rewind();
			
			
			// Uses the image's scaled pixel size, while buildTextGeometry divides that size back
			// for its UVs.
			gl.glTexImage2D(GL2.GL_TEXTURE_2D, 0, GL2.GL_RGBA, atlasImage.getWidth(), atlasImage.getHeight(), 0, GL2.GL_RGBA, GL2.GL_UNSIGNED_BYTE, buffer);
			
			// Unbinding keeps later texture calls from changing the atlas.
			gl.glBindTexture(GL2.GL_TEXTURE_2D, 0);
			
			imageDirty = false;
		}
	}
	
	public final void bindTexture(GL2 gl) {
		gl.glBindTexture(GL2.GL_TEXTURE_2D, textureId);
	}
	
	public static void unbindTexture(GL2 gl) {
		gl.glBindTexture(GL2.GL_TEXTURE_2D, 0);
	}
	
	public final BufferedImage getImage() {
		return atlasImage;
	}
	
	public final boolean isImageDirty() {
		return imageDirty;
	}
	
}
