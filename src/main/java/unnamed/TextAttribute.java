package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/** A text annotation drawn at a position, optionally kept at an offset from a bond. */
public class TextAttribute extends OtherFeature implements Drawable {

	protected Drawable parent;

	/**
	 * Set in the constructor only when the parent is a DrawableBond. Every use is guarded by the
	 * same check. Holds the position minus the bond's anchor.
	 */
	private Point2f offset;

	/** Position of the attribute. */
	protected final Point3f position = new Point3f();

	/**
	 * May be null. draw then skips the text but still updates the position.
	 */
	private String text;

	/** Color of the text. */
	protected ColorSetting color = Preferences.colorAttributeText.duplicate();

	private FontSetting font = Preferences.displayFont.duplicate();

	protected BooleanSetting stereoStyle = Preferences.stereochemistryUseItalicsAndParenthesis.duplicate();

	private boolean enabled = true;

	private boolean highlighted;

	/** Scale factor of the attribute. */
	private double scale;

	/** A flag whether the attribute is selected. */
	private boolean selected;

	/** A flag whether the attribute is hovered. */
	private boolean hovered;

	/** The attribute's direction about the pivot as a rotate drag starts. */
	private double startRotation;

	/** A flag whether the attribute is locked. */
	private boolean locked;

	/** The list of setting parts of the attribute. */
	protected final ArrayList parts = new ArrayList();

	private ArrayList attachments = new ArrayList();

	public TextAttribute(String label, float x, float y, String text, Drawable parent) {

		// initialize label and coordinates
		this.label = label;
		this.text = text;
		this.parent = parent;

		// add all the parts of the attribute
		parts.add(flags);
		parts.add(color);
		parts.add(font);
		parts.add(stereoStyle);

		// set initial position
		position.set(x, y, 0);

		// Example: anchor (10, 20) and position (15, 18) give offset (5, -2).
		if (parent instanceof DrawableBond) {
			Point3f point3f = parent.getAnchor();
			offset = new Point2f(x - point3f.x, y - point3f.y);
		}

	}

	/*
	 * Constructs text-free attribute instance.
	 */
	public TextAttribute() {
		this("", 0, 0, "", null);
	}

	/**
	 * Creates a copy of the attribute without a parent.
	 * @return a copy of the text attribute
	 */
	public TextAttribute copyAttribute() {

		// copy necessary fields
		TextAttribute copy = new TextAttribute(label, position.x, position.y, text, null);
		copy.setDisplayFont(font.value);
		copy.getProperties().putAll(properties);
		copy.enabled = enabled;
		applyTo(copy);

		// The offset is copied even though the copy gets no parent.
		if (parent instanceof DrawableBond) {
			copy.offset = new Point2f(offset);
		}

		return copy;

	}

	public void draw(Graphics2D g2d) {

		if (parent instanceof DrawableBond) {

			Point3f point3f = parent.getAnchor();

			// keep the attribute at its offset from the bond
			if (offset.x != position.x - point3f.x || offset.y != position.y - point3f.y) {

				position.x = point3f.x + offset.x;
				position.y = point3f.y + offset.y;

			}

		}

		// break if attribute is untextual
		if (text == null || color.value == null) return;

		// set font and draw string
		Font scaledFont = getScaledFont();
		String labelToDraw = text;
		// deriveFont(Font.ITALIC) replaces the whole style, so a bold font is drawn italic only.
		if (label.equals("*ICL_CIP_STEREOCHEMISTRY")
				&& stereoStyle.value) {
			labelToDraw = "(" + labelToDraw + ")";
			scaledFont = scaledFont.deriveFont(Font.ITALIC);
		}
		g2d.setFont(scaledFont);
		TextMeasurer tm = new TextMeasurer();
		tm.setFont(scaledFont);
		tm.drawString(labelToDraw, 0, 0);
		Rectangle2D bounds = tm.getBounds();
		// A null bounds draws nothing.
		if (bounds != null) {
			if (locked) g2d.setColor(Preferences.colorPreview.value);
			else g2d.setColor(color.value);
			// Centres the text on the position. Example: minX 0, width 20 and position.x 100 draw
			// at x 90.
			g2d.drawString(labelToDraw,
					position.x - (float)(bounds.getWidth() / 2 + bounds.getMinX()),
					position.y + (float)(bounds.getHeight() / 2 - bounds.getMaxY()));
		}

	}

	/*
	 * The display font reduced by the attribute font size reduction.
	 */
	protected final Font getScaledFont() {
		// Example: size 12 with a reduction of 0.25 gives 9.0. deriveFont(float) keeps family and
		// style.
		return font.value.deriveFont(font.value.getSize() * (1 - Preferences.attributeFontSizeReduction.value));
	}

	/**
	 * Provides the drawable parent of this attribute.
	 * @return the drawable parent to this attribute
	 */
	public final Drawable getParent() {
		return parent;
	}

	/**
	 * Sets the current parent of this attribute to "parent".
	 * @param parent the drawable parent to set for this attribute
	 */
	public final void setParent(Drawable parent) {
		this.parent = parent;
	}

	/**
	 * Sets the position of the attribute to the specified coordinates.
	 * @param x the x-coordinate of the attribute
	 * @param y the y-coordinate of the attribute
	 */
	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
		// Keeps the offset in step with the new position, so draw does not pull the text back to
		// its old place.
		if (parent instanceof DrawableBond) {
			Point3f point3f = parent.getAnchor();
			offset.x = x - point3f.x;
			offset.y = y - point3f.y;
		}
	}

	/**
	 * Sets the position of the attribute to the specified coordinates.
	 * @param x the x-coordinate of the attribute
	 * @param y the y-coordinate of the attribute
	 * @param z the z-coordinate of the attribute
	 */
	public final void setPosition3D(float x, float y, float z) {
	
		// Sets z first, because setPosition changes only x and y.
		position.z = z;
        setPosition(x, y);
        
	}

	/**
	 * Sets the string associated with this attribute to "text".
	 * @param text the text to replace the current string of the attribute
	 */
	public final void setText(String text) {
		this.text = text;
	}

	/**
	 * Sets the label of the attribute to "text".
	 * @param label the label to be set for this attribute
	 */
	@Override
	public final void setLabel(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return getTypeName() + " " + text;
	}

	/**
	 * Updates the offset of the attribute to the parent object.
	 */
	public final void updateOffset() {
		if (parent instanceof DrawableBond) {
			Point3f point3f = parent.getAnchor();
			offset.x = position.x - point3f.x;
			offset.y = position.y - point3f.y;
		}
	}

	/*
	 * Provides the type name of this object.
	 */
	public String getTypeName() {
		return "Attribute";
	}

	/**
	 * Provides the positional values of the attribute.
	 * @return a two-dimensional point of the position of the attribute
	 */
	public final Point2f getPosition2D() {
		return new Point2f(position.x, position.y);
	}

	@Override
	public final Point3f getPosition() {
		// Returns the live point. Changing it moves the attribute without updating the offset.
		return position;
	}

	public final void drawHighlight(Graphics2D g2d) {

		// only draw if attribute is selected or hovered over
		if (selected || hovered) {

			// set stroke and color
			g2d.setStroke(new BasicStroke(1.21f));

			// circle the attribute and fill a circle at the parent's anchor
			final float diameter;
			final float radius;
			radius = (diameter = Preferences.hoverDiameter.value) / 2f;
			final float x = position.x - radius;
			final float y = position.y - radius;
			g2d.setColor(selected ? Preferences.colorSelected.value : Preferences.colorHighlight.value);
			g2d.draw(new Ellipse2D.Float(x, y, diameter, diameter));
			// The anchor circle is filled only when there is a parent with an anchor.
			g2d.setColor(new Color(0x88, 0x51, 0x10, 0x80));
			Point3f anchor = parent == null ? null : parent.getAnchor();
			if (anchor != null)
				g2d.fill(new Ellipse2D.Float(anchor.x - radius, anchor.y - radius, diameter, diameter));

		}

	}

	public final void drawExtras(Graphics2D g2d) {}

	/*
	 * TextAttribute does not have an anchor point.
	 */
	@Override
	public final Point3f getAnchor() {
		return null;
	}

	/**
	 * Provides a reference to the position of the attribute.
	 * @return a reference to the position of the attribute
	 */
	public final Point3f getPositionRef() {
		return position;
	}

	/**
	 * Provides the text associated with the attribute.
	 * @return the text displayed by the attribute
	 */
	public final String getText() {
		return text;
	}

	/**
	 * Provides the color of this attribute.
	 * @return the display color of the attribute
	 */
	public final Color getColor() {
		return color.value;
	}

	/**
	 * Provides the font of this attribute.
	 * @return the display font of the attribute
	 */
	public final Font getFont() {
		return font.value;
	}
	
	/**
	 * Sets the color of this attribute to "newColor".
	 * @param newColor the color to be set for this attribute
	 */
	public final void setColor(Color newColor) {
		color.value = newColor;
	}

	/**
	 * Sets the font of this attribute to "newFont".
	 * @param newFont the font to be set for this attribute
	 */
	public final void setDisplayFont(Font newFont) {
		font.value = newFont;
	}

	@Override
	public final ArrayList getLabels() {
		return attachments;
	}

	@Override
	public final ArrayList getSettings() {
		return parts;
	}

	public final void setStartRotation(double angle) {
		this.startRotation = angle;
	}

	public final boolean isLocked() {
		return locked;
	}

	@Override
	public final void setHovered(boolean hovered) {
		this.hovered = hovered;
	}

	@Override
	public final void setEditing(boolean locked) {
		this.locked = locked;
	}

	/** Pressing an attribute selects it. */
	@Override
	public final void setActive(boolean active) {
		this.selected = active;
	}

	/** The bounds of the text as draw places it. */
	@Override
	public final Rectangle2D getBounds() {
		TextMeasurer measurer = new TextMeasurer();
		draw(measurer);
		return measurer.getBounds();
	}

	@Override
	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public final void addLabel(String property, String justification) {}

	/**
	 * Provides the scale factor of this attribute.
	 * @return the scale factor
	 */
	public final double getScale() {
		return scale;
	}

	/**
	 * Sets the scale factor of this attribute to "scale".
	 * @param scale the scale factor to be set for this attribute
	 */
	public final void setScale(double scale) {
		this.scale = scale;
	}

	/**
	 * Notes whether this attribute is enabled.
	 * @return whether the attribute is enabled
	 */
	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * Sets whether this attribute is enabled.
	 * @param enabled flag indicating whether the attribute is enabled
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public final void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	@Override
	public ChemEntity copy() {
		// Delegates to copyAttribute, so the copy has no parent.
		return copyAttribute();
	}

}
