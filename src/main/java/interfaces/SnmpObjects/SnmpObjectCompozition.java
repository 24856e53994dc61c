package interfaces.SnmpObjects;

import java.util.List;

import org.snmp4j.smi.VariableBinding;

//oprtation with basic objects
public interface SnmpObjectCompozition
{
	//basic get and set operations
	public String getObjectCollectionName();
	
	public List<VariableBinding> getVariableBindingsOfObjects();
	
	/**
	 * Number of bindings expected for this collection's objects.
	 */
	public int getVariableBindingsOfObjectExpectedNumber();
	
	/**
	 * The boolean result tells the caller whether the bindings were taken.
	 */
	public boolean setVariableBindingsOfObjects(List<VariableBinding> variableBindings);
	
	
}
