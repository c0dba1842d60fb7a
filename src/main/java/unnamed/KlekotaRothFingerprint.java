package unnamed;

import java.util.ArrayList;

import org.openscience.cdk.fingerprint.KlekotaRothFingerprinter;

/**
 *  <p/>Substructure fingerprint of Klekota and Roth. The SMARTS patterns are read from
 *  cdk-fingerprint's Klekota-Roth fingerprinter when the class is initialised.
 */
public final class KlekotaRothFingerprint extends AbstractFingerprint {
  
  private final static SmartsParser parser;
  private final static ArrayList<SmartsPattern> patterns;
  
  static {
    parser = new SmartsParser();
    patterns = new ArrayList<SmartsPattern>();
    // The patterns are read once, when the class is initialised, from the published keys that
    // cdk-fingerprint holds, in its bit order, so a pattern's index is its key's bit.
    KlekotaRothFingerprinter keys = new KlekotaRothFingerprinter();
    for (int i = 0; i < keys.getSize(); i++) patterns.add(parser.parse(keys.getSubstructure(i)));
  }
	
  public final static Citation reference;
  static {
    reference = new Citation(ReferenceType.JOURNAL_ARTICLE);
    reference.addAuthor(new Author("Justin", "Klekota"));
    reference.addAuthor(new Author("Frederick", "P", "Roth"));
    reference.setTitle("Chemical substructures that enrich for biological activity");
    reference.setContainer("Bioinformatics");		
    reference.setYear(2008);
    reference.setVolume(24);
    reference.setStartPage(2518);
    reference.setEndPage(2525);		   
  }
    
}
