/*
 * Builds the application's mouse cursors and applies them across windows. The constructor reports
 * progress on the splash screen and calls loadCursors, which fills static cursor fields and a
 * static registry from image resources. Those images are adjusted for the left-handed,
 * inverted-color and shadow preferences and for the screen scale. setCursorAll puts a cursor on
 * the root component and, for an EditorApp, on every document canvas. restoreCursor re-applies the
 * current cursor, found by name in the registry, or the drawing cursor when label mode is on.
 * createLabelCursor renders text into a one-off cursor that is not registered. The registry and
 * cursor fields are static, so every instance shares them and each reload replaces them.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.image.BaseMultiResolutionImage;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import gui.twod.CanvasPanel;
import org.jdesktop.swingx.graphics.ShadowRenderer;

public final class CursorManager2
{
	/**
	 * Every cursor built by loadCursors, searched by name in restoreCursor and useLabelCursor;
	 * cleared and refilled on each load.
	 */
	private static ArrayList cursorRegistry = new ArrayList();

	/**
	 * These fields are set by loadCursors and stay null until it first runs.
	 */
	public static Cursor defaultCursor;
	public static Cursor crosshairCursor;
	public static Cursor textCursor;
	public static Cursor waitCursor;
	public static Cursor openHandCursor;
	public static Cursor openHand3DCursor;
	public static Cursor closedHandCursor;
	public static Cursor closedHand3DCursor;
	public static Cursor pointingHandCursor;
	public static Cursor lassoCursor;
	public static Cursor rotateCursor;
	public static Cursor resizeCursor;
	public static Cursor eraserCursor;
	public static Cursor pencilCursor;
	public static Cursor largeCircleCursor;
	public static Cursor mediumCircleCursor;
	public static Cursor blankCursor;

	/**
	 * One renderer shared by all cursors, configured once in the static block.
	 */
	private static final ShadowRenderer shadowRenderer = new ShadowRenderer();

	private final AppLifecycle lifecycle;
	/**
	 * True after useLabelCursor. Any setCursorAll call clears it, including the one inside
	 * useLabelCursor, so that method sets it only afterwards.
	 */
	private boolean customCursorActive;

	public CursorManager2(final AppLifecycle lifecycle) throws IOException
	{
		this.lifecycle = lifecycle;
		// Expects the launcher's splash screen to exist while cursors are built.
		AppLauncher.instance.getSplash().setStatus("Building Cursors", false);
		loadCursors();
	}

	public final void setCursorAll(final Cursor cursor)
	{
		// Cleared first so any direct cursor change ends label mode.
		customCursorActive = false;

		// Compares by identity and does nothing when the same object is already set; restoreCursor
		// passes the blank cursor first to get past this.
		if (lifecycle.getContext().getRootComponent().getCursor() != cursor)
		{
			lifecycle.getContext().getRootComponent().setCursor(cursor);

			// Only an EditorApp has document canvases to update; other lifecycles change only the
			// root component.
			if (lifecycle instanceof EditorApp)
			{
				EditorApp app = (EditorApp) lifecycle;
				ArrayList<CanvasPanel> windows = app.getWindows().getDocumentPanel().getPages();
				for (CanvasPanel canvas : windows)
					canvas.setCursor(cursor);
			}
		}
	}

	public final void restoreCursor()
	{
		if (customCursorActive)
		{
			setCursorAll(blankCursor);
			useLabelCursor();
		}
		else
		{
			// Matching by name lets a cursor from an earlier load be swapped for the same-named
			// one now in the registry. A cursor not in the registry, such as the "Label" cursor,
			// leaves toUse null and changes nothing.
			Cursor current = lifecycle.getContext().getRootComponent().getCursor();
			Cursor toUse = null;
			for (Cursor cursor : (ArrayList<Cursor>) cursorRegistry)
			{
				if (cursor.getName().equals(current.getName()))
				{
					toUse = cursor;
					break;
				}
			}
			if (toUse != null)
			{
				// Setting blank first defeats the identity check in setCursorAll, so the cursor is
				// applied again even when it is already current.
				setCursorAll(blankCursor);
				setCursorAll(toUse);
			}
		}
	}

	public final void loadCursors() throws IOException
	{
		// Clearing first keeps repeated loads from adding duplicate entries.
		cursorRegistry.clear();
		
		defaultCursor = Cursor.getDefaultCursor();
		cursorRegistry.add(defaultCursor);
		crosshairCursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
		cursorRegistry.add(crosshairCursor);
		textCursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
		cursorRegistry.add(textCursor);
		waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		cursorRegistry.add(waitCursor);
		// Arguments are the resource folder, the hotspot x and y in 32-pixel image coordinates,
		// and the name that registry lookups compare.
		openHandCursor = loadCursor("handOpen", 11, 15, "Open Hand");
		cursorRegistry.add(openHandCursor);
		openHand3DCursor = loadCursor("handOpen3D", 14, 9, "Open Hand 3D");
		cursorRegistry.add(openHand3DCursor);
		closedHandCursor = loadCursor("handClose", 11, 15, "Closed Hand");
		cursorRegistry.add(closedHandCursor);
		closedHand3DCursor = loadCursor("handClose3D", 14, 9, "Closed Hand 3D");
		cursorRegistry.add(closedHand3DCursor);
		lassoCursor = loadCursor("lasso", 5, 17, "Lasso");
		cursorRegistry.add(lassoCursor);
		pointingHandCursor = loadCursor("handPoint", 8, 1, "Pointing Hand");
		cursorRegistry.add(pointingHandCursor);
		rotateCursor = loadCursor("rotate", 11, 11, "Rotate");
		cursorRegistry.add(rotateCursor);
		resizeCursor = loadCursor("resize", 11, 10, "Resize");
		cursorRegistry.add(resizeCursor);
		eraserCursor = loadCursor("eraser", 3, 18, "Eraser");
		cursorRegistry.add(eraserCursor);
		pencilCursor = loadCursor("pencil", 3, 19, "Pencil");
		cursorRegistry.add(pencilCursor);
		largeCircleCursor = loadCursor("circleLarge", 12, 10, "Large Circle");
		cursorRegistry.add(largeCircleCursor);
		mediumCircleCursor = loadCursor("circleMedium", 12, 10, "Medium Circle");
		cursorRegistry.add(mediumCircleCursor);
		// The small-circle and unavailable cursors have no field and are reachable only by name
		// through the registry.
		Cursor c = loadCursor("circleSmall", 12, 10, "Small Circle");
		cursorRegistry.add(c);
		c = loadCursor("unavailable", 12, 10, "Unavailable");
		cursorRegistry.add(c);
		// Built from a 16x16 ARGB image with nothing drawn on it; used to force cursors to be
		// applied again.
		blankCursor = Toolkit.getDefaultToolkit().createCustomCursor(ImageUtil.createArgbImage(16, 16), new Point(0, 0), "Blank");
		cursorRegistry.add(blankCursor);
	}

	private Cursor loadCursor(final String filename, final int x, final int y, final String name) throws IOException
	{
		// load small image and hotspot
		final Class type = getClass();
		// Resources are read as <folder><size>_<b or w>.png. Example: on Windows, handOpen reads
		// 32_w.png and 48_w.png; on Mac, 32_b.png and 64_b.png.
		final String src = "/materials/cursors/" + filename + "/";
		final String suffix = "_" + (Environment.isMac ? "b" : "w");
		BufferedImage image = ImageIO.read(type.getResource(src + "32" + suffix + ".png"));
		BufferedImage retina = ImageIO.read(type.getResource(src + (Environment.isMac ? "64" : "48") + suffix + ".png"));
		Point hotspot = new Point(x, y);

		// apply accessibility settings
		if (Preferences.applicationCursorsLeftHanded.value)
		{
			image = ImageFactory.copyImage(image);
			retina = ImageFactory.copyImage(retina);
			// Mirrors the hotspot x across the 32-pixel width, plus 2: the pencil's x of 3 becomes
			// 31.
			hotspot.x = 32 - hotspot.x + 2;
		}
		if (Preferences.applicationCursorsInvertColors.value)
		{
			// Inverts both resolutions in place.
			invertColors(image);
			invertColors(retina);
		}

		Image useImage;
		if (Environment.isMac)
		{
			useImage = image;
			// The shadow is applied only on Mac, to both sizes, before they are combined.
			if (Preferences.applicationCursorsShadow.value)
			{
				image = createShadow(image);
				retina = createShadow(retina);
			}
			// The platform picks the 32- or 64-pixel variant, so the hotspot stays in 32-pixel
			// units.
			useImage = new BaseMultiResolutionImage(image, retina);
		}
		else
			if (Environment.screenScale <= 1)
				useImage = image;
			else
			{
				// Elsewhere the larger image is used alone, so the hotspot is scaled. Example: at
				// scale 1.5 the open hand's (11, 15) becomes (17, 23), and on Windows x then drops
				// to 15.
				hotspot.x = (int) Math.round(hotspot.x * Environment.screenScale);
				hotspot.y = (int) Math.round(hotspot.y * Environment.screenScale);
				if (Environment.isWindows)
					hotspot.x -= 2;
				useImage = retina;
			}
		// The name given here is the one restoreCursor and useLabelCursor compare.
		return Toolkit.getDefaultToolkit().createCustomCursor(useImage, hotspot, name);
	}

	public final void useLabelCursor()
	{
		// Crosshair is the fallback when the drawing-type preference names no registered cursor.
		Cursor toUse = crosshairCursor;
		for (Cursor cursor : (ArrayList<Cursor>) cursorRegistry)
		{
			if (cursor.getName().equals(Preferences.applicationCursorsDrawingType.value))
			{
				toUse = cursor;
				break;
			}
		}
		setCursorAll(toUse);
		// Set after setCursorAll because that call clears the flag.
		customCursorActive = true;
	}

	/**
	 * Font size shrinks with label length: 1 or 2 characters give 14, 3 give 12, 4 give 10 and 5
	 * or more give 8. The result is not registered, so restoreCursor leaves it unchanged.
	 */
	public final void createLabelCursor(final String label)
	{
		int fontSize = 14;
		if (label.length() == 3)
			fontSize = 12;
		else
			if (label.length() == 4)
				fontSize = 10;
			else
				if (label.length() >= 5)
					fontSize = 8;
		final Font font = new Font(Preferences.systemFont.value, Font.PLAIN, fontSize);
		// Renders at 32 pixels and at 32 times the screen scale with the drawing scaled to match,
		// so both images share one layout; at scale 2 the second image is 64 pixels.
		BaseMultiResolutionImage cursorImages = new BaseMultiResolutionImage(renderLabel(label, 32, font, 1), renderLabel(label, (int) Math.round(32 * Environment.screenScale), font, Environment.screenScale));
		// (1, 19) is the corner of the L-shaped mark that renderLabel draws from (1, 17) to (1,
		// 19) to (3, 19).
		Point hotspot = new Point(1, 19);
		// Same hotspot scaling as loadCursor, applied only off Mac, where the scaled image is used
		// alone.
		if (!Environment.isMac && Environment.screenScale > 1)
		{
			hotspot.x = (int) Math.round(hotspot.x * Environment.screenScale);
			hotspot.y = (int) Math.round(hotspot.y * Environment.screenScale);
			if (Environment.isWindows)
				hotspot.x -= 2;
		}
		Cursor labelCursor = Toolkit.getDefaultToolkit().createCustomCursor(cursorImages, hotspot, "Label");
		setCursorAll(labelCursor);
	}

	private static BufferedImage renderLabel(final String label, final int size, final Font font, final double scale)
	{
		final BufferedImage image = ImageUtil.createArgbImage(size, size);
		final Graphics2D g = (Graphics2D) image.getGraphics();
		// Scaling keeps every drawing coordinate below in 32-pixel units.
		if (scale != 1)
			g.scale(scale, scale);
		Color textColor;
		// On Mac, white glyph outlines and a thicker white corner mark are drawn first, then the
		// text is drawn in black over them, leaving a white halo.
		if (Environment.isMac)
		{
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setColor(java.awt.Color.WHITE);
			g.setStroke(new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
			// Glyph outlines are relative to the origin, so the graphics are moved to the text
			// baseline at (3, 17) and moved back afterwards.
			g.translate(3, 17);
			final GlyphVector vec = font.createGlyphVector(new FontRenderContext(font.getTransform(), true, true), label);
			for (int i = 0; i < vec.getNumGlyphs(); i++)
			{
				final Shape outline = vec.getGlyphOutline(i);
				g.draw(outline);
			}
			g.translate(-3, -17);
			g.setStroke(new BasicStroke(3f));
			g.drawLine(1, 17, 1, 19);
			g.drawLine(1, 19, 3, 19);
			textColor = java.awt.Color.BLACK;
		}
		else
		{
			// Elsewhere the text color follows the background brightness; which preference
			// supplies the background depends on the current program info.
			final java.awt.Color backgroundColor = ProgramInfo.current instanceof ChemDoodleInfo ? Preferences.colorBackground.value : SettingsRegistry.colorBackground.value;
			// An average below 127 gives white text: (30, 30, 60) averages 40 and gives white;
			// (200, 200, 200) gives black.
			final int avg = (backgroundColor.getRed() + backgroundColor.getGreen() + backgroundColor.getBlue()) / 3;
			if (avg < 127)
				textColor = java.awt.Color.WHITE;
			else
				textColor = java.awt.Color.BLACK;
		}
		g.setColor(textColor);
		g.setFont(font);
		g.drawString(label, 3, 17);
		g.setStroke(new BasicStroke(1f));
		g.drawLine(1, 17, 1, 19);
		g.drawLine(1, 19, 3, 19);
		g.dispose();
		return image;
	}

	private static BufferedImage createShadow(final BufferedImage image)
	{
		// The source image is drawn over its shadow at the top-left origin.
		BufferedImage result = shadowRenderer.createShadow(image);
		final Graphics g = result.getGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return result;
	}

	private static void invertColors(final BufferedImage image)
	{
		for (int i = 0; i < image.getHeight(); i++)
		{
			// With a scansize of four times the width, the returned array holds that many entries;
			// the entries past the row's width stay zero, so their zero alpha leaves them
			// unchanged.
			final int[] colors = image.getRGB(0, i, image.getWidth(), 1, null, 0, image.getWidth() << 2);
			for (int j = 0; j < colors.length; j++)
			{
				final int color = colors[j];
				final int alpha = color >>> 24;
				// Fully transparent pixels are kept. Others get each color channel as 255 minus
				// its value and keep their alpha, so 0xFF102030 becomes 0xFFEFDFCF.
				if (alpha != 0)
					colors[j] = new java.awt.Color(0xff - (color >> 16 & 0xff), 0xff - (color >> 8 & 0xff), 0xff - (color & 0xff), alpha).getRGB();
			}
			image.setRGB(0, i, image.getWidth(), 1, colors, 0, image.getWidth() << 2);
		}
	}

	/**
	 * Runs once per class load, before any cursor is built.
	 */
	static
	{
		shadowRenderer.setOpacity(0.4f);
		shadowRenderer.setSize(1);
	}
}
