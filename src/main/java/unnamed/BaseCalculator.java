/*
 * Base for per-atom calculators. After setAtom, getShift zeroes value, empties contributions, and
 * deselects and unlabels every atom in the atom's model. It then runs the subclass's compute,
 * which fills both, and returns value.
 */
package unnamed;

import java.util.ArrayList;

public abstract class BaseCalculator{

	protected Atom3 atom;
	protected float value;
	protected final ArrayList contributions=new ArrayList();
	protected final SpectrumPredictor context;
	public BaseCalculator(SpectrumPredictor parent){
		context=parent;
	}
	public final void setAtom(Atom3 a){
		this.atom=a;
	}
	protected final ArrayList getContributions(){
		return contributions;
	}
	public abstract void compute();
	public final float getShift(){
		contributions.clear();
		value=0;
		Atom3 a;
		for(java.util.Iterator ia=atom.getModel().getAtoms().iterator();ia.hasNext();){
			(a=(Atom3)ia.next()).setSelected(false);
			a.setLabel((String)null);
		}
		compute();
		return value;
	}
}
