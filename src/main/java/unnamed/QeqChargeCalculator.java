package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.vecmath.Point3d;

/**
 * Partial charges by charge equilibration: each atom's charge is set so that all atoms share one
 * electronegativity, with atomic charges taken as spherical Gaussians whose width follows from the
 * atom's idempotential. With QTPIE, each atom's electronegativity is replaced by its overlap-weighted
 * electronegativity difference to all atoms, so charge moves only between atoms that overlap.
 * Parameters are read from materials/data/qeq.txt; atoms of other elements keep no charge.
 */
public final class QeqChargeCalculator {

	public static final Reference rappeGoddardCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);
	public static final Reference qtpieCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);
	public static final Reference fluctuatingChargeCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);
	public static final Reference dissociationCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);
	public static final Reference conservationCitation = new Reference(ReferenceType.JOURNAL_ARTICLE);

	private static final double HARTREE_EV = 27.211386;
	private static final double BOHR_ANGSTROM = 0.52917721;
	private static final HashMap<String, double[]> PARAMETERS = new HashMap<String, double[]>();

	static {
		rappeGoddardCitation.addAuthor(new Author("Anthony K.", "Rapp\u00e9"));
		rappeGoddardCitation.addAuthor(new Author("William A.", "Goddard III"));
		rappeGoddardCitation.setTitle("Charge equilibration for molecular dynamics simulations");
		rappeGoddardCitation.setJournal("J. Phys. Chem.");
		rappeGoddardCitation.setYear(1991);
		rappeGoddardCitation.setVolume(95);
		rappeGoddardCitation.setStartPage(3358);
		rappeGoddardCitation.setEndPage(3363);

		qtpieCitation.addAuthor(new Author("Jiahao", "Chen"));
		qtpieCitation.addAuthor(new Author("Todd J.", "Mart\u00ednez"));
		qtpieCitation.setTitle("QTPIE: Charge transfer with polarization current equalization. A fluctuating charge model with correct asymptotics");
		qtpieCitation.setJournal("Chem. Phys. Lett.");
		qtpieCitation.setYear(2007);
		qtpieCitation.setVolume(438);
		qtpieCitation.setStartPage(315);
		qtpieCitation.setEndPage(320);

		fluctuatingChargeCitation.addAuthor(new Author("Jiahao", "Chen"));
		fluctuatingChargeCitation.addAuthor(new Author("Daniel", "Hundertmark"));
		fluctuatingChargeCitation.addAuthor(new Author("Todd J.", "Mart\u00ednez"));
		fluctuatingChargeCitation.setTitle("A unified theoretical framework for fluctuating-charge models in atom-space and in bond-space");
		fluctuatingChargeCitation.setJournal("J. Chem. Phys.");
		fluctuatingChargeCitation.setYear(2008);
		fluctuatingChargeCitation.setVolume(129);
		fluctuatingChargeCitation.setStartPage(214113);

		dissociationCitation.addAuthor(new Author("Jiahao", "Chen"));
		dissociationCitation.addAuthor(new Author("Todd J.", "Mart\u00ednez"));
		dissociationCitation.setTitle("The dissociation catastrophe in fluctuating-charge models and its implications for the concept of atomic electronegativity");
		dissociationCitation.setJournal("Prog. Theor. Chem. Phys.");
		dissociationCitation.setYear(2009);
		dissociationCitation.setVolume(19);
		dissociationCitation.setStartPage(397);
		dissociationCitation.setEndPage(415);

		conservationCitation.addAuthor(new Author("Jiahao", "Chen"));
		conservationCitation.addAuthor(new Author("Todd J.", "Mart\u00ednez"));
		conservationCitation.setTitle("Charge conservation in electronegativity equalization and its implications for the electrostatic properties of fluctuating-charge models");
		conservationCitation.setJournal("J. Chem. Phys.");
		conservationCitation.setYear(2009);
		conservationCitation.setVolume(131);
		conservationCitation.setNote("Article 044114");

		final InputStream in = QeqChargeCalculator.class.getResourceAsStream("/materials/data/qeq.txt");
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null;) {
				if (line.startsWith("#") || line.trim().isEmpty()) continue;
				final String[] f = line.trim().split("\\s+");
				// electronegativity and idempotential, in hartree
				PARAMETERS.put(f[0], new double[] { Double.parseDouble(f[1]) / HARTREE_EV, Double.parseDouble(f[2]) / HARTREE_EV });
			}
		} catch (final IOException e) {
			throw new IllegalStateException("Cannot read the charge equilibration parameters", e);
		}
	}

	private final boolean qtpie;

	public QeqChargeCalculator(boolean qtpie) {
		this.qtpie = qtpie;
	}

	/**
	 * The partial charges of the molecule's atoms, in atom order, from their precise positions.
	 * They add up to the sum of the parameterized atoms' formal charges.
	 */
	public final float[] compute(Molecule3 molecule) {
		final ArrayList atoms = molecule.getAtoms();
		final float[] charges = new float[atoms.size()];
		final ArrayList<Integer> index = new ArrayList<Integer>();
		double total = 0;
		for (int i = 0; i < atoms.size(); i++) {
			final Atom3 atom = (Atom3) atoms.get(i);
			if (PARAMETERS.containsKey(atom.getSymbol())) {
				index.add(i);
				total += atom.getFormalCharge();
			}
		}
		final int n = index.size();
		if (n == 0) return charges;
		final double[] chi = new double[n], alpha = new double[n];
		final Point3d[] p = new Point3d[n];
		for (int k = 0; k < n; k++) {
			final Atom3 atom = (Atom3) atoms.get(index.get(k));
			final double[] q = PARAMETERS.get(atom.getSymbol());
			chi[k] = q[0];
			// A Gaussian of exponent alpha repels itself by sqrt(2 alpha / pi), the idempotential.
			alpha[k] = Math.PI * q[1] * q[1] / 2;
			p[k] = new Point3d(atom.getPrecisePosition());
			p[k].scale(1 / BOHR_ANGSTROM);
		}
		// [J 1; 1 0] [q; -mu] = [-chi; total]
		final Matrix a = new Matrix(n + 1, n + 1);
		final Matrix b = new Matrix(n + 1, 1);
		for (int i = 0; i < n; i++) {
			double voltage = chi[i];
			if (qtpie) {
				double weighted = 0, norm = 0;
				for (int j = 0; j < n; j++) {
					final double s = overlap(alpha[i], alpha[j], p[i].distanceSquared(p[j]));
					weighted += (chi[i] - chi[j]) * s;
					norm += s;
				}
				voltage = weighted / norm;
			}
			b.set(i, 0, -voltage);
			a.set(i, n, 1);
			a.set(n, i, 1);
			for (int j = 0; j < n; j++) {
				final double r = p[i].distance(p[j]);
				final double g = Math.sqrt(alpha[i] * alpha[j] / (alpha[i] + alpha[j]));
				a.set(i, j, r < 1e-8 ? 2 * g / Math.sqrt(Math.PI) : erf(g * r) / r);
			}
		}
		b.set(n, 0, total);
		final Matrix x = a.inverse().times(b);
		for (int k = 0; k < n; k++) charges[index.get(k)] = (float) x.get(k, 0);
		return charges;
	}

	/** Overlap of two normalized s-type Gaussians at squared distance r2. */
	private static double overlap(double a, double b, double r2) {
		return Math.pow(2 * Math.sqrt(a * b) / (a + b), 1.5) * Math.exp(-a * b * r2 / (a + b));
	}

	/** The error function, to within 1.2e-7 (Numerical Recipes' Chebyshev fit of erfc). */
	private static double erf(double x) {
		final double t = 1 / (1 + 0.5 * Math.abs(x));
		final double y = t * Math.exp(-x * x - 1.26551223 + t * (1.00002368 + t * (0.37409196 + t * (0.09678418 + t * (-0.18628806
				+ t * (0.27886807 + t * (-1.13520398 + t * (1.48851587 + t * (-0.82215223 + t * 0.17087277)))))))));
		return x >= 0 ? 1 - y : y - 1;
	}
}
