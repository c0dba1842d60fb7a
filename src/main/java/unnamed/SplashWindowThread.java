/*
 * Builds the fallback splash window on its own thread. It loads the image from the native splash's
 * URL, sizes a JWindow to that image around a SplashPanel, centers it on screen and shows it; an
 * image read failure is only printed.
 */
package unnamed;

import java.awt.Dimension;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JWindow;

final class SplashWindowThread extends Thread {
	
	final SplashProgress source;
	final SplashProgress target;
	
	SplashWindowThread(SplashProgress target, SplashProgress source) {
		this.target = target;
		this.source = source;
	}

	@Override
	public final void run() {
		try {
			target.image = ImageIO.read(target.imageUrl);
		} catch (IOException err) {
			err.printStackTrace();
		}
		target.window = new JWindow();
		SplashPanel sp = new SplashPanel(this);
		target.window.add(sp, "Center");
		target.window.setPreferredSize(new Dimension(target.image.getWidth(), target.image.getHeight()));
		target.window.pack();
		SwingUtil.centerOnScreen(target.window);
		target.window.setVisible(true);
	}
	
}
