package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

/**
 * Electrons drawn beside an atom: one dot for a radical electron, two for a lone pair. Their
 * diameter and separation are settings of their own, edited in the attribute's settings.
 */
public class Connector extends TextAttribute {

	protected FloatSetting diameter = Preferences.radicalsRadius.duplicate();
	protected FloatSetting separation = Preferences.radicalsSeparation.duplicate();
	private final int count;

	public Connector(float x, float y, int count, Drawable parent) {
		super("Electrons", x, y, null, parent);
		this.count = count;
		parts.add(diameter);
		parts.add(separation);
	}

	/** The number of electrons: 1 for a radical, 2 for a lone pair. */
	public final int getCount() {
		return count;
	}

	@Override
	public TextAttribute copyAttribute() {
		Connector copy = new Connector(position.x, position.y, count, null);
		copy.diameter.value = diameter.value;
		copy.separation.value = separation.value;
		copy.color.value = color.value;
		return copy;
	}

	/** The dots sit side by side, centred on the position, separation apart. */
	@Override
	public void draw(Graphics2D g2d) {
		super.draw(g2d);
		g2d.setColor(color.value);
		float d = diameter.value;
		float x = position.x - (count - 1) * separation.value / 2;
		for (int i = 0; i < count; i++, x += separation.value) {
			g2d.fill(new Ellipse2D.Float(x - d / 2, position.y - d / 2, d, d));
		}
	}
}
