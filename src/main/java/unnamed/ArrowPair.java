/*
 * Declares get and set access to an arrow's head and tail Arrow objects.
 */
package unnamed;

public interface ArrowPair {

	public Arrow getHead();

	public void setHead(Arrow arrow);

	public Arrow getTail();

	public void setTail(Arrow arrow);

}
