/*
 * Models one atom of a drawing and renders it: a label laid out by a LabelLayout, an element
 * circle, a lone point or a blank square, plus a mitered join where two plain bonds meet. A second
 * pass, drawHighlight, adds the hover, selection, preview, error and validation marks. Each atom
 * keeps its own duplicates of the global display settings, listed in childElements for
 * getSettings. Its attachments live in parts: charge markers of charge zero count as hydrogens,
 * connectors of count one are what setRadicals replaces, and text labels. An optional
 * RadicalMarker exists only while the formal charge is non-zero. draw clears and refills
 * labelBounds, so getBounds and the debug outline in drawHighlight reflect the most recent draw
 * call, and moving the atom shifts its attachments and any collapsed fragment by the same offset.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.MultipleGradientPaint;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/**
 * Stands in as both the model and visual representation for an atom.
 */
public class DrawableAtom extends Atom3 implements Drawable, AnnotatedAtom
{
    /**
     * Per-atom only, starting false rather than copied from a global setting. When true, draw
     * covers the atom with a white square, and needsLabel returns false unless an annotation is
     * set.
     */
    protected BooleanSetting blank = new BooleanSetting(false, "blank", "at2");
    /**
     * Each of these settings starts as a duplicate of its global counterpart, so changing one
     * atom's value leaves the others alone. The constructor registers each of them in
     * childElements.
     */
    protected BooleanSetting elementsDrawCircles = Settings.elementsDrawCircles.duplicate();
    protected BooleanSetting showImplicitHydrogens = Settings.atomsShowImplicitHydrogens.duplicate();
    protected BooleanSetting showTerminalCarbonLabels = Settings.atomsShowTerminalCarbonLabels1.duplicate();
    protected BooleanSetting showAttributedCarbonLabels = Settings.atomsShowAttributedCarbonLabels.duplicate();
    /**
     * Passed straight to Graphics2D.rotate, so it is in radians, turning the label about the
     * atom's position.
     */
    private DoubleSetting textRotation = new DoubleSetting(0, "text_rotation", "at3");
    protected IntegerSetting radiusConvention = Settings.radiusConvention.duplicate();
    protected IntegerSetting elementColor = Settings.elementColor.duplicate();
    protected IntegerSetting carbonsViewLabels = Settings.carbonsViewLabels.duplicate();
    /**
     * Only stored and read here, through getFlush and setFlush.
     */
    protected IntegerSetting flush = new IntegerSetting(0, "flush", "at4");
    protected ColorSetting textColor = Settings.colorAtomText.duplicate();
    private FontSetting font = Settings.displayFont.duplicate();
    /**
     * Fallback circle radius: used when the element is unknown, has no value for the chosen
     * convention, or the convention is not 0, 1 or 3.
     */
    protected FloatSetting circleRadius = Settings.elementCircleConstantRadius.duplicate();
    protected FloatSetting circleBorderWidth = Settings.elementCircleBorderWidth.duplicate();
    protected FloatSetting labelBuffer = Settings.atomsLabelBuffer.duplicate();
    protected FloatSetting verticalAlignment = Settings.labelsVerticalAlignment.duplicate();

    /**
     * Draws a ring in the error colour in drawHighlight and suppresses the lone-point dot in draw.
     */
    private boolean errorMarked;
    /** A carbon between two like bonds in a nearly straight line, which then shows its label. */
    private boolean symmetric;
    /** The atom's direction about the pivot as a rotate drag starts. */
    private double startAngle;
    /**
     * One of the conditions that makes needsLabel true even for a plain carbon.
     */
    private boolean forceLabel;
    /**
     * Set through setEditing; while true, draw paints nothing and drawHighlight skips the
     * validation badge.
     */
    private boolean hidden;

    /**
     * False while setEditing(true) is in force.
     */
    public final boolean isVisible() {
        return !hidden;
    }
    /**
     * labelScale is handed to every LabelLayout this atom builds and forwarded to the current one
     * by setLabelScale; extraValue is only stored and returned.
     */
    private double extraValue, labelScale;
    /**
     * Null until savePosition is first called.
     */
    private Point3f savedPosition;
    /**
     * Holds the constructor's symbol argument exactly as given, even null or empty, while the
     * stored symbol falls back to carbon; setSymbol does not change it.
     */
    private String name;

    /**
     * Rebuilt by setSymbol, so font or colour set earlier through setFont or setTextColor must be
     * reapplied to a new layout by the caller.
     */
    private LabelLayout tokenList;
    /**
     * Group collapsed into this atom's label; setPosition drags its atoms along, and duplicate
     * deep-copies it.
     */
    private DrawableMolecule molecule;
    private boolean locked;
    private int rank;
    /**
     * Non-null exactly while setFormalCharge has last been given a non-zero charge.
     */
    private RadicalMarker radicalMarker;

    /**
     * selectedMark is set through setHovered and highlightMark through setActive; drawHighlight
     * reads both. gradient is only drawn by drawExtras.
     */
    private boolean selectedMark, highlightMark, previewMarked, gradient;

    /**
     * childElements holds the settings returned by getSettings. parts holds the TextAttribute
     * attachments, which the three list getters return directly. labelBounds holds rectangles
     * collected during draw.
     */
    private ArrayList childElements = new ArrayList(), parts = new ArrayList(), labelBounds = new ArrayList();

    /**
     * Each shorter constructor fills in carbon, zero coordinates or z = 0 and ends in the
     * four-argument constructor.
     */
    public DrawableAtom()
    {
        this(Element3.CARBON.getSymbol());
    }

    public DrawableAtom(String symbol)
    {
        this(symbol, 0f, 0f);
    }

    public DrawableAtom(float x, float y)
    {
        this(Element3.CARBON.getSymbol(), x, y);

    }

    public DrawableAtom(float x, float y, float z)
    {
        this(Element3.CARBON.getSymbol(), x, y, z);
    }

    public DrawableAtom(String symbol, float x, float y)
    {
        this(symbol, x, y, 0);
    }

    public DrawableAtom(String symbol, float x, float y, float z)
    {
        // A null or empty symbol becomes carbon before the superclass stores it.
        super(symbol != null && symbol.length() != 0 ? symbol : Element3.CARBON.getSymbol(), new Point3f(x, y, z));

        this.name = symbol;
        // labelScale is still 0 here, so the first layout is built with that scale until
        // setLabelScale is called.
        tokenList = new LabelLayout(this, symbol, null, getPosition2D(), labelScale);

        // flags comes from the superclass and is registered first; the order of this list is the
        // order getSettings returns.
        childElements.add(flags);
        childElements.add(blank);
        childElements.add(textColor);
        childElements.add(font);
        childElements.add(textRotation);
        childElements.add(elementsDrawCircles);
        childElements.add(radiusConvention);
        childElements.add(elementColor);
        childElements.add(carbonsViewLabels);
        childElements.add(circleRadius);
        childElements.add(circleBorderWidth);
        childElements.add(labelBuffer);
        childElements.add(verticalAlignment);
        childElements.add(showImplicitHydrogens);
        childElements.add(showTerminalCarbonLabels);
        childElements.add(showAttributedCarbonLabels);
        childElements.add(flush);
    }

    /**
     * Builds a fresh atom at the same coordinates, then copies settings and state onto it in an
     * order that the later steps depend on.
     */
    public final DrawableAtom duplicate()
    {
        DrawableAtom copy = new DrawableAtom(symbol, position.x, position.y, position.z);

        // Both calls run before the charge and attachments are handled, so the explicit copying
        // below is what sets the copy's radical marker and parts.
        applyTo(copy);
        copy.copyFrom(this);

        // Only a non-zero charge has a marker. setFormalCharge creates the copy's marker first, so
        // the three following lines always have a target.
        if (radicalMarker != null)
        {
            copy.setFormalCharge(formalCharge);
            copy.radicalMarker.setRadius(radicalMarker.getRadical());
            copy.radicalMarker.setPosition(radicalMarker.position.x, radicalMarker.position.y);
            radicalMarker.applyTo(copy.radicalMarker);
        }

        // Each attachment is copied and reparented to the new atom. Labels other than
        // "*ICL_SYMBOL" are also passed to setLabel on the copy.
        for (TextAttribute label: (ArrayList<TextAttribute>)parts)
        {
            if (!label.getLabel().equals("*ICL_SYMBOL"))
                copy.setLabel(label.getLabel());

            TextAttribute l = label.copyAttribute();
            l.setParent(copy);
            copy.parts.add(l);
        }

        // An aligned label is rebuilt with the same options and keeps the copy's current font and
        // colour, since updateFromAlignment is false. Otherwise only the font is pushed into the
        // layout made by the constructor.
        if (tokenList.getAlignment() != null)
            copy.setSymbol(symbol, tokenList.getAlignment().getOptions(), false);
        else
            copy.tokenList.setFont(copy.font.value);

        if (molecule != null)
            copy.molecule = molecule.deepCopy();

        if (annotation != null)
            copy.setAnnotation(annotation.duplicate());

        return copy;
    }

    @Override
    public final void addLabel(String label, String line2)
    {
        // The label starts at the atom's current position; later moves keep it in step through
        // setPosition.
        parts.add(new TextAttribute(label, position.x, position.y, line2, this));
    }

    /**
     * Draws under-layer decorations: the gradient glow, then the radical marker's and each
     * attachment's extras.
     */
    public final void drawExtras(Graphics2D g2)
    {
        if (gradient)
        {
            // The glow's diameter is half the bond length and its radius a quarter; a bond length
            // of 30 gives d = 15 and r = 7.5.
            float d = Settings.bondsLength.value / 2f, r = d / 2f;
            // The focus sits 2 units up and left of the centre. Beyond fraction .7 of the radius,
            // NO_CYCLE pads with the highlight colour.
            g2.setPaint(new RadialGradientPaint(new Point2D.Float(position.x, position.y), r, new Point2D.Float(position.x - 2, position.y - 2), new float[] { 0f, .7f }, new Color[] { transparentColor, highlightColor }, MultipleGradientPaint.CycleMethod.NO_CYCLE));
            g2.fill(new Ellipse2D.Float(position.x - r, position.y - r, d, d));
        }

        if (radicalMarker != null)
            radicalMarker.drawExtras(g2);

        for (TextAttribute a: (ArrayList<TextAttribute>)parts)
            a.drawExtras(g2);
    }

    public final void draw(Graphics2D g2)
    {
        // Cleared before the hidden and annotation checks, so an atom drawn in either state
        // reports only its own point from getBounds.
        labelBounds.clear();
        if (hidden)
            return;

        // An annotation replaces everything else this atom would draw, including bond joins and
        // attachments.
        if (annotation != null)
        {
            annotation.getDrawer().drawText(g2);
            return;
        }

        // With no text colour, neither a circle nor a label is drawn, but the point, blank square,
        // join and attachments still are.
        if (textColor.value != null)
        {
            Color c = getLabelColor();
            // A highlighted atom is drawn in the preview colour instead of its element or text
            // colour.
            if (highlighted)
                c = Settings.colorPreview.value;

            if (c == null)
                g2.setColor(Color.BLACK);
            else
                g2.setColor(c);

            // Circle mode takes precedence over the label and also makes needsLabel false.
            if (elementsDrawCircles.value)
            {
                float r = circleRadius.value;

                // Convention 0 reads the element's first point value, 1 its fourth and 3 its
                // third, each scaled by PeriodicTable.getScale(false). Any other convention, such
                // as 2, keeps circleRadius.
                if (ElementTable.elements.containsKey(symbol))
                    switch (radiusConvention.value)
                    {
                        case 0:
                            if (ElementTable.elements.get(symbol).getPoints().getFirst().getValueHolder() != null)
                                r = (float)((Double)ElementTable.elements.get(symbol).getPoints().getFirst().getValueHolder().getValue() * PeriodicTable.getScale(false));
                            else
                                r = circleRadius.value;
                            break;

                        case 1:
                            if (ElementTable.elements.get(symbol).getPoints().getFourth().getValueHolder() != null)
                                r = (float)((Double)ElementTable.elements.get(symbol).getPoints().getFourth().getValueHolder().getValue() * PeriodicTable.getScale(false));
                            else
                                r = circleRadius.value;
                            break;

                        case 3:
                            if (ElementTable.elements.get(symbol).getPoints().getThird().getValueHolder() != null)
                                r = (float)((Double)ElementTable.elements.get(symbol).getPoints().getThird().getValueHolder().getValue() * PeriodicTable.getScale(false));
                            else
                                r = circleRadius.value;
                            break;
                    }

                // Filled in the label colour, then outlined in black at circleBorderWidth; the
                // stroke is reset to width 1 afterwards.
                g2.fill(new Ellipse2D.Float(position.x - r, position.y - r, r * 2, r * 2));
                g2.setStroke(new BasicStroke(circleBorderWidth.value));
                g2.setColor(Color.BLACK);
                g2.draw(new Ellipse2D.Float(position.x - r, position.y - r, r * 2, r * 2));
                g2.setStroke(new BasicStroke(1));
            }
            else if (needsLabel() && symbol.length() > 0)
            {
                // The rotation is about the atom's position and is undone after the label and
                // isotope are drawn, so later drawing is unrotated.
                if (textRotation.value != 0)
                    g2.rotate(textRotation.value, position.x, position.y);

                // Aligned labels keep their own colours; only a plain layout takes the atom's
                // colour.
                if (tokenList.getAlignment() == null)
                    tokenList.setColor(c);

                tokenList.drawText(g2);

                // Draws the isotope number as a superscript to the left of the label and records
                // its box in labelBounds.
                if (getIsotope() > 0)
                {
                    // Style 1 measures against the first label box; any other style uses the
                    // bounds of the first glyph outline.
                    Rectangle2D r = Settings.renderLabelBoundsStyle.value == 1 ? (Rectangle2D)tokenList.getBoxes().get(0) : ((GeneralPath)tokenList.getOutlines().get(0)).getBounds2D();

                    String sv = Integer.toString(getIsotope());
                    // The font shrinks by the reduction fraction; size 12 with a reduction of .25
                    // gives 9.
                    g2.setFont(font.value.deriveFont(font.value.getSize() * (1 - Settings.superscriptSizeReduction.value)));
                    TextMeasurer m = new TextMeasurer();
                    m.setFont(g2.getFont());
                    m.drawString(sv, 0, 0);
                    Rectangle2D b = m.getBounds();

                    // Baseline placement: with a label box at minY 10 and height 12, a superscript
                    // of height 8 and a shift of .3, y = 10 + 8 - 3.6 = 14.4.
                    float y = (float)(r.getMinY() + b.getHeight() - r.getHeight() * Settings.superscriptShift.value);
                    // The superscript's right edge sits labelsTextHorizontalBuffer to the left of
                    // the label box.
                    float x = (float)(r.getMinX() - Settings.labelsTextHorizontalBuffer.value - b.getWidth());

                    // Subtracting the measured minX cancels the glyph's left bearing, so the ink
                    // starts at x and matches the recorded rectangle.
                    g2.drawString(sv, x - (float)b.getMinX(), y);
                    labelBounds.add(new Rectangle2D.Float(x, (float)(y - b.getHeight()), (float)b.getWidth(), (float)b.getHeight()));
                }

                if (textRotation.value != 0)
                    g2.rotate(-textRotation.value, position.x, position.y);
            }
        }

        // An isolated atom with no label, error mark or circle would otherwise be invisible, so it
        // gets a dot of carbonPointSize.
        if (bonds.isEmpty() && !needsLabel() && !errorMarked && !elementsDrawCircles.value)
        {
            float d = Settings.carbonPointSize.value, r = d / 2;
            float x = position.x - r, y = position.y - r;
            g2.setColor(Settings.colorPoint.value);
            g2.fill(new Ellipse2D.Float(x, y, d, d));
        }

        if (blank.value)
        {
            g2.setColor(Color.WHITE);
            // A 14 by 14 square centred on the atom, outlined in the text colour only when one is
            // set.
            Rectangle2D.Float b = new Rectangle2D.Float(position.x - 7, position.y - 7, 14, 14);
            g2.fill(b);
            if (textColor.value != null)
            {
                g2.setStroke(new BasicStroke(1));
                g2.setColor(textColor.value);
                g2.draw(b);
            }
        }

        // Joins exactly two bonds at an unlabelled atom with a short mitered corner. bondA and
        // bondB collect the candidate bonds: hovering bonds, and wedge-marked bonds starting at
        // this atom.
        if (Settings.bondsJoining.value && bonds.size() > 1 && !needsLabel() && !highlighted && !elementsDrawCircles.value)
        {
            DrawableBond bondA = null, bondB = null;
            boolean ambiguousConfiguration = false;

            // Any other bond of a non-ignored order makes the layout ambiguous. More than two
            // candidates also make it ambiguous. Candidates are taken in the HashSet's iteration
            // order.
            for (Bond2 bond: (HashSet<Bond2>) bonds)
                if (!((DrawableBond)bond).isHovering() && (!((DrawableBond)bond).isWedgeMarked() || this != ((DrawableBond)bond).getGeometry().firstAtom || (ignoredBondTypes.contains(((DrawableBond)bond).getBondOrder()) && bonds.size() != 2)))
                {
                    if (ignoredBondTypes.contains(((DrawableBond)bond).getBondOrder()))
                        continue;

                    ambiguousConfiguration = true;
                    break;
                }
                else 
                    if (bondA == null)
                        bondA = (DrawableBond)bond;
                    else if (bondB == null)
                        bondB = (DrawableBond)bond;
                    else
                    {
                        ambiguousConfiguration = true;
                        break;
                    }

            // With three or more bonds, a second attempt picks the two candidates that point
            // nearest the direction AngleHelper.dominantAngles returns first.
            if (ambiguousConfiguration && bonds.size() > 2)
            {
                int n = 0;
                for (Bond2 bond: (HashSet<Bond2>) bonds)
                    if (!ignoredBondTypes.contains(bond.getBondOrder()))
                        n++;

                // Only non-ignored bonds contribute angles, so the array length is counted first.
                double[] heights = new double[n];
                int i = 0;
                Point2f lStart = getPosition2D();
                for (Bond2 bond: (HashSet<Bond2>) bonds)
                    if (!ignoredBondTypes.contains(bond.getBondOrder()))
                        heights[i++] = GeometryUtil.angleBetween(lStart, bond.getOtherAtom(this).getPosition2D(), 0, false);

                Arrays.sort(heights);
                double[] o = AngleHelper.dominantAngles(heights);

                // The rescue runs only when the second value from dominantAngles exceeds π.
                if (o[1] > Math.PI)
                {
                    boolean contradictory = true;
                    DrawableBond best1 = null, best2 = null;
                    double best1diff = Double.POSITIVE_INFINITY, best2diff = Double.POSITIVE_INFINITY;
                    for (Bond2 bond: (HashSet<Bond2>) bonds)
                        if (((DrawableBond)bond).isHovering() || (((DrawableBond)bond).isWedgeMarked() && this == ((DrawableBond)bond).getGeometry().firstAtom))
                        {
                            double a = ((DrawableBond)bond).getGeometry().angle;
                            // The geometry angle points from the first atom, so for the second
                            // atom it is turned by π and wrapped back into 0 to 2π.
                            if (this == ((DrawableBond)bond).getGeometry().secondAtom)
                                if ((a -= Math.PI) < 0)
                                    a += Math.PI * 2;
                            // Circular distance in 0 to π: o[0] = 0.1 and a = 6.2 give -6.1 + 2π ≈
                            // 0.18.
                            double diff = o[0] - a;
                            if (diff < 0)
                                diff += Math.PI * 2;
                            if (diff > Math.PI)
                                diff = Math.PI * 2 - diff;
                            // A new best pushes the previous best into second place, so the two
                            // smallest distances are kept.
                            if (diff < best1diff)
                            {

                                best2diff = best1diff;
                                best1diff = diff;
                                best2 = best1;
                                best1 = ((DrawableBond)bond);
                            }
                            else if (diff < best2diff)
                            {
                                best2diff = diff;
                                best2 = ((DrawableBond)bond);
                            }
                        }
                        else if (!ignoredBondTypes.contains(bond.getBondOrder()))
                        {
                            contradictory = false;
                            break;
                        }
                    if (contradictory && best1 != null && best2 != null)
                    {
                        ambiguousConfiguration = false;
                        bondA = best1;
                        bondB = best2;
                    }
                }
            }

            // Both bonds must be plain: basic stroke and bond ends other than 1. bondA's width and
            // colour style the join.
            if (!ambiguousConfiguration && bondA != null && bondB != null && bondA.getBondEnds() != 1 && bondA.getStroke().equals(StrokeType.BASIC.toString()) && bondB.getBondEnds() != 1 && bondB.getStroke().equals(StrokeType.BASIC.toString()))
            {
                double angleA = GeometryUtil.angleBetween(getPosition2D(), bondA.getOtherAtom(this).getPosition2D(), 0, false);
                double angleB = GeometryUtil.angleBetween(getPosition2D(), bondB.getOtherAtom(this).getPosition2D(), 0, false);

                // Points half a unit out along each bond. The sine is subtracted, so the angle is
                // taken with y up against the screen's downward y.
                Point2f pA = new Point2f(position.x + .5f * (float)Math.cos(angleA), position.y - .5f * (float)Math.sin(angleA));
                Point2f pB = new Point2f(position.x + .5f * (float)Math.cos(angleB), position.y - .5f * (float)Math.sin(angleB));

                // Skips bonds that lie on one line, e.g. angles 0.5 and 0.5 + π give a remainder
                // of 0, since a straight pass needs no corner.
                if (Math.abs(angleA - angleB) % Math.PI > .001f)
                {
                    GeneralPath gp = new GeneralPath();
                    gp.moveTo(pA.x, pA.y);
                    gp.lineTo(position.x, position.y);
                    gp.lineTo(pB.x, pB.y);

                    // Red marks the merges when viewGenericBondMerges is on. Gradient bonds take
                    // the atom's label colour.
                    if (Settings.viewGenericBondMerges.value)
                        g2.setColor(Color.RED);
                    else if (bondA.gradientEnabled.value || bondA.gradientAlternate.value)
                        g2.setColor(getLabelColor());
                    else
                        g2.setColor(bondA.getColor());

                    // Butt caps stop the path at the half-unit points; the miter join with
                    // renderMergeMiterLimit forms the corner.
                    g2.setStroke(new BasicStroke(bondA.getWidth(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, Settings.renderMergeMiterLimit.value));
                    g2.draw(gp);
                }
            }
        }

        if (radicalMarker != null)
        {
            // Drawn after the label so its bounds join labelBounds for getBounds.
            radicalMarker.draw(g2);
            labelBounds.add(radicalMarker.getBounds());
        }

        for (TextAttribute a: (ArrayList<TextAttribute>)parts)
            a.draw(g2);
    }

    /**
     * With elementColor 0 or an unknown element, this returns textColor.
     */
    public final Color getLabelColor()
    {
        Color c = textColor.value;
        if (elementColor.value != 0 && ElementTable.elements.containsKey(symbol))
        {
            Element3 element = ElementTable.elements.get(symbol);
            ColourEntryQuad la = element.getColourEntryQuad();
            c = null;
            // 1 picks the third colour entry, 2 the second, 3 the fourth and 4 the first. -1
            // indexes ColorScheme by atomic number minus one, so hydrogen is entry 0. Any other
            // value, or a null entry, falls back to textColor.
            switch (elementColor.value)
            {
                case 1: c = la.getThird().getColor(); break;
                case 2: c = la.getSecond().getColor(); break;
                case 3: c = la.getFourth().getColor(); break;
                case 4: c = la.getFirst().getColor(); break;
                case -1: c = ColorScheme.colors[element.getAtomicNumber() - 1]; break;
            }
            if (c == null)
                c = textColor.value;
        }
        return c;
    }

    public final void drawHighlight(Graphics2D g2)
    {
        // Pure stroke control is used for the marks and switched back to normalize before the
        // debug overlay.
        g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);

        if (selectedMark || highlightMark)
        {
            g2.setStroke(new BasicStroke(1.2f));
            // A selected (hovered) atom uses the optimize zone size as its ring diameter; an
            // active one uses the hover diameter and highlight colour.
            float d = selectedMark ? (float)Settings.optimizeZoneSize.value : Settings.hoverDiameter.value, r = d / 2f;
            g2.setColor(selectedMark ? Settings.colorSelected.value : Settings.colorHighlight.value);
            float x = position.x - r, y = position.y - r;
            g2.draw(new Ellipse2D.Float(x, y, d, d));

            ArrayList<TextAttribute> childMarkers;
            if (!(childMarkers = getChildMarkers()).isEmpty())
            {
                // Each attachment gets a translucent brown disc of half the hover diameter centred
                // on it.
                d = Settings.hoverDiameter.value / 2;
                g2.setColor(new Color(136, 81, 16, 128));
                for (TextAttribute c: childMarkers)
                    g2.fill(new Ellipse2D.Float(c.position.x - d / 2, c.position.y - d / 2, d, d));
            }
        }

        if (previewMarked)
        {
            float d = Settings.previewPointSize.value, r = d / 2;
            float x = position.x - r, y = position.y - r;
            g2.setColor(Settings.colorPreview.value);
            g2.fill(new Ellipse2D.Float(x, y, d, d));
        }

        if (errorMarked)
        {
            g2.setStroke(new BasicStroke(1.2f));
            // The error ring is 4 units wider than the preview dot.
            float d = Settings.previewPointSize.value + 4, r = d / 2;
            float x = position.x - r, y = position.y - r;
            g2.setColor(Settings.colorError.value);
            g2.draw(new Ellipse2D.Float(x, y, d, d));
        }

        // Shows a badge of validation priorities when there are rule children, unless the atom is
        // hidden or flags is set.
        if (!hidden && !flags.value && !children.isEmpty())
        {
            Rectangle2D aR;
            // The badge box starts as the union of the label boxes, or an 8 by 8 square around an
            // unlabelled atom.
            if (needsLabel())
            {
                ArrayList sb = tokenList.getBoxes();
                aR = ((Rectangle2D)sb.get(0)).getBounds();
                for (int i = 1; i < sb.size(); i++)
                    aR.add((Rectangle2D)sb.get(i));
            }
            else
                aR = new Rectangle2D.Float(position.x - 4, position.y - 4, 8, 8);

            StringBuilder s = new StringBuilder();
            // Priorities are joined with commas, e.g. "2,5".
            for (ValidationRule o: (ArrayList<ValidationRule>) children)
                s.append(s.length() != 0 ? "," + o.getPriority() : o.getPriority());

            String string = s.toString();
            // Font, padding and corner radius are divided by the zoom scale so the badge keeps its
            // screen size; scale 2 gives a 5 point font, 1 unit of padding and a radius of 2.5.
            g2.setFont(Settings.font9.deriveFont(10f / (float)Settings.scale.value));

            TextMeasurer m = new TextMeasurer();
            m.setFont(g2.getFont());
            // The text starts at the label's top-right corner, and its measured box is merged into
            // the badge box.
            float px = (float)aR.getMaxX(), py = (float)aR.getMinY();
            m.drawString(string, px, py);

            Rectangle2D b = m.getBounds();
            aR.add(b);

            float p = 2f / (float)Settings.scale.value;
            float r = 5f / (float)Settings.scale.value;
            RoundRectangle2D.Float rect = new RoundRectangle2D.Float((float)aR.getMinX() - p, (float)aR.getMinY() - p, (float)(aR.getMaxX() - aR.getMinX()) + p * 2, (float)(aR.getMaxY() - aR.getMinY()) + p * 2, r, r);
            // The background is the error colour at 25% alpha; the text box is filled and stroked
            // solid with white text on top.
            g2.setColor(new Color(Settings.colorError.value.getRed() / 255f, Settings.colorError.value.getGreen() / 255f, Settings.colorError.value.getBlue() / 255f, .25f));
            g2.fill(rect);
            g2.setColor(Settings.colorError.value);
            g2.setStroke(new BasicStroke(2));
            g2.fill(b);
            g2.draw(b);

            g2.setColor(Color.WHITE);
            g2.drawString(string, px, py);
        }

        g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);

        // Debug overlay: label outlines, the boxes from the last draw, a 20-unit crosshair at the
        // atom, and two short lines. One line spans from the layout's left edge to the first
        // piece's minX offset; the other spans from the layout's bottom edge by the first piece's
        // ascent.
        if (Settings.viewAtomDimensions.value && needsLabel())
        {
            g2.setStroke(new BasicStroke(.5f / (float)Settings.scale.value));
            g2.setColor(Color.RED);
            tokenList.drawOutlines(g2);
            for (Shape aR: (ArrayList<Shape>)labelBounds)
                g2.draw(aR);

            g2.draw(new Line2D.Float(position.x, position.y - 10, position.x, position.y + 10));
            g2.draw(new Line2D.Float(position.x - 10, position.y, position.x + 10, position.y));

            g2.draw(new Line2D.Float(position.x - tokenList.getWidth() / 2f + ((AtomLabel)tokenList.getPieces().get(0)).getMinX(), position.y + 2, position.x - tokenList.getWidth() / 2f, position.y + 2));
            g2.draw(new Line2D.Float(position.x + 2, position.y + tokenList.getHeight() / 2f + ((AtomLabel)tokenList.getPieces().get(0)).getAscent(), position.x + 2, position.y + tokenList.getHeight() / 2f));
        }

        if (radicalMarker != null)
            radicalMarker.drawHighlight(g2);

        for (TextAttribute a: (ArrayList<TextAttribute>)parts)
            a.drawHighlight(g2);
    }

    public final RadicalMarker getRadicalMarker()
    {
        return radicalMarker;
    }

    public final Color getTextColor()
    {
        return textColor.value;
    }

    public final Font getFont()
    {
        return font.value;
    }

    public final String getName()
    {
        return name;
    }

    public final double getExtraValue()
    {
        return extraValue;
    }

    public final boolean isBlank()
    {
        return blank.value;
    }

    public final boolean isErrorMarked()
    {
        return errorMarked;
    }

    /**
     * An annotation always needs a label; a blank atom or circle mode never does. Otherwise any
     * listed condition suffices. A non-carbon always does. carbonsViewLabels 2 labels every
     * carbon, while any positive value labels isolated ones. A carbon with explicitHydrogens of 0
     * or more is labelled.
     */
    public final boolean needsLabel()
    {
        return annotation != null ||
                (!blank.value && (!elementsDrawCircles.value &&
                                      (forceLabel || symmetric ||
                                       getIsotope() > 0 ||
                                       (Element3.CARBON.getSymbol().equals(symbol) && explicitHydrogens >= 0) ||
                                       (showTerminalCarbonLabels.value && bonds.size() == 1) ||
                                       (showAttributedCarbonLabels.value && !getChildMarkers().isEmpty()) ||
                                       (bonds.isEmpty() && carbonsViewLabels.value > 0) ||
                                       (carbonsViewLabels.value == 2) ||
                                       (tokenList != null && tokenList.getAlignment() != null) ||
                                       (!symbol.equals(Element3.CARBON.getSymbol())))));
    }

    /**
     * Keeps z and moves the attachments too.
     */
    public final void setPosition(float x, float y)
    {
        setPosition3D(x, y, position.z);
    }

    /**
     * With updateParts false, only the atom and its fragment move; attachments stay put.
     */
    public final void setPosition(float x, float y, boolean updateParts)
    {
        setPosition(x, y, position.z, updateParts);
    }

    public final void setPosition3D(float x, float y, float z)
    {
        setPosition(x, y, z, true);
    }

    private void setPosition(float x, float y, float z, boolean allViews)
    {
        // The offsets are taken before the position changes; moving from (10, 5) to (12, 5) shifts
        // every attachment and fragment atom by +2 in x.
        float dx = x - position.x, dy = y - position.y, dz = z - position.z;
        position.x = x;
        position.y = y;
        position.z = z;

        // getChildMarkers includes the radical marker, so it moves with the other attachments.
        if (allViews)
            for (TextAttribute drawableAtom: (ArrayList<TextAttribute>)getChildMarkers())
                drawableAtom.setPosition3D(drawableAtom.position.x + dx, drawableAtom.position.y + dy, drawableAtom.position.z + dz);

        if (molecule != null)
            for (DrawableAtom atom: (ArrayList<DrawableAtom>)molecule.getAtoms())
                atom.setPosition(atom.getCoordinates().x + dx, atom.getCoordinates().y + dy, atom.getCoordinates().z + dz, allViews);
    }

    public final void savePosition()
    {
        // A new point, so later moves do not alter the saved one.
        savedPosition = new Point3f(position.x, position.y, position.z);
    }

    public final Point3f getSavedPosition()
    {
        return savedPosition;
    }

    public final void setLabelScale(double sc)
    {
        // Stored for layouts that setSymbol builds later, and forwarded to the current one through
        // setAngle.
        labelScale = sc;
        if (tokenList != null)
            tokenList.setAngle(sc);
    }

    public final void setBlank(boolean blank)
    {
        this.blank.value = blank;
    }

    @Override
    public final void setFormalCharge(float charge)
    {
        // Zero removes the marker, a first non-zero charge creates one at the atom, and later
        // charges update it through setRadius.
        this.formalCharge = charge;
        if (charge == 0)
            radicalMarker = null;
        else if (radicalMarker == null)
            radicalMarker = new RadicalMarker(position.x, position.y, charge, this);
        else
            radicalMarker.setRadius(charge);
        if (model != null)
            model.setEnabled(true);
    }

    public final void setTextColor(Color color)
    {
        textColor.value = color;
        tokenList.setColor(color);
    }

    public final void setFont(Font font)
    {
        this.font.value = font;
        tokenList.setFont(font);
    }

    public final void setSymbol(String symbol, TextOptions selectedOptions, boolean updateFromAlignment)
    {
        // Same fallback to carbon as the constructor.
        if (symbol == null || symbol.length() == 0)
            symbol = Element3.CARBON.getSymbol();
        this.symbol = symbol;

        // When true, the font and colour are reset to the global defaults before the layout is
        // rebuilt.
        if (updateFromAlignment)
        {
            font.value = Settings.displayFont.value;
            textColor.value = Settings.colorAtomText.value;
        }

        // A new layout replaces the old one; options not passed in are dropped.
        tokenList = new LabelLayout(this, this.symbol, selectedOptions, getPosition2D(), labelScale);
        if (model != null)
            model.setEnabled(true);
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    @Override
    public final void setSymbol(String symbol)
    {
        setSymbol(symbol, null, false);
    }

    public final void setErrorMarked(boolean errorMarked)
    {
        this.errorMarked = errorMarked;
    }

    public final ChargeMarker addChargeMarker(int charge)
    {
        // A charge-zero marker is what getHydrogens counts and setHydrogens removes.
        ChargeMarker chargeMarker = new ChargeMarker(position.x, position.y, charge, this);
        parts.add(chargeMarker);

        if (charge == 0 && model != null)
            model.setEnabled(true);

        return chargeMarker;
    }

    /**
     * The formal charge that the atom's bonds and hydrogens call for: an atom with fewer than four
     * valence electrons gives one up for each missing bond, any other fills its octet, save that
     * past the second row a bond sum that is one of the neutral atom's valences needs no charge (the
     * sulfur of DMSO). Implicit hydrogens count when they are given or fill the neutral atom's first
     * valence, so that a nitrogen with four bonds is N+ and not a pentavalent NH.
     */
    public final int getExpectedCharge()
    {
        // An unknown symbol returns the stored charge rounded, so 0.5 becomes 1.
        if (!ElementTable.elements.containsKey(symbol))
            return Math.round(formalCharge);
        Element3 element = ElementTable.elements.get(symbol);
        // The (int) cast drops any fraction of the bond order sum, so 3.5 counts as 3.
        int valence = element.getValenceElectrons(), bonded = (int) getBondOrderSum();
        bonded += getExplicitHydrogens() != -1 || bonded < SequenceAligner.getTableScore(element, 0, 0) ? getImplicitHydrogens() : 0;
        if (element.getAtomicNumber() > 10 && bonded > 0 && SequenceAligner.getTableScore(element, 0, bonded) == bonded)
            return 0;
        // For example, boron (3 valence electrons) with a counted sum of 3 gives 3 - 3 = 0, and
        // oxygen (6) with a counted sum of 3 gives 6 + 3 - 8 = +1.
        return valence < 4 ? valence - bonded : valence + bonded - 8;
    }

    public final ArrayList getTextAttributes()
    {
        // The three attachment getters return the live parts list, so changes a caller makes to it
        // change the atom.
        return parts;
    }

    public final ArrayList getAnnotations()
    {
        return parts;
    }

    public final void addConnector(int count)
    {
        parts.add(new Connector(position.x, position.y, count, this));
        if (model != null)
            model.setEnabled(true);
    }

    /** Replaces the atom's radical electrons with the given number of them. */
    public final void setRadicals(int radicals)
    {
        // Scans backwards so removing an element does not shift the indices still to visit;
        // connectors with other counts stay. Two existing single connectors and setRadicals(1)
        // leave one.
        for (int i = parts.size() - 1; i >= 0; i--)
            if (parts.get(i) instanceof Connector && ((Connector)parts.get(i)).getCount() == 1)
                parts.remove(i);
        for (int i = 0; i < radicals; i++)
            addConnector(1);
    }

    /** The direction of the middle of the widest gap between the atom's bonds. */
    public final double getFreeAngle()
    {
        return AngleHelper.dominantAngles(AngleHelper.nodeAngles(this))[0];
    }

    public final void setStartAngle(double angle)
    {
        this.startAngle = angle;
    }

    public final void setSymmetric(boolean symmetric)
    {
        this.symmetric = symmetric;
    }

    /** The atom's Morgan rank while it belongs to a molecule, else -1. */
    public final int getSymmetryClass()
    {
        return getModel() == null ? -1 : rank;
    }

    /** The text attributes attached to the atom: charges, electrons and labels. */
    public final ArrayList<TextAttribute> getAttachments()
    {
        return parts;
    }

    public final void setExtraValue(double extraValue)
    {
        this.extraValue = extraValue;
    }

    public final void setForceLabel(boolean forceLabel)
    {
        this.forceLabel = forceLabel;
    }

    public final int getCarbonsViewLabels()
    {
        return carbonsViewLabels.value;
    }

    @Override
    public String toString()
    {
        // Shows the "*ICL_ATOM_ID" attribute, the position and the symbol.
        return "DRAWABLE_ATOM(" + getAttribute("*ICL_ATOM_ID") + "): " + position + " " + symbol;
    }

    @Override
    public final String getDescription()
    {
        return "Atom (Drawable)";
    }

    public final double getTextRotation()
    {
        return textRotation.value;
    }

    public final void setTextRotation(double textRotation)
    {
        this.textRotation.value = textRotation;
    }

    public final void setElementsDrawCircles(boolean elementsDrawCircles)
    {
        this.elementsDrawCircles.value = elementsDrawCircles;
    }

    public final void setRadiusConvention(int radiusConvention)
    {
        this.radiusConvention.value = radiusConvention;
    }

    public final void setElementColor(int elementColor)
    {
        this.elementColor.value = elementColor;
    }

    public final void setCarbonsViewLabels(int carbonsViewLabels)
    {
        this.carbonsViewLabels.value = carbonsViewLabels;
    }

    public final ArrayList getChildMarkers()
    {
        // A new list on each call, so adding to the result leaves parts unchanged; the radical
        // marker, when present, comes last.
        ArrayList result = new ArrayList(parts);
        if (radicalMarker != null)
            result.add(radicalMarker);
        return result;
    }

    public final void setCircleRadius(float r)
    {
        this.circleRadius.value = r;
    }

    public final float getLabelBuffer()
    {
        return labelBuffer.value;
    }

    public final void setLabelBuffer(float labelBuffer)
    {
        this.labelBuffer.value = labelBuffer;
    }

    public final DrawableMolecule getMoleculeModel()
    {
        // Returns the same object as getModel.
        return (DrawableMolecule)super.getModel();
    }

    public final LabelLayout getTokenList()
    {
        return tokenList;
    }

    public final float getVerticalAlignment()
    {
        return verticalAlignment.value;
    }

    public final double getLabelScale()
    {
        return labelScale;
    }

    @Override
    public final ArrayList getLabels()
    {
        return parts;
    }

    @Override
    public final ArrayList getSettings()
    {
        return childElements;
    }

    public final boolean isGradient()
    {
        return gradient;
    }

    /** Whether the atom is highlighted, as the primary atom of the document is. */
    public final boolean isHighlighted()
    {
        return highlighted;
    }

    public final boolean isSelectedMark()
    {
        return selectedMark;
    }

    /** Whether the atom is marked active, e.g. as the attachment point of a template. */
    public final boolean isActive()
    {
        return highlightMark;
    }

    @Override
    public final void setActive(boolean highlightMark)
    {
        this.highlightMark = highlightMark;
    }

    public final void setGradient(boolean gradient)
    {
        this.gradient = gradient;
    }

    public final void setPreviewMarked(boolean previewMarked)
    {
        this.previewMarked = previewMarked;
    }

    @Override
    public final void setHovered(boolean selectedMark)
    {
        this.selectedMark = selectedMark;
    }

    public final boolean isShowImplicitHydrogens()
    {
        return showImplicitHydrogens.value;
    }

    public final boolean isShowTerminalCarbonLabels()
    {
        return showTerminalCarbonLabels.value;
    }

    public final void setShowTerminalCarbonLabels(boolean showTerminalCarbonLabels)
    {
        this.showTerminalCarbonLabels.value = showTerminalCarbonLabels;
    }

    public final void setShowImplicitHydrogens(boolean showImplicitHydrogens)
    {
        this.showImplicitHydrogens.value = showImplicitHydrogens;
    }

    @Override
    public final void setEditing(boolean hidden)
    {
        this.hidden = hidden;
    }

    public final int getFlush()
    {
        return flush.value;
    }

    public final void setFlush(int flush)
    {
        this.flush.value = flush;
    }

    /** The atom's Morgan rank, shown as its id when atoms are numbered by rank. */
    public final int getRank()
    {
        return rank;
    }

    public final void setRank(int rank)
    {
        this.rank = rank;
    }

    /** An atom kept in place by the 2D layout. */
    public final boolean isLocked()
    {
        return locked;
    }

    public final void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    /**
     * The molecule this atom belongs to, unlike getFragment, which returns the group collapsed
     * into its label.
     */
    public final DrawableMolecule getMolecule()
    {
        return getModel();
    }

    /** The group collapsed into this atom's label, or null. */
    public final DrawableMolecule getFragment()
    {
        return molecule;
    }

    public final void setMolecule(DrawableMolecule molecule)
    {
        this.molecule = molecule;
    }

    @Override
    public final void setHydrogens(int currentHydrogenCount)
    {
        // Hydrogens are charge-zero ChargeMarkers. Going from 3 to 1 gives n = -2, and the two
        // last such markers are removed from the end of parts. If fewer exist, all of them go.
        int n = currentHydrogenCount - getHydrogens();
        if (n != 0)
            if (n > 0)
                for (int i = 0; i <n; i++)
                    addChargeMarker(0);
            else
                for (int i = parts.size() - 1; i >= 0; i--)
                {
                    TextAttribute anAtomAnnotation;
                    if ((anAtomAnnotation = (TextAttribute)parts.get(i)) instanceof ChargeMarker && ((ChargeMarker)anAtomAnnotation).getCharge() == 0)
                    {
                        parts.remove(i);
                        n++;
                    }
                    // Checked after each index, so the scan stops as soon as enough markers are
                    // gone.
                    if (n == 0)
                        break;
                }
    }

    @Override
    public final int getHydrogens()
    {
        int hCount = 0;
        for (TextAttribute c: (ArrayList<TextAttribute>)parts)
            if (c instanceof ChargeMarker && ((ChargeMarker)c).getCharge() == 0)
                hCount++;
        return hCount;
    }

    public final boolean isPlainLabel()
    {
        // A collapsed fragment is never plain.
        if (molecule != null)
            return false;

        // Several pieces make the label not plain unless the layout counts them as one glyph.
        if (tokenList.getPieces().size() > 1 && !tokenList.isSingleGlyph())
            return false;

        String symbol;
        // A first piece known to BondTypes is not plain when abbreviations are expanded or its
        // text is not an element symbol.
        if (BondTypes.isKnown(symbol = ((AtomLabel)tokenList.getPieces().get(0)).getText()) && (Settings.expandAmbiguousElementsAsAbbreviations.value || !ElementTable.elements.containsKey(symbol)))
            return false;

        return true;
    }

    public final boolean isEmptyLabel()
    {
        // A collapsed fragment counts as empty, as does a layout with no styles and no alignment.
        if (molecule != null)
            return true;

        if (tokenList.getStyleList().isEmpty() && tokenList.getAlignment() == null)
            return true;

        return false;
    }

    public final Point3f getAnchor()
    {
        // Returns the atom's own position object, so changing it moves the atom without shifting
        // the attachments.
        return position;
    }

    /** The drawn label's boxes, or the atom's point when it has no label drawn. */
    public final Rectangle2D getBounds()
    {
        // Starts as a zero-size box at the atom, so the union always contains the atom's point
        // even before any draw.
        Rectangle2D bounds = new Rectangle2D.Float(position.x, position.y, 0, 0);
        for (Object o : labelBounds)
            bounds.add((Rectangle2D) o);
        return bounds;
    }

    public final ArrayList getLabelBounds()
    {
        return labelBounds;
    }

    @Override
    public final DrawableMolecule getModel()
    {
        return (DrawableMolecule)super.getModel();
    }

    /**
     * Bond orders that the join logic in draw passes over; contains compares them with equals.
     */
    private static final ArrayList ignoredBondTypes = new ArrayList();
    static
    {
        ignoredBondTypes.add(BondType.ZERO);
        ignoredBondTypes.add(BondType.BOLD_SINGLE);
        ignoredBondTypes.add(BondType.RECESSED);
        ignoredBondTypes.add(BondType.STEREO_WAVY);
        ignoredBondTypes.add(BondType.STEREO_ZIGZAG);
        ignoredBondTypes.add(BondType.RECESSED);
        ignoredBondTypes.add(BondType.DOUBLE);
        ignoredBondTypes.add(BondType.DOUBLE_RESONANCE);
        ignoredBondTypes.add(BondType.AMBIGUOUS_DOUBLE);
        ignoredBondTypes.add(BondType.BOLD_AND_THIN_DOUBLE);
        ignoredBondTypes.add(BondType.QUADRUPLE);
        ignoredBondTypes.add(BondType.SEXTUPLE);
    }

    @Override
    public final DrawableAtom copy()
    {
        // Same result as duplicate.
        return duplicate();
    }
}
