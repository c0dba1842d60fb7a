package unnamed;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * A JLabel whose preferred width is either fixed or its parent's width less 20.
 */
public final class WrappingLabel extends JLabel {
  
  //~ Instance fields ----------------------------------------------------------------------------
	
	private int WRAP_WIDTH = -1;
	
	//~ Constructors -------------------------------------------------------------------------------
	
	public WrappingLabel(String aString) {
		super(aString);
	}
	
	public WrappingLabel(int wrap_Width, String aString) {
		super(aString);
		WRAP_WIDTH = wrap_Width;
	}
	
	//~ Methods ------------------------------------------------------------------------------------
	public final Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		// -1 means no fixed width, so the width follows the parent minus 20; a 300-wide parent
		// gives 280. A parent must exist by then. Height stays as computed.
		d.setSize((WRAP_WIDTH == -1)?getParent().getSize().width - 20:WRAP_WIDTH,d.getHeight());
		return d;
	}
}
