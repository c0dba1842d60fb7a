/*
 * A surface drawn around a molecule's atoms. Each instance holds its own display settings, a
 * RepresentationState that does the grid, mesh and buffer work, and a LipophilicityPotential
 * colorer. Rebuilding runs as a chain: probe grid, polygonization, then smoothing, normals and
 * mesh, then the color potential. Each apply method calls the next, so entering at any stage
 * redoes every stage after it, and the normals and polygonalization listeners enter at their own
 * stage. render, draw and drawOutline share the state's points and wireframe flags and create
 * buffers on first use. canAccept binds an unbound copy to matching atoms, and countSelected
 * grades selection coverage.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;
import java.util.Iterator;

public class SurfaceRepresentation extends SurfaceBase {
    /**
     * The copy made by copySurface holds null here until canAccept sets it.
     */
    private DrawableMolecule source;
    /**
     * A new one is made whenever canAccept changes the source.
     */
    private RepresentationState renderState;
    /**
     * Each display setting starts from duplicate() of its registry setting.
     */
    private ColorSetting ambientColor = SettingsRegistry.renderAtomsSurfacesAmbient.duplicate();
    private ColorSetting specularColor = SettingsRegistry.renderAtomsSurfacesSpecular.duplicate();
    private ColorSetting mainColor = SettingsRegistry.renderSurfacesColor.duplicate();
    private IntegerSetting shininess = SettingsRegistry.renderSurfacesShininess.duplicate();
    private IntegerSetting surfaceType = SettingsRegistry.renderSurfacesType.duplicate();
    private IntegerSetting normalsMode = SettingsRegistry.renderSurfacesNormals.duplicate();
    private IntegerSetting polygonMode = SettingsRegistry.renderSurfacesPolygonalization.duplicate();
    private IntegerSetting smoothingPasses = SettingsRegistry.renderSurfacesSmoothingPasses.duplicate();
    private IntegerSetting resolution = SettingsRegistry.renderSurfacesResolution.duplicate();
    private FloatSetting lineWidth = SettingsRegistry.renderSurfacesStrokeWidth.duplicate();
    private FloatSetting pointSize = SettingsRegistry.renderSurfacesPointWidth.duplicate();
    private FloatSetting opacity = SettingsRegistry.renderSurfacesAlpha.duplicate();
    private FloatSetting probeRadius = SettingsRegistry.renderSurfacesProbeRadius.duplicate();
    /**
     * Not taken from the registry: each surface starts with function coloring off.
     */
    private BooleanSetting colorByFunction = new BooleanSetting(false, "surface_use_color_function", "su1");
    /**
     * Built over the source when it is SurfaceData, otherwise over null.
     */
    private LipophilicityPotential colorer;

    public SurfaceRepresentation(DrawableMolecule molecule, boolean applyProbe) {
        // Registers all fourteen settings in the inherited components list.
        components.add(ambientColor);
        components.add(specularColor);
        components.add(mainColor);
        components.add(shininess);
        components.add(surfaceType);
        components.add(lineWidth);
        components.add(pointSize);
        components.add(normalsMode);
        components.add(polygonMode);
        components.add(opacity);
        components.add(smoothingPasses);
        components.add(resolution);
        components.add(probeRadius);
        components.add(colorByFunction);
        source = molecule;
        renderState = new RepresentationState(molecule);
        // instanceof is false for null, so a copy with no molecule gets a colorer over null.
        colorer = new LipophilicityPotential(molecule instanceof SurfaceData ? (SurfaceData) molecule : null);
        // copySurface passes false here with a null molecule, so no grid is built for a source that does
        // not exist.
        if(applyProbe)
            applyProbeSettings();
    }

    /**
     * Stage one: a new grid from resolution and probe radius, followed by every later stage.
     */
    public final void applyProbeSettings() {
        renderState.setGrid(resolution.value, probeRadius.value);
        applyPolygonMode();
    }

    /**
     * Stage two: polygonizes with the chosen method, then redoes normals, smoothing and coloring;
     * PolygonModeListener enters here.
     */
    public final void applyPolygonMode() {
        renderState.setPolygonization(polygonMode.value);
        renderState.polygonize();
        applyNormalsAndSmoothing();
    }

    /**
     * Stage three: smoothing passes and normals mode are both set before rebuildMesh runs;
     * NormalsListener enters here.
     */
    public final void applyNormalsAndSmoothing() {
        renderState.setSmoothingPasses(smoothingPasses.value);
        renderState.setNormalsMode(normalsMode.value);
        renderState.rebuildMesh();
        applyColorFunction();
    }

    /**
     * Last stage: hands the colorer to the render state; render's colorByFunction flag decides
     * whether its colors are used.
     */
    public final void applyColorFunction() {
        renderState.setPotential(colorer);
    }

    @Override
    public final void render(GL2 gl2, LightingShader lightingshader, ColorPicker colorshader, MatrixStack matrixState, Matrix matrix) {
        if(renderState != null) {
            // Alpha is sent to the shader only when opacity is not exactly 1.0.
            if(opacity.value != 1.0F) {
                if(lightingshader instanceof LightingShader) {
                    lightingshader.setMaterialAlpha(gl2, opacity.value);
                }
            }
            lightingshader.setMaterialAmbientColor(gl2, ambientColor.value);
            lightingshader.setMaterialSpecularColor(gl2, specularColor.value);
            lightingshader.setMaterialShininess(gl2, (float) shininess.value);
            lightingshader.setDiffuseColor(gl2, mainColor.value);
            // Turned off again after drawing, so the next entity drawn with this shader does not
            // use variable colors.
            lightingshader.setVariableColors(gl2, colorByFunction.value);
            gl2.glLineWidth(lineWidth.value);
            gl2.glPointSize(pointSize.value);
            // Values match the Type buttons in createUI: 0 Dots draws points, 1 Mesh draws
            // wireframe, 2 Solid clears both, and any other value keeps the modes left by the
            // previous draw.
            switch(surfaceType.value) {
                case 0:
                    renderState.setPointsMode(true);
                    renderState.setWireframeMode(false);
                    break;

                case 1:
                    renderState.setWireframeMode(true);
                    renderState.setPointsMode(false);
                    break;

                case 2:
                    renderState.setWireframeMode(false);
                    renderState.setPointsMode(false);
                    break;
            }
            // Buffers are created on the first draw that finds none, using the GL2 passed in.
            if(!renderState.hasBuffers()) {
                renderState.createBuffers(gl2);
            }
            renderState.bindBuffers(gl2, lightingshader);
            lightingshader.setModelViewMatrix(gl2, matrixState.peek());
            renderState.drawBuffers(gl2);
            renderState.unbindBuffers(gl2, lightingshader);
            lightingshader.setVariableColors(gl2, false);
        }
    }

    @Override
    public final void draw(GL2 gl2, ShaderProgram shaderProgram, ColorPicker cidShader, MatrixStack matrixState) {
        // Draws only when focused or inSelection is set. focused chooses the highlight color over
        // the selected color.
        if(renderState != null && (focused || inSelection)) {
            shaderProgram.setDiffuseColor(gl2, focused ? Settings.colorHighlight.value : Settings.colorSelected.value);
            // render may have left points or wireframe set on the shared state, so both are
            // cleared to draw a solid highlight.
            renderState.setWireframeMode(false);
            renderState.setPointsMode(false);
            if(!renderState.hasBuffers())
                renderState.createBuffers(gl2);
            renderState.bindBuffers(gl2, shaderProgram);
            shaderProgram.setModelViewMatrix(gl2, matrixState.peek());
            renderState.drawBuffers(gl2);
            renderState.unbindBuffers(gl2, shaderProgram);
        }
    }

    @Override
    public final void drawOutline(GL2 gl2, ShaderProgram shaderProgram, ColorPicker hovershader, MatrixStack matrixState) {
        // Same solid pass as draw, but no color is set here, so the shader's current color is
        // used.
        if(renderState != null) {
            renderState.setWireframeMode(false);
            renderState.setPointsMode(false);
            if(!renderState.hasBuffers()) {
                renderState.createBuffers(gl2);
            }
            renderState.bindBuffers(gl2, shaderProgram);
            shaderProgram.setModelViewMatrix(gl2, matrixState.peek());
            renderState.drawBuffers(gl2);
            renderState.unbindBuffers(gl2, shaderProgram);
        }
    }

    @Override
    public final String getDescription() {
        return "Surface";
    }

    @Override
    public final boolean isDirty() {
        // Only a partly transparent surface reports dirty; no other setting is checked.
        return opacity.value != 1.0F;
    }

    public final DrawableMolecule getSource() {
        return source;
    }

    @Override
    public final ArrayList getSubItems() {
        // A surface reports no sub-items as null rather than an empty list.
        return null;
    }

    @Override
    public final void createUI(PreferencesPanel panel, Project project) {
        panel.addSection("Colors");
        panel.addLabeledComponent("Main", new ColorChooserPanel(project, mainColor));
        panel.addLabeledComponent("Color by Function", new CheckBoxPanel(project, colorByFunction, ""));
        panel.addIndentedNote("You can define the potential function used to color the surface by using the <strong>Molecule>Define Surface Color Function...</strong> menu item. This option toggles its results.");
        panel.addSection("Strokes");
        SliderField pointsliderfield;
        panel.addLabeledComponent("Point Size", pointsliderfield = new SliderField(project, pointSize, 0, 100, 10, "Small", "Large", 10, null, false, false));
        pointsliderfield.setLabel("pixel");
        SliderField linewidthfield;
        panel.addLabeledComponent("Thickness", linewidthfield = new SliderField(project, lineWidth, 0, 100, 10, "Thin", "Thick", 10, null, false, false));
        linewidthfield.setLabel("pixel");
        panel.addSection("Display");
        // The values 0, 1 and 2 are the surfaceType codes that render switches on.
        panel.addLabeledComponent("Type", new SegmentedButtonGroup(project, surfaceType, new int[] {
            0, 1, 2
        }, new String[] {
            "Dots", "Mesh", "Solid"
        }));
        SegmentedButtonGroup normalmodeselector;
        // The values 0 None, 1 Flat and 2 Smooth go into normalsMode, which stage three passes to
        // setNormalsMode.
        panel.addLabeledComponent("Normals", normalmodeselector = new SegmentedButtonGroup(project, normalsMode, new int[] {
            0, 1, 2
        }, new String[] {
            "None", "Flat", "Smooth"
        }));
        // A normals change rebuilds from stage three, then refreshes the project.
        normalmodeselector.addButtonListener(new NormalsListener(this, project));
        SliderField alphasliderfield;
        panel.addLabeledComponent("Opacity", alphasliderfield = new SliderField(project, opacity, 0, 100, 10, "Invisible", "Visible", 1, null, false, true));
        alphasliderfield.setHidden(true);
        panel.addSection("Meshes");
        SegmentedButtonGroup polymodeselector;
        panel.addLabeledComponent("Polygonalization", polymodeselector = new SegmentedButtonGroup(project, polygonMode, new int[] {
            0, 1, 2
        }, new String[] {
            "Marching Tetrahedra", "Marching Cubes", "Surface Nets"
        }));
        // A polygonalization change rebuilds from stage two, then refreshes the project.
        polymodeselector.addButtonListener(new PolygonModeListener(this, project));
        SliderField smoothpassfield;
        panel.addLabeledComponent("Smoothing Passes", smoothpassfield = new SliderField(project, smoothingPasses, 0, 10, 1, "Rough", "Smooth", 1, null, false, false));
        smoothpassfield.setHidden(true);
        smoothpassfield.addChangeListenerFirst(new ResetViewListener(this, project));
        smoothpassfield.setLabel("x");
        SliderField probefield;
        panel.addLabeledComponent("Probe Radius", probefield = new SliderField(project, probeRadius, 0, 50, 10, "Small", "Large", 10, null, false, false));
        probefield.setHidden(true);
        probefield.addChangeListenerFirst(new ViewRefreshListener(this, project));
        SliderField resfield;
        panel.addLabeledComponent("Resolution", resfield = new SliderField(project, resolution, 0, 100, 10, "Low", "High", 1, null, false, false));
        resfield.setLabel("");
        resfield.addChangeListenerFirst(new CellRefreshListener(this, project));
        panel.addIndentedNote("This is the number of partitions the smallest side of the rectangular prism that surrounds the atoms the surface is generated from is divided. This partition value is then used on the other two dimensions.");
        panel.addSection("Shader Variables*");
        panel.addLabeledComponent("Ambient Color", new ColorChooserPanel(project, ambientColor));
        panel.addLabeledComponent("Specular Color", new ColorChooserPanel(project, specularColor));
        SliderField shininessfield;
        panel.addLabeledComponent("Shininess", shininessfield = new SliderField(project, shininess, 0, 256, 16, "Diffuse", "Focused", 1, null, false, false));
        shininessfield.setLabel("");
    }

    @Override
    public final ExportType getPanel() {
        return ExportType.SURFACE_3D;
    }

    private SurfaceRepresentation copySurface() {
        SurfaceRepresentation representation = new SurfaceRepresentation(null, false);
        // copySettingsTo carries this surface's settings onto the copy; the copy has no atoms
        // until canAccept binds it.
        super.copySettingsTo(representation);
        return representation;
    }

    @Override
    public final boolean canAccept(AbstractEntity target, ArrayList sourceAtomList, ArrayList copyAtomList) {
        // Rebinds this surface to atoms in sourceAtomList that match the target's atoms. Each
        // false return comes before any field changes, so a refused target leaves this surface as
        // it was.
        if(!(target instanceof SurfaceRepresentation)) {
            return false;
        }
        SurfaceRepresentation surfaceRepresentation = (SurfaceRepresentation) target;
        if(!(surfaceRepresentation.source instanceof SurfaceData)) {
            return false;
        }
        // Matched atoms keep the order of the target's atoms.
        ArrayList sourceAtoms = new ArrayList(((SurfaceData) surfaceRepresentation.source).getAtoms().size());
        for(Iterator iterator = ((SurfaceData) surfaceRepresentation.source).getAtoms().iterator(); iterator.hasNext();) {
            Atom3 atom1 = (Atom3) iterator.next();
            // Atoms match by an equal copy_id property; an atom with none, or with no match,
            // refuses the whole target.
            String atomCopyId = (String) atom1.getProperties().get("copy_id");
            Atom matchedAtom = null;
            if(atomCopyId != null) {
                for(Iterator iterator2 = sourceAtomList.iterator(); iterator2.hasNext();) {
                    Atom atom = (Atom) iterator2.next();
                    if(atomCopyId.equals(atom.getProperties().get("copy_id"))) {
                        matchedAtom = atom;
                        break;
                    }
                }

            }
            if(matchedAtom == null) {
                return false;
            }
            sourceAtoms.add(matchedAtom);
        }

        SurfaceData surfaceData1 = null;
        // The new data keeps the target's kind, tested in this order; a SurfaceData of any other
        // kind is refused.
        if(surfaceRepresentation.source instanceof SubsetSurfaceData) {
            surfaceData1 = new SubsetSurfaceData(sourceAtoms);
        } else if(surfaceRepresentation.source instanceof ListSurfaceData) {
            surfaceData1 = new ListSurfaceData(sourceAtoms);
        } else if(surfaceRepresentation.source instanceof GroupSurfaceData) {
            surfaceData1 = new GroupSurfaceData(sourceAtoms);
        }
        if(surfaceData1 == null) {
            return false;
        }
        // Order of rebinding: new source, a render state over it, a colorer copied from the
        // target's, then the full chain from stage one.
        source = surfaceData1;
        renderState = new RepresentationState(source);
        colorer = new LipophilicityPotential(source instanceof SurfaceData ? (SurfaceData) source : null);
        colorer.copyFrom(surfaceRepresentation.colorer);
        applyProbeSettings();
        return true;
    }

    public final LipophilicityPotential getColorer() {
        return colorer;
    }

    public final void setColorByFunction(boolean flag) {
        // Only the value changes; no stage reruns, and render reads it on each draw.
        colorByFunction.value = flag;
    }

    public final boolean isColorByFunction() {
        return colorByFunction.value;
    }

    @Override
    public final int countSelected(ArrayList selectedAtoms, ArrayList selectedBonds) {
        // A surface whose source is not SurfaceData, such as an unbound copy, reports 2.
        if(!(source instanceof SurfaceData))
            return 2;
        int selectedCount = 0;
        ArrayList surfaceAtoms;
        for(Iterator iterator = (surfaceAtoms = ((SurfaceData) source).getAtoms()).iterator(); iterator.hasNext();) {
            Atom3 atom = (Atom3) iterator.next();
            if(selectedAtoms.contains(atom)) {
                selectedCount++;
            }
        }

        // 2 means every surface atom is selected, 1 some, 0 none; with 5 atoms and 3 selected the
        // result is 1, and an empty atom list gives 0 == 0 and so 2.
        if(selectedCount == surfaceAtoms.size())
            return 2;
        if(selectedCount > 0)
            return 1;
        return 0;
    }

    @Override
    public final AbstractEntity copyEntity() {
        // copyEntity and copy both return the unbound settings copy.
        return copySurface();
    }

    @Override
    public final ChemEntity copy() {
        return copySurface();
    }
}
