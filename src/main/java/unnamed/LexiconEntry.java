/*
 * Holds one lexicon record: a key, a display label, a float weight and arrays of keywords and
 * synonyms, all set once by the constructor. The getters return the stored arrays themselves.
 */
package unnamed;

public class LexiconEntry
{
	private final String key;
	private final String label;
        private final float weight;
	private final String[] keywords;
	private final String[] synonyms;
	
	public LexiconEntry(final String key, final String label, final float weight, 
			final String[] keywords, final String[] synonyms)
	{
            this.key=key;
		this.label=label;
		this.weight=weight;
		this.keywords=keywords;
		this.synonyms=synonyms;
	}
	
        public String getLabel(){return this.label;}
	public String getKey() {return key;	}
	public String[] getSynonyms() {	return synonyms;}
	public float getWeight() {return weight;}
	public String[] getKeywords() {return keywords;}
	
	/**
	 * Example: label "acid" with weight 1.5 gives "acid 1.5".
	 */
	@Override public String toString()
	{
            final StringBuilder label = new StringBuilder(this.label).append(' ').append(this.weight);
            return label.toString();
	}
}
