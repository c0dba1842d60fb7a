/*
 * A toggle button whose icon is a diagonal bond drawn for its BondType: one to six parallel lines,
 * a dashed line, a solid line beside a dashed one, a row of dots, or a line broken around an "ANY"
 * label. BondOrderOptions creates one button per type and pairs it with that type. The button
 * itself only paints.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Area;

import javax.swing.ButtonGroup;

final class BondOrderButton extends BaseToolButton
{
	private BondOrderOptions owner;
	private BondType order;
	
	BondOrderButton(BondOrderOptions bondOrderOptions,
		AppLifecycle app, ButtonGroup group, BondType bondType)
	{
		super(app, null);
		
		this.owner = bondOrderOptions;
		this.order = bondType;
		// The superclass paints the icon before the order is set, so it is painted again here.
		loadIcon();
	}
	
	@Override
	protected final void paintIcon(Graphics2D g)
	{
		// The base bond runs from (2,18) to (18,2). Cases with several lines move the end points
		// inward and shift each copy by the same amount in x and y, which moves it across the
		// diagonal.
		Point point1 = new Point(2, 18), point2 = new Point(18, 2);
		Point point3 = new Point(6, 14);
		// Gives dx = 16 and dy = -16; only the ZERO case uses them.
		int dx = point2.x - point1.x, dy = point2.y - point1.y;
		if (this.order == null)
			return;
		
		switch (this.order)
		{
			case SINGLE:
				
				g.drawLine(point1.x, point1.y, point2.x, point2.y);
				
				break;
			case DOUBLE:
				
				g.drawLine(point1.x - 1, point1.y - 1, point2.x - 1, point2.y - 1);
				g.drawLine(point1.x + 1, point1.y + 1, point2.x + 1, point2.y + 1);
				
				break;
			case TRIPLE:
				
				// The end points move in by one so that the copies shifted by two stay inside the
				// icon: for example (3,17)-(17,3) shifted by -2 becomes (1,15)-(15,1).
				point1.x = 3;
				point1.y = 17;
				point2.x = 17;
				point2.y = 3;
				
				g.drawLine(point1.x - 2, point1.y - 2, point2.x - 2, point2.y - 2);
				g.drawLine(point1.x, point1.y, point2.x, point2.y);
				g.drawLine(point1.x + 2, point1.y + 2, point2.x + 2, point2.y + 2);
				
				break;
			case QUADRUPLE:
				
				point1.x = 4;
				point1.y = 16;
				point2.x = 16;
				point2.y = 4;
				int offset;
				
				// sqrt(9) rounds to 3 and sqrt(1) to 1, so the four lines sit at offsets -3, -1,
				// +1 and +3, two pixels apart.
				offset = (int) Math.round(Math.sqrt(9));
				
				g.drawLine(point1.x - offset, point1.y - offset,
					point2.x - offset, point2.y - offset);
				
				g.drawLine(point1.x + offset, point1.y + offset,
					point2.x + offset, point2.y + offset);
				
				offset = (int) Math.round(Math.sqrt(1));
				
				g.drawLine(point1.x - offset, point1.y - offset,
					point2.x - offset, point2.y - offset);
				
				g.drawLine(point1.x + offset, point1.y + offset,
					point2.x + offset, point2.y + offset);
				
				break;
			case QUINTUPLE:
				
				// Five lines at offsets -4, -2, 0, +2 and +4 from the shortened base.
				point1.x = 5;
				point1.y = 15;
				point2.x = 15;
				point2.y = 5;
				
				g.drawLine(point1.x - 4, point1.y - 4, point2.x - 4, point2.y - 4);
				g.drawLine(point1.x + 4, point1.y + 4, point2.x + 4, point2.y + 4);
				
				g.drawLine(point1.x - 2, point1.y - 2, point2.x - 2, point2.y - 2);
				g.drawLine(point1.x + 2, point1.y + 2, point2.x + 2, point2.y + 2);
				
				g.drawLine(point1.x, point1.y, point2.x, point2.y);
				
				break;
			case SEXTUPLE:
				
				// Six lines at offsets ±1, ±3 and ±5; with end points at 6 and 14, the outer pair
				// reaches from 1 to 19.
				point1.x = 6;
				point1.y = 14;
				point2.x = 14;
				point2.y = 6;
				
				g.drawLine(point1.x - 5, point1.y - 5, point2.x - 5, point2.y - 5);
				g.drawLine(point1.x + 5, point1.y + 5, point2.x + 5, point2.y + 5);
				
				g.drawLine(point1.x - 3, point1.y - 3, point2.x - 3, point2.y - 3);
				g.drawLine(point1.x + 3, point1.y + 3, point2.x + 3, point2.y + 3);
				
				g.drawLine(point1.x - 1, point1.y - 1, point2.x - 1, point2.y - 1);
				g.drawLine(point1.x + 1, point1.y + 1, point2.x + 1, point2.y + 1);
				
				break;
			case HALF_SINGLE:
				
				// Draws one line with a dashed stroke built from this pattern, using dash phase 1.
				float[] dotted = new float[] { 1, 1, 4, 4, 4, 4, 4, 4, 4, 1 };
				
				g.setStroke(new BasicStroke(1, BasicStroke.CAP_SQUARE,
					BasicStroke.JOIN_BEVEL, 1, dotted, 1));
				
				g.drawLine(point1.x, point1.y, point2.x, point2.y);
				
				break;
			case RESONANCE:
				
				dotted = new float[] { 1, 1, 4, 4, 4, 4, 4, 4, 4, 1 };
				
				// The solid line is drawn before the stroke changes, so only the second line is
				// dashed; setting the stroke first would dash both.
				g.drawLine(point1.x - 1, point1.y - 1, point2.x - 1, point2.y - 1);
				g.setStroke(new BasicStroke(1, BasicStroke.CAP_SQUARE,
					BasicStroke.JOIN_BEVEL, 1, dotted, 1));
				g.drawLine(point1.x + 1, point1.y + 1, point2.x + 1, point2.y + 1);
				
				break;
			case ANY:
				
				// Measures "ANY" in 8-point type, cuts a rectangle around the label's centre out
				// of the clip, draws the bond, restores the clip and then draws the label in the
				// gap.
				g.setFont(new Font(Preferences.systemFont.value, Font.PLAIN, 8));
				Dimension textBounds = TextMetrics.shared.measure(
					g, "ANY", g.getFont());
				
				Rectangle rect = new Rectangle(9 - (textBounds.width / 2),
					10 - (textBounds.height / 2), textBounds.width + 2,
					textBounds.height + 1);
				
				// Subtract text bounds from bond.
				
				Shape clip = g.getClip();
				
				// A null clip means no clip, so the 20 by 20 icon area takes its place, giving
				// Area a finite shape to subtract from.
				if (clip == null)
				{
					clip = new Rectangle(0, 0, 20, 20);
				}
				
				Area area = new Area(clip);
				area.subtract(new Area(rect));
				g.setClip(area);
				
				// Draw bond with text bounds subtracted.
				
				g.drawLine(point1.x, point1.y, point2.x, point2.y);
				
				// Restore clip shape.
				
				g.setClip(clip);
				
				// Draw "ANY" label.
				
				g.drawString("ANY", 10 - textBounds.width / 2,
					10 + textBounds.height / 2 + 1);
				
				break;
			case ZERO:
				
				// Four 2 by 2 dots step by dx/4 = 4 and dy/4 = -4 from (6,14); with the (-2,+1)
				// offset they are filled at (4,15), (8,11), (12,7) and (16,3).
				for (int i = 0; i < 4; i++)
				{
					g.fillOval(point3.x - 2, point3.y + 1, 2, 2);
					point3.x += dx / 4;
					point3.y += dy / 4;
				}
				
				break;
			default:
				
				break;
		}
	}
}
