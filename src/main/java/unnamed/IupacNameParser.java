/*
 * Converts a chemical name into a DrawableMolecule through OPSIN. The name is parsed to SMILES
 * under a permissive configuration that accepts acids without the word "acid", allows radicals as
 * wildcard atoms and warns instead of failing on stereochemistry. The SMILES is then read back
 * through Document3.parse. ensureLoaded touches the shared NameToStructure instance once, guarded
 * by a plain static flag.
 */
package unnamed;

import uk.ac.cam.ch.wwmm.opsin.NameToStructure;
import uk.ac.cam.ch.wwmm.opsin.NameToStructureConfig;
import uk.ac.cam.ch.wwmm.opsin.NameToStructureException;
import uk.ac.cam.ch.wwmm.opsin.OpsinResult;
import uk.ac.cam.ch.wwmm.opsin.OpsinResult.OPSIN_RESULT_STATUS;

public final class IupacNameParser {

    public static boolean loaded = false;

    public static void ensureLoaded() {
        if (loaded) return;
        NameToStructure.getInstance();
        loaded = true;
    }

    public static DrawableMolecule parse(String name) throws NameParseException {
        // A null name returns null without touching OPSIN. A NameToStructureException also ends in
        // null, after its stack trace is printed.
        if (name == null) return null;
        try {
            final NameToStructure nts = NameToStructure.getInstance();
            final NameToStructureConfig ntsc = new NameToStructureConfig();
            ntsc.setInterpretAcidsWithoutTheWordAcid(true);
            ntsc.setAllowRadicals(true);
            ntsc.setOutputRadicalsAsWildCardAtoms(true);
            ntsc.setWarnRatherThanFailOnUninterpretableStereochemistry(true);
            ntsc.setDetailedFailureAnalysis(true);

            final OpsinResult result = nts.parseChemicalName(name, ntsc);

            final OPSIN_RESULT_STATUS status;
            // FAILURE throws with OPSIN's message. WARNING still yields a molecule, and the
            // message is stored under the "opsin_warning" property.
            if ((status = result.getStatus()) == OPSIN_RESULT_STATUS.FAILURE)
                throw new NameParseException(name, result.getMessage());

            final String smiles = result.getSmiles();
            final DrawableMolecule molecule = Document3.parse(smiles, FileFormat.SMILES);

            if (status == OPSIN_RESULT_STATUS.WARNING)
                molecule.getProperties().put("opsin_warning", result.getMessage());

            return molecule;
        } catch (NameToStructureException e) {
            e.printStackTrace();
        }
        return null;
    }
}
