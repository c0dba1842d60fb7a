/*
 * When chosen, this toolbar toggle sets up the shared shape tool to draw straight, unshaded
 * retrosynthetic lines with a chevron head at the end, then makes that tool active. Its icon has
 * no file path and is drawn in code by paintIcon.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;
import javax.vecmath.Point2f;

/**
 * Tool for drawing a retrosynthetic arrow on the canvas.
 */
public final class RetrosyntheticArrowTool extends ToolbarToggleButton {
	
	public RetrosyntheticArrowTool(EditorApp editor, ButtonGroup group) {
		super(editor, null);
		loadIcon();
	}

	@Override
	protected final String getIconPath() {
		return null;
	}

	@Override
	protected final void paintIcon(Graphics2D g2) {
		// The icon arrow runs horizontally from (1, 10) to (19, 10).
		Arc arc = new Arc(new Point2f(1.0F, 10.0F), new Point2f(19.0F, 10.0F));
		arc.updateGeometry();
		arc.setStraight(true);
		Arrow arrow = new Arrow();
		// 1.5707964 is π/2 as a float; the tool setup below uses the same angle.
		arrow.setAngle(1.5707964F);
		arrow.setSize(10.0F);
		arrow.setIndented(false);
		arrow.setChevroned(true);
		arc.setStartArrow(arrow);
		arc.draw(g2);
	}

	@Override
	public final void onAction() {
		// Reset comes first and each setting is applied after it; moving reset later would wipe
		// them out.
		actionMediator.getTools().getShapeTool().reset();
		actionMediator.getTools().getShapeTool().setShaded(false);
		actionMediator.getTools().getShapeTool().setShapeType(ShapeType.LINE);
		actionMediator.getTools().getShapeTool().setAngle(0.0F);
		Arrow arrow = new Arrow();
		arrow.setChevroned(true);
		arrow.setAngle(1.5707964F);
		// The head scales with the double-line spacing times √2, so a spacing of 5 gives a size of
		// about 7.07.
		arrow.setSize(Settings.reactionsDoubleLineSpacing.value * (float) Math.sqrt(2.0));
		// No head at the start; the chevron goes at the end of the two shafts.
		actionMediator.getTools().getShapeTool().setStartAnchor(null);
		actionMediator.getTools().getShapeTool().setEndAnchor(arrow);
		actionMediator.getTools().getShapeTool().setRetrosynthetic(true);
		// The tool is activated only after it is fully configured.
		actionMediator.getTools().setActiveTool(actionMediator.getTools().getShapeTool());
	}

	@Override
	protected final String getToolTip() {
		return "Retrosynthetic Arrow";
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		// The default shortcut is Alt+A.
		return KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.ALT_DOWN_MASK);
	}
}
