/*
 * Sleeps one second after a MenuButton press. If pressPending is still set, it calls mouseDragged
 * with the original press event, turning a long press into opening the option popup.
 */
package unnamed;

import java.awt.event.MouseEvent;

final class MenuButtonPressThread extends Thread {

	private MouseEvent event;

	private MenuButton button;

	MenuButtonPressThread(MenuButton button, MouseEvent event) {
		super();
		this.button = button;
		this.event = event;
	}

	@Override
	public final void run() {
		try {
			sleep(1000);
			if (button.pressPending) {
				button.mouseDragged(event);
			}
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}
}
