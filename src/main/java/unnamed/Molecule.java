/*
 * Collects the parts of a loaded model and its scene: atom, het-atom, bond and extra-bond lists,
 * residue, surface and label lists, name, formula, scene tag, content, file name, items, links,
 * guides, and one Selection. Getters hand back the stored list objects and setters replace them
 * with the list passed in, so callers share and change the same lists.
 */
package unnamed;

import java.util.ArrayList;

public final class Molecule extends Condition
{
	private String name;
	private String formula;
	
	private ArrayList residues = new ArrayList();
	private ArrayList surfaces = new ArrayList();
	private ArrayList<Atom> atoms = new ArrayList<Atom>();
	private ArrayList<Bond> bonds = new ArrayList<Bond>();
	private ArrayList<Atom> hetAtoms = new ArrayList<Atom>();
	private ArrayList<Bond> extraBonds = new ArrayList<Bond>();
	private ArrayList labels = new ArrayList();
	
	/**
	 * Created once and never replaced, so every getSelection call returns the same instance.
	 */
	private final Selection selection = new Selection();

	public final ArrayList getResidues() { return residues; }
	public final ArrayList<Atom> getAtoms() { return atoms; }
	public final ArrayList getSurfaces() { return surfaces; }
	public final ArrayList<Bond> getBonds() { return bonds; }

	public final void setResidues(ArrayList r) { residues = r; }
	public final void setSurfaces(ArrayList s) { surfaces = s; }
	/**
	 * Stores the raw list as is; its element type is not checked here.
	 */
	public final void setAtoms(ArrayList a) { atoms = a; }
	public final void setBonds(ArrayList b) { bonds = b; }
	
	public final Selection getSelection() { return selection; }

	public final String getName() { return name; }
	public final void setName(String to) { name = to; }
	
	public final ArrayList getLabels() { return labels; }
	public final void setLabels(ArrayList a) { labels = a; }

	public final ArrayList<Atom> getHetAtoms() { return hetAtoms; }
	public final void setHetAtoms(ArrayList a) { hetAtoms = a; }

	public final ArrayList<Bond> getExtraBonds() { return extraBonds; }
	public final void setExtraBonds(ArrayList a) { extraBonds = a; }

	public final String getFormula() { return formula; }
	public final void setFormula(String f) { formula = f; }

	/** The scene's tag, and the text and file name it was loaded from. */
	private String tag, content, fileName;
	/** Items and links restored with a scene, and the guides kept with it. */
	private ArrayList items = new ArrayList(), links = new ArrayList(), guides = new ArrayList();

	public final String getTag() { return tag; }
	public final void setTag(String t) { tag = t; }
	public final void setContent(String s) { content = s; }
	public final void setFileName(String s) { fileName = s; }
	public final ArrayList getItems() { return items; }
	public final void setItems(ArrayList a) { items = a; }
	public final ArrayList getLinks() { return links; }
	public final void setLinks(ArrayList a) { links = a; }
	public final ArrayList getGuides() { return guides; }
	public final void setGuides(ArrayList a) { guides = a; }

	/** The scene's molecules, and its other entities (surfaces, unit cells), as the scene files name them. */
	public final ArrayList getMolecules() { return residues; }
	/**
	 * getRings and getChildren both return the same surfaces list that getSurfaces returns, just
	 * as getMolecules returns the residues list.
	 */
	public final ArrayList getRings() { return surfaces; }
	public final ArrayList getChildren() { return surfaces; }

	/**
	 * Only atoms and surfaces count: a molecule with bonds, het atoms or labels but no atoms and
	 * no surfaces still reports empty.
	 */
	@Override
	public final boolean isEmpty() { return atoms.isEmpty() && surfaces.isEmpty(); }
}
