package unnamed;

/**
 * The bond properties of a V3000 connection table that are read and written as KEY=VALUE fields.
 */
public enum BondFieldCodec {
    /** Stereo configuration: 1 wedge, 2 either, 3 hash. */
    CFG;

    public static BondFieldCodec[] all() {
        return values();
    }

    /** The field for the bond, with its leading space, or null when the bond has no stereo. */
    public final String format(Bond2 bond) {
        BondType type = bond.getBondOrder();
        int value = type == BondType.PROTRUDING ? 1 : type == BondType.AMBIGUOUS_STEREO ? 2 : type == BondType.RECESSED ? 3 : 0;
        return value == 0 ? null : " CFG=" + value;
    }

    /** Sets the bond's stereo type from the field's value. */
    public final void parse(String value, Bond2 bond) {
        switch (Integer.parseInt(value)) {
            case 1:
                bond.setBondOrder(BondType.PROTRUDING);
                break;
            case 2:
                bond.setBondOrder(BondType.AMBIGUOUS_STEREO);
                break;
            case 3:
                bond.setBondOrder(BondType.RECESSED);
                break;
            default:
                break;
        }
    }
}
