/*
 * Panel for the fallback splash window. Each paint stores the panel's Graphics2D in the target
 * splash and has the source splash draw with it; showSplash passes one object as both.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

final class SplashPanel extends JPanel {
	
	private SplashWindowThread creator;
	
	SplashPanel(SplashWindowThread creator) {
		this.creator = creator;
	}

	@Override
	public final void paintComponent(Graphics screen) {
		creator.target.graphics = (Graphics2D) screen;
		creator.source.paint();
	}
	
}
