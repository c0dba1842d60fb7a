package unnamed;

import java.awt.Graphics2D;

/**
 * A <code>ToolbarButton</code> with an optional icon path and empty <code>onAction</code>, icon painting and tool tip hooks. 
 */
public class BaseMenuButton extends ToolbarButton {
	
	/**
	 * Returned as the icon path, and null when no text is given.
	 */
	private final String text;
	
	public BaseMenuButton(AppLifecycle m) {
		super(m);
		text = null;
		updateIcon();
	}
	
	public BaseMenuButton(AppLifecycle m, String text) {
		super(m);
		this.text = text;
		updateIcon();
	}

	@Override
	protected final String getIconPath() {
		return text;
	}

	/**
	 * Final and empty, so subclasses draw extras in paintComponent instead.
	 */
	@Override
	protected final void paintIcon(Graphics2D g2) {}
	
	@Override
	public void onAction() {}

	/**
	 * Always null, so tool tips are set directly with setToolTipText.
	 */
	@Override
	protected final String getToolTip() {
		return null;
	}
}
