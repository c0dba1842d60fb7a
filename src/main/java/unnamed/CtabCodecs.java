/*
 * Fills two name-keyed tables once, when the class loads: one maps each atom field codec's name()
 * to that codec, the other does the same for bond field codecs.
 */
package unnamed;

import java.util.HashMap;

/**
 * The KEY=VALUE field codecs of a V3000 connection table, by their key.
 */
public final class CtabCodecs {
    public static final HashMap<String, AtomFieldCodec> atomCodecs = new HashMap<String, AtomFieldCodec>();
    public static final HashMap<String, BondFieldCodec> bondCodecs = new HashMap<String, BondFieldCodec>();

    static {
        // If two codecs share a name, put keeps the one listed later in all().
        for (AtomFieldCodec codec : AtomFieldCodec.all()) {
            atomCodecs.put(codec.name(), codec);
        }
        for (BondFieldCodec codec : BondFieldCodec.all()) {
            bondCodecs.put(codec.name(), codec);
        }
    }

    private CtabCodecs() {
    }
}
