package unnamed;

/**
 * Query attribute: the stereo configuration (R or S) of the atom, as resolved by the CIP rules; without a configuration, any
 * resolved one matches.
 */
public final class ChiralityQuery extends OptionSettings {

	private ChiralityKind chirality;

	public ChiralityQuery() {
	}

	public ChiralityQuery(ChiralityKind chirality) {
		this.chirality = chirality;
	}

	public final ChiralityKind getChirality() {
		return chirality;
	}

	@Override
	public char getKey() {
		return '@';
	}

	@Override
	protected void readValues(String values) {
		chirality = (ChiralityKind) ChiralityKind.byLabel.get(values.trim());
	}

	@Override
	protected int valueOf(ChemEntity entity) {
		if (!(entity instanceof Atom3)) return 0;
		Object configuration = ((Atom3) entity).getProperties().get("cip_resolver_configuration");
		if (configuration == null) return 0;
		return chirality == null || chirality.getName().equals(configuration.toString()) ? 1 : 0;
	}

	@Override
	public String toString() {
		return chirality == null ? Character.toString(getKey()) : getKey() + "=" + chirality.getName();
	}
}
