/*
 * Lays out the ring atoms of a molecule drawing in 2D and proposes directions for the bonds that
 * leave those rings. placeAtoms groups rings into clusters with a breadth-first search over shared
 * atoms. It then places one cluster at a time. It starts with the cluster that touches the fewest
 * outside rings and moves on to neighbouring clusters through shared atoms, gluing each new
 * cluster onto coordinates that are already set. Single rings get polygon coordinates; multi-ring
 * clusters get a stored SDF template or an energy-relaxed layout. The selected flags on rings and
 * atoms are shared state marking what is already placed, and assignAngles measures directions from
 * the coordinates that placement wrote.
 */
package unnamed;

import java.awt.geom.Line2D;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import javax.vecmath.Point2f;
import javax.vecmath.Vector2f;

/**
 * Layout whose node list, handed to LayoutBase, is the distinct atoms of the given rings; the
 * inherited atoms list and coords array are read and written through coordOf and setCoord.
 */
public final class RingLayout extends LayoutBase
{
    /**
     * Rings in the caller's order; that order decides which clusters are found first and which
     * cluster wins a tie for the start.
     */
    private final ArrayList rings;
    /**
     * Running tally of placement routes for one placeAtoms call: 1 per ring under 12 atoms, 10 per
     * larger ring, 100 per template match, 10000 per 3D relaxation, and 1000 per kept 2D
     * relaxation (taken back when the 3D route replaces it).
     */
    private int cost;
    /**
     * Set only for rings of 12 or more atoms, as the best rotation's exo score minus its polar
     * score; each such ring overwrites it, so it holds the last one placed.
     */
    private float score;
    
    /**
     * Gathers each atom once, in order of first appearance, so an atom shared by fused rings
     * appears once; the contains check is linear, so the build is quadratic in atom count, and
     * every atom is cast to DrawableAtom.
     */
    private static ArrayList collectNodes(final ArrayList rings) {
        final ArrayList nodes = new ArrayList();
        for (final Ring ring : (ArrayList<Ring>) rings) {
            for (final Atom3 atom : (ArrayList<Atom3>) ring.getAtoms()) {
                if (!nodes.contains(atom)) {
                    nodes.add((DrawableAtom)atom);
                }
            }
        }
        return nodes;
    }
    
    /**
     * The node list must be built in a static helper because nothing can run before the super
     * call; the rings list is kept by reference.
     */
    public RingLayout(final ArrayList rings) {
        super(collectNodes(rings));
        this.rings = rings;
    }
    
    /**
     * For each layout atom, finds the directions already blocked by its ring bonds and nearby ring
     * centres. It picks the most open side and spreads that atom's exocyclic bonds evenly over it.
     * It stores one WeightedAngles per atom in candidates at the same index as the atom.
     */
    @Override
    public final void assignAngles() {
        for (int i = 0; i < this.atoms.size(); ++i) {
            final Atom3 at = (Atom3)this.atoms.get(i);
            // Neighbours inside any ring of this layout count as ring neighbours; all others are
            // exocyclic and are the bonds to be given angles.
            final ArrayList ring_nbrs = new ArrayList(at.getBonds().size());
            final ArrayList exo_nbrs = new ArrayList(at.getBonds().size());
            for (final DrawableBond bond : (HashSet<DrawableBond>) at.getBonds()) {
                final Atom3 nbr = bond.getOtherAtom(at);
                if (this.atoms.contains(nbr)) {
                    ring_nbrs.add(nbr);
                }
                else {
                    exo_nbrs.add(nbr);
                }
            }
            final Point2f at_coord = this.coordOf(at);
            // Counts rings under 12 atoms from the atom's stereo-mark set; the second loop below
            // applies the same filter, so the array is sized exactly for both kinds of angle.
            int stereo_marks = 0;
            for (final Ring ring2 : (HashSet<Ring>) at.getStereoMarks()) {
                if (ring2.getAtoms().size() >= 12) {
                    continue;
                }
                ++stereo_marks;
            }
            // Holds the ring-neighbour directions first, then the direction to each counted ring's
            // centre, so bonds are also steered away from ring interiors.
            final double[] angles = new double[ring_nbrs.size() + stereo_marks];
            for (int k = 0; k < ring_nbrs.size(); ++k) {
                angles[k] = GeometryUtil.angleBetween(at_coord, this.coordOf((Atom3)ring_nbrs.get(k)), 0.0, false);
            }
            int ang_ptr = ring_nbrs.size();
            for (final Ring ring3 : (HashSet<Ring>) at.getStereoMarks()) {
                if (ring3.getAtoms().size() >= 12) {
                    continue;
                }
                final Point2f ring_center = new Point2f();
                for (final Atom3 atom3 : (ArrayList<Atom3>) ring3.getAtoms()) {
                    ring_center.add(this.coordOf(atom3));
                }
                // The ring centre is the plain mean of its atoms' current coordinates.
                ring_center.scale(1.0f / ring3.getAtoms().size());
                angles[ang_ptr++] = GeometryUtil.angleBetween(at_coord, ring_center, 0.0, false);
            }
            // Sorted so that clusterAngles and dominantAngles get ascending angles.
            Arrays.sort(angles);
            final double[] centers = ImageFileDialogs.clusterAngles(angles);
            double preferred = Double.NaN;
            // A choice is made only with two or more angle clusters. For each cluster centre, a
            // probe point one bond length out is scored by its summed distance to every coordinate
            // in the layout, and the largest sum wins. The y component is subtracted, the same
            // convention used when ring points are rotated during placement.
            if (centers.length > 1) {
                double maxdist = 0.0;
                for (final double alpha : centers) {
                    double sum_dist = 0.0;
                    final Point2f tmp = new Point2f(at_coord);
                    tmp.x += (float)(Preferences.bondsLength.value * Math.cos(alpha));
                    final Point2f point2f = tmp;
                    point2f.y -= (float)(Preferences.bondsLength.value * Math.sin(alpha));
                    for (final Point2f other : this.coords) {
                        sum_dist += other.distance(tmp);
                    }
                    if (sum_dist > maxdist) {
                        maxdist = sum_dist;
                        preferred = alpha;
                    }
                }
            }
            // Index 0 of the result is the base direction, unless a preferred centre was found,
            // and index 1 is the width of the free sector. Example: width π with two exocyclic
            // neighbours gives delta π/3 and a first angle of base − π/2 + π/3 = base − π/6, then
            // base + π/6, which is symmetric about the base.
            final double[] bond_alpha = ImageFileDialogs.dominantAngles(angles);
            final double delta = bond_alpha[1] / (exo_nbrs.size() + 1);
            double alpha2 = (Double.isNaN(preferred) ? bond_alpha[0] : preferred) - bond_alpha[1] / 2.0 + delta;
            // With no exocyclic neighbours an empty WeightedAngles with weight 1 is still added,
            // so each candidates slot gains exactly one entry.
            final WeightedAngles angs = new WeightedAngles(1.0f, exo_nbrs.size());
            for (int m = 0; m < exo_nbrs.size(); ++m) {
                angs.setAngle(m, alpha2 + delta * m);
            }
            ((ArrayList)this.candidates.get(i)).add(angs);
        }
    }
    
    /**
     * Places every ring in three phases: clear the flags, build ring clusters, then place clusters
     * one after another. A cluster is a single ring or a block of rings that share three or more
     * atoms or an atom lying in more than two rings. Each cluster after the first is attached to a
     * cluster that is already placed, through the atoms they share.
     */
    @Override
    protected final void placeAtoms() {
        this.cost = 0;
        final ArrayList clusters = new ArrayList();
        // From here on, a selected atom has final coordinates, and a selected ring is already
        // clustered or, later, already placed.
        for (final Ring ring6 : (ArrayList<Ring>) this.rings) {
            ring6.setSelected(false);
            for (final Atom3 atom5 : (ArrayList<Atom3>) ring6.getAtoms()) {
                atom5.setSelected(false);
            }
        }
        // Breadth-first search over rings. A neighbouring ring joins the cluster right away if the
        // shared atom has more than two rings in its set. Otherwise it joins on the third atom of
        // cur_ring found in it: the first sighting goes to check_rings, the second to
        // remove_rings, and the third queues it. Two rings sharing only a bond, two atoms each in
        // two rings, therefore stay in separate clusters.
        for (final Ring ring4 : (ArrayList<Ring>) this.rings) {
            if (!ring4.isSelected()) {
                final ArrayList cur_cluster = new ArrayList();
                final LinkedQueue queue = new LinkedQueue();
                queue.offer(ring4);
                ring4.setSelected(true);
                while (!queue.isEmpty()) {
                    final Ring cur_ring = (Ring)queue.remove();
                    cur_cluster.add(cur_ring);
                    final ArrayList check_rings = new ArrayList();
                    final ArrayList remove_rings = new ArrayList();
                    for (final Atom3 at : (ArrayList<Atom3>) cur_ring.getAtoms()) {
                        for (final Ring ring5 : (HashSet<Ring>) at.getStereoMarks()) {
                            if (ring5.isSelected()) {
                                continue;
                            }
                            if (at.getStereoMarks().size() > 2) {
                                queue.offer(ring5);
                                ring5.setSelected(true);
                            }
                            else if (remove_rings.contains(ring5)) {
                                queue.offer(ring5);
                                ring5.setSelected(true);
                            }
                            else if (check_rings.contains(ring5)) {
                                check_rings.remove(ring5);
                                remove_rings.add(ring5);
                            }
                            else {
                                check_rings.add(ring5);
                            }
                        }
                    }
                }
                // The rings of this cluster stay selected, so later searches skip them until the
                // flags are cleared below.
                clusters.add(cur_cluster);
            }
        }
        // Picks the cluster touching the fewest rings outside itself; the comparison is strict, so
        // the earliest cluster wins a tie, and with no clusters start_cluster stays null.
        ArrayList start_cluster = null;
        int min_rings = Integer.MAX_VALUE;
        for (final ArrayList cluster : (ArrayList<ArrayList>) clusters) {
            final ArrayList ext_rings = new ArrayList();
            for (final Ring r : (ArrayList<Ring>) cluster) {
                // Clearing ring flags here makes a selected ring mean a placed ring during
                // placement, which the link search after a multi-ring block relies on.
                r.setSelected(false);
                for (final Atom3 at2 : (ArrayList<Atom3>) r.getAtoms()) {
                    for (final Ring ring7 : (HashSet<Ring>) at2.getStereoMarks()) {
                        if (ring7 != r && !cluster.contains(ring7) && !ext_rings.contains(ring7)) {
                            ext_rings.add(ring7);
                        }
                    }
                }
            }
            if (ext_rings.size() < min_rings) {
                min_rings = ext_rings.size();
                start_cluster = cluster;
            }
        }
        // Cluster the current one is glued to; null for the first cluster, which is placed free
        // with no rotation or mirroring.
        ArrayList placed_cluster = null;
        // Collects each cluster once it has been taken for placement; used only when searching for
        // the next cluster to attach.
        final ArrayList remaining_clusters = new ArrayList(clusters.size());
    // Runs while start_cluster is still unplaced. If no next cluster is found, start_cluster stays
    // the one just removed, so the loop ends and any clusters still in clusters get no
    // coordinates.
    Label_3572:
        while (!clusters.isEmpty() && clusters.contains(start_cluster)) {
            clusters.remove(start_cluster);
            remaining_clusters.add(start_cluster);
            // Set once the next cluster is found directly through an atom of the cluster just
            // placed, which skips the wider search at the end.
            boolean marker = false;
            // Single-ring cluster: build polygon coordinates, then, if attaching, move them onto
            // the shared atoms.
            if (start_cluster.size() == 1) {
                final Ring ring8 = (Ring)start_cluster.get(0);
                ring8.setSelected(true);
                final ArrayList ring_atoms = new ArrayList(ring8.getAtoms());
                // The rotation loop only ends if a placed atom exists and, when more than one is
                // placed, two placed atoms sit next to each other in ring order.
                if (placed_cluster != null) {
                    int cnt = 0;
                    for (final Atom3 atom5 : (ArrayList<Atom3>) ring_atoms) {
                        if (atom5.isSelected()) {
                            ++cnt;
                        }
                    }
                    // rotate the ring so that the already placed atoms come first
                    while (!((Atom3)ring_atoms.get(0)).isSelected() || (cnt != 1 && !((Atom3)ring_atoms.get(1)).isSelected())) {
                        ring_atoms.add((Atom3)ring_atoms.remove(0));
                    }
                }
                float[][] ring_coord;
                final int ring_size = ring_atoms.size();
                // Large rings use generated polygon points, and the ring is then turned so that
                // substituted atoms sit on the points farthest from the centroid.
                if (ring_size >= 12) {
                    this.cost += 10;
                    ring_coord = PolygonCoords.generate(ring_size, Preferences.bondsLength.value, new Point2f());
                    // The copy reads ring_size points, so the generated array must hold at least
                    // that many. With exactly one extra point, the first and last kept points are
                    // each pulled a fifth of their gap toward each other. A gap of (5, 0) becomes
                    // (3, 0).
                    if (ring_size != ring_coord.length) {
                        final float[][] coord = new float[ring_size][2];
                        for (int aux = 0; aux < ring_size; ++aux) {
                            coord[aux][0] = ring_coord[aux][0];
                            coord[aux][1] = ring_coord[aux][1];
                        }
                        if (ring_coord.length - ring_size == 1) {
                            final float dx = coord[ring_size - 1][0] - coord[0][0];
                            final float dy = coord[ring_size - 1][1] - coord[0][1];
                            final float shift_dx = dx / 5.0f;
                            final float shift_dy = dy / 5.0f;
                            coord[ring_size - 1][0] -= shift_dx;
                            coord[ring_size - 1][1] -= shift_dy;
                            coord[0][0] += shift_dx;
                            coord[0][1] += shift_dy;
                        }
                        ring_coord = coord;
                    }
                    final Point2f center = centroid(ring_coord);
                    final boolean[] distb = new boolean[ring_size];
                    final int[] exo_nbrs = new int[ring_size];
                    final float[] distances = new float[ring_size];
                    for (int i = 0; i < ring_size; ++i) {
                        final Atom3 at4 = (Atom3)ring_atoms.get(i);
                        // Heteroatom flag: any symbol other than carbon.
                        distb[i] = !at4.getSymbol().equals(Element3.CARBON.getSymbol());
                        // Only the first exocyclic bond found sets a non-zero entry; later tests
                        // only ask whether the entry is above zero.
                        for (final DrawableBond bond3 : (HashSet<DrawableBond>) at4.getBonds()) {
                            if (!ring_atoms.contains(bond3.getOtherAtom(at4))) {
                                exo_nbrs[i] = (bond3.getMarks().isEmpty() ? 1 : 10);
                                break;
                            }
                        }
                        distances[i] = center.distance(new Point2f(ring_coord[i][0], ring_coord[i][1]));
                    }
                    // Tries every cyclic shift, with atom j on vertex (j + shift) mod ring_size.
                    // exo_score sums the centroid distances of substituted atoms, and polar_score
                    // sums those of heteroatoms.
                    int shift = 0;
                    int best_order = 0;
                    float best_score = Float.NEGATIVE_INFINITY;
                    float min_polar_score = Float.POSITIVE_INFINITY;
                    for (int shift2 = 0; shift2 < ring_size; ++shift2) {
                        for (int order = 0; order <= 0; ++order) {
                            float polar_score = 0.0f;
                            float exo_score = 0.0f;
                            for (int j = 0; j < ring_size; ++j) {
                                final int idx = (order == 0) ? (j + shift2) : (j - shift2);
                                final int new_idx = (order == 0) ? ((idx < ring_size) ? idx : (idx - ring_size)) : ((idx >= 0) ? idx : (idx + ring_size));
                                if (distb[j] || exo_nbrs[j] > 0) {
                                    final double val = distances[new_idx];
                                    if (distb[j]) {
                                        polar_score += (float)val;
                                    }
                                    if (exo_nbrs[j] > 0) {
                                        exo_score += (float)val;
                                    }
                                }
                            }
                            // Higher exo_score wins. Within 0.1 of the best, a lower polar_score
                            // wins, which can replace a slightly higher exo_score.
                            if (exo_score > best_score || (Math.abs(exo_score - best_score) < 0.1 && polar_score < min_polar_score)) {
                                best_score = exo_score;
                                min_polar_score = polar_score;
                                shift = shift2;
                                best_order = ((order == 1) ? 1 : 0);
                            }
                        }
                    }
                    this.score = best_score - min_polar_score;
                    // Applies the chosen shift. With ring_size 14 and shift 3, atom 12 takes
                    // vertex 15 − 14 = 1.
                    final float[][] cur_ring_coord = new float[ring_size][2];
                    for (int k = 0; k < ring_size; ++k) {
                        final int idx2 = (best_order != 0) ? (k - shift) : (k + shift);
                        final int new_idx2 = (best_order != 0) ? ((idx2 < 0) ? (idx2 + ring_size) : idx2) : ((idx2 >= ring_size) ? (idx2 - ring_size) : idx2);
                        cur_ring_coord[k][0] = ring_coord[new_idx2][0];
                        cur_ring_coord[k][1] = ring_coord[new_idx2][1];
                    }
                    ring_coord = cur_ring_coord;
                }
                else {
                    // Regular polygon whose circumradius gives sides of one bond length: L / (2
                    // sin(π/n)). For a hexagon with L = 1 that is 1 / (2 · 0.5) = 1.
                    ++this.cost;
                    ring_coord = GeometryHelper.ringCoordinates(ring8.getBonds().size(), (float)(Preferences.bondsLength.value / 2.0f / Math.sin(3.141592653589793 / ring8.getBonds().size())), new Point2f(), 0.0);
                }
                // Skips the atoms that keep their placed coordinates: one if only atom 0 is
                // shared, two if atom 1 is placed as well.
                int start_atom_idx = 0;
                if (placed_cluster != null) {
                    start_atom_idx = (((Atom3)ring_atoms.get(1)).isSelected() ? 2 : 1);
                    // Translates the template so vertex 0 lands exactly on the placed coordinate
                    // of atom 0.
                    final Point2f stick_point = new Point2f(this.coordOf((Atom3)ring_atoms.get(0)));
                    final Point2f point2f = stick_point;
                    point2f.x -= ring_coord[0][0];
                    final Point2f point2f2 = stick_point;
                    point2f2.y -= ring_coord[0][1];
                    for (int l = 0; l < ring_coord.length; ++l) {
                        final float[] array = ring_coord[l];
                        final int n = 0;
                        array[n] += stick_point.x;
                        final float[] array2 = ring_coord[l];
                        final int n2 = 1;
                        array2[n2] += stick_point.y;
                    }
                    // Pivot for all rotations: vertex 0, now at the shared atom.
                    final Point2f ring_center = new Point2f(ring_coord[0][0], ring_coord[0][1]);
                    // Direction to the placed atom 1. It is used as the target only when two atoms
                    // are shared and is replaced below otherwise.
                    double old_angle = GeometryUtil.angleBetween(ring_center, this.coordOf((Atom3)ring_atoms.get(1)), 0.0, false);
                    final Point2f point = new Point2f(ring_coord[1][0], ring_coord[1][1]);
                    final double new_angle = GeometryUtil.angleBetween(ring_center, point, 0.0, false);
                    // With one shared atom, the target comes from that atom's bonds in the placed
                    // ring that contains it. Starting from their dominant direction, rings under
                    // 12 or over 100 bonds are turned back by half the interior angle. For a
                    // hexagon that is (π − π/3) / 2 = π/3.
                    if (start_atom_idx == 1) {
                        Ring multi_ring = null;
                        for (final Ring cur_r : (ArrayList<Ring>) placed_cluster) {
                            if (cur_r.getAtoms().contains(ring_atoms.get(0))) {
                                multi_ring = cur_r;
                                break;
                            }
                        }
                        final double[] nb_angles = this.neighborAngles((Atom3)ring_atoms.get(0), multi_ring);
                        final double[] dom_angles = ImageFileDialogs.dominantAngles(nb_angles);
                        double tmp_angle = dom_angles[0];
                        if (ring8.getBonds().size() < 12 || ring8.getBonds().size() > 100) {
                            tmp_angle -= (3.141592653589793 - 6.283185307179586 / ring8.getBonds().size()) / 2.0;
                        }
                        old_angle = tmp_angle;
                    }
                    // Rotates every free vertex about the pivot so that vertex 1 points along the
                    // target; the mirror image across that target line is built alongside.
                    final double angle_shift = old_angle - new_angle;
                    final float[][] second_ring_coord = new float[ring_coord.length][2];
                    for (int i = start_atom_idx; i < ring_coord.length; ++i) {
                        final Point2f cur_coord = new Point2f(ring_coord[i][0], ring_coord[i][1]);
                        final float r = ring_center.distance(cur_coord);
                        double alpha = GeometryUtil.angleBetween(ring_center, cur_coord, 0.0, false);
                        alpha += angle_shift;
                        ring_coord[i][0] = ring_center.x + (float)(r * Math.cos(alpha));
                        ring_coord[i][1] = ring_center.y - (float)(r * Math.sin(alpha));
                        // mirrored alternative placement
                        alpha = old_angle * 2.0 - GeometryUtil.angleBetween(ring_center, new Point2f(ring_coord[i][0], ring_coord[i][1]), 0.0, false);
                        final double r2 = ring_center.distance(new Point2f(ring_coord[i][0], ring_coord[i][1]));
                        second_ring_coord[i][0] = (float)(ring_center.x + Math.cos(alpha) * r2);
                        second_ring_coord[i][1] = (float)(ring_center.y - Math.sin(alpha) * r2);
                    }
                    // Sums the distances from each free vertex, in both variants, to every atom of
                    // the placed cluster; the mirror is kept only if it is strictly farther,
                    // otherwise the rotation stays. Mirror entries below start_atom_idx are never
                    // read.
                    double score1 = 0.0;
                    double score2 = 0.0;
                    for (int n3 = start_atom_idx; n3 < ring_coord.length; ++n3) {
                        final Point2f cur_coord2 = new Point2f(ring_coord[n3][0], ring_coord[n3][1]);
                        final Point2f cur_coord2_alt = new Point2f(second_ring_coord[n3][0], second_ring_coord[n3][1]);
                        for (final Ring rr : (ArrayList<Ring>) placed_cluster) {
                            for (final Atom3 at5 : (ArrayList<Atom3>) rr.getAtoms()) {
                                final Point2f nbr_coord = this.coordOf(at5);
                                score1 += nbr_coord.distance(cur_coord2);
                                score2 += nbr_coord.distance(cur_coord2_alt);
                            }
                        }
                    }
                    if (score2 > score1) {
                        ring_coord = second_ring_coord;
                    }
                }
                // Writes coordinates only from start_atom_idx on, so shared atoms keep their
                // placed positions, and marks each written atom as placed.
                for (int n3 = start_atom_idx; n3 < ring_atoms.size(); ++n3) {
                    final Atom3 at5 = (Atom3)ring_atoms.get(n3);
                    at5.setSelected(true);
                    this.setCoord(at5, ring_coord[n3][0], ring_coord[n3][1]);
                    // The first written atom that lies in another ring belonging to an unplaced
                    // cluster chooses the next cluster; the current cluster becomes the one it
                    // attaches to.
                    if (!marker && at5.getStereoMarks().size() > 1) {
                    linkSearch:
                        for (final Ring sr : (HashSet<Ring>) at5.getStereoMarks()) {
                            if (sr != ring8) {
                                for (final ArrayList cluster2 : (ArrayList<ArrayList>) clusters) {
                                    if (cluster2.contains(sr)) {
                                        placed_cluster = start_cluster;
                                        start_cluster = cluster2;
                                        marker = true;
                                        break linkSearch;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else {
                // Multi-ring cluster: build a topology-only copy, lay it out by template or
                // relaxation, then glue it onto the anchors.
                final ArrayList atoms = new ArrayList();
                final ArrayList anchor_atoms = new ArrayList(2);
                for (final Ring ring9 : (ArrayList<Ring>) start_cluster) {
                    ring9.setSelected(true);
                    for (final Atom3 atom6 : (ArrayList<Atom3>) ring9.getAtoms()) {
                        if (!atoms.contains(atom6)) {
                            atoms.add((DrawableAtom)atom6);
                        }
                    }
                }
                final ArrayList blockBonds = new ArrayList();
                // Each atom's index is set to its position in atoms; block and template atoms are
                // matched back to cluster atoms only through this index.
                for (int n4 = 0; n4 < atoms.size(); ++n4) {
                    final Atom3 at6 = (Atom3)atoms.get(n4);
                    at6.setIndex(n4);
                    int exo_nb = 0;
                    for (final DrawableBond bond4 : (HashSet<DrawableBond>) at6.getBonds()) {
                        if (!atoms.contains(bond4.getOtherAtom(at6))) {
                            ++exo_nb;
                        } else if (!blockBonds.contains(bond4)) {
                            blockBonds.add(bond4);
                        }
                    }
                    // Number of bonds leaving the block, kept as a string property; alignAxes
                    // reads it, and it is removed once the block is placed.
                    at6.getProperties().put("fused_ring_block_number_of_outer_connections", Integer.toString(exo_nb));
                }
                // Every block atom becomes a neutral carbon with no hydrogens and every bond
                // single, so the template match below depends on connectivity alone.
                final DrawableMolecule block = new DrawableMolecule(atoms, blockBonds).extractFragment(atoms);
                block.refresh();
                for (final DrawableAtom at7 : (ArrayList<DrawableAtom>) block.getAtoms()) {
                    at7.setSymbol(Element3.CARBON.getSymbol());
                    at7.setFormalCharge(0.0f);
                    at7.setHydrogens(0);
                    at7.setExplicitValence(-1);
                }
                for (final DrawableBond blb2 : (ArrayList<DrawableBond>) block.getBonds()) {
                    blb2.setBondOrder(BondType.SINGLE);
                }
                // Stays true until a template has been applied, which decides whether the
                // relaxation fallback runs.
                boolean need_c = true;
                final SdfFile sdff = new SdfFile();
                // look for a stored template with the same ring block topology
                final InputStream in = FileUtil.getResourceStream("materials/templates/ccg/fused/" + block.getAtoms().size() + "_" + block.getBonds().size() + ".sdf");
                // The resource name is built from the block's atom and bond counts, so 10 atoms
                // and 11 bonds gives 10_11.sdf; a null stream means no template, and the fallback
                // is used.
                if (in != null) {
                    try {
                        try (final InputSource source = new InputSource(in, true)) {
                            sdff.read(source);
                            final GraphSubstructureMatcher gsm = new GraphSubstructureMatcher(block);
                            for (final DrawableMolecule cur3 : (Iterable<DrawableMolecule>) sdff.getRecords()) {
                                cur3.refresh();
                                // Records with a different ring count are skipped before the
                                // costlier substructure test.
                                if (cur3.getRings().size() != block.getRings().size()) {
                                    continue;
                                }
                                // The first matching record wins. Its mapping goes from record
                                // atom to block atom, and that block atom's index identifies the
                                // cluster atom that receives the record's coordinates.
                                if (gsm.matches(cur3)) {
                                    final HashMap map = gsm.findFirstMapping(cur3);
                                    for (final Atom3 strc_at : (ArrayList<Atom3>) cur3.getAtoms()) {
                                        final Atom3 strc_cnt_at = (Atom3)map.get(strc_at);
                                        Atom3 strc_non_cnt_at = null;
                                        for (final Atom3 at8 : (ArrayList<Atom3>) atoms) {
                                            if (at8.getIndex() == strc_cnt_at.getIndex()) {
                                                strc_non_cnt_at = at8;
                                            }
                                        }
                                        // An atom already placed becomes an anchor: a copy holding
                                        // its placed coordinate, taken before setCoord overwrites
                                        // it, is what the attach step aligns to.
                                        if (strc_non_cnt_at.isSelected()) {
                                            final DrawableAtom tmp_at2 = (DrawableAtom)strc_non_cnt_at.copy();
                                            tmp_at2.setIndex(strc_non_cnt_at.getIndex());
                                            final Point2f na_coord = this.coordOf(strc_non_cnt_at);
                                            tmp_at2.getCoordinates().x = na_coord.x;
                                            tmp_at2.getCoordinates().y = na_coord.y;
                                            anchor_atoms.add(tmp_at2);
                                        }
                                        // Template coordinates are taken as stored; translation
                                        // and rotation onto the placed cluster happen in the
                                        // attach step.
                                        this.setCoord(strc_non_cnt_at, strc_at.getCoordinates().x, strc_at.getCoordinates().y);
                                    }
                                    need_c = false;
                                    this.cost += 100;
                                    break;
                                }
                            }
                        }
                    }
                    catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    catch (FormatException e6) {
                        e6.printStackTrace();
                    }
                    catch (IOException e5) {
                        e5.printStackTrace();
                    }
                    catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                if (need_c) {
                    boolean check_cluster = true;
                    final LibraryLoader bll = new LibraryLoader(block);
                    // check_cluster stays true only if every block atom lies in at least two of
                    // the rings found by LibraryLoader; such blocks go straight to the 3D route.
                    for (final Atom3 at3 : (ArrayList<Atom3>) block.getAtoms()) {
                        int block_deg = 0;
                        for (final Ring ring8 : (ArrayList<Ring>) bll.getRings()) {
                            if (ring8.getAtoms().contains(at3)) {
                                ++block_deg;
                            }
                        }
                        if (block_deg < 2) {
                            check_cluster = false;
                            break;
                        }
                    }
                    // First tries a flat relaxation and copies its x and y, then counts cluster
                    // bonds that cross other cluster bonds in that layout.
                    if (!check_cluster) {
                        this.cost += 1000;
                        relaxTemplate(block, 2);
                        this.copyPlacements(block, atoms, anchor_atoms, false);
                        final ArrayList all_cluster_bonds = new ArrayList();
                        for (final Ring cl_r : (ArrayList<Ring>) start_cluster) {
                            for (final Bond2 bond5 : (HashSet<Bond2>) cl_r.getBonds()) {
                                if (!all_cluster_bonds.contains(bond5)) {
                                    all_cluster_bonds.add((DrawableBond)bond5);
                                }
                            }
                        }
                        // mark bonds that cross other bonds in the 2D layout
                        final boolean[] custom_sel = new boolean[all_cluster_bonds.size()];
                        // Pairs sharing an atom are skipped because they always meet at that atom;
                        // each crossing marks both bonds.
                        for (int n5 = 0; n5 < all_cluster_bonds.size(); ++n5) {
                            final DrawableBond flat_bond = (DrawableBond)all_cluster_bonds.get(n5);
                            final Line2D.Float line1 = this.edgeSegment(flat_bond);
                            for (int bond6_cnt = n5 + 1; bond6_cnt < all_cluster_bonds.size(); ++bond6_cnt) {
                                final DrawableBond bond7 = (DrawableBond)all_cluster_bonds.get(bond6_cnt);
                                if (!flat_bond.sharesAtomWith(bond7)) {
                                    final Line2D.Float line2 = this.edgeSegment(bond7);
                                    if (line1.intersectsLine(line2)) {
                                        custom_sel[n5] = true;
                                        custom_sel[bond6_cnt] = true;
                                    }
                                }
                            }
                        }
                        int cl_num_xbonds = 0;
                        for (final boolean marker2 : custom_sel) {
                            if (marker2) {
                                ++cl_num_xbonds;
                            }
                        }
                        // Integer division: with 12 bonds the limit is 4, so 5 or more crossing
                        // bonds switch to the 3D route, and the 1000 is taken back so only the 3D
                        // weight counts.
                        if (cl_num_xbonds > all_cluster_bonds.size() / 3) {
                            check_cluster = true;
                            this.cost -= 1000;
                        }
                    }
                    // 3D route: relax with order 3, align the principal axes, then copy x and y
                    // and keep z as a property.
                    if (check_cluster) {
                        this.cost += 10000;
                        relaxTemplate(block, 3);
                        alignAxes(block);
                        this.copyPlacements(block, atoms, anchor_atoms, true);
                    }
                }
                // Needs at least one anchor. The block is first translated so that the cluster
                // atom matching anchor 0 sits on that anchor's placed position.
                if (placed_cluster != null) {
                    Atom3 start_at = null;
                    final Vector2f delta2 = new Vector2f(((DrawableAtom)anchor_atoms.get(0)).getPosition2D());
                    for (final Atom3 at4 : (ArrayList<Atom3>) atoms) {
                        if (at4.getIndex() == ((DrawableAtom)anchor_atoms.get(0)).getIndex()) {
                            start_at = at4;
                            delta2.sub(this.coordOf(start_at));
                            break;
                        }
                    }
                    for (final Atom3 at3 : (ArrayList<Atom3>) atoms) {
                        final Point2f coord = this.coordOf(at3);
                        this.setCoord(at3, coord.x + delta2.x, coord.y + delta2.y);
                    }
                    final Point2f stick_point2 = ((DrawableAtom)anchor_atoms.get(0)).getPosition2D();
                    // Two anchors: rotate about anchor 0 so that the second anchor's atom points
                    // at its placed direction, mirror that result across the same line, and keep
                    // the variant farther from the placed cluster.
                    if (anchor_atoms.size() == 2) {
                        Atom3 end_at = null;
                        for (final Atom3 at9 : (ArrayList<Atom3>) atoms) {
                            if (at9.getIndex() == ((DrawableAtom)anchor_atoms.get(1)).getIndex()) {
                                end_at = at9;
                                break;
                            }
                        }
                        final double old_angle2 = GeometryUtil.angleBetween(stick_point2, this.coordOf(end_at), 0.0, false);
                        final double new_angle2 = GeometryUtil.angleBetween(stick_point2, ((DrawableAtom)anchor_atoms.get(1)).getPosition2D(), 0.0, false);
                        final double angle_shift2 = new_angle2 - old_angle2;
                        final float[][] second_coord = new float[atoms.size()][2];
                        // Same value as new_angle2; it is the axis the mirror is built across.
                        final double alt_base_angle = GeometryUtil.angleBetween(stick_point2, ((DrawableAtom)anchor_atoms.get(1)).getPosition2D(), 0.0, false);
                        double score3 = 0.0;
                        double score4 = 0.0;
                        for (final Atom3 at5 : (ArrayList<Atom3>) atoms) {
                            final Point2f coord2 = this.coordOf(at5);
                            final float r3 = coord2.distance(stick_point2);
                            double alpha2 = GeometryUtil.angleBetween(stick_point2, coord2, 0.0, false);
                            alpha2 += angle_shift2;
                            // Row in second_coord is the atom's position in atoms, so the final
                            // write-back can walk atoms by index.
                            final int at_idx = atoms.indexOf(at5);
                            final Point2f new_coord2 = new Point2f(stick_point2.x + r3 * (float)Math.cos(alpha2), stick_point2.y - r3 * (float)Math.sin(alpha2));
                            this.setCoord(at5, new_coord2.x, new_coord2.y);
                            alpha2 = GeometryUtil.angleBetween(stick_point2, new_coord2, 0.0, false);
                            final double tmp_angle2 = alt_base_angle - (alpha2 - alt_base_angle);
                            final float r4 = stick_point2.distance(new_coord2);
                            second_coord[at_idx][0] = stick_point2.x + r4 * (float)Math.cos(tmp_angle2);
                            second_coord[at_idx][1] = stick_point2.y - r4 * (float)Math.sin(tmp_angle2);
                            for (final Ring rr2 : (ArrayList<Ring>) placed_cluster) {
                                for (final Atom3 at10 : (ArrayList<Atom3>) rr2.getAtoms()) {
                                    final Point2f nbr_coord2 = this.coordOf(at10);
                                    score3 += nbr_coord2.distance(this.coordOf(at5));
                                    score4 += nbr_coord2.distance(new Point2f(second_coord[at_idx][0], second_coord[at_idx][1]));
                                }
                            }
                        }
                        // The rotated layout is already stored; the mirror replaces it only when
                        // it lies strictly farther from the placed cluster.
                        if (score3 < score4) {
                            for (int k2 = 0; k2 < atoms.size(); ++k2) {
                                this.setCoord((Atom3)atoms.get(k2), second_coord[k2][0], second_coord[k2][1]);
                            }
                        }
                    }
                    else if (anchor_atoms.size() == 1) {
                        Ring first_ring = null;
                        Ring second_ring = null;
                        Atom3 anchor_at = null;
                        for (final Atom3 at11 : (ArrayList<Atom3>) atoms) {
                            if (at11.getIndex() == ((DrawableAtom)anchor_atoms.get(0)).getIndex()) {
                                anchor_at = at11;
                                break;
                            }
                        }
                        for (final Ring r5 : (ArrayList<Ring>) placed_cluster) {
                            if (r5.getAtoms().contains(anchor_at)) {
                                first_ring = r5;
                                break;
                            }
                        }
                        for (final Ring r6 : (ArrayList<Ring>) start_cluster) {
                            if (r6.getAtoms().contains(anchor_at)) {
                                second_ring = r6;
                                break;
                            }
                        }
                        final double[] nb_angles2 = this.neighborAngles(anchor_at, first_ring);
                        final double[] nb_angles_2 = this.neighborAngles(anchor_at, second_ring);
                        final double[] dom_angles2 = ImageFileDialogs.dominantAngles(nb_angles2);
                        final double[] dom_angles_2 = ImageFileDialogs.dominantAngles(nb_angles_2);
                        final double delta3 = dom_angles2[0] - dom_angles_2[0] + 3.141592653589793;
                        for (final Atom3 at5 : (ArrayList<Atom3>) atoms) {
                            final Point2f coord3 = this.coordOf(at5);
                            final float r7 = coord3.distance(stick_point2);
                            final double alpha3 = GeometryUtil.angleBetween(stick_point2, coord3, 0.0, false);
                            final Point2f new_coord3 = new Point2f(stick_point2.x + r7 * (float)Math.cos(alpha3 + delta3), stick_point2.y - r7 * (float)Math.sin(alpha3 + delta3));
                            this.setCoord(at5, new_coord3.x, new_coord3.y);
                        }
                    }
                }
            // Marks the block's atoms as placed and drops the temporary property. An unselected
            // ring here is unplaced, because ring flags were cleared before placement, so it can
            // name the next cluster; after a link is found, continue keeps marking the remaining
            // atoms without searching again.
            atomLoop:
                for (final Atom3 at11 : (ArrayList<Atom3>) atoms) {
                    at11.setSelected(true);
                    at11.getProperties().remove("fused_ring_block_number_of_outer_connections");
                    if (!marker && at11.getStereoMarks().size() > 1) {
                        for (final Ring sr2 : (HashSet<Ring>) at11.getStereoMarks()) {
                            if (sr2.isSelected()) {
                                continue;
                            }
                            for (final ArrayList cluster3 : (ArrayList<ArrayList>) clusters) {
                                if (cluster3.contains(sr2)) {
                                    placed_cluster = start_cluster;
                                    start_cluster = cluster3;
                                    marker = true;
                                    continue atomLoop;
                                }
                            }
                        }
                    }
                }
            }
            // Wider search when no direct link was found: the first placed cluster, in placement
            // order, that shares an atom with an unplaced cluster becomes the anchor side, and the
            // outer loop restarts with that cluster.
            if (!marker) {
                for (final ArrayList prev_cluster : (ArrayList<ArrayList>) remaining_clusters) {
                    for (final Ring r5 : (ArrayList<Ring>) prev_cluster) {
                        for (final ArrayList next_cluster : (ArrayList<ArrayList>) clusters) {
                            for (final Ring next_ring : (ArrayList<Ring>) next_cluster) {
                                for (final Atom3 at12 : (ArrayList<Atom3>) r5.getAtoms()) {
                                    if (next_ring.getAtoms().contains(at12)) {
                                        placed_cluster = prev_cluster;
                                        start_cluster = next_cluster;
                                        continue Label_3572;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Relaxes block coordinates by minimising AngleBendingEnergy with the given order using a
     * quasi-Newton optimizer, then scales the result to bond length.
     */
    private static void relaxTemplate(final DrawableMolecule block, final int order) {
        final QuasiNewtonOptimizer optimizer = new QuasiNewtonOptimizer(new AngleBendingEnergy(order, block));
        optimizer.minimize();
        // Only the first atom's x is checked. A NaN restarts from all atoms at the origin with
        // steepest descent.
        if (Float.isNaN(((DrawableAtom)block.getAtoms().get(0)).getCoordinates().x)) {
            for (final Atom3 at : (ArrayList<Atom3>) block.getAtoms()) {
                at.getCoordinates().set(0.0f, 0.0f, 0.0f);
            }
            final SteepestDescentOptimizer sd_optimizer = new SteepestDescentOptimizer(new AngleBendingEnergy(order, block));
            sd_optimizer.minimize();
        }
        // Order 2 calls scaleToBondLength; otherwise every coordinate is multiplied by the bond
        // length.
        if (order == 2) {
            block.scaleToBondLength(Preferences.bondsLength.value, false);
        }
        else {
            for (final Atom3 at : (ArrayList<Atom3>) block.getAtoms()) {
                at.getCoordinates().scale(Preferences.bondsLength.value);
            }
        }
    }
    
    /**
     * Copies each block atom's x and y onto the cluster atom with the same index. An atom that was
     * already placed first adds an anchor copy holding its old position to anchor_atoms.
     */
    private void copyPlacements(final DrawableMolecule block, final ArrayList atoms, final ArrayList anchor_atoms, final boolean z_coord) {
        for (final Atom3 at2 : (ArrayList<Atom3>) block.getAtoms()) {
            Atom3 strc_non_cnt_at = null;
            // No break, so with repeated indices the last match wins; placeAtoms gives each atom a
            // distinct index.
            for (final Atom3 at3 : (ArrayList<Atom3>) atoms) {
                if (at3.getIndex() == at2.getIndex()) {
                    strc_non_cnt_at = at3;
                }
            }
            if (strc_non_cnt_at.isSelected()) {
                final DrawableAtom tmp_at2 = (DrawableAtom)strc_non_cnt_at.copy();
                tmp_at2.setIndex(strc_non_cnt_at.getIndex());
                final Point2f na_coord = this.coordOf(strc_non_cnt_at);
                tmp_at2.getCoordinates().x = na_coord.x;
                tmp_at2.getCoordinates().y = na_coord.y;
                anchor_atoms.add(tmp_at2);
            }
            // z is kept only as the string property fused_retain_3D; the layout itself is 2D.
            if (z_coord) {
                strc_non_cnt_at.getProperties().put("fused_retain_3D", Float.toString(at2.getCoordinates().z));
            }
            this.setCoord(strc_non_cnt_at, at2.getCoordinates().x, at2.getCoordinates().y);
        }
    }
    
    /**
     * Bond segment shortened by 1% of its length at each end, so touching endpoints do not count
     * as crossings: a bond from (0,0) to (100,0) becomes (1,0) to (99,0).
     */
    private Line2D.Float edgeSegment(final DrawableBond flat_bond) {
        final Point2f tmp1 = this.coordOf(flat_bond.getAtom1());
        final Point2f tmp2 = this.coordOf(flat_bond.getAtom2());
        final float vx1 = tmp2.x - tmp1.x;
        final float shift_x = vx1 / 100.0f;
        final float vy1 = tmp2.y - tmp1.y;
        final float shift_y = vy1 / 100.0f;
        final Line2D.Float line1 = new Line2D.Float(tmp1.x + shift_x, tmp1.y + shift_y, tmp2.x - shift_x, tmp2.y - shift_y);
        return line1;
    }
    
    /**
     * Mean of the points' x and y.
     */
    private static Point2f centroid(final float[][] ri_coord) {
        final Point2f center = new Point2f();
        for (int i = 0; i < ri_coord.length; ++i) {
            center.x += ri_coord[i][0];
            center.y += ri_coord[i][1];
        }
        center.scale(1.0f / ri_coord.length);
        return center;
    }
    
    /**
     * Returns the sorted directions from the atom to each bonded neighbour that belongs to ring r,
     * read from coords at the atoms' positions in the layout list.
     */
    private double[] neighborAngles(final Atom3 at, final Ring r) {
        final ArrayList nb_list = new ArrayList();
        for (final DrawableBond b : (HashSet<DrawableBond>) at.getBonds()) {
            if (r.getAtoms().contains(b.getOtherAtom(at))) {
                final int at1_idx = this.atoms.indexOf(at);
                final int at2_idx = this.atoms.indexOf(b.getOtherAtom(at));
                final double alpha = GeometryUtil.angleBetween(this.coords[at1_idx], this.coords[at2_idx], 0.0, false);
                nb_list.add(alpha);
            }
        }
        final double[] nb_angles = new double[nb_list.size()];
        for (int i = 0; i < nb_list.size(); ++i) {
            nb_angles[i] = (Double)nb_list.get(i);
        }
        Arrays.sort(nb_angles);
        return nb_angles;
    }
    
    // weighted principal-axes alignment of the block, then a fixed tilt
    private static void alignAxes(final DrawableMolecule frag) {
        final int n = frag.getAtoms().size();
        final double[][] points = new double[3][n];
        for (int i = 0; i < n; ++i) {
            final Atom3 at = (Atom3)frag.getAtoms().get(i);
            points[0][i] = at.getCoordinates().x;
            points[1][i] = at.getCoordinates().y;
            points[2][i] = at.getCoordinates().z;
        }
        // Atoms with bonds leaving the block weigh 5 and the rest weigh 1. parseInt needs the
        // property that placeAtoms sets and removes only after placement.
        final double[] weight = new double[n];
        double total_weight = 0.0;
        for (int j = 0; j < n; ++j) {
            final Atom3 at2 = (Atom3)frag.getAtoms().get(j);
            weight[j] = ((Integer.parseInt((String)at2.getProperties().get("fused_ring_block_number_of_outer_connections")) > 0) ? 5.0 : 1.0);
            total_weight += weight[j];
        }
        // Moves the points so that their weighted centroid is at the origin.
        final double[] cp = new double[3];
        for (int k = 0; k < 3; ++k) {
            cp[k] = 0.0;
            for (int l = 0; l < n; ++l) {
                final double[] array = cp;
                final int n2 = k;
                array[n2] += weight[l] * points[k][l];
            }
            final double[] array2 = cp;
            final int n3 = k;
            array2[n3] /= total_weight;
            for (int l = 0; l < n; ++l) {
                final double[] array3 = points[k];
                final int n4 = l;
                array3[n4] -= cp[k];
            }
        }
        // Weighted covariance; only the upper half is computed, and each value is mirrored into
        // the lower half.
        final Matrix cov = new Matrix(3, 3, 0.0);
        for (int m = 0; m < 3; ++m) {
            for (int p = m; p < 3; ++p) {
                double sum = 0.0;
                for (int idx = 0; idx < n; ++idx) {
                    sum += points[m][idx] * weight[idx] * points[p][idx];
                }
                cov.set(m, p, sum);
                cov.set(p, m, sum);
            }
        }
        final Decomposition eig = new Decomposition(cov);
        final Matrix V = eig.decompose().getVectors();
        // Multiplying by rot_m reverses the row order of V: row 0 of the product is row 2 of V,
        // and row 2 is row 0.
        final Matrix rot_m = new Matrix(3, 3, 0.0);
        rot_m.set(0, 2, 1.0);
        rot_m.set(1, 1, 1.0);
        rot_m.set(2, 0, 1.0);
        final Matrix cur_m = rot_m.multiply(V);
        // Negating all entries of a 3×3 matrix flips the sign of its determinant, turning a
        // reflection into a rotation.
        if (cur_m.determinant() < 0.0) {
            cur_m.scaleInPlace(-1.0);
        }
        // Fixed tilt, taken from the upper-left 3×3 of rotationFromAngles and applied after the
        // axis alignment.
        final Matrix tmp_m = Matrices.rotationFromAngles(0.15707964f, 0.31415927f).submatrix(0, 2, 0, 2);
        final Matrix cur_m2 = tmp_m.multiply(cur_m);
        // Each new coordinate is a row of the combined matrix dotted with the centred point, so
        // the block ends up centred on its weighted centroid.
        for (int na = 0; na < n; ++na) {
            final float px = (float)(cur_m2.get(0, 0) * points[0][na] + cur_m2.get(0, 1) * points[1][na] + cur_m2.get(0, 2) * points[2][na]);
            final float py = (float)(cur_m2.get(1, 0) * points[0][na] + cur_m2.get(1, 1) * points[1][na] + cur_m2.get(1, 2) * points[2][na]);
            final float pz = (float)(cur_m2.get(2, 0) * points[0][na] + cur_m2.get(2, 1) * points[1][na] + cur_m2.get(2, 2) * points[2][na]);
            final DrawableAtom at3 = (DrawableAtom)frag.getAtoms().get(na);
            at3.getCoordinates().set(px, py, pz);
        }
    }
}
