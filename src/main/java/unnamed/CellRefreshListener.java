/*
 * Swing change listener that has the surface owner reapply its probe settings and then refreshes
 * the project, in that order, so the refreshed view uses the new settings.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class CellRefreshListener implements ChangeListener {
  private Project               target;
  private SurfaceRepresentation owner;

  CellRefreshListener(SurfaceRepresentation owner, Project target) {
    this.owner  = owner;
    this.target = target;
  }

  @Override
  public final void stateChanged(ChangeEvent e) {
    owner.applyProbeSettings();
    target.refresh();
  }
}
