package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * A path string plus its Path form; recentIndex stays -1 until set.
 */
public final class RecentFile {

	private final String path;
	private final Path nativePath;
	private int recentIndex = -1;

	public RecentFile(String path) {
		this.path = path;
		// Paths.get rejects null, so a null path keeps null in path and uses an empty string here.
		nativePath = Paths.get(path == null ? "" : path);
	}

	/**
	 * @return a reference on the recent array list to the file that was pulled
	 */
	public final int getRecentIndex() {
		return recentIndex;
	}

	/**
	 * Sets the index within the recent array list of the file that was pulled.
	 * @param idx the index to use
	 */
	public final void setRecentIndex(int idx) {
		recentIndex = idx;
	}

	/**
	 * @return the file path for the native path
	 */
	public final Path getNativePath() {
		return nativePath;
	}

	public final String getPath() {
		return path;
	}
}
