/*
 * Undoable edit of one atom's mass number. The old value is captured at construction; apply writes
 * the new value and restore writes the old one, and each then refreshes the atom's molecule.
 */
package unnamed;

public final class MassNumberEdit extends Perspective {

  private final DrawableAtom atom;
  private final int oldMassNumber;
  private final int newMassNumber;

  public MassNumberEdit(EditorApp program, DrawableAtom atom, int newN) {
    super(program);
    this.atom = atom;
    this.oldMassNumber = atom.getIsotope();
    this.newMassNumber = newN;
  }

  @Override
  public final void apply() {
    atom.setIsotope(newMassNumber);
    atom.getMolecule().refresh();
  }

  @Override
  public final String describe() {
    // A value of -1 is read as no mass number, which selects between the set, removed and changed
    // messages.
    if (oldMassNumber == -1) {
      return "Set mass number to <b>" + newMassNumber + "</b>";
    } else if (newMassNumber == -1) {
      return "Removed mass number";
    } else {
      return "Changed mass number from <b>" + oldMassNumber + "</b> to " +
          "<b>" + newMassNumber + "</b>";
    }
  }

  @Override
  public final void restore() {
    atom.setIsotope(oldMassNumber);
    atom.getMolecule().refresh();
  }
}
