/*
 * Timer thread started on each ColorPanel2 press: it sleeps one second and, if the owner is still
 * pressed, replays the press as a drag.
 */
package unnamed;

import java.awt.event.MouseEvent;

final class HoverDelayThread extends Thread {
	private MouseEvent event;
	private ColorPanel2 owner;
	
	HoverDelayThread(ColorPanel2 owner, MouseEvent event) {
		super();
		this.owner = owner;
		this.event = event;
	}

	public final void run() {
		try {
			sleep(1000);
			if (this.owner.pressed)
				this.owner.mouseDragged(event);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}	
	}
}
