package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.Color;
import java.util.ArrayList;

/**
 * This class manages all of the geometry for the whole backbone, returning rendering
 * and meshing results for all of the sub-parts; coils, helices and sheets.
 *
 */
public final class RibbonRenderer extends Annotation {

    private final Backbone chain;
    // Lists of the ribbon segments produced, for rendering within the main draw loop
    private ArrayList coils = new ArrayList<>();
    private ArrayList helices = new ArrayList<>();
    private ArrayList sheets = new ArrayList<>();
    private RibbonBase lastSegment;

    public RibbonRenderer(Backbone results) {
        // Ensure chains are up to date.
        this.chain = results;
        // calculate() must run before getChains() is read.
        results.calculate();
        // Construct the ribbons, one pass per chain segment.
        for (int i = 0; i < results.getChains().size(); i++) {
            // Reset for each chain segment so ribbons never link across segments.
            this.lastSegment = null;
            ArrayList chainSegment = (ArrayList) results.getChains().get(i);
            // Only segments whose fourth residue is a known amino acid are built
            if (!AminoAcid.knownResidues.containsKey(((Residue) chainSegment.get(3)).getResidueName().toUpperCase())) {
                continue;
            }
            // Decompose the chain until we have pieces which are either alpha helices
            // or are
            // beta sheets (or linkers whichever)
            ArrayList subset = null;
            for (int j = 0; j < chainSegment.size(); j++) {
                Residue atom = (Residue) chainSegment.get(j);
                if (subset == null) {
                    subset = new ArrayList<Residue>();
                } else if (!subset.isEmpty() && (atom.isHelix() || atom.isSheet())) {
                    // Close a linker run when a helix or sheet starts
                    if (!((Residue) subset.get(0)).isHelix() && !((Residue) subset.get(0)).isSheet()) {
                        addSegment(subset, i, null);
                        subset = new ArrayList<Residue>();
                    }
                }
                subset.add(atom);

                if (atom.isSegmentEnd()) {
                    // j - size is the residue just before the run. For example, a run at indices
                    // 5..8 gives index 4.
                    Residue outside = (Residue) chainSegment.get(j - subset.size());
                    addSegment(subset, i, outside);
                    subset = null;
                }
            }
            // Flush the remaining run, with the residue before it if there is one.
            if (subset != null) {
                // Uses the same index for the trailing run, and null when the run starts at index
                // 0.
                Residue outside = (chainSegment.size() - 1 - subset.size() >= 0) ? (Residue) chainSegment.get(chainSegment.size() - 1 - subset.size()) : null;
                addSegment(subset, i, outside);
            }
        }
        buildFrames();
    }

    private void addSegment(ArrayList subset, int i, Residue outside) {
        int totalSegments;
        Residue end = (Residue) subset.get(subset.size() - 1);
        // With a single chain segment the shade is -1 / 1 = -1; otherwise it is i / count, e.g. 2
        // of 4 gives 0.5.
        if ((totalSegments = chain.getChains().size()) == 1) {
            i = -1;
        }
        RibbonBase seg;
        if (end.isHelix()) {
            // A three-residue helix is padded to four with the preceding residue, which may be
            // null.
            if (subset.size() == 3) {
                subset.add(0, outside);
            }

            seg = new HelixRibbon(subset, ((float) i / chain.getChains().size()));
            helices.add(seg);
        } else if (end.isSheet()) {
            // outside must be non-null here. A missing position is synthesized one step before the
            // first residue: center 2·c0 - c1, with the tip at the first residue's tip offset. For
            // example, c0 (0,0,0), c1 (3.8,0,0) and offset (0,1,0) give (-3.8,0,0) and (-3.8,1,0).
            // This mutates the residue shared with the chain segment.
            if (outside.getCenter() == null) {
                Atom cter = ((Residue) subset.get(0)).getCenter();
                Atom tip = ((Residue) subset.get(0)).getTip();
                float ax = tip.getX() - cter.getX(), ay = tip.getY() - cter.getY(), az = tip.getZ() - cter
                        .getZ();
                Atom next = ((Residue) subset.get(1)).getCenter();
                float dx = cter.getX() - next.getX(), dy = cter.getY() - next.getY(), dz = cter.getZ() - next
                        .getZ();
                Atom ca = new Atom(Element3.CARBON.getSymbol(), cter.getX() + dx, cter.getY() + dy,
                        cter.getZ() + dz);
                outside.setCenter(ca);
                outside.setTip(new Atom(Element3.OXYGEN.getSymbol(), ca.getX() + ax, ca.getY() + ay, ca.getZ() + az));
            }
            // SheetRibbon relies on index 0 being this preceding residue.
            subset.add(0, outside);
            seg = new SheetRibbon(subset, ((float) i / chain.getChains().size()));
            sheets.add(seg);
        } else {
            seg = new Ribbon(subset, ((float) i / chain.getChains().size()));
            ((Ribbon) seg).setStartCap(this.lastSegment);
            coils.add(seg);
        }

        if (this.lastSegment instanceof Ribbon) {
            // Link the previous coil to this segment
            ((Ribbon) this.lastSegment).setEndCap(seg);

        } else if (this.lastSegment != null && !(seg instanceof Ribbon)) {
            // Bridge two non-coil segments with a short coil
            ArrayList filler = new ArrayList(2);
            filler.add((Residue) this.lastSegment.getPoints().get(this.lastSegment.getPoints().size() - 1));

            filler.add((Residue) seg.getPoints().get(0));

            Ribbon fillerRibbon = new Ribbon(filler,
                    ((float) i / chain.getChains().size()));
            fillerRibbon.setStartCap(this.lastSegment);
            fillerRibbon.setEndCap(seg);

            coils.add(fillerRibbon);

        }
        this.lastSegment = seg;
    }

    @Override
    public final void buildFrames() {

        // Coils go last because they refer to helices and sheets through their caps. A sheet's
        // head and tail points in plank-fit mode 2 exist only after its buildFrames.
        for (HelixRibbon current : (ArrayList<HelixRibbon>) helices) {
            current.buildFrames();
        }

        for (SheetRibbon object : (ArrayList<SheetRibbon>) sheets) {
            object.buildFrames();
        }

        for (Ribbon ribbon2 : (ArrayList<Ribbon>) coils) {
            ribbon2.buildSegments();
        }
    }

    @Override
    public final void buildMeshes() {
        for (HelixRibbon item : (ArrayList<HelixRibbon>) helices) {
            item.buildMesh();
        }
        for (SheetRibbon ribbonSheet : (ArrayList<SheetRibbon>) sheets) {
            ribbonSheet.buildMesh();
        }
        for (Ribbon ribbon2 : (ArrayList<Ribbon>) coils) {
            ribbon2.buildMesh();
        }
    }

    @Override
    public final void render(GL2 gl, LightingShader shader, ColorPicker picker, MatrixStack matrixStack, CameraSettings matrices) {
        if (SettingsRegistry.renderCylinderplankShow.value) {
            // Render out the "free" segments first.
            shader.setModelViewMatrix(gl, matrixStack.getTop());
            shader.setDiffuseColor(gl, SettingsRegistry.renderCylinderplankTubeColor.value);
            for (Ribbon seg : (ArrayList<Ribbon>) coils) {
                seg.render(gl, shader, picker, matrixStack);
            }
            // Then render the helices
            shader.setDiffuseColor(gl, SettingsRegistry.renderCylinderplankCylinderColor.value);
            for (HelixRibbon helix : (ArrayList<HelixRibbon>) helices) {
                helix.render(gl, shader, picker, matrixStack);
            }
            // Then render the sheets
            shader.setDiffuseColor(gl, SettingsRegistry.renderCylinderplankPlankColor.value);
            // In CHAIN colour mode, each sheet overrides this colour with its own shade.
            for (SheetRibbon ribbonSheet : (ArrayList<SheetRibbon>) sheets) {
                ribbonSheet.render(gl, shader, picker, matrixStack);
            }
            // Optionally draw the guide lines of the helices and sheets
            if (SettingsRegistry.debugDisplayRibbonGuides.value) {
                picker.getDiskRenderer().upload(gl);
                gl.glLineWidth(2);
                shader.setDiffuseColor(gl, Color.GREEN);
                picker.getDiskRenderer().bindAttributes(gl, shader);
                for (HelixRibbon helix : (ArrayList<HelixRibbon>) helices) {
                    helix.renderLines(gl, shader, picker, matrixStack);
                }
                for (SheetRibbon ribbonSheet : (ArrayList<SheetRibbon>) sheets) {
                    ribbonSheet.renderLines(gl, shader, picker, matrixStack);
                }
                picker.getDiskRenderer().unbindAttributes(gl, shader);
                // Restores the model-view matrix after the guide lines.
                shader.setModelViewMatrix(gl, matrixStack.getTop());
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public final ArrayList getSegments() {
        return coils;
    }
}
