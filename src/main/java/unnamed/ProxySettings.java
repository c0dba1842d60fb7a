/*
 * Holds two separate jobs. The static load turns the proxy configuration file into JVM-wide proxy
 * system properties. When both a user and a password are given, it also installs a default
 * Authenticator. An instance normalizes a molecule: it expands groups when needed, works on a
 * copy, and then runs layout, resonance marking, optional stereo resolving, bond-order mapping
 * against its allowed list and hydrogen collapsing, in that order.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Authenticator;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;

public class ProxySettings {

    // Reads "key = [value]" lines and applies them as proxy system properties.
    public static void load() {
        if (Files.exists(AppPaths.proxyConfigFile)) {
            try (BufferedReader reader = Files.newBufferedReader(AppPaths.proxyConfigFile)) {
                String line;
                String name = null;
                String pass = null;
                while ((line = reader.readLine()) != null) {
                    // Blank lines, lines without '=' and lines that start with // in the first
                    // column are skipped.
                    if (line.trim().length() != 0 && !line.startsWith("//") && line.contains("=")) {
                        // The split is at the first '=', so a value may itself hold '='. For
                        // proxy.port = [8080], var is proxy.port and val becomes 8080 once the
                        // brackets are removed.
                        int idx = line.indexOf('=');
                        String var = line.substring(0, idx).trim();
                        String val = line.substring(idx + 1).trim();
                        // A value that is the literal text [value] is skipped, and any property
                        // set earlier for that key stays as it was.
                        if (!val.equals("[value]")) {
                            // Each bracket is removed on its own, so values without brackets, or
                            // with only an opening one, are accepted too.
                            if (val.startsWith("[")) {
                                val = val.substring(1);
                            }
                            if (val.endsWith("]")) {
                                val = val.substring(0, val.length() - 1);
                            }
                            if (var.equals("proxy.ip")) {
                                // One host serves both HTTP and HTTPS.
                                System.setProperty("http.proxyHost", val);
                                System.setProperty("https.proxyHost", val);
                            } else if (var.equals("proxy.port")) {
                                System.setProperty("http.proxyPort", val);
                                // The HTTPS port follows proxy.port.
                                System.setProperty("https.proxyPort", val);
                            } else if (var.equals("user.name")) {
                                System.setProperty("http.proxyUser", val);
                                // Later lines with the same key override earlier ones, and keys
                                // other than these four are ignored.
                                name = val;
                            } else if (var.equals("user.pass")) {
                                System.setProperty("http.proxyPassword", val);
                                pass = val;
                            }
                        }
                    }
                }
                // A default Authenticator is installed only when both a user and a password were
                // read, and it replaces the JVM-wide default.
                if (name != null && pass != null) {
                    Authenticator.setDefault(new ProxyAuthenticator(name, pass));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean sanitize = true;
    private boolean arrange = true;

    /**
     * Off until enableAdjust turns it on; sanitize and arrange start on and nothing here changes
     * them.
     */
    private boolean allowAdjust;

    /**
     * The bond types process keeps as they are; the constructor fills in five.
     */
    private ArrayList bondTypes = new ArrayList();

    public ProxySettings() {
        this.bondTypes.add(BondType.SINGLE);
        this.bondTypes.add(BondType.RESONANCE);
        this.bondTypes.add(BondType.DOUBLE);
        this.bondTypes.add(BondType.TRIPLE);
        this.bondTypes.add(BondType.QUADRUPLE);
    }

    public Molecule3 process(Molecule3 molecule) {
        if (molecule == null)
            return null;
        if (molecule.hasNoAtoms()) {
            // An empty molecule gives a new empty Chain, whatever the type of the input.
            return new Chain();
        }
        if (molecule instanceof DrawableMolecule) {
            final DrawableMolecule molecule2 = (DrawableMolecule) molecule;
            // A DrawableMolecule with unexpanded groups is expanded first, so the copy carries the
            // expanded structure.
            if (molecule2.hasGroups() && !molecule2.isExpanded()) {
                final MoleculeBuilder moleculeBuilder = new MoleculeBuilder();
                molecule = moleculeBuilder.expandMolecule(molecule2, false);
            }
        }
        // Every later step changes the result of createCopy, not the argument.
        final Molecule3 molecule2 = molecule.createCopy();
        molecule2.layout();
        if(sanitize) {
            final ResonanceMarker resonanceMarker = new ResonanceMarker(molecule2);
            resonanceMarker.applyResonance();
        }
        if (allowAdjust) {
            final StereoConfigResolver stereoConfigResolver = new StereoConfigResolver(molecule2);
            stereoConfigResolver.resolveStereo();
        }
        // Bonds with an order outside the allowed list take the allowed type of the same order, else single.
        Iterator iterator = molecule2.getBonds().iterator();
        while (iterator.hasNext()) {
            Bond2 bond;
            if (!this.bondTypes.contains((bond = (Bond2) iterator.next()).getBondOrder())) {
                Object bondType = BondType.SINGLE;
                final Iterator iterator2 = this.bondTypes.iterator();
                while (iterator2.hasNext()) {
                    final BondType bond2;
                    // The first listed type with an equal getOrder wins, searched in the order
                    // SINGLE, RESONANCE, DOUBLE, TRIPLE, QUADRUPLE, and the break stops the search
                    // there.
                    if ((bond2 = (BondType) iterator2.next()).getOrder() == bond.getBondOrder().getOrder()) {
                        bondType = bond2;
                        break;
                    }
                }
                bond.setBondOrder((BondType) bondType);
            }
        }
        if (arrange) {
            final HydrogenPlacer hydrogenPlacer = new HydrogenPlacer(molecule2);
            // Hydrogens are collapsed last, after the bond orders are settled.
            hydrogenPlacer.collapseHydrogens();
        }
        return molecule2;
    }

    public void enableAdjust(boolean is) {
        this.allowAdjust = is;
    }
}
