/*
 * Builds and shows the Search Settings dialog when the widget's Settings button fires. Two sliders
 * and a checkbox are bound to the search preferences for maximum file size, maximum result count
 * and PDB exclusion. They are grouped under file and format sections, with a warning note. A
 * Default button resets the panel through DefaultSettingsAction, and a Done button closes the
 * dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.ScrollPaneConstants;

final class SettingsAction implements ActionListener
{
    private EditorApp app;
    private SearchWidget owner;

    SettingsAction(SearchWidget owner, EditorApp app)
    {
        this.owner = owner;
        this.app= app;
    }

    public final void actionPerformed(ActionEvent actionevent)
    {
        final JComponent parent;
        final ModalDialog dialog;
        // The dialog is parented to the editor's main frame. Its main panel holds the scrolling
        // settings in the centre and the buttons along the bottom.
        parent = (dialog = new ModalDialog(app.getWindows().getFrame(), "Search Settings")).getMainPanel();
        dialog.setLargeHeight(500);
        final NoOpTask settingsPanel;
        (settingsPanel = new NoOpTask(owner)).addSection("File Restrictions");
        final SliderField searchWidgetFileSizeSlider;
        settingsPanel.addLabeledComponent("Search File Size Restriction", searchWidgetFileSizeSlider = new SliderField(Preferences.searchWidgetFileSizeMax, 0, 500, 100, "Small",
            "Large", 1, null, false, false));
        searchWidgetFileSizeSlider.setLabel("KB");
        final SliderField searchWidgetMaxResults;
        settingsPanel.addLabeledComponent("Maximum Number of Search Results", searchWidgetMaxResults = new SliderField(Preferences.searchWidgetMaxResults, 0, 500, 100, "Few",
            "Many", 1, null, false, false));
        searchWidgetMaxResults.setLabel("results");
        settingsPanel.addNote("Allowing larger file sizes and larger result sets will significantly increase runtimes and increase the chance of running out of memory. Be careful of wide searches where large files are searched (e.g. molecular dynamics trajectory output), as they will overextend ChemDoodle's memory.");
        settingsPanel.addSection("Format Restrictions");
        settingsPanel.addLabeledComponent("Exclude PDB Files", new CheckBoxPanel(Preferences.searchWidgetExcludePdb, ""));
        final ScrollPane scroll;
        (scroll = new ScrollPane(settingsPanel)).setBorder(null);
        // Horizontal scrolling is turned off, so the settings scroll only vertically.
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        parent.add(scroll, BorderLayout.CENTER);
        // The Default handler gets this same settingsPanel, so resetting acts on the controls
        // shown in this dialog.
        final JButton btnDefault;
        (btnDefault = new JButton("Default")).addActionListener(new DefaultSettingsAction(this, settingsPanel));
        parent.add(SwingUtil.createPanel(new Component[] { btnDefault, SwingUtil.createCloseButton(dialog, "Done") }, null), BorderLayout.SOUTH);
        dialog.setVisible(true);

    }
}
