/*
 * Event-thread task that passes one argument array to the launcher's onStart.
 */
package unnamed;

final class ArgsRunner implements Runnable {
	
	private String[] args;
	private AppLauncher app;
	
	ArgsRunner(AppLauncher app, String[] args) {
		this.app = app;
		this.args = args;
	}

	@Override
	public final void run() {
		app.onStart(args);
	}
	
}
