package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Low-level focus handler.
 */
final class FocusHandler
        implements FocusListener
{
    /**
     * Arc to receive focus updates.
     */
    private Arc arc;

    /**
     * Principal constructor.
     *
     * @param arc Arc
     */
    FocusHandler(Arc arc)
    {
        this.arc = arc;
    }

    @Override
    public final void focusGained(FocusEvent fe)
    {
        // record the focus gain in the arc's state
        arc.focusState = 2;
    }

    @Override
    public final void focusLost(FocusEvent fe)
    {
    }
}
