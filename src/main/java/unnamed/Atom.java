/*
 * Atom3 gains per-atom display settings and interaction flags here, and the atom draws itself
 * through a MatrixStack and shader passed in by the caller. render draws the atom body at its
 * position. draw adds a slightly larger halo coloured by focus, selection or highlight.
 * drawOutline draws a shape of at least minimum size for the outline pass. Each of these pushes
 * the matrix stack first and pops it last, looks up the element from the symbol (falling back to
 * carbon) and sizes the shape with getScale; render also colours it with getColor. getLabelText
 * and hasAnnotation build the text label from the explicit valence, hydrogen count and annotation.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.Color;
import java.util.ArrayList;

import javax.vecmath.Point3f;

public class Atom extends Atom3
        implements Renderable {
    /**
     * The first three flags pick the halo colour in draw. highlighted2 also switches render to the
     * box renderer while water stars are on. marked is only stored here and carried over by
     * copyAtom.
     */
    private boolean inSelection, focused, highlighted2, marked;

    /**
     * -1 is the starting value for both the formal charge and the radical count; this class only
     * stores and returns them.
     */
    private int formalCharge2 = -1;
    private int radicals = -1;
    private String extraLabel;
    private boolean special;
    /**
     * Holds the setting objects in the fixed order the constructor adds them, and getItems returns
     * this list itself.
     */
    private ArrayList children2 = new ArrayList();
    private String atomName;

    private String annotation2;
    private String residueName;
    private int residueNumber, chainIndex;

    /**
     * render, getScale, getColor and hasAnnotation read these per-atom fields, not the
     * SettingsRegistry entries they were taken from with duplicate().
     */
    protected BooleanSetting renderAtoms, renderAtomLabels;

    protected IntegerSetting elementColor, renderAtomsRadiusConvention;

    protected FloatSetting renderAtomsConstantRadius, renderAtomsRadiusMultiplier;

    protected ColorSetting renderAtomsColorDiffuse;

    /**
     * The default atom is carbon at the origin, since new Point3f() is (0, 0, 0).
     */
    public Atom() {
        this(Element3.CARBON.getSymbol(), new Point3f());
    }

    public Atom(Point3f position) {
        this(Element3.CARBON.getSymbol(), position);
    }

    public Atom(String symbol) {
        this(symbol, new Point3f());
    }

    public Atom(String symbol, float x, float y, float z) {
        this(symbol, new Point3f(x, y, z));
    }

    public Atom(String symbol, Point3f position) {
        super(symbol, position);

        this.renderAtoms = SettingsRegistry.renderAtoms.duplicate();
        this.renderAtomLabels = SettingsRegistry.renderAtomLabels.duplicate();
        this.elementColor = SettingsRegistry.elementColor.duplicate();
        this.renderAtomsRadiusConvention = SettingsRegistry.renderAtomsRadiusConvention.duplicate();
        this.renderAtomsConstantRadius = SettingsRegistry.renderAtomsConstantRadius.duplicate();
        this.renderAtomsRadiusMultiplier = SettingsRegistry.renderAtomsRadiusMultiplier.duplicate();
        this.renderAtomsColorDiffuse = SettingsRegistry.renderAtomsColorDiffuse.duplicate();

        // atomName starts as the symbol and has no setter in this class.
        this.atomName = symbol;

        this.children2.add(this.renderAtoms);
        this.children2.add(this.elementColor);
        this.children2.add(this.renderAtomsRadiusConvention);
        this.children2.add(this.renderAtomsConstantRadius);
        this.children2.add(this.renderAtomsRadiusMultiplier);
        this.children2.add(this.renderAtomsColorDiffuse);
        this.children2.add(this.renderAtomLabels);
    }

    @Override
    public final void render(GL2 gl, LightingShader lighting, ColorPicker renderPipeline, MatrixStack mvm, Matrix pickingDepthTransform) {
        // A hidden atom draws nothing here, though draw and drawOutline do not check this flag.
        if (!this.renderAtoms.value) return;
        mvm.push();
        mvm.translate(this.position.x, this.position.y, this.position.z);
        // Symbols missing from ElementTable fall back to carbon, so getScale and getColor get
        // carbon's data instead of a failed lookup.
        Element3 e = ElementTable.elements.containsKey(this.symbol) ? ElementTable.elements.get(this.symbol) : Element3.CARBON;
        float scale = this.getScale(e);
        mvm.scale(scale, scale, scale);
        lighting.setDiffuseColor(gl, this.getColor(e));
        lighting.setModelViewMatrix(gl, mvm.getMatrix());
        // A highlighted atom uses the box renderer only while the global renderAtomsWaterStars
        // setting is on; otherwise the edge renderer draws it.
        if (this.highlighted2 && SettingsRegistry.renderAtomsWaterStars.value)
            renderPipeline.getBoxRenderer().draw(gl);
        else
            renderPipeline.getEdgeRenderer().draw(gl);
        mvm.pop();
    }

    @Override
    public final void draw(GL2 gl, ShaderProgram pickShader, ColorPicker renderPipeline, MatrixStack mvm) {
        // Halo colour priority is focused, then in the selection, then highlighted; an atom in none of
        // these states draws nothing.
        if (this.focused || this.inSelection || this.highlighted2) {
            mvm.push();
            mvm.translate(this.position.x, this.position.y, this.position.z);
            Element3 e = ElementTable.elements.containsKey(this.symbol) ? ElementTable.elements.get(this.symbol) : Element3.CARBON;
            // The halo is 0.2 above the body scale so it reaches past the shape drawn by render;
            // for example, a scale of 0.5 gives a 0.7 halo.
            float scale = this.getScale(e) + 0.2F;
            mvm.scale(scale, scale, scale);
            Color bright = Color.BLACK;
            if (this.focused) {
                bright = Settings.colorHighlight.value;
            } else if (this.inSelection) {
                bright = Settings.colorSelected.value;
            } else if (this.highlighted2) {
                // Among highlighted atoms, special ones take the error colour instead of the
                // preview colour.
                bright = this.special ? Settings.colorError.value : Settings.colorPreview.value;
            }
            pickShader.setDiffuseColor(gl, bright);
            pickShader.setModelViewMatrix(gl, mvm.getMatrix());
            renderPipeline.getEdgeRenderer().draw(gl);
            mvm.pop();
        }
    }

    @Override
    public final void drawOutline(GL2 gl, ShaderProgram pickShader, ColorPicker renderPipeline, MatrixStack mvm) {
        mvm.push();
        mvm.translate(this.position.x, this.position.y, this.position.z);
        Element3 e = ElementTable.elements.containsKey(this.symbol) ? ElementTable.elements.get(this.symbol) : Element3.CARBON;
        // The scale is clamped to at least 0.2 so a tiny or zero radius still gets an outline; for
        // example, a scale of 0.05 is drawn at 0.2. Unlike render, this ignores renderAtoms.
        float scale = Math.max(this.getScale(e), 0.2F);
        mvm.scale(scale, scale, scale);
        pickShader.setModelViewMatrix(gl, mvm.getMatrix());
        renderPipeline.getEdgeRenderer().draw(gl);
        mvm.pop();
    }

    /**
     * Conventions 0, 1 and 3 read the first, fourth and third measured point of the element,
     * falling back to 1.0 when that measure is null. Convention 2 uses the constant-radius
     * setting, and any other value keeps 1.0. The multiplier is applied last, so convention 2 with
     * constant radius 0.5 and multiplier 1.2 gives 0.6. The element is dereferenced for
     * conventions 0, 1 and 3, so it must not be null there, and the measure value must be a Double
     * or the cast throws.
     */
    public final float getScale(Element3 element) {
        float scale = 1.0F;
        switch (this.renderAtomsRadiusConvention.value) {
            case 0:
                scale = (element.getPoints().getFirst().getMeasure() == null) ? 1.0F : ((Double) element.getPoints().getFirst().getMeasure().getValue()).floatValue();
                break;
            case 1:
                scale = (element.getPoints().getFourth().getMeasure() == null) ? 1.0F : ((Double) element.getPoints().getFourth().getMeasure().getValue()).floatValue();
                break;
            case 2:
                scale = this.renderAtomsConstantRadius.value;
                break;
            case 3:
                scale = (element.getPoints().getThird().getMeasure() == null) ? 1.0F : ((Double) element.getPoints().getThird().getMeasure().getValue()).floatValue();
                break;
        }
        return scale * this.renderAtomsRadiusMultiplier.value;
    }

    /**
     * A null element returns the diffuse colour, and so do colour mode 0 and any mode not listed.
     * Mode -1 indexes ColorScheme.colors by atomic number minus one, so atomic number 1 reads
     * index 0. Modes 1 to 4 read the third, second, fourth and first entries of the element's
     * colour quad.
     */
    public final Color getColor(Element3 element) {
        if (element == null)
            return this.renderAtomsColorDiffuse.value;
        Color toReturn = this.renderAtomsColorDiffuse.value;
        switch (this.elementColor.value) {
            case -1:
                toReturn = ColorScheme.colors[element.getAtomicNumber() - 1];
                break;
            case 1:
                toReturn = element.getColourEntryQuad().getThird().getColor();
                break;
            case 2:
                toReturn = element.getColourEntryQuad().getSecond().getColor();
                break;
            case 3:
                toReturn = element.getColourEntryQuad().getFourth().getColor();
                break;
            case 4:
                toReturn = element.getColourEntryQuad().getFirst().getColor();
                break;
        }
        return toReturn;
    }

    /**
     * True when labels are on for this atom, or when the valence, hydrogen count or annotation
     * that getLabelText adds to the symbol is set. An explicitValence of -1 and any negative
     * explicitHydrogens count as unset.
     */
    public final boolean hasAnnotation() {
        if (this.renderAtomLabels.value)
            return true;
        if (this.explicitValence != -1)
            return true;
        if (this.explicitHydrogens >= 0)
            return true;
        return (this.annotation2 != null);
    }

    public final String getLabelText() {
        StringBuilder text = new StringBuilder();
        if (this.explicitValence != -1)
            text.append(this.explicitValence);
        text.append(this.symbol);
        if (this.explicitHydrogens >= 0) {
            text.append(Element3.HYDROGEN.getSymbol());
            // A count of 1 is left out while 0 is written, so valence 2, symbol N and one hydrogen
            // give 2, N and the hydrogen symbol with no count.
            if (this.explicitHydrogens != 1)
                text.append(this.explicitHydrogens);
        }
        // The annotation replaces the label only when nothing was added to the bare symbol, so
        // symbol O with annotation a gives just a. Otherwise it follows in parentheses after the
        // built text.
        if (this.annotation2 != null)
            if (text.toString().equals(this.symbol)) {
                text.delete(0, text.length());
                text.append(this.annotation2);
            } else {
                text.append(" (");
                text.append(this.annotation2);
                text.append(')');
            }
        return text.toString();
    }

    @Override
    public final boolean isInSelection() {
        return this.inSelection;
    }

    public final void setInSelection(boolean inSelection) {
        this.inSelection = inSelection;
    }

    @Override
    public final boolean isFocused() {
        return this.focused;
    }

    @Override
    public final void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public final ArrayList getItems() {
        return this.children2;
    }

    @Override
    public final String getDescription() {
        return "Atom (Renderable)";
    }

    /**
     * The highlight and mark flags are copied by hand here, while inSelection, focused and special
     * keep their defaults in the copy.
     */
    public final Atom copyAtom() {
        // new Point3f(position) gives the copy its own position object, so moving one atom does
        // not move the other.
        Atom atom = new Atom(this.symbol, new Point3f(this.position));
        copySettingsTo(atom);
        atom.copyFrom(this);
        atom.highlighted2 = this.highlighted2;
        atom.marked = this.marked;
        return atom;
    }

    /**
     * The cast throws ClassCastException if the model is not a RenderableMolecule.
     */
    public final RenderableMolecule getOwner() {
        return (RenderableMolecule) super.getModel();
    }

    public final boolean isHighlighted() {
        return this.highlighted2;
    }

    public final void setHighlighted2(boolean highlighted) {
        this.highlighted2 = highlighted;
    }

    public final boolean isMarked() {
        return this.marked;
    }

    public final void setMarked(boolean marked) {
        this.marked = marked;
    }

    /**
     * Visibility is the renderAtoms setting itself. setVisible(false) makes render return at once
     * and makes Bond skip this atom's radius when trimming ZERO and HALF_SINGLE bonds.
     */
    public final boolean isVisible() {
        return this.renderAtoms.value;
    }

    public final void setVisible(boolean visible) {
        this.renderAtoms.value = visible;
    }

    public final int getFormalCharge2() {
        return this.formalCharge2;
    }

    public final void setFormalCharge(int formalCharge) {
        this.formalCharge2 = formalCharge;
    }

    public final int getRadicals() {
        return this.radicals;
    }

    public final void setRadicals(int radicals) {
        this.radicals = radicals;
    }

    public final String getExtraLabel() {
        return this.extraLabel;
    }

    public final void setExtraLabel(String extraLabel) {
        this.extraLabel = extraLabel;
    }

    public final String getAtomName() {
        return this.atomName;
    }

    public final boolean isSpecial() {
        return this.special;
    }

    public final void setSpecial(boolean special) {
        this.special = special;
    }

    public final void setAnnotation(String annotation) {
        this.annotation2 = annotation;
    }

    @Override
    public final Molecule3 getModel() {
        return super.getModel();
    }

    public final float getX() {
        return this.position.x;
    }

    public final float getY() {
        return this.position.y;
    }

    public final float getZ() {
        return this.position.z;
    }

    public final float distanceTo(Atom other) {
        return this.position.distance(other.position);
    }

    public final String getResidueName() {
        return this.residueName;
    }

    public final void setResidueName(String residueName) {
        this.residueName = residueName;
    }

    public final int getResidueNumber() {
        return this.residueNumber;
    }

    public final int getChainIndex() {
        return this.chainIndex;
    }

    public final void setResidueNumber(int residueNumber) {
        this.residueNumber = residueNumber;
    }

    public final void setChainIndex(int chainIndex) {
        this.chainIndex = chainIndex;
    }

    @Override
    public final Atom copy() {
        return copyAtom();
    }
}
