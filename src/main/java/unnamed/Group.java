/*
 * An enum of fixed fifteen-value rows, one constant per structural group. The constructor keeps
 * eleven values as scalar fields and packs the four ideal-gas heat capacity coefficients into one
 * array. Each getter returns one stored value and computes nothing. The rows are built once when
 * the enum loads. The coefficient array is the only part a caller can change, because its getter
 * returns the stored array itself.
 */
package unnamed;

/**
 * The structural groups of the Joback method with their contributions: critical temperature,
 * pressure and volume, normal boiling and freezing points, enthalpy and Gibbs energy of
 * formation, ideal-gas heat capacity coefficients, enthalpies of fusion and vaporization, and
 * liquid viscosity. NaN marks a contribution the method does not give.
 */
public enum Group {
	// Tc, Pc, Vc, Tb, Tm, Hform, Gform, a, b, c, d, Hfusion, Hvap, viscosity a, viscosity b
	CH3(0.0141f, -0.0012f, 65, 23.58f, -5.10f, -76.45f, -43.96f, 19.5f, -8.08e-3f, 1.53e-4f, -9.67e-8f, 0.908f, 2.373f, 548.29f, -1.719f),
	/**
	 * Traced through the constructor, CH2's four heat capacity numbers become cp = {-0.909,
	 * 9.50e-2, -5.44e-5, 1.19e-8} in that order, while its other eleven values go to the scalar
	 * fields.
	 */
	CH2(0.0189f, 0.0000f, 56, 22.88f, 11.27f, -20.64f, 8.42f, -0.909f, 9.50e-2f, -5.44e-5f, 1.19e-8f, 2.590f, 2.226f, 94.16f, -0.199f),
	CH(0.0164f, 0.0020f, 41, 21.74f, 12.64f, 29.89f, 58.36f, -23.0f, 2.04e-1f, -2.65e-4f, 1.20e-7f, 0.749f, 1.691f, -322.15f, 1.187f),
	C(0.0067f, 0.0043f, 27, 18.25f, 46.43f, 82.23f, 116.02f, -66.2f, 4.27e-1f, -6.41e-4f, 3.01e-7f, -1.460f, 0.636f, -573.56f, 2.307f),
	ENE_CH2(0.0113f, -0.0028f, 56, 18.18f, -4.32f, -9.630f, 3.77f, 23.6f, -3.81e-2f, 1.72e-4f, -1.03e-7f, -0.473f, 1.724f, 495.01f, -1.539f),
	ENE_CH(0.0129f, -0.0006f, 46, 24.96f, 8.73f, 37.97f, 48.53f, -8.00f, 1.05e-1f, -9.63e-5f, 3.56e-8f, 2.691f, 2.205f, 82.28f, -0.242f),
	/**
	 * ENE_C passes NaN for both viscosity values, so etaA and etaB are NaN, and any arithmetic
	 * that includes them yields NaN rather than throwing.
	 */
	ENE_C(0.0117f, 0.0011f, 38, 24.14f, 11.14f, 83.99f, 92.36f, -28.1f, 2.08e-1f, -3.06e-4f, 1.46e-7f, 3.063f, 2.138f, Float.NaN, Float.NaN),
	ALLENE_C(0.0026f, 0.0028f, 36, 26.15f, 17.78f, 142.14f, 136.70f, 27.4f, -5.57e-2f, 1.01e-4f, -5.02e-8f, 4.720f, 2.661f, Float.NaN, Float.NaN),
	YNE_CH(0.0027f, -0.0008f, 46, 9.20f, -11.18f, 79.30f, 77.71f, 24.5f, -2.71e-2f, 1.11e-4f, -6.78e-8f, 2.322f, 1.155f, Float.NaN, Float.NaN),
	YNE_C(0.0020f, 0.0016f, 37, 27.38f, 64.32f, 115.51f, 109.82f, 7.87f, 2.01e-2f, -8.33e-6f, 1.39e-9f, 4.151f, 3.302f, Float.NaN, Float.NaN),
	RING_CH2(0.0100f, 0.0025f, 48, 27.15f, 7.75f, -26.80f, -3.68f, -6.03f, 8.54e-2f, -8.00e-6f, -1.80e-8f, 0.490f, 2.398f, 307.53f, -0.798f),
	RING_CH(0.0122f, 0.0004f, 38, 21.78f, 19.88f, 8.67f, 40.99f, -20.5f, 1.62e-1f, -1.60e-4f, 6.24e-8f, 3.243f, 1.942f, -394.29f, 1.251f),
	RING_C(0.0042f, 0.0061f, 27, 21.32f, 60.15f, 79.72f, 87.88f, -90.9f, 5.57e-1f, -9.00e-4f, 4.69e-7f, -1.373f, 0.644f, Float.NaN, Float.NaN),
	RING_ENE_CH(0.0082f, 0.0011f, 41, 26.73f, 8.13f, 2.09f, 11.30f, -2.14f, 5.74e-2f, -1.64e-6f, -1.59e-8f, 1.101f, 2.544f, 259.65f, -0.702f),
	RING_ENE_C(0.0143f, 0.0008f, 32, 31.01f, 37.02f, 46.43f, 54.05f, -8.25f, 1.01e-1f, -1.42e-4f, 6.78e-8f, 2.394f, 3.059f, -245.74f, 0.912f),
	F(0.0111f, -0.0057f, 27, -0.03f, -15.78f, -251.92f, -247.19f, 26.5f, -9.13e-2f, 1.91e-4f, -1.03e-7f, 1.398f, -0.670f, Float.NaN, Float.NaN),
	CL(0.0105f, -0.0049f, 58, 38.13f, 13.55f, -71.55f, -64.31f, 33.3f, -9.63e-2f, 1.87e-4f, -9.96e-8f, 2.515f, 4.532f, 625.45f, -1.814f),
	BR(0.0133f, 0.0057f, 71, 66.86f, 43.43f, -29.48f, -38.06f, 28.6f, -6.49e-2f, 1.36e-4f, -7.45e-8f, 3.603f, 6.582f, 738.91f, -2.038f),
	I(0.0068f, -0.0034f, 97, 93.84f, 41.69f, 21.06f, 5.74f, 32.1f, -6.41e-2f, 1.26e-4f, -6.87e-8f, 2.724f, 9.520f, 809.55f, -2.224f),
	ALCOHOL(0.0741f, 0.0112f, 28, 92.88f, 44.45f, -208.04f, -189.20f, 25.7f, -6.91e-2f, 1.77e-4f, -9.88e-8f, 2.406f, 16.826f, 2173.72f, -5.057f),
	/**
	 * PHENOL's volume contribution is negative (-25), so it lowers any volume total it is added
	 * to.
	 */
	PHENOL(0.0240f, 0.0184f, -25, 76.34f, 82.83f, -221.65f, -197.37f, -2.81f, 1.11e-1f, -1.16e-4f, 4.94e-8f, 4.490f, 12.499f, 3018.17f, -7.314f),
	ETHER(0.0168f, 0.0015f, 18, 22.42f, 22.23f, -132.22f, -105.00f, 25.5f, -6.32e-2f, 1.11e-4f, -5.48e-8f, 1.188f, 2.410f, 122.09f, -0.386f),
	RING_ETHER(0.0098f, 0.0048f, 13, 31.22f, 23.05f, -138.16f, -98.22f, 12.2f, -1.26e-2f, 6.03e-5f, -3.86e-8f, 5.879f, 4.682f, 440.24f, -0.953f),
	KETONE(0.0380f, 0.0031f, 62, 76.75f, 61.20f, -133.22f, -120.50f, 6.45f, 6.70e-2f, -3.57e-5f, 2.86e-9f, 4.189f, 8.972f, 340.35f, -0.350f),
	/**
	 * RING_KETONE gives 0f, not NaN, for the fusion value, so it adds nothing to a sum but leaves
	 * the sum a number.
	 */
	RING_KETONE(0.0284f, 0.0028f, 55, 94.97f, 75.97f, -164.50f, -126.27f, 30.4f, -8.29e-2f, 2.36e-4f, -1.31e-7f, 0f, 6.645f, Float.NaN, Float.NaN),
	ALDEHYDE(0.0379f, 0.0030f, 82, 72.24f, 36.90f, -162.03f, -143.48f, 30.9f, -3.36e-2f, 1.60e-4f, -9.88e-8f, 3.197f, 9.093f, 740.92f, -1.713f),
	ACID(0.0791f, 0.0077f, 89, 169.09f, 155.50f, -426.72f, -387.87f, 24.1f, 4.27e-2f, 8.04e-5f, -6.87e-8f, 11.051f, 19.537f, 1317.23f, -2.578f),
	ESTER(0.0481f, 0.0005f, 82, 81.10f, 53.60f, -337.92f, -301.95f, 24.5f, 4.02e-2f, 4.02e-5f, -4.52e-8f, 6.959f, 9.633f, 483.88f, -0.966f),
	OXO(0.0143f, 0.0101f, 36, -10.50f, 2.08f, -247.61f, -250.83f, 6.82f, 1.96e-2f, 1.27e-5f, -1.78e-8f, 3.624f, 5.909f, 675.24f, -1.340f),
	AMINE(0.0243f, 0.0109f, 38, 73.23f, 66.89f, -22.02f, 14.07f, 26.9f, -4.12e-2f, 1.64e-4f, -9.76e-8f, 3.515f, 10.788f, Float.NaN, Float.NaN),
	NH(0.0295f, 0.0077f, 35, 50.17f, 52.66f, 53.47f, 89.39f, -1.21f, 7.62e-2f, -4.86e-5f, 1.05e-8f, 5.099f, 6.436f, Float.NaN, Float.NaN),
	RING_NH(0.0130f, 0.0114f, 29, 52.82f, 101.51f, 31.65f, 75.61f, 11.8f, -2.30e-2f, 1.07e-4f, -6.28e-8f, 7.490f, 6.930f, Float.NaN, Float.NaN),
	N(0.0169f, 0.0074f, 9, 11.74f, 48.84f, 123.34f, 163.16f, -31.1f, 2.27e-1f, -3.20e-4f, 1.46e-7f, 4.703f, 1.896f, Float.NaN, Float.NaN),
	/**
	 * IMINE_N passes NaN for all four heat capacity coefficients, so its cp array holds four NaN
	 * entries. It also has NaN for vc, tm, gf, hfus and both viscosity values.
	 */
	IMINE_N(0.0255f, -0.0099f, Float.NaN, 74.60f, Float.NaN, 23.61f, Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN, 3.335f, Float.NaN, Float.NaN),
	RING_IMINE_N(0.0085f, 0.0076f, 34, 57.55f, 68.40f, 55.52f, 79.93f, 8.83f, -3.84e-3f, 4.35e-5f, -2.60e-8f, 3.649f, 6.528f, Float.NaN, Float.NaN),
	/**
	 * IMINE_NH has NaN for tc, pc, vc, hfus and both viscosity values, but numeric heat capacity
	 * coefficients.
	 */
	IMINE_NH(Float.NaN, Float.NaN, Float.NaN, 83.08f, 68.91f, 93.70f, 119.66f, 5.69f, -4.12e-3f, 1.28e-4f, -8.88e-8f, Float.NaN, 12.169f, Float.NaN, Float.NaN),
	NITRILE(0.0496f, -0.0101f, 91, 125.66f, 59.89f, 88.43f, 89.22f, 36.5f, -7.33e-2f, 1.84e-4f, -1.03e-7f, 2.414f, 12.851f, Float.NaN, Float.NaN),
	NITRO(0.0437f, 0.0064f, 91, 152.54f, 127.24f, -66.57f, -16.83f, 25.9f, -3.74e-3f, 1.29e-4f, -8.88e-8f, 9.679f, 16.738f, Float.NaN, Float.NaN),
	THIOL(0.0031f, 0.0084f, 63, 63.56f, 20.09f, -17.33f, -22.99f, 35.3f, -7.58e-2f, 1.85e-4f, -1.03e-7f, 2.360f, 6.884f, Float.NaN, Float.NaN),
	SULFIDE(0.0119f, 0.0049f, 54, 68.78f, 34.40f, 41.87f, 33.12f, 19.6f, -5.61e-3f, 4.02e-5f, -2.76e-8f, 4.130f, 6.817f, Float.NaN, Float.NaN),
	RING_SULFIDE(0.0019f, 0.0051f, 38, 52.10f, 79.93f, 39.10f, 27.76f, 16.7f, 4.81e-3f, 2.77e-5f, -2.11e-8f, 1.557f, 5.984f, Float.NaN, Float.NaN);

	/**
	 * These eleven scalar contributions are fixed at construction. vc is stored as a float even
	 * where a row gives an integer literal, so 65 becomes 65.0f.
	 */
	private final float tc, pc, vc, tb, tm, hf, gf, hfus, hvap, etaA, etaB;
	/**
	 * The four heat capacity coefficients, at indices 0 to 3 in the order a, b, c, d.
	 */
	private final float[] cp;

	/**
	 * Arguments are positional and must follow the column order of the legend above the constants.
	 * Swapping two would compile and silently store a value in the wrong field.
	 */
	Group(float tc, float pc, float vc, float tb, float tm, float hf, float gf, float a, float b, float c, float d, float hfus, float hvap, float etaA, float etaB) {
		this.tc = tc;
		this.pc = pc;
		this.vc = vc;
		this.tb = tb;
		this.tm = tm;
		this.hf = hf;
		this.gf = gf;
		// Each constant gets its own new four-element array.
		this.cp = new float[] {a, b, c, d};
		this.hfus = hfus;
		this.hvap = hvap;
		this.etaA = etaA;
		this.etaB = etaB;
	}

	// Each contribution is read by the property of the same sum constant: critical temperature,
	// pressure and volume, enthalpy of formation (68.29), enthalpy of fusion (-0.88), enthalpy of
	// vaporization (15.30) and Gibbs energy of formation (53.88).
	public final float getTemperatureContribution() { return tc; }
	public final float getPressureContribution() { return pc; }
	public final float getVolumeContribution() { return vc; }
	public final float getBoilingPointContribution() { return tb; }
	public final float getMeltingPointContribution() { return tm; }
	public final float getEnthalpyContribution() { return hf; }
	/**
	 * Returns hfus, the twelfth constructor argument.
	 */
	public final float getFreeEnergyContribution() { return hfus; }
	/**
	 * Returns hvap, the thirteenth constructor argument.
	 */
	public final float getHeatCapacityContribution() { return hvap; }
	/**
	 * Returns gf, the seventh constructor argument.
	 */
	public final float getHeatOfVaporizationContribution() { return gf; }
	/**
	 * Returns the stored array itself rather than a copy, so writing through it changes the
	 * coefficients every later caller sees for that constant.
	 */
	public final float[] getHeatCapacityCoefficients() { return cp; }
	public final float getViscosityContributionA() { return etaA; }
	public final float getViscosityContributionB() { return etaB; }
}
