/*
 * Models one MPLS LSR out-segment table as SNMP variable bindings and answers lookups over its
 * rows. The constructor registers the column template in RowVariableBindingList.
 * getIndexValuesFromRawNewLine rewrites the first binding of each fetched row with the row index
 * taken from its OID. The lookup methods then scan TableVariableBindingList, inherited from
 * SnmpMibGenericParentTable, by fixed column positions: next-hop address, top label, XC index and
 * interface index. getOutLabelForNetworkAndNextHop joins this table with an SnmpMibLsrXCTable to
 * turn a destination network and a next-hop network into a printable label string.
 */
package DataObjects.SnmpMibObjects;

import DataObjects.Network;

import Utilities.DebugFilter;
import Utilities.OctetStringToIPAddress;
import Utilities.UnsignedByte;

import java.util.List;

import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

public class SnmpMibLsrOutSegmentTable extends SnmpMibGenericParentTable{

	@Override
	public String getTableCollectionName() {
		return "MPLS LSR Out Segment Table";
	}
	
	/**
	 * The column OIDs below have ten subidentifiers, so position 10 of a fetched instance OID is
	 * the first index subidentifier: for .1.3.6.1.3.96.1.6.1.1.5 it yields 5. The new binding
	 * keeps the full instance OID, so later code can still read the suffix from element 0. vbList
	 * must be non-empty and modifiable, and it is changed in place as well as returned.
	 */
	@Override
	public List<VariableBinding> getIndexValuesFromRawNewLine(List<VariableBinding> vbList) {
		// This class's implementation of getIndexValuesFromRawNewLine:
		// the index item is taken from the OID and put in place of the first item in the variable list (vbList)
		// mplsOutSegmentIndex - Indirect
		Integer32 mplsOutSegmentIndex = new Integer32(vbList.get(0).getOid().get(10));
		OID  mplsOutSegmentIndexOID = vbList.get(0).getOid();
		VariableBinding   mplsOutSegmentIndexVB = new VariableBinding(mplsOutSegmentIndexOID,mplsOutSegmentIndex);
		// Removing and then inserting at position 0 acts as a replace, so the list length and the
		// positions of all other columns stay the same.
		vbList.remove(0);
		vbList.add(0, mplsOutSegmentIndexVB);

		
		return vbList;
	}
	

//	mplsOutSegmentIndex
		public Integer32 mplsOutSegmentIndex = new Integer32(0);
		/**
		 * Each column is held three ways: its value, its column OID, and a VariableBinding of the
		 * two that goes into the row template.
		 */
		public OID  mplsOutSegmentIndexOID = new OID(".1.3.6.1.3.96.1.6.1.1");
		public VariableBinding   mplsOutSegmentIndexVB = new VariableBinding(mplsOutSegmentIndexOID,mplsOutSegmentIndex);
//	mplsOutSegmentIfIndex    		
		public Integer32 mplsOutSegmentIfIndex = new Integer32(0);
		public OID  mplsOutSegmentIfIndexOID = new OID(".1.3.6.1.3.96.1.6.1.2");
		public VariableBinding  mplsOutSegmentIfIndexVB = new VariableBinding(mplsOutSegmentIfIndexOID,mplsOutSegmentIfIndex);
//	mplsOutSegmentPushTopLabel   	
		public Integer32 mplsOutSegmentPushTopLabel = new Integer32(0);
		public OID  mplsOutSegmentPushTopLabelOID = new OID(".1.3.6.1.3.96.1.6.1.3");
		public VariableBinding   mplsOutSegmentPushTopLabelVB = new VariableBinding(mplsOutSegmentPushTopLabelOID,mplsOutSegmentPushTopLabel);
//	mplsOutSegmentTopLabel      	 
		public Gauge32 mplsOutSegmentTopLabel = new Gauge32(0L);
		public OID  mplsOutSegmentTopLabelOID = new OID(".1.3.6.1.3.96.1.6.1.4");
		public VariableBinding    mplsOutSegmentTopLabelVB = new VariableBinding(mplsOutSegmentTopLabelOID,mplsOutSegmentTopLabel);
//	mplsOutSegmentNextHopIpAddrType  	
		public Integer32 mplsOutSegmentNextHopIpAddrType = new Integer32(0);
		public OID  mplsOutSegmentNextHopIpAddrTypeOID = new OID(".1.3.6.1.3.96.1.6.1.5");
		public VariableBinding    mplsOutSegmentNextHopIpAddrTypeVB = new VariableBinding(mplsOutSegmentNextHopIpAddrTypeOID,mplsOutSegmentNextHopIpAddrType);
//	mplsOutSegmentNextHopIpv4Addr  	 
		public OctetString mplsOutSegmentNextHopIpv4Addr = new OctetString();
		public OID  mplsOutSegmentNextHopIpv4AddrOID = new OID(".1.3.6.1.3.96.1.6.1.6");
		public VariableBinding   mplsOutSegmentNextHopIpv4AddrVB = new VariableBinding(mplsOutSegmentNextHopIpv4AddrOID,mplsOutSegmentNextHopIpv4Addr);
//	mplsOutSegmentNextHopIpv6Addr    		
		public OctetString mplsOutSegmentNextHopIpv6Addr = new OctetString();
		public OID   mplsOutSegmentNextHopIpv6AddrOID = new OID(".1.3.6.1.3.96.1.6.1.7");
		public VariableBinding   mplsOutSegmentNextHopIpv6AddrVB = new VariableBinding(mplsOutSegmentNextHopIpv6AddrOID,mplsOutSegmentNextHopIpv6Addr);
//	mplsOutSegmentXCIndex      	 
		public Integer32 mplsOutSegmentXCIndex = new Integer32(0);
		public OID  mplsOutSegmentXCIndexOID = new OID(".1.3.6.1.3.96.1.6.1.8");
		public VariableBinding    mplsOutSegmentXCIndexVB = new VariableBinding(mplsOutSegmentXCIndexOID,mplsOutSegmentXCIndex);
//	mplsOutSegmentOwner            
		public Integer32 mplsOutSegmentOwner = new Integer32(0);
		public OID  mplsOutSegmentOwnerOID = new OID(".1.3.6.1.3.96.1.6.1.9");
		public VariableBinding   mplsOutSegmentOwnerVB = new VariableBinding(mplsOutSegmentOwnerOID,mplsOutSegmentOwner);
//	mplsOutSegmentTrafficParamPtr  	 
		public OID  mplsOutSegmentTrafficParamPtr = new OID(".0.0");
		/**
		 * Unlike the other columns, this value is itself an OID, defaulting to .0.0.
		 */
		public OID  mplsOutSegmentTrafficParamPtrOID = new OID(".1.3.6.1.3.96.1.6.1.10");
		public VariableBinding    mplsOutSegmentTrafficParamPtrVB = new VariableBinding(mplsOutSegmentTrafficParamPtrOID,mplsOutSegmentTrafficParamPtr);
//	mplsOutSegmentRowStatus         	
		public Integer32 mplsOutSegmentRowStatus = new Integer32(0);
		public OID  mplsOutSegmentRowStatusOID = new OID(".1.3.6.1.3.96.1.6.1.11");
		public VariableBinding   mplsOutSegmentRowStatusVB = new VariableBinding(mplsOutSegmentRowStatusOID,mplsOutSegmentRowStatus);
// 	mplsOutSegmentStorageType       	 
		public Integer32 mplsOutSegmentStorageType = new Integer32(0);
		public OID  mplsOutSegmentStorageTypeOID = new OID(".1.3.6.1.3.96.1.6.1.12");
		public VariableBinding  mplsOutSegmentStorageTypeVB = new VariableBinding(mplsOutSegmentStorageTypeOID,mplsOutSegmentStorageType);
//	mplsOutSegmentAdminStatus            
		public Integer32 mplsOutSegmentAdminStatus = new Integer32(0);
		public OID  mplsOutSegmentAdminStatusOID = new OID(".1.3.6.1.3.96.1.6.1.13");
		public VariableBinding   mplsOutSegmentAdminStatusVB = new VariableBinding(mplsOutSegmentAdminStatusOID,mplsOutSegmentAdminStatus);
//	mplsOutSegmentOperStatus       	 
		public Integer32 mplsOutSegmentOperStatus = new Integer32(0);
		public OID  mplsOutSegmentOperStatusOID = new OID(".1.3.6.1.3.96.1.6.1.14");
		public VariableBinding  mplsOutSegmentOperStatusVB = new VariableBinding(mplsOutSegmentOperStatusOID,mplsOutSegmentOperStatus);
	
      /**
       * The add order fixes row positions: 0 index, 1 interface index, 3 top label, 4 next-hop
       * address type, 5 next-hop IPv4 address, 7 XC index. Every getter below reads rows by these
       * positions, so reordering or inserting an add here shifts what they read.
       */
      public   SnmpMibLsrOutSegmentTable() {
					super();
					RowVariableBindingList.add(mplsOutSegmentIndexVB);
					RowVariableBindingList.add(mplsOutSegmentIfIndexVB);
					RowVariableBindingList.add(mplsOutSegmentPushTopLabelVB);
					RowVariableBindingList.add(mplsOutSegmentTopLabelVB);
					RowVariableBindingList.add(mplsOutSegmentNextHopIpAddrTypeVB);
					RowVariableBindingList.add(mplsOutSegmentNextHopIpv4AddrVB);
					RowVariableBindingList.add(mplsOutSegmentNextHopIpv6AddrVB);
					RowVariableBindingList.add(mplsOutSegmentXCIndexVB);
					RowVariableBindingList.add(mplsOutSegmentOwnerVB);
					RowVariableBindingList.add(mplsOutSegmentTrafficParamPtrVB);
					RowVariableBindingList.add(mplsOutSegmentAdminStatusVB);
					RowVariableBindingList.add(mplsOutSegmentOperStatusVB);	    	
      }
      
     /**
      * Collects the top labels of the rows that pass two tests. A row's next hop must equal
      * NextHopArtificialNetwork's address. The XC entry found in XCTable from the row's column 0
      * value must also carry an LSP ID equal to winnerNetwork's address. Labels are joined by
      * commas in table order. Example: matching rows with labels 17 and 3 give "Probable Load
      * Balance of MPLS LSP: 17,3(pop)".
      */
     public String getOutLabelForNetworkAndNextHop(SnmpMibLsrXCTable XCTable, Network winnerNetwork, Network NextHopArtificialNetwork){
    	String sOutLabel = "";
    	int NumberOfOutLabels =0;
    	int index = 0;
        DebugFilter debugFilter = new DebugFilter();

        //this Table OutSegment Rows
    	for(List<VariableBinding> row : TableVariableBindingList){

            // Rows whose column 5 is not an OctetString are passed over entirely and add no label.
            if(row.get(5).getVariable() instanceof OctetString) {
    	    IpAddress NextHopIP = OctetStringToIPAddress.getIpAddressFromOctetString((OctetString)row.get(5).getVariable());
    	    debugFilter.DebugConsole("getOutLabelForNetworkAndNextHop NextHopIP: "+ NextHopIP);

            if(Network.isIpAddressEqual(new IpAddress("127.0.0.1"), NextHopIP)) //hack, this is based on the implementation, could be skipped in other LSR implementations of the router
               NextHopIP = new IpAddress("0.0.0.0"); //ip routing must match 
            
            
    	    debugFilter.DebugConsole("getOutLabelForNetworkAndNextHop NextHopArtificialNetwork.getNetworkIpAddress(): "+ NextHopArtificialNetwork.getNetworkIpAddress());
            // The link is chosen by next hop first, and only rows on that link go on to the XC
            // table lookup.
            if(Network.isIpAddressEqual(NextHopIP, NextHopArtificialNetwork.getNetworkIpAddress()))  { //we have the right link

                    Integer32 OutXCIndex = (Integer32) row.get(0).getVariable();
            		IpAddress DestinationID = XCTable.getLspIdIpAddressFromInXCIndex(OutXCIndex);
            		
                    debugFilter.DebugConsole("getOutLabelForNetworkAndNextHop OutXCIndex: "+ OutXCIndex);
                    debugFilter.DebugConsole("getOutLabelForNetworkAndNextHop DestinationID: "+ DestinationID);
                    debugFilter.DebugConsole("getOutLabelForNetworkAndNextHop winnerNetwork.getNetworkIpAddress(): "+ winnerNetwork.getNetworkIpAddress());

                    // winnerNetwork's address is compared with the LSP ID taken from the XC table,
                    // not with any column of this table.
                    if(Network.isIpAddressEqual(DestinationID, winnerNetwork.getNetworkIpAddress())) { //we have the right RoS, label is valid
                        // The comma goes before every label except the first, so a single match
                        // yields the bare label with no separator.
                        if(NumberOfOutLabels > 0)
            	            sOutLabel += ",";
                        NumberOfOutLabels++;
            	    	// Column 3 must hold a Gauge32 here, or the cast throws
            	    	// ClassCastException.
            	    	Gauge32 label = (Gauge32) row.get(3).getVariable();
            	    	sOutLabel += label.toString();
            	    	if(label.toInt() == 3) sOutLabel+="(pop)"; //Implicit-null label(3) means POP operation
            	    	else if(label.toInt() == 0) sOutLabel+="(explicit pop)"; //Explicit-null label(0) is reported as explicit pop
            	    	}  //end of if label IP  
             } //end of if NextHopIP
    	 } //end of if  row.get(5).getVariable() instanceof OctetString
            index++;
    	} //end of for

    	// The count alone picks the result: 0 matches give "NONE", 1 gives the label alone such as
    	// "17", and 2 or more give the prefixed list.
    	if(NumberOfOutLabels == 0) return new String("NONE");
    	else {
        	if(NumberOfOutLabels > 1)
            	return new String("Probable Load Balance of MPLS LSP: " + sOutLabel);
        	else
        		return sOutLabel;
        	}

      } //end method
     
     
    /**
     * Returns null for a null row. The address is built only when column 4 is an Integer32 equal
     * to 1; any other type value, or a non-Integer32 one, falls through to 0.0.0.0.
     */
    public IpAddress getTableRowIpV4Address(int iRowIndex){
    	List<VariableBinding> row = getTableOfVariableBindings().get(iRowIndex);
        if(row == null) return null; //avoid null pointer exception

        if(row.get(4).getVariable() instanceof Integer32) {
    		int iAddrType = ((Integer32) row.get(4).getVariable()).toInt();
    		if(iAddrType == 1) { //if an IPv4 address
    			byte hexIPaddr[] = ((OctetString)row.get(5).getVariable()).getValue();
    			String sIPCreation = new String("");
    			int index2 = 0;
    			// Each byte of column 5 is converted with UnsignedByte.UnsignedByteToString. The
    			// counter places a dot after the first, second and third bytes and none after the
    			// fourth.
    			for(byte bytepart : hexIPaddr) {
    				sIPCreation += UnsignedByte.UnsignedByteToString(bytepart);
    				if(++index2!=4)sIPCreation += "."; //no '.' after the last byte
    			}
    			return new IpAddress(sIPCreation);
    		}
        }
       return new IpAddress("0.0.0.0");
    }
    
    /**
     * Returns the column 3 object itself when it is a Gauge32, so the caller holds the same
     * instance as the row. A null row or any other type gives a new Gauge32 of 0.
     */
    public Gauge32 getTableRowTopLabel(int iRowIndex){
        Gauge32 iTopLabel= new Gauge32(0L);
    	List<VariableBinding> row = getTableOfVariableBindings().get(iRowIndex);
        if(row == null) return iTopLabel; //avoid null pointer exception

        if(row.get(3).getVariable() instanceof Gauge32)  {
        	return (Gauge32) row.get(3).getVariable();
        }   
      return iTopLabel;
    }
   
    /**
     * Linear scan comparing column 7 of each row with iXCIndex by int value; the position of the
     * first match is returned. Rows whose column 7 is not an Integer32 are passed over but still
     * counted, so positions stay aligned with TableVariableBindingList. No match returns 0, the
     * same value as a match on the first row.
     */
    public int getRowIndexFromInXCIndex(Integer32 iXCIndex){
    	int index = 0;
    	for(List<VariableBinding> row : TableVariableBindingList){
    		if(row.get(7).getVariable() instanceof Integer32 ) {
    			Integer32 current = (Integer32) row.get(7).getVariable();
    	    	if(current.toInt() == iXCIndex.toInt())
    	    		return index;
    	    	}
    		index++;
    		}
    	return 0;
    }
   
    /**
     * Returns column 7 of row iRowIndex when it is an Integer32, otherwise a new default
     * Integer32; a null row gives null.
     */
    public Integer32 getTableRowInXCIndeFFx(int iRowIndex){
    	List<VariableBinding> row = getTableOfVariableBindings().get(iRowIndex);
        if(row == null) return null; //avoid null pointer exception

        Integer32 XCIndex = new Integer32();
    	if(row.get(7).getVariable() instanceof Integer32 ) {
    		XCIndex = (Integer32) row.get(7).getVariable();
    		}
    	return XCIndex;
    }
    
    /**
     * Finds the first row whose column 7 equals iOutXCIndex by int value and returns that row's
     * column 1 (interface index), cast to Integer32. If no row matches, Integer32 0 is returned.
     */
    public Integer32 getOutInterfaceIndexFromInXCIndex(Integer32 iOutXCIndex){
    	int index = 0;
    	for(List<VariableBinding> row : TableVariableBindingList){
    		if(row.get(7).getVariable() instanceof Integer32 ) {
    	    	Integer32 current = (Integer32) row.get(7).getVariable();
    	    	if(current.toInt() == iOutXCIndex.toInt())
    	    		return (Integer32) row.get(1).getVariable();
    	    	}
    		index++;
    		}
    	return new Integer32(0);
    }
    
    
}
