package unnamed;

/**
 * Represents an edit to the label and description of a {@link Sequence}.
 *
 */
public final class SequenceInfoEdit extends Perspective
{
	/**
	 * Holds the prior label and comment from construction time, so restore can return the record
	 * to its state before apply.
	 */
	private Sequence sequenceRecord;
	
	private String previousSequence, previousName;
	
	private String newSequence;
	
	private String previousDescription;
	
	private String newDescription;
	
	/**
	 * @param mediator The mediator.
	 * @param sequence The sequence.
	 * @param newSequence The new sequence.
	 * @param newDescription The new description.
	 */
	public SequenceInfoEdit(MainController mediator, 
		            Sequence sequence, 
                String newSequence,
                String newDescription)
	{
		super(mediator);
		this.sequenceRecord = sequence;
		this.previousSequence = sequence.getTitle();
		this.previousName = sequence.getName();
		this.newSequence = newSequence;
		this.previousDescription = sequence.getComment();
		this.newDescription = newDescription;
	}

	/**
	 * Applies the edit.
	 */
	public final void apply()
	{
		this.sequenceRecord.setTitle(this.newSequence);
		this.sequenceRecord.setName(this.newSequence);
		// Only the comment is trimmed, on both apply and restore. The label is stored exactly as
		// given.
		this.sequenceRecord.setComment(this.newDescription.trim());
		// Refreshes the view after every change so the display matches the record.
		this.controller.refresh();
	}

	/**
	 * Describes the edit.
	 * @return The description.
	 */
	public final String describe()
	{
		return "Edited sequence information";
	}

	/**
	 * Restores the edit.
	 */
	public final void restore()
	{
		this.sequenceRecord.setTitle(this.previousSequence);
		this.sequenceRecord.setName(this.previousName);
		this.sequenceRecord.setComment(this.previousDescription.trim());
		this.controller.refresh();
	}
}
