package unnamed;

/**
 * Gives a ChemEntity subclass the description "Other" unless a further subclass overrides it.
 */
public abstract class OtherFeature extends ChemEntity
{
        
        @Override
        public String getDescription()
        {
                return "Other";
        }
        
}
