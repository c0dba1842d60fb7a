/*
 * Refills the output variant box with the extensions of the format whose name matches the selected
 * output format; if no name matches, the box keeps its previous entries.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OutputFormatListener implements ActionListener {

    private ConvertDialog dialog;

    OutputFormatListener(ConvertDialog d) {
        dialog = d;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        for (FileFormat format : FileFormat.getAll()) {
            if (format.getInfo().getName().equals(dialog.outputFormatBox.getSelectedItem())) {
                // Clearing the box first keeps the extensions of previously selected formats out.
                dialog.outputVariantBox.removeAllItems();
                for (String variantStr : format.getInfo().getExtensions()) {
                    dialog.outputVariantBox.addItem(variantStr);
                }
            }
        }
    }
}
