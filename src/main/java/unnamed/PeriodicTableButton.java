/*
 * Menu button that, when activated, opens the custom color set dialog with
 * PreferencesDialog.current as its parent.
 */
package unnamed;

public final class PeriodicTableButton extends BaseMenuButton {

    public PeriodicTableButton(AppLifecycle mediator) {
        super(mediator, "toolbars/res20/periodicTable_20");
        setToolTipText("Define the custom color set for elements");
        setUI(new ButtonBorderPainter());
        SwingUtil.setOpaqueRecursive(this);
        setBorderPainted(true);
    }

    @Override
    public final void onAction() {
        // actionMediator is passed when it is non-null, otherwise valueMediator.
        new CustomColorSetDialog(PreferencesDialog.current,
                (actionMediator == null) ? valueMediator : actionMediator);
    }

}
