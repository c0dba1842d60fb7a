package unnamed;

public final class Defaults {
    
    public static Minimizer baseStore = new Uff();
    /**
     * Declared after baseStore, so static initialization passes the already-built instance to
     * ConjugateGradientOptimizer.
     */
    public static Optimizer wrappedStore = new ConjugateGradientOptimizer(Defaults.baseStore);
}
