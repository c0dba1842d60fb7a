package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

/**
 * One fragmentation tool per mode: mass fragmentation, synthesis and retrosynthesis.
 */
public final class FragmentBar extends NonFloatingToolBar {

    public FragmentBar(EditorApp app, ButtonGroup group) {
        super(SwingConstants.VERTICAL);
        for (FragmentationMode mode : FragmentationMode.values()) {
            add(new FragmentTypeAction(app, group, mode));
        }
    }
}
