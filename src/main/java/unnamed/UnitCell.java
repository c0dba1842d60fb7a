/*
 * Draws the edges of a crystal cell as line meshes, one for the unit cell and one for the super
 * cell, each shown when its own duplicated boolean setting is on. Geometry comes from the
 * Crystal's corner points and is rebuilt in render only after markDirty, because the GL context is
 * needed to upload it. canAccept links this cell to atoms of another list by "copy_id", storing
 * matches in copies, and countSelected measures how many of those are selected.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;

import javax.vecmath.Point3f;

public class UnitCell extends SurfaceBase {
  /**
   * The settings are duplicated from the registry, so each cell has its own on/off state.
   */
  private BooleanSetting unitCellFlag = SettingsRegistry.renderUnitcellUnit.duplicate();
  private BooleanSetting superCellFlag = SettingsRegistry.renderUnitcellSuper.duplicate();

  private final ArrayList<Float> unitCellPoints = new ArrayList<>(24);
  private final ArrayList<Integer> edgeIndices = new ArrayList<>();

  private final ArrayList copies = new ArrayList();

  /**
   * The cell parameters; copies made by copyUnitCell share this same object.
   */
  private final Crystal params;

  private ShapeMeshFactory unitCellMesh, superCellMesh;
  /**
   * Starts true so the first render replaces the zeroed placeholder corners with the real ones.
   */
  private boolean dirty = true;

  public UnitCell() {
    this(null);
  }

  /**
   * The flags are registered as components before the geometry is built. When cell2 is null, a
   * default Crystal is made from the values shown.
   */
  public UnitCell(Crystal cell2) {
    components.add(unitCellFlag);
    components.add(superCellFlag);
    this.params = (cell2 == null) ? new Crystal(1.0, 1.0, 1.0, Math.PI / 2, Math.PI / 2, Math.PI / 2) : cell2;
    buildGeometry();
  }

  private void buildGeometry() {
    ArrayList<Float> vertices = new ArrayList<>(24);
    // Eight corners of three zero floats each act as placeholders until render fills in the real
    // coordinates.
    for(int i = 0; i < 8; i++) {
      vertices.add(0f);
      vertices.add(0f);
      vertices.add(0f);
      unitCellPoints.add(0f);
      unitCellPoints.add(0f);
      unitCellPoints.add(0f);
    }

    // the twelve edges of the cell box, as pairs of corner indices
    edgeIndices.add(0);
    edgeIndices.add(1);
    edgeIndices.add(1);
    edgeIndices.add(4);
    edgeIndices.add(4);
    edgeIndices.add(2);
    edgeIndices.add(2);
    edgeIndices.add(0);

    edgeIndices.add(3);
    edgeIndices.add(5);
    edgeIndices.add(5);
    edgeIndices.add(7);
    edgeIndices.add(7);
    edgeIndices.add(6);
    edgeIndices.add(6);
    edgeIndices.add(3);

    edgeIndices.add(0);
    edgeIndices.add(3);
    edgeIndices.add(2);
    edgeIndices.add(6);
    edgeIndices.add(4);
    edgeIndices.add(7);
    edgeIndices.add(1);
    edgeIndices.add(5);

    unitCellMesh = new ShapeMeshFactory(vertices, unitCellPoints, edgeIndices);
    unitCellMesh.setLineMode(true);
    superCellMesh = new ShapeMeshFactory(vertices, unitCellPoints, edgeIndices);
    superCellMesh.setLineMode(true);
  }

  @Override
  public final void render(GL2 gl, LightingShader lightingShader, ColorPicker renderPipeline, MatrixStack matrixStack, Matrix matrix) {
    if(dirty) {
      UnitCell c = this;
      ArrayList<Float> vertices = new ArrayList<>(24);
      // getCorners(false) feeds the unit-cell mesh and getCorners(true) the super-cell mesh; each
      // corner adds three floats.
      ArrayList<Point3f> corners = c.params.getCorners(false);
      for(Point3f e : corners) {
        vertices.add(e.x);
        vertices.add(e.y);
        vertices.add(e.z);
      }
      c.unitCellMesh.setGeometry(vertices, null, null);

      vertices.clear();

      corners = c.params.getCorners(true);
      for(Point3f e : corners) {
        vertices.add(e.x);
        vertices.add(e.y);
        vertices.add(e.z);
      }
      c.superCellMesh.setGeometry(vertices, null, null);

      // The flag is cleared before both meshes are uploaded, and both are uploaded even if their
      // settings are off.
      dirty = false;

      unitCellMesh.upload(gl);
      superCellMesh.upload(gl);
    }

    // Colour comes from baseLayer and line width from overlayLayer.
    lightingShader.setDiffuseColor(gl, baseLayer.value);
    gl.glLineWidth(overlayLayer.value);

    lightingShader.setModelViewMatrix(gl, matrixStack.getTop());
    if(unitCellFlag.value) {
      if(!unitCellMesh.isUpToDate())
        unitCellMesh.upload(gl);

      unitCellMesh.bindAttributes(gl, lightingShader);
      unitCellMesh.draw(gl);
      unitCellMesh.unbindAttributes(gl, lightingShader);
    }

    if(superCellFlag.value) {
      if(!superCellMesh.isUpToDate())
        superCellMesh.upload(gl);

      superCellMesh.bindAttributes(gl, lightingShader);
      superCellMesh.draw(gl);
      superCellMesh.unbindAttributes(gl, lightingShader);
    }
  }

  @Override
  public final void draw(GL2 gl, ShaderProgram simpleShader, ColorPicker renderPipeline, MatrixStack matrixStack) {
    // Only a focused cell or one in a selection is drawn by this pass.
    if(!focused && !inSelection)
      return;

    // Lines are three times as wide when the simple shader is enabled: a width of 2 becomes 6.
    gl.glLineWidth(overlayLayer.value * (simpleShader.isEnabled() ? 3 : 1));

    simpleShader.setModelViewMatrix(gl, matrixStack.getTop());
    if(!unitCellMesh.isUpToDate())
      unitCellMesh.upload(gl);

    // In this pass the unit-cell edges are drawn whatever unitCellFlag holds; only the super cell
    // depends on its setting.
    unitCellMesh.bindAttributes(gl, simpleShader);
    unitCellMesh.draw(gl);
    unitCellMesh.unbindAttributes(gl, simpleShader);

    if(superCellFlag.value) {
      if(!superCellMesh.isUpToDate())
        superCellMesh.upload(gl);

      superCellMesh.bindAttributes(gl, simpleShader);
      superCellMesh.draw(gl);
      superCellMesh.unbindAttributes(gl, simpleShader);
    }
  }

  @Override
  public final void drawOutline(GL2 gl, ShaderProgram simpleShader, ColorPicker renderPipeline, MatrixStack stack) {
    // Outline lines are always three times the overlay width, and, unlike draw, no focus or
    // selection is checked.
    gl.glLineWidth(overlayLayer.value * 3);

    simpleShader.setModelViewMatrix(gl, stack.getTop());
    if(!unitCellMesh.isUpToDate())
      unitCellMesh.upload(gl);

    unitCellMesh.bindAttributes(gl, simpleShader);
    unitCellMesh.draw(gl);
    unitCellMesh.unbindAttributes(gl, simpleShader);

    if(superCellFlag.value) {
      if(!superCellMesh.isUpToDate())
        superCellMesh.upload(gl);

      superCellMesh.bindAttributes(gl, simpleShader);
      superCellMesh.draw(gl);
      superCellMesh.unbindAttributes(gl, simpleShader);
    }
  }

  @Override
  public final String getDescription() {
    return "Unit Cell";
  }

  @Override
  public final boolean isDirty() {
    // Always false; the local dirty flag only triggers the geometry rebuild inside render.
    return false;
  }

  public final Crystal getParams() {
    return params;
  }

  public final void markDirty() {
    this.dirty = true;
  }

  @Override
  public final ArrayList getSubItems() {
    // Returns the corner points of each enabled cell, the unit-cell corners first when both are
    // on.
    ArrayList ret          = new ArrayList();

    if (unitCellFlag.value)
      ret.addAll(params.getCorners(false));
    if (superCellFlag.value)
      ret.addAll(params.getCorners(true));

    return ret;
  }

  @Override
  public final void createUI(PreferencesPanel display, final Project project) {
    display.addLabeledComponent("Render Unit Cell", new CheckBoxPanel(project, unitCellFlag, ""));
    display.addLabeledComponent("Render Super Cell", new CheckBoxPanel(project, superCellFlag, ""));
  }

  @Override
  public final ExportType getPanel() {
    return ExportType.UNIT_CELL_3D;
  }

  private UnitCell     copyUnitCell() {
    UnitCell copy = new UnitCell(params);
    super.copySettingsTo(copy);
    return   copy;
  }

  @Override
  public final boolean canAccept(AbstractEntity source, ArrayList self, ArrayList additional) {
    if (!(source instanceof UnitCell))
      return false;

    UnitCell other = (UnitCell)source;

    for(Atom3 atom : (ArrayList<Atom3>)other.copies) {
      String atomCopyId = (String)atom.getProperties().get("copy_id");
      Atom bestMatch      = null;

      if (atomCopyId != null) {
        for (Atom possibleMatch : ((ArrayList<Atom>)self)) {
          String possibleId = (String)possibleMatch.getProperties().get("copy_id");

          if (atomCopyId.equals(possibleId)) {
            bestMatch = possibleMatch;
            break;
          }
        }
      }

      if (bestMatch == null)
        return false;

      // The matched atom's owner must have as many atoms and bonds as the copied atom's model, or
      // the match is rejected.
      if (bestMatch.getOwner().getAtoms().size() != atom.getModel().getAtoms().size() || bestMatch.getOwner().getBonds().size() != atom.getModel().getBonds().size()) {
        return false;
      }

      copies.add(bestMatch);
    }
    return true;
  }

  public final ArrayList getCopies() {
    return copies;
  }

  // 2: all copies selected, 1: some, 0: none
  @Override
  public final int  countSelected(ArrayList sources, ArrayList additional) {
    // With no copies, 0 selected equals the size 0, so the result is 2; with 3 copies and 1
    // selected, it is 1.
    int selectedCount = 0;

    for (Atom3 source : ((ArrayList<Atom3>)copies)) {
      if (sources.contains(source))
        selectedCount++;
    }

    if      (selectedCount == copies.size())
      return 2;
    else if (selectedCount  > 0)
      return 1;
    else
      return 0;
  }

  @Override
  public final AbstractEntity copyEntity() {
    return copyUnitCell();
  }

  @Override
  public final ChemEntity copy() {
    return copyUnitCell();
  }
}
