/*
 * Enumerates chemical elements by symbol, plus a WILDCARD entry. Each entry carries two energies
 * in electronvolts and a radius in ångström as given, and the constructor converts them once into
 * hartree energies and an inverse squared radius in bohr. The static BY_SYMBOL map is filled after
 * every constant exists, so a symbol string can be looked up to get its constant. The three
 * getters expose only the converted values, never the raw ones.
 */
package unnamed;

import java.util.HashMap;

public enum Element2 {
	/**
	 * Each constant's arguments are, in order, its symbol, first energy in eV, second energy in eV
	 * and radius in ångström, matching the constructor's parameters.
	 */
	H("H", 4.528f, 13.8904f, 0.8271f), He("He", 9.66f, 29.84f, 1.764f), Li("Li", 3.006f, 4.772f, 2.4076f), Be("Be", 4.877f, 8.886f, 1.293f), B("B", 5.11f,
			9.5f, 1.2094f), C("C", 5.343f, 10.126f, 1.1346f), N("N", 6.899f, 11.76f, 0.977f), O("O", 8.741f, 13.364f, 0.8597f), F("F", 10.874f, 14.948f, 0.7686f), Ne("Ne", 11.04f,
			21.1f, 1.4394f), Na("Na", 2.843f, 4.592f, 2.502f), Mg("Mg", 3.951f, 7.386f, 1.5555f), Al("Al", 4.06f, 7.18f, 1.6002f), Si("Si", 4.168f, 6.974f, 1.6474f), P("P", 5.463f, 8f,
			1.4362f), S("S", 6.928f, 8.972f, 1.2806f), Cl("Cl", 8.564f, 9.892f, 1.1615f), Ar("Ar", 9.465f, 12.71f, 1.2259f), K("K", 2.421f, 3.84f, 2.992f), Ca("Ca", 3.231f, 5.76f, 1.9947f), Sc(
			"Sc", 3.395f, 6.16f, 1.8651f), Ti("Ti", 3.47f, 6.76f, 1.6996f), V("V", 3.65f, 6.82f, 1.6846f), Cr("Cr", 3.415f, 7.73f, 1.4863f), Mn("Mn", 3.325f, 8.21f, 1.3994f), Fe("Fe", 3.76f,
			8.28f, 1.3876f), Co("Co", 4.105f, 8.35f, 1.376f), Ni("Ni", 4.465f, 8.41f, 1.3661f), Cu("Cu", 4.2f, 8.44f, 1.3613f), Zn("Zn", 5.106f, 8.57f, 1.3406f), Ga("Ga", 3.641f, 6.32f,
			1.8179f), Ge("Ge", 4.051f, 6.876f, 1.6709f), As("As", 5.188f, 7.618f, 1.5082f), Se("Se", 6.428f, 8.262f, 1.3906f), Br("Br", 7.79f, 8.85f, 1.2982f), Kr("Kr", 8.505f, 11.43f,
			1.0268f), Rb("Rb", 2.331f, 3.692f, 3.1119f), Sr("Sr", 3.024f, 4.88f, 2.3544f), Y("Y", 3.83f, 5.62f, 2.0444f), Zr("Zr", 3.4f, 7.1f, 1.6182f), Nb("Nb", 3.55f, 6.76f, 1.6996f), Mo(
			"Mo", 3.465f, 7.51f, 1.5299f), Tc("Tc", 3.29f, 7.98f, 1.4398f), Ru("Ru", 3.575f, 8.03f, 1.4308f), Rh("Rh", 3.975f, 8.01f, 1.4344f), Pd("Pd", 4.32f, 8f, 1.4362f), Ag("Ag", 4.436f,
			6.268f, 1.833f), Cd("Cd", 5.034f, 7.914f, 1.4518f), In("In", 3.506f, 5.792f, 1.9836f), Sn("Sn", 3.987f, 6.248f, 1.8389f), Sb("Sb", 4.899f, 6.684f, 1.7189f), Te("Te", 5.816f,
			7.052f, 1.6292f), I("I", 6.822f, 7.524f, 1.527f), Xe("Xe", 7.595f, 9.95f, 1.1547f), Cs("Cs", 2.183f, 3.422f, 3.3575f), Ba("Ba", 2.814f, 4.792f, 2.3976f), La("La", 2.8355f, 5.483f,
			2.0954f), Ce("Ce", 2.774f, 5.384f, 2.134f), Pr("Pr", 2.858f, 5.128f, 2.2405f), Nd("Nd", 2.8685f, 5.241f, 2.1922f), Pm("Pm", 2.881f, 5.346f, 2.1491f), Sm("Sm", 2.9115f, 5.439f,
			2.1124f), Eu("Eu", 2.8785f, 5.575f, 2.0609f), Gd("Gd", 3.1665f, 5.949f, 1.9313f), Tb("Tb", 3.018f, 5.668f, 2.027f), Dy("Dy", 3.0555f, 5.743f, 2.0006f), Ho("Ho", 3.127f, 5.782f,
			1.9871f), Er("Er", 3.1865f, 5.829f, 1.9711f), Tm("Tm", 3.2514f, 5.8658f, 1.9587f), Yb("Yb", 3.2889f, 5.93f, 1.9375f), Lu("Lu", 2.9629f, 4.9258f, 2.3325f), Hf("Hf", 3.7f, 6.8f,
			1.6896f), Ta("Ta", 5.1f, 5.7f, 2.0157f), W("W", 4.63f, 6.62f, 1.7355f), Re("Re", 3.96f, 7.84f, 1.4655f), Os("Os", 5.14f, 7.26f, 1.5825f), Ir("Ir", 5f, 8f, 1.4362f), Pt("Pt", 4.79f,
			8.86f, 1.2968f), Au("Au", 4.894f, 5.172f, 2.2214f), Hg("Hg", 6.27f, 8.32f, 1.3809f), Tl("Tl", 3.2f, 5.8f, 1.9809f), Pb("Pb", 3.9f, 7.06f, 1.6274f), Bi("Bi", 4.69f, 7.48f,
			1.536f), Po("Po", 4.21f, 8.42f, 1.3645f), At("At", 4.75f, 9.5f, 1.2094f), Rn("Rn", 5.37f, 10.74f, 1.0698f), Fr("Fr", 2f, 4f, 2.8723f), Ra("Ra", 2.843f, 4.868f, 2.3602f), Ac(
			"Ac", 2.835f, 5.67f, 2.0263f), Th("Th", 3.175f, 5.81f, 1.9775f), Pa("Pa", 2.985f, 5.81f, 1.9775f), U("U", 3.341f, 5.706f, 2.0135f), Np("Np", 3.549f, 5.434f, 2.1143f), Pu(
			"Pu", 3.243f, 5.638f, 2.0378f), Am("Am", 2.9895f, 6.007f, 1.9126f), Cm("Cm", 2.8315f, 6.379f, 1.8011f), Bk("Bk", 3.1935f, 6.071f, 1.8925f), Cf("Cf", 3.197f, 6.202f,
			1.8525f), Es("Es", 3.333f, 6.178f, 1.8597f), Fm("Fm", 3.4f, 6.2f, 1.8531f), Md("Md", 3.47f, 6.22f, 1.8471f), No("No", 3.475f, 6.35f, 1.8093f), Lr("Lr", 3.5f, 6.4f, 1.7952f),
	/**
	 * With a radius of 1e10 Å, WILDCARD's inverse squared radius comes out near 2.8e-21, while its
	 * first energy converts to 0.
	 */
	WILDCARD("*", 0.0f, 1e10f, 1e10f); // For wildcard searching

	private final String symbol;
	private final float firstEnergyEv;
	private final float secondEnergyEv;
	private final float radiusAngstrom;
	private final double firstEnergyHartree;
	private final double secondEnergyHartree;
	private final double inverseSquaredRadius;
	/**
	 * Static fields initialise after the enum constants, so valuesCopy() already sees all of them
	 * here. The capacity is the constant count, and the static block below fills the map. Being a
	 * raw map, lookups return Object and need a cast to Element2.
	 */
	public static final HashMap BY_SYMBOL = new HashMap(valuesCopy().length);

	/**
	 * Returns all constants in declaration order, used both to size and to fill BY_SYMBOL.
	 */
	private static Element2[] valuesCopy() {
		return values().clone();
	}

	Element2(String symbol, float firstEnergyEv, float secondEnergyEv, float radiusAngstrom) {
		this.symbol = symbol;
		this.firstEnergyEv = firstEnergyEv;
		this.secondEnergyEv = secondEnergyEv;
		this.radiusAngstrom = radiusAngstrom;

		// electronvolts to hartree, angstrom to bohr
		firstEnergyHartree = firstEnergyEv * 0.0367493245;
		// For H, 4.528 eV times 0.0367493245 gives about 0.1664 hartree.
		secondEnergyHartree = secondEnergyEv * 0.0367493245;
		// The float fields widen to double before multiplying, so derived values keep double
		// precision; for H, 0.8271 Å becomes about 1.5630 bohr.
		double radiusBohr = radiusAngstrom * 1.8897259886;
		// Continuing H, 1.5630 squared is about 2.4429, so the stored value is about 0.4093; a
		// zero radius would give positive infinity, not an exception, since this is floating-point
		// division.
		inverseSquaredRadius = 1.0 / (radiusBohr * radiusBohr);
	}

	static {
		// Each constant is keyed by its symbol; a later constant with an equal symbol would
		// replace an earlier one.
		HashMap bySymbol = BY_SYMBOL;
		Element2[] elements = valuesCopy();
		int length = elements.length;
		for (int i = 0; i < length; i++) {
			Element2 element = elements[i];
			bySymbol.put(element.symbol, element);
		}
	}

	public final double getFirstEnergyHartree() {
		return firstEnergyHartree;
	}

	public final double getSecondEnergyHartree() {
		return secondEnergyHartree;
	}

	/**
	 * Given in inverse square bohr, not ångström.
	 */
	public final double getInverseSquaredRadius() {
		return inverseSquaredRadius;
	}

}
