/*
 * Turns a run of residues into a flat plank drawn one of three ways, picked by
 * meshCylinderplankPlankFit. The constructor computes two fixed frames. One comes from the first
 * and last residue centres and the averaged centre-to-tip normals. The other comes from a
 * principal-axis fit of the centre and tip points; both frames skip element 0 when averaging.
 * buildFrames fills the shared frames list with padded, interpolated, smoothed and trimmed
 * sections. buildMesh reads that list, so it must run after buildFrames, as must mode 2 of render,
 * getHeadPoints and getTailPoints.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * Models a run of residues as a ribbon SHEET. Two plank frames are derived from the
 * residues: one from the end points and the averaged normals, and one from the
 * principal axes of the residue points. The list of frames holds the sections used
 * for the smooth mesh.
 */
public final class SheetRibbon extends RibbonBase {

    /**
     * Kept by reference; element 0 is left out of the normal and centre-of-gravity sums below but
     * is used for the end points and the guide lines.
     */
    private final ArrayList<Residue> points;
    // Ribbon "frames."
    private final ArrayList<Section> frames = new ArrayList<>();
    /**
     * Holds the constructor's shade argument; it is only read in render, through shadeForWidth,
     * when the chain colour scheme is active.
     */
    private final float width;
    // Related primary ribbon definitions
    private final float length;
    /**
     * Primary plank transform, used by render mode 0 and scaled there along its second axis by
     * length.
     */
    private final Matrix frame;
    // Secondary ("good") frame definitions
    private final float secondaryLength;
    /**
     * Principal-axis plank transform, used by render mode 1 and scaled by secondaryLength.
     */
    private final Matrix secondaryFrame;
    /**
     * First and last residue centres projected onto the fitted axis; getHeadPoints and
     * getTailPoints return them in mode 1.
     */
    private final Point3f axisStart;
    private final Point3f axisEnd;

    // Builds the primary plank frame from the end residues and the averaged normals,
    // and the secondary plank frame from the principal axes of the residue points.
    public SheetRibbon(ArrayList<Residue> points, float shade) {

        // Needs at least two residues: both averages below divide by points.size() - 1, which is
        // zero for a single residue.
        super(points);

        this.points = points;
        this.width = shade;

        Residue first = points.get(0);
        Residue last = points.get(points.size() - 1);

        Point3f start = new Point3f(first.getCenter().getX(), first.getCenter().getY(), first.getCenter().getZ());
        Point3f end = new Point3f(last.getCenter().getX(), last.getCenter().getY(), last.getCenter().getZ());

        // Each normal is compared with the previous, already-flipped one, so the sign stays
        // consistent along the whole run.
        Vector3f lastNormal = null;
        Vector3f averageNormal = new Vector3f();

        for (int i = 1; i < points.size(); i++) {

            Residue atom = points.get(i);
            Vector3f normal = new Vector3f(atom.getTip().getX() - atom.getCenter().getX(), atom.getTip().getY() - atom.getCenter().getY(), atom.getTip().getZ() - atom.getCenter().getZ());

            // Over 90 degrees counts as opposite. For example, tips alternating +y and -y from
            // their centres all end up as +y after negation.
            if ((lastNormal != null) && (normal.angle(lastNormal) > Math.PI / 2)) {
                normal.negate();
            }
            averageNormal.add(normal);
            lastNormal = normal;
        }

        // Divides by size - 1 because only residues 1 to n-1 were summed.
        averageNormal.scale(1f / (points.size() - 1));

        // The up point for buildFrame is the last centre shifted by the averaged normal.
        Point3f normalEnd = new Point3f(end);
        normalEnd.add(averageNormal);

        length = start.distance(end);

        frame = buildFrame(start, end, normalEnd);

        // Sums 2(n-1) points, a centre and a tip per residue from index 1. That gives the 0.5 / (n
        // - 1) scale below; with n = 5 the factor is 0.5 / 4 = 1/8.
        Vector3f cog = new Vector3f();

        for (int i = 1; i < points.size(); i++) {

            Residue atom = points.get(i);

            Point3f a1 = new Point3f(atom.getCenter().getX(), atom.getCenter().getY(), atom.getCenter().getZ());
            Point3f a2 = new Point3f(atom.getTip().getX(), atom.getTip().getY(), atom.getTip().getZ());

            cog.add(a1);
            cog.add(a2);
        }
        cog.scale(0.5f / (points.size() - 1));

        // Scatter matrix of the centred points; only the upper triangle is accumulated and the
        // lower is mirrored afterwards.
        double[][] matrix = new double[3][3];

        for (int i = 1; i < points.size(); i++) {

            Residue atom = points.get(i);

            Point3f a1 = new Point3f(atom.getCenter().getX(), atom.getCenter().getY(), atom.getCenter().getZ());
            Point3f a2 = new Point3f(atom.getTip().getX(), atom.getTip().getY(), atom.getTip().getZ());

            a1.sub(cog);
            a2.sub(cog);

            matrix[0][0] += a1.x * a1.x + a2.x * a2.x;
            matrix[0][1] += a1.x * a1.y + a2.x * a2.y;
            matrix[0][2] += a1.x * a1.z + a2.x * a2.z;
            matrix[1][1] += a1.y * a1.y + a2.y * a2.y;
            matrix[1][2] += a1.y * a1.z + a2.y * a2.z;
            matrix[2][2] += a1.z * a1.z + a2.z * a2.z;
        }

        matrix[1][0] = matrix[0][1];
        matrix[2][0] = matrix[0][2];
        matrix[2][1] = matrix[1][2];

        // Column 2 of the eigenvector matrix becomes the axis that the end centres are projected
        // onto.
        Decomposition mat = new Decomposition(new Matrix(matrix));
        Matrix vectors = mat.decompose().getVectors();
        Matrix values = mat.decompose().getValues();
        Vector3f right = new Vector3f((float) vectors.getElement(0, 2), (float) vectors.getElement(1, 2), (float) vectors.getElement(2, 2));

        // p1 = cog + ((firstCentre - cog) · right) * right, the point on the line through cog
        // along right.
        Residue firstAtom = points.get(0);
        Vector3f relative = new Vector3f(firstAtom.getCenter().getX(), firstAtom.getCenter().getY(), firstAtom.getCenter().getZ());
        relative.sub(cog);
        Point3f p1 = new Point3f();
        p1.scaleAdd(relative.dot(right), right, cog);

        // relative is reused for the last centre, giving p2 the same way.
        Residue lastAtom = points.get(points.size() - 1);
        relative.set(lastAtom.getCenter().getX(), lastAtom.getCenter().getY(), lastAtom.getCenter().getZ());
        relative.sub(cog);
        Point3f p2 = new Point3f();
        p2.scaleAdd(relative.dot(right), right, cog);

        // The up direction is eigenvector column 0 or 1, whichever has the larger absolute
        // eigenvalue on the diagonal of values.
        Point3f top;
        if (Math.abs(values.getElement(0, 0)) > Math.abs(values.getElement(1, 1))) {
            top = new Point3f((float) vectors.getElement(0, 0), (float) vectors.getElement(1, 0), (float) vectors.getElement(2, 0));
        } else {
            top = new Point3f((float) vectors.getElement(0, 1), (float) vectors.getElement(1, 1), (float) vectors.getElement(2, 1));
        }
        // Stores p2 minus that eigenvector, so buildFrame's initial y axis (end - up) is exactly
        // the chosen eigenvector.
        top.negate();
        top.add(p2);

        secondaryLength = p1.distance(p2);

        axisStart = p1;
        axisEnd = p2;

        secondaryFrame = buildFrame(p1, p2, top);
    }

    /**
     * Z runs from start to end, and y starts as end - up; x = z × y, then y is recrossed as x × z
     * so the three axes are orthogonal. Start and end must differ and up must not lie on their
     * line, or the cross products are zero. The array lists x, then z, then y, then start with a
     * trailing 1. The second basis slot therefore carries the run direction that render stretches
     * by length.
     */
    private static Matrix buildFrame(Point3f start, Point3f end, Point3f up) {
        // Local positional frame for the quad ribbon itself along the fit ribbon
        // axis
        Vector3f zAxis = new Vector3f(end);
        zAxis.sub(start);
        Vector3f yAxis = new Vector3f(end);
        yAxis.sub(up);
        Vector3f xAxis = new Vector3f();
        xAxis.cross(zAxis, yAxis);
        // Recompute Y from X and Z so that the three axes are orthogonal.
        yAxis.cross(xAxis, zAxis);
        xAxis.normalize();
        zAxis.normalize();
        yAxis.normalize();
        return (new Matrix(new double[]{xAxis.x, xAxis.y, xAxis.z, 0, zAxis.x, zAxis.y, zAxis.z, 0, yAxis.x, yAxis.y, yAxis.z, 0, start.x, start.y, start.z, 1}, 4));
    }

    /**
     * Clearing first lets this be called again without stacking old sections.
     */
    public final void buildFrames() {

        frames.clear();

        Vector3f lastNormal = null;

        for (int i = 0; i < points.size(); i++) {

            Residue atom = points.get(i);

            // The ends are padded with copies so smoothing has neighbours and the trim at the end
            // has something to drop. The first residue gets 5 copies, the last 6 and the others 1,
            // or 4 and 5 with Catmull-Rom. Four residues give 5+1+1+6 = 13 frames, or 11.
            int count = 1;
            if (i == 0) {
                count = 5;
            } else if (i == points.size() - 1) {
                count = 6;
            }

            if ((count > 1) && (SettingsRegistry.algorithmBackboneCatmullrom.value)) {
                count--;
            }

            // Starts as the raw tip; replaced by the tip mirrored through the centre when the
            // orientation flips.
            float x = atom.getTip().getX(), y = atom.getTip().getY(), z = atom.getTip().getZ();
            boolean reverse = false;

            Vector3f normal = new Vector3f(x - atom.getCenter().getX(), y - atom.getCenter().getY(), z - atom.getCenter().getZ());

            // No comparison for the first residue, so its own orientation sets the reference.
            if (lastNormal != null) {

                if (normal.angle(lastNormal) > Math.PI / 2) {
                    reverse = true;
                }
            }

            if (reverse) {

                // 2c - t mirrors the tip through the centre; c = (1,0,0) and t = (1,1,0) give
                // (1,-1,0).
                x = 2 * atom.getCenter().getX() - atom.getTip().getX();
                y = 2 * atom.getCenter().getY() - atom.getTip().getY();
                z = 2 * atom.getCenter().getZ() - atom.getTip().getZ();
                // The negated normal becomes lastNormal, so the next residue is compared against
                // the flipped direction.
                normal.negate();
            }

            for (int j = 0; j < count; j++) {

                // Direction receives the absolute tip point, not the tip-minus-centre vector; all
                // copies of a residue are identical.
                Section frame = new Section(atom.getResidueName());
                frame.getCenter().set(atom.getCenter().getX(), atom.getCenter().getY(), atom.getCenter().getZ());
                frame.getDirection().set(x, y, z);
                frame.setCapped(true);
                frames.add(frame);
            }
            lastNormal = normal;
        }

        if (!frames.isEmpty()) {

            // The global width multiplier is swapped for plankWidth / ribbonsWidth only around the
            // interpolateTo calls, then restored. A plank width of 2 and a ribbon width of 4 give
            // 0.5 during that loop.
            float ratioWidth = SettingsRegistry.renderRibbonsSecondaryFeaturesWidthMultiplier.value;
            SettingsRegistry.renderRibbonsSecondaryFeaturesWidthMultiplier.value = SettingsRegistry.renderCylinderplankPlankWidth.value / SettingsRegistry.renderRibbonsWidth.value;
            // Stops one short because the last frame has no successor to interpolate towards.
            for (int i = 0; i < frames.size() - 1; i++) {

                Section current = frames.get(i);
                Section next = frames.get(i + 1);

                // Interpolate the ribbon towards the next frame's center.
                current.interpolateTo(next.getCenter(), SettingsRegistry.meshCylinderplankPlankHorizontalResolution.value, true);
            }

            // Restores the saved value so later ribbon code sees the original multiplier.
            SettingsRegistry.renderRibbonsSecondaryFeaturesWidthMultiplier.value = ratioWidth;

            // Frames 2 to size-4 have the two predecessors and one successor that smooth needs;
            // padded end frames are left unsmoothed and are mostly trimmed next.
            for (int i = 2; i < frames.size() - 3; i++) {

                Section frame = frames.get(i);
                Section before2 = frames.get(i - 2);
                Section before1 = frames.get(i - 1);
                Section next1 = frames.get(i + 1);

                frame.smooth(before2, before1, next1, SettingsRegistry.meshCylinderplankPlankVerticalResolution.value);
            }

            // Drop three frames at each end of the sheet
            for (int i = 0; i < 3; i++) {
                // Six removals need at least six frames; two residues already give 9 (3 remain)
                // with Catmull-Rom, or 11 (5 remain) without.
                frames.remove(0);
                frames.remove(frames.size() - 1);
            }
        }
    }

    public final void buildMesh() {

        // Flat float lists, three entries per vertex, shared by both passes so the second pass
        // appends after the first.
        ArrayList vertexList = new ArrayList<>();
        ArrayList normalList = new ArrayList<>();
        ArrayList indices = new ArrayList<>();

        // Calculate both an upper and lower mesh
        for (int top = 0; top < 2; top++) {

            // Only the magnitude of height is used later; the side a vertex moves to comes from
            // the sign of its normal.
            float height = SettingsRegistry.renderCylinderplankPlankThickness.value / 2;
            boolean topFacing;
            if ((topFacing = (top == 0))) {
                // Upper mesh
            } else {
                // Lower mesh
                height = -height;
            }
            // Converts the float count to a vertex index, so the lower pass's indices start after
            // the upper pass's vertices.
            int vertexBase = vertexList.size() / 3;

            // Generate the surface from the rings of the aligned frames.
            int rings = frames.get(0).getRings().size();
            // Ring and segment counts are read from the first ring of the first frame and assumed
            // for every frame and ring.
            int segments = ((ArrayList) frames.get(0).getRings().get(0)).size();

            // Generate the vertices for all the segments
            for (int i = 0; i < frames.size(); i++) {

                Section frame = frames.get(i);

                for (int j = 0; j < rings; j++) {

                    ArrayList ring = (ArrayList) frame.getRings().get(j);

                    boolean firstRing = (j == 0);
                    boolean repeated = false;
                    for (int k = 0; k < segments; k++) {

                        Point3f vertex = (Point3f) ring.get(k);

                        // Get the ring vertex' respective neighbors.
                        int i2 = i;
                        // The neighbour along is normally the next point in the ring. At the last
                        // column it wraps to column 0 of the next frame, except in the final one
                        // or two frames, where k2 = segments - 2 takes the previous point instead.
                        int k2 = k + 1;

                        if (k == segments - 1) {

                            if (i >= frames.size() - (SettingsRegistry.algorithmBackboneCatmullrom.value ? 1 : 2)) {
                                k2 -= 2;
                            } else {
                                i2 = i + 1;
                                k2 = 0;
                            }
                        }
                        Point3f nextAlong = (Point3f) ((ArrayList) frames.get(i2).getRings().get(j)).get(k2);
                        boolean lastRing = false;
                        // The last ring has no ring below, so it uses the ring above and is
                        // flagged; the flag flips its normal's sign test below.
                        int j2 = j + 1;

                        if (j == rings - 1) {

                            j2 -= 2;
                            lastRing = true;
                        }
                        Point3f nextDown = (Point3f) ((ArrayList) frame.getRings().get(j2)).get(k);
                        // Generate the normals - including the special cases.
                        Vector3f direction1 = new Vector3f(nextAlong.x - vertex.x, nextAlong.y - vertex.y, nextAlong.z - vertex.z);
                        Vector3f direction2 = new Vector3f(nextDown.x - vertex.x, nextDown.y - vertex.y, nextDown.z - vertex.z);
                        Vector3f normal = new Vector3f();
                        // The surface normal is the cross product of the along and down edges.
                        normal.cross(direction1, direction2);

                        // Each pass over a ring emits an extra leading vertex at column 0 whose
                        // normal points backwards along the strip.
                        if (k == 0) {

                            if (direction1.length() != 0) {
                                direction1.normalize();
                                direction1.negate();
                            }
                            normalList.add(direction1.x);
                            normalList.add(direction1.y);
                            normalList.add(direction1.z);
                            vertexList.add(vertex.x);
                            vertexList.add(vertex.y);
                            vertexList.add(vertex.z);
                        }

                        // Rings other than the first get vertices pushed off the surface along the
                        // normal, by half the plank thickness.
                        if (!firstRing && !repeated) {

                            if (normal.length() != 0) {
                                normal.normalize();
                            }
                            // The normal's sign depends on the mesh side and on whether
                            // this is the last ring.
                            if ((lastRing && !topFacing) || (!lastRing && topFacing)) {
                                normal.negate();
                            }
                            normalList.add(normal.x);
                            normalList.add(normal.y);
                            normalList.add(normal.z);

                            // Vertex offset along the normal by the plank half thickness
                            normal.scale(Math.abs(height));
                            vertexList.add(vertex.x + normal.x);
                            vertexList.add(vertex.y + normal.y);
                            vertexList.add(vertex.z + normal.z);

                            // Setting k = -1 makes the loop pass over the last ring again;
                            // repeated then routes that second pass through the unoffset branch.
                            if ((j == rings - 1) && (k == segments - 1)) {
                                repeated = true;
                                k = -1;
                            }
                        } else {

                            // The first ring, and the repeat of the last ring, keep their points
                            // on the surface with a normal pointing against the down edge.
                            if (direction2.length() != 0) {
                                direction2.normalize();
                                direction2.negate();
                            }
                            normalList.add(direction2.x);
                            normalList.add(direction2.y);
                            normalList.add(direction2.z);

                            vertexList.add(vertex.x);
                            vertexList.add(vertex.y);
                            vertexList.add(vertex.z);

                            // After the unoffset pass, the first ring is run again through the
                            // offset branch, so it is emitted twice.
                            if (firstRing && k == segments - 1) {
                                firstRing = false;
                                k = -1;
                            }
                        }

                        // A trailing vertex closes every ring pass, either at the last column or
                        // right after k was reset. Each pass therefore holds segments + 2
                        // vertices.
                        if (k == -1 || k == segments - 1) {

                            if (direction1.length() != 0) {
                                direction1.normalize();
                            }
                            normalList.add(direction1.x);
                            normalList.add(direction1.y);
                            normalList.add(direction1.z);

                            vertexList.add(vertex.x);
                            vertexList.add(vertex.y);
                            vertexList.add(vertex.z);
                        }
                    }
                }
            }

            // The first and last rings are emitted twice and every ring carries two
            // extra vertices.
            rings += 2;
            segments += 2;

            // Generate the mesh indices as faces, by walking a grid of the frames.
            // Two triangles are laid over every foursome of vertices, per frame,
            // per ring-chunk, per segment-chunk.
            for (int i = 0; i < frames.size() - 1; i++) {

                // Each frame block has rings * segments vertices after the adjustment; for 3 rings
                // of 8 that is 5 * 10 = 50.
                int index = (i * rings * segments) + vertexBase;

                for (int j = 0; j < rings - 1; j++) {

                    int row = index + j * segments;

                    for (int k = 0; k < segments - 1; k++) {

                        // Two triangles per quad: (top-left, bottom-left, bottom-right) and
                        // (top-left, top-right, bottom-right).
                        int[] vertices = new int[]{row + k, row + segments + k, row + segments + k + 1, row + k, row + k + 1, row + segments + k + 1};

                        // The last quad column of each frame, except the second-to-last frame, is
                        // stitched to the next frame. With shift = rings*segments - k, vertices[4]
                        // becomes row + 1 + rings*segments, which is column 1 of the same row in
                        // the next block.
                        if ((k == segments - 2) && (i != frames.size() - 2)) {

                            int shift = (rings * segments) - k;
                            vertices[2] += shift;
                            vertices[4] += shift;
                            vertices[5] += shift;
                        }

                        // Column 0 of later frames is the leading extra vertex, which is already
                        // covered by the stitching from the previous frame.
                        if ((k == 0) && (i > 0)) {
                            // The first column of every later frame is not indexed.
                        } else {

                            // The two passes use opposite winding so their triangles face in
                            // opposite directions.
                            if (topFacing) {

                                indices.add(vertices[0]);
                                indices.add(vertices[1]);
                                indices.add(vertices[2]);
                                indices.add(vertices[3]);
                                indices.add(vertices[5]);
                                indices.add(vertices[4]);
                            } else {

                                indices.add(vertices[0]);
                                indices.add(vertices[2]);
                                indices.add(vertices[1]);
                                indices.add(vertices[3]);
                                indices.add(vertices[4]);
                                indices.add(vertices[5]);
                            }
                        }
                    }
                }
            }
        }

        // Hands both surfaces to the base class in one mesh; render mode 2 draws from the cache
        // built by cache(gl).
        setMesh(vertexList, normalList, indices);
    }

    /**
     * Draws each residue's centre-to-tip segment and links consecutive centres; element 0 is
     * included here.
     */
    public final void renderLines(GL2 gl, LightingShader shader, ColorPicker picker, MatrixStack matrixStack) {

        Point3f last = null;

        for (Residue atom : points) {

            Point3f p1 = new Point3f(atom.getCenter().getX(), atom.getCenter().getY(), atom.getCenter().getZ());
            Point3f p2 = new Point3f(atom.getTip().getX(), atom.getTip().getY(), atom.getTip().getZ());

            SequenceAligner.drawBetween(gl, shader, picker, matrixStack, p1, p2);

            if (last != null) {
                SequenceAligner.drawBetween(gl, shader, picker, matrixStack, p1, last);
            }

            last = p1;
        }
    }

    public final void render(GL2 gl, LightingShader shader, ColorPicker picker, MatrixStack matrixStack) {

        // Under any other colour scheme, the diffuse colour set by the caller before this call is
        // kept.
        if ((SettingsRegistry.renderCylinderplankColorfunction.value == ColorSchemeType.CHAIN.getIndex())) {
            shader.setDiffuseColor(gl, shadeForWidth(width));
        }

        // Values other than 0, 1 and 2 draw nothing.
        switch (SettingsRegistry.meshCylinderplankPlankFit.value) {
            case 0: {
                // Plank fitted to the end residues and the averaged normals.
                matrixStack.push();
                matrixStack.multiply(frame);
                // The unit plank's axes get thickness, then the centre-to-centre length along the
                // run axis, then width.
                matrixStack.scale(SettingsRegistry.renderCylinderplankPlankThickness.value, length, SettingsRegistry.renderCylinderplankPlankWidth.value);
                shader.setModelViewMatrix(gl, matrixStack.getTop());
                picker.getWhiteRenderer().bindAttributes(gl, shader);
                picker.getWhiteRenderer().draw(gl);
                picker.getWhiteRenderer().unbindAttributes(gl, shader);
                matrixStack.pop();

                break;
            }
            case 1: {
                // Plank fitted to the principal axes of the residue points.
                matrixStack.push();
                matrixStack.multiply(secondaryFrame);
                matrixStack.scale(SettingsRegistry.renderCylinderplankPlankThickness.value, secondaryLength, SettingsRegistry.renderCylinderplankPlankWidth.value);
                shader.setModelViewMatrix(gl, matrixStack.getTop());
                picker.getWhiteRenderer().bindAttributes(gl, shader);
                picker.getWhiteRenderer().draw(gl);
                picker.getWhiteRenderer().unbindAttributes(gl, shader);
                matrixStack.pop();

                break;
            }
            case 2: {

                shader.setModelViewMatrix(gl, matrixStack.getTop());

                // The mesh is uploaded once, on the first draw; buildMesh must have run before
                // that.
                if (!isCached()) {
                    cache(gl);
                }

                drawCached(gl, shader);
                finishCached(gl);
                cleanupCached(gl, shader);
                break;
            }
        }
    }

    /**
     * Returns the end point first and then the point before it, the reverse of getHeadPoints; a
     * fit value outside 0 to 2 yields two nulls.
     */
    @Override
    protected final Point3f[] getTailPoints() {

        Point3f p1 = null;
        Point3f p2 = null;

        switch (SettingsRegistry.meshCylinderplankPlankFit.value) {

            case 0: {

                Residue a1 = points.get(points.size() - 1);
                Residue a2 = points.get(0);

                p1 = new Point3f(a1.getCenter().getX(), a1.getCenter().getY(), a1.getCenter().getZ());
                p2 = new Point3f(a2.getCenter().getX(), a2.getCenter().getY(), a2.getCenter().getZ());

                break;
            }
            case 1: {

                p1 = axisEnd;
                p2 = axisStart;

                break;
            }
            case 2: {

                // Mode 2 takes column 0 of the middle ring (rings / 2, so 2 of 5) from the last
                // two frames, which needs buildFrames to have left at least two.
                int index = frames.get(frames.size() - 1).getRings().size() / 2;
                p1 = new Point3f((Point3f) ((ArrayList) frames.get(frames.size() - 1).getRings().get(index)).get(0));
                p2 = new Point3f((Point3f) ((ArrayList) frames.get(frames.size() - 2).getRings().get(index)).get(0));

                break;
            }
        }

        return (new Point3f[]{p1, p2});
    }

    /**
     * Returns the start point and then the next point inward, using the same three fit modes as
     * getTailPoints.
     */
    @Override
    protected final Point3f[] getHeadPoints() {

        Point3f p1 = null;
        Point3f p2 = null;

        switch (SettingsRegistry.meshCylinderplankPlankFit.value) {

            case 0: {

                Residue a1 = points.get(0);
                Residue a2 = points.get(points.size() - 1);

                p1 = new Point3f(a1.getCenter().getX(), a1.getCenter().getY(), a1.getCenter().getZ());
                p2 = new Point3f(a2.getCenter().getX(), a2.getCenter().getY(), a2.getCenter().getZ());

                break;
            }
            case 1: {

                p1 = axisStart;
                p2 = axisEnd;

                break;
            }
            case 2: {

                // Same middle-ring choice as the tail, taken from frames 0 and 1.
                int index = (frames.get(0).getRings().size() / 2);
                p1 = new Point3f((Point3f) ((ArrayList) frames.get(0).getRings().get(index)).get(0));
                p2 = new Point3f((Point3f) ((ArrayList) frames.get(1).getRings().get(index)).get(0));

                break;
            }
        }

        return (new Point3f[]{p1, p2});
    }
}
