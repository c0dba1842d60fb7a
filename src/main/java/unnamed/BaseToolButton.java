/*
 * Gives ToolbarToggleButton a plain base whose icon path is the optional text passed in. Its
 * action, icon painting, tool tip and default key stroke are empty or null, so subclasses override
 * only the parts they need.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

/**
 * A <code>ToolbarToggleButton</code> with an optional icon path and empty <code>onAction</code>, icon painting and tool tip hooks. 
 */
public class BaseToolButton extends ToolbarToggleButton {
	
	private final String text;
	
	public BaseToolButton(AppLifecycle m, ButtonGroup g) {
		super(m, g);
		text = null;
		loadIcon();
	}

	public BaseToolButton(AppLifecycle m, String text, ButtonGroup g) {
		super(m, g);
		this.text = text;
		loadIcon();
	}
	
	public BaseToolButton(AppLifecycle m, int size, ButtonGroup g) {
		super(m, g);
		// Assigned before loadIcon runs, so any use loadIcon makes of iconSize sees this value.
		iconSize = size;
		text = null;
		loadIcon();
	}

	@Override
	protected final String getIconPath() {
		return text;
	}

	@Override
	protected void paintIcon(Graphics2D g2) {}

	@Override
	public void onAction() {}

	@Override
	protected final String getToolTip() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
