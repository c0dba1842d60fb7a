/*
 * Toolbar toggle button that makes the text tool active. Unlike the arrow tools, it passes its
 * button group to the superclass, returns a resource path for its icon, leaves paintIcon empty and
 * binds the plain T key.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;

/**
 * A text tool.
 * 
 */
public final class TextTool extends ToolbarToggleButton {
	
	public TextTool(EditorApp app, ButtonGroup buttonGroup) {
		super(app, buttonGroup);
		loadIcon();
	}

	@Override
	protected String getIconPath() {
		return "toolbars/res20/text_20";
	}

	@Override
	protected void paintIcon(Graphics2D g) {

	}

    @Override
	public final void onAction() {
        actionMediator.getTools().setActiveTool(actionMediator.getTools().getTextTool());
	}

    @Override
	protected String getToolTip() {
		return "Text for Atoms and Captions";
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_T, 0);
	}
}
