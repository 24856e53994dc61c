/*
 * Models an MPLS LSR in-segment MIB table whose rows are lists of bindings in the order the
 * constructor adds eleven column templates, from interface index at position 0 to operational
 * status at position 10. Incoming rows pass through getIndexValuesFromRawNewLine, which fills the
 * first two columns from the index part of their OIDs. The two accessors then read the label at
 * position 1 and the cross-connect index at position 4.
 */
package DataObjects.SnmpMibObjects;

import Utilities.DebugFilter;

import java.util.List;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

public class SnmpMibLsrInSegmentTable  extends  SnmpMibGenericParentTable {
    public String getTableCollectionName() {
        return "MPLS LSR IN Segment Table";
    } 
    
   /**
    * Overwrites, in place, the Integer32 values of the first two bindings with OID sub-identifiers
    * 10 and 11, the parts that follow the ten-part column prefix. For instance OIDs ending .5.17,
    * column 0 becomes 5 and column 1 becomes 17. Both bindings must hold Integer32 values and OIDs
    * at least twelve parts long, or the cast or the get fails.
    */
   public  List<VariableBinding> getIndexValuesFromRawNewLine(List<VariableBinding>  vbList ){
       DebugFilter.SerioutStaticDebugConsole("MPLS LSR IN Segmant Table: Prehadzujem index hodnoty:");
         ((Integer32)vbList.get(0).getVariable()).setValue(vbList.get(0).getOid().get(10));
          ((Integer32)vbList.get(1).getVariable()).setValue(vbList.get(1).getOid().get(11));
        // The same list object is returned, now carrying the rewritten values.
        return vbList;
    }
    
    public  Integer32  mplsInSegmentIfIndex=new  Integer32(0);
    public  OID mplsInSegmentIfIndexOID=new OID(".1.3.6.1.3.96.1.3.1.1");
    public VariableBinding mplsInSegmentIfIndexVB=new VariableBinding(mplsInSegmentIfIndexOID,mplsInSegmentIfIndex);
 
    public  Integer32  mplsInSegmentLabel=new  Integer32(0);
    public  OID mplsInSegmentLabelOID=new OID(".1.3.6.1.3.96.1.3.1.2");
    public VariableBinding mplsInSegmentLabelVB=new VariableBinding(mplsInSegmentLabelOID,mplsInSegmentLabel);
 
    public  Integer32  mplsInSegmentNPop=new  Integer32(0);
    public  OID mplsInSegmentNPopOID=new OID(".1.3.6.1.3.96.1.3.1.3");
    public VariableBinding mplsInSegmentNPopVB=new VariableBinding(mplsInSegmentNPopOID,mplsInSegmentNPop);
   
    public  Integer32  mplsInSegmentAddrFamily=new  Integer32(0);
    public  OID mplsInSegmentAddrFamilyOID=new OID(".1.3.6.1.3.96.1.3.1.4");
    public VariableBinding mplsInSegmentAddrFamilyVB=new VariableBinding(mplsInSegmentAddrFamilyOID,mplsInSegmentAddrFamily);

    public  Integer32  mplsInSegmentXCIndex=new  Integer32(0);
    public  OID mplsInSegmentXCIndexOID=new OID(".1.3.6.1.3.96.1.3.1.5");
    public VariableBinding mplsInSegmentXCIndexVB=new VariableBinding(mplsInSegmentXCIndexOID,mplsInSegmentXCIndex);
 
    public  Integer32  mplsInSegmentOwner=new  Integer32(0);
    public  OID mplsInSegmentOwnerOID=new OID(".1.3.6.1.3.96.1.3.1.6");
    public VariableBinding mplsInSegmentOwnerVB=new VariableBinding(mplsInSegmentOwnerOID,mplsInSegmentOwner);
    
    
    /**
     * This column's value is itself an OID rather than an Integer32.
     */
    public  OID  mplsInSegmentTrafficParamPtr=new  OID(".0.0");
    public  OID mplsInSegmentTrafficParamPtrOID=new OID(".1.3.6.1.3.96.1.3.1.7");
    public VariableBinding mplsInSegmentTrafficParamPtrVB=new VariableBinding(mplsInSegmentTrafficParamPtrOID,mplsInSegmentTrafficParamPtr);
 

    public  Integer32  mplsInSegmentRowStatus=new  Integer32(0);
    public  OID mplsInSegmentRowStatusOID=new OID(".1.3.6.1.3.96.1.3.1.8");
    public VariableBinding mplsInSegmentRowStatusVB=new VariableBinding(mplsInSegmentRowStatusOID,mplsInSegmentRowStatus);
    
    public  Integer32  mplsInSegmentStorageType=new  Integer32(0);
    public  OID mplsInSegmentStorageTypeOID=new OID(".1.3.6.1.3.96.1.3.1.9");
    public VariableBinding mplsInSegmentStorageTypeVB=new VariableBinding(mplsInSegmentStorageTypeOID,mplsInSegmentStorageType);
    
    public  Integer32  mplsInSegmentAdminStatus=new  Integer32(0);
    public  OID mplsInSegmentAdminStatusOID=new OID(".1.3.6.1.3.96.1.3.1.10");
    public VariableBinding mplsInSegmentAdminStatusVB=new VariableBinding(mplsInSegmentAdminStatusOID,mplsInSegmentAdminStatus);

    
    
        public  Integer32  mplsInSegmentOperStatus=new  Integer32(0);
    public  OID mplsInSegmentOperStatusOID=new OID(".1.3.6.1.3.96.1.3.1.11");
    public VariableBinding mplsInSegmentOperStatusVB=new VariableBinding(mplsInSegmentOperStatusOID,mplsInSegmentOperStatus);

    /**
     * Insertion order fixes the positions: the accessors below read the label at position 1 and
     * the cross-connect index at position 4.
     */
    public SnmpMibLsrInSegmentTable(){
        this.RowVariableBindingList.add(mplsInSegmentIfIndexVB);
        this.RowVariableBindingList.add(mplsInSegmentLabelVB);
        this.RowVariableBindingList.add(mplsInSegmentNPopVB);
        this.RowVariableBindingList.add(mplsInSegmentAddrFamilyVB);
        this.RowVariableBindingList.add(mplsInSegmentXCIndexVB);
        this.RowVariableBindingList.add(mplsInSegmentOwnerVB);
        this.RowVariableBindingList.add(mplsInSegmentTrafficParamPtrVB);
        this.RowVariableBindingList.add(mplsInSegmentRowStatusVB);
        this.RowVariableBindingList.add(mplsInSegmentStorageTypeVB);
        this.RowVariableBindingList.add(mplsInSegmentAdminStatusVB);
        this.RowVariableBindingList.add(mplsInSegmentOperStatusVB);
       
    
    
    
    
}
    
    /**
     * Returns the Integer32 stored at position 1 itself, so changing it alters the row. If that
     * position holds another type, a new Integer32 is returned instead, and a null row gives null.
     */
    public Integer32 getTableRowInLabel(int iRowIndex){
        List<VariableBinding> row=getTableOfVariableBindings().get(iRowIndex);
        if (row==null) return null;
        
        Integer32 InLabel=new Integer32();
        if (row.get(1).getVariable() instanceof  Integer32){
            InLabel= (Integer32)row.get(1).getVariable();    
            
        }
        
        return InLabel;    
        
        
    }
    
     /**
      * Follows the same pattern as getTableRowInLabel, reading position 4 instead.
      */
     public Integer32 getTableRowInXCIndex(int iRowIndex){
        List<VariableBinding> row=getTableOfVariableBindings().get(iRowIndex);
        if (row==null) return null;
        
        Integer32 XCIndex=new Integer32();
        if (row.get(4).getVariable() instanceof  Integer32){
            XCIndex= (Integer32)row.get(4).getVariable();    
            
        }
        
        return XCIndex;    
        
        
    }
     
}
