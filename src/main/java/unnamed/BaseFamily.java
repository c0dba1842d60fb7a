/*
 * Names the two base families, each holding a private display label.
 */
package unnamed;

public enum BaseFamily {
	PURINE("Purine"), PYRIMIDINE("pyrimidine");
	
	private String label;
	
	BaseFamily(String label) {
		this.label = label;
	}
}
