package unnamed;

/**
 * An interface for performing the low-level tasks that resolve the
 * stereochemistry of some chemical object.
 */
public interface StereoDescriptorSource {
	
	
	
	/**
	 * Gets this object's respective tag.
	 * 
	 * @return a tag.
	 */
	public ChiralityKind getStereoDescriptor();
}
