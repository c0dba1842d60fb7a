/*
 * Bond2 gains per-bond display settings and selection flags here, and the bond draws itself
 * between its two atoms' coordinates. draw, drawOutline and every order in render except ZERO
 * rotate the matrix stack so its +Y axis runs from atom1 toward atom2, then scale to the bond's
 * pieces. Each pushes the stack before drawing and pops it on every exit after that. render picks
 * a style from the bond order: a row of blocks for ZERO, hashed pieces for HALF_SINGLE, and one to
 * three side-by-side pieces for the rest, plus a dashed line for resonance bonds; colours can be
 * split between the two atoms. The ring chosen from the bond's marks decides aromatic handling and
 * which side the dashes sit on.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Vector3f;

public final class Bond extends Bond2
        implements Renderable {
    /**
     * These are the bond orders the constructor accepts. Any other order, null included, is
     * replaced by SINGLE.
     */
    public static final ArrayList allowedOrders;
    private boolean inSelection, focused, marked;
    /**
     * Holds the setting objects in a fixed order, returned as-is by getItems.
     */
    private ArrayList children3 = new ArrayList();

    static {
        allowedOrders = new ArrayList();
        allowedOrders.add(BondType.ZERO);
        allowedOrders.add(BondType.HALF_SINGLE);
        allowedOrders.add(BondType.SINGLE);
        allowedOrders.add(BondType.RESONANCE);
        allowedOrders.add(BondType.DOUBLE);
        allowedOrders.add(BondType.TRIPLE);
    }

    /**
     * render, draw and drawOutline read these per-bond copies, while useCirclesForAromatics is
     * read from SettingsRegistry itself.
     */
    protected final BooleanSetting renderBonds = SettingsRegistry.renderBonds.duplicate();
    protected final BooleanSetting renderBondsUseSplit = SettingsRegistry.renderBondsUseSplit.duplicate();
    protected final BooleanSetting renderBondsShowOrder = SettingsRegistry.renderBondsShowOrder.duplicate();
    protected final BooleanSetting renderBondsLines = SettingsRegistry.renderBondsLines.duplicate();
    protected final FloatSetting renderBondsRadius = SettingsRegistry.renderBondsRadius.duplicate();
    protected final FloatSetting renderBondsLineWidth = SettingsRegistry.renderBondsLineWidth.duplicate();
    protected final FloatSetting renderBondsPointSize = SettingsRegistry.renderBondsPointSize.duplicate();
    protected final FloatSetting renderBondsHashWidth = SettingsRegistry.renderBondsHashWidth.duplicate();
    protected final FloatSetting renderBondsHashSpacing = SettingsRegistry.renderBondsHashSpacing.duplicate();
    protected final ColorSetting renderBondsColor = SettingsRegistry.renderBondsColor.duplicate();

    public Bond(Atom atom1, Atom atom2, BondType order) {
        super(atom1, atom2, allowedOrders.contains(order) ? order : BondType.SINGLE);
        this.children3.add(this.renderBonds);
        this.children3.add(this.renderBondsUseSplit);
        this.children3.add(this.renderBondsShowOrder);
        this.children3.add(this.renderBondsRadius);
        this.children3.add(this.renderBondsLineWidth);
        this.children3.add(this.renderBondsPointSize);
        this.children3.add(this.renderBondsColor);
        this.children3.add(this.renderBondsLines);
        this.children3.add(this.renderBondsHashWidth);
        this.children3.add(this.renderBondsHashSpacing);
    }

    public Bond(Atom atom1, Atom atom2) {
        this(atom1, atom2, BondType.SINGLE);
    }

    @Override
    public final void render(GL2 gl, LightingShader lighting, ColorPicker renderPipeline, MatrixStack mvm, Matrix pickingDepthTransform) {
        if (!this.renderBonds.value)
            return;
        float length;
        Ring ring = null;
        // With marks [6-ring NON_AROMATIC, 5-ring AROMATIC, 4-ring NON_AROMATIC], the 5-ring
        // replaces the 6-ring and keeps its place, because the smaller 4-ring is of the other
        // kind. ring is left null when marks is empty.
        if (!this.marks.isEmpty()) {
            // rings of another kind win over NON_AROMATIC ones; within the same group the smaller ring wins
            ring = (Ring) this.marks.get(0);
            for (int i = 1; i < this.marks.size(); i++) {
                Ring newRing = (Ring) this.marks.get(i);
                if ((newRing.getColorIndex() != StereoType.NON_AROMATIC) && (ring.getColorIndex() == StereoType.NON_AROMATIC)) {
                    ring = newRing;
                    continue;
                }
                if (newRing.getAtoms().size() < ring.getAtoms().size()) {
                    if ((ring.getColorIndex() == StereoType.NON_AROMATIC) && (newRing.getColorIndex() == StereoType.NON_AROMATIC)) {
                        ring = newRing;
                        continue;
                    }
                    if ((ring.getColorIndex() != StereoType.NON_AROMATIC) && (newRing.getColorIndex() != StereoType.NON_AROMATIC)) {
                        ring = newRing;
                        continue;
                    }
                }
            }
        }
        mvm.push();
        // A zero-length bond has no direction to rotate to, so it pops the push just made and
        // draws nothing.
        if ((length = getLength3D()) == 0.0F) {
            mvm.pop();
            return;
        }
        float radius = this.renderBondsRadius.value;
        Color startColor = this.renderBondsColor.value;
        Color endColor = startColor;
        Vector3f rotationVector = new Vector3f(this.atom2.getCoordinates());
        rotationVector.sub(this.atom1.getCoordinates());
        Vector3f uprightVector = new Vector3f(0.0F, 1.0F, 0.0F);
        double angle = 0.0D;
        Vector3f axis;
        // When the atoms differ only in y, up × bond would be a zero vector, so a fixed Z axis is
        // used with angle 0 for an upward bond and π for a downward one. Otherwise the angle and
        // cross-product axis rotate +Y onto the atom1-to-atom2 direction.
        if ((this.atom1.getCoordinates().x == this.atom2.getCoordinates().x) && (this.atom1.getCoordinates().z == this.atom2.getCoordinates().z)) {
            axis = new Vector3f(0.0F, 0.0F, 1.0F);
            if (this.atom2.getCoordinates().y < this.atom1.getCoordinates().y)
                angle = Math.PI;
        } else {
            angle = uprightVector.angle(rotationVector);
            axis = new Vector3f();
            axis.cross(uprightVector, rotationVector);
        }
        // Split colouring takes each end's colour from its atom's getColor. A symbol missing from
        // ElementTable gives a null element and thus that atom's diffuse colour.
        if (this.renderBondsUseSplit.value) {
            startColor = getAtom12().getColor(ElementTable.elements.get(this.atom1.getSymbol()));
            endColor = getAtom22().getColor(ElementTable.elements.get(this.atom2.getSymbol()));
        }
        switch (this.bondOrder) {
            case ZERO:
                // The blocks span only the gap between visible atom bodies: each visible atom's
                // getScale radius is taken off the length, while a hidden atom takes off nothing.
                float distanceStart = 0.0F, distanceEnd = 0.0F;
                if (getAtom12().isVisible())
                    distanceStart = getAtom12().getScale(ElementTable.elements.get(this.atom1.getSymbol()));
                if (getAtom22().isVisible())
                    distanceEnd = getAtom22().getScale(ElementTable.elements.get(this.atom2.getSymbol()));
                float bondLength = getLength3D() - distanceStart - distanceEnd;
                float blockSize = radius / 2.0F;
                // Each block takes a pitch of four block sizes, hence the division by 4, and
                // startingOffset centres the row. For example, length 3 with both radii 0.5 and
                // bond radius 0.2 gives bondLength 2, blockSize 0.1, floor(20) / 4 = 5 blocks and
                // offset (2 - 0.4 × 4) / 2 + 0.5 = 0.7. The blocks then sit at 0.7, 1.1, 1.5, 1.9
                // and 2.3, each end 0.2 from an atom surface. A count of 0 or below draws nothing.
                int blocks = (int) Math.floor(bondLength / blockSize);
                blocks /= 4;
                float startingOffset = (bondLength - 4.0F * blockSize * (blocks - 1)) / 2.0F + distanceStart;
                mvm.translate(this.atom1.getCoordinates().x, this.atom1.getCoordinates().y, this.atom1.getCoordinates().z);
                if (startColor != null)
                    lighting.setDiffuseColor(gl, startColor);
                rotationVector.normalize();
                mvm.translate(rotationVector.x * startingOffset, rotationVector.y * startingOffset, rotationVector.z * startingOffset);
                // After scaleUniform(blockSize) every translation is in block units, so the unit
                // direction times 4 moves one pitch of 4 × blockSize. This case only translates
                // and applies no rotation.
                rotationVector.scale(4.0F);
                mvm.scaleUniform(blockSize);
                for (int k = 0; k < blocks; k++) {
                    // With split colours the later blocks, from index blocks / 2, take the end
                    // colour; for example, 5 blocks switch at index 2.
                    if (this.renderBondsUseSplit.value && k == blocks / 2)
                        lighting.setDiffuseColor(gl, endColor);
                    lighting.setModelViewMatrix(gl, mvm.getMatrix());
                    if (this.renderBondsLines.value) {
                        gl.glPointSize(this.renderBondsPointSize.value);
                        renderPipeline.getCubeRenderer().draw(gl);
                    } else {
                        renderPipeline.getEdgeRenderer().draw(gl);
                    }
                    mvm.translate(rotationVector.x, rotationVector.y, rotationVector.z);
                }
                break;
            case HALF_SINGLE: {
                float distanceStart2 = 0.0F, distanceEnd2 = 0.0F;
                if (getAtom12().isVisible())
                    distanceStart2 = getAtom12().getScale(ElementTable.elements.get(this.atom1.getSymbol()));
                if (getAtom22().isVisible())
                    distanceEnd2 = getAtom22().getScale(ElementTable.elements.get(this.atom2.getSymbol()));
                float bondLength2 = getLength3D() - distanceStart2 - distanceEnd2;
                float blockWidth = this.renderBondsHashWidth.value;
                float blankWidth = this.renderBondsHashSpacing.value;
                // The pieces fill the span from atom1's centre to atom2's centre in this order: a
                // first piece of distanceStart2 + startingOffset2, then blockCount gap-and-block
                // pairs, a last gap, and a last piece of distanceEnd2 + startingOffset2. For
                // example, bondLength2 2.0, hash width 0.2 and spacing 0.1 give floor(1.9 / 0.3) =
                // 6 blocks and startingOffset2 (2.0 - 0.1 - 1.8) / 2 = 0.05.
                int blockCount = (int) Math.floor((bondLength2 - blankWidth) / (blockWidth + blankWidth));
                float startingOffset2 = (bondLength2 - blankWidth - (blockWidth + blankWidth) * blockCount) / 2.0F;
                mvm.translate(this.atom1.getCoordinates().x, this.atom1.getCoordinates().y, this.atom1.getCoordinates().z);
                if (startColor != null)
                    lighting.setDiffuseColor(gl, startColor);
                if (angle != 0.0D)
                    mvm.rotate(angle, axis.x, axis.y, axis.z);
                mvm.scale(radius / 2.0F, distanceStart2 + startingOffset2, radius / 2.0F);
                lighting.setModelViewMatrix(gl, mvm.getMatrix());
                if (this.renderBondsLines.value) {
                    gl.glLineWidth(this.renderBondsLineWidth.value);
                    renderPipeline.getDiskRenderer().draw(gl);
                } else {
                    renderPipeline.getFaceRenderer().draw(gl);
                }
                mvm.translate(0.0F, 1.0F, 0.0F);
                // Rescaling y so one unit is blockWidth lets the loop step by scale = blankWidth /
                // blockWidth for a gap and by 1 for a block. Each later y scale divides out the
                // one before it.
                mvm.scale(1.0F, blockWidth / (distanceStart2 + startingOffset2), 1.0F);
                float scale = blankWidth / blockWidth;
                for (int m = 0; m < blockCount; m++) {
                    mvm.translate(0.0F, scale, 0.0F);
                    if (this.renderBondsUseSplit.value && m == blockCount / 2)
                        lighting.setDiffuseColor(gl, endColor);
                    lighting.setModelViewMatrix(gl, mvm.getMatrix());
                    if (this.renderBondsLines.value) {
                        gl.glLineWidth(this.renderBondsLineWidth.value);
                        renderPipeline.getDiskRenderer().draw(gl);
                    } else {
                        renderPipeline.getFaceRenderer().draw(gl);
                    }
                    mvm.translate(0.0F, 1.0F, 0.0F);
                }
                mvm.translate(0.0F, scale, 0.0F);
                // This sets the y unit to the last piece's length, so the drawn piece ends at
                // atom2's centre.
                mvm.scale(1.0F, (distanceEnd2 + startingOffset2) / blockWidth, 1.0F);
                lighting.setModelViewMatrix(gl, mvm.getMatrix());
                if (this.renderBondsLines.value) {
                    gl.glLineWidth(this.renderBondsLineWidth.value);
                    renderPipeline.getDiskRenderer().draw(gl);
                    break;
                }
                renderPipeline.getFaceRenderer().draw(gl);
                break;
            }
            default:
                Vector3f zAxis, extrudedDirection;
                extrudedDirection = null;
                float extrusion[] = {0.0F};
                // Parallel pieces are turned off for a DOUBLE bond in an aromatic ring when
                // useCirclesForAromatics is 2, so that bond is drawn as a single piece.
                boolean useParallelBonds = this.renderBondsShowOrder.value;
                if (useParallelBonds && this.bondOrder == BondType.DOUBLE && SettingsRegistry.useCirclesForAromatics.value == 2 && ring != null && ring.getColorIndex() == StereoType.AROMATIC)
                    useParallelBonds = false;
                if (useParallelBonds) {
                    // whisker is the sideways offset of each piece: twice the radius for solid
                    // bonds, or 0.05 per unit of line width in line mode.
                    float whisker = radius * 2.0F;
                    if (this.renderBondsLines.value)
                        whisker = 0.05F * this.renderBondsLineWidth.value;
                    // The floor of the order picks the offsets. 2 gives ±whisker, 3 gives -1.2, 0
                    // and 1.2 times whisker, and any other value keeps the single zero offset.
                    int order = (int) Math.floor(this.bondOrder.getOrder());
                    switch (order) {
                        case 2:
                            extrusion = new float[]{-whisker, whisker};
                            break;
                        case 3:
                            extrusion = new float[]{-1.2F * whisker, 0.0F, 1.2F * whisker};
                            break;
                    }
                    // The sideways direction is perpendicular to both the bond and the Z axis
                    // mapped through pickingDepthTransform; w = 0 in (0, 0, 1, 0) leaves out any
                    // translation. Orders 2 and 3 both have getOrder() above 1, so
                    // extrudedDirection is set whenever a nonzero offset uses it.
                    if (this.bondOrder.getOrder() > 1.0F) {
                        ColumnVector origin = new ColumnVector(new float[]{0.0F, 0.0F, 1.0F, 0.0F});
                        Matrix correctedOrigin = pickingDepthTransform.multiply(origin);
                        zAxis = new Vector3f((float) correctedOrigin.get(0, 0), (float) correctedOrigin.get(1, 0), (float) correctedOrigin.get(2, 0));
                        extrudedDirection = new Vector3f();
                        extrudedDirection.cross(rotationVector, zAxis);
                        extrudedDirection.normalize();
                    }
                }
                // This compares references, so without split colours, or when both atoms return
                // the same Color object, one full-length piece is drawn. Otherwise each atom draws
                // half; for example, length 2 gives two pieces of 1.
                if (startColor != endColor)
                    length /= 2.0F;
                for (float extra : extrusion) {
                    // Each piece has its own push and pop so its offset and rotation don't carry
                    // into the next piece.
                    mvm.push();
                    if (extra != 0.0F) {
                        Vector3f extrude = new Vector3f(extrudedDirection);
                        extrude.scale(extra);
                        mvm.translate(extrude.x, extrude.y, extrude.z);
                    }
                    mvm.translate(this.atom1.getCoordinates().x, this.atom1.getCoordinates().y, this.atom1.getCoordinates().z);
                    if (angle != 0.0D)
                        mvm.rotate(angle, axis.x, axis.y, axis.z);
                    if (startColor != null)
                        lighting.setDiffuseColor(gl, startColor);

                    mvm.scale(radius, length, radius);
                    lighting.setModelViewMatrix(gl, mvm.getMatrix());
                    if (this.renderBondsLines.value) {
                        gl.glLineWidth(this.renderBondsLineWidth.value);
                        renderPipeline.getDiskRenderer().draw(gl);
                    } else {
                        renderPipeline.getPointRenderer().draw(gl);
                    }
                    mvm.pop();
                    if (startColor != endColor) {
                        mvm.push();
                        if (extra != 0.0F) {
                            Vector3f extrude = new Vector3f(extrudedDirection);
                            extrude.scale(extra);
                            mvm.translate(extrude.x, extrude.y, extrude.z);
                        }
                        mvm.translate(this.atom2.getCoordinates().x, this.atom2.getCoordinates().y, this.atom2.getCoordinates().z);
                        // The second half starts at atom2 and is turned a further π so it points
                        // back toward atom1, meeting the first half at the midpoint.
                        mvm.rotate(angle + Math.PI, axis.x, axis.y, axis.z);
                        if (endColor != null)
                            lighting.setDiffuseColor(gl, endColor);
                        mvm.scale(radius, length, radius);
                        lighting.setModelViewMatrix(gl, mvm.getMatrix());
                        if (this.renderBondsLines.value) {
                            renderPipeline.getDiskRenderer().draw(gl);
                        } else {
                            renderPipeline.getPointRenderer().draw(gl);
                        }
                        mvm.pop();
                    }
                }

                if ((this.bondOrder == BondType.RESONANCE) && this.renderBondsShowOrder.value) {
                    boolean circled = false;
                    Iterator iterator = this.marks.iterator();
                    while (iterator.hasNext()) {
                        if (((Ring) iterator.next()).hasCircle()) {
                            circled = true;
                            break;
                        }
                    }
                    // with aromatic circles enabled the dashed line is left out
                    if (SettingsRegistry.useCirclesForAromatics.value != 0 && (circled || ring != null && ring.getColorIndex() == StereoType.AROMATIC && SettingsRegistry.useCirclesForAromatics.value == 2))
                        break;

                    // Leaving through the break above still reaches the final mvm.pop(). The
                    // dashes cover the middle 70% of the bond, with 15% trimmed from each end, and
                    // use hash width as dash length and hash spacing as the gap.
                    float distanceStart2 = 0.0F;
                    float blankWidth;
                    float bondLength2 = getLength3D();
                    float distanceStart3 = bondLength2 * 0.15F;

                    bondLength2 -= 2.0F * distanceStart3;
                    blankWidth = this.renderBondsHashWidth.value;
                    float res = this.renderBondsHashSpacing.value;
                    // count2 + 1 dashes are centred in the trimmed length. For example, length 2
                    // gives distanceStart3 0.3 and bondLength2 1.4; width 0.2 and spacing 0.1 give
                    // count2 = floor(1.2 / 0.3) = 4, offset 0, and five dashes from 0.3 to 1.7,
                    // each step being 1 + res2 = 1.5 dash units, or 0.3.
                    int count2 = (int) Math.floor((bondLength2 - blankWidth) / (blankWidth + res));
                    float startingOffset3 = (bondLength2 - blankWidth - (blankWidth + res) * count2) / 2.0F;
                    // These transforms build on the push made before the switch, which each piece
                    // above restored with its own pop.
                    mvm.translate(this.atom1.getCoordinates().x, this.atom1.getCoordinates().y, this.atom1.getCoordinates().z);
                    if (startColor != null)
                        lighting.setDiffuseColor(gl, startColor);
                    // The dashes sit max(0.2, 2 × radius) from the bond axis. When a ring was
                    // chosen they move toward the ring's centre before the rotation. For a bond
                    // with no marks they move along the rotated X axis instead.
                    distanceStart2 = Math.max(0.2F, radius * 2.0F);
                    if (ring != null) {
                        Vector3f toRingCenter = new Vector3f(ring.getPosition());
                        toRingCenter.sub(getPosition());
                        toRingCenter.normalize();
                        toRingCenter.scale(distanceStart2);
                        mvm.translate(toRingCenter.x, toRingCenter.y, toRingCenter.z);
                    }
                    if (angle != 0.0D)
                        mvm.rotate(angle, axis.x, axis.y, axis.z);
                    float shift = this.marks.isEmpty() ? distanceStart2 : 0.0F;
                    mvm.translate(shift, distanceStart3 + startingOffset3, 0.0F);
                    mvm.scale(radius / 2.0F, blankWidth, radius / 2.0F);
                    float res2 = res / blankWidth;
                    for (int k = 0; k < count2 + 1; k++) {
                        // Split colouring switches at the middle dash, index (count2 + 1) / 2.
                        if (this.renderBondsUseSplit.value && k == (count2 + 1) / 2)
                            lighting.setDiffuseColor(gl, endColor);
                        lighting.setModelViewMatrix(gl, mvm.getMatrix());
                        if (this.renderBondsLines.value) {
                            gl.glLineWidth(this.renderBondsLineWidth.value);
                            renderPipeline.getDiskRenderer().draw(gl);
                        } else {
                            renderPipeline.getPointRenderer().draw(gl);
                        }
                        mvm.translate(0.0F, 1.0F + res2, 0.0F);
                    }
                }
                break;
        }
        mvm.pop();
    }

    @Override
    public final void draw(GL2 gl, ShaderProgram pickShader, ColorPicker renderPipeline, MatrixStack mvm) {
        // Colour priority is the same as for atoms: focused, then in the selection, then highlighted. The
        // halo is 0.2 wider than the bond radius.
        if (!this.focused && !this.inSelection && !this.highlighted)
            return;
        mvm.push();
        float length;
        if ((length = getLength3D()) == 0.0F) {
            mvm.pop();
            return;
        }
        float width = this.renderBondsRadius.value + 0.2F;
        Vector3f rotationVector = new Vector3f(this.atom2.getCoordinates());
        rotationVector.sub(this.atom1.getCoordinates());
        Vector3f uprightVector = new Vector3f(0.0F, 1.0F, 0.0F);
        double angle = 0.0D;
        Vector3f axis;
        if ((this.atom1.getCoordinates().x == this.atom2.getCoordinates().x) && (this.atom1.getCoordinates().z == this.atom2.getCoordinates().z)) {
            axis = new Vector3f(0.0F, 0.0F, 1.0F);
            if (this.atom2.getCoordinates().y < this.atom1.getCoordinates().y)
                angle = Math.PI;
        } else {
            angle = uprightVector.angle(rotationVector);
            axis = new Vector3f();
            axis.cross(uprightVector, rotationVector);
        }
        mvm.translate(this.atom1.getCoordinates().x, this.atom1.getCoordinates().y, this.atom1.getCoordinates().z);
        if (angle != 0.0D)
            mvm.rotate(angle, axis.x, axis.y, axis.z);
        mvm.scale(width, length, width);
        Color bright = Color.BLACK;
        if (this.focused) {
            bright = Settings.colorHighlight.value;
        } else if (this.inSelection) {
            bright = Settings.colorSelected.value;
        } else if (this.highlighted) {
            bright = Settings.colorPreview.value;
        }
        pickShader.setDiffuseColor(gl, bright);
        pickShader.setModelViewMatrix(gl, mvm.getMatrix());
        renderPipeline.getPointRenderer().draw(gl);
        mvm.pop();
    }

    @Override
    public final void drawOutline(GL2 gl, ShaderProgram pickShader, ColorPicker renderPipeline, MatrixStack mvm) {
        mvm.push();
        float length;
        if ((length = getLength3D()) == 0.0F) {
            mvm.pop();
            return;
        }
        // The outline width is 1.5 times the bond radius. Unlike draw, this runs for every bond,
        // whatever its state or its renderBonds setting.
        float width = this.renderBondsRadius.value * 1.5F;
        Vector3f rotationVector = new Vector3f(this.atom2.getCoordinates());
        rotationVector.sub(this.atom1.getCoordinates());
        Vector3f uprightVector = new Vector3f(0.0F, 1.0F, 0.0F);
        double angle = 0.0D;
        Vector3f axis;
        if ((this.atom1.getCoordinates().x == this.atom2.getCoordinates().x) && (this.atom1.getCoordinates().z == this.atom2.getCoordinates().z)) {
            axis = new Vector3f(0.0F, 0.0F, 1.0F);
            if (this.atom2.getCoordinates().y < this.atom1.getCoordinates().y)
                angle = Math.PI;
        } else {
            angle = uprightVector.angle(rotationVector);
            axis = new Vector3f();
            axis.cross(uprightVector, rotationVector);
        }
        mvm.translate(this.atom1.getCoordinates().x, this.atom1.getCoordinates().y, this.atom1.getCoordinates().z);
        if (angle != 0.0D)
            mvm.rotate(angle, axis.x, axis.y, axis.z);
        mvm.scale(width, length, width);
        pickShader.setModelViewMatrix(gl, mvm.getMatrix());
        renderPipeline.getPointRenderer().draw(gl);
        mvm.pop();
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
        return this.children3;
    }

    @Override
    public final String getDescription() {
        return "Bond (Renderable)";
    }

    @Override
    public final String toString() {
        return "RENDERABLE_BOND: " + this.atom1 + " " + this.atom2 + " " + this.bondOrder;
    }

    public final Atom getAtom12() {
        // The casts throw ClassCastException when an end is not an Atom; getAtom1 and getAtom2
        // return these casts.
        return (Atom) this.atom1;
    }

    public final Atom getAtom22() {
        return (Atom) this.atom2;
    }

    public final Bond copyBond() {
        // The copy is built with null atoms, then given this bond's own atom1 and atom2 through
        // the setters after copyFrom; no atom copy is made in this method.
        Bond newBond = new Bond(null, null, this.bondOrder);
        newBond.copyFrom(this);
        newBond.setAtom1(this.atom1);
        newBond.setAtom2(this.atom2);
        copySettingsTo(newBond);
        return newBond;
    }

    public final boolean isMarked() {
        return this.marked;
    }

    public final boolean isWireframe() { return this.renderBondsLines.value; }

    public final void setMarked(boolean marked) {
        this.marked = marked;
    }

    /**
     * Readies a drawn preview bond for the scene: its new second atom joins the first atom's
     * model, which the undo of a bond addition leaves again.
     */
    public final void prepare() {
        Molecule3 model = this.atom1 == null ? null : this.atom1.getModel();
        // Only an atom2 with no model is moved, so a second call on the same bond adds nothing. A
        // missing atom1, or an atom1 with no model, leaves atom2 alone.
        if (this.atom2 != null && model != null && this.atom2.getModel() == null) {
            this.atom2.setModel(model);
            model.getAtoms().add(this.atom2);
        }
    }

    public final void hideBond(boolean hide) {
        // Hiding clears renderBonds, so render returns at once, while draw and drawOutline still
        // run.
        this.renderBonds.value = !hide;
    }

    @Override
    public final Atom getAtom2() { return getAtom22(); }

    @Override
    public final Atom getAtom1() { return getAtom12(); }

    @Override
    public final Bond copy() { return copyBond(); }
}
