/*
 * Models the MPLS LSR cross-connect table as SNMP variable bindings and offers lookups keyed by
 * the cross-connect index. getIndexValuesFromRawNewLine fills the first four row positions from
 * the four index subidentifiers at the end of a fetched instance OID. The lookups can then compare
 * column 0 and read column 3 (out-segment index) or column 4 (LSP ID). SnmpMibLsrOutSegmentTable
 * calls getLspIdIpAddressFromInXCIndex to decide which destination an outgoing label belongs to.
 */
package DataObjects.SnmpMibObjects;

import Utilities.UnsignedByte;

import java.util.List;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

public class SnmpMibLsrXCTable extends SnmpMibGenericParentTable{
	@Override
	public String getTableCollectionName() {
		return "MPLS LSR XCTable";
	}
    
	/**
	 * Column OIDs have ten subidentifiers, so positions 10 to 13 of the first binding's instance
	 * OID are read as the four index values. For example, a suffix .4.2.17.9 makes positions 0 to
	 * 3 hold 4, 2, 17 and 9. Element 0 is replaced first with a binding of that same OID, so each
	 * later step still reads the full instance OID from element 0. vbList needs at least four
	 * elements and must be modifiable; it is changed in place.
	 */
	@Override
	public List<VariableBinding> getIndexValuesFromRawNewLine(List<VariableBinding> vbList) {
		Integer32 mplsXCIndex = new Integer32(vbList.get(0).getOid().get(10));
		OID  mplsXCIndexOID = vbList.get(0).getOid();
		VariableBinding   mplsXCIndexVB = new VariableBinding(mplsXCIndexOID,mplsXCIndex);
		vbList.remove(0);
		vbList.add(0, mplsXCIndexVB);

		Integer32 mplsInSegmentIfIndex = new Integer32(vbList.get(0).getOid().get(11));
		OID  mplsInSegmentIfIndexOID = vbList.get(0).getOid();
		VariableBinding   mplsInSegmentIfIndexVB = new VariableBinding(mplsInSegmentIfIndexOID,mplsInSegmentIfIndex);
		vbList.remove(1);
		vbList.add(1, mplsInSegmentIfIndexVB);

		Integer32 mplsInSegmentLabel = new Integer32(vbList.get(0).getOid().get(12));
		OID  mplsInSegmentLabelOID = vbList.get(0).getOid();
		VariableBinding   mplsInSegmentLabelVB = new VariableBinding(mplsInSegmentLabelOID,mplsInSegmentLabel);
		vbList.remove(2);
		vbList.add(2, mplsInSegmentLabelVB);

		Integer32 mplsOutSegmentIndex = new Integer32(vbList.get(0).getOid().get(13));
		OID  mplsOutSegmentIndexOID = vbList.get(0).getOid();
		VariableBinding   mplsOutSegmentIndexVB = new VariableBinding(mplsOutSegmentIndexOID,mplsOutSegmentIndex);
		vbList.remove(3);
		vbList.add(3, mplsOutSegmentIndexVB);

		return vbList;
		}
	
    //mplsXCIndex               
	public Integer32 mplsXCIndex = new Integer32(0);
	public OID  mplsXCIndexOID = new OID(".1.3.6.1.3.96.1.9.1.1");
	public VariableBinding   mplsXCIndexVB = new VariableBinding(mplsXCIndexOID,mplsXCIndex);
	
    //mplsInSegmentIfIndex      
	public Integer32 mplsInSegmentIfIndex = new Integer32(0); //indirect
	/**
	 * Positions 1 to 3 reuse the first column's OID. Their values come from the index suffix in
	 * getIndexValuesFromRawNewLine rather than from a column of their own.
	 */
	public OID  mplsInSegmentIfIndexOID = new OID(".1.3.6.1.3.96.1.9.1.1");
	public VariableBinding   mplsInSegmentIfIndexVB = new VariableBinding(mplsInSegmentIfIndexOID,mplsInSegmentIfIndex);
	
	//mplsInSegmentLabel        
	public Integer32 mplsInSegmentLabel = new Integer32(0); //indirect
	public OID  mplsInSegmentLabelOID = new OID(".1.3.6.1.3.96.1.9.1.1");
	public VariableBinding   mplsInSegmentLabelVB = new VariableBinding(mplsInSegmentLabelOID,mplsInSegmentLabel);
	
    //mplsOutSegmentIndex        
	public Integer32 mplsOutSegmentIndex = new Integer32(0); //indirect
	public OID  mplsOutSegmentIndexOID = new OID(".1.3.6.1.3.96.1.9.1.1");
	public VariableBinding   mplsOutSegmentIndexVB = new VariableBinding(mplsOutSegmentIndexOID,mplsOutSegmentIndex);
	
	//mplsXCLspId       
	public OctetString mplsXCLspId = new OctetString();
	/**
	 * The LSP ID is held as raw bytes; getLspIdIpAddressFromInXCIndex reads it as an IPv4 address
	 * only when it is exactly four bytes long.
	 */
	public OID  mplsXCLspIdOID = new OID(".1.3.6.1.3.96.1.9.1.2");
	public VariableBinding   mplsXCLspIdVB = new VariableBinding(mplsXCLspIdOID,mplsXCLspId);
	
     //mplsXCLabelStackIndex      
	public Integer32 mplsXCLabelStackIndex = new Integer32(0);
    public OID  mplsXCLabelStackIndexOID = new OID(".1.3.6.1.3.96.1.9.1.3");
	public VariableBinding   mplsXCLabelStackIndexVB = new VariableBinding(mplsXCLabelStackIndexOID,mplsXCLabelStackIndex);
	
    //mplsXCIsPersistent
	public Integer32 mplsXCIsPersistent = new Integer32(0);
	public OID  mplsXCIsPersistentOID = new OID(".1.3.6.1.3.96.1.9.1.4");
	public VariableBinding   mplsXCIsPersistentVB = new VariableBinding(mplsXCIsPersistentOID,mplsXCIsPersistent);
	
    //mplsXCOwner              
	public Integer32 mplsXCOwner = new Integer32(0);
	public OID  mplsXCOwnerOID = new OID(".1.3.6.1.3.96.1.9.1.5");
	public VariableBinding   mplsXCOwnerVB = new VariableBinding(mplsXCOwnerOID,mplsXCOwner);
	
    //mplsXCRowStatus            
	public Integer32 mplsXCRowStatus = new Integer32(0);
	public OID  mplsXCRowStatusOID = new OID(".1.3.6.1.3.96.1.9.1.6");
	public VariableBinding   mplsXCRowStatusVB = new VariableBinding(mplsXCRowStatusOID,mplsXCRowStatus);
	
    //mplsXCStorageType    
	public Integer32 mplsXCStorageType = new Integer32(0);
	public OID  mplsXCStorageTypeOID = new OID(".1.3.6.1.3.96.1.9.1.7");
	public VariableBinding   mplsXCStorageTypeVB = new VariableBinding(mplsXCStorageTypeOID,mplsXCStorageType);
	
     //mplsXCAdminStatus         
	public Integer32 mplsXCAdminStatus = new Integer32(0);
	public OID  mplsXCAdminStatusOID = new OID(".1.3.6.1.3.96.1.9.1.8");
	public VariableBinding   mplsXCAdminStatusVB = new VariableBinding(mplsXCAdminStatusOID,mplsXCAdminStatus);
	
     //mplsXCOperStatus      
	public Integer32 mplsXCOperStatus = new Integer32(0);
	public OID  mplsXCOperStatusOID = new OID(".1.3.6.1.3.96.1.9.1.9");
	public VariableBinding   mplsXCOperStatusVB = new VariableBinding(mplsXCOperStatusOID,mplsXCOperStatus);
	
	/**
	 * The add order fixes row positions: 0 XC index, 1 in-segment interface index, 2 in-segment
	 * label, 3 out-segment index, 4 LSP ID. Both getIndexValuesFromRawNewLine and the lookups
	 * below depend on these positions.
	 */
	public   SnmpMibLsrXCTable() {
				super();
				RowVariableBindingList.add(mplsXCIndexVB);
				RowVariableBindingList.add(mplsInSegmentIfIndexVB);
				RowVariableBindingList.add(mplsInSegmentLabelVB);
				RowVariableBindingList.add(mplsOutSegmentIndexVB);
				RowVariableBindingList.add(mplsXCLspIdVB);
				RowVariableBindingList.add(mplsXCLabelStackIndexVB);
				RowVariableBindingList.add(mplsXCIsPersistentVB);
				RowVariableBindingList.add(mplsXCOwnerVB);
				RowVariableBindingList.add(mplsXCRowStatusVB);
				RowVariableBindingList.add(mplsXCStorageTypeVB);
				RowVariableBindingList.add(mplsXCAdminStatusVB);
				RowVariableBindingList.add(mplsXCOperStatusVB);
		    	
	}
	
     /**
      * Returns column 3 of the first row whose column 0 equals iXCIndex by int value. Rows with a
      * non-Integer32 column 0 are skipped, and no match gives Integer32 0. Column 3 must hold an
      * Integer32, as written by getIndexValuesFromRawNewLine, or the cast throws.
      */
     public Integer32 getOutIndexFromInXCIndex(Integer32 iXCIndex){
    	for(List<VariableBinding> row : TableVariableBindingList){
 
    		if(row.get(0).getVariable() instanceof Integer32) {
    			Integer32 current =  (Integer32)row.get(0).getVariable();

    			if(current.toInt() == iXCIndex.toInt()) 
    			   return (Integer32) row.get(3).getVariable();
    			}
    		}

    	return new Integer32(0);
     }
     
    /**
     * Finds the first row whose column 0 equals iXCIndex and turns its LSP ID bytes into a dotted
     * IPv4 address. An LSP ID of any other length, or no matching row, gives 0.0.0.0. That is the
     * same value a caller sees for an LSP ID that really is 0.0.0.0.
     */
    public IpAddress getLspIdIpAddressFromInXCIndex(Integer32 iXCIndex){
            	for(List<VariableBinding> row : TableVariableBindingList){
            
            		if(row.get(0).getVariable() instanceof Integer32) {
            			Integer32 current =  (Integer32)row.get(0).getVariable();

            			if(current.toInt() == iXCIndex.toInt()) {
            				// Column 4 must hold an OctetString in a matching row, or the cast
            				// throws ClassCastException.
            				byte hexIPaddr[] = ((OctetString)row.get(4).getVariable()).getValue();
            				// The length check ensures the dot counter below places exactly three
            				// dots, one after each of the first three bytes.
            				if(hexIPaddr.length != 4) return new IpAddress("0.0.0.0");
                			String sIPCreation = new String("");
                			int index2 = 0;
                			for(byte bytepart : hexIPaddr) {
                				sIPCreation += UnsignedByte.UnsignedByteToString(bytepart);
                				if(++index2!=4)sIPCreation += "."; //no '.' after the last byte
                			}
      
                			return new IpAddress(sIPCreation);
            				}
            			}
            		} //end of for

            	return new IpAddress("0.0.0.0");
    } //end method
     
     
		}
