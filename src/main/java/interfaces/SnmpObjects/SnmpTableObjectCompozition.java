/*
 * Contract for an SNMP table stored as rows of variable bindings. A basic line serves as the
 * template, new rows are added as binding lists and checked for compatibility binding by binding,
 * index values are pulled from raw lines, and rows can be printed, counted and cleared.
 */
package interfaces.SnmpObjects;

import java.util.List;

import org.snmp4j.smi.VariableBinding;

public interface SnmpTableObjectCompozition
{
	public String getTableCollectionName();
	public List<VariableBinding> getBasicTableLineVariableBindingsOfObjects();
	public boolean  addTableLineOfBindingsObjects(List<VariableBinding> BasicTableLineObjects);
			
	public List<List<VariableBinding>> getTableOfVariableBindings();
	
	public String getTableToString();
	public String getIndexRowToString(int index);
	public int getNumOfRows();
	
	public void DeleteAll();
	
	public List<VariableBinding> getIndexValuesFromRawNewLine(List<VariableBinding> rawTableLineObjects);
	public boolean isCompatibleVariableBinding(VariableBinding basic,VariableBinding newItem);
	
}
