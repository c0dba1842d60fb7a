package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * A stub action that holds a {@link ResetAction} and provides a getter for it.
 * 
 */
public final class ResetActionHolder extends MenuAction 
{
    /**
     * perform and menu customization do nothing here, so this class only provides access to the
     * action through getAction.
     */
    private ResetAction action;

    /** Holds the lower-resolution item, which loading a large structure selects. */
    public ResetActionHolder(Project app) {
        super(app, "Resolution");
        this.action = new ResetAction(app, ResetState.WORSE);
    }

    @Override
	public final void perform() {

	}

    @Override
	public final void customizeItem(JMenuItem item) {

	}
	
    @Override
	public final void customizeItem(JMenuItem item, int i) {

	}

    @Override
	public final String getIconName() {
		return null;
	}

    @Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}

    /**
     * Returns the held field itself, which may be null.
     */
    public final ResetAction getAction () {
        return this.action;
    }
}
