/*
 * Records one edit of a reaction's reactant and product lists as an undoable step. apply writes
 * the redo lists into the reaction, and restore writes the undo lists back. Each clears the
 * reaction's lists and then refills them.
 */
package unnamed;

import java.util.ArrayList;

public final class ReactionEditAction extends Perspective
{
	private final Arc reaction;
	private final ArrayList undoReactants;
	private final ArrayList redoReactants;
	private final ArrayList undoProducts;
	private final ArrayList redoProducts;
	private final boolean implied;
	
	public ReactionEditAction( EditorApp app, Arc reaction, ArrayList undoReactants, ArrayList undoProducts, ArrayList redoReactants, ArrayList redoProducts, boolean implied )
	{
		super( app );
		// The four lists are copies, so later changes to the caller's lists do not alter what
		// apply and restore write. A null undo list becomes empty, while the redo lists are read
		// without a null check.
		this.undoReactants = new ArrayList();
		this.redoReactants = new ArrayList();
		this.undoProducts = new ArrayList();
		this.redoProducts = new ArrayList();
		this.reaction = reaction;
		
		if( undoReactants != null )
		{
			this.undoReactants.addAll( undoReactants );
		}
		
		this.redoReactants.addAll( redoReactants );
		
		if( undoProducts != null )
		{
			this.undoProducts.addAll( undoProducts );
		}
		
		this.redoProducts.addAll( redoProducts );
		this.implied = implied;
	}

	@Override
	public final void apply()
	{
		// A null reaction makes both apply and restore do nothing.
		if( this.reaction != null )
		{
			this.reaction.getReactants().clear();
			this.reaction.getReactants().addAll( this.redoReactants );
			this.reaction.getProducts().clear();
			this.reaction.getProducts().addAll( this.redoProducts );
		}
	}

	@Override
	public final String describe()
	{
		if( this.implied )
		{
			return "Built implied reaction";
		}
		
		return "Edited reaction";
	}

	@Override
	public final void restore()
	{
		if( this.reaction != null )
		{
			this.reaction.getReactants().clear();
			this.reaction.getReactants().addAll( this.undoReactants );
			this.reaction.getProducts().clear();
			this.reaction.getProducts().addAll( this.undoProducts );
		}
	}
}
