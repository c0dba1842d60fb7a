/*
 * Holds a named value with a ValueType for display and code output: toString wraps getLabel's
 * colored type and italic name in HTML for Swing rendering, and toDeclaration emits a "name =
 * value;" statement.
 */
package unnamed;

public class TypedVariable
{
	protected final String name, value;
	private ValueType type;
	protected boolean active = false;

	public TypedVariable(String name, String value, ValueType type)
	{
		this.name = name;
		this.value = value;
		this.type = type;
	}

	@Override
	public String toString()
	{
		return "<html>" + this.getLabel() + "</html>";
	}

	public final String getLabel()
	{
		return "<span style=\"color:#860F5f;\">" + this.type + "</span> <i>" + this.name + "</i>";
	}

	public final void setActive(boolean active)
	{
		this.active = active;
	}

	public final boolean isActive()
	{
		return this.active;
	}

	public String toDeclaration()
	{
		return this.name + " = " + this.value + ";";
	}
	
	public final String getName()
	{
		return this.name;
	}
}
