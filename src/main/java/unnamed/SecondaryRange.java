package unnamed;

/**
 * A helix or sheet of one chain, from its first to its last residue number, both included.
 */
public final class SecondaryRange {
    private final SecondaryKind kind;
    private final char chain;
    private final int start, end;

    public SecondaryRange(SecondaryKind kind, char chain, int start, int end) {
        this.kind = kind;
        this.chain = chain;
        this.start = start;
        this.end = end;
    }

    public final SecondaryKind getKind() {
        return kind;
    }

    public final char getChain() {
        return chain;
    }

    public final int getStart() {
        return start;
    }

    public final int getEnd() {
        return end;
    }
}
