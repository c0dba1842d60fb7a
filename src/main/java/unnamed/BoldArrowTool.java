/*
 * Toolbar toggle button that sets up the shape tool to draw bold straight lines ending in an open
 * arrowhead. Its icon is a matching picture: a bold arc from (1,10) to (19,10) with an unfilled
 * head. It has a fixed tooltip and no default key stroke.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;
import javax.vecmath.Point2f;

/**
 * A bold arrow tool.
 * 
 */
public final class BoldArrowTool extends ToolbarToggleButton {
	
	public BoldArrowTool(EditorApp app, ButtonGroup buttonGroup) {
		super(app, null);
		loadIcon();
	}

	@Override
	protected String getIconPath() {
		return null;
	}

	@Override
	protected void paintIcon(Graphics2D g) {
		Arc arc = new Arc(new Point2f(1, 10), new Point2f(19, 10));
		arc.setup();
		arc.setBold(true);
		Arrow arrow = new Arrow();
		arrow.setAngle((float) Math.PI / 2);
		arrow.setSize(8);
		arrow.setIndented(false);
		arrow.setFilled(false);
		arc.setArrow(arrow);

		arc.drawCurved(g);
	}

    @Override
	public final void onAction() {
        this.actionMediator.getTools().getShapeTool().reset();
        this.actionMediator.getTools().getShapeTool().setFlipped(false);
        this.actionMediator.getTools().getShapeTool().setShapeType(ShapeType.LINE);
        // Angle 0 makes new lines straight, and flipped is set to false explicitly after the
        // reset.
        this.actionMediator.getTools().getShapeTool().setAngle(0);
		Arrow arrow = new Arrow();
		arrow.setFilled(false);
		arrow.setAngle((float) Math.PI / 2);
		// Head size scales with the double-line spacing preference; a spacing of 6 gives a head of
		// 9.
		arrow.setSize(Preferences.reactionsDoubleLineSpacing.value * 1.5f);
        // New lines are bold and get this open arrow at their end.
        this.actionMediator.getTools().getShapeTool().setStartAnchor(null);
        this.actionMediator.getTools().getShapeTool().setEndAnchor(arrow);
        this.actionMediator.getTools().getShapeTool().setBold(true);
        this.actionMediator.getTools().setActiveTool(actionMediator.getTools().getShapeTool());
	}

    @Override
	protected String getToolTip() {
		return "Bold Arrow";
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
}
