/*
 * Undoable edit over a copied list of sequence highlights: apply removes each highlight from the
 * annotations of its first element, restore adds each one back, and describe reports how many
 * there are.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class HighlightRemovalEdit extends Perspective
{
	private final ArrayList highlights = new ArrayList();
	
	public HighlightRemovalEdit(MainController soc, ArrayList highlights)
	{
		super(soc);
		// Copying keeps later changes to the caller's list from altering what apply and restore
		// act on.
		this.highlights.addAll(highlights);
	}
	
	@Override
	public final void apply()
	{
		Iterator it = highlights.iterator();
		while(it.hasNext())
		{
			SequenceHighlight h = (SequenceHighlight) it.next();
			h.getFirst().getAnnotations().remove(h);
		}
	}

	@Override
	public final String describe()
	{
		return "Removed "+highlights.size()+" highlights";
	}

	@Override
	public final void restore()
	{
		Iterator it = highlights.iterator();
		while(it.hasNext())
		{
			SequenceHighlight h = (SequenceHighlight) it.next();
			h.getFirst().getAnnotations().add(h);
		}
	}
}
