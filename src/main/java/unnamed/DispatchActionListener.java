/*
 * Starts a style editor picked by the source's runtime type: a StyleSheetChange dialog for an
 * EditorApp, a GraphicalStylePanel for a Project, and nothing for any other source.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DispatchActionListener implements ActionListener {
    private AppLifecycle source;
    private StyleNode model;

    DispatchActionListener(AppLifecycle source, StyleNode model) {
        this.source = source;
        this.model = model;
    }

    public final void actionPerformed(ActionEvent event) {
        // The model is cast to the type each branch expects, so a source paired with a model of
        // the wrong type throws ClassCastException.
        if (this.source instanceof EditorApp) {
            new StyleSheetChange((EditorApp)this.source, (DocumentDialogPage)this.model).buildDialog();
        } else {
            if (this.source instanceof Project) {
                (new GraphicalStylePanel((Project) this.source, (TaskModel)this.model)).execute();
            }

        }
    }
}
