/*
 * Splits label text into styled AtomLabel pieces, gives each piece an anchor relative to an
 * origin, and then draws the pieces or their bounding boxes and outlines. The constructors fill
 * the pieces in one of three ways: by splitting a formatted SMARTS string at its first
 * parenthesis, by running the FormulaTokenizer, or as a single element symbol that can get
 * hydrogen pieces appended. layout() groups the pieces into lines for the current placement, sets
 * every anchor and ends by rebuilding the boxes and outlines. Drawing and outline building first
 * call refreshStyles, which reruns layout whenever a cached preference value no longer matches the
 * current one. Both then offset every anchor by computeOrigin.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.vecmath.Point2f;

/**
 * Lays out the text pieces of a label and works out where each piece is drawn.
 */
public final class LabelLayout {
    /**
     * Snapshot of a preference value taken at construction. refreshStyles compares each of these
     * snapshots with the live preference, stores the new value and relays out when they differ.
     */
    private float spacing = Preferences.labelsTextHorizontalBuffer.value;
    private float spacingOther = Preferences.labelsTextHorizontalBuffer.value;
    private float subscriptScale = Preferences.superscriptSizeReduction.value;
    private float raiseRatio = Preferences.superscriptShift.value;
    private float upperScale = Preferences.subscriptSizeReduction.value;
    private float lowerScale = Preferences.subscriptShift.value;
    /**
     * Follows fractionalMetrics2. When it changes, every piece is laid out again before the whole
     * label is.
     */
    private boolean centered = Preferences.fractionalMetrics2.value;
    /**
     * When true, the gap between lines comes from the real descent and ascent of the neighbouring
     * lines. When false, each step uses the height of the tallest line.
     */
    private boolean compact = Preferences.renderAtomTextMinimizeLineSpacing.value;
    /**
     * Pieces in reading order. layout, toHtml and getFlatText all walk this list, and
     * reorderPieces builds a separate order from it for LEFT placement.
     */
    private final ArrayList pieces;
    /**
     * One Rectangle2D per non-blank piece, refilled by computeOutlines, so it can hold fewer
     * entries than pieces.
     */
    private final ArrayList boxes;
    /**
     * One closed GeneralPath for each non-blank piece whose getOutlinePoints returned points.
     */
    private final ArrayList outlines;
    /**
     * Styles copied from the parser whenever rebuild takes the tokenizer path; cleared on every
     * rebuild.
     */
    private final ArrayList styleList;
    private final String text;
    /**
     * When non-null, layout always forces DOWN placement, and the alignment code (0, 1 or 2)
     * steers horizontal placement in computeOrigin and layout.
     */
    private final TextOptions alignment;
    private final FormulaTokenizer parser;
    private Point2f origin;
    /**
     * One of IndexConstants UP, RIGHT, DOWN or LEFT; layout can overwrite it with DOWN.
     */
    private int placement;
    private final DrawableAtom owner;
    /**
     * Set by rebuild when an owned label is a lone element symbol with no alignment and no
     * annotation; enables the hydrogen pieces.
     */
    private boolean singleGlyph;
    /**
     * A single instance that addHydrogenLabels restyles and appends again on every call.
     */
    private final AtomLabel hydrogenPiece;

    /**
     * Builds a label for a SMARTS expression; a part in parentheses goes on a second line.
     */
    public LabelLayout(SmartsExpression smarts, Point2f origin) {
        pieces = new ArrayList();
        boxes = new ArrayList();
        outlines = new ArrayList();
        styleList = new ArrayList();
        parser = new FormulaTokenizer();
        this.origin = new Point2f();
        placement = IndexConstants.RIGHT;
        hydrogenPiece = new AtomLabel(Element3.HYDROGEN.getSymbol(), false, false, true);
        this.owner = null;

        // The SMARTS is formatted to text first. Everything from the first '(' on, parenthesis
        // included, becomes a second piece. For "C(=O)" the pieces are "C" and "(=O)"; if the text
        // starts with '(' the first piece is empty, and computeOutlines skips it.
        ItemTypes fmt = new ItemTypes();
        String txt = fmt.format(smarts);
        this.text = txt;
        this.alignment = new TextOptions();
        // Alignment code 1 makes computeOrigin centre the leading pieces on the origin and makes
        // layout centre later lines under the first.
        this.alignment.setAlignment(1);

        this.origin = origin;
        // DOWN placement. layout would force it anyway, because alignment is non-null.
        this.placement = IndexConstants.DOWN;
        this.compact = true;

        int pos = txt.indexOf('(');
        if (pos != -1) {
            AtomLabel label = new AtomLabel(txt.substring(0, pos));
            pieces.add(label);
            label = new AtomLabel(txt.substring(pos));
            pieces.add(label);
            // The line break makes layout start a new line at this piece.
            label.setLineBreaks(1);
        } else {
            AtomLabel label = new AtomLabel(txt);
            pieces.add(label);
        }

        // The first piece is bold at 12 points. The optional second piece uses the same family,
        // italic at 10 points.
        TextStyle3 first = ((AtomLabel) pieces.get(0)).getStyle();
        first.setFontName(Preferences.chooseSansSerifFamily(false));
        first.setFontSize(12);
        first.setColor(Color.BLACK);
        first.setBold(true);
        first.setItalic(false);

        if (pieces.size() > 1) {
            TextStyle3 second = ((AtomLabel) pieces.get(1)).getStyle();
            second.setFontName(first.getFontName());
            second.setFontSize(10);
            second.setColor(Color.BLACK);
            second.setBold(false);
            second.setItalic(true);
        }

        // Each piece must have its own size and metrics before layout() reads them.
        for (Iterator it = pieces.iterator(); it.hasNext();) {
            AtomLabel t = (AtomLabel) it.next();
            t.layout();
        }
        this.layout();
    }

    /**
     * Builds an unowned label from text and alignment options. With no owner, rebuild always goes
     * through the tokenizer, and no hydrogen pieces are added.
     */
    public LabelLayout(String text, TextOptions alignmentOptions, Point2f origin) {
        this.pieces = new ArrayList();
        this.boxes = new ArrayList();
        this.outlines = new ArrayList();
        this.styleList = new ArrayList();
        this.parser = new FormulaTokenizer();
        this.origin = new Point2f();
        this.placement = IndexConstants.RIGHT;
        this.hydrogenPiece = new AtomLabel(Element3.HYDROGEN.getSymbol(), false, false, true);
        this.owner = null;

        this.text = text;
        this.alignment = alignmentOptions;
        this.origin = origin;
        this.placement = IndexConstants.RIGHT;
        this.compact = false;

        rebuild();
        this.layout();
    }

    /**
     * Builds a label for an atom. The placement comes from the bond angle and the owner's flush
     * and rotation settings.
     */
    public LabelLayout(DrawableAtom owner, String text, TextOptions alignmentOptions, Point2f origin, double angle) {
        this.pieces = new ArrayList();
        this.boxes = new ArrayList();
        this.outlines = new ArrayList();
        this.styleList = new ArrayList();
        this.parser = new FormulaTokenizer();
        this.origin = new Point2f();
        this.placement = IndexConstants.RIGHT;
        this.hydrogenPiece = new AtomLabel(Element3.HYDROGEN.getSymbol(), false, false, true);

        this.owner = owner;
        this.text = text;
        this.alignment = alignmentOptions;
        this.origin = origin;
        // computeMode reads the owner, so the owner must be non-null on this path.
        this.placement = this.computeMode(angle);

        this.rebuild();
    }

    /**
     * Clears the pieces and styles and fills them again from text, alignment and owner. A lone
     * element symbol may also get hydrogen pieces.
     */
    public final void rebuild() {
        this.pieces.clear();
        this.styleList.clear();

        // An annotation on the owner keeps the label off the single-symbol path and away from
        // hydrogen pieces.
        boolean hasAnnotation = owner != null && owner.getAnnotation() != null;

        // Shortcut path: the text is exactly a key of ElementTable.symbols, and the alignment is
        // absent or holds exactly one style, so one piece is built directly and the tokenizer is
        // not used.
        if (owner != null && ElementTable.symbols.containsKey(text) && (alignment == null || alignment.getStyles().size() == 1) && !hasAnnotation) {
            if (alignment == null) {
                this.pieces.add(new AtomLabel(text));
            } else {
                this.pieces.add(new AtomLabel(text, (TextStyle3) alignment.getStyles().get(0)));
            }

            // With no alignment options, the owner's font sets family and size. Bold and italic
            // are only switched on here, never off.
            if (owner != null && alignment == null) {
                AtomLabel t;
                TextStyle3 style;

                t = (AtomLabel) pieces.get(0);
                style = t.getStyle();
                style.setFontName(owner.getFont().getFamily());
                style.setFontSize(owner.getFont().getSize());
                if (owner.getFont().isBold()) {
                    style.setBold(true);
                }

                if (owner.getFont().isItalic()) {
                    style.setItalic(true);
                }

                t.layout();
            }
        } else {
            // Parses with the alignment rules when present. A failure is printed, and whatever
            // tokens and styles the parser then holds are still copied below.
            try (InputSource in = new InputSource(this.text)) {
                if (alignment == null) {
                    this.parser.readInput(in);
                } else {
                    this.parser.readTokensWithRules(in, this.alignment);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.pieces.addAll(this.parser.getTokens());
            this.styleList.addAll(this.parser.getStyles());

            // Same font override as on the shortcut path, applied to every token, each laid out
            // before the whole label.
            if (owner != null && alignment == null) {
                Iterator it = this.pieces.iterator();

                while (it.hasNext()) {
                    AtomLabel t = (AtomLabel) it.next();
                    TextStyle3 style = t.getStyle();
                    style.setFontName(owner.getFont().getFamily());
                    style.setFontSize(owner.getFont().getSize());
                    if (owner.getFont().isBold()) {
                        style.setBold(true);
                    }

                    if (owner.getFont().isItalic()) {
                        style.setItalic(true);
                    }

                    t.layout();
                }
            }

            this.layout();
        }

        // Runs after either path, so a tokenized result that turns out to be one element symbol
        // also gets hydrogen pieces. For example, "N" with two hydrogens becomes "N", "H", "2".
        if (owner != null && this.pieces.size() == 1 && ElementTable.symbols.containsKey(((AtomLabel) this.pieces.get(0)).getText()) && alignment == null && !hasAnnotation) {
            this.singleGlyph = true;
            this.addHydrogenLabels();
            this.layout();
        }
    }

    /**
     * Trims the pieces back to the first one, then appends "H" and, for more than one hydrogen, a
     * count piece, all styled from the owner's font.
     */
    private void addHydrogenLabels() {
        if (this.singleGlyph) {
            int hydrogens = this.owner.getHydrogenCount();
            if (this.pieces.size() > 1) {
                // Removes from the end down to index 1, so only the symbol remains before
                // hydrogens are appended.
                for (int i = this.pieces.size() - 1; i > 0; --i) {
                    this.pieces.remove(i);
                }
            }

            // Nothing is appended when the count is zero or the owner hides implicit hydrogens,
            // which leaves just the symbol.
            if (hydrogens > 0 && owner.isShowImplicitHydrogens()) {
                Font font = this.owner.getFont();
                this.hydrogenPiece.getStyle().setFontName(font.getFamily());
                this.hydrogenPiece.getStyle().setFontSize(font.getSize());

                // In java.awt.Font, ITALIC is 2 and BOLD is 1. Subtracting 2 leaves only the bold
                // bit, so BOLD|ITALIC (3) sets italic and then bold.
                int style = font.getStyle();
                if (style >= 2) {
                    style -= 2;
                    this.hydrogenPiece.getStyle().setItalic(true);
                }

                if (style > 0) {
                    this.hydrogenPiece.getStyle().setBold(true);
                }

                this.hydrogenPiece.layout();
                this.pieces.add(this.hydrogenPiece);
                // A count piece is made only for two or more hydrogens. refreshStyles reads a
                // third piece back as that count.
                if (hydrogens > 1) {
                    AtomLabel charges = new AtomLabel(Integer.toString(hydrogens), false, true, false);
                    charges.getStyle().setFontName(font.getFamily());
                    charges.getStyle().setFontSize(font.getSize());

                    style = font.getStyle();
                    if (style >= 2) {
                        style -= 2;
                        charges.getStyle().setItalic(true);
                    }

                    if (style > 0) {
                        charges.getStyle().setBold(true);
                    }

                    charges.layout();
                    this.pieces.add(charges);
                }
            }

        }
    }

    /**
     * Preference value 0 draws the outline paths and 1 draws the rectangles; any other value draws
     * nothing. Both lists come from the last computeOutlines.
     */
    public final void drawOutlines(Graphics2D g) {
        switch (Preferences.renderLabelBoundsStyle.value) {
            case 0:
                Iterator it = this.outlines.iterator();

                while (it.hasNext()) {
                    Shape s = (Shape) it.next();
                    g.draw(s);
                }
                break;
            case 1:
                it = this.boxes.iterator();

                while (it.hasNext()) {
                    Rectangle2D b = (Rectangle2D) it.next();
                    g.draw(b);
                }
                break;
            default:
                return;
        }

    }

    /**
     * Returns the live list that computeOutlines clears and refills.
     */
    public final ArrayList getBoxes() {
        return this.boxes;
    }

    public final ArrayList getOutlines() {
        return this.outlines;
    }

    /**
     * Measures each non-blank piece at its final drawing position and records its bounds and, when
     * available, a closed outline path. When the owner reports that no label is needed, the lists
     * keep their previous contents.
     */
    public final void computeOutlines() {
        if (this.owner == null || this.owner.needsLabel()) {
            this.boxes.clear();
            this.outlines.clear();
            // refreshStyles stores each new preference value before calling layout. The
            // computeOutlines that layout ends with therefore finds nothing changed and does not
            // go deeper.
            this.refreshStyles();
            Point2f o = this.computeOrigin();
            TextMeasurer measurer = new TextMeasurer();
            Iterator it = this.pieces.iterator();

            while (it.hasNext()) {
                AtomLabel t = (AtomLabel) it.next();
                // Pieces that are empty or only spaces get no box and no outline.
                if (t.getText().replaceAll(" ", "").length() > 0) {
                    measurer.reset();
                    float yOffset = this.owner == null ? 0.0F : this.owner.getVerticalAlignment();
                    // Same position formula as drawText: origin offset plus anchor, corrected by
                    // the piece's minimum x and carbon ascent, and shifted by the owner's vertical
                    // alignment.
                    t.draw(measurer, o.x + t.getAnchor().x - t.getMinX(), o.y - yOffset + t.getAnchor().y - t.getCarbonAscent());
                    this.boxes.add(measurer.getBounds());
                    ArrayList pts = t.getOutlinePoints(measurer, o.x + t.getAnchor().x - t.getMinX(), o.y - yOffset + t.getAnchor().y - t.getCarbonAscent());
                    if (pts != null) {
                        GeneralPath gp = new GeneralPath();
                        // The path visits the points in order and closes back to the first.
                        gp.moveTo(((Point2f) pts.get(0)).x, ((Point2f) pts.get(0)).y);

                        for (int i = 1; i < pts.size(); ++i) {
                            Point2f p = (Point2f) pts.get(i);
                            gp.lineTo(p.x, p.y);
                        }

                        gp.closePath();
                        this.outlines.add(gp);
                    }
                }
            }

        }
    }

    /**
     * Refreshes the layout against the current preferences, then draws every piece, blank ones
     * included, at the same positions computeOutlines measures.
     */
    public final void drawText(Graphics2D g) {
        this.refreshStyles();
        Point2f o = this.computeOrigin();
        float yOffset = this.owner == null ? 0.0F : this.owner.getVerticalAlignment();
        Iterator it = this.pieces.iterator();

        while (it.hasNext()) {
            AtomLabel t = (AtomLabel) it.next();
            t.draw(g, o.x + t.getAnchor().x - t.getMinX(), o.y - yOffset + t.getAnchor().y - t.getCarbonAscent());
        }

    }

    /**
     * Turns the stored origin into the offset added to every anchor. Vertically it moves down half
     * the reference piece's descent; horizontally it depends on the alignment code.
     */
    private Point2f computeOrigin() {
        Point2f offset = new Point2f(this.origin.x, this.origin.y);
        if (this.pieces.isEmpty()) {
            return offset;
        } else {
            // With alignment codes other than 2, the last piece is the reference; with code 2 or
            // no alignment, the first piece is. If every piece is a script, the reference stays a
            // script.
            AtomLabel reference = this.alignment != null && this.alignment.getAlignment() != 2 ? (AtomLabel) this.pieces.get(this.pieces.size() - 1) : (AtomLabel) this.pieces.get(0);
            // Scripts are not a good reference; use the first plain piece if there is one
            if (reference.getStyle().isSuperscript() || reference.getStyle().isSubscript()) {
                Iterator it = this.pieces.iterator();

                while (it.hasNext()) {
                    AtomLabel t = (AtomLabel) it.next();
                    if (!t.getStyle().isSuperscript() && !t.getStyle().isSubscript()) {
                        reference = t;
                        break;
                    }
                }
            }

            offset.y += reference.getDescent() / 2.0F;
            if (this.alignment != null) {
                ArrayList startPieces = this.leadingPieces();
                // Code 0 centres the first leading piece. Code 1 centres the whole leading width:
                // a width of 40 shifts left by 20. Code 2 puts the right end at the origin, then
                // moves right by half the last leading piece. Any other code leaves x.
                switch (this.alignment.getAlignment()) {
                    case 0:
                        offset.x = (float) ((double) offset.x - ((AtomLabel) startPieces.get(0)).getSize().getWidth() / 2.0D);
                        break;
                    case 1:
                        offset.x -= measureWidth(startPieces) / 2.0F;
                        break;
                    case 2:
                        offset.x -= measureWidth(startPieces);
                        AtomLabel lastStartPiece = (AtomLabel) startPieces.get(startPieces.size() - 1);
                        offset.x = (float) ((double) offset.x + lastStartPiece.getSize().getWidth() / 2.0D);
                        break;
                    default:
                        break;
                }
            } else {
                // Without alignment, the first piece, usually the element symbol, is centred on
                // the origin.
                offset.x = (float) ((double) offset.x - ((AtomLabel) this.pieces.get(0)).getSize().getWidth() / 2.0D);
            }

            return offset;
        }
    }

    /**
     * Pieces before the first line break, or all pieces if there is none.
     */
    private ArrayList leadingPieces() {
        // Index of the first piece carrying a line break. A break on the very first piece gives an
        // empty result; with no break, the live pieces list itself is returned.
        int last = -1;
        for (int i = 0; i < this.pieces.size(); ++i) {
            if (((AtomLabel) this.pieces.get(i)).getLineBreaks() > 0) {
                last = i;
                break;
            }
        }

        if (last == -1) {
            return this.pieces;
        } else {
            ArrayList result = new ArrayList(last);

            for (int i = 0; i < last; ++i) {
                result.add((AtomLabel) this.pieces.get(i));
            }

            return result;
        }
    }

    /**
     * For each tracked preference, stores the new value and relays out when it changed. Pieces
     * whose own size depends on that setting are laid out individually first. Finally it resyncs
     * the hydrogen pieces.
     */
    private void refreshStyles() {
        if (this.spacing != Preferences.labelsTextHorizontalBuffer.value) {
            this.spacing = Preferences.labelsTextHorizontalBuffer.value;
            this.layout();
        }

        if (this.spacingOther != Preferences.labelsTextVerticalBuffer.value) {
            this.spacingOther = Preferences.labelsTextVerticalBuffer.value;
            this.layout();
        }

        if (this.upperScale != Preferences.subscriptSizeReduction.value) {
            this.upperScale = Preferences.subscriptSizeReduction.value;
            Iterator it = this.pieces.iterator();

            while (it.hasNext()) {
                AtomLabel t = (AtomLabel) it.next();
                if (t.getStyle().isSuperscript()) {
                    t.layout();
                }
            }

            this.layout();
        }

        if (this.lowerScale != Preferences.subscriptShift.value) {
            this.lowerScale = Preferences.subscriptShift.value;
            this.layout();
        }

        if (this.subscriptScale != Preferences.superscriptSizeReduction.value) {
            this.subscriptScale = Preferences.superscriptSizeReduction.value;
            Iterator it = this.pieces.iterator();

            while (it.hasNext()) {
                AtomLabel t = (AtomLabel) it.next();
                if (t.getStyle().isSubscript()) {
                    t.layout();
                }
            }

            this.layout();
        }

        if (this.raiseRatio != Preferences.superscriptShift.value) {
            this.raiseRatio = Preferences.superscriptShift.value;
            this.layout();
        }

        // Line spacing mode follows the preference only for owned labels; unowned labels keep
        // their constructor value.
        if (this.owner != null && this.compact != Preferences.renderAtomTextMinimizeLineSpacing.value) {
            this.compact = Preferences.renderAtomTextMinimizeLineSpacing.value;
            this.layout();
        }

        if (this.centered != Preferences.fractionalMetrics2.value) {
            this.centered = Preferences.fractionalMetrics2.value;
            Iterator it = this.pieces.iterator();

            while (it.hasNext()) {
                AtomLabel t = (AtomLabel) it.next();
                t.layout();
            }

            this.layout();
        }

        if (this.singleGlyph) {
            // Rebuild the hydrogen pieces when the shown hydrogen count has changed
            int charges = 0;
            // Infers the shown count from the list shape: three pieces means the third holds the
            // number, two means one H, one means none.
            if (this.pieces.size() == 3) {
                charges = Integer.parseInt(((AtomLabel) this.pieces.get(2)).getText());
            } else if (this.pieces.size() == 2) {
                charges = 1;
            }

            int hydrogens = this.owner.getHydrogenCount();
            if (!this.owner.isShowImplicitHydrogens()) {
                hydrogens = 0;
            }

            // For example, pieces "O", "H" while the owner now reports two hydrogens gives 2
            // against 1, so the pieces become "O", "H", "2".
            if (hydrogens != charges) {
                this.addHydrogenLabels();
                this.layout();
            }
        }

    }

    /**
     * Sums piece widths plus one horizontal buffer per piece, the last included, ignoring lines
     * and script stacking. Widths 10 and 6 with buffer 1 give 18.
     */
    public final float getWidth() {
        float w = 0.0F;

        AtomLabel t;
        for (Iterator it = this.pieces.iterator(); it.hasNext(); w += Preferences.labelsTextHorizontalBuffer.value) {
            t = (AtomLabel) it.next();
            w = (float) ((double) w + t.getSize().getWidth());
        }

        return w;
    }

    /**
     * Height of the first piece alone; an empty piece list makes get(0) throw.
     */
    public final float getHeight() {
        AtomLabel t = (AtomLabel) this.pieces.get(0);
        return (float) t.getSize().getHeight();
    }

    /**
     * Copies the coordinates into the current origin, which is the Point2f instance handed to the
     * constructor, so that object changes too.
     */
    public final void setOrigin(Point2f o) {
        this.origin.set(o);
    }

    /**
     * Owner flush values 1 to 4 map straight to UP, RIGHT, DOWN and LEFT. Otherwise the angle,
     * plus any text rotation, is classified.
     */
    private int computeMode(double angle) {
        if (this.owner.getFlush() != 0) {
            switch (this.owner.getFlush()) {
                case 1:
                    return IndexConstants.UP;
                case 2:
                    return IndexConstants.RIGHT;
                case 3:
                    return IndexConstants.DOWN;
                case 4:
                    return IndexConstants.LEFT;
                default:
                    break;
            }
        }

        int mode = IndexConstants.RIGHT;
        double angle2 = angle;
        if (this.owner.getTextRotation() != 0.0D) {
            angle2 = GeometryUtil.normalizeAngle(angle2 + this.owner.getTextRotation(), false, false);
        }

        // With stacking on, and either the lone/terminal preference set or two or more bonds,
        // quarter sectors between multiples of π/4 pick UP, LEFT and DOWN, and everything else
        // stays RIGHT. Otherwise only 1.658 to 4.625 radians (95° to 265°) picks LEFT; for
        // example, π gives LEFT.
        if (Preferences.atomTokenStacking.value != 0 && (Preferences.renderLabelStackingLoneAndTerminal.value || this.owner.getBonds().size() >= 2)) {
            if (GeometryUtil.isBetween(angle2, 0.7853981633974483D, 2.356194490192345D)) {
                mode = IndexConstants.UP;
            } else if (GeometryUtil.isWithin(angle2, 2.356194490192345D, 3.9269908169872414D)) {
                mode = IndexConstants.LEFT;
            } else if (GeometryUtil.isBetween(angle2, 3.9269908169872414D, 5.497787143782138D)) {
                mode = IndexConstants.DOWN;
            }
        } else if (GeometryUtil.isBetween(angle2, 1.658062789394613D, 4.625122517784973D)) {
            mode = IndexConstants.LEFT;
        }

        return mode;
    }

    /**
     * Relays out only when the new angle changes the placement.
     */
    public final void setAngle(double angle) {
        int newMode = this.computeMode(angle);
        if (newMode != this.placement) {
            this.placement = newMode;
            this.layout();
        }

    }

    /**
     * Assigns each piece's anchor relative to the label's own origin, then rebuilds boxes and
     * outlines. Pieces are split into lines and advanced along x, or leftwards for LEFT placement.
     * Highlighted scripts stack in columns, and lines are spaced using the compact flag.
     */
    public final void layout() {
        boolean hasBreaks = false;
        Iterator it = this.pieces.iterator();

        while (it.hasNext()) {
            AtomLabel t = (AtomLabel) it.next();
            if (t.getLineBreaks() > 0) {
                hasBreaks = true;
                break;
            }
        }

        // Aligned text and broken lines cannot sit beside the anchor, so they stack downwards
        if (this.alignment != null || hasBreaks && (this.placement == IndexConstants.LEFT || this.placement == IndexConstants.RIGHT)) {
            this.placement = IndexConstants.DOWN;
        }

        // A lone piece keeps its current anchor; only its box and outline are refreshed.
        if (this.pieces.size() == 1) {
            this.computeOutlines();
        } else {
            ArrayList selection = this.pieces;
            boolean nodrop = false;
            // nodrop holds for exactly two pieces with an uncharged second one. Such a label is
            // neither reordered nor built leftwards, even with LEFT placement.
            if (this.pieces.size() == 2 && !((AtomLabel) this.pieces.get(1)).isCharged()) {
                nodrop = true;
            }

            if (this.placement == IndexConstants.LEFT && !nodrop) {
                selection = this.reorderPieces();
            }

            ArrayList lines = new ArrayList();
            ArrayList cur = new ArrayList();
            int lineCount = 0;
            float leadSkip = 0.0F;
            boolean leadingSkip = true;

            for (Iterator pieceIt = selection.iterator(); pieceIt.hasNext(); ) {
                AtomLabel t = (AtomLabel) pieceIt.next();
                // A piece never starts a line if the current line is empty. Otherwise an explicit
                // break starts one. When no piece has a break, a charged piece also starts one:
                // always under stacking mode 2 or a nonzero owner flush, and only for the first
                // split under mode 1. For example, with mode 2, A, charged B and charged C become
                // three lines.
                if (!cur.isEmpty() && (t.getLineBreaks() > 0 || !hasBreaks && t.isCharged() && (Preferences.atomTokenStacking.value == 1 && lineCount == 0 || Preferences.atomTokenStacking.value == 2 || this.owner != null && this.owner.getFlush() != 0))) {
                    ++lineCount;
                    lines.add(cur);
                    cur = new ArrayList();
                }

                // Width taken by the scripts that lead the first line
                if (leadingSkip && lines.isEmpty() && (t.getParent() != null || t.getStyle().isSuperscript() || t.getStyle().isSubscript())) {
                    // Sums the leading run of scripts and parented pieces on the first line, with
                    // a buffer between them. Widths 4 and 5 with buffer 1 give 10. The run ends at
                    // the first other piece.
                    if (leadSkip != 0.0F) {
                        leadSkip += Preferences.labelsTextHorizontalBuffer.value;
                    }

                    leadSkip += t.getSize().getWidth();
                } else {
                    leadingSkip = false;
                }

                cur.add(t);
            }

            // The sum is negated except for LEFT, so every anchor shifts left by the leading
            // scripts' width, or right for LEFT placement.
            if (this.placement != IndexConstants.LEFT) {
                leadSkip = -leadSkip;
            }

            if (!cur.isEmpty()) {
                lines.add(cur);
            }

            // y is the current line's vertical offset and x the end of the previous line. The prev
            // values hold the previous line's metrics, and sx = -1 marks that the first line's
            // width has not been taken yet.
            float y = 0.0F;
            float prevDescent = 0.0F;
            float x = 0.0F;
            float sx = -1.0F;
            float prevAscent = 0.0F;
            ArrayList lastLine = null;
            float maxHeight = 0.0F;
            // Non-compact spacing needs the tallest line first. A superscript lifts a line's
            // ascent to at least the first piece's descent times subscriptShift.
            if (!this.compact) {
                for (Iterator lineIt = lines.iterator(); lineIt.hasNext(); ) {
                    ArrayList line = (ArrayList) lineIt.next();
                    float descent = 0.0F;
                    float ascent = 0.0F;

                    for (Iterator pieceIt = line.iterator(); pieceIt.hasNext(); ) {
                        AtomLabel t = (AtomLabel) pieceIt.next();
                        descent = Math.max(descent, t.getDescent());
                        ascent = Math.max(ascent, t.getAscent());
                        if (t.getStyle().isSuperscript()) {
                            ascent = Math.max(ascent, ((AtomLabel) line.get(0)).getDescent() * Preferences.subscriptShift.value);
                        }
                    }

                    maxHeight = Math.max(maxHeight, descent + ascent);
                }
            }

            for (Iterator lineIt = lines.iterator(); lineIt.hasNext(); ) {
                ArrayList line = (ArrayList) lineIt.next();
                float lastX = 0.0F;
                float lineDescent = 0.0F;
                float lineAscent = 0.0F;

                for (Iterator pieceIt = line.iterator(); pieceIt.hasNext(); ) {
                    AtomLabel t = (AtomLabel) pieceIt.next();
                    lineDescent = Math.max(lineDescent, t.getDescent());
                    lineAscent = Math.max(lineAscent, t.getAscent());
                    if (t.getStyle().isSuperscript()) {
                        lineAscent = Math.max(lineAscent, ((AtomLabel) line.get(0)).getDescent() * Preferences.subscriptShift.value);
                    }
                }

                // The first line stays at y = 0, starting at x = 0.
                if (line != lines.get(0)) {
                    // Case 1 moves y by subtracting and case 2 by adding, each by the vertical
                    // buffer plus the spacing. Cases 3 and 4 start the line where the previous one
                    // ended.
                    switch (PlacementSwitch.cases[this.placement - 1]) {
                        case 1:
                            y -= Preferences.labelsTextVerticalBuffer.value;
                            if (this.compact) {
                                y -= prevDescent;
                                // When the previous line is the first one, its first piece's
                                // descent is used in place of that line's largest descent.
                                if (lastLine == lines.get(0)) {
                                    y += prevDescent - ((AtomLabel) lastLine.get(0)).getDescent();
                                }

                                y -= lineAscent;
                            } else {
                                y -= maxHeight;
                            }
                            break;
                        case 2:
                            y += Preferences.labelsTextVerticalBuffer.value;
                            if (this.compact) {
                                y += ((AtomLabel) line.get(0)).getDescent();
                                y += prevAscent;
                            } else {
                                y += maxHeight;
                            }
                            break;
                        case 3:
                        case 4:
                            lastX = x;
                            break;
                        default:
                            break;
                    }

                    // sx is set once, to the first line's end minus its trailing buffer, which is
                    // the first line's width. Code 1 centres later lines on it: with sx 40 and a
                    // line width of 20, lastX is 10. Code 2 right-aligns them.
                    if (this.alignment != null) {
                        if (sx == -1.0F) {
                            sx = x - Preferences.labelsTextHorizontalBuffer.value;
                        }

                        float dim = measureWidth(line);
                        switch (this.alignment.getAlignment()) {
                            case 1:
                                lastX = sx / 2.0F - dim / 2.0F;
                                break;
                            case 2:
                                lastX = sx - dim;
                                break;
                            default:
                                break;
                        }
                    }
                }

                // stacked skips a piece already placed by the numeric rule below. stackXBase and
                // maxDescent hold the running widths of the superscript and subscript columns.
                boolean stacked = false;
                float stackXBase = 0.0F;
                float maxDescent = 0.0F;
                boolean foundLead = false;

                for (Iterator pieceIt = line.iterator(); pieceIt.hasNext(); ) {
                    AtomLabel t = (AtomLabel) pieceIt.next();
                    // The piece was already placed beside the previous one
                    if (stacked) {
                        stacked = false;
                        continue;
                    }

                    // Highlighted scripts do not advance x. Each one is offset by its own column's
                    // running width, so superscripts and subscripts form two columns over the same
                    // spot.
                    boolean toSuper = t.getStyle().isHighlight() && (t.getStyle().isSuperscript() || t.getStyle().isSubscript());
                    float pushDown2 = 0.0F;
                    // For LEFT, each piece after the first moves x left by its width plus the
                    // buffer before its anchor is set, so the label grows leftwards.
                    if (this.placement == IndexConstants.LEFT && t != selection.get(0) && !nodrop) {
                        lastX -= t.getSize().getWidth();
                        lastX -= Preferences.labelsTextHorizontalBuffer.value;
                    } else if (this.pieces.size() == 2 && lines.size() == 2 && line == lines.get(1) && (this.placement == IndexConstants.UP || this.placement == IndexConstants.DOWN) && this.alignment == null) {
                        AtomLabel sub = (AtomLabel) this.pieces.get(0);
                        lastX += (sub.getSize().getWidth() - t.getSize().getWidth()) / 2.0D;
                    } else if (toSuper) {
                        if (t.getStyle().isSuperscript()) {
                            pushDown2 = stackXBase;
                            stackXBase += t.getSize().getWidth() + Preferences.labelsTextHorizontalBuffer.value;
                        } else if (t.getStyle().isSubscript()) {
                            pushDown2 = maxDescent;
                            maxDescent += t.getSize().getWidth() + Preferences.labelsTextHorizontalBuffer.value;
                        }
                    }

                    // The next plain piece moves past the wider column, then both columns reset.
                    // With a superscript column of 6 and a subscript column of 10, x advances 10
                    // and earlier superscripts shift right by 4.
                    if (!toSuper && (stackXBase != 0.0F || maxDescent != 0.0F)) {
                        lastX += Math.max(stackXBase, maxDescent);
                        // Before the first plain piece, right-align the shorter script column
                        if (!foundLead && stackXBase != 0.0F && maxDescent != 0.0F) {
                            float width = Math.abs(stackXBase - maxDescent);
                            Iterator before = line.iterator();

                            while (before.hasNext()) {
                                AtomLabel t2 = (AtomLabel) before.next();
                                if (t2 == t) {
                                    break;
                                }

                                if (stackXBase > maxDescent) {
                                    if (t2.getStyle().isSubscript()) {
                                        t2.getAnchor().x += width;
                                    }
                                } else if (t2.getStyle().isSuperscript()) {
                                    t2.getAnchor().x += width;
                                }
                            }
                        }

                        stackXBase = 0.0F;
                        maxDescent = 0.0F;
                    }

                    if (!toSuper) {
                        foundLead = true;
                    }

                    // A superscript adds carbonHeight times subscriptShift to y; a subscript
                    // subtracts carbonHeight times one minus superscriptShift.
                    float carbonHeight = y;
                    if (t.getStyle().isSuperscript()) {
                        carbonHeight += t.getCarbonHeight() * Preferences.subscriptShift.value;
                    } else if (t.getStyle().isSubscript()) {
                        carbonHeight -= t.getCarbonHeight() * (1.0F - Preferences.superscriptShift.value);
                    }

                    t.getAnchor().set(lastX + pushDown2 + leadSkip, carbonHeight);
                    // Only for LEFT, and only for the label's original first piece. An isotope
                    // number, measured at the reduced script size, pushes the following leftward
                    // pieces further out to leave room for it.
                    if (this.placement == IndexConstants.LEFT && t == this.pieces.get(0)) {
                        if (this.owner != null && this.owner.getIsotope() > 0) {
                            String num = Integer.toString(this.owner.getIsotope());
                            TextMeasurer numMeasurer = new TextMeasurer();
                            numMeasurer.setFont(this.owner.getFont().deriveFont(this.owner.getFont().getSize() * (1.0F - Preferences.superscriptSizeReduction.value)));
                            numMeasurer.drawString(num, 0, 0);
                            lastX -= numMeasurer.getBounds().getWidth() + Preferences.labelsTextHorizontalBuffer.value;
                        }

                        if (this.pieces.size() > 1) {
                            TextMeasureType defaultType = TextMeasure.defaultType;
                            String txt = ((AtomLabel) this.pieces.get(1)).getText();
                            // A numeric second piece stays to the right of the first one
                            if (txt.matches("^[-]{0,1}[0-9]+$")) {
                                AtomLabel next = (AtomLabel) this.pieces.get(1);
                                float nextHeight = y;
                                if (next.getStyle().isSuperscript()) {
                                    nextHeight += next.getCarbonHeight() * Preferences.subscriptShift.value;
                                } else if (next.getStyle().isSubscript()) {
                                    nextHeight -= next.getCarbonHeight() * (1.0F - Preferences.superscriptShift.value);
                                }

                                next.getAnchor().set(lastX + (float) t.getSize().getWidth() + Preferences.labelsTextHorizontalBuffer.value, nextHeight);
                                stacked = true;
                            }
                        }
                    }

                    // Rightward advance for every placement except LEFT with dropping; stacked
                    // scripts add their width later, through the column sums.
                    if (this.placement != IndexConstants.LEFT || nodrop) {
                        if (!toSuper) {
                            lastX += t.getSize().getWidth() + Preferences.labelsTextHorizontalBuffer.value;
                        }
                    }
                }

                // A script column that ends the line still adds its width, so the next line
                // continues after it.
                if (stackXBase != 0.0F || maxDescent != 0.0F) {
                    lastX += Math.max(stackXBase, maxDescent);
                }

                // Carries this line's metrics and end position to the next line's spacing and
                // alignment.
                lastLine = line;
                prevDescent = lineDescent;
                prevAscent = lineAscent;
                x = lastX;
            }

            this.computeOutlines();
        }
    }

    /**
     * Width of a run of pieces, using the same column rule as layout. Plain pieces add width plus
     * buffer, each script run adds its wider column, and one trailing buffer is removed. Plain 10,
     * super 4, sub 6, plain 8 with buffer 1 gives 26; an empty list gives minus one buffer.
     */
    private static float measureWidth(ArrayList pieces) {
        float w = 0.0F;
        float stack = 0.0F;
        float pushDown = 0.0F;

        AtomLabel t;
        boolean toSuper;
        for (Iterator it = pieces.iterator(); it.hasNext(); ) {
            t = (AtomLabel) it.next();
            toSuper = t.getStyle().isHighlight() && (t.getStyle().isSuperscript() || t.getStyle().isSubscript());
            if (toSuper) {
                if (t.getStyle().isSuperscript()) {
                    stack += t.getSize().getWidth() + Preferences.labelsTextHorizontalBuffer.value;
                } else if (t.getStyle().isSubscript()) {
                    pushDown += t.getSize().getWidth() + Preferences.labelsTextHorizontalBuffer.value;
                }
            } else {
                if (stack != 0.0F || pushDown != 0.0F) {
                    w += Math.max(stack, pushDown);
                    stack = 0.0F;
                    pushDown = 0.0F;
                }

                w += t.getSize().getWidth() + Preferences.labelsTextHorizontalBuffer.value;
            }
        }

        if (stack != 0.0F || pushDown != 0.0F) {
            w += Math.max(stack, pushDown);
        }

        w -= Preferences.labelsTextHorizontalBuffer.value;
        return w;
    }

    /**
     * Builds the piece order for LEFT placement, replacing each piece by its parent when it has
     * one. Indexes 0 and 1 are kept in order.
     */
    private ArrayList reorderPieces() {
        ArrayList result = new ArrayList(this.pieces.size());
        AtomLabel t = (AtomLabel) this.pieces.get(0);
        if (t.getParent() != null) {
            t = t.getParent();
        }

        result.add(t);

        for (int i = 1; i < this.pieces.size(); ++i) {
            t = (AtomLabel) this.pieces.get(i);
            if (t.getParent() != null) {
                t = t.getParent();
            }

            // From index 2 on, every superscript, and every subscript that is not last in a list
            // of more than two, is inserted before the last added piece or that piece's parent. A,
            // B, superscript C becomes A, C, B.
            if (!t.getStyle().isSuperscript() && (!t.getStyle().isSubscript() || this.pieces.size() <= 2 || i == this.pieces.size() - 1) || i <= 1) {
                result.add(t);
            } else {
                int need = result.size() - 1;
                AtomLabel parent = ((AtomLabel) result.get(result.size() - 1)).getParent();
                if (parent != null && result.contains(parent)) {
                    need = result.indexOf(parent);
                }

                result.add(need, t);
            }
        }

        return result;
    }

    /**
     * Joins the piece texts with the piece order reversed, keeping each script after the piece in
     * front of it. "N", "H", subscript "2" gives "H2N".
     */
    public final String getFlatText() {
        ArrayList stitched = new ArrayList(this.pieces.size());

        for (int i = this.pieces.size() - 1; i >= 0; --i) {
            AtomLabel t = (AtomLabel) this.pieces.get(i);
            if (t.getParent() != null) {
                t = t.getParent();
            }

            ArrayList group = new ArrayList();

            // The i > 1 bound means the piece at index 0 is never pulled into a script group.
            for (group.add(t); (t.getStyle().isSuperscript() || t.getStyle().isSubscript()) && i > 1; group.add(t)) {
                --i;
                t = (AtomLabel) this.pieces.get(i);
            }

            Collections.reverse(group);
            stitched.addAll(group);
        }

        StringBuilder sb = new StringBuilder();
        Iterator it = stitched.iterator();

        while (it.hasNext()) {
            AtomLabel t = (AtomLabel) it.next();
            sb.append(t.getText());
        }

        return sb.toString();
    }

    public final FormulaTokenizer getParser() {
        return this.parser;
    }

    public final ArrayList getPieces() {
        return this.pieces;
    }

    public final ArrayList getStyleList() {
        return this.styleList;
    }

    /**
     * Unlike rebuild, this sets italic and bold to false when the font lacks them. Each piece is
     * laid out again, then the whole label.
     */
    public final void setFont(Font font) {
        for (int i = 0; i < this.pieces.size(); ++i) {
            AtomLabel t = (AtomLabel) this.pieces.get(i);
            t.getStyle().setFontName(font.getFamily());
            t.getStyle().setFontSize(font.getSize());

            int style = font.getStyle();
            if (style >= 2) {
                t.getStyle().setItalic(true);
                style -= 2;
            } else {
                t.getStyle().setItalic(false);
            }

            if (style > 0) {
                t.getStyle().setBold(true);
            } else {
                t.getStyle().setBold(false);
            }

            t.layout();
        }

        this.layout();
    }

    /**
     * Only the colour changes; no layout is rerun.
     */
    public final void setColor(Color color) {
        Iterator it = this.pieces.iterator();

        while (it.hasNext()) {
            AtomLabel t = (AtomLabel) it.next();
            t.getStyle().setColor(color);
        }

    }

    public final TextOptions getAlignment() {
        return this.alignment;
    }

    public final int getPlacement() {
        return this.placement;
    }

    public final boolean isSingleGlyph() {
        return this.singleGlyph;
    }

    /**
     * Writes each piece as a font element with its face and hex colour, quoting family names that
     * contain spaces. Style tags open in the order b, i, strike, u, sub, sup and close in reverse,
     * so they nest. The piece text is escaped through CaseLetter.escape.
     */
    public final String toHtml() {
        StringBuilder html = new StringBuilder("<html>");

        ArrayList tags;

        for (Iterator it = this.pieces.iterator(); it.hasNext(); html.append("</font>")) {
            AtomLabel t = (AtomLabel) it.next();
            TextStyle3 style = t.getStyle();
            tags = new ArrayList();
            html.append("<font ");
            html.append("face=\"");
            if (style.getFontName().contains(" ")) {
                html.append("'");
            }

            html.append(style.getFontName());
            if (style.getFontName().contains(" ")) {
                html.append("'");
            }

            html.append("\" color=\"");
            CssColor color = new CssColor(style.getColor());
            html.append(color.toHex());
            html.append("\">");
            if (style.isBold()) {
                tags.add("b");
            }

            if (style.isItalic()) {
                tags.add("i");
            }

            if (style.isStrikeThrough()) {
                tags.add("strike");
            }

            if (style.isUnderline()) {
                tags.add("u");
            }

            if (style.isSubscript()) {
                tags.add("sub");
            }

            if (style.isSuperscript()) {
                tags.add("sup");
            }

            Iterator tagIt = tags.iterator();

            while (tagIt.hasNext()) {
                String tag = (String) tagIt.next();
                html.append('<');
                html.append(tag);
                html.append('>');
            }

            html.append(CaseLetter.escape(t.getText()));

            for (int i = tags.size() - 1; i >= 0; --i) {
                html.append("</");
                html.append((String) tags.get(i));
                html.append('>');
            }
        }

        html.append("</html>");
        return html.toString();
    }

    /**
     * The text given to the constructor, or for the SMARTS constructor the formatted SMARTS
     * string; rebuild parses from it.
     */
    public final String getText() {
        return this.text;
    }
}
