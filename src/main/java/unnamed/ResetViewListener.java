/*
 * Swing change listener that has the surface owner reapply its normals and smoothing settings and
 * then refreshes the project, so the refresh shows the change.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ResetViewListener implements ChangeListener {
  private Project               target;
  private SurfaceRepresentation owner;

  ResetViewListener(SurfaceRepresentation owner, Project target) {
    this.owner  = owner;
    this.target = target;
  }

  @Override
  public final void stateChanged(ChangeEvent e) {
    owner.applyNormalsAndSmoothing();
    target.refresh();
  }
}
