/*
 * Button listener for the polygonalization selector: it repolygonizes the surface and reruns every
 * later stage, then refreshes the project so the change is drawn.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PolygonModeListener implements ActionListener {

    PolygonModeListener(SurfaceRepresentation surfaceRepresentation, Project project) {
        surface = surfaceRepresentation;
        callback = project;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        surface.applyPolygonMode();
        callback.refresh();
    }

    private SurfaceRepresentation surface;
    private Project callback;
}
