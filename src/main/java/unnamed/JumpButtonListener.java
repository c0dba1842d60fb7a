/*
 * Done button handler of JumpToIndexDialog. In range mode it checks that both range fields hold
 * integers, then asks the selected view to select that range. In index mode it checks the single
 * field and asks the view whether it accepts that position. The view is matched by exact class,
 * either SequenceView or SequenceEditPanel. Any failure shows a warning and returns with the
 * dialog still open. On success the index field is cleared and the dialog disposed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class JumpButtonListener implements ActionListener 
{

	private JumpToIndexDialog dialog;

	JumpButtonListener(final JumpToIndexDialog dialog) 
	{
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) 
	{		
		// Only rangeRadio decides the mode; indexRadio is never read here.
		if (dialog.rangeRadio.isSelected()) 
		{			
			// isInteger parses with Integer.valueOf, so '12' passes, while '', '1-5' or a value
			// beyond the int range fails and shows the format warning.
			if (
				!JumpToIndexDialog.isInteger(this.dialog.rangeStartField.getText())
				||
				!JumpToIndexDialog.isInteger(this.dialog.rangeEndField.getText())
			)
			{											
				(
					new MessageDialog(
						MessageType.WARNING, 
						new DialogMessage(
							"Improperly Formatted Index", 
							"The input index range is not formatted correctly. Ensure there is one hyphen between the two values"
						), 
						this.dialog.app.getUiContext().getFrame(),
						null
					)
					
				).initialize();
					
				return;
			}
			
			this.dialog.app.getUiContext();

			// Compares exact classes rather than using instanceof, so a view that is a subclass
			// matches neither branch, and the click then does nothing.
			if (
				(this.dialog.app.getUiContext().getSequenceView()).getSelectedView().getClass() == SequenceView.class
			) 
			{

				this.dialog.app.getUiContext();

				final SequenceView view = (SequenceView) (
					this.dialog.app.getUiContext().getSequenceView()).getSelectedView();

								
				// The two fields are parsed again here; a false result from selectRange is
				// reported as out of bounds, and the dialog stays open.
				if (
					!view.selectRange(
						Integer.valueOf(this.dialog.rangeStartField.getText()), 
						Integer.valueOf(this.dialog.rangeEndField.getText())
					)
				) {						
					
					(
						new MessageDialog(
							MessageType.WARNING,
							new DialogMessage(
								"Index Out Of Bounds",
								"The input index is outside the length of the selected sequence"
							),
							this.dialog.app.getUiContext().getFrame(),
							null
						)
						
					).initialize();
					
					return;
				}
				
				// Only startField is cleared, even in range mode; the range fields keep their
				// text.
				this.dialog.startField.setText("");
								
				this.dialog.dispose();
				
				// Returns so that the SequenceEditPanel branch below is not tried after a
				// successful jump.
				return;
			}

			this.dialog.app.getUiContext();

			if (
				(this.dialog.app.getUiContext().getSequenceView()).getSelectedView().getClass() == SequenceEditPanel.class
			) {		
				
				this.dialog.app.getUiContext();

				final SequenceEditPanel view = (SequenceEditPanel) (
					this.dialog.app.getUiContext().getSequenceView()).getSelectedView();	
				
				// SequenceEditPanel is given the range through setSelectionRange instead; a false
				// result is again reported as out of bounds.
				if (
					!view.setSelectionRange(
						Integer.valueOf(this.dialog.rangeStartField.getText()), 
						Integer.valueOf(this.dialog.rangeEndField.getText())
					)
				) {
					
					(
						new MessageDialog(
							MessageType.WARNING, 
							new DialogMessage(
								"Index Out Of Bounds", 
								"The input index is outside the length of the selected sequence"
							), 
							this.dialog.app.getUiContext().getFrame(),
							null
						)
					)
					
					.initialize();
					
					return;
				}
				
				this.dialog.startField.setText("");
								
				this.dialog.dispose();		
			}
					
		} else {
			
			
			// Index mode checks only startField and ignores the range fields.
			if (
				!JumpToIndexDialog.isInteger(this.dialog.startField.getText())
			) {											
				
				(
					new MessageDialog(
						MessageType.WARNING, 
						new DialogMessage(
							"Improperly Formatted Index", 
							"The input index range is not formatted correctly. Ensure there is one hyphen between the two values"
						), 
						this.dialog.app.getUiContext().getFrame(),
						null
					)
					
				).initialize();
					
				return;
			}
			
	
			this.dialog.app.getUiContext();

			if (
				(this.dialog.app.getUiContext().getSequenceView()).getSelectedView().getClass() == SequenceView.class
			) {
				
				this.dialog.app.getUiContext();

				final SequenceView view = (SequenceView) (
						this.dialog.app.getUiContext().getSequenceView()).getSelectedView();

				// A false result from acceptsPosition stops the click with the out-of-bounds
				// warning and keeps the dialog open.
				if (
					!view.acceptsPosition(Integer.valueOf(this.dialog.startField.getText()))
				) {					
										
					(
						new MessageDialog(
							MessageType.WARNING,
							new DialogMessage(
								"Index Out Of Bounds",
								"The input index is outside the length of the selected sequence"
							),
							this.dialog.app.getUiContext().getFrame(),
							null
						)
						
					).initialize();
					
					return;
				}
				
				this.dialog.startField.setText("");
								
				this.dialog.dispose();
				
				return;
			}

			this.dialog.app.getUiContext();

			if (
					(this.dialog.app.getUiContext().getSequenceView()).getSelectedView().getClass() == SequenceEditPanel.class
			) {		
					
				this.dialog.app.getUiContext();

				final SequenceEditPanel view = (SequenceEditPanel) (
					this.dialog.app.getUiContext().getSequenceView()).getSelectedView();
						
				// Same check for a SequenceEditPanel; on success the field is cleared and the
				// dialog disposed, as for SequenceView.
				if (
					!view.acceptsPosition(Integer.valueOf(this.dialog.startField.getText()))
				) {
					
					(
						new MessageDialog(
							MessageType.WARNING, 
							new DialogMessage(
								"Index Out Of Bounds", 
								"The input index is outside the length of the selected sequence"
							), 
							this.dialog.app.getUiContext().getFrame(),
							null
						)
					)
					
					.initialize();
					
					return;
				}
				
				this.dialog.startField.setText("");
				
				this.dialog.dispose();		
			}	
		}
	}

}
