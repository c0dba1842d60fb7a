/*
 * Draws a startup splash with the version, year, status message and a progress indicator. It
 * paints onto the JVM's native splash screen when one is showing, and otherwise onto a JWindow
 * that SplashWindowThread builds from the same image. setStatus advances progress and repaints,
 * and close tears down whichever surface is visible. The drawing layout is chosen once, in the
 * constructor.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SplashScreen;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Calendar;

import javax.swing.JWindow;

public final class SplashProgress {
	
	/**
	 * The year is read once at construction and drawn on every paint.
	 */
	private final String year = Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
	
	private final SplashScreen splashScreen;
	private Dimension size;
	Graphics2D graphics;
	private String message = "Loading";
	private boolean error;
	private boolean running = true;
	/**
	 * Starts at -1 so the first setStatus brings it to 0; it stops advancing once error is set.
	 */
	private int progress = -1;
	/**
	 * Stage total, set to 28 only for layout 0; each setStatus with increaseStage adds one.
	 */
	private int maxProgress;
	
	private final Color barEndColor = new Color(0, 60, 0);
	private final Color textColor = new Color(0, 110, 212);
	
	/**
	 * Selects the drawing branch in paint; -1 draws only the cleared background and the image.
	 */
	private final int layout;
	
	final URL imageUrl;
	BufferedImage image;
	JWindow window;

	public SplashProgress() {
		this.splashScreen = SplashScreen.getSplashScreen();
		this.imageUrl = (this.splashScreen == null ? null : this.splashScreen.getImageURL());
		if (this.splashScreen != null) {
			this.size = this.splashScreen.getSize();
			this.graphics = this.splashScreen.createGraphics();
		}
		// Only the program-info type checked here gets layout 0 and 28 stages; any other type gets
		// -1.
		if (ProgramInfo.current instanceof ChemDoodleInfo) {
			layout = 0;
			maxProgress = 28;
		} else {
			layout = -1;
		}
	}

	public final void setStatus(String msg, boolean increaseStage) {
		// A stage-raising call also advances progress, so 5 of 28 becomes 6 of 29.
		if (increaseStage) maxProgress++;
		message = msg;
		if (!error) progress++;
		// The native splash is drawn at once and flushed with update; the window path asks for a
		// repaint both from a new thread and directly.
		if ((splashScreen != null) && (splashScreen.isVisible())) {
			paint();
			splashScreen.update();
		} else if (window != null && window.isVisible()) {
			RepaintThread repaintThread = new RepaintThread(this);
			repaintThread.start();
			window.repaint();
		}
	}

	final void paint() {
		// Clearing with AlphaComposite.Clear wipes the previous frame before setPaintMode restores
		// normal drawing; the image is drawn only on the window path.
		graphics.setComposite(AlphaComposite.Clear);
		graphics.fillRect(0, 0, size.width, size.height);
		graphics.setPaintMode();
		if (window != null) graphics.drawImage(image, 0, 0, window);
		graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		graphics.setFont(Preferences.font10);
		if (layout == 0) {
			graphics.setColor(Color.BLACK);
			int barY = size.height - 10 - 30;
			int barWidth = size.width - 50;
			graphics.drawString("Version " + ProgramInfo.current.getVersion(), 190, 57);
			graphics.setColor(Color.WHITE);
			graphics.drawString(year, 53, 197);
			graphics.drawString(message, 30, size.height - 12);
			graphics.fillRect(25, barY, barWidth, 10);
			graphics.setPaint(new GradientPaint(25, barY, Color.DARK_GRAY, barWidth + 25, barY + 10, barEndColor, false));
			if (error) graphics.setColor(Color.RED);
			// Progress is clamped to the total before the fill, and the width is rounded: barWidth
			// 350 at 7 of 28 gives 87.5, so 88 pixels.
			if (progress > maxProgress) progress = maxProgress;
			graphics.fillRect(25, barY, (int) Math.round((double) (barWidth * progress) / (double) maxProgress), 10);
		} else if (layout == 1) {
			graphics.setColor(Color.WHITE);
			int barWidth = size.width - 160 - 10;
			graphics.drawString("Version " + ProgramInfo.current.getVersion(), 400, 290);
			graphics.drawString(year, 377, 95);
			graphics.drawString(message, 165, 38);
			graphics.drawRect(160, 10, barWidth, 10);
			if (error) graphics.setColor(Color.RED);
			if (progress > maxProgress) progress = maxProgress;
			graphics.fillRect(160, 10, (int) Math.round((double) (barWidth * progress) / (double) maxProgress), 10);
		} else if (layout == 2) {
			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			graphics.setColor(Color.WHITE);
			graphics.drawString("Version " + ProgramInfo.current.getVersion(), 350, 145);
			graphics.drawString(year, 322, 212);
			if (progress > maxProgress) progress = maxProgress;
			graphics.setColor(textColor);
			TextMeasurer tm = new TextMeasurer();
			tm.setFont(graphics.getFont());
			tm.drawString(message, 0, 0);
			Rectangle2D textRect = tm.getTextBounds();
			graphics.drawString(message, 353 - (int) textRect.getWidth() / 2, 70);
			if (error) graphics.setColor(Color.RED);
			graphics.setStroke(new BasicStroke(5));
			// The arc starts at 90 degrees (top) and runs clockwise because of the negative
			// extent; 14 of 28 gives -180, a half circle.
			graphics.drawArc(228, 6, 250, 250, 90, -Math.round(360.0F * progress / maxProgress));
		}
	}

	public final void setError(boolean value) {
		error = value;
	}

	/**
	 * Clears running and closes only the surface that is visible; the window reference is dropped
	 * after dispose.
	 */
	public final void close() {
		running = false;
		if ((splashScreen != null) && (splashScreen.isVisible())) splashScreen.close();
		else if (window != null && window.isVisible()) {
			window.setVisible(false);
			window.dispose();
			window = null;
		}
	}

	/**
	 * Does nothing when the native splash is visible; otherwise a thread builds the window, with
	 * this object as both target and source.
	 */
	public final void showSplash() {
		if ((splashScreen != null) && (splashScreen.isVisible())) return;
		SplashWindowThread paintThread = new SplashWindowThread(this, this);
		paintThread.start();
	}
	
}
