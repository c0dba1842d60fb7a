/*
 * Builds the Drawing Aids menu tree. Submenus for atoms, bonds, rings, molecules and background
 * hold check items bound to BooleanSetting flags. Grid spacing radio items are nested under
 * Background, and a separator plus a switch-off action close the menu. The fields keep the items
 * so that resetAids can clear every flag and refreshAidStates can copy the Settings values back
 * into the items' selection. The flags live in Settings, so these items mirror shared global
 * state.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class DrawingAidsMenu extends MenuAction {
    /**
     * Kept as fields only so their selection can be brought back in line with Settings; the
     * submenu containers are not retained.
     */
    private final CommandAction orthogonalAtomGuides;
    private final CommandAction circularAtomGuides;
    private final CommandAction parallelBondGuides;
    private final CommandAction ringColor;
    private final CommandAction moleculeBounds;
    private final CommandAction moleculeOrthogonalGuides;
    private final CommandAction crosshair;
    private final CommandAction marginGuides;
    /**
     * One grid item per spacing setting. GridSpacingAction.perform leaves at most one of the four
     * on.
     */
    private final GridSpacingAction inchGrid;
    private final GridSpacingAction halfInchGrid;
    private final GridSpacingAction quarterInchGrid;
    private final GridSpacingAction centimeterGrid;

    public DrawingAidsMenu(EditorApp editor) {
        super(editor, "Drawing Aids");
        // Each submenu is filled with its items before being attached here, so the whole tree
        // exists when the constructor returns.
        SubmenuAction blankAction = new SubmenuAction(editor, "Atoms");
        this.orthogonalAtomGuides = new CommandAction(editor, "Show Orthogonal Guidelines", Settings.viewPerpendicularAtomGuidelines);
        blankAction.addChild(this.orthogonalAtomGuides);
        this.circularAtomGuides = new CommandAction(editor, "Show Circular Guidelines", Settings.viewCircularAtomGuidelines);
        blankAction.addChild(this.circularAtomGuides);
        this.addChild(blankAction);
        SubmenuAction blankAction2 = new SubmenuAction(editor, "Bonds");
        this.parallelBondGuides = new CommandAction(editor, "Show Parallel Guidelines", Settings.viewBondGuidelines);
        blankAction2.addChild(this.parallelBondGuides);
        this.addChild(blankAction2);
        SubmenuAction blankAction3 = new SubmenuAction(editor, "Rings");
        this.ringColor = new CommandAction(editor, "Color in Rings", Settings.viewFilledRings);
        blankAction3.addChild(this.ringColor);
        this.addChild(blankAction3);
        SubmenuAction blankAction4 = new SubmenuAction(editor, "Molecules");
        this.moleculeBounds = new CommandAction(editor, "Show Bounds", Settings.viewMoleculeBounds);
        blankAction4.addChild(this.moleculeBounds);
        this.moleculeOrthogonalGuides = new CommandAction(editor, "Show Orthogonal Guidelines", Settings.viewMoleculePerpendicularGuides);
        blankAction4.addChild(this.moleculeOrthogonalGuides);
        this.addChild(blankAction4);
        SubmenuAction blankAction5 = new SubmenuAction(editor, "Background");
        // The crosshair and margin items use the constructor form with an extra null argument,
        // unlike the other check items.
        this.crosshair = new CommandAction(editor, "Show Crosshair", Settings.viewCrosshairs, null);
        blankAction5.addChild(this.crosshair);
        // The Grid submenu sits inside Background, between the crosshair item and the margin item.
        SubmenuAction blankAction6 = new SubmenuAction(editor, "Grid");
        this.inchGrid = new GridSpacingAction(editor, Settings.viewBackgroundGuidelinesInch);
        blankAction6.addChild(this.inchGrid);
        this.halfInchGrid = new GridSpacingAction(editor, Settings.viewBackgroundGuidelinesHalf);
        blankAction6.addChild(this.halfInchGrid);
        this.quarterInchGrid = new GridSpacingAction(editor, Settings.viewBackgroundGuidelinesQuarter);
        blankAction6.addChild(this.quarterInchGrid);
        this.centimeterGrid = new GridSpacingAction(editor, Settings.viewBackgroundGuidelinesCm);
        blankAction6.addChild(this.centimeterGrid);
        blankAction5.addChild(blankAction6);
        this.marginGuides = new CommandAction(editor, "Show Margin Guidelines", Settings.viewMarginGuidelines, null);
        blankAction5.addChild(this.marginGuides);
        this.addChild(blankAction5);
        // The separator sets the switch-off action apart from the individual aids above it.
        this.appendSeparator();
        this.addChild(new SwitchOffDrawingAidsAction(editor));
    }

    /**
     * Turns every aid off, including all four grid spacings and the crosshair. The flags are
     * written directly rather than toggled, so refreshAidStates runs afterwards to bring every
     * item's selection in line.
     */
    public final void resetAids() {
        Settings.viewPerpendicularAtomGuidelines.value = false;
        Settings.viewCircularAtomGuidelines.value = false;
        Settings.viewBondGuidelines.value = false;
        Settings.viewFilledRings.value = false;
        Settings.viewMoleculeBounds.value = false;
        Settings.viewMoleculePerpendicularGuides.value = false;
        Settings.viewBackgroundGuidelinesInch.value = false;
        Settings.viewBackgroundGuidelinesHalf.value = false;
        Settings.viewBackgroundGuidelinesQuarter.value = false;
        Settings.viewBackgroundGuidelinesCm.value = false;
        Settings.viewMarginGuidelines.value = false;
        Settings.viewCrosshairs.value = false;
        this.refreshAidStates();
    }

    /**
     * Copies each flag into its item with setSelected2, in the same order as the fields. Call it
     * whenever these Settings change outside the items.
     */
    public final void refreshAidStates() {
        this.orthogonalAtomGuides.setSelected2(Settings.viewPerpendicularAtomGuidelines.value);
        this.circularAtomGuides.setSelected2(Settings.viewCircularAtomGuidelines.value);
        this.parallelBondGuides.setSelected2(Settings.viewBondGuidelines.value);
        this.ringColor.setSelected2(Settings.viewFilledRings.value);
        this.moleculeBounds.setSelected2(Settings.viewMoleculeBounds.value);
        this.moleculeOrthogonalGuides.setSelected2(Settings.viewMoleculePerpendicularGuides.value);
        this.inchGrid.setSelected2(Settings.viewBackgroundGuidelinesInch.value);
        this.halfInchGrid.setSelected2(Settings.viewBackgroundGuidelinesHalf.value);
        this.quarterInchGrid.setSelected2(Settings.viewBackgroundGuidelinesQuarter.value);
        this.centimeterGrid.setSelected2(Settings.viewBackgroundGuidelinesCm.value);
        this.marginGuides.setSelected2(Settings.viewMarginGuidelines.value);
        this.crosshair.setSelected2(Settings.viewCrosshairs.value);
    }

    /**
     * The menu is only a container, so choosing it does nothing itself.
     */
    @Override
    public final void perform() {
    }

    @Override
    public final void customizeItem(JMenuItem menuItem) {
    }

    @Override
    public final void customizeItem(JMenuItem menuItem, int i) {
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
