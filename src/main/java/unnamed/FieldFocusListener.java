/*
 * Focus listener that sets its owner's focusState to 1 whenever the watched component gains focus;
 * losing focus leaves the value as it was.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FieldFocusListener implements FocusListener {
    private Arc owner;

    FieldFocusListener(Arc owner) {
        this.owner = owner;
    }

    @Override
    public final void focusGained(FocusEvent focusEvent) {
        this.owner.focusState = 1;
    }

    @Override
    public final void focusLost(FocusEvent focusEvent) {
    }
}
