package unnamed;

/**
 * How the phylogenetic tree panel draws its tree: the branch shape ("angled" or "squared"),
 * whether branch lengths follow the distances, and whether the distances are written.
 */
public final class TreeOptions {

	public static final StringSetting branchShape = new StringSetting("angled", "tree_branch_shape", "tree1");
	public static final BooleanSetting weighted = new BooleanSetting(true, "tree_weighted", "tree2");
	public static final BooleanSetting showDistance = new BooleanSetting(false, "tree_show_distance", "tree3");

	private TreeOptions() {
	}
}
