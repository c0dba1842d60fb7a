/*
 * Radio items for the background grid spacing. The four of them share a static ButtonGroup with
 * one extra item that this class adds to no menu. Each instance is bound to one BooleanSetting.
 * perform switches the other three spacings off and toggles its own, so at most one spacing is on.
 * Clicking the active spacing turns the grid off and selects the extra item, so no visible radio
 * stays checked.
 */
package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

public final class GridSpacingAction extends MenuAction {
    private static final JRadioButtonMenuItem gridMenuItem = new JRadioButtonMenuItem();
    private static final ButtonGroup gridGroup;
    /**
     * Scanned only to clear every spacing other than the clicked one, so its order has no effect.
     */
    private static final BooleanSetting[] gridOptions;
    /**
     * The spacing flag this item turns on and off; customizeItem also uses it to pick the item
     * text.
     */
    private final BooleanSetting option;

    static {
        ButtonGroup buttonGroup = new ButtonGroup();
        gridGroup = buttonGroup;
        buttonGroup.add(gridMenuItem);
        gridOptions = new BooleanSetting[]{Settings.viewBackgroundGuidelinesInch, Settings.viewBackgroundGuidelinesHalf, Settings.viewBackgroundGuidelinesQuarter, Settings.viewBackgroundGuidelinesCm};
    }

    public GridSpacingAction(EditorApp editor, BooleanSetting booleanSetting) {
        super(editor, "", true);
        this.option = booleanSetting;
    }

    @Override
    public final void perform() {
        // Selecting the hidden item clears the visible grid choices
        if (this.option.value) {
            gridMenuItem.setSelected(true);
        }
        // Example: with Half on, clicking Inch clears Half and then toggles Inch to true. Clicking
        // Inch again leaves the others false and toggles Inch off.
        for (BooleanSetting option2 : gridOptions) {
            if (option2 != this.option) {
                option2.value = false;
            }
        }
        this.option.toggle();
        this.mainWindow.onUpdate();
    }

    @Override
    public final void customizeItem(JMenuItem menuItem) {
        StringBuilder sb = new StringBuilder("Every ");
        if (this.option == Settings.viewBackgroundGuidelinesInch) {
            sb.append("Inch");
        } else if (this.option == Settings.viewBackgroundGuidelinesHalf) {
            sb.append("Half-Inch");
        } else if (this.option == Settings.viewBackgroundGuidelinesQuarter) {
            sb.append("Quarter-Inch");
        } else if (this.option == Settings.viewBackgroundGuidelinesCm) {
            sb.append("Centimeter");
        } else {
            // A setting other than the four spacings shows as "Every ?".
            sb.append('?');
        }
        menuItem.setText(sb.toString());
    }

    @Override
    public final void customizeItem(JMenuItem menuItem, int i) {
        // Only the item built for index 0 joins the group; items built with other indices stay
        // outside it.
        if (i == 0) {
            gridGroup.add(menuItem);
        }
    }

    @Override
    public final String getIconName() {
        return null;
    }

    @Override
    public final KeyStroke getDefaultKeyStroke() {
        return null;
    }
}
