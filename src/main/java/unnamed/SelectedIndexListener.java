/*
 * Records the position of its row pair within the editor's rows in an IntegerSetting when the
 * control fires. indexOf looks for the first equal element.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectedIndexListener implements ActionListener {

    private IntegerSetting indexHolder;
    private Pair item;
    private ShortcutEditor target;

    SelectedIndexListener(ShortcutEditor target, IntegerSetting indexHolder, Pair item) {
        this.target = target;
        this.indexHolder = indexHolder;
        this.item = item;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        indexHolder.value = target.rows.indexOf(item);
    }
}
