/*
 * Builds links to the product's online services and assembles molecules for a structure editor.
 * The static URL methods share buildBaseUrl, which supplies the scheme and, when localized, a dev
 * or www host prefix. An instance keeps a molecule and lastAtom, the atom that new atoms and
 * fragments attach to. addAtom and attachFragment grow the molecule from that atom, while the
 * select methods, setLastAtom and setMolecule move it. Static factories make ring, single-atom and
 * prism fragments for attachFragment.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.vecmath.Point2f;

public class StructureEditor {
	private static StringBuilder buildBaseUrl(boolean localized) {
		StringBuilder url = new StringBuilder("http");
		if (Preferences.useHttps.value)
			url.append('s');
		url.append("://");
		if (localized)
			if (Preferences.useDevelopmentServer.value)
				url.append("dev");
			else
				url.append("www");
		return url;
	}
	
	public static String getUpdateUrl(String updateVersion) {
		StringBuilder url;
		(url = buildBaseUrl(true)).append('.');
		url.append(ProgramInfo.current.getDomain());
		url.append("/updates.php?product=");
		url.append(ProgramInfo.current.getCompactName());
		url.append("&version=");
		url.append(updateVersion);
		return url.toString();
	}
	
	public static String getStoreUrl(String activationCode) {
		StringBuilder url;
		(url = buildBaseUrl(true)).append(".vendor.example/ustore?product=");
		url.append(ProgramInfo.current.getCompactName().toLowerCase());
		// An explicit activation code wins. Without one, the stored hash is added only when it is
		// set and the enabling flag is on.
		if (activationCode != null || LicenseChecker.elementHash != null && LicenseChecker.hydrogenEnabled) {
			url.append("&acode=");
			url.append(activationCode == null ? LicenseChecker.elementHash : activationCode);
		}
		return url.toString();
	}
	
	public static String getHelpUrl() {
		StringBuilder url;
		(url = buildBaseUrl(true)).append(".vendor.example/hq_v030000/HQ");
		return url.toString();
	}
	
	public static String getFeedUrl() {
		StringBuilder url;
		(url = buildBaseUrl(true)).append(".vendor.example/feed/rss2/");
		return url.toString();
	}
	
	public static String getContactUrl() {
		StringBuilder url;
		(url = buildBaseUrl(false)).append("www.vendor.example/contact-us");
		return url.toString();
	}
	
	public static String getSupportUrl() {
		StringBuilder url;
		(url = buildBaseUrl(false)).append("support.vendor.example/");
		return url.toString();
	}
	
	public static String getBuyUrl() {
		StringBuilder url;
		(url = buildBaseUrl(false)).append("www.vendor.example/store?product=");
		url.append(ProgramInfo.current.getCompactName());
		if (LicenseChecker.elementHash != null && LicenseChecker.hydrogenEnabled) {
			url.append("&acode=");
			url.append(LicenseChecker.elementHash);
		}
		return url.toString();
	}
	
	public static String getSystemInfoUrl(AppLifecycle app) {
		try {
			StringBuilder url = new StringBuilder(getSupportUrl());
			url.append("open.php?");
			url.append("&product=");
			// Every value is URL-encoded as UTF-8, a charset every Java platform must support, so
			// the plain support link returned after the catch is not expected in practice.
			url.append(URLEncoder.encode(ProgramInfo.current.getProductName(), "UTF-8"));
			url.append("&productversion=");
			StringBuilder sb = new StringBuilder(ProgramInfo.current.getVersion());
			if (LicenseChecker.heliumPresent)
				sb.append("(Student)");
			url.append(URLEncoder.encode(sb.toString(), "UTF-8"));
			if (LicenseChecker.elementHash != null && LicenseChecker.hydrogenEnabled) {
				url.append("&activationcode=");
				// The hash is sent, encoded by ChemFormatter, only when an app with settings is
				// given and the full version is active; otherwise the literal TRIAL is sent.
				String code = "TRIAL";
				if (app != null && app.getSettings() != null && SaveTarget.isFullVersion())
					code = ChemFormatter.encode(LicenseChecker.elementHash);
				url.append(URLEncoder.encode(code, "UTF-8"));
			}
			url.append("&os=");
			url.append(URLEncoder.encode(System.getProperty("os.name"), "UTF-8"));
			url.append("&osversion=");
			// On Linux the decoded value reads "<distribution> - <os.version>".
			if (Environment.isLinux) {
				url.append(URLEncoder.encode(Environment.linuxDistribution, "UTF-8"));
				url.append(URLEncoder.encode(" - ", "UTF-8"));
			}
			url.append(URLEncoder.encode(System.getProperty("os.version"), "UTF-8"));
			url.append("&javaversion=");
			url.append(URLEncoder.encode(System.getProperty("java.vm.name"), "UTF-8"));
			url.append(URLEncoder.encode(" - ", "UTF-8"));
			url.append(URLEncoder.encode(System.getProperty("java.version"), "UTF-8"));
			return url.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return getSupportUrl();
	}
	
	public static String getWebAppUrl() {
		StringBuilder url;
		(url = buildBaseUrl(false)).append("web.product.example/");
		return url.toString();
	}

	/**
	 * molecule is the structure being built, and lastAtom is its attachment point, or null when
	 * there is none.
	 */
	private DrawableMolecule molecule;
	private Atom3 lastAtom;
	
	/**
	 * Subtracted from the free valence of the first atom only, and only in the two select methods.
	 */
	private int selectionOffset = 0;
	
	public StructureEditor() {
		reset();
	}
	
	public void reset() {
		// The constructor also runs this, so a new instance holds an empty molecule and has no
		// attachment point.
		molecule = new DrawableMolecule(true);
		lastAtom = null;
	}
	
	/**
	 * The atom joins the atom list, bonded to lastAtom when a bond order is given and there is a
	 * lastAtom. lastAtom always moves to the new atom.
	 */
	public void addAtom(Atom3 atom, BondType order) {
		if (order != null && lastAtom != null)
			molecule.getBonds().add(new DrawableBond(lastAtom, atom, order));
		molecule.getAtoms().add(atom);
		lastAtom = atom;
	}
	
	public void attachFragment(DrawableMolecule fragment, int pos, BondType bond) {
		// The fragment's atoms and bonds are appended, and lastAtom is bonded to its first atom,
		// so the fragment needs at least one atom. lastAtom is left unchanged.
		DrawableBond db = new DrawableBond(lastAtom, (Atom3)fragment.getAtoms().get(0), bond);
		// The bond is made before the atoms are appended, so index 0 still refers to the
		// fragment's own first atom.
		molecule.getAtoms().addAll(fragment.getAtoms());
		molecule.getBonds().addAll(fragment.getBonds());
		molecule.ownAtoms();
		molecule.getBonds().add(db);
	}
	
	public static DrawableMolecule createRing(int size) {
		// Fewer than three atoms cannot close a ring, so an empty molecule is returned instead.
		if (size < 3)
			return new DrawableMolecule();
		DrawableMolecule ring = new DrawableMolecule(true);
		Atom3 atom = null;
		for (int i = 0; i < size; i++) {
			Atom3 atom2 = new DrawableAtom();
			ring.getAtoms().add(atom2);
			if (atom != null)
				ring.getBonds().add(new DrawableBond(atom, atom2));
			atom = atom2;
		}
		// The closing bond joins the last atom back to the first, so size 6 gives 6 atoms and 6
		// bonds.
		ring.getBonds().add(new DrawableBond(atom, (Atom3)ring.getAtoms().get(0)));
		return ring;
	}
	
	public static DrawableMolecule createAtomFragment(Element3 element) {
		DrawableMolecule atom = new DrawableMolecule(true);
		atom.getAtoms().add(new DrawableAtom(element.getSymbol()));
		return atom;
	}
	
	public static DrawableMolecule createPrism(int sides) {
		DrawableMolecule prism = new DrawableMolecule(true);
		// The radius is the circumradius of a regular polygon whose side equals the bond length.
		// With a length of 1 and 6 sides, sin(π/6) = 0.5 gives a radius of 1.
		float[][] ring = GeometryHelper.ringCoordinates(sides, (float)(Preferences.bondsLength.value/2/Math.sin(Math.PI/sides)), new Point2f(), 0);
		for (int i = 0; i < sides; i++) {
			// Atoms are stored in pairs: index 2i sits at z = -L/2 and index 2i+1 at z = +L/2,
			// where L is the bond length, and a vertical bond of length L joins them.
			Atom3 atom = new DrawableAtom(ring[i][0], ring[i][1], -Preferences.bondsLength.value/2);
			Atom3 atom2 = new DrawableAtom(ring[i][0], ring[i][1], Preferences.bondsLength.value/2);
			prism.getAtoms().add(atom);
			prism.getAtoms().add(atom2);
			prism.getBonds().add(new DrawableBond(atom, atom2));
			if (i > 0) {
				// (i - 1) << 1 equals 2(i - 1), the bottom atom of the previous pair; adding 1
				// gives that pair's top atom.
				prism.getBonds().add(new DrawableBond(atom, (Atom3)prism.getAtoms().get((i - 1) << 1)));
				prism.getBonds().add(new DrawableBond(atom2, (Atom3)prism.getAtoms().get(((i - 1) << 1) + 1)));
			}
		}
		// These two bonds close the bottom and top rings between the first pair and the last,
		// giving 3 × sides bonds in all.
		prism.getBonds().add(new DrawableBond((Atom3)prism.getAtoms().get(0), (Atom3)prism.getAtoms().get(prism.getAtoms().size() - 2)));
		prism.getBonds().add(new DrawableBond((Atom3)prism.getAtoms().get(1), (Atom3)prism.getAtoms().get(prism.getAtoms().size() - 1)));
		// Rotate every atom about the z axis, then about the x axis.
		final double tau = Math.PI/12;
		final double theta = 1.832595714594046;
		Matrix rotZ = new Matrix(new double[] { Math.cos(tau), -Math.sin(tau), 0, Math.sin(tau), Math.cos(tau), 0, 0, 0, 1 }, 3);
		Matrix rotX = new Matrix(new double[] { 1, 0, 0, 0, Math.cos(theta), -Math.sin(theta), 0, Math.sin(theta), Math.cos(theta) }, 3);
		for (Atom3 atom : (ArrayList<Atom3>)prism.getAtoms()) {
			// rotZ is applied to the column vector first, then rotX.
			Matrix coordinates = rotX.multiply(rotZ.multiply(new ColumnVector(new float[] { atom.getCoordinates().x, atom.getCoordinates().y, atom.getCoordinates().z })));
			atom.setCoordinates((float)coordinates.get(0, 0), (float)coordinates.get(1, 0), (float)coordinates.get(2, 0));
		}
		return prism;
	}
	
	public Atom3 getLastAtom() {
		return lastAtom;
	}
	
	public void setLastAtom(Atom3 atom) {
		// An atom that is not in the molecule is refused with InvalidAtomException, and lastAtom
		// keeps its value.
		if (molecule.getAtoms().contains(atom))
			lastAtom = atom;
		else
			throw new InvalidAtomException();
	}
	
	public DrawableMolecule getMolecule() {
		return molecule;
	}
	
	public void resetLastAtom() {
		// Unlike setMolecule, an empty molecule leaves lastAtom as it was.
		if (!molecule.getAtoms().isEmpty())
			lastAtom = (Atom3)molecule.getAtoms().get(molecule.getAtoms().size() - 1);
	}
	
	public void setMolecule(DrawableMolecule molecule) {
		this.molecule = molecule;
		if (!molecule.getAtoms().isEmpty())
			lastAtom = (Atom3)molecule.getAtoms().get(molecule.getAtoms().size() - 1);
		else
			lastAtom = null;
	}
	
	public void selectFreeValence() {
		// Each qualifying atom overwrites lastAtom, so the last one in list order wins; if none
		// qualifies, lastAtom keeps its value. With an offset of 1, a first atom with one free
		// valence is skipped.
		for (int i = 0; i < molecule.getAtoms().size(); i++) {
			Atom3 atom = (Atom3)molecule.getAtoms().get(i);
			if (atom.getFreeValence() - (i == 0 ? selectionOffset : 0) > 0)
				setLastAtom(atom);
		}
	}
	
	public void selectFreeValenceOrLabel() {
		for (int i = 0; i < molecule.getAtoms().size(); i++) {
			Atom3 atom = (Atom3)molecule.getAtoms().get(i);
			// An atom also qualifies, whatever its free valence, if its symbol is in ElementTable
			// with an atomic number above 10.
			if (atom.getFreeValence() - (i == 0 ? selectionOffset : 0) > 0 || ElementTable.elements.containsKey(atom.getSymbol()) && ElementTable.elements.get(atom.getSymbol()).getAtomicNumber() > 10)
				setLastAtom(atom);
		}
	}
	
	public void setSelectionOffset(int offset) {
		selectionOffset = offset;
	}
}
