package unnamed;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public enum SequenceType
{
	PROTEIN("protein", "protein"), DNA("DNA", "nucleic"), RNA("RNA", "nucleic"),
        UNKNOWN("unknown", "protein");

        private final String name;
        private final Icon icon;
        
        /* Static methods */
        
        /**
         * An easier means of getting an array of this enum type.
         * @return an array of this enum type's values.
         */
        public static SequenceType[] copyValues()
        {
                return values().clone();
        }
        
        SequenceType(String n, String i)
        {
                this.name = n;
                // Loaded once per constant when the enum initialises. DNA and RNA share the
                // nucleic image, and UNKNOWN uses the protein one.
                this.icon = new ImageIcon(this.getClass().getResource("/materials/"
                        + "images/biotuple/tree/" + i + ".png"));
        }
        
        /* Public methods */
	
        /**
         * Guesses the sequence type from its letters.
         */
        public static SequenceType detect(String sequence)
        {
                // Only a non-empty run of the listed uppercase letters, * and - is classified.
                // Lowercase, spaces or an empty string give UNKNOWN, and null throws.
                if (sequence.matches("[ABCDEFGHIKLMNPQRSTUVWXYZ*-]+")) // residue letters only
                {
                        // no protein-only letters and not both U and T: nucleic acid
                        if (!sequence.matches(".*[EFILPQXZ\\*]+.*") && (!sequence.contains("U") || !sequence.contains("T")))
                        {
                                // Containing both U and T always gives PROTEIN. U without T gives
                                // RNA, and everything else here gives DNA.
                                if (sequence.contains("U"))
                                {
                                        return SequenceType.RNA;
                                }
                                
                                return SequenceType.DNA;
                        }
                        
                        return SequenceType.PROTEIN;
                }
                
                return SequenceType.UNKNOWN;
        }
        
        /* Public Accessors */
        
        public final String getName()
        {
                return this.name;
        }
        
        /* Overridden methods */
        
        @Override
        public final String toString()
        {
                // Capitalises the first letter only, so "protein" becomes "Protein" while "DNA"
                // stays as is.
                return Character.toUpperCase(this.name.charAt(0)) + this.name.substring(1);
        }
        
}
