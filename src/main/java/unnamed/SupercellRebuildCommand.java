/*
 * Undoable edit of a supercell's cell ranges. The constructor copies the current ranges; apply
 * writes the new ones and restore the copied ones, both through setRanges, which also marks the
 * cell dirty.
 */
package unnamed;

/**
 * Sets the supercell's inclusive cell ranges along a, b and c; undo puts the ranges it had back.
 */
public final class SupercellRebuildCommand extends Perspective {

    private final UnitCell supercell;
    private final int[][] oldRanges;
    private final int[][] newRanges;

    public SupercellRebuildCommand(final Project project, final UnitCell supercell, final int[][] newRanges) {
        super(project);
        this.supercell = supercell;
        final int[][] ranges = supercell.getParams().getRanges();
        // Each row is cloned, so the saved values stay fixed even if the arrays from getRanges
        // change later.
        this.oldRanges = new int[][] { ranges[0].clone(), ranges[1].clone(), ranges[2].clone() };
        this.newRanges = newRanges;
    }

    private void setRanges(final int[][] r) {
        this.supercell.getParams().setRanges(r[0][0], r[0][1], r[1][0], r[1][1], r[2][0], r[2][1]);
        this.supercell.markDirty();
    }

    @Override
    public final void apply() {
        setRanges(this.newRanges);
    }

    @Override
    public final void restore() {
        setRanges(this.oldRanges);
    }

    @Override
    public final String describe() {
        return "Changed the supercell dimensions";
    }
}
