package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 *  <p/>Substructure fingerprint of Klekota and Roth. The SMARTS patterns are read line by line from
 *  a resource file when the class is initialised.
 */
public final class KlekotaRothFingerprint extends AbstractFingerprint {
  
  private final static SmartsParser parser;
  private final static ArrayList<SmartsPattern> patterns;
  
  static {
    parser = new SmartsParser();
    patterns = new ArrayList<SmartsPattern>();
    // The resource is read only once, when the class is initialised. There is one pattern per
    // line, kept in file order, so a pattern's index matches its line.
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(
    new BufferedInputStream(FileUtil.getResourceStream("materials/fingerprints/KlekotaRoth.txt"))))) {
      String line;
      while ((line = reader.readLine()) != null) patterns.add(parser.parse(line));
    } catch (IOException exception) { 
      // A read failure is only printed. The class still loads, with the patterns read before the
      // failure.
      exception.printStackTrace(); 
    }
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
