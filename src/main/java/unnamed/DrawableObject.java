/*
 * Base for drawn, non-chemical canvas objects. It holds their style settings, two corner points
 * and selection flags, and supplies shared geometry and painting. Each style value lives in its
 * own setting object, and all of them are gathered in the attributes list that getSettings
 * returns. The settings dialog binds its controls to these same objects. Subclasses supply
 * paintBody, and getBounds measures by running that same paint code. paintAll then draws content,
 * body and, last, the hover outline.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

public abstract class DrawableObject extends OtherFeature implements Drawable {
	/**
	 * Fixed at construction; PropertiesPanel picks which sections to show from it.
	 */
	protected final ShapeType type;
	/**
	 * Filled by the constructor in a fixed order and returned as-is by getSettings, so callers get
	 * the live list, not a copy.
	 */
	protected final ArrayList attributes = new ArrayList();
	/**
	 * Shadow, hashing and gradient start off for every new object instead of following
	 * Preferences.
	 */
	protected final BooleanSetting shadowEnabled = new BooleanSetting(false, "shadow", "sh3");
	protected final BooleanSetting hashedLines = new BooleanSetting(false, "shapes_hashed_lines", "sh4");
	protected final BooleanSetting gradientEnabled = new BooleanSetting(false, "gradient", "sh5");
	/**
	 * Each setting from here on starts from its matching Preferences setting through duplicate().
	 */
	protected final BooleanSetting inFrontOfAtoms = Preferences.shapesAddInFrontOfAtoms.duplicate();
	protected final BooleanSetting drawBorder = Preferences.shapesDrawBorder.duplicate();
	protected final BooleanSetting paintFill = Preferences.shapesPaintFill.duplicate();
	protected final ColorSetting borderColor = Preferences.colorOther.duplicate();
	protected final ColorSetting fillColor = Preferences.colorFill.duplicate();
	protected final ColorSetting textColor = Preferences.colorText.duplicate();
	/**
	 * shadowColor starts from colorPlots. The dialog's shadow Color control edits colorShadow,
	 * while getShadowColor and setShadowColor use this field.
	 */
	protected final ColorSetting shadowColor = Preferences.colorPlots.duplicate();
	protected final ColorSetting colorShadow = Preferences.colorShadow.duplicate();
	/**
	 * Built from the font currently in Preferences.displayFont, with its own keys, rather than
	 * duplicated.
	 */
	protected final FontSetting displayFont = new FontSetting(Preferences.displayFont.value, "display_font", "sh12");
	protected final FloatSetting shadowTranslation = Preferences.shadowTranslation.duplicate();
	protected final FloatSetting shadowAngle = Preferences.shadowAngle.duplicate();
	protected final FloatSetting shadowOpacity = Preferences.shadowOpacity.duplicate();
	protected final FloatSetting shapeStrokeWidth = Preferences.shapeStrokeWidth.duplicate();
	protected final FloatSetting shapesHashSpacing = Preferences.shapesHashSpacing.duplicate();
	protected final FloatSetting shapesHashWidth = Preferences.shapesHashWidth.duplicate();
	protected final FloatSetting shapesHashOffset = Preferences.shapesHashOffset.duplicate();
	protected final IntegerSetting renderArrowsJoins = Preferences.renderArrowsJoins.duplicate();
	/**
	 * The two corners may lie in any order; getMinPoint and getMaxPoint sort them per axis.
	 */
	protected final SavedPoint startPoint = new SavedPoint();
	protected final SavedPoint endPoint = new SavedPoint();
	/**
	 * Returned by getLabels; nothing in this class adds to it.
	 */
	private ArrayList listeners = new ArrayList();
	/**
	 * marked is set by setActive and dimmed by setEditing; of the four flags, only highlighted is
	 * read here, by paintSelection.
	 */
	protected boolean marked;
	protected boolean selected;
	private boolean highlighted;
	protected boolean dimmed;

	/**
	 * Every setting must be added here to appear in getAttributes(). A new setting field that is
	 * not added is left out of whatever walks that list. flags comes from the superclass.
	 */
	public DrawableObject(ShapeType shapeType) {
		this.type = shapeType;
		this.attributes.add(this.flags);
		this.attributes.add(this.shadowTranslation);
		this.attributes.add(this.shadowAngle);
		this.attributes.add(this.shadowOpacity);
		this.attributes.add(this.shapeStrokeWidth);
		this.attributes.add(this.shapesHashSpacing);
		this.attributes.add(this.shapesHashWidth);
		this.attributes.add(this.shapesHashOffset);
		this.attributes.add(this.displayFont);
		this.attributes.add(this.borderColor);
		this.attributes.add(this.fillColor);
		this.attributes.add(this.textColor);
		this.attributes.add(this.shadowColor);
		this.attributes.add(this.shadowEnabled);
		this.attributes.add(this.hashedLines);
		this.attributes.add(this.gradientEnabled);
		this.attributes.add(this.inFrontOfAtoms);
		this.attributes.add(this.drawBorder);
		this.attributes.add(this.paintFill);
		this.attributes.add(this.colorShadow);
		this.attributes.add(this.renderArrowsJoins);
	}

	/**
	 * Copies this object's label and properties onto the target, then runs Drawable's default
	 * applyTo. The target must be a ChemEntity, or the casts throw ClassCastException.
	 */
	@Override
	public final void applyTo(Drawable drawable) {
		((ChemEntity) drawable).setLabel(this.label);
		((ChemEntity) drawable).getProperties().putAll(this.properties);
		Drawable.super.applyTo(drawable);
	}

	/**
	 * Ignores the call, so no label can be added to a drawn object this way.
	 */
	@Override
	public final void addLabel(String name, String value) {
	}

	/**
	 * Takes the per-axis maximum, so the result is the far corner even when the end lies up-left
	 * of the start. For example, start (5,1) and end (2,4) give (5,4) here and (2,1) from
	 * getMinPoint.
	 */
	public final Point2f getMaxPoint() {
		float x = Math.max(this.endPoint.x, this.startPoint.x);
		float y = Math.max(this.endPoint.y, this.startPoint.y);
		return new Point2f(x, y);
	}

	public final Point2f getMinPoint() {
		float x = Math.min(this.endPoint.x, this.startPoint.x);
		float y = Math.min(this.endPoint.y, this.startPoint.y);
		return new Point2f(x, y);
	}

	/**
	 * Centre of getBounds at z = 0; for example, bounds at (0,0) sized 10 by 4 give (5,2,0). With
	 * no bounds it returns the origin.
	 */
	@Override
	public Point3f getPosition() {
		Rectangle2D bounds;
		return (bounds = this.getBounds()) != null ? new Point3f((float) bounds.getCenterX(), (float) bounds.getCenterY(), 0.0f) : new Point3f();
	}

	/**
	 * Drawn objects report no anchor, so callers must handle null.
	 */
	@Override
	public final Point3f getAnchor() {
		return null;
	}

	/** Takes the document's current style settings, as a newly drawn object does. */
	public final void applyDefaults() {
		Preferences.mergeMissingSettings(this, null);
	}

	public abstract double distanceTo(Point2f point);

	protected abstract boolean hitTest(Point2D.Float point, BasicStroke stroke);

	/**
	 * Measures by painting: paintBody draws into a TextMeasurer, and its bounds are returned. Each
	 * call therefore repeats the full body paint, and the result follows what the body draws
	 * rather than the corner points.
	 */
	@Override
	public Rectangle2D getBounds() {
		TextMeasurer measurer = new TextMeasurer();
		this.paintBody(measurer);
		return measurer.getBounds();
	}

	/**
	 * Hashed lines alternate hash width drawn with hash spacing skipped, starting hash offset into
	 * the pattern; width 3 and spacing 2 give 3-unit dashes with 2-unit gaps. Butt caps keep the
	 * dashes at exactly those lengths, and 10 is BasicStroke's usual miter limit.
	 */
	protected final Stroke createStroke() {
		if (this.hashedLines.value) {
			float[] dashArray = new float[] { this.shapesHashWidth.value, this.shapesHashSpacing.value };
			return new BasicStroke(this.shapeStrokeWidth.value, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dashArray, this.shapesHashOffset.value);
		} else
			return new BasicStroke(this.shapeStrokeWidth.value, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
	}

	public abstract void paintBody(Graphics2D graphics2D);

	public void paintContent(Graphics2D graphics2D) {
	}

	/**
	 * Content is painted first and the body over it with rendering hints applied. The highlight
	 * outline comes last so it lies on top.
	 */
	public void paintAll(Graphics2D graphics2D) {
		this.paintContent(graphics2D);
		GraphicsUtil.applyRenderingHints(graphics2D);
		this.paintBody(graphics2D);
		GraphicsUtil.setQualityHints(graphics2D);
		this.paintSelection(graphics2D);
	}

	public void paintSelection(Graphics2D graphics2D) {
		if (this.highlighted) {
			// Stroke width is divided by Preferences.scale so the outline keeps the same on-screen
			// width; at scale 2 it is 1.0 drawing units.
			graphics2D.setStroke(new BasicStroke(2.0F / (float) Preferences.scale.value));
			Rectangle2D bounds;
			if ((bounds = this.getBounds()) != null) {
				// Bounds grow by 2 on every side, and by 1 more in width and height only at scale
				// 1. For example, (10,10) sized 20 by 30 at scale 1 becomes (8,8) sized 25 by 35.
				int width = Preferences.scale.value == 1.0 ? 1 : 0;
				bounds.setRect(bounds.getMinX() - 2.0, bounds.getMinY() - 2.0, bounds.getWidth() + 4.0 + (double) width, bounds.getHeight() + 4.0 + (double) width);
				// The gradient starts at transparentColor one box width and height up-left of the
				// box and reaches highlightColor at its bottom-right corner, so the outline's
				// top-left is already partway through the blend.
				graphics2D.setPaint(new GradientPaint((float) (bounds.getMinX() - bounds.getWidth()), (float) (bounds.getMinY() - bounds.getHeight()), transparentColor, (float) bounds.getMaxX(), (float) bounds.getMaxY(), highlightColor));
				graphics2D.draw(bounds);
			}
		}
	}

	/**
	 * No shape by default; callers must allow null unless a subclass overrides this.
	 */
	public Shape getShape() {
		return null;
	}

	public abstract DrawableObject copyDrawable();

	/**
	 * Relinks a copy against the copied atoms, bonds, rings and fragments; by default a shape has no links and is kept.
	 */
	public boolean remap(DrawableObject shape, ArrayList molecule, ArrayList reaction, ArrayList bracket, ArrayList drawable) {
		return true;
	}

	public final boolean isHashed() {
		return this.hashedLines.value;
	}

	public final Color getBorderColor() {
		return this.borderColor.value;
	}

	public Font getFont() {
		return this.displayFont.value;
	}

	public final SavedPoint getStartPoint() {
		return this.startPoint;
	}

	public final SavedPoint getEndPoint() {
		return this.endPoint;
	}

	public final Color getFillColor() {
		return this.fillColor.value;
	}

	public final boolean isInFrontOfAtoms() {
		return this.inFrontOfAtoms.value;
	}

	public final boolean isShadowEnabled() {
		return this.shadowEnabled.value;
	}

	public final float getLineWidth() {
		return this.shapeStrokeWidth.value;
	}

	public final Color getTextColor() {
		return this.textColor.value;
	}

	public final Color getShadowColor() {
		return this.shadowColor.value;
	}

	public final void setShadowColor(Color color) {
		this.shadowColor.value = color;
	}

	public final ShapeType getType() {
		return this.type;
	}

	public final boolean isGradientEnabled() {
		return this.gradientEnabled.value;
	}

	public final void setHashed(boolean hashed) {
		this.hashedLines.value = hashed;
	}

	public final void setBorderColor(Color color) {
		this.borderColor.value = color;
	}

	/**
	 * Not final, like getFont and setTextColor, so subclasses can react when these change.
	 */
	public void setFont(Font font) {
		this.displayFont.value = font;
	}

	/**
	 * The final SavedPoint is updated through set rather than replaced, so references obtained
	 * from getEndPoint stay current.
	 */
	public final void setEndPoint(Point2f point) {
		this.endPoint.set(point);
	}

	public final void setFillColor(Color color) {
		this.fillColor.value = color;
	}

	public final void setHashOffset(float offset) {
		this.shapesHashOffset.value = offset;
	}

	public final void setHashSpacing(float spacing) {
		this.shapesHashSpacing.value = spacing;
	}

	public final void setHashWidth(float width) {
		this.shapesHashWidth.value = width;
	}

	public final void setInFrontOfAtoms(boolean inFrontOfAtoms) {
		this.inFrontOfAtoms.value = inFrontOfAtoms;
	}

	public final void setShadowAngle(float angle) {
		this.shadowAngle.value = angle;
	}

	public final void setShadowEnabled(boolean enabled) {
		this.shadowEnabled.value = enabled;
	}

	public final void setShadowTranslation(float translation) {
		this.shadowTranslation.value = translation;
	}

	public final void setStartPoint(Point2f point) {
		this.startPoint.set(point);
	}

	public final void setLineWidth(float width) {
		this.shapeStrokeWidth.value = width;
	}

	public void setTextColor(Color color) {
		this.textColor.value = color;
	}

	public final void setGradientEnabled(boolean enabled) {
		this.gradientEnabled.value = enabled;
	}

	public final void setRenderArrowsJoins(int joins) {
		this.renderArrowsJoins.value = joins;
	}

	public final boolean isSelected() {
		return this.selected;
	}

	public final boolean isHighlighted() {
		return this.highlighted;
	}

	@Override
	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public final void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	/** Hovering a shape highlights it, as setHighlighted does. */
	@Override
	public final void setHovered(boolean hovered) {
		this.highlighted = hovered;
	}

	@Override
	public final void setActive(boolean marked) {
		this.marked = marked;
	}

	// Sets whether the border is drawn.
	public final void setDrawBorder(boolean drawBorder) {
		this.drawBorder.value = drawBorder;
	}

	// Sets whether the fill is painted.
	public final void setPaintFill(boolean paintFill) {
		this.paintFill.value = paintFill;
	}

	/**
	 * Stores the editing state in dimmed.
	 */
	@Override
	public final void setEditing(boolean dimmed) {
		this.dimmed = dimmed;
	}

	/**
	 * Returns the listeners list itself.
	 */
	@Override
	public final ArrayList getLabels() {
		return this.listeners;
	}

	@Override
	public final ArrayList getSettings() {
		return this.attributes;
	}

	public abstract void addOptions(PreferencesPanel preferencesPanel, EditorApp editorApp, UnitField unitField);

	@Override
	public String toString() {
		// Produces the display name, the label in parentheses, then both points, for example
		// "Image(logo): " followed by start and end.
		return this.getDisplayName() + "(" + this.label + "): " + this.startPoint + " " + this.endPoint;
	}

	/** The kind of object as the user reads it, such as "Image". */
	public abstract String getDisplayName();

	public abstract ExportType getExportType();

	@Override
	public ChemEntity copy() {
		return this.copyDrawable();
	}
}
