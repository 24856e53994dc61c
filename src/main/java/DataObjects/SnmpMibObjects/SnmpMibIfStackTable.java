/*
 * Holds the IF-MIB interface stack table as rows of three bindings and works out which interface
 * lies below another. The constructor's add order fixes the positions the readers rely on: 0 is
 * the higher layer, 1 the lower layer and 2 the status. getIndexValuesFromRawNewLine fills
 * positions 0 and 1 from a fetched row's instance OID, getHigherIndexToLowerIndex scans the stored
 * rows for one pair, and getBottomIfIndex repeats that lookup down to the bottom of the stack.
 */
package DataObjects.SnmpMibObjects;

import java.util.List;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

public class SnmpMibIfStackTable extends SnmpMibGenericParentTable  
  {
    
    public String getTableCollectionName() 
      {
        return("IF-MIB Stack Table");
      }

    // the higher and lower layer indexes are carried in the instance OID (sub-ids 11 and 12),
    // so they replace the first two values of the row
    public List<VariableBinding> getIndexValuesFromRawNewLine(List<VariableBinding> vbList)
      { 
      // For an instance OID such as .1.3.6.1.2.1.31.1.2.1.1.5.3, with sub-ids counted from 0,
      // get(11) is 5 (the higher layer) and get(12) is 3 (the lower layer). The OID therefore
      // needs at least 13 sub-ids, and the list needs at least two bindings.
      Integer32 ifStackHigherLayer = new Integer32(vbList.get(0).getOid().get(11));
      OID ifStackHigherLayerOID = vbList.get(0).getOid();
      VariableBinding ifStackHigherLayerVB = new VariableBinding(ifStackHigherLayerOID,ifStackHigherLayer);
      vbList.remove(0);
      vbList.add(0,ifStackHigherLayerVB);
      
      // After the swap, get(0) is the binding just built, which keeps the first binding's OID. The
      // lower layer is therefore read from sub-id 12 of that same OID.
      Integer32 ifStackLowerLayer = new Integer32(vbList.get(0).getOid().get(12));
      OID ifStackLowerLayerOID = vbList.get(0).getOid();
      VariableBinding ifStackLowerLayerVB = new VariableBinding(ifStackLowerLayerOID,ifStackLowerLayer);
      vbList.remove(1);
      vbList.add(1,ifStackLowerLayerVB);
      return(vbList);
     }

    public Integer32 ifStackHigherLayer = new Integer32(0);
    public OID ifStackHigherLayerOID = new OID(".1.3.6.1.2.1.31.1.2.1.1");
    public VariableBinding ifStackHigherLayerVB = new VariableBinding(ifStackHigherLayerOID,ifStackHigherLayer);
    
    public Integer32 ifStackLowerLayer = new Integer32(0);
    public OID ifStackLowerLayerOID = new OID(".1.3.6.1.2.1.31.1.2.1.2");
    public VariableBinding ifStackLowerLayerVB = new VariableBinding(ifStackLowerLayerOID,ifStackLowerLayer);

    public Integer32 ifStackStatus = new Integer32(0);
    public OID ifStackStatusOID = new OID(".1.3.6.1.2.1.31.1.2.1.3");
    public VariableBinding ifStackStatusVB = new VariableBinding(ifStackStatusOID,ifStackStatus);
    
  
    public SnmpMibIfStackTable() 
      {
         RowVariableBindingList.add(ifStackHigherLayerVB);
         RowVariableBindingList.add(ifStackLowerLayerVB);
         RowVariableBindingList.add(ifStackStatusVB);
     }
 
    /**
     * Selects the row by its position, not by interface index. Returns null for a null row or for
     * a first value that is not an Integer32.
     */
    public Integer32 getTableRowHigherLayer(int iRowIndex)
      {
      List<VariableBinding> row = getTableOfVariableBindings().get(iRowIndex);
      
      if (row == null)
        return(null);
      
      if (row.get(0).getVariable() instanceof Integer32)
        return((Integer32)row.get(0).getVariable());
      else
        return(null);
      }

    public Integer32 getTableRowLowerLayer(int iRowIndex)
      {
      List<VariableBinding> row = getTableOfVariableBindings().get(iRowIndex);
      
      if (row == null)
        return(null);
      
      if (row.get(1).getVariable() instanceof Integer32)
        return((Integer32)row.get(1).getVariable());
      else
        return(null);
      }

    // follows the stack downwards until an interface without a lower layer is reached
    public Integer32 getBottomIfIndex(Integer32 iBottomIfIndex)
      {
      // Example with rows 5→3 and 3→1 and no row starting at 1: from 5, LowerIndex goes 3, 1, 0
      // while iPhysicalIfIndex goes 5, 3, 1, so 1 is returned. An index with no row comes back
      // unchanged. The rows must not form a cycle, because the loop stops only when a lookup
      // yields 0.
      int LowerIndex = getHigherIndexToLowerIndex(iBottomIfIndex).toInt();
      int iPhysicalIfIndex = iBottomIfIndex.toInt();
      
      while (LowerIndex != 0)
        {
        iPhysicalIfIndex = LowerIndex;
        LowerIndex = getHigherIndexToLowerIndex(new Integer32(iPhysicalIfIndex)).toInt();
        }
      
      return(new Integer32(iPhysicalIfIndex));
      }
    
    // maps a higher layer index to its lower layer index, 0 when not found
    public Integer32 getHigherIndexToLowerIndex(Integer32 iHigherIndex)
      {
      // Only the first row whose higher layer matches is used, so an interface stacked over
      // several lower layers yields just one of them. The lower value is cast without a type
      // check.
      for (List<VariableBinding> row:TableVariableBindingList)
        if (row.get(0).getVariable() instanceof Integer32)
          {
          Integer32 current = (Integer32) row.get(0).getVariable();
          if ( current.toInt() == iHigherIndex.toInt())
            return((Integer32) row.get(1).getVariable());
          }
      
      Integer32 iLowerIndex = new Integer32(0);
      return(iLowerIndex);
      }
    
    
  }
