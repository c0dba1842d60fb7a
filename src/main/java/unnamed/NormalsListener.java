/*
 * Button listener for the normals selector: it reruns the surface's smoothing, normals, mesh and
 * color stages, then refreshes the project so the change is drawn.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NormalsListener implements ActionListener {

    NormalsListener(SurfaceRepresentation surfaceRepresentation, Project project) {
        surface = surfaceRepresentation;
        callback = project;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        surface.applyNormalsAndSmoothing();
        callback.refresh();
    }

    private SurfaceRepresentation surface;
    private Project callback;
}
