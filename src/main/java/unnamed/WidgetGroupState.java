/*
 * Preferences page of checkbox panels: outside the full version loadSettings unticks and disables
 * each one, saveSettings stores nothing, and refresh re-enables all of them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class WidgetGroupState extends PreferencesPanel {
	
	/** The page's full-version options; none are given in this commit, so the page stands empty. */
	private final ArrayList items = new ArrayList();
	
	@Override
	public final void loadSettings() {
		if (!SaveTarget.isFullVersion()) {
			Iterator iterator = items.iterator();
	
			while(iterator.hasNext()) {
				CheckBoxPanel item = (CheckBoxPanel)iterator.next();
				item.uncheck(false);
				SwingUtil.setEnabledRecursive(item, false);
			}
		}
	}
	
    @Override
    public final void saveSettings() {}
    
    /**
     * Re-enables the panels without restoring the ticks that loadSettings cleared.
     */
    public final void refresh() {
        Iterator iterator = items.iterator();    	
    	while(iterator.hasNext()) {
    		CheckBoxPanel item = (CheckBoxPanel)iterator.next();
    		SwingUtil.setEnabledRecursive(item, true);
    	}
    }
    
}
