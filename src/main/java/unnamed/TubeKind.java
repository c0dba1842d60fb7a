package unnamed;

/**
 * The kinds of structure that TubeGenerator builds from a unit cell.
 */
public interface TubeKind {
	int TUBE = 0;
	int HEXAGONAL_TUBE = 1;
	int CRYSTAL = 2;
}
