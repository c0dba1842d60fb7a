/*
 * Toolbar toggle button for drawing arrows whose bend is set by an angle in radians, fixed at
 * construction. The same angle drives the painted icon, the tooltip text, the key binding (only
 * the zero-angle variant gets one) and the shape tool settings applied when the button is chosen.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.KeyStroke;
import javax.vecmath.Point2f;

/**
 * A straight or arced arrow tool.
 * 
 */
public final class ArcedArrowTool extends ToolbarToggleButton {
	private final float angle;

	public ArcedArrowTool(EditorApp app, ButtonGroup buttonGroup, float angle) {
		super(app, null);
		this.angle = angle;
		loadIcon();
	}

	@Override
	protected String getIconPath() {
		return null;
	}

	@Override
	protected void paintIcon(Graphics2D g) {
		Point startPoint = new Point(1, 10);
		Point endPoint = new Point(19, 10);
		// Rounds the angle to the nearest quarter turn to pick the icon's end points; for π/2,
		// 2·(π/2)/π = 1 selects case 1, a diagonal from (3,17) to (17,3). Results outside 0 to 3
		// keep the horizontal default from (1,10) to (19,10).
		switch ((int) Math.round(2 * angle / Math.PI)) {
		case 0:
			break;
		case 1:
			startPoint.x = 3;
			startPoint.y = 17;
			endPoint.x = 17;
			endPoint.y = 3;
			break;
		case 2:
			startPoint.x = 2;
			startPoint.y = 14;
			endPoint.x = 15;
			endPoint.y = 2;
			break;
		case 3:
			startPoint.x = 3;
			startPoint.y = 10;
			endPoint.x = 10;
			endPoint.y = 3;
			break;
		}

		Arc arc = new Arc(new Point2f(startPoint.x, startPoint.y), new Point2f(
				endPoint.x, endPoint.y));
		arc.setup();
		arc.setAngle(angle);
		Arrow arrow = new Arrow();
		arrow.setAngle((float) Math.PI / 4.5f);
		arrow.setSize(4.5f);
		arrow.setIndented(false);
		arc.setArrow(arrow);

		// Marks the start point with a small square centered on it.
		g.drawRect(startPoint.x - 1, startPoint.y - 1, 2, 2);
		// Only an angle of exactly zero draws a straight line with a filled head and quality
		// hints; any other value is drawn curved.
		if (angle == 0) {
			GraphicsUtil.setQualityHints(g);
			arrow.setFilled(true);
			arc.drawStraight(g);
		} else {
			arc.drawCurved(g);
		}
	}

    @Override
	public final void onAction() {
        actionMediator.getTools().getShapeTool().reset();
        actionMediator.getTools().getShapeTool().setEndAnchor(new Arrow());
        actionMediator.getTools().getShapeTool().setShapeType(ShapeType.LINE);
        actionMediator.getTools().getShapeTool().setAngle(this.angle);
        actionMediator.getTools().setActiveTool(actionMediator.getTools().getShapeTool());
	}

    @Override
	protected String getToolTip() 
	{
		StringBuilder b = new StringBuilder();
		
		if (angle != 0) {
			// For π/2 the tooltip reads "90° Arced Arrow"; a zero angle gives "Straight Arrow".
			b.append(Integer.toString((int) Math.round(Math.toDegrees(angle))));
			b.append(Symbols.DEGREE_SIGN);
			b.append(" Arced ");
		
		} else {
			b.append("Straight ");
		}
		b.append("Arrow");
		
		return b.toString();
	}

    @Override
	public final KeyStroke getDefaultKeyStroke() {
		return (angle == 0 ? KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0) : null);
	}
}
