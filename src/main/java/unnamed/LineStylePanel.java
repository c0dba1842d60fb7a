/*
 * Settings page for the dialog's model. Models other than surfaces get a stroke color and a width
 * slider bound to the model's two layer settings, then every model adds a section titled by its
 * description and fills it through its own createUI.
 */
package unnamed;

final class LineStylePanel extends PreferencesPanel
{

    public LineStylePanel(SettingsDialog dialog, Project project)
    {
        this.dialog = dialog;
        // SurfaceRepresentation.createUI adds its own Colors and Strokes sections, so they are
        // skipped here to keep them from appearing twice.
        if(!(dialog.model instanceof SurfaceRepresentation))
        {
            addSection("Colors");
            addLabeledComponent("Strokes", new ColorChooserPanel(project, dialog.model.baseLayer));
            addSection("Strokes");
            addLabeledComponent("Width", new SliderField(dialog.app, dialog.model.overlayLayer, 0, 100, 10, "Thin", "Thick", 10, null, false, false));
        }
        addSection(dialog.model.getDescription());
        dialog.model.createUI(this, dialog.app);
    }

    @Override
    public final void loadSettings()
    {
    }

    @Override
    public final void saveSettings()
    {
    }

    private SettingsDialog dialog;
}
