package unnamed;

public final class Defaults {
    
    public static Problem baseStore = new EnergyLineSearch();
    /**
     * Declared after baseStore, so static initialization passes the already-built instance to
     * SyncStore.
     */
    public static CachedStore wrappedStore = new SyncStore(Defaults.baseStore);
}
