/*
 * Label shape that draws through a LabelLayout built from styled text at its start point. A label
 * may be tied to an Atom3 whose molecule supplies computed text. updateText chooses an IUPAC name,
 * a Hill formula or a mass by displayMode, rebuilds the layout and, when autoPlace is set, stacks
 * the label below that molecule. A padded outline of the layout's boxes is used for both hit
 * testing and the hover highlight. Copies keep the text and options, and remap relinks the source
 * atom through a shared copy_id property.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point2f;

public class TextLabel extends EditableShape {
    /**
     * Registered in attributes by the constructor. setLabelFont writes it, and the default style
     * in setStyledText takes its family, size, bold and italic.
     */
    private FontSetting fontHolder = Preferences.captionFont.duplicate();
    /**
     * Null until setStyledText or setLayout runs, so painting, hit testing and getText all check
     * it first.
     */
    private LabelLayout layout;
    private Atom3 sourceLabel;
    /**
     * 0 gives the IUPAC name, 1 the Hill formula, 2 the exact mass and 3 the exact mass with
     * isotopes. Any other value leaves the text "unknown".
     */
    private int displayMode = 0;
    private boolean autoPlace;

    public TextLabel(Point2f point2f) {
        // Both points start at the same position, and getHandles returns none, so the label's size
        // comes only from its layout.
        super(point2f, point2f, ShapeType.LABEL);
        this.attributes.add(this.fontHolder);
    }

    @Override
    public final void paintShape(Graphics2D graphics2D) {
        // A dimmed label paints nothing.
        if (this.layout != null && !this.dimmed) {
            this.layout.drawText(graphics2D);
        }
    }

    @Override
    public final void paintSelection(Graphics2D graphics2D) {
        super.paintSelection(graphics2D);
        // On hover the padded outline is drawn, together with the source molecule's bounds when
        // that molecule is still in the current document.
        if (this.layout != null && this.hoverHandle == HandleType.OVER) {
            Area buildOutline = buildOutline();
            graphics2D.setStroke(new BasicStroke(1.0f / ((float) Preferences.scale.value)));
            graphics2D.setColor(Preferences.colorHighlight.value);
            graphics2D.draw(buildOutline);
            if (!(this.sourceLabel == null || this.sourceLabel.getMolecule() == null || EditorApp.getInstance().getDocument() == null || !EditorApp.getInstance().getDocument().getMolecules().contains(this.sourceLabel.getMolecule()))) {
                graphics2D.draw(((DrawableMolecule) this.sourceLabel.getMolecule()).getBounds());
            }
        }
        // This dimension overlay is skipped without a layout. It needs a layout with at
        // least one piece.
        if (Preferences.viewAtomDimensions.value && this.layout != null) {
            graphics2D.setStroke(new BasicStroke(0.5f / ((float) Preferences.scale.value)));
            graphics2D.setColor(Color.RED);
            this.layout.drawOutlines(graphics2D);
            graphics2D.draw(new Line2D.Float(this.startPoint.x, this.startPoint.y - 10.0f, this.startPoint.x, this.startPoint.y + 10.0f));
            graphics2D.draw(new Line2D.Float(this.startPoint.x - 10.0f, this.startPoint.y, this.startPoint.x + 10.0f, this.startPoint.y));
            // Red guide lines from the layout's centre show the first piece's min x and ascent
            // offsets.
            graphics2D.draw(new Line2D.Float(this.startPoint.x - (this.layout.getWidth() / 2.0f) + ((AtomLabel) this.layout.getPieces().get(0)).getMinX(), this.startPoint.y + 2.0f, this.startPoint.x - (this.layout.getWidth() / 2.0f), this.startPoint.y + 2.0f));
            graphics2D.draw(new Line2D.Float(this.startPoint.x + 2.0f, this.startPoint.y + (this.layout.getHeight() / 2.0f) + ((AtomLabel) this.layout.getPieces().get(0)).getAscent(), this.startPoint.x + 2.0f, this.startPoint.y + (this.layout.getHeight() / 2.0f)));
        }
    }

    /**
     * The copy keeps text and alignment options. False keeps the copied font and colour.
     * sourceLabel is not copied here; remap relinks it.
     */
    private TextLabel copyLabel() {
        // applyTo runs before the text is set, so the font and colour it copies are used when the
        // layout is rebuilt.
        TextLabel copy = new TextLabel(new Point2f(this.startPoint));
        applyTo(copy);
        if (this.layout != null) {
            copy.setStyledText(this.layout.getText(), this.layout.getAlignment().getOptions(), false);
        }
        copy.displayMode = this.displayMode;
        copy.autoPlace = this.autoPlace;
        return copy;
    }

    @Override
    public final boolean remap(DrawableObject drawableObject, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, ArrayList arrayList4) {
        // Returns false for a source that is not a TextLabel, and true in every other case, even
        // when no atom matched.
        if (!(drawableObject instanceof TextLabel)) {
            return false;
        }
        TextLabel textLabel = (TextLabel) drawableObject;
        // The new source atom is the first atom in the first list whose copy_id equals the
        // original source's copy_id. With no match, or no copy_id, sourceLabel is left unchanged.
        if (!(textLabel.sourceLabel == null || !textLabel.sourceLabel.getProperties().containsKey("copy_id"))) {
            String string = (String) textLabel.sourceLabel.getProperties().get("copy_id");
            Iterator it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Atom3 atom = (Atom3) it.next();
                if (((String) atom.getProperties().get("copy_id")).equals(string)) {
                    this.sourceLabel = atom;
                    break;
                }
            }
        }
        this.autoPlace = textLabel.autoPlace;
        return true;
    }

    public final LabelLayout getLayout() {
        return this.layout;
    }

    public final void setLayout(LabelLayout labelLayout) {
        this.layout = labelLayout;
    }

    @Override
    public final String getText() {
        if (this.layout != null) {
            return this.layout.getText();
        }
        return null;
    }

    @Override
    public final double distanceTo(Point2f point2f) {
        // Not a graded distance: 0 inside the padded outline and -1 elsewhere. The empty-box check
        // also protects buildOutline, which reads the first box.
        if (this.layout == null || this.layout.getBoxes().isEmpty()) {
            return -1.0d;
        }
        if (buildOutline().contains(new Point2D.Float(point2f.x, point2f.y))) {
            return 0.0d;
        }
        return -1.0d;
    }

    public final void setLabelFont(Font font) {
        this.fontHolder.value = font;
        // An existing layout is updated in place. Layouts built later take the font through the
        // default style.
        if (this.layout != null) {
            this.layout.setFont(font);
        }
    }

    @Override
    public final void setTextColor(Color color) {
        super.setTextColor(color);
        if (this.layout != null) {
            this.layout.setColor(color);
        }
    }

    @Override
    public final void setText(String str, boolean z) {
        setStyledText(str, null, z);
    }

    public final void setStyledText(String str, TextOptions textOptions, boolean z) {
        // Null text becomes empty text. A true flag first resets the display font and text colour
        // from preferences.
        if (str == null) {
            str = "";
        }
        if (z) {
            this.displayFont.value = Preferences.displayFont.value;
            this.textColor.value = Preferences.colorText.value;
        }
        // Without options a single mode-1 style is built from fontHolder and the text colour, with
        // its index set to the text length, for example 3 for "abc".
        if (textOptions == null) {
            textOptions = new TextOptions();
            textOptions.setMode(1);
            TextStyle3 textStyle3 = new TextStyle3();
            textStyle3.setIndex(str.length());
            textStyle3.setFontName(this.fontHolder.value.getFamily());
            textStyle3.setFontSize(this.fontHolder.value.getSize());
            if (this.fontHolder.value.isBold()) {
                textStyle3.setBold(true);
            }
            if (this.fontHolder.value.isItalic()) {
                textStyle3.setItalic(true);
            }
            textStyle3.setColor(this.textColor.value);
            textOptions.getStyles().add(textStyle3);
        }
        // Any previous layout is replaced; nothing is carried over from it.
        this.layout = new LabelLayout(str, textOptions, this.startPoint);
    }

    /**
     * Needs at least one box. The boxes are joined into one rectangle, padded 2 units on each side
     * and rotated about the frame centre when rotation is non-zero. Boxes (0,0,10,5) and
     * (10,0,6,5) join to (0,0,16,5), which becomes (-2,-2,20,9).
     */
    private Area buildOutline() {
        Rectangle2D.Float box = new Rectangle2D.Float();
        box.setFrame((Rectangle2D) this.layout.getBoxes().get(0));
        for (int i = 1; i < this.layout.getBoxes().size(); i++) {
            box.add((Rectangle2D) this.layout.getBoxes().get(i));
        }
        box.setFrame(box.getMinX() - 2.0d, box.getMinY() - 2.0d, box.getWidth() + 4.0d, box.getHeight() + 4.0d);
        Area area = new Area(box);
        if (this.rotation.value != 0.0f) {
            area.transform(AffineTransform.getRotateInstance(this.rotation.value, this.frame.centerX, this.frame.centerY));
        }
        return area;
    }

    @Override
    public final ArrayList getHandles() {
        // An empty list, so the label offers no resize handles.
        return new ArrayList(0);
    }

    @Override
    public final ArrayList getPathPoints() {
        return null;
    }

    public final void updateText(ArrayList arrayList) {
        // Nothing happens unless the label has a source atom that belongs to a molecule.
        if (this.sourceLabel != null && this.sourceLabel.getMolecule() != null) {
            DrawableMolecule molecule = (DrawableMolecule) this.sourceLabel.getMolecule();
            if (this.autoPlace) {
                // Stack below earlier auto-placed labels of the same molecule
                float f = 0.0f;
                if (arrayList != null) {
                    int index = arrayList.indexOf(this);
                    // Only labels earlier in the list count. Each earlier auto-placed label on the
                    // same molecule adds its first piece's carbon height plus 5. Two earlier
                    // labels of height 12 give 34, so y = molecule maxY + 15 + 34.
                    for (int i = 0; i < index; i++) {
                        DrawableObject drawableObject = (DrawableObject) arrayList.get(i);
                        if (drawableObject instanceof TextLabel) {
                            TextLabel textLabel = (TextLabel) drawableObject;
                            if (!(textLabel.sourceLabel == null || textLabel.sourceLabel.getMolecule() != this.sourceLabel.getMolecule() || !textLabel.autoPlace)) {
                                f += ((AtomLabel) textLabel.layout.getPieces().get(0)).getCarbonHeight() + 5.0f;
                            }
                        }
                    }
                }
                Rectangle2D bounds = molecule.getBounds();
                this.startPoint.set((float) bounds.getCenterX(), ((float) bounds.getMaxY()) + 15.0f + f);
                this.endPoint.set(this.startPoint);
            }
            // Text is recomputed only when the molecule is dirty, there is no layout yet, or the
            // layout still shows the "please wait" placeholder, so that placeholder is retried on
            // later calls. Otherwise an auto-placed label only has its outlines recomputed,
            // because its position may have changed.
            if (!molecule.isDirty() && this.layout != null && !this.layout.getText().contains("please wait")) {
                if (this.autoPlace) {
                    this.layout.computeOutlines();
                }
            } else {
                String text = "unknown";
                if (molecule.isExpanded()) {
                    if (!molecule.isComplete()) {
                        // An incomplete molecule is replaced, for this calculation only, by the
                        // result of expandMolecule.
                        molecule = new MoleculeBuilder().expandMolecule(molecule, false);
                    }
                    DecimalFormat format = TextMeasure.DecimalFormatter.fmt3;
                    // Preference values 0 to 5 choose the matching number of decimals; any other
                    // value keeps the three-decimal default.
                    switch (Preferences.calculationMfResolution.value) {
                        case 0:
                            format = TextMeasure.DecimalFormatter.fmt0;
                            break;
                        case 1:
                            format = TextMeasure.DecimalFormatter.fmt1;
                            break;
                        case 2:
                            format = TextMeasure.DecimalFormatter.fmt2;
                            break;
                        case 3:
                            format = TextMeasure.DecimalFormatter.fmt3;
                            break;
                        case 4:
                            format = TextMeasure.DecimalFormatter.fmt4;
                            break;
                        case 5:
                            format = TextMeasure.DecimalFormatter.fmt5;
                            break;
                    }
                    switch (this.displayMode) {
                        case 0:
                            // Naming is offered when there are no settings or SaveTarget reports
                            // the full version. Otherwise the label shows a purchase message.
                            boolean hasLicense = EditorApp.getInstance().getSettings() != null;
                            EditorApp.getInstance();
                            if (!hasLicense || SaveTarget.isFullVersion()) {
                                if (IupacNamingOptions.initialized) {
                                    try {
                                        text = IupacNamingOptions.markupToHtml(new IupacNamingOptions().nameMolecule(molecule));
                                        break;
                                    } catch (NamingException e) {
                                        text = "Unable to name";
                                        break;
                                    }
                                } else {
                                    // This placeholder contains "please wait", so the check above
                                    // recomputes the text on the next update.
                                    text = "Building IUPAC libraries, please wait.";
                                    break;
                                }
                            } else {
                                text = "For customers only, please purchase a license.";
                                break;
                            }
                        case 1:
                            text = HillFormula.formulaToHtml(new HillFormula(molecule).build());
                            break;
                        case 2:
                            text = format.format(new ExactMass().evaluate(molecule)) + " amu";
                            break;
                        case 3:
                            text = format.format(new ExactMassWithIsotopes().evaluate(molecule)) + " amu";
                            break;
                    }
                } else {
                    text = "Unable to expand.";
                }
                // Plain text gets the default single style. Text containing markup has its
                // entities unescaped, and withText then supplies both the options' styles and the
                // text passed on.
                if (!text.contains("<")) {
                    setStyledText(text, null, false);
                    return;
                }
                if (text.contains("&")) {
                    text = CaseLetter.unescape(text);
                }
                TextOptions textOptions = new TextOptions();
                textOptions.setMode(1);
                setStyledText(textOptions.withText(text, this.fontHolder.value.getFamily(), this.fontHolder.value.getSize(), this.textColor.value), textOptions, false);
            }
        }
    }

    public final Atom3 getSourceLabel() {
        return this.sourceLabel;
    }

    public final void setSourceLabel(Atom3 atom3) {
        this.sourceLabel = atom3;
    }

    public final int getDisplayMode() {
        return this.displayMode;
    }

    public final void setDisplayMode(int i) {
        this.displayMode = i;
    }

    public final boolean isAutoPlace() {
        return this.autoPlace;
    }

    public final void setAutoPlace(boolean z) {
        this.autoPlace = z;
    }

    @Override
    public final void addOptions(PreferencesPanel panel, EditorApp app, UnitField field) {
    }

    @Override
    public final String getDisplayName() {
        return "Label";
    }

    @Override
    public final ExportType getExportType() {
        return ExportType.LABEL;
    }

    public final Font getLabelFont() {
        return this.fontHolder.value;
    }

    @Override
    public final Font getFont() {
        return super.getFont();
    }

    @Override
    public final void setFont(Font font) {
        super.setFont(font);
    }

    @Override
    public final DrawableObject copyDrawable() {
        return copyLabel();
    }

    @Override
    public final ChemEntity copy() {
        return copyLabel();
    }
}
