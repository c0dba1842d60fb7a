package unnamed;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * A ruler drawn on the page: a straight line with a tick every tenth of its length and its
 * length written at the middle, in the ruler's unit. Angstroms count one bond length as one
 * angstrom, as the structure files do; inches and centimetres count 72 points to the inch.
 */
public final class RulerObject extends EditableShape {
	private final StringSetting unit = Preferences.rulerUnit.duplicate();

	public RulerObject(Point2f start, Point2f end) {
		super(start, end, ShapeType.RULER);
		this.attributes.add(this.unit);
	}

	public StringSetting getUnitSetting() {
		return this.unit;
	}

	/** The length in the ruler's unit. */
	public double getLength() {
		double pixels = this.startPoint.distance(this.endPoint);
		switch (this.unit.value) {
			case "Angstrom":
				return pixels / Preferences.bondsLength.value;
			case "Centimeter":
				return pixels / 72.0 * 2.54;
			case "Inch":
				return pixels / 72.0;
			default:
				return pixels;
		}
	}

	private String getUnitSymbol() {
		switch (this.unit.value) {
			case "Angstrom":
				return Symbols.ANGSTROM_SIGN.getText();
			case "Centimeter":
				return " cm";
			case "Inch":
				return " in";
			default:
				return " px";
		}
	}

	@Override
	public Shape getShape() {
		return new Line2D.Float(this.startPoint.x, this.startPoint.y, this.endPoint.x, this.endPoint.y);
	}

	@Override
	public void paintShape(Graphics2D g) {
		g.setStroke(createStroke());
		g.setColor(getBorderColor());
		g.draw(getShape());
		double angle = Math.atan2(this.endPoint.y - this.startPoint.y, this.endPoint.x - this.startPoint.x);
		float nx = (float) -Math.sin(angle), ny = (float) Math.cos(angle);
		for (int i = 0; i <= 10; i++) {
			float x = this.startPoint.x + (this.endPoint.x - this.startPoint.x) * i / 10;
			float y = this.startPoint.y + (this.endPoint.y - this.startPoint.y) * i / 10;
			float h = i % 5 == 0 ? 6 : 3;
			g.draw(new Line2D.Float(x, y, x + nx * h, y + ny * h));
		}
		g.setFont(getFont());
		g.setColor(getTextColor());
		String text = TextMetrics.formatter.primary.format(getLength()) + getUnitSymbol();
		g.drawString(text, (this.startPoint.x + this.endPoint.x) / 2 - nx * 10, (this.startPoint.y + this.endPoint.y) / 2 - ny * 10);
	}

	@Override
	public ArrayList getPathPoints() {
		ArrayList points = new ArrayList(2);
		points.add(this.startPoint);
		points.add(this.endPoint);
		return points;
	}

	/** The unit is chosen by the ruler's own row in the settings dialog. */
	@Override
	public void addOptions(PreferencesPanel panel, EditorApp editor, UnitField unitField) {
	}

	@Override
	public String getDisplayName() {
		return "Ruler";
	}

	@Override
	public ExportType getExportType() {
		return ExportType.LINE;
	}

	@Override
	public DrawableObject copyDrawable() {
		RulerObject copy = new RulerObject(new Point2f(this.startPoint), new Point2f(this.endPoint));
		this.applyTo(copy);
		return copy;
	}
}
