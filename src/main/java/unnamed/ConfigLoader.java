package unnamed;

/**
 * Made once, beside a ring finder, while the PubChem substructure fingerprint builds its patterns;
 * its one caller keeps nothing of it and reads nothing from it, so it holds nothing.
 */
public final class ConfigLoader {

	public ConfigLoader() {
	}
}
