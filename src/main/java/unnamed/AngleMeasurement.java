/*
 * Draws and labels the angle at a vertex atom between the directions to two other atoms. Each
 * constructor or setter call runs recalculate, which builds an 11-point arc polyline around the
 * vertex and a degree label, and passes both to updateLines. canAccept re-targets the measurement
 * onto the atoms of another list by matching their "copy_id" properties; countSelected reports how
 * many of the three atoms are in a selection.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public final class AngleMeasurement extends Measurement {
  /**
   * The vertex is the corner of the angle; first and third give the two arms, and any of them may
   * be null until set.
   */
  private Atom first, vertex, third;

  public AngleMeasurement(Atom first, Atom vertex, Atom third) {
    this.first = first;
    this.vertex = vertex;
    this.third = third;

    recalculate();
  }

  @Override
  protected final void recalculate() {
    if(first == null || vertex == null || third == null)
      return;
    // The arc radius is half the shorter arm, so the arc stays inside both arms: arms of length 2
    // and 4 give radius 1.
    float radius = Math.min(vertex.getPosition().distance(first.getPosition()), vertex.getPosition().distance(third.getPosition())) / 2;

    Vector3f v1 = new Vector3f(first.getPosition().x - vertex.getPosition().x, first.getPosition().y - vertex.getPosition().y, first.getPosition().z - vertex.getPosition().z);
    v1.normalize();
    Vector3f v2 = new Vector3f(third.getPosition().x - vertex.getPosition().x, third.getPosition().y - vertex.getPosition().y, third.getPosition().z - vertex.getPosition().z);
    v2.normalize();

    // Both vectors are unit length here, so theta is the angle between the arms in radians, from 0
    // to pi.
    float theta = v1.angle(v2);

    Vector3f normal = new Vector3f();
    normal.cross(v1, v2);
    normal.normalize();
    // v3 lies in the plane of the two arms, at a right angle to v1 and on the side of v2, so
    // cos(t)·v1 + sin(t)·v3 sweeps from v1 at t = 0 to v2 at t = theta.
    Vector3f v3 = new Vector3f();
    v3.cross(normal, v1);
    v3.normalize();

    // The arc has 11 points of 3 floats each (33 values) and 10 line segments of 2 indices each
    // (20 values).
    ArrayList<Float> vertices = new ArrayList<>(33);
    ArrayList<Float> normals = new ArrayList<>(33);
    ArrayList<Integer> indices = new ArrayList<>(20);

    // arc of 10 segments from v1 towards v2 in their common plane
    for(int i = 0; i <= 10; i++) {
      float degree = theta * i / 10;
      Vector3f v1s = new Vector3f(v1);
      v1s.scale((float)Math.cos(degree));
      Vector3f v3s = new Vector3f(v3);
      v3s.scale((float)Math.sin(degree));
      Vector3f v = new Vector3f(v1s);
      v.add(v3s);
      v.normalize();
      v.scale(radius);

      vertices.add(vertex.getPosition().x + v.x);
      vertices.add(vertex.getPosition().y + v.y);
      vertices.add(vertex.getPosition().z + v.z);
      // The normals are all zero; each vertex still needs three of them so the normal list matches
      // the vertex list in length.
      for(int j = 0; j < 3; j++)
        normals.add(0f);
      // Point i joins point i + 1, so the last point, i = 10, starts no segment.
      if(i < 10) {
        indices.add(i);
        indices.add(i + 1);
      }
    }

    // The label sits on the bisector of the two arms, 0.3 beyond the arc radius, so it does not
    // overlap the arc.
    Vector3f offset = new Vector3f(v1);
    offset.add(v2);
    offset.normalize();
    offset.scale(radius + 0.3f);

    Point3f text = new Point3f(vertex.getPosition());
    text.add(offset);

    updateLines(vertices, normals, indices, text, getDecimalFormat().format(GeometryUtil.toDegrees(theta, true, true)) + Symbols.DEGREE_SIGN.getSymbol());
  }

  @Override
  protected final void fillValues(ArrayList list) {
    // Fills nine values in a fixed order: the x, y and z of the first atom, then of the vertex,
    // then of the third atom.
    list.add(first.getPosition().x);
    list.add(first.getPosition().y);
    list.add(first.getPosition().z);
    list.add(vertex.getPosition().x);
    list.add(vertex.getPosition().y);
    list.add(vertex.getPosition().z);
    list.add(third.getPosition().x);
    list.add(third.getPosition().y);
    list.add(third.getPosition().z);
  }

  @Override
  public final String getDescription() {
    return "Angle Measurement";
  }

  public final Atom getFirst() {
    return first;
  }

  public final Atom getVertex() {
    return vertex;
  }

  public final Atom getThird() {
    return third;
  }

  public final void setFirst(Atom first) {
    this.first = first;
    recalculate();
  }

  public final void setVertex(Atom vertex) {
    this.vertex = vertex;
    recalculate();
  }

  public final void setThird(Atom third) {
    this.third = third;
    recalculate();
  }

  @Override
  public final ExportType getPanel() {
    return ExportType.ANGLE_3D;
  }

  /**
   * The copy refers to the same three atom objects and then receives this measurement's settings
   * through copySettingsTo.
   */
  private AngleMeasurement copyMeasurement() {
    AngleMeasurement copy = new AngleMeasurement(first, vertex, third);
    super.copySettingsTo(copy);
    return   copy;
  }

  @Override
  public final boolean canAccept(AbstractEntity source, ArrayList self, ArrayList additional) {
    if (!(source instanceof AngleMeasurement))
      return false;

    AngleMeasurement other = (AngleMeasurement)source;

    String firstId3  = (String)other.                first.getProperties().get("copy_id");
    String vertexId3 = (String)other.             vertex.getProperties().get("copy_id");
    String thirdId3  = (String)other.                third.getProperties().get("copy_id");

    // Each candidate fills at most one role because of the else-if chain, and each match goes
    // through a setter, so the geometry is recalculated after every match.
    for (Atom possibleMatch : ((ArrayList<Atom>)self)) {
      String id = (String)possibleMatch.getProperties().get("copy_id");

      if (firstId3.equals(id))
        setFirst(possibleMatch);
      else if (vertexId3.equals(id))
        setVertex(possibleMatch);
      else if (thirdId3.equals(id))
        setThird(possibleMatch);
    }

    // Acceptance needs all three roles filled after matching.
    if (this.first == null || this.vertex == null || this.third == null)
      return false;

    return true;
  }

  // 2: all three atoms selected, 1: some, 0: none
  @Override
  public final int  countSelected(ArrayList sources, ArrayList additional) {
    // Each role is counted on its own, so if one atom filled two roles it would count twice.
    int selectedCount = 0;

    if (sources.contains(this.first))
      selectedCount++;
    if (sources.contains(this.vertex))
      selectedCount++;
    if (sources.contains(this.third))
      selectedCount++;

    if      (selectedCount == 3)
      return 2;
    else if (selectedCount > 0)
      return 1;
    else
      return 0;
  }

  @Override
  public final AbstractEntity copyEntity() {
    return copyMeasurement();
  }

  @Override
  public final ChemEntity copy() {
    return copyMeasurement();
  }
}
