/*
 * Thread that asks the splash window to repaint once and then ends.
 */
package unnamed;

final class RepaintThread extends Thread {
	
	private SplashProgress splash;
	
	RepaintThread(SplashProgress splash) {
		this.splash = splash;
	}

	@Override
	public final void run() {
		splash.window.repaint();
	}
	
}
