/*
 * Handles the pointer and keys for selecting, moving and rotating atoms and bonds on the 3D
 * canvas. onMouseMoved reads the hover, the selection and the modifier keys to pick the state
 * SELECT, MOVE or ROTATE and the cursor. A press then runs onMouseEntered, which gathers the atoms
 * to move and marks them frozen for the force field. Drags grow a lasso or rectangle or move the
 * atoms, and release commits a selection or an undo step before calling resetState. The gesture
 * data lives in fields shared by these handlers, and key events replay a move or drag at the
 * pointer so modifier changes act without a mouse move.
 */
package unnamed;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/**
 * The dragged, active and project fields are inherited; dragged gates every drag step below.
 */
public final class SelectionTool extends CanvasToolBase
{
	public SelectionTool() {
    }

    @Override
    protected final void onMousePressed(final MouseEvent e) {
        // Only a press in SELECT clears the selection; a press in MOVE or ROTATE keeps it, because
        // the ROTATE press then reads the selected atoms and a cleared selection would leave
        // nothing to turn.
        if (this.state == ToolState.SELECT) {
            this.project.getSelectionManager().saveAndClearSelection();
        }
        // onMouseEntered does the press work: it stamps the time and point for the click test and
        // prepares the gesture for the current state.
        this.onMouseEntered(e);
        this.project.refresh();
    }
    
    @Override
    protected final void onCancel() {
        // With nothing selected and the preference on, cancel selects a structure through
        // selectNextStructure(false); with a selection it does nothing.
        if (!this.project.getSelectionManager().hasSelection() && Preferences.drawingSelectionToolAutoSelectsLastObject.value) {
            this.project.getSelectionManager().selectNextStructure(false);
            this.project.refresh();
        }
    }
    
    @Override
    protected final void onFinish() {
        this.resetState();
    }
    
    /**
     * Returns to SELECT and drops all per-gesture data. A scale of -1 means no rotation has set
     * it. onMouseReleased relies on this running before onMouseMoved, which then picks the state
     * for the next press.
     */
    private void resetState() {
        this.state = ToolState.SELECT;
        this.lassoPolygon = null;
        this.dragStart2 = null;
        this.dragEnd = null;
        this.grabPoint = null;
        this.grabScreenPoint = null;
        this.scale = -1.0f;
        this.movingAtoms.clear();
        this.dragStart = null;
        this.hoverTarget = null;
        this.rotateAction = null;
        this.startMatrix = null;
    }
    
    @Override
    protected final void onDeactivate() {
        this.project.getSelectionManager().saveAndClearSelection();
    }
    
    @Override
    protected final void onKeyPressed(final KeyEvent e) {
        // Keys act only while this tool is the registry's current one.
        if (this.project.getToolRegistry().getTool() != this) {
            return;
        }
        // Q with no lasso in progress drops the hover and sets the inherited active flag, which
        // onKeyReleased clears on Q.
        if (e.getKeyCode() == KeyEvent.VK_Q && this.lassoPolygon == null) {
            this.project.getObjects().getSelection().setActiveObject(null);
            this.active = true;
        }
        // A key event carries no pointer position, so it is read from the view; with none there is
        // nothing to replay.
        final Point mousePosition = this.project.getViewHost().getMousePosition();
        if (mousePosition == null) {
            return;
        }
        // stateOrdinals turns the state constant into 1 for MOVE, 2 for SCALE, 3 for ROTATE and 4
        // for SELECT; state must hold a constant from 1 to 6, as resetState and onMouseMoved set.
        switch (ToolEnumMaps.stateOrdinals[this.state - 1]) {
            case 1:
            case 2:
            case 3: {
                if (this.dragged) {
                    // A replayed drag lets the move or rotation follow the new modifiers at the
                    // same position.
                    this.onMouseDragged(new MouseEvent(e.getComponent(), MouseEvent.MOUSE_DRAGGED, e.getWhen(), e.getModifiersEx(), mousePosition.x, mousePosition.y, 1, false));
                    break;
                }
                // The hover is cleared first so no stale hover decides the new state.
                this.project.getObjects().getSelection().setActiveObject(null);
                this.onMouseMoved(new MouseEvent(e.getComponent(), MouseEvent.MOUSE_MOVED, e.getWhen(), e.getModifiersEx(), mousePosition.x, mousePosition.y, 1, false));
                break;
            }
            // In SELECT a drag in progress is left alone, so a key adds no lasso point and moves
            // no rectangle corner; without a drag the hover and state are worked out again.
            case 4: {
                if (!this.dragged) {
                    this.project.getObjects().getSelection().setActiveObject(null);
                    this.onMouseMoved(new MouseEvent(e.getComponent(), MouseEvent.MOUSE_MOVED, e.getWhen(), e.getModifiersEx(), mousePosition.x, mousePosition.y, 1, false));
                    break;
                }
                break;
            }
        }
    }
    
    @Override
    protected final void onKeyReleased(final KeyEvent e) {
        if (this.project.getToolRegistry().getTool() != this) {
            return;
        }
        // Releasing Q clears the flag set on pressing it; the rest mirrors onKeyPressed, so a
        // released modifier is also applied at the pointer.
        if (e.getKeyCode() == KeyEvent.VK_Q) {
            this.active = false;
        }
        final Point mousePosition = this.project.getViewHost().getMousePosition();
        if (mousePosition == null) {
            return;
        }
        switch (ToolEnumMaps.stateOrdinals[this.state - 1]) {
            case 1:
            case 2:
            case 3: {
                if (this.dragged) {
                    this.onMouseDragged(new MouseEvent(e.getComponent(), MouseEvent.MOUSE_DRAGGED, e.getWhen(), e.getModifiersEx(), mousePosition.x, mousePosition.y, 1, false));
                    break;
                }
                this.project.getObjects().getSelection().setActiveObject(null);
                this.onMouseMoved(new MouseEvent(e.getComponent(), MouseEvent.MOUSE_MOVED, e.getWhen(), e.getModifiersEx(), mousePosition.x, mousePosition.y, 1, false));
                break;
            }
            case 4: {
                if (!this.dragged) {
                    this.project.getObjects().getSelection().setActiveObject(null);
                    this.onMouseMoved(new MouseEvent(e.getComponent(), MouseEvent.MOUSE_MOVED, e.getWhen(), e.getModifiersEx(), mousePosition.x, mousePosition.y, 1, false));
                    break;
                }
                break;
            }
        }
    }
    
    @Override
    protected final void onMouseDragged(final MouseEvent e) {
        // An Alt+Shift press on an atom clears dragged, so that gesture runs no drag step before
        // its release.
        if (!this.dragged) {
            return;
        }
        switch (ToolEnumMaps.stateOrdinals[this.state - 1]) {
            case 1: {
                if (this.hoverTarget == null) {
                    return;
                }
                // The pointer is unprojected at the hover target's depth and the gap to the target
                // is added to each moving atom. An Atom target is itself among the moving atoms,
                // so it follows and the next event adds only the new gap. Example: target at
                // (1,0,0), pointer maps to (1.5,0.2,0), so every moving atom shifts by
                // (0.5,0.2,0).
                final Point3f position = positionOf(this.hoverTarget);
                final Point3f targetPos = this.project.getViewHost().unprojectPoint(e.getX(), e.getY(), position, 0.0);
                targetPos.sub(position);
                for (final Atom atom : (ArrayList<Atom>) this.movingAtoms) {
                    atom.getCoordinates().add(targetPos);
                }
                this.project.markChanged();
                break;
            }
            case 3: {
                Matrix xform;
                // Uses grabScreenPoint, dragStart, startMatrix and scale, which onMouseMoved
                // sets together when it enters ROTATE.
                if (Preferences.rotateAroundGrabPoint.value) {
                    // rotationAbout gets the center's screen position, the previous and current
                    // pointer, and a factor of scale over 8 over the modifier; scale 160 with a
                    // modifier of 1 gives 20.
                    xform = Matrices.rotationAbout(this.grabScreenPoint.x, this.grabScreenPoint.y, this.dragStart, e.getPoint(), this.scale / 8.0f / SettingsRegistry.transformRotateMod.value);
                }
                else {
                    // Here the pixel delta, times 8 and the modifier, over scale and negated, goes
                    // to Matrices.translation: scale 160, modifier 1 and a 10 pixel move right
                    // give -0.5 for x.
                    final float deltaX = e.getPoint().x - this.dragStart.x;
                    final float deltaY = e.getPoint().y - this.dragStart.y;
                    xform = Matrices.translation(-deltaX / this.scale * 8.0f * SettingsRegistry.transformRotateMod.value, -deltaY / this.scale * 8.0f * SettingsRegistry.transformRotateMod.value);
                }
                // startMatrix is the inverse model-view taken before the press; with the camera
                // unchanged it undoes the model-view, so the step acts in view space and the
                // result lands back in model coordinates.
                xform = this.startMatrix.multiply(xform.multiply(this.project.getViewHost().getCamera().getModelView()));
                for (final Atom atom2 : (ArrayList<Atom>) this.movingAtoms) {
                    // Each atom's offset from grabPoint is transformed with w set to 0, so the
                    // fourth column of xform does not shift it, and grabPoint is then added back.
                    final Matrix position2 = xform.multiply(new ColumnVector(new float[] { atom2.getCoordinates().x - this.grabPoint.x, atom2.getCoordinates().y - this.grabPoint.y, atom2.getCoordinates().z - this.grabPoint.z, 0.0f }));
                    atom2.getCoordinates().set((float)position2.get(0, 0) + this.grabPoint.x, (float)position2.get(1, 0) + this.grabPoint.y, (float)position2.get(2, 0) + this.grabPoint.z);
                }
                // Moving dragStart to this point makes each event turn the atoms only by the
                // pointer's motion since the last event, on top of the coordinates already
                // changed.
                this.dragStart = e.getPoint();
                this.project.markChanged();
                break;
            }
            case 4: {
                this.project.getObjects().getSelection().setActiveObject(null);
                // modeOrdinals gives 1 for LASSO and 2 for RECTANGLE; any other mode only
                // refreshes.
                switch (ToolEnumMaps.modeOrdinals[this.shapeMode - 1]) {
                    case 1: {
                        if (this.lassoPolygon == null) {
                            this.lassoPolygon = new Polygon();
                        }
                        this.lassoPolygon.addPoint(e.getX(), e.getY());
                        this.project.refresh();
                        return;
                    }
                    case 2: {
                        // The first drag event fixes the rectangle's anchor and later ones move
                        // only dragEnd, so release sees a rectangle only after at least two
                        // events.
                        if (this.dragStart2 == null) {
                            this.dragStart2 = e.getPoint();
                            this.project.refresh();
                            return;
                        }
                        this.dragEnd = e.getPoint();
                        this.project.refresh();
                        return;
                    }
                }
                this.project.refresh();
                return;
            }
            // SCALE and unmapped states do nothing and skip the refresh, which only MOVE and
            // ROTATE reach.
            default: {
                return;
            }
        }
        this.project.refresh();
    }
    
    private void updateCursor() {
        // Only RECTANGLE gets the crosshair; every other mode, STANDARD included, shows the lasso
        // cursor.
        this.project.getCursors().setCursorAll((this.shapeMode == SelectionMode.RECTANGLE) ? CursorManager2.crosshairCursor : CursorManager2.lassoCursor);
    }
    
    @Override
    protected final void onMouseMoved(final MouseEvent e) {
        // multiselect is false only in POINT mode and is passed for both flags of the inherited
        // selectAt.
        final boolean multiselect = this.shapeMode != SelectionMode.POINT;
        if (this.project.getSelectionManager().hasSelection()) {
            // With a selection, SELECT is the default and only the branches below raise it to MOVE
            // or ROTATE.
            this.state = ToolState.SELECT;
            // The hovered object follows the pointer, so a move off every object clears the selection.
            this.selectAt(e, multiselect, multiselect, true);
            // Alt keeps SELECT so press and release act on the hovered object; the cursor only
            // shows whether one is hovered.
            if (e.isAltDown()) {
                if (this.project.getObjects().getSelection().getActiveObject() != null) {
                    this.project.getCursors().setCursorAll(CursorManager2.pointingHandCursor);
                }
                else {
                    this.updateCursor();
                }
            }
            else if (!e.isShiftDown() || e.isAltDown()) {
                // No Shift: a selected object under the pointer means a move.
                boolean move = false;
                final Point pick = e.getPoint();
                final Renderable picked;
                // The pick must be selected and not a surface; a hit on an unselected object gives
                // no move here, and the rotation test runs instead.
                if ((picked = this.project.getViewHost().getEffects().pick(pick, true, true, true)) != null && picked.isInSelection() && !(picked instanceof SurfaceBase)) {
                    this.hoverTarget = picked;
                    move = true;
                }
                if (move) {
                    this.project.getCursors().setCursorAll(CursorManager2.defaultCursor);
                    this.state = ToolState.MOVE;
                }
                else {
                    boolean rotate = false;
                    final Point screenPoint = e.getPoint();
                    final SelectionTool selectTool2 = this;
                    // A press inside the selection's bounding sphere starts a rotation about its centroid
                    if (this.project.getSelectionManager().getSelectedAtoms().size() >= 2) {
                        final Point3f center = GeometryUtil.centerOf(this.project.getSelectionManager().getSelectedAtoms());
                        final Point3f clicked = this.project.getViewHost().unprojectPoint(screenPoint.x, screenPoint.y, center, 0.0);
                        float minX = Float.POSITIVE_INFINITY;
                        float minY = Float.POSITIVE_INFINITY;
                        float minZ = Float.POSITIVE_INFINITY;
                        float maxX = Float.NEGATIVE_INFINITY;
                        float maxY = Float.NEGATIVE_INFINITY;
                        float maxZ = Float.NEGATIVE_INFINITY;
                        for (final Atom3 atom : (ArrayList<Atom3>) this.project.getSelectionManager().getSelectedAtoms()) {
                            minX = Math.min(atom.getCoordinates().x, minX);
                            minY = Math.min(atom.getCoordinates().y, minY);
                            minZ = Math.min(atom.getCoordinates().z, minZ);
                            maxX = Math.max(atom.getCoordinates().x, maxX);
                            maxY = Math.max(atom.getCoordinates().y, maxY);
                            maxZ = Math.max(atom.getCoordinates().z, maxZ);
                        }
                        // size is the largest extent of the atoms' bounding box, so the test is a
                        // sphere of half that around the center: extents 4, 2 and 1 give size 4,
                        // and a pointer that unprojects 1.5 from the center starts a rotation.
                        final float size = Math.max(Math.max(maxX - minX, maxY - minY), maxZ - minZ);
                        if (clicked.distance(center) < size / 2.0f) {
                            rotate = true;
                            selectTool2.grabPoint = center;
                            final ArrayList<Point3f> points = new ArrayList<Point3f>(1);
                            points.add(center);
                            // Projecting the one-point list gives the center's screen position,
                            // rounded to whole pixels.
                            final Point2f preScreen2 = (Point2f)this.project.getViewHost().projectToScreen(points).get(0);
                            selectTool2.grabScreenPoint = new Point(Math.round(preScreen2.x), Math.round(preScreen2.y));
                            selectTool2.dragStart = screenPoint;
                            // The inverse is taken at this last hover before the press and kept
                            // for the whole drag.
                            selectTool2.startMatrix = this.project.getViewHost().getCamera().getModelView().inverse();
                            // scale is the selection's size in pixels: maxWidth is the model-space
                            // distance across the full view width at the center's depth. Example:
                            // size 4, maxWidth 20 and width 800 give scale 160.
                            final int halfHeight = this.project.getViewHost().getHeight() / 2;
                            final Point3f centerXSpace = this.project.getViewHost().unprojectPoint(0, halfHeight, center, 0.0);
                            final Point3f cornerXSpace = this.project.getViewHost().unprojectPoint(this.project.getViewHost().getWidth(), halfHeight, center, 0.0);
                            final float maxWidth = centerXSpace.distance(cornerXSpace);
                            selectTool2.scale = size / maxWidth * (float)this.project.getViewHost().getWidth();
                        }
                    }
                    if (rotate) {
                        this.project.getCursors().setCursorAll(CursorManager2.rotateCursor);
                        this.state = ToolState.ROTATE;
                    }
                    else {
                        // Neither move nor rotate: plain selection with the shape cursor.
                        this.updateCursor();
                    }
                }
            }
            else {
                // Shift without Alt keeps SELECT even over a selected object, so the press starts
                // a lasso or rectangle rather than a move.
                this.updateCursor();
            }
        }
        else {
            // Without a selection the hovered object itself is what a press would move.
            this.selectAt(e, multiselect, multiselect, true);
            // Surfaces cannot be grabbed; hovering one leaves the state at SELECT like empty
            // space.
            if (this.project.getObjects().getSelection().getActiveObject() != null && !(this.project.getObjects().getSelection().getActiveObject() instanceof SurfaceBase)) {
                if (e.isAltDown()) {
                    this.project.getCursors().setCursorAll(CursorManager2.pointingHandCursor);
                    this.state = ToolState.SELECT;
                }
                else {
                    this.project.getCursors().setCursorAll(CursorManager2.defaultCursor);
                    this.hoverTarget = this.project.getObjects().getSelection().getActiveObject();
                    this.state = ToolState.MOVE;
                }
            }
            else {
                this.updateCursor();
                this.state = ToolState.SELECT;
            }
        }
        this.project.refresh();
    }
    
    @Override
    protected final void onMouseEntered(final MouseEvent e) {
        // The release counts a gesture as a click when it ends under 2 pixels from this point and
        // within 750 ms of this time.
        this.pressTime2 = System.currentTimeMillis();
        this.pressPoint = e.getPoint();
        // Alt takes this path unless Shift is held in MOVE. With no hovered object the press
        // clears the selection and stops; with Alt+Shift over an Atom it clears dragged; any other
        // Alt press does nothing more.
        if (e.isAltDown() && (!e.isShiftDown() || this.state != ToolState.MOVE)) {
            if (this.project.getObjects().getSelection().getActiveObject() == null) {
                this.project.getSelectionManager().saveAndClearSelection();
                return;
            }
            if (e.isAltDown() && e.isShiftDown() && this.project.getObjects().getSelection().getActiveObject() instanceof Atom) {
                this.dragged = false;
                return;
            }
        }
        else {
            // The press point goes to onMouseDragged, so it becomes the first lasso point or the
            // rectangle anchor when dragged is set.
            if (this.state == ToolState.SELECT) {
                this.onMouseDragged(e);
                return;
            }
            boolean addAtoms = false;
            // A press whose release went to the context menu left its atoms, maybe of another scene.
            this.movingAtoms.clear();
            switch (ToolEnumMaps.stateOrdinals[this.state - 1]) {
                case 1: {
                    this.project.getCursors().setCursorAll(CursorManager2.closedHand3DCursor);
                    // Grabbing a selected object drags the whole selection, including both ends of
                    // each selected bond. The contains checks keep an atom from being listed, and
                    // so moved, twice.
                    if (this.hoverTarget != null) {
                        if (this.hoverTarget.isInSelection()) {
                            this.movingAtoms.addAll(this.project.getSelectionManager().getSelectedAtoms());
                            for (final Bond bond : (ArrayList<Bond>) this.project.getSelectionManager().getSelectedBonds()) {
                                if (!this.movingAtoms.contains(bond.getAtom12())) {
                                    this.movingAtoms.add(bond.getAtom12());
                                }
                                if (!this.movingAtoms.contains(bond.getAtom22())) {
                                    this.movingAtoms.add(bond.getAtom22());
                                }
                            }
                        }
                        else if (this.hoverTarget instanceof Atom) {
                            // An object that is not selected moves on its own: one atom, or the two
                            // atoms of a bond.
                            final Atom atom = (Atom)this.hoverTarget;
                            this.movingAtoms.add(atom);
                        }
                        else if (this.hoverTarget instanceof Bond) {
                            final Bond bond2 = (Bond)this.hoverTarget;
                            this.movingAtoms.add(bond2.getAtom12());
                            this.movingAtoms.add(bond2.getAtom22());
                        }
                        // addAtoms is set whenever a hover target exists, even if no atom was
                        // gathered; the freeze step checks for an empty list.
                        addAtoms = true;
                        final Point3f hoverPosition = positionOf(this.hoverTarget);
                        // A copy, because positionOf returns the live coordinates that the drag
                        // moves; release subtracts this start point from the final position to get
                        // the whole translation.
                        this.grabPoint = (hoverPosition == null) ? null : new Point3f(hoverPosition);
                        break;
                    }
                    break;
                }
                case 3: {
                    // A rotation takes the selected atoms only, without the bond ends a move adds.
                    this.movingAtoms.addAll(this.project.getSelectionManager().getSelectedAtoms());
                    addAtoms = true;
                    // The action is made before any atom turns and gets the final coordinates on
                    // release through captureCoordinates.
                    this.rotateAction = new ChangeCoordinatesAction(this.project, this.movingAtoms);
                    break;
                }
            }
            // The mark is first removed from every atom in the scene, so after the press only this
            // gesture's atoms carry it, and none do when no atoms were gathered.
            for (final Atom atom2 : this.project.getObjects().getAtoms()) {
                atom2.getProperties().remove("forcefield_atom_freeze");
            }
            // Freeze the dragged atoms for the force field and move the first one to the end of the atom list
            if (addAtoms && !this.movingAtoms.isEmpty()) {
                for (final Atom atom3 : (ArrayList<Atom>) this.movingAtoms) {
                    atom3.getProperties().put("forcefield_atom_freeze", "t");
                }
                this.project.getObjects().getAtoms().remove(this.movingAtoms.get(0));
                this.project.getObjects().getAtoms().add((Atom)this.movingAtoms.get(0));
            }
        }
    }
    
    /**
     * Release handling. It commits the gesture and resets state, then either re-evaluates the
     * pointer through onMouseMoved or just refreshes.
     */
    @Override
    protected final void onMouseReleased(final MouseEvent e) {
        // dragged is cleared first, so no drag step can follow this release.
        this.dragged = false;
        boolean click = true;
        if (this.state == ToolState.SELECT) {
            // A lasso needs at least three points to enclose an area; a rectangle needs both
            // corners.
            if ((this.lassoPolygon != null && this.lassoPolygon.npoints > 2) || (this.dragStart2 != null && this.dragEnd != null)) {
                Shape selectedShape = null;
                switch (ToolEnumMaps.modeOrdinals[this.shapeMode - 1]) {
                    case 1: {
                        selectedShape = this.lassoPolygon;
                        break;
                    }
                    case 2: {
                        // Corners are ordered so the Rectangle has a non-negative size: start
                        // (50,80) and end (10,20) give x 10, y 20, width 40 and height 60.
                        final int minX = Math.min(this.dragStart2.x, this.dragEnd.x);
                        final int maxX = Math.max(this.dragStart2.x, this.dragEnd.x);
                        final int minY = Math.min(this.dragStart2.y, this.dragEnd.y);
                        final int maxY = Math.max(this.dragStart2.y, this.dragEnd.y);
                        selectedShape = new Rectangle(minX, minY, maxX - minX, maxY - minY);
                        break;
                    }
                }
                // positions is built in atom-list order, so screenPositions.get(i) belongs to the
                // i-th atom.
                final ArrayList<Point3f> positions = new ArrayList<Point3f>(this.project.getObjects().getAtoms().size());
                for (final Atom pickAtom : this.project.getObjects().getAtoms()) {
                    positions.add(pickAtom.getCoordinates());
                }
                final ArrayList<Atom> atoms = new ArrayList<Atom>();
                final ArrayList<Bond> bonds = new ArrayList<Bond>();
                final ArrayList screenPositions = this.project.getViewHost().projectToScreen(positions);
                // Atoms inside the shape are tagged with index -2 so that bonds between them can be found
                for (int i = 0; i < screenPositions.size(); ++i) {
                    final Atom other;
                    (other = this.project.getObjects().getAtoms().get(i)).setIndex(-1);
                    final Point2f position = (Point2f)screenPositions.get(i);
                    if (selectedShape.contains(position.x, position.y) && !other.isHighlighted()) {
                        other.setIndex(-2);
                        atoms.add(other);
                    }
                }
                for (final Bond other2 : this.project.getObjects().getBonds()) {
                    // A bond counts only when both its ends are inside; one end in the shape is
                    // not enough.
                    if (other2.getAtom12().getIndex() == -2 && other2.getAtom22().getIndex() == -2) {
                        bonds.add(other2);
                    }
                }
                final ArrayList<AbstractEntity> metaobjects = new ArrayList<AbstractEntity>();
                for (final AbstractEntity meta : (ArrayList<AbstractEntity>) this.project.getObjects().getSurfaces()) {
                    // A surface joins when countSelected on the gathered atoms and bonds returns
                    // 2.
                    if (meta instanceof SurfaceBase && ((SurfaceBase)meta).countSelected(atoms, bonds) == 2) {
                        metaobjects.add(meta);
                    }
                }
                // Shift toggles each gathered object; otherwise the gathered set replaces the
                // selection.
                if (e.isShiftDown()) {
                    this.project.getSelectionManager().toggleAll(atoms, bonds, metaobjects);
                }
                else {
                    this.project.getSelectionManager().replaceSelection(atoms, bonds, metaobjects);
                }
            }
            else if (this.project.getObjects().getSelection().getActiveObject() != null) {
                // Alt+Shift toggles one AbstractEntity, or for anything else every atom and bond
                // of its owner molecule; Alt alone toggles the object; a plain click makes it the
                // only selection.
                if (e.isAltDown() && e.isShiftDown()) {
                    if (this.project.getObjects().getSelection().getActiveObject() instanceof AbstractEntity) {
                        this.project.getSelectionManager().toggleSelection(this.project.getObjects().getSelection().getActiveObject());
                    }
                    else {
                        // A hovered object that is neither an AbstractEntity nor an Atom must be
                        // a Bond here, or the cast fails.
                        final RenderableMolecule molecule = (this.project.getObjects().getSelection().getActiveObject() instanceof Atom) ? ((Atom)this.project.getObjects().getSelection().getActiveObject()).getOwner() : ((Bond)this.project.getObjects().getSelection().getActiveObject()).getAtom12().getOwner();
                        this.project.getSelectionManager().toggleAll(molecule.getAtoms(), molecule.getBonds(), null);
                    }
                }
                else if (e.isAltDown()) {
                    this.project.getSelectionManager().toggleSelection(this.project.getObjects().getSelection().getActiveObject());
                }
                else {
                    this.project.getSelectionManager().saveAndClearSelection();
                    this.project.getSelectionManager().addToSelection(this.project.getObjects().getSelection().getActiveObject());
                }
                // With click cleared the hover is dropped and only a refresh follows, instead of
                // onMouseMoved.
                click = false;
                this.project.getObjects().getSelection().setActiveObject(null);
            }
            else {
                // A release over nothing, with no shape drawn, clears the selection.
                this.project.getSelectionManager().saveAndClearSelection();
            }
        }
        else {
            // The closed hand set by a move press goes back to the default cursor.
            if (this.project.getViewHost().getCursor().equals(CursorManager2.closedHand3DCursor)) {
                this.project.getCursors().setCursorAll(CursorManager2.defaultCursor);
            }
            boolean addedHistory = false;
            switch (ToolEnumMaps.stateOrdinals[this.state - 1]) {
                case 1: {
                    if (!this.movingAtoms.isEmpty()) {
                        addedHistory = true;
                        if (this.hoverTarget != null && this.grabPoint != null) {
                            // The undo step carries the target's current position minus the copied
                            // start: grabbed at (1,2,3) and left at (1.5,2,2), it records
                            // (0.5,0,-1).
                            final Point3f currentPosition = new Point3f(positionOf(this.hoverTarget));
                            currentPosition.sub(this.grabPoint);
                            final Translate3DAction action = new Translate3DAction(this.project, currentPosition, this.movingAtoms, null);
                            this.project.getHistory().pushState(action, true);
                            this.project.refresh();
                        }
                    }
                    // A short press without movement counts as a click
                    if (this.pressPoint != null && this.pressPoint.distance(e.getPoint()) < 2.0 && System.currentTimeMillis() - this.pressTime2 <= 750L) {
                        // Shift toggles the hovered object; otherwise it becomes the only
                        // selection.
                        if (e.isShiftDown()) {
                            this.project.getSelectionManager().toggleSelection(this.project.getObjects().getSelection().getActiveObject());
                        }
                        else {
                            this.project.getSelectionManager().saveAndClearSelection();
                            this.project.getSelectionManager().addToSelection(this.project.getObjects().getSelection().getActiveObject());
                        }
                        click = false;
                        break;
                    }
                    break;
                }
                case 3: {
                    if (!this.movingAtoms.isEmpty()) {
                        addedHistory = true;
                        // captureCoordinates records the positions after the turn, and the name
                        // counts the atoms, such as "Rotated 5 atoms".
                        this.rotateAction.captureCoordinates();
                        this.rotateAction.setName("Rotated " + this.movingAtoms.size() + " atoms");
                        this.project.getHistory().pushState(this.rotateAction, true);
                        this.project.refresh();
                        break;
                    }
                    break;
                }
            }
            // The mark is lifted only when an undo step was pushed; otherwise it stays until a
            // later MOVE or ROTATE press clears all marks.
            if (addedHistory && !this.movingAtoms.isEmpty()) {
                for (final Atom atom2 : (ArrayList<Atom>) this.movingAtoms) {
                    atom2.getProperties().remove("forcefield_atom_freeze");
                }
            }
        }
        // Must run before onMouseMoved, which sets the state for the next press; the other order
        // would wipe it.
        this.resetState();
        if (click) {
            this.onMouseMoved(e);
        }
        else {
            this.project.refresh();
        }
    }
    
    /**
     * Null outside a lasso drag: the first lasso drag event creates it and resetState clears it.
     */
    public final Polygon getLassoPolygon() {
        return this.lassoPolygon;
    }
    
    public final int getShapeMode() {
        return this.shapeMode;
    }
    
    /**
     * No cursor update happens here; the next onMouseMoved applies the mode through updateCursor.
     */
    public final void setShapeMode(final int mode) {
        this.shapeMode = mode;
    }
    
    /**
     * The rectangle anchor from the first selection drag event; null before it and after
     * resetState.
     */
    public final Point getDragStart() {
        return this.dragStart2;
    }
    
    /**
     * The opposite rectangle corner; null until a second drag event.
     */
    public final Point getDragEnd() {
        return this.dragEnd;
    }
    
    /**
     * Returns null for anything but an Atom or a Bond. Callers that keep the result wrap it in a
     * new Point3f.
     */
    private static Point3f positionOf(final Renderable hovered) {
        Point3f position = null;
        if (hovered instanceof Atom) {
            final Atom atom = (Atom)hovered;
            position = atom.getCoordinates();
        }
        else if (hovered instanceof Bond) {
            final Bond bond = (Bond)hovered;
            position = bond.getPosition();
        }
        return position;
    }
    
    /**
     * A SelectionMode constant from 1 to 3, to index modeOrdinals; STANDARD at first, as the 2D
     * select tool starts, until the lasso or rectangle tool sets another.
     */
    private int shapeMode = SelectionMode.STANDARD;
    /**
     * A ToolState constant from 1 to 6, since stateOrdinals is indexed by state minus 1.
     */
    private int state;
    private Polygon lassoPolygon;
    private Point dragStart2;
    private Point dragEnd;
    /**
     * Press point and time for the click test on release.
     */
    private Point pressPoint;
    private long pressTime2;
    /**
     * Model-space point the gesture refers to: a copy of the grabbed object's start position for
     * MOVE, the selection center for ROTATE.
     */
    private Point3f grabPoint;
    /**
     * Screen position of the rotation center, in whole pixels.
     */
    private Point grabScreenPoint;
    /**
     * The selection's size in pixels, used to turn pointer motion into rotation.
     */
    private float scale;
    /**
     * Atoms the current gesture moves, filled at the press and read by the drag and release steps.
     */
    private ArrayList movingAtoms = new ArrayList();
    private ChangeCoordinatesAction rotateAction;
    private Matrix startMatrix;
    /**
     * The object a press would move, set when onMouseMoved enters MOVE.
     */
    private Renderable hoverTarget;
}
