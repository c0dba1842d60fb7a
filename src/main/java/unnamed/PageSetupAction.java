package unnamed;

import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Shows the system page setup and keeps the orientation chosen there for printing.
 */
public final class PageSetupAction extends MenuAction {

	public PageSetupAction(final AppLifecycle app) {
		super(app, "Page Setup...");
	}

	@Override
	public final void perform() {
		final PrinterJob job = PrinterJob.getPrinterJob();
		final PageFormat format = job.defaultPage();
		format.setOrientation(Settings.printLandscape.value ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
		final PageFormat chosen = job.pageDialog(format);
		// A cancelled dialog hands back the same format, and nothing changes.
		if (chosen != format) {
			apply(chosen);
		}
	}

	/** Keeps the chosen orientation in the settings and for the print jobs. */
	static void apply(final PageFormat chosen) {
		Settings.printLandscape.value = chosen.getOrientation() != PageFormat.PORTRAIT;
		PageSetupDialog.setLandscape(Settings.printLandscape.value);
	}

	@Override
	public final void customizeItem(final JMenuItem item) {}

	@Override
	public final void customizeItem(final JMenuItem item, final int index) {}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_P, MENU_SHORTCUT_MASK | KeyEvent.SHIFT_DOWN_MASK);
	}
}
