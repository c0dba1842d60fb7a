/*
 * Draws one bond of a structure diagram with Java2D, picking a single, multiple, dotted, wedge,
 * bold, hashed, wavy, zigzag, arrow or Lewis-dot style from the bond order. Every size and style
 * flag is a per-bond setting started from a Preferences entry and listed in childElements, which
 * getSettings returns. paintBond refreshes the shared BondGeometry, trims each end away from atom
 * labels, can clip out gaps around the bonds in the highlights list, and then draws the chosen
 * style. Private helpers supply corner quadrilaterals, offset second lines, hatch strokes and
 * joins to neighbouring bonds. Joins read the specialDrawn and wedgeDrawn flags each neighbour set
 * in its own latest paintBond, so the result depends on the order bonds are painted in.
 * paintLabels and paintHighlight draw the glow, selection arcs and attached text labels in
 * separate passes.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashSet;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/**
 * A bond that can paint itself; atom1, atom2, bondOrder, marks, annotation, flags and index come
 * from Bond2, and the label, settings and highlight hooks serve the Drawable contract.
 */
public final class DrawableBond extends Bond2 implements Drawable {

    /**
     * Made here with its own default of false rather than taken from Preferences. extentAlong,
     * computeLine and isFlipped read it, and toggleFlip changes it only for bonds whose order is
     * not 1.
     */
    private BooleanSetting flipped = new BooleanSetting(false, "flip", "bo2");

    /**
     * Each style setting starts from the matching Preferences entry and is listed in childElements
     * by the constructor; the setters below write its value field directly.
     */
    protected ColorSetting color = Preferences.colorBond.copy();
    /**
     * Stroke width of plain lines, and the width handed to computeCorners for the narrow first end
     * of a wedge.
     */
    protected FloatSetting width = Preferences.bondsLineThickness.duplicate();
    /**
     * Passed as the second argument to every artistic stroke that createStroke and
     * createHatchStroke build.
     */
    protected FloatSetting lineWidth = Preferences.bondsTextureThickness.duplicate();
    /**
     * Default dash phase of hatch strokes; createHatchStroke replaces it with a computed phase
     * when hashAlternate is set.
     */
    protected FloatSetting doubleOffset = Preferences.bondsHashOffset.duplicate();
    /**
     * Gap between dashes in every hatch pattern; it is also the dash length when a dashed pattern
     * is asked for while hashed is set.
     */
    protected FloatSetting gap = Preferences.bondsUnsaturatedSpacing.duplicate();
    /**
     * Dash length of hatch patterns in every case where gap is not used for it.
     */
    protected FloatSetting hashGap = Preferences.bondsHashSpacing.duplicate();
    /**
     * Diameter of each dot drawn for Lewis pairs and for the TWO_ELECTRON style.
     */
    private FloatSetting dotSize = Preferences.radicalsRadius.duplicate();
    /**
     * Distance across the bond between the two dots of one Lewis pair in drawMultiple.
     */
    private FloatSetting hatchSize = Preferences.radicalsSeparation.duplicate();
    /**
     * Full width of bold bonds, and hash-bar thickness for hashed shapes other than RECESSED and
     * DOUBLE_RECESSED.
     */
    protected FloatSetting spacing = Preferences.bondsBoldThickness.duplicate();
    /**
     * Broad-end width of wedges, hash thickness for recessed wedges, and the side amplitude of the
     * stereo wavy and zigzag styles.
     */
    protected FloatSetting hashWidth = Preferences.bondsWedgeThickness.duplicate();
    /**
     * Absolute gap between parallel lines, used when scaleByLength is true.
     */
    protected FloatSetting doubleSpacing = Preferences.bondsUnsaturatedSpacing.duplicate();
    /**
     * Fraction of the bond length used as the line gap when scaleByLength is false; with length 30
     * and 0.15 the gap is 4.5.
     */
    protected FloatSetting doubleScale = Preferences.bondsUnsaturatedSpacingRelative.duplicate();
    /**
     * Angle in radians; below π/2, computeLine pulls the ends of a second line in by offset /
     * tan(angleLimit).
     */
    protected FloatSetting angleLimit = Preferences.bondsAngleLimit.duplicate();
    /**
     * Half-width of the band cut out around each bond in highlights when clipping is on; zero
     * turns the clipping off.
     */
    protected FloatSetting clipWidth = Preferences.bondsOverlapBuffer.duplicate();
    protected FloatSetting covalentLength = Preferences.bondsArrowLength.duplicate();
    protected FloatSetting covalentAngle = Preferences.bondsArrowAngle.duplicate();
    protected FloatSetting waveLength = Preferences.bondsWavyLength.duplicate();
    protected FloatSetting zigzagLength = Preferences.bondsZigzagLength.duplicate();
    protected FloatSetting dashLength = Preferences.bondsDotSize.duplicate();
    /**
     * Passed to BasicStroke as its cap style, so it must hold one of BasicStroke's cap constants
     * or the constructor throws IllegalArgumentException.
     */
    protected IntegerSetting bondEnds = Preferences.bondsEnds1.duplicate();
    /**
     * 1 makes double bonds always centred on the axis, 0 never centred, and any other value, such
     * as the default 2, lets the preference rules in paintBond decide.
     */
    protected IntegerSetting doubleBondSymmetry = new IntegerSetting(2, "double_bond_symmetry", "bo3");

    protected BooleanSetting hashed = Preferences.bondsEvenThinHashes.duplicate();
    /**
     * When true the line gap is the absolute doubleSpacing; when false it is length times
     * doubleScale.
     */
    protected BooleanSetting scaleByLength = Preferences.bondsAbsoluteUnsaturatedWidth.duplicate();
    /**
     * With clipWidth above zero and a non-empty highlights list, this turns on the gap clipping in
     * paintBond.
     */
    protected BooleanSetting clipEnabled = Preferences.bondsClearOverlaps.duplicate();
    /**
     * Takes precedence over gradientAlternate: a smooth blend from the begin atom's label colour
     * to the end atom's.
     */
    protected BooleanSetting gradientEnabled = Preferences.bondsUseGradient.duplicate();
    /**
     * Gives a hard switch of colour halfway along the bond instead of a blend.
     */
    protected BooleanSetting gradientAlternate = Preferences.bondsUseSplit.duplicate();
    protected BooleanSetting covalentShift = Preferences.renderBondsSlashCovalentBonds.duplicate();
    protected BooleanSetting covalentArc = Preferences.bondsArrowIndent.duplicate();
    protected BooleanSetting heteroatomRetraction = Preferences.bondsRetractDoubleFromHeteroatom.duplicate();
    protected BooleanSetting terminalRetraction = Preferences.bondsRetractDoubleFromTerminal.duplicate();
    protected BooleanSetting hashAlternate = Preferences.drawingBondAutoevenHashes.duplicate();
    protected BooleanSetting lewisDotStyle = Preferences.renderBondsLewisStyle.duplicate();
    protected BooleanSetting cutBoldWedgeEnds = Preferences.renderMergeCutBoldAndWedge.duplicate();
    protected BooleanSetting preserveWedgeWidth = Preferences.renderMergeWedgePreserveThickness.duplicate();

    /**
     * Compared with StrokeType names; any name that matches none of them gives a plain
     * BasicStroke.
     */
    protected StringSetting stroke = Preferences.strokeStyle.duplicate();
    private FontSetting font = Preferences.displayFont.duplicate();

    /**
     * Set by paintBond when the bond drew a line along its own axis; neighbours read it through
     * isSameSide and callers through isHovering.
     */
    private boolean specialDrawn = false;
    /**
     * Set by paintBond for wedge types and COVALENT; isSameSide treats such a neighbour as joining
     * only at the neighbour's first atom.
     */
    private boolean wedgeDrawn = false;
    /**
     * When true, paintBond draws in the preview colour with a thin dashed stroke in place of the
     * bond's own paint.
     */
    private boolean hidden = false;

    private BondType displayType;
    /**
     * Bonds that get a gap cut out of this bond's drawing; the list is exposed live by
     * getHighlights.
     */
    private final ArrayList highlights = new ArrayList();

    /**
     * Read only by computeLine, which puts the second line of a ring-free double bond toward this
     * point when the matching preference is on.
     */
    private Point2f hoverPoint;

    /**
     * Membership in these two lists decides how neighbouring shapes are joined and which bonds
     * count as wedges.
     */
    private static final ArrayList boldTypes = new ArrayList();
    private static final ArrayList wedgeTypes = new ArrayList();

    static {
        boldTypes.add(BondType.BOLD_SINGLE);
        boldTypes.add(BondType.BOLD_HOLLOW);
        boldTypes.add(BondType.BOLD_DASHED);
        boldTypes.add(BondType.BOLD_AND_THIN_DOUBLE);

        wedgeTypes.add(BondType.PROTRUDING);
        wedgeTypes.add(BondType.RECESSED);
        wedgeTypes.add(BondType.DOUBLE_PROTRUDING);
        wedgeTypes.add(BondType.DOUBLE_RECESSED);
        wedgeTypes.add(BondType.AMBIGUOUS_STEREO);
    }

    /**
     * paintBond calls update on it first and then moves its end points inward for labels, so
     * during and after painting x1..y2 hold the trimmed ends that the helpers use.
     */
    protected final BondGeometry geometry;

    private boolean selectedFlag;
    /**
     * Set by setActive; paintHighlight then draws the end arcs and a dot on each label.
     */
    private boolean highlightFlag;
    /**
     * Set by setHighlighted; paintLabels then fills the gradient glow along the bond.
     */
    private boolean highlighted;

    /**
     * The exact list getSettings returns, in the order the constructor fills it.
     */
    private ArrayList childElements = new ArrayList();
    private ArrayList labels = new ArrayList();

    /**
     * Shorthand for a SINGLE bond between the two atoms.
     */
    public DrawableBond(Atom3 atom1, Atom3 atom2) {
        this(atom1, atom2, BondType.SINGLE);
    }

    public DrawableBond(Atom3 atom1, Atom3 atom2, BondType bondOrder) {
        super(atom1, atom2);
        // The order is stored after the Bond2 constructor, which takes only the atoms.
        this.bondOrder = bondOrder;
        this.displayType = this.bondOrder;

        // Geometry needs this bond, so it is created after the atoms and order are set.
        geometry = new BondGeometry(this);

        // The inherited flags come first and the style settings follow; this order is the order
        // getSettings reports.
        childElements.add(flags);
        childElements.add(flipped);

        childElements.add(hashed);
        childElements.add(scaleByLength);

        childElements.add(color);
        childElements.add(width);
        childElements.add(lineWidth);

        childElements.add(stroke);

        childElements.add(doubleOffset);
        childElements.add(gap);
        childElements.add(hashGap);
        childElements.add(dotSize);
        childElements.add(hatchSize);
        childElements.add(spacing);
        childElements.add(hashWidth);

        childElements.add(doubleSpacing);
        childElements.add(doubleScale);
        childElements.add(angleLimit);

        childElements.add(bondEnds);

        childElements.add(doubleBondSymmetry);

        childElements.add(clipEnabled);
        childElements.add(clipWidth);

        childElements.add(gradientEnabled);
        childElements.add(gradientAlternate);

        childElements.add(covalentShift);
        childElements.add(covalentLength);
        childElements.add(covalentAngle);
        childElements.add(covalentArc);

        childElements.add(heteroatomRetraction);
        childElements.add(terminalRetraction);

        childElements.add(waveLength);
        childElements.add(zigzagLength);

        childElements.add(hashAlternate);

        childElements.add(lewisDotStyle);
        childElements.add(font);
        childElements.add(cutBoldWedgeEnds);
        childElements.add(preserveWedgeWidth);

        childElements.add(dashLength);
    }

    /**
     * Builds a new bond of the same order with null atoms, then attaches this bond's atoms through
     * the setters, so the copy shares the same atom objects.
     */
    public final DrawableBond copyBond() {
        DrawableBond bond = new DrawableBond(null, null, bondOrder);
        bond.copyFrom(this);
        bond.setAtom1(atom1);
        bond.setAtom2(atom2);
        applyTo(bond);
        // Each label is duplicated with copyAttribute and given the new bond as its parent before
        // being added to the copy's own list.
        for (TextAttribute label : (ArrayList<TextAttribute>) labels) {
            bond.setLabel(label.getLabel());
            TextAttribute labelCopy = label.copyAttribute();
            labelCopy.setParent(bond);
            bond.labels.add(labelCopy);
        }
        return bond;
    }

    @Override
    public final void addLabel(String label, String text) {
        // The label starts from the bond's anchor position.
        Point3f position = getPosition();
        // Without both atoms the geometry is not refreshed and the last computed normalAngle is
        // used.
        if (atom1 != null && atom2 != null) {
            geometry.update();
        }
        // Offsets the label by attributesDistance away from the normalAngle direction in screen
        // coordinates; with normalAngle 0 and distance 10 it sits 10 units left of the anchor.
        labels.add(new TextAttribute(label,
                position.x - Preferences.attributesDistance.value * (float) Math.cos(geometry.normalAngle), position.y + Preferences.attributesDistance.value * (float) Math.sin(geometry.normalAngle), text, this));
    }

    /**
     * Builds the line stroke for the chosen stroke style, giving width and lineWidth to the
     * artistic strokes; BRUSH also gets the bond length.
     */
    private Stroke createStroke() {
        if (stroke.value.equals(StrokeType.BRISTLE.toString())) {
            return new BristleStroke(width.value, lineWidth.value);
        } else if (stroke.value.equals(StrokeType.BRUSH.toString())) {
            return new BrushStroke(width.value, lineWidth.value, geometry.length);
        } else if (stroke.value.equals(StrokeType.SLANT.toString())) {
            return new SlantStroke(width.value, lineWidth.value);
        } else if (stroke.value.equals(StrokeType.CHARCOAL.toString())) {
            return new CharcoalStroke(width.value, lineWidth.value);
        } else if (stroke.value.equals(StrokeType.SCRIBBLE.toString())) {
            return new ScribbleStroke(width.value, lineWidth.value);
        } else if (stroke.value.equals(StrokeType.WOBBLE.toString())) {
            return new JitterStroke(width.value, lineWidth.value);
        } else {
            // The plain stroke uses bondEnds as its cap and a mitre join.
            return new BasicStroke(width.value, bondEnds.value, BasicStroke.JOIN_MITER);
        }
    }

    /**
     * Builds the dashed stroke for hashed wedges, bold dashed bonds and dashed lines, with length
     * used to line the dash pattern up with the line being drawn.
     */
    private Stroke createHatchStroke(float length, boolean dashed, boolean reversed) {
        // The pattern is dash then gap; a dashed line with hashed set uses gap for both, so dashes
        // and spaces come out equal.
        float[] pattern = new float[]{dashed && hashed.value ? gap.value : hashGap.value, gap.value};
        float offset = doubleOffset.value;
        if (hashAlternate.value) {
            // shift the dash phase so the pattern ends evenly along the bond
            float size = pattern[0] + pattern[1];
            // With length 33 and pattern {2, 3} the period is 5 and the leftover phase 3; 3 > 2
            // leaves phase 1, space is 4 and the offset 2, so the pattern starts two units in.
            float phase = length - size * (int) (length / size);
            float f = reversed ? pattern[1] : pattern[0];
            // When the leftover is no longer than the first part of the pattern, that part alone
            // becomes the spacing to split.
            if (phase > f) {
                phase -= f;
            } else {
                size = f;
            }
            float space = size - phase;
            // When reversed, the offset also skips the dash part of the pattern.
            offset = space / 2 + (reversed ? pattern[0] : 0);
        }
        BasicStroke web;
        // A dashed line keeps the line width and bondEnds cap; the other branch makes wide
        // butt-capped bars that paintBond cuts to a wedge outline.
        if (dashed) {
            web = new BasicStroke(width.value, bondEnds.value, BasicStroke.JOIN_BEVEL, 1.0f, pattern, offset);
        } else {
            float thickness = spacing.value;
            // RECESSED bars use hashWidth and DOUBLE_RECESSED bars 2.5 times it, since the doubled
            // wedge outline is wider.
            if (bondOrder == BondType.RECESSED) {
                thickness = hashWidth.value;
            } else if (bondOrder == BondType.DOUBLE_RECESSED) {
                thickness = hashWidth.value * 2.5f;
            }

            web = new BasicStroke(thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1.0f, pattern, offset);
        }

        // An artistic style is laid over the dash pattern through CompositeStroke; BASIC or an
        // unknown name returns the dash stroke alone.
        if (stroke.value.equals(StrokeType.BRISTLE.toString())) {
            return new CompositeStroke(web, new BristleStroke(width.value, lineWidth.value));
        } else if (stroke.value.equals(StrokeType.BRUSH.toString())) {
            return new CompositeStroke(web, new BrushStroke(width.value, lineWidth.value, geometry.length));
        } else if (stroke.value.equals(StrokeType.SLANT.toString())) {
            return new CompositeStroke(web, new SlantStroke(width.value, lineWidth.value));
        } else if (stroke.value.equals(StrokeType.CHARCOAL.toString())) {
            return new CompositeStroke(web, new CharcoalStroke(width.value, lineWidth.value));
        } else if (stroke.value.equals(StrokeType.SCRIBBLE.toString())) {
            return new CompositeStroke(web, new ScribbleStroke(width.value, lineWidth.value));
        } else if (stroke.value.equals(StrokeType.WOBBLE.toString())) {
            return new CompositeStroke(web, new JitterStroke(width.value, lineWidth.value));
        }

        return web;
    }

    /**
     * Fills the glow behind a highlighted bond and then lets every label draw its extras.
     */
    public final void paintLabels(Graphics2D g) {
        // The length check keeps LinearGradientPaint from getting identical start and end points,
        // which it rejects.
        if (highlighted && geometry.length > 0.001d) {
            // Three stops, transparent, highlight, transparent, make the glow strongest at the
            // bond's midpoint.
            g.setPaint(new LinearGradientPaint(geometry.x1, geometry.y1, geometry.x2, geometry.y2, new float[]{0.0f, 0.5f, 1.0f}, new Color[]{transparentColor, highlightColor, transparentColor}));
            // The glow band is a quarter of the preferred bond length wide.
            float length = Preferences.bondsLength.value / 4;
            Point2f[] corners = computeCorners(length, length);
            GeneralPath area = new GeneralPath();
            area.moveTo(corners[0].x, corners[0].y);
            area.lineTo(corners[1].x, corners[1].y);
            area.lineTo(corners[2].x, corners[2].y);
            area.lineTo(corners[3].x, corners[3].y);
            area.closePath();
            g.fill(area);
        }
        for (TextAttribute label : (ArrayList<TextAttribute>) labels) {
            label.drawExtras(g);
        }
    }

    /**
     * Draws the bond for its current order, then its labels, and puts the caller's stroke back;
     * the paint or colour is left as last set.
     */
    public final void paintBond(Graphics2D g) {
        // Both flags are cleared each pass so neighbours painted later see only this pass's
        // result.
        specialDrawn = false;
        wedgeDrawn = false;

        Stroke oldStroke = g.getStroke();

        geometry.update();

        // A null colour skips all bond drawing, but labels are still drawn and the stroke
        // restored.
        if (color.value != null) {
            Line2D.Float line = getLine();

            Shape oldClip = null;
            boolean clip = false;
            if (clipEnabled.value && clipWidth.value > 0 && !highlights.isEmpty()) {
                // With no existing clip, the clip flag makes the closing setClip(null) remove the
                // clip added here.
                if (g.getClip() != null) {
                    oldClip = g.getClip();
                } else {
                    clip = true;
                }

                // The clip keeps a band of half-width 20 around this bond and takes out a band of
                // half-width clipWidth around each highlighted bond, leaving gaps where they
                // cross.
                Area newClip = new Area(createHighlightPath(20f));
                for (DrawableBond bond : (ArrayList<DrawableBond>) highlights) {
                    newClip.subtract(new Area(bond.createHighlightPath(clipWidth.value)));
                }

                // Graphics2D.clip intersects with any clip already set, so an outer clip still
                // applies.
                g.clip(newClip);
            }

            float leftOverlap = 0.0f;
            float rightOverlap = 0.0f;
            // Only ends whose atom shows a label are trimmed.
            if (isLocked(geometry.firstAtom)) {
                ArrayList elements = new ArrayList();
                LabelLayout labelLayout = geometry.firstAtom.getAnnotation() == null ? geometry.firstAtom.getTokenList() : geometry.firstAtom.getAnnotation().getDrawer();

                // Style 0 trims against text outlines, 1 against text boxes, and any other value
                // only against the atom's label bounds added below.
                switch (Preferences.renderLabelBoundsStyle.value) {
                    case 0:
                        elements.addAll(labelLayout.getOutlines());
                        break;
                    case 1:
                        elements.addAll(labelLayout.getBoxes());
                        break;
                }

                elements.addAll(geometry.firstAtom.getLabelBounds());

                for (Shape element : (ArrayList<Shape>) elements) {
                    // The farthest reach of any label shape along the untrimmed line sets the
                    // trim; the two ends pass opposite direction flags to extentAlong.
                    leftOverlap = Math.max(leftOverlap, GeometryUtil.extentAlong(line, element, !flipped.value));
                }
                // The atom's label buffer adds clearance beyond the label shapes.
                leftOverlap += geometry.firstAtom.getLabelBuffer();

                // The trim becomes a fraction of the bond; with length 40 and overlap 8 the start
                // moves 20% of the way toward the second atom.
                double d = leftOverlap / geometry.length;
                geometry.x1 = (float) (geometry.x1 + geometry.dx * d);
                geometry.y1 = (float) (geometry.y1 + geometry.dy * d);
            }
            if (isLocked(geometry.secondAtom)) {
                ArrayList elements = new ArrayList();
                LabelLayout labelLayout = geometry.secondAtom.getAnnotation() == null ? geometry.secondAtom.getTokenList() : geometry.secondAtom.getAnnotation().getDrawer();

                switch (Preferences.renderLabelBoundsStyle.value) {
                    case 0:
                        elements.addAll(labelLayout.getOutlines());
                        break;
                    case 1:
                        elements.addAll(labelLayout.getBoxes());
                        break;
                }

                elements.addAll(geometry.secondAtom.getLabelBounds());

                for (Shape element : (ArrayList<Shape>) elements) {
                    rightOverlap = Math.max(rightOverlap, GeometryUtil.extentAlong(line, element, flipped.value));
                }
                rightOverlap += geometry.secondAtom.getLabelBuffer();

                double d = rightOverlap / geometry.length;
                geometry.x2 = (float) (geometry.x2 - geometry.dx * d);
                geometry.y2 = (float) (geometry.y2 - geometry.dy * d);
            }

            // When the two trims reach the full length, the labels cover the whole bond and
            // nothing but the labels is drawn.
            if (leftOverlap + rightOverlap < geometry.length) {
                Line2D.Float resizedline = new Line2D.Float(geometry.x1, geometry.y1, geometry.x2, geometry.y2);
                // The trimmed length sizes hatch patterns for the trimmed line.
                float length = (float) resizedline.getP1().distance(resizedline.getP2());

                ArrayList rings = new ArrayList(marks.size());
                // With the preference on, aromatic rings are preferred, falling back to all rings
                // when none is aromatic.
                if (Preferences.renderRingsBondsFavorAromatics.value) {
                    for (Ring ring : (ArrayList<Ring>) marks) {
                        if (ring.getColorIndex() == StereoType.AROMATIC) {
                            rings.add(ring);
                        }
                    }
                    if (rings.isEmpty()) {
                        rings.addAll(marks);
                    }
                } else {
                    rings.addAll(marks);
                }

                // The preference picks the first or the last candidate ring; ring stays null only
                // for a bond in no ring.
                Ring ring = rings.isEmpty() ? null : Preferences.bondsDoubleRingOrientation.value ? (Ring) rings.get(0) : (Ring) rings.get(rings.size() - 1);

                if (gradientEnabled.value) {
                    g.setPaint(new GradientPaint(resizedline.x1, resizedline.y1, getBeginAtom().getLabelColor(), resizedline.x2, resizedline.y2, getEndAtom().getLabelColor()));
                } else if (gradientAlternate.value) {
                    // The stops at 0.5 and 0.500001 make an almost instant colour change at the
                    // midpoint, since LinearGradientPaint needs strictly increasing fractions.
                    g.setPaint(new LinearGradientPaint(resizedline.x1, resizedline.y1, resizedline.x2, resizedline.y2, new float[]{0.0f, 0.5f, 0.500001f, 1.0f}, new Color[]{getBeginAtom().getLabelColor(), getBeginAtom().getLabelColor(), getEndAtom().getLabelColor(), getEndAtom().getLabelColor()}));
                } else {
                    g.setColor(color.value);
                }

                g.setStroke(createStroke());

                // setColor here also replaces any gradient set above.
                if (hidden) {
                    g.setColor(Preferences.colorPreview.value);
                    float[] pattern = {2.0f};
                    // A 1-unit stroke with butt caps, bevel joins and 2-unit dashes.
                    g.setStroke(new BasicStroke(1.0f, 0, 2, 1.0f, pattern, 0.0f));
                }

                // A bond with an annotation is always drawn as a plain single line, whatever its
                // order.
                BondType order = annotation == null ? bondOrder : BondType.SINGLE;

                switch (order) {
                    case SINGLE: {
                        // lewisDotStyle (renderBondsLewisStyle) replaces lines with pairs of dots, one
                        // pair per bond order.
                        if (annotation == null && lewisDotStyle.value) {
                            drawMultiple(g, 1, resizedline);
                        } else {
                            g.draw(resizedline);
                            specialDrawn = true;
                            // Boxes in the background colour cover the line behind the annotation
                            // text before the text is drawn on top.
                            if (annotation != null && !hidden) {
                                g.setStroke(new BasicStroke(2f));
                                g.setColor(Preferences.colorBackground.value);
                                for (Rectangle2D box : (ArrayList<Rectangle2D>) annotation.getDrawer().getBoxes()) {
                                    g.draw(box);
                                    g.fill(box);
                                }

                                annotation.getDrawer().drawText(g);
                            }
                        }
                    }
                    break;

                    case HALF_SINGLE:
                        // HALF_SINGLE is one dashed line along the trimmed bond.
                        g.setStroke(createHatchStroke(length, true, false));
                        g.draw(resizedline);
                        specialDrawn = true;
                        break;

                    case TWO_ELECTRON: {
                        // The dots sit one third of the bond's full x and y step in from each
                        // trimmed end.
                        Point2f firstDot = new Point2f(geometry.x1 + geometry.dx / 3, geometry.y1 + geometry.dy / 3);
                        Point2f secondDot = new Point2f(geometry.x2 - geometry.dx / 3, geometry.y2 - geometry.dy / 3);
                        g.fill(new Ellipse2D.Float(firstDot.x - dotSize.value / 2, firstDot.y - dotSize.value / 2, dotSize.value, dotSize.value));
                        g.fill(new Ellipse2D.Float(secondDot.x - dotSize.value / 2, secondDot.y - dotSize.value / 2, dotSize.value, dotSize.value));
                        break;
                    }

                    case DOUBLE:
                    case DOUBLE_RESONANCE:

                    case AMBIGUOUS_DOUBLE: {
                        if (lewisDotStyle.value) {
                            drawMultiple(g, 2, resizedline);
                        } else {
                            float separation = doubleSpacing.value;
                            // With length 30 and doubleScale 0.15 the lines end up 4.5 apart.
                            if (!scaleByLength.value) {
                                separation = geometry.length * doubleScale.value;
                            }

                            // decide whether the double bond is drawn centred on the bond axis
                            boolean inbond = false;
                            // Aromatic rings drawn with circles in mode 2 keep the offset layout.
                            if (!marks.isEmpty() && Preferences.useCirclesForAromatics2.value == 2 && ring.getColorIndex() == StereoType.AROMATIC) {
                            } else if (doubleBondSymmetry.value == 1) {
                                inbond = true;
                            } else if (doubleBondSymmetry.value == 0) {
                            } else if (Preferences.doubleBondSymmetryTerminals.value && ((atom1.getBonds().size() == 1 && atom2.getBonds().size() > 2) || (atom2.getBonds().size() == 1 && atom1.getBonds().size() > 2))) {
                                inbond = true;
                            } else if (Preferences.doubleBondSymmetryBetweenTwoShownLabels.value && getBeginAtom().needsLabel() && getEndAtom().needsLabel()) {
                                inbond = true;
                            } else if (Preferences.doubleBondSymmetryInCumulenes.value && (getBeginAtom().getBonds().size() == 2 && getBeginAtom().getBondOrderSum() == 4 || getEndAtom().getBonds().size() == 2 && getEndAtom().getBondOrderSum() == 4)) {
                                inbond = true;
                            } else if (Preferences.doubleBondSymmetryChains.value && ring == null) {
                                inbond = true;
                            } else if (Preferences.doubleBondSymmetryRings.value && ring != null) {
                                inbond = true;
                            }
                            if (inbond) {
                                // Both lines run the full trimmed length, half the separation to
                                // each side of the axis.
                                Point2f[] corners = computeCorners(separation, separation);
                                float sep = separation / 2;
                                // At an unlabelled atom with other bonds, each flanking neighbour
                                // that drew along its own axis there gets the matching corner slid
                                // along this bond so the line meets it; the signs mirror at the
                                // two ends.
                                if (Preferences.bondsJoining.value) {
                                    if (geometry.firstAtom.getBonds().size() > 1 && !geometry.firstAtom.needsLabel()) {
                                        DrawableBond[] bonds = findFlankingBonds(geometry.firstAtom);
                                        if (bonds[0] != null) {
                                            if (isSameSide(bonds[0], geometry.firstAtom)) {
                                                shiftEnd(bonds[0], sep, geometry.firstAtom, corners[0]);
                                            }
                                        }
                                        if (bonds[1] != null) {
                                            if (isSameSide(bonds[1], geometry.firstAtom)) {
                                                shiftEnd(bonds[1], -sep, geometry.firstAtom, corners[1]);
                                            }
                                        }
                                    }
                                    if (geometry.secondAtom.getBonds().size() > 1 && !geometry.secondAtom.needsLabel()) {
                                        DrawableBond[] bonds = findFlankingBonds(geometry.secondAtom);
                                        if (bonds[0] != null) {
                                            if (isSameSide(bonds[0], geometry.secondAtom)) {
                                                shiftEnd(bonds[0], -sep, geometry.secondAtom, corners[2]);
                                            }
                                        }
                                        if (bonds[1] != null) {
                                            if (isSameSide(bonds[1], geometry.secondAtom)) {
                                                shiftEnd(bonds[1], sep, geometry.secondAtom, corners[3]);
                                            }
                                        }
                                    }
                                }
                                if (bondOrder == BondType.AMBIGUOUS_DOUBLE) {
                                    // The centred AMBIGUOUS_DOUBLE draws the two diagonals of the
                                    // corner quadrilateral, crossing at the midpoint.
                                    g.draw(new Line2D.Float(corners[0].x, corners[0].y, corners[2].x, corners[2].y));
                                    g.draw(new Line2D.Float(corners[1].x, corners[1].y, corners[3].x, corners[3].y));
                                } else {
                                    if (bondOrder == BondType.DOUBLE_RESONANCE) {
                                        // Each dashed line gets a pattern sized to its own length,
                                        // so both come out even.
                                        g.setStroke(createHatchStroke(corners[0].distance(corners[3]), true, true));
                                    }
                                    g.draw(new Line2D.Float(corners[0].x, corners[0].y, corners[3].x, corners[3].y));
                                    if (bondOrder == BondType.DOUBLE_RESONANCE) {
                                        g.setStroke(createHatchStroke(corners[1].distance(corners[2]), true, true));
                                    }
                                    g.draw(new Line2D.Float(corners[1].x, corners[1].y, corners[2].x, corners[2].y));
                                }
                            } else {
                                if (bondOrder == BondType.AMBIGUOUS_DOUBLE) {
                                    // The offset AMBIGUOUS_DOUBLE crosses the main line's ends
                                    // with the second line's swapped ends, and draws nothing when
                                    // computeLine finds no room.
                                    Line2D line2 = computeLine(separation, ring, leftOverlap, rightOverlap);
                                    if (line2 != null) {
                                        g.draw(new Line2D.Float((float) resizedline.getX1(), (float) resizedline.getY1(), (float) line2.getX2(), (float) line2.getY2()));
                                        g.draw(new Line2D.Float((float) resizedline.getX2(), (float) resizedline.getY2(), (float) line2.getX1(), (float) line2.getY1()));
                                    }
                                } else {
                                    if (bondOrder == BondType.DOUBLE_RESONANCE) {
                                        // For DOUBLE_RESONANCE the main line is dashed as well.
                                        g.setStroke(createHatchStroke(length, true, true));
                                    }
                                    g.draw(resizedline);

                                    Line2D.Float line2;
                                    // In circle mode 2 an aromatic ring's second line is left out
                                    // and only the main line is drawn.
                                    if (!(Preferences.useCirclesForAromatics2.value == 2 && ring != null && ring.getColorIndex() == StereoType.AROMATIC)) {
                                        line2 = computeLine(separation, ring, leftOverlap, rightOverlap);
                                        if (line2 != null) {
                                            if (bondOrder == BondType.DOUBLE_RESONANCE) {
                                                g.setStroke(createHatchStroke((float) line2.getP1().distance(line2.getP2()), true, true));
                                            }
                                            g.draw(line2);
                                        }
                                    }
                                }

                                // Only the offset layout counts as drawn on the axis; the centred
                                // layout leaves specialDrawn false.
                                specialDrawn = true;
                            }
                        }
                    }
                    break;

                    case TRIPLE:
                    case QUADRUPLE:
                    case QUINTUPLE:
                    case SEXTUPLE: {
                        // The number of lines is the order as an integer, 3 to 6.
                        int number = (int) bondOrder.getOrder();
                        if (lewisDotStyle.value) {
                            drawMultiple(g, number, resizedline);
                        } else {
                            float separation = doubleSpacing.value;
                            if (!scaleByLength.value) {
                                separation = geometry.length * doubleScale.value;
                            }

                            // An odd count puts one line on the axis.
                            boolean explicit = number % 2 == 1;
                            if (explicit) {
                                g.draw(resizedline);
                                specialDrawn = true;
                            }
                            for (int i = 0; i < number / 2; i++) {
                                // Line pairs stay separation apart: a triple bond puts its pair at
                                // ±separation, a quadruple bond at ±separation/2 and
                                // ±1.5·separation.
                                float composite = separation * ((explicit ? 2 : 1) + 2 * i);
                                Point2f[] corners = computeCorners(composite, composite);
                                g.draw(new Line2D.Float(corners[0].x, corners[0].y, corners[3].x, corners[3].y));
                                g.draw(new Line2D.Float(corners[1].x, corners[1].y, corners[2].x, corners[2].y));
                            }
                        }
                        break;
                    }

                    case UNKNOWN: {
                        g.draw(resizedline);
                        String marked = "?";

                        // The special mark is added once and only has its text replaced on later
                        // passes; setBondOrder removes it.
                        if (getAttribute("*ICL_SPECIAL_BOND") == null) {
                            addLabel("*ICL_SPECIAL_BOND", marked);
                        } else if (!getAttribute("*ICL_SPECIAL_BOND").getText().equals(marked)) {
                            getAttribute("*ICL_SPECIAL_BOND").setText(marked);
                        }

                        specialDrawn = true;
                        break;
                    }

                    case ANY: {
                        g.draw(resizedline);

                        String label = "ANY";
                        if (getAttribute("*ICL_SPECIAL_BOND") == null) {
                            addLabel("*ICL_SPECIAL_BOND", label);
                        } else if (!getAttribute("*ICL_SPECIAL_BOND").getText().equals(label)) {
                            getAttribute("*ICL_SPECIAL_BOND").setText(label);
                        }

                        specialDrawn = true;
                        break;
                    }

                    case ZERO: {
                        // Length left between the trimmed ends, with one extra unit taken off each
                        // end that has no label.
                        float available = geometry.length - leftOverlap - rightOverlap;
                        if (leftOverlap == 0) {
                            available--;
                        }
                        if (rightOverlap == 0) {
                            available--;
                        }

                        // Dots are dashLength wide with an equal space, so half the rounded count
                        // fits; with 28 free and dashLength 2 that is 14, then 7 dots.
                        int total = Math.round(available / dashLength.value);
                        total /= 2;

                        // Distance from the midpoint to the first dot; 7 dots 4 apart give start
                        // 12, so dots sit at −12 … +12.
                        float start = (total - 1) * dashLength.value;
                        if (leftOverlap != rightOverlap) {
                            // Unequal trims shift the run by (rightOverlap − leftOverlap) / 2,
                            // toward the end with less label overlap.
                            start += (rightOverlap - 3f) / 2;
                            start -= (leftOverlap - 3f) / 2;
                        }

                        float currentX = geometry.midX - start * (float) Math.cos(geometry.angle);
                        float currentY = geometry.midY + start * (float) Math.sin(geometry.angle);

                        for (int i = 0; i < total; i++) {
                            g.fill(new Ellipse2D.Float(currentX - dashLength.value / 2, currentY - dashLength.value / 2, dashLength.value, dashLength.value));
                            // Centre-to-centre step is twice dashLength, with y decreasing for
                            // screen coordinates.
                            currentX += 2 * dashLength.value * Math.cos(geometry.angle);
                            currentY -= 2 * dashLength.value * Math.sin(geometry.angle);
                        }

                        break;
                    }

                    case PROTRUDING:
                    case RECESSED:
                    case DOUBLE_PROTRUDING:
                    case DOUBLE_RECESSED:

                    case BOLD_SINGLE:
                    case BOLD_DASHED:
                    case BOLD_HOLLOW:
                    case BOLD_AND_THIN_DOUBLE:

                    case AMBIGUOUS_STEREO: {
                        // Wedges use hashWidth at the broad end and bold bonds use spacing at both
                        // ends.
                        float fallTenP = wedgeTypes.contains(bondOrder) ? hashWidth.value : spacing.value;
                        Point2f[] corners = wedgeTypes.contains(bondOrder) ? computeCorners(width.value, hashWidth.value) : computeCorners(spacing.value, spacing.value);
                        if (bondOrder == BondType.DOUBLE_RECESSED || bondOrder == BondType.DOUBLE_PROTRUDING) {
                            fallTenP *= 2;
                            // Double wedges double the join width and widen both ends by 2.5,
                            // which the 2.5-wide background line drawn later splits into two
                            // halves.
                            corners = computeCorners(width.value * 2 + 2.5f, hashWidth.value * 2 + 2.5f);
                        }

                        boolean drawHashesOnFirstJoints = false;
                        boolean drawHashesOnSecondJoints = false;

                        Point2f innerHullPoint1 = null;
                        Point2f innerHullPoint2 = null;
                        boolean drawHashOnFirstZones = false;
                        boolean drawHashOnSeconzZones = false;
                        float firstDX = 0f;
                        float firstDY = 0f;
                        float secondDX = 0f;
                        float secondDY = 0f;

                        if (Preferences.bondsJoining.value) {
                            // Wedges are joined only at their broad second atom, bold bonds at
                            // both atoms; pass 0 handles the second atom, pass 1 the first.
                            int count = wedgeTypes.contains(bondOrder) ? 1 : 2;
                            for (int h = 0; h < count; h++) {

                                Atom3 atom = h == 0 ? geometry.secondAtom : geometry.firstAtom;
                                // Labelled atoms and atoms with only this bond get no join.
                                if (atom.getBonds().size() > 1 && !((DrawableAtom) atom).needsLabel()) {
                                    DrawableBond neighbour = null;

                                    // Counts neighbours that drew along their axis here or are
                                    // wedge or bold; neighbour ends as the last of them, or else
                                    // the first other bond seen.
                                    int before = 0;
                                    for (Bond2 bond : (HashSet<Bond2>) atom.getBonds()) {
                                        if (bond != this) {
                                            DrawableBond otherBond = (DrawableBond) bond;

                                            if (isSameSide(otherBond, atom) || wedgeTypes.contains(otherBond.bondOrder) || boldTypes.contains(otherBond.bondOrder)) {
                                                before++;
                                                neighbour = otherBond;
                                            } else if (neighbour == null) {
                                                neighbour = otherBond;
                                            }
                                        }
                                    }

                                    // These are the two corners of this bond at the atom being
                                    // joined.
                                    Point2f point1 = corners[2];
                                    Point2f point2 = corners[3];
                                    if (atom == geometry.firstAtom) {
                                        point1 = corners[0];
                                        point2 = corners[1];
                                    }

                                    boolean h2 = false;

                                    // One neighbour, or exactly one joinable neighbour, joins
                                    // directly; otherwise the flanking bonds on each side are
                                    // used.
                                    if (atom.getBonds().size() == 2 || before == 1) {
                                        if (isSameSide(neighbour, atom)) {
                                            // A hashed bond meeting a line at 90° or more is left
                                            // unjoined.
                                            if ((bondOrder == BondType.RECESSED || bondOrder == BondType.BOLD_DASHED) && angleBetween(neighbour) >= Math.PI / 2) {
                                            } else {
                                                boolean shift = false;
                                                // With preserveWedgeWidth, the broad end is turned
                                                // onto the neighbour's line and keeps its full
                                                // width.
                                                if (wedgeTypes.contains(bondOrder) && preserveWedgeWidth.value) {
                                                    shift = shiftStereoPoints(neighbour, atom, fallTenP, corners, true);
                                                } else {
                                                    // At the first atom the corners are swapped so the
                                                    // signed shifts fit that end.
                                                    if (atom == geometry.firstAtom) {
                                                        point1 = corners[1];
                                                        point2 = corners[0];
                                                    }

                                                    shiftEnd(neighbour, -fallTenP / 2, atom, point1);
                                                    shift = shiftEnd(neighbour, fallTenP / 2, atom, point2);
                                                }
                                                if (shift) {
                                                    h2 = shift;
                                                }
                                            }
                                        } else {
                                            // A neighbouring bold bond, or wedge ending broad at
                                            // this atom, is merged by an inner point between the
                                            // two outlines.
                                            if (boldTypes.contains(neighbour.bondOrder) || (wedgeTypes.contains(neighbour.bondOrder) && neighbour.getGeometry().secondAtom == atom)) {
                                                if (h == 0) {
                                                    innerHullPoint1 = computeInnerPoint(neighbour, atom, corners, 2);
                                                    drawHashOnFirstZones = true;
                                                } else {
                                                    innerHullPoint2 = computeInnerPoint(neighbour, atom, corners, 2);
                                                    drawHashOnSeconzZones = true;
                                                }
                                            }
                                        }
                                    } else {
                                        // The sign flips at the first atom so the flank shifts
                                        // mirror those at the second.
                                        if (atom == geometry.firstAtom) {
                                            fallTenP = -fallTenP;
                                        }

                                        DrawableBond[] bonds = findFlankingBonds(atom);

                                        boolean shiftFallBack = false;
                                        if (bonds[0] != null) {
                                            // A flanking plain line gets this bond's corner slid
                                            // to meet it; a bold or broad-ending wedge flank is
                                            // merged by an inner point instead.
                                            if (!boldTypes.contains(bonds[0].bondOrder) && !(wedgeTypes.contains(bonds[0].bondOrder) && bonds[0].getGeometry().secondAtom == atom)) {
                                                if (wedgeTypes.contains(bondOrder) && preserveWedgeWidth.value) {
                                                    shiftStereoPoints(bonds[0], atom, fallTenP, corners, false);
                                                } else {
                                                    shiftEnd(bonds[0], -fallTenP / 2, atom, point1);
                                                }
                                            } else {
                                                if (h == 0) {
                                                    innerHullPoint1 = computeInnerPoint(bonds[0], atom, corners, 0);
                                                    drawHashOnFirstZones = true;
                                                } else {
                                                    innerHullPoint2 = computeInnerPoint(bonds[0], atom, corners, 0);
                                                    drawHashOnSeconzZones = true;
                                                }
                                                shiftFallBack = true;
                                            }
                                        }
                                        if (bonds[1] != null) {
                                            if (!boldTypes.contains(bonds[1].bondOrder) && !(wedgeTypes.contains(bonds[1].bondOrder) && bonds[1].getGeometry().secondAtom == atom)) {
                                                if (wedgeTypes.contains(bondOrder) && preserveWedgeWidth.value) {
                                                    shiftStereoPoints(bonds[1], atom, fallTenP, corners, false);
                                                } else {
                                                    shiftEnd(bonds[1], fallTenP / 2, atom, point2);
                                                }
                                            } else {
                                                if (h == 0) {
                                                    innerHullPoint1 = computeInnerPoint(bonds[1], atom, corners, 0);
                                                    drawHashOnFirstZones = true;
                                                } else {
                                                    innerHullPoint2 = computeInnerPoint(bonds[1], atom, corners, 0);
                                                    drawHashOnSeconzZones = true;
                                                }
                                                shiftFallBack = true;
                                            }
                                        }
                                        if (bonds[0] == null || bonds[1] == null) {
                                            // With a flank missing on one side, the other bond
                                            // found by findNearestBond decides between a merge and
                                            // the sideways push below.
                                            DrawableBond nearest = findNearestBond(atom);

                                            if (boldTypes.contains(nearest.bondOrder) || (wedgeTypes.contains(nearest.bondOrder) && nearest.getGeometry().secondAtom == atom)) {
                                                if (h == 0) {
                                                    innerHullPoint1 = computeInnerPoint(nearest, atom, corners, 1);
                                                    drawHashOnFirstZones = true;
                                                } else {
                                                    innerHullPoint2 = computeInnerPoint(nearest, atom, corners, 1);
                                                    drawHashOnSeconzZones = true;
                                                }
                                            } else if (!shiftFallBack) {
                                                h2 = true;
                                            }
                                        }
                                        // Records that this end was joined, so the cut path and
                                        // hairlines below can use the atom point.
                                        if (h == 0) {
                                            drawHashesOnFirstJoints = true;
                                        } else {
                                            drawHashesOnSecondJoints = true;
                                        }
                                    }

                                    // The push moves both end corners by half the neighbour's
                                    // width, at right angles to the neighbour, toward whichever
                                    // side lies farther from the chosen end point of this bond.
                                    if (h2 && bondOrder != BondType.RECESSED && bondOrder != BondType.BOLD_DASHED) {
                                        float offset = neighbour.getWidth() / 2;

                                        double angle = GeometryUtil.angleBetweenPoints(atom.getPosition2D(), neighbour.getOtherAtom(atom).getPosition2D(), 0, false) + Math.PI / 2;
                                        Point2f candidate1 = new Point2f(point2.x + offset * (float) Math.cos(angle), point2.y - offset * (float) Math.sin(angle));
                                        Point2f candidate2 = new Point2f(point2.x + offset * (float) Math.cos(angle + Math.PI), point2.y - offset * (float) Math.sin(angle + Math.PI));

                                        Point2f point = h == 0 ? new Point2f(geometry.x1, geometry.y1) : new Point2f(geometry.x2, geometry.y2);

                                        if (point.distance(candidate1) < point.distance(candidate2)) {
                                            angle += Math.PI;
                                        }

                                        float cosine = offset * (float) Math.cos(angle);
                                        float sine = offset * (float) Math.sin(angle);

                                        point2.x += cosine;
                                        point2.y -= sine;
                                        point1.x += cosine;
                                        point1.y -= sine;

                                        // The push is recorded per end so the path below can move
                                        // the atom point by the same amount.
                                        if (h == 0) {
                                            firstDX = cosine;
                                            firstDY = sine;
                                        } else {
                                            secondDX = cosine;
                                            secondDY = sine;
                                        }
                                    }
                                }
                            }
                        }

                        // Outline order is corners 0, 1, 2, 3. An optional extra vertex is
                        // inserted between 0 and 1 (first atom) and between 2 and 3 (second atom).
                        // It is either an inner hull point or, when cutBoldWedgeEnds is set, the
                        // atom position plus the recorded push.
                        GeneralPath path = new GeneralPath();
                        path.moveTo(corners[0].x, corners[0].y);
                        // innerHullPoint2 and secondDX/secondDY come from pass 1, the first atom,
                        // so they belong between corners 0 and 1.
                        if (innerHullPoint2 != null) {
                            path.lineTo(innerHullPoint2.x, innerHullPoint2.y);
                        } else {
                            if (drawHashesOnSecondJoints) {
                                if (cutBoldWedgeEnds.value) {
                                    path.lineTo(geometry.x1 + secondDX, geometry.y1 - secondDY);
                                }
                            }
                        }
                        path.lineTo(corners[1].x, corners[1].y);
                        path.lineTo(corners[2].x, corners[2].y);

                        // innerHullPoint1 and firstDX/firstDY come from pass 0, the second atom,
                        // between corners 2 and 3.
                        if (innerHullPoint1 != null) {
                            path.lineTo(innerHullPoint1.x, innerHullPoint1.y);
                        } else {
                            if (drawHashesOnFirstJoints) {
                                if (cutBoldWedgeEnds.value) {
                                    path.lineTo(geometry.x2 + firstDX, geometry.y2 - firstDY);
                                }
                            }
                        }
                        path.lineTo(corners[3].x, corners[3].y);
                        path.closePath();

                        if (bondOrder == BondType.RECESSED || bondOrder == BondType.DOUBLE_RECESSED || bondOrder == BondType.BOLD_DASHED) {
                            // The wide hatch bars along the trimmed line are cut to the outline,
                            // so the hashes take the wedge or bold shape.
                            Area hatchArea = new Area(createHatchStroke(length, false, true).createStrokedShape(resizedline));
                            hatchArea.intersect(new Area(path));
                            g.fill(hatchArea);
                        } else {
                            if (bondOrder == BondType.AMBIGUOUS_STEREO || bondOrder == BondType.BOLD_HOLLOW) {
                                // Stroking the outline at twice the width and keeping only the
                                // part inside leaves a border one width thick, giving a hollow
                                // shape.
                                Area outline = new Area(new BasicStroke(width.value * 2f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER).createStrokedShape(path));
                                outline.intersect(new Area(path));
                                g.fill(outline);
                            } else {
                                g.fill(path);
                            }
                        }

                        if (bondOrder == BondType.BOLD_AND_THIN_DOUBLE) {
                            // The thin line's offset adds half the bold width, so the gap is
                            // measured from the bold edge rather than the axis.
                            float offset = doubleSpacing.value + spacing.value / 2;
                            if (!scaleByLength.value) {
                                offset = geometry.length * doubleScale.value + spacing.value / 2;
                            }
                            Line2D.Float line2 = null;
                            if (Preferences.useCirclesForAromatics2.value == 2 && ring != null && ring.getColorIndex() == StereoType.AROMATIC) {
                            } else if ((line2 = computeLine(offset, ring, leftOverlap, rightOverlap)) != null) {
                                g.draw(line2);
                            }
                        }

                        if (bondOrder != BondType.RECESSED && bondOrder != BondType.DOUBLE_RECESSED && bondOrder != BondType.BOLD_DASHED) {
                            if (drawHashOnFirstZones) {
                                // At merged ends a 0.2 hairline traces the end edge, through the
                                // inner point, the atom point or straight across.
                                g.setStroke(new BasicStroke(0.2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
                                if (innerHullPoint1 != null) {
                                    g.draw(new Line2D.Float(corners[2].x, corners[2].y, innerHullPoint1.x, innerHullPoint1.y));
                                    g.draw(new Line2D.Float(innerHullPoint1.x, innerHullPoint1.y, corners[3].x, corners[3].y));
                                } else {
                                    if (drawHashesOnFirstJoints && cutBoldWedgeEnds.value) {
                                        g.draw(new Line2D.Float(corners[2].x, corners[2].y, geometry.x2, geometry.y2));
                                        g.draw(new Line2D.Float(geometry.x2, geometry.y2, corners[3].x, corners[3].y));
                                    } else {
                                        g.draw(new Line2D.Float(corners[2].x, corners[2].y, corners[3].x, corners[3].y));
                                    }
                                }
                            }
                            if (drawHashOnSeconzZones) {
                                g.setStroke(new BasicStroke(0.2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
                                if (innerHullPoint2 != null) {
                                    g.draw(new Line2D.Float(corners[0].x, corners[0].y, innerHullPoint2.x, innerHullPoint2.y));
                                    g.draw(new Line2D.Float(innerHullPoint2.x, innerHullPoint2.y, corners[1].x, corners[1].y));
                                } else {
                                    if (drawHashesOnSecondJoints && cutBoldWedgeEnds.value) {
                                        g.draw(new Line2D.Float(corners[0].x, corners[0].y, geometry.x1, geometry.y1));
                                        g.draw(new Line2D.Float(geometry.x1, geometry.y1, corners[1].x, corners[1].y));
                                    } else {
                                        g.draw(new Line2D.Float(corners[0].x, corners[0].y, corners[1].x, corners[1].y));
                                    }
                                }
                            }
                        }

                        if (bondOrder == BondType.DOUBLE_PROTRUDING || bondOrder == BondType.DOUBLE_RECESSED) {
                            g.setStroke(new BasicStroke(2.5f));
                            g.setColor(Preferences.colorBackground.value);
                            g.draw(resizedline);
                        }

                        // Bold types do not set wedgeDrawn, so isSameSide counts them only through
                        // specialDrawn.
                        wedgeDrawn = wedgeTypes.contains(bondOrder);
                    }
                    break;

                    case COVALENT: {

                        // The shaft stops half the arrowhead length short of the second end; the
                        // arrow path drawn below covers the rest.
                        float x = geometry.x2 - (float) (Math.cos(geometry.angle) * covalentLength.value / 2.0);
                        float y = geometry.y2 + (float) (Math.sin(geometry.angle) * covalentLength.value / 2.0);

                        g.draw(new Line2D.Float(geometry.x1, geometry.y1, x, y));

                        g.setStroke(new BasicStroke(width.value, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));

                        if (covalentShift.value) {
                            // The slash crosses the shaft a quarter of the bond length from the
                            // first end.
                            float x2 = geometry.x1 + (float) (Math.cos(geometry.angle) * (geometry.length / 4));
                            float y2 = geometry.y1 - (float) (Math.sin(geometry.angle) * (geometry.length / 4));
                            // Half-length of the slash, so it spans sin(covalentAngle) times
                            // covalentLength at right angles to the bond.
                            float offset = (float) Math.sin(covalentAngle.value) * covalentLength.value / 2f;

                            g.draw(new Line2D.Float(x2 - (float) Math.cos(geometry.normalAngle) * offset, y2 + (float) Math.sin(geometry.normalAngle) * offset, x2 + (float) Math.cos(geometry.normalAngle) * offset, y2 - (float) Math.sin(geometry.normalAngle) * offset));
                        }

                        GeneralPath path = GraphicsUtil.createArrowPath(new Point2f(geometry.x1, geometry.y1), new Point2f(geometry.x2, geometry.y2), 0, covalentLength.value, covalentAngle.value, 0, covalentArc.value);
                        // The arrowhead is filled and then outlined so its edge gets the same
                        // stroke width.
                        g.fill(path);
                        g.draw(path);

                        wedgeDrawn = true;
                    }
                    break;

                    case RESONANCE: {
                        g.draw(resizedline);

                        // Checks whether any ring of this bond has only resonance bonds.
                        boolean uses = false;
                        for (Ring aMark : (ArrayList<Ring>) marks) {
                            Ring r = aMark;
                            if (r.hasOnlyResonanceBonds()) {
                                uses = true;
                                break;
                            }
                        }

                        // The dashed second line is drawn in mode 0, or when no ring is all
                        // resonance and the chosen ring is absent, not aromatic or not in circle
                        // mode 2.
                        if (Preferences.useCirclesForAromatics2.value == 0 || (!uses && (ring == null || ring.getColorIndex() != StereoType.AROMATIC || Preferences.useCirclesForAromatics2.value != 2))) {
                            float separation = doubleSpacing.value;
                            if (!scaleByLength.value) {
                                separation = geometry.length * doubleScale.value;
                            }

                            Line2D line2 = computeLine(separation, ring, leftOverlap, rightOverlap);

                            if (line2 != null) {
                                g.setStroke(createHatchStroke((float) line2.getP1().distance(line2.getP2()), true, true));
                                g.draw(line2);
                            }
                        }

                        specialDrawn = true;
                    }
                    break;

                    case WAVY: {

                        GeneralPath path = new GeneralPath();
                        path.moveTo(geometry.x1, geometry.y1);

                        // Number of half-waves; length 30 with waveLength 6 gives 5, so four
                        // curves end at 6, 12, 18 and 24 and a fifth ends at the second atom.
                        int waves = Math.round(geometry.getLength() / waveLength.value);

                        float nx = geometry.dx / geometry.length;
                        float ny = geometry.dy / geometry.length;

                        // Each curve's control point sits half a step back and waveLength to the
                        // side, switching side each step so the curve alternates.
                        for (int i = 1; i < waves; i++) {
                            float xx = geometry.x1 + i * waveLength.value * nx;
                            float xy = geometry.y1 + i * waveLength.value * ny;
                            path.quadTo(xx - (waveLength.value / 2) * nx + (i % 2 == 0 ? 1 : -1) * waveLength.value * ny, xy - (waveLength.value / 2) * ny + (i % 2 == 0 ? -1 : 1) * waveLength.value * nx, xx, xy);
                        }

                        // The closing curve ends exactly on the second end whatever the leftover
                        // length.
                        path.quadTo(geometry.x2 - (waveLength.value / 2) * nx + (waves % 2 == 0 ? 1 : -1) * waveLength.value * ny, geometry.y2 - (waveLength.value / 2) * ny + (waves % 2 == 0 ? -1 : 1) * waveLength.value * nx, geometry.x2, geometry.y2);

                        g.draw(path);
                    }
                    break;

                    case STEREO_WAVY: {
                        GeneralPath generalPath = new GeneralPath();
                        generalPath.moveTo(geometry.x1, geometry.y1);

                        float step = waveLength.value / 2;
                        // Steps are half a wavelength, so a bond of 30 with waveLength 6 gets 10
                        // of them.
                        int size = Math.round(geometry.getLength() / step);

                        float nx = geometry.dx / geometry.length;
                        float ny = geometry.dy / geometry.length;

                        for (int i = 1; i < size; i++) {
                            // The side offset grows with the fraction of the length covered, so
                            // the wave widens toward the second atom like a wedge; step 5 of 10
                            // has half the hashWidth amplitude.
                            float percentage = i / (float) size;
                            float xx = geometry.x1 + i * step * nx;
                            float xy = geometry.y1 + i * step * ny;
                            generalPath.quadTo(xx - (step / 2) * nx + percentage * (i % 2 == 0 ? 1 : -1) * hashWidth.value * ny, xy - (step / 2) * ny + percentage * (i % 2 == 0 ? -1 : 1) * hashWidth.value * nx, xx, xy);
                        }
                        generalPath.quadTo(geometry.x2 - (step / 2) * nx + (size % 2 == 0 ? 1 : -1) * hashWidth.value * ny, geometry.y2 - (step / 2) * ny + (size % 2 == 0 ? -1 : 1) * hashWidth.value * nx, geometry.x2, geometry.y2);
                        g.draw(generalPath);
                    }
                    break;

                    case ZIGZAG: {

                        float x1 = geometry.x1;
                        float y1 = geometry.y1;

                        // Each zigzag leg is zigzagLength at 45° to the axis, so it advances
                        // zigzagLength·cos 45° along it; length 30 with legs of 5 gives
                        // round(8.49) = 8 legs.
                        int zigzags = (int) Math.round(geometry.getLength() / (zigzagLength.value * Math.cos(Math.PI / 4)));

                        GeneralPath path = new GeneralPath();
                        path.moveTo(x1, y1);

                        for (int i = 0; i < zigzags; i++) {

                            double angle = Math.PI / 4;
                            if ((i & 1) == 1) {
                                angle = -angle;
                            }

                            // The first leg is half as long so the zigzag starts centred on the
                            // axis; odd legs turn the other way.
                            float x = (float) (x1 + zigzagLength.value * (i == 0 ? 0.5f : 1) * Math.cos(geometry.angle - angle));
                            float y = (float) (y1 - zigzagLength.value * (i == 0 ? 0.5f : 1) * Math.sin(geometry.angle - angle));
                            path.lineTo(x, y);
                            x1 = x;
                            y1 = y;
                        }

                        path.lineTo(geometry.x2, geometry.y2);

                        // Square caps and mitre joins replace the plain stroke only for the BASIC
                        // style, keeping the corners sharp.
                        if (stroke.value.equals(StrokeType.BASIC.toString())) {
                            g.setStroke(new BasicStroke(width.value, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
                        }

                        g.draw(path);
                    }
                    break;

                    case STEREO_ZIGZAG: {
                        float dx = geometry.x2 - geometry.x1;
                        float dy = geometry.y2 - geometry.y1;
                        // Two points per zigzagLength; length 30 with 5 gives 12 points.
                        int parts = Math.round(2 * geometry.getLength() / zigzagLength.value);

                        GeneralPath path = new GeneralPath();
                        path.moveTo(geometry.x1, geometry.y1);
                        for (int i = 0; i < parts; i++) {
                            float part = (float) i / parts;
                            float firstPoint = geometry.x1 + dx * part;
                            float secondPoint = geometry.y1 + dy * part;

                            // Each point sits at its fraction of the way along, with a side offset
                            // of hashWidth/2 times that fraction in alternating directions, so the
                            // zigzag widens toward the second atom.
                            path.lineTo((float) (firstPoint + hashWidth.value / 2 * part * Math.cos(geometry.normalAngle) * (i % 2 == 0 ? 1 : -1)), (float) (secondPoint - hashWidth.value / 2 * part * Math.sin(geometry.normalAngle) * (i % 2 == 0 ? 1 : -1)));
                        }
                        path.lineTo(geometry.x2, geometry.y2);
                        if (stroke.value.equals(StrokeType.BASIC.toString())) {
                            g.setStroke(new BasicStroke(width.value, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
                        }
                        g.draw(path);
                    }
                    break;
                }
            }

            // Restores the caller's clip, or removes the clip entirely when there was none.
            if (clip || oldClip != null) {
                g.setClip(oldClip);
            }
        }

        // Labels are drawn even when no bond line was drawn.
        for (TextAttribute label : (ArrayList<TextAttribute>) labels) {
            label.draw(g);
        }

        g.setStroke(oldStroke);
    }

    /**
     * Folds the direction difference of two bonds into [0, π), so bonds pointing opposite ways
     * compare as parallel; 0.2 and 3.3 give 3.1.
     */
    private double angleBetween(DrawableBond bond) {
        double rAngle = Math.abs(bond.geometry.angle - geometry.angle) % Math.PI;
        if (rAngle > Math.PI) {
            rAngle = 2 * Math.PI - rAngle;
        }
        return rAngle;
    }

    /**
     * Merges this bond's outline with a neighbour's at the shared atom: it moves one or both of
     * this bond's corners there to where the edge lines cross, or returns a midpoint to add to the
     * path when they do not meet within the miter limit.
     */
    private Point2f computeInnerPoint(DrawableBond neighbour, Atom3 atom, Point2f[] corners, int mode) {
        double angle = angleBetween(neighbour);
        // Returns null for nearly parallel bonds, whose edges would not cross.
        if (angle < 0.001f) {
            return null;
        }

        // Reorders the corners so 2 and 3 lie at the shared atom and 0 and 1 at the far end; they
        // are the caller's own Point2f objects, so set below changes the caller's corners.
        Point2f[] points = new Point2f[corners.length];
        if (atom == geometry.firstAtom) {
            points[0] = corners[2];
            points[1] = corners[3];
            points[2] = corners[0];
            points[3] = corners[1];
        } else {
            points[0] = corners[0];
            points[1] = corners[1];
            points[2] = corners[2];
            points[3] = corners[3];
        }

        // Each edge is extended past the shared atom by its own length, reflecting the far corner
        // through the near one.
        Line2D.Float firstLine = new Line2D.Float(points[1].x, points[1].y, 2 * points[2].x - points[1].x, 2 * points[2].y - points[1].y);
        Line2D.Float secondLine = new Line2D.Float(points[0].x, points[0].y, 2 * points[3].x - points[0].x, 2 * points[3].y - points[0].y);
        Point2f innerPoint = null;

        Point2f[] newPoints;
        if (wedgeTypes.contains(neighbour.bondOrder)) {
            newPoints = neighbour.computeCorners(neighbour.width.value, neighbour.hashWidth.value);
        } else {
            // A bold neighbour starting at the atom gets its corners swapped so its near corners
            // are also 2 and 3; wedge neighbours here always end broad at the atom and need no
            // swap.
            newPoints = neighbour.computeCorners(neighbour.spacing.value, neighbour.spacing.value);

            if (atom == neighbour.geometry.firstAtom) {
                Point2f tmp = newPoints[0];
                newPoints[0] = newPoints[2];
                newPoints[2] = tmp;
                tmp = newPoints[3];
                newPoints[3] = newPoints[1];
                newPoints[1] = tmp;
            }
        }

        Point2f middleA = new Point2f(points[0]);
        middleA.add(newPoints[0]);
        middleA.scale(0.5f);

        Point2f middleB = new Point2f(points[2]);
        middleB.add(newPoints[3]);
        middleB.scale(0.5f);

        Point2f middleC = new Point2f(points[3]);
        middleC.add(newPoints[2]);
        middleC.scale(0.5f);

        // Compares the two near midpoints' distances from the far midpoint to tell which side of
        // the join is on the outside.
        boolean isRightHanded = middleB.distance(middleA) > middleC.distance(middleA);

        // Mode 2 joins both edges; modes 0 and 1 each join one edge, the opposite one for the same
        // handedness.
        if (mode == 2 || BooleanUtil.xnor(!isRightHanded, mode == 1)) {
            Point2f point = GeometryUtil.intersectLines(firstLine, new Line2D.Float(newPoints[0].x, newPoints[0].y, 2 * newPoints[3].x - newPoints[0].x, 2 * newPoints[3].y - newPoints[0].y));

            // With no crossing, or a crossing farther than renderMergeMiterLimit on the outer
            // side, the join falls back to the midpoint of the two corners.
            if (point == null || (isRightHanded && point.distance(middleB) > Preferences.renderMergeMiterLimit.value)) {
                innerPoint = middleB;
            } else {
                points[2].set(point);
            }
        }

        if (mode == 2 || BooleanUtil.xnor(isRightHanded, mode == 1)) {
            Point2f point = GeometryUtil.intersectLines(secondLine, new Line2D.Float(newPoints[1].x, newPoints[1].y, 2 * newPoints[2].x - newPoints[1].x, 2 * newPoints[2].y - newPoints[1].y));

            if (point == null || (!isRightHanded && point.distance(middleC) > Preferences.renderMergeMiterLimit.value)) {
                innerPoint = middleC;
            } else {
                points[3].set(point);
            }
        }

        return innerPoint;
    }

    /**
     * True when the neighbour last drew along its axis, or drew a wedge whose narrow end is at
     * this atom; null gives false.
     */
    private static boolean isSameSide(DrawableBond neighbour, Atom3 atom) {
        if (neighbour == null) {
            return false;
        }

        return neighbour.specialDrawn || (neighbour.wedgeDrawn && neighbour.geometry.firstAtom == atom);

    }

    /**
     * Slides one of this bond's corners along the bond so the line meets a neighbour at an angle;
     * returns whether it moved.
     */
    private boolean shiftEnd(DrawableBond neighbour, float amount, Atom3 atom, Point2f point) {
        if (!Preferences.bondsJoining.value) {
            return false;
        }

        boolean draw = false;

        double angle = GeometryUtil.angleBetweenPoints(atom.getPosition2D(), neighbour.getOtherAtom(atom).getPosition2D(), 0, false);

        // The neighbour's direction against this bond's normal, folded into [−π/2, π/2] so either
        // direction of the neighbour gives the same result.
        double delta = angle - geometry.normalAngle;
        while (delta < -Math.PI / 2) {
            delta += Math.PI;
        }
        while (delta > Math.PI / 2) {
            delta -= Math.PI;
        }
        // Near a right angle tan grows without bound, so shifts are made only below this limit,
        // where tan stays under about 7.
        if (Math.abs(delta) < 1.427996660722633) {
            draw = true;
            // amount times tan gives the distance along the bond; amount 3 with a neighbour 30°
            // off the normal gives 1.73.
            delta = amount * Math.tan(delta);
            point.x = (float) (point.x + delta * Math.cos(geometry.angle));
            point.y = (float) (point.y - delta * Math.sin(geometry.angle));
        }

        return draw;
    }

    /**
     * Turns a wedge's broad end at the second end point onto a neighbour's line; multiple places
     * both corners at size/2 either side, otherwise only the closer corner moves to size/2 along
     * the neighbour.
     */
    private boolean shiftStereoPoints(Bond2 neighbour, Atom3 atom, float size, Point2f[] corners, boolean multiple) {
        if (!Preferences.bondsJoining.value) {
            return false;
        }

        boolean draw = false;
        double angle = GeometryUtil.angleBetweenPoints(atom.getPosition2D(), neighbour.getOtherAtom(atom).getPosition2D(), 0, false);
        double delta = Math.abs(angle - geometry.angle);

        if (delta > Math.PI) {
            delta = 2 * Math.PI - delta;
        }

        double offset = Math.PI / (multiple ? 6 : 12);
        // Neighbours within π/6 of the bond direction (π/12 in single mode), or of its reverse,
        // are left alone.
        if (delta > offset && delta < Math.PI - offset) {
            draw = true;

            Point2f point1 = new Point2f(geometry.x2 + size / 2 * (float) Math.cos(angle), geometry.y2 - size / 2 * (float) Math.sin(angle));
            // In single mode both points are the same, so only distances 0 and 2 can win and the
            // closer corner is chosen.
            Point2f point2 = new Point2f(geometry.x2 + size / 2 * (float) Math.cos(angle + (multiple ? Math.PI : 0)), geometry.y2 - size / 2 * (float) Math.sin(angle + (multiple ? Math.PI : 0)));

            float[] distances = new float[4];
            distances[0] = corners[3].distance(point1);
            distances[1] = corners[3].distance(point2);
            distances[2] = corners[2].distance(point1);
            distances[3] = corners[2].distance(point2);

            int index = 0;
            for (int i = 1; i < 4; i++) {
                if (distances[i] < distances[index]) {
                    index = i;
                }
            }
            if (multiple) {
                // The pairing with the shortest corner-to-point distance decides which corner goes
                // to which point, so the outline does not twist.
                switch (index) {
                    case 0:
                    case 3: {
                        corners[3].x = point1.x;
                        corners[3].y = point1.y;

                        corners[2].x = point2.x;
                        corners[2].y = point2.y;
                    }
                    break;

                    case 1:
                    case 2: {
                        corners[3].x = point2.x;
                        corners[3].y = point2.y;

                        corners[2].x = point1.x;
                        corners[2].y = point1.y;
                    }
                    break;
                }
            } else {
                switch (index) {
                    case 0:
                    case 3: {
                        corners[3].x = point1.x;
                        corners[3].y = point1.y;
                    }
                    break;

                    case 1:
                    case 2: {
                        corners[2].x = point1.x;
                        corners[2].y = point1.y;
                    }
                    break;
                }
            }
        }

        return draw;
    }

    /**
     * Draws number pairs of dots spaced evenly along the line; a 30-long line with number 2 has a
     * step of 10 and pairs at 10 and 20.
     */
    private void drawMultiple(Graphics2D g, int number, Line2D.Float line) {
        float step = (float) line.getP1().distance(line.getP2()) / (number + 1);

        float dx = step * (float) Math.cos(geometry.angle);
        float dy = -step * (float) Math.sin(geometry.angle);

        float currentX = line.x1 + dx;
        float currentY = line.y1 + dy;

        for (int i = 0; i < number; i++) {
            // The two dots of a pair sit hatchSize/2 either side of the axis along the normal.
            float firstX = currentX - (float) Math.cos(geometry.normalAngle) * hatchSize.value / 2;
            float firstY = currentY + (float) Math.sin(geometry.normalAngle) * hatchSize.value / 2;
            float secondX = currentX + (float) Math.cos(geometry.normalAngle) * hatchSize.value / 2;
            float secondY = currentY - (float) Math.sin(geometry.normalAngle) * hatchSize.value / 2;
            g.fill(new Ellipse2D.Float(firstX - dotSize.value / 2, firstY - dotSize.value / 2, dotSize.value, dotSize.value));
            g.fill(new Ellipse2D.Float(secondX - dotSize.value / 2, secondY - dotSize.value / 2, dotSize.value, dotSize.value));
            currentX += dx;
            currentY += dy;
        }
    }

    /**
     * Builds a quadrilateral with width fallTenP across the first end and width across the second;
     * corners 0 and 3 lie on one side of the axis and 1 and 2 on the other.
     */
    private Point2f[] computeCorners(float fallTenP, float width) {

        float cosine = (float) Math.cos(geometry.normalAngle);
        float sine = (float) Math.sin(geometry.normalAngle);

        float l = fallTenP / 2;
        float w = width / 2;

        float lx = cosine * l;
        float wx = cosine * w;
        float ly = sine * l;
        float wy = sine * w;

        float p1x = geometry.x1 - lx;
        float p1y = geometry.y1 + ly;
        float p2x = geometry.x1 + lx;
        float p2y = geometry.y1 - ly;
        float p3x = geometry.x2 + wx;
        float p3y = geometry.y2 - wy;
        float p4x = geometry.x2 - wx;
        float p4y = geometry.y2 + wy;

        return new Point2f[]{new Point2f(p1x, p1y), new Point2f(p2x, p2y), new Point2f(p3x, p3y), new Point2f(p4x, p4y)};
    }

    /**
     * Returns the second line of a double bond beside the axis at distance offset, on the side
     * chosen by rings, flip and hover, with ends retracted; null when it would vanish or turn
     * backwards.
     */
    private Line2D.Float computeLine(float offset, Ring ring, float firstExtent, float secondExtent) {
        double delta = 0;
        if (angleLimit.value < Math.PI / 2) {
            // delta is negative and moves the ends inward; offset 4 with a limit of π/4 pulls each
            // retracted end in by 4.
            delta = -(offset / Math.tan(angleLimit.value));
        }

        // When the retraction reaches half the length the line would have no length left; length 7
        // with delta −4 returns null.
        if (Math.abs(delta) >= geometry.length / 2) {
            return null;
        }

        // choose the side of the second line from the ring the bond belongs to
        boolean draw = false;
        if (!marks.isEmpty()) {
            boolean found = false;

            for (Ring r : (ArrayList<Ring>) marks) {
                // Other rings of the same size and colour index as the chosen one must all contain
                // this bond for the first side to be used.
                if (r != ring && r.getBonds().size() == ring.getBonds().size() && r.getColorIndex() == ring.getColorIndex()) {
                    found = true;
                    if (!((RingClone) r).matchesBond(this)) {
                        draw = false;
                        break;
                    } else {
                        draw = true;
                    }
                }
            }

            // With one such ring, the side follows whether it contains this bond, inverted by the
            // flip flag; with no rings draw stays false.
            if (!found) {
                draw = ((RingClone) ring).matchesBond(this);
                draw = flipped.value ? !draw : draw;
            } else {
                if (draw) {
                    draw = !flipped.value;
                }
            }
        }

        // An end is pulled in only if its atom is unlabelled (or heteroatomRetraction is set) and has
        // other bonds (or terminalRetraction is set). Terminal and labelled ends otherwise keep full
        // length.
        boolean leftShift = (!geometry.firstAtom.needsLabel() || heteroatomRetraction.value) && (geometry.firstAtom.getBonds().size() > 1 || terminalRetraction.value);
        boolean rightShift = (!geometry.secondAtom.needsLabel() || heteroatomRetraction.value) && (geometry.secondAtom.getBonds().size() > 1 || terminalRetraction.value);

        // Retracted ends start from the trimmed geometry ends; the subtraction with a negative
        // delta moves them toward the bond's centre.
        float x1 = geometry.x1 - (leftShift ? (float) (Math.cos(geometry.angle) * delta) : 0);
        float x2 = geometry.x2 + (rightShift ? (float) (Math.cos(geometry.angle) * delta) : 0);
        float y1 = geometry.y1 + (leftShift ? (float) (Math.sin(geometry.angle) * delta) : 0);
        float y2 = geometry.y2 - (rightShift ? (float) (Math.sin(geometry.angle) * delta) : 0);

        // p1/p3 form the candidate on one side of the axis and p2/p4 the one on the other.
        float p1x = x1 - (float) Math.cos(geometry.normalAngle) * offset;
        float p1y = y1 + (float) Math.sin(geometry.normalAngle) * offset;
        float p2x = x1 + (float) Math.cos(geometry.normalAngle) * offset;
        float p2y = y1 - (float) Math.sin(geometry.normalAngle) * offset;
        float p3x = x2 - (float) Math.cos(geometry.normalAngle) * offset;
        float p3y = y2 + (float) Math.sin(geometry.normalAngle) * offset;
        float p4x = x2 + (float) Math.cos(geometry.normalAngle) * offset;
        float p4y = y2 - (float) Math.sin(geometry.normalAngle) * offset;

        if (geometry.firstAtom.getBonds().size() > 1) {
            double minAngle1 = Double.POSITIVE_INFINITY;
            double minAngle2 = Double.POSITIVE_INFINITY;

            for (Bond2 b : (HashSet<Bond2>) geometry.firstAtom.getBonds()) {
                if (b != this) {
                    double angle = GeometryUtil.angleBetweenPoints(geometry.firstAtom.getPosition2D(), b.getOtherAtom(geometry.firstAtom).getPosition2D(), 0, false);
                    // Pass 0 measures the neighbour's angle one way round from this bond and pass
                    // 1 the other way, finding the nearest neighbour on each side.
                    for (int i = 0; i < 2; i++) {
                        double newAngle = angle - geometry.angle;
                        if (i == 0) {
                            newAngle = geometry.angle - angle;
                        }
                        newAngle = GeometryUtil.normalizeAngle(newAngle, false, false);
                        if (i == 0) {
                            minAngle1 = Math.min(minAngle1, newAngle);
                        } else {
                            minAngle2 = Math.min(minAngle2, newAngle);
                        }
                    }
                }
            }

            if (minAngle1 < Math.PI / 2) {
                float startX = geometry.x1 - (float) Math.cos(geometry.normalAngle) * offset;
                float startY = geometry.y1 + (float) Math.sin(geometry.normalAngle) * offset;
                // A neighbour less than 90° away moves that end to offset/tan(angle) plus a
                // seventh of the length from the atom; offset 4, 60° and length 35 give 2.31 + 5 =
                // 7.31.
                float shift = offset / (float) Math.tan(minAngle1);
                shift += geometry.length / 7;
                // The start point is already trimmed by the label extent, so taking it off again
                // keeps the distance measured from the atom centre.
                if (geometry.firstAtom.needsLabel()) {
                    shift -= firstExtent;
                }

                p1x = (float) (startX + shift * Math.cos(geometry.angle));
                p1y = (float) (startY - shift * Math.sin(geometry.angle));
            }
            if (minAngle2 < Math.PI / 2) {
                float startX = geometry.x1 + (float) Math.cos(geometry.normalAngle) * offset;
                float startY = geometry.y1 - (float) Math.sin(geometry.normalAngle) * offset;
                float shift = offset / (float) Math.tan(minAngle2);
                shift += geometry.length / 7;
                if (geometry.firstAtom.needsLabel()) {
                    shift -= firstExtent;
                }
                p2x = (float) (startX + shift * Math.cos(geometry.angle));
                p2y = (float) (startY - shift * Math.sin(geometry.angle));
            }
        }

        if (geometry.secondAtom.getBonds().size() > 1) {
            double minAngle1 = Double.POSITIVE_INFINITY;
            double minAngle2 = Double.POSITIVE_INFINITY;

            for (Bond2 b : (HashSet<Bond2>) geometry.secondAtom.getBonds()) {
                if (b != this) {
                    double angle = GeometryUtil.angleBetweenPoints(geometry.secondAtom.getPosition2D(), b.getOtherAtom(geometry.secondAtom).getPosition2D(), 0, false);

                    for (int i = 0; i < 2; i++) {
                        // At the second atom the bond points back the other way, so angles are
                        // measured from the reversed direction.
                        double newAngle = geometry.angle + Math.PI - angle;
                        if (i == 0) {
                            newAngle = angle - (geometry.angle + Math.PI);
                        }
                        newAngle = GeometryUtil.normalizeAngle(newAngle, false, false);
                        if (i == 0) {
                            minAngle1 = Math.min(minAngle1, newAngle);
                        } else {
                            minAngle2 = Math.min(minAngle2, newAngle);
                        }
                    }
                }
            }

            if (minAngle1 < Math.PI / 2) {
                float startX = geometry.x2 - (float) Math.cos(geometry.normalAngle) * offset;
                float startY = geometry.y2 + (float) Math.sin(geometry.normalAngle) * offset;
                float shift = offset / (float) Math.tan(minAngle1);
                shift += geometry.length / 7;
                if (geometry.secondAtom.needsLabel()) {
                    shift -= secondExtent;
                }
                p3x = (float) (startX - shift * Math.cos(geometry.angle));
                p3y = (float) (startY + shift * Math.sin(geometry.angle));
            }
            if (minAngle2 < Math.PI / 2) {
                float startX = geometry.x2 + (float) Math.cos(geometry.normalAngle) * offset;
                float startY = geometry.y2 - (float) Math.sin(geometry.normalAngle) * offset;
                float shift = offset / (float) Math.tan(minAngle2);
                shift += geometry.length / 7;
                if (geometry.secondAtom.needsLabel()) {
                    shift -= secondExtent;
                }
                p4x = (float) (startX - shift * Math.cos(geometry.angle));
                p4y = (float) (startY + shift * Math.sin(geometry.angle));
            }
        }

        // Without rings and with the preference on, the second line goes on the side nearer the
        // hover point, and the flip flag swaps that side.
        if (hoverPoint != null && marks.isEmpty() && Preferences.bondsDoubleSideFromHover.value) {
            float distanceAB = new Point2f(p1x, p1y).distance(hoverPoint);
            float distanceCD = new Point2f(p2x, p2y).distance(hoverPoint);

            boolean flipMost = flipped.value;
            if (distanceAB < distanceCD) {
                flipMost = !flipMost;
                return pickLine(flipMost, p1x, p1y, p2x, p2y, p3x, p3y, p4x, p4y);
            }

            return pickLine(flipMost, p1x, p1y, p2x, p2y, p3x, p3y, p4x, p4y);
        }

        return pickLine(draw, p1x, p1y, p2x, p2y, p3x, p3y, p4x, p4y);
    }

    /**
     * Returns the first candidate when draw is set and the second otherwise, but only while it
     * still runs within 0.09 rad of the bond direction; end shifts that reverse the line give
     * null.
     */
    private Line2D.Float pickLine(boolean draw, float firstStartX, float firstStartY, float secondStartX, float secondStartY, float firstEndX, float firstEndY, float secondEndX, float secondEndY) {
        if (draw) {
            if (Math.abs(GeometryUtil.angleBetweenPoints(new Point2f(firstStartX, firstStartY), new Point2f(firstEndX, firstEndY), 0, false) - geometry.angle) < 0.09) {
                return new Line2D.Float(firstStartX, firstStartY, firstEndX, firstEndY);
            }
        } else {
            if (Math.abs(GeometryUtil.angleBetweenPoints(new Point2f(secondStartX, secondStartY), new Point2f(secondEndX, secondEndY), 0, false) - geometry.angle) < 0.09) {
                return new Line2D.Float(secondStartX, secondStartY, secondEndX, secondEndY);
            }
        }
        return null;
    }

    /**
     * Returns the other bond at the atom whose folded angle from this bond is largest, or null
     * when the atom has no other bond.
     */
    private DrawableBond findNearestBond(Atom3 atom) {
        DrawableBond neighbour = null;
        double previousAngle = 0;
        double thisAngle = GeometryUtil.angleBetweenPoints(atom.getPosition2D(), getOpposite(atom).getPosition2D(), 0, false);

        for (Bond2 b : (HashSet<Bond2>) atom.getBonds()) {
            if (b != this) {
                double rAngle = Math.abs(thisAngle - GeometryUtil.angleBetweenPoints(atom.getPosition2D(), b.getOtherAtom(atom).getPosition2D(), 0, false));
                if (rAngle > Math.PI) {
                    rAngle = 2 * Math.PI - rAngle;
                }
                if (neighbour == null || previousAngle < rAngle) {
                    neighbour = (DrawableBond) b;
                    previousAngle = rAngle;
                }
            }
        }

        return neighbour;
    }

    /**
     * Returns the nearest other bond on the decreasing-angle side in slot 0 and on the increasing
     * side in slot 1, leaving a slot null when nothing lies within π there; atoms with fewer than
     * two bonds give null.
     */
    private DrawableBond[] findFlankingBonds(Atom3 atom) {
        if (atom.getBonds().size() < 2) {
            return null;
        }

        DrawableBond[] flankingBonds = new DrawableBond[2];
        double[] angles = new double[2];
        double norm = GeometryUtil.angleBetweenPoints(atom.getPosition2D(), getOpposite(atom).getPosition2D(), 0, false);

        for (Bond2 b : (HashSet<Bond2>) atom.getBonds()) {
            if (b != this) {
                double angle = GeometryUtil.angleBetweenPoints(atom.getPosition2D(), b.getOtherAtom(atom).getPosition2D(), 0, false);
                double angle1 = angle;
                // Winding the angle below norm gives the gap going one way round, and winding the
                // copy above norm gives the gap the other way; with norm 0 a neighbour at −2.0
                // fills slot 0 with gap 2.0, and one at 2.0 fills slot 1.
                while (angle > norm) {
                    angle -= 2 * Math.PI;
                }
                while (angle1 < norm) {
                    angle1 += 2 * Math.PI;
                }

                double diff1 = norm - angle;
                double diff2 = angle1 - norm;
                if (diff1 < Math.PI && (flankingBonds[0] == null || angles[0] > diff1)) {
                    flankingBonds[0] = (DrawableBond) b;
                    angles[0] = diff1;
                }

                if (diff2 < Math.PI && (flankingBonds[1] == null || angles[1] > diff2)) {
                    flankingBonds[1] = (DrawableBond) b;
                    angles[1] = diff2;
                }
            }
        }

        return flankingBonds;
    }

    /**
     * Draws hover or selection marks, then each label's own highlight; pure stroke control is on
     * only while the arcs are drawn.
     */
    public final void paintHighlight(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
        if (highlightFlag || selectedFlag) {
            g.setStroke(new BasicStroke(1.2f));
            float diameter = Preferences.hoverDiameter.value;
            float dia2 = diameter / 2;

            // Selection colour wins when both flags are set.
            g.setColor(selectedFlag ? Preferences.colorSelected.value : Preferences.colorHighlight.value);
            // The angle is handed to Arc2D, which works in degrees.
            float angle = (float) GeometryUtil.angleBetweenPoints(atom1.getPosition2D(), atom2.getPosition2D(), 0, true);

            // The half-circle at atom1 faces away from atom2 and the one at atom2 faces away from
            // atom1, so with the bond they outline a capsule.
            g.draw(new Arc2D.Float(atom1.getCoordinates().x - dia2, atom1.getCoordinates().y - dia2, diameter, diameter, angle + 90.0f, 180.0f, Arc2D.OPEN));
            g.draw(new Arc2D.Float(atom2.getCoordinates().x - dia2, atom2.getCoordinates().y - dia2, diameter, diameter, angle - 90.0f, 180.0f, Arc2D.OPEN));

            if (highlightFlag) {
                // A fixed half-transparent colour marks each label's position.
                g.setColor(new Color(136, 81, 16, 128));
                for (TextAttribute label : (ArrayList<TextAttribute>) labels) {
                    g.fill(new Ellipse2D.Float(label.position.x - dia2 / 2, label.position.y - dia2 / 2, dia2, dia2));
                }
            }
        }
        // The hint is set to normalize afterwards whatever it was before.
        g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);

        for (TextAttribute label : (ArrayList<TextAttribute>) labels) {
            label.drawHighlight(g);
        }
    }

    public final DrawableAtom getBeginAtom() {
        return (DrawableAtom) atom1;
    }

    public final DrawableAtom getEndAtom() {
        return (DrawableAtom) atom2;
    }

    /**
     * Matches with equals; null, or an atom not on this bond, gives null.
     */
    public final Atom3 getOpposite(Atom3 atom) {
        if (atom == null) {
            return null;
        }

        if (atom1.equals(atom)) {
            return atom2;
        }

        if (atom2.equals(atom)) {
            return atom1;
        }

        return null;
    }

    /**
     * Returns a band of half-width highlight around the atom-to-atom line, reaching 3.75 units
     * past each atom; paintBond uses it for the clip region and the gaps.
     */
    private GeneralPath createHighlightPath(float highlight) {

        float xOffset = geometry.dx;
        // The unit direction is scaled to 2.5; a zero component skips the division, so a
        // zero-length bond gets no extension.
        if (xOffset != 0) {
            xOffset /= Math.abs(geometry.length);
            xOffset *= 2.5f;
        }
        float yOffset = geometry.dy;
        if (yOffset != 0) {
            yOffset /= Math.abs(geometry.length);
            yOffset *= 2.5f;
        }

        float offsetX = (float) Math.cos(geometry.normalAngle) * highlight;
        float offsetY = (float) Math.sin(geometry.normalAngle) * highlight;

        float startX1 = atom1.getCoordinates().x;
        startX1 -= xOffset / 2;
        float endX2 = atom2.getCoordinates().x;
        // Half a step here plus the full step in the path put each corner 1.5 × 2.5 = 3.75 units
        // past its atom.
        endX2 += xOffset / 2;

        float endY1 = atom1.getCoordinates().y;
        endY1 -= yOffset / 2;
        float endY2 = atom2.getCoordinates().y;
        endY2 += yOffset / 2;

        GeneralPath path = new GeneralPath();
        path.moveTo(startX1 - xOffset - offsetX, endY1 - yOffset + offsetY);
        path.lineTo(endX2 + xOffset - offsetX, endY2 + yOffset + offsetY);
        path.lineTo(endX2 + xOffset + offsetX, endY2 + yOffset - offsetY);
        path.lineTo(startX1 - xOffset + offsetX, endY1 - yOffset - offsetY);
        path.closePath();

        return path;
    }

    public final Color getColor() {
        return color.value;
    }

    @Override
    public final Point3f getAnchor() {
        return getPosition();
    }

    public final boolean isFlipped() {
        // the flag picks the side of a double bond's line; a single bond is turned by its atoms, so
        // a flag kept from its double order turns nothing
        return flipped.value && bondOrder.getOrder() != 1;
    }

    public final void markFlipped(boolean b) {
        flipped.value = b;
    }

    /**
     * True when the atom shows a label; paintBond then trims that end of the bond clear of the
     * label shapes.
     */
    private static boolean isLocked(Atom3 atom) {
        return ((DrawableAtom) atom).needsLabel();
    }

    /**
     * Changing the order removes the "*ICL_SPECIAL_BOND" mark so a "?" or "ANY" does not stay
     * behind; paintBond adds it back for UNKNOWN and ANY.
     */
    @Override
    public final void setBondOrder(BondType bondOrder) {
        super.setBondOrder(bondOrder);

        TextAttribute mark = null;
        // When several labels share the key, only the last one found is removed.
        for (TextAttribute label : (ArrayList<TextAttribute>) labels) {
            if (label.getLabel().equals("*ICL_SPECIAL_BOND")) {
                mark = label;
            }
        }

        if (mark != null) {
            labels.remove(mark);
        }
    }

    public final void setDisplayType(BondType bondOrder) {
        this.displayType = bondOrder;
    }

    public final void setColor(Color color) {
        this.color.value = color;
    }

    @Override
    public final String toString() {
        return "DRAWABLE_BOND: " + index + " " + atom1 + " " + atom2 + " " + bondOrder;
    }

    public final String getTypeName() {
        return "Bond (Drawable)";
    }

    /**
     * Turns a single-order bond end for end, so a wedge's narrow end, its begin atom, moves to the
     * other atom; any other bond toggles the flag, which picks the side of a double bond's line.
     */
    public final void toggleFlip() {
        // Swapping atoms keeps bond order and settings; only which end counts as first changes.
        if (bondOrder.getOrder() == 1) {
            Atom3 begin = atom1;
            atom1 = atom2;
            atom2 = begin;
        } else {
            flipped.toggle();
        }
    }

    public final void setHashed(boolean hashed) {
        this.hashed.value = hashed;
    }

    public final boolean isScaleByLength() {
        return scaleByLength.value;
    }

    public final void setScaleByLength(boolean scaleByLength) {
        this.scaleByLength.value = scaleByLength;
    }

    public final float getWidth() {
        return width.value;
    }

    public final void setWidth(float width) {
        this.width.value = width;
    }

    public final void setDoubleOffset(float clip) {
        this.doubleOffset.value = clip;

    }

    public final float getGap() {
        return gap.value;
    }

    public final void setGap(float spaced) {
        this.gap.value = spaced;

    }

    public final void setHashGap(float gap) {
        this.hashGap.value = gap;

    }

    public final void setDotSize(float dotSize) {
        this.dotSize.value = dotSize;

    }

    public final float getSpacing() {
        return spacing.value;
    }

    public final void setSpacing(float spacing) {
        this.spacing.value = spacing;
    }

    public final float getHashWidth() {
        return hashWidth.value;
    }

    public final void setHashWidth(float hashWidth) {
        this.hashWidth.value = hashWidth;

    }

    public final void setWaveLength(float waveLength) {
        this.waveLength.value = waveLength;
    }

    public final float getWaveLength() {
        return waveLength.value;
    }

    public final float getDoubleSpacing() {
        return doubleSpacing.value;
    }

    public final void setDoubleSpacing(float doubleSpacing) {
        this.doubleSpacing.value = doubleSpacing;
    }

    public final float getDoubleScale() {
        return doubleScale.value;
    }

    public final void setDoubleScale(float clipA) {
        this.doubleScale.value = clipA;
    }

    public final void setAngleLimit(float angleLimit) {
        this.angleLimit.value = angleLimit;

    }

    public final int getBondEnds() {
        return bondEnds.value;
    }

    public final void setBondEnds(int bondEnds) {
        this.bondEnds.value = bondEnds;
    }

    public final void setDoubleBondSymmetry(int symmetry) {
        this.doubleBondSymmetry.value = symmetry;
    }

    /**
     * Built from the atoms' coordinates, not the trimmed geometry ends; paintBond measures label
     * overlap against it.
     */
    public final Line2D.Float getLine() {
        return new Line2D.Float(atom1.getCoordinates().x, atom1.getCoordinates().y, atom2.getCoordinates().x, atom2.getCoordinates().y);
    }

    /**
     * Bounds of the bare centre line, so width, wedges and labels are not included and a
     * horizontal bond's box has zero height.
     */
    @Override
    public final Rectangle2D getBounds() {
        return getLine().getBounds2D();
    }

    /**
     * The live list; bonds added to it get gaps cut around them the next time this bond is painted
     * with clipping on.
     */
    public final ArrayList getHighlights() {
        return highlights;
    }

    public final float getLineWidth() {
        return lineWidth.value;
    }

    public final void setLineWidth(float lineWidth) {
        this.lineWidth.value = lineWidth;

    }

    public final String getStroke() {
        return stroke.value;
    }

    public final void setStroke(String stroke) {
        this.stroke.value = stroke;
    }

    public final float getCovalentLength() {
        return covalentLength.value;
    }

    public final void setCovalentLength(float covalentLength) {
        this.covalentLength.value = covalentLength;
    }

    public final void setLewisDotStyle(boolean lewisDotStyle) {
        this.lewisDotStyle.value = lewisDotStyle;
    }

    @Override
    public final ArrayList getLabels() {
        return labels;
    }

    @Override
    public final ArrayList getSettings() {
        return childElements;
    }

    public final boolean isHighlighted() {
        return highlighted;
    }

    @Override
    public final void setActive(boolean highlighted) {
        this.highlightFlag = highlighted;
    }

    @Override
    public final void setHighlighted(boolean selected) {
        this.highlighted = selected;
    }

    @Override
    public final void setHovered(boolean hovered) {
        this.selectedFlag = hovered;
    }

    /**
     * Reports whether the last paintBond drew a line along the bond's axis.
     */
    public final boolean isHovering() {
        return specialDrawn;
    }

    /**
     * Reports whether the last paintBond drew a wedge or covalent arrow.
     */
    public final boolean isWedgeMarked() {
        return wedgeDrawn;
    }

    public final BondGeometry getGeometry() {
        return geometry;
    }

    /**
     * Takes effect at the next paintBond, through computeLine.
     */
    public final void setHoverPoint(Point2f hoverPoint) {
        this.hoverPoint = hoverPoint;
    }

    @Override
    public final void setEditing(boolean hidden) {
        this.hidden = hidden;
    }

    public final Font getFont() {
        return font.value;
    }

    /**
     * A missing atom gives the origin rather than null.
     */
    public final Point2f getMidpoint() {
        if (atom1 != null && atom2 != null) {
            return new Point2f((atom1.getCoordinates().x + atom2.getCoordinates().x) / 2, (atom1.getCoordinates().y + atom2.getCoordinates().y) / 2);
        }
        return new Point2f();
    }

    @Override
    public final Atom3 getAtom2() {
        return atom2;
    }

    @Override
    public final Atom3 getAtom1() {
        return atom1;
    }

    @Override
    public final ChemEntity copy() {
        return this.copyBond();
    }
}
