/*
 * Holds one file-type association choice: a label shown beside a three-way Assign / No Change /
 * Unassign selector, with the selection kept in state. apply turns that choice into calls on
 * FileAssociations. A binding is built either from an InputFormat, which covers each of the
 * format's extensions, or from four explicit strings that give one registration. The control built
 * in addTo writes the user's pick into state, and apply reads it later.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JComponent;
import javax.swing.JLabel;

final class KeyBinding {
    /**
     * Built once when the class loads: install dir, then the compact app name, then "-beta" for
     * beta builds, then ".exe".
     */
    private static final Path executablePath = Paths.get(
            Environment.installDir
                    + AppConfig.current.getCompactName()
                    + (AppConfig.current.isBeta() ? "-beta" : "")
                    + ".exe"); 

    /**
     * Stays null for the four-string constructor, and apply branches on that null.
     */
    private FileType source;
    private final String resourceName;
    private final String label;
    private String fallbackName;
    private String fallbackLabel;
    private boolean disabled = false;

    /**
     * Only read inside addTo, so it must be set before addTo is called to disable the control.
     */
    public final void setDisabled(boolean value) {
        this.disabled = value;
    }

    private final IntegerSetting state = new IntegerSetting(1, "", "");
    public final IntegerSetting getState() {
        return state;
    }

    public KeyBinding(String label, String programId, String resourceName, String programDescription) {
        this.label = label;
        this.fallbackName = programId;
        this.resourceName = resourceName;
        this.fallbackLabel = programDescription;
    }

    /**
     * The format's file type supplies the label here and, in apply, the extensions, name and MIME
     * type; the fallback fields stay null.
     */
    public KeyBinding(InputFormat format, String resourceName) {
        source = format.getFileType();
        label = format.getFileType().getName();
        this.resourceName = resourceName;
    }

    public final void addTo(JComponent c, GridConstraints constraints) {
        JLabel label = new JLabel(this.label);
        GridConstraints labelConstraints;
        (labelConstraints = constraints.nextRow()).anchor = GridBagConstraints.LINE_START;
        c.add(label, labelConstraints);

        // The button values 0, 1 and 2 are exactly the state values that apply switches on.
        SegmentedButtonGroup group = new SegmentedButtonGroup(state, new int[] {0, 1, 2}, new String[] {"Assign", "No Change", "Unassign"});
        if (disabled) {
            group.setEnabled(false);
        }
        c.add(group, constraints.nextCell());
    }

    /**
     * Value 0 registers, value 2 calls registerFileAssociation, and any other value does nothing.
     * The resource path is the resources folder under the install dir, joined with a backslash.
     */
    public final void apply() {
        switch (state.value) {
            case 0: // Assign
                if (source != null) {
                    for (String a : source.getExtensions()) {
                        FileAssociations.getInstance().registerFileType(
                            a,
                            source.getName(),
                            Paths.get(Environment.installDir + "resources\\" + resourceName),
                            executablePath,
                            source.getMimeType());
                    }
                }
                else {
                    // In the four-string form the programDescription value takes the extension
                    // slot and the programId value takes the last slot.
                    FileAssociations.getInstance().registerFileType(
                        fallbackLabel,
                        this.label,
                        Paths.get(Environment.installDir + "resources\\" + resourceName),
                        executablePath,
                        fallbackName);
                }
                break;

            case 1: // No change
            default:
                break;

            case 2: // Unassign
                if (source != null) {
                    for (String a : source.getExtensions()) {
                        FileAssociations.getInstance().registerFileAssociation(a, source.getName());
                    }
                }
                else {
                    FileAssociations.getInstance().registerFileAssociation(fallbackLabel, this.label);
                }
                break;
        }
    }
}
