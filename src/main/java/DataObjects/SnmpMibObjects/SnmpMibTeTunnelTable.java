/*
 * Describes one row of the MPLS TE tunnel table, columns 1 to 37 under .1.3.6.1.3.95.2.2.1, as a
 * fixed list of SNMP variable bindings, and reads tunnel data back out of the collected rows. The
 * constructor fills the parent's row template in column order, so list position n holds column
 * n+1, and every method below reads columns by that position. getIndexValuesFromRawNewLine turns
 * the four index sub-identifiers at the end of a received row's first OID into Integer32 values at
 * positions 0 to 3. The query methods scan TableVariableBindingList to pick head-end interface
 * tunnels and build Tunnel objects. They also join a head row to the row of its primary instance
 * by tunnel index and ingress id to fetch the CHop table index.
 */
package DataObjects.SnmpMibObjects;

import DataObjects.Tunnel;

import java.util.ArrayList;
import java.util.List;

import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.VariableBinding;

/**
 * Each column is declared as a value, its column OID and a binding built from the two. Field
 * initializers run top to bottom, so each value and OID already exist when the binding that uses
 * them is created.
 */
public class SnmpMibTeTunnelTable extends SnmpMibGenericParentTable  {
	
	

	
	
	@Override
	public String getTableCollectionName() {
		// A fixed label for this table; it does not depend on any row data.
		return "MPLS TE Table";
	}
	//
	// This is to update the VariableBindingList with the information of the index
	// ONLY FOR table rows where the index is made up of concatenated numeric values
	//
	@Override
	public List<VariableBinding> getIndexValuesFromRawNewLine(List<VariableBinding> vbList ){
		
		// Get the .1 index
		
		Integer32 mplsTunnelIndex = new Integer32(vbList.get(0).getOid().get(10));
		// The column OID .1.3.6.1.3.95.2.2.1.1 has ten sub-identifiers, so position 10 is the
		// first one after it. For a first OID of .1.3.6.1.3.95.2.2.1.1.7.3.1.2, positions 10 to 13
		// give 7, 3, 1 and 2. The list needs at least four entries and that OID at least fourteen
		// sub-identifiers, or the get calls throw.
		OID mplsTunnelIndexOID = vbList.get(0).getOid();
		VariableBinding mplsTunnelIndexVB = new VariableBinding(mplsTunnelIndexOID, mplsTunnelIndex);
		// Removing and re-adding at the same position keeps the list length, and it keeps every
		// other binding at its column position.
		vbList.remove(0);
		vbList.add(0, mplsTunnelIndexVB);

		// Get the .2 index

		Integer32 mplsTunnelInstance = new Integer32(vbList.get(0).getOid().get(11));
		// Element 0 has just been replaced, but the new binding kept its OID, so reading element 0
		// again still sees the original suffix. Position 11 gives the instance value.
		OID mplsTunnelInstanceOID = vbList.get(0).getOid();
		VariableBinding mplsTunnelInstanceVB = new VariableBinding(mplsTunnelInstanceOID, mplsTunnelInstance);
		vbList.remove(1);
		vbList.add(1, mplsTunnelInstanceVB);
		
		
		// Get the .3 index

		Integer32 mplsTunnelIngressLSRId = new Integer32(vbList.get(0).getOid().get(12));
		// The ingress id is read as a single sub-identifier at position 12.
		OID mplsTunnelIngressLSRIdOID = vbList.get(0).getOid();
		VariableBinding mplsTunnelIngressLSRIdVB = new VariableBinding(mplsTunnelIngressLSRIdOID, mplsTunnelIngressLSRId);
		vbList.remove(2);
		vbList.add(2, mplsTunnelIngressLSRIdVB);
		
		// Get the .4 index

		Integer32 mplsTunnelEgressLSRId = new Integer32(vbList.get(0).getOid().get(13));
		// Position 13 is the last index read; any further sub-identifiers on the OID are ignored.
		OID mplsTunnelEgressLSRIdOID = vbList.get(0).getOid();
		VariableBinding mplsTunnelEgressLSRIdVB = new VariableBinding(mplsTunnelEgressLSRIdOID, mplsTunnelEgressLSRId);
		vbList.remove(3);
		vbList.add(3, mplsTunnelEgressLSRIdVB);
		
		// This is the same list object that was passed in, now changed in place.
		return vbList;
  
		
	}
	//
	// Here the data object is defined. These will be matched to the rows that are received from the network.
	//
	//
	// 1st index for table (number)
	public Integer32 mplsTunnelIndex        = new Integer32(0);
    /**
     * Column OIDs end in the column number and carry no row suffix. The index values start at zero
     * as placeholders.
     */
    public OID mplsTunnelIndexOID           = new OID(".1.3.6.1.3.95.2.2.1.1");
    public VariableBinding mplsTunnelIndexVB= new VariableBinding( mplsTunnelIndexOID, mplsTunnelIndex);
    
    // 2nd index for table (number)
	public Integer32 mplsTunnelInstance        = new Integer32(0);
    public OID mplsTunnelInstanceOID           = new OID(".1.3.6.1.3.95.2.2.1.2");
    public VariableBinding mplsTunnelInstanceVB= new VariableBinding( mplsTunnelInstanceOID, mplsTunnelInstance);
    
    // 3rd index for table
	public Integer32 mplsTunnelIngressLSRId        = new Integer32(0);
    public OID mplsTunnelIngressLSRIdOID           = new OID(".1.3.6.1.3.95.2.2.1.3");
    public VariableBinding mplsTunnelIngressLSRIdVB= new VariableBinding( mplsTunnelIngressLSRIdOID, mplsTunnelIngressLSRId);
    
    // 4th index for table
	public Integer32 mplsTunnelEgressLSRId        = new Integer32(0);
    public OID mplsTunnelEgressLSRIdOID           = new OID(".1.3.6.1.3.95.2.2.1.4");
    public VariableBinding mplsTunnelEgressLSRIdVB= new VariableBinding( mplsTunnelEgressLSRIdOID, mplsTunnelEgressLSRId);
   
    
    // Here starts the variable data (so no longer the index data)
    
	public OctetString mplsTunnelName        = new OctetString("dummyTunnel");
    /**
     * The text columns start with fixed placeholder strings rather than empty ones.
     */
    public OID mplsTunnelNameOID           = new OID(".1.3.6.1.3.95.2.2.1.5");
    public VariableBinding mplsTunnelNameVB= new VariableBinding( mplsTunnelNameOID, mplsTunnelName);
    

	public OctetString mplsTunnelDescr        = new OctetString("dummyTunnelDescr");
    public OID mplsTunnelDescrOID           = new OID(".1.3.6.1.3.95.2.2.1.6");
    public VariableBinding mplsTunnelDescrVB= new VariableBinding( mplsTunnelDescrOID, mplsTunnelDescr);
    

	public Integer32 mplsTunnelIsIf        = new Integer32(0);
    public OID mplsTunnelIsIfOID           = new OID(".1.3.6.1.3.95.2.2.1.7");
    public VariableBinding mplsTunnelIsIfVB= new VariableBinding(  mplsTunnelIsIfOID, mplsTunnelIsIf);
    

	public Integer32 mplsTunnelIfIndex        = new Integer32(0);
    public OID mplsTunnelIfIndexOID           = new OID(".1.3.6.1.3.95.2.2.1.8");
    public VariableBinding mplsTunnelIfIndexVB= new VariableBinding(  mplsTunnelIfIndexOID, mplsTunnelIfIndex);
    
    
    /**
     * The pointer columns hold OID values rather than numbers, with .0.0 as the placeholder.
     */
    public OID mplsTunnelXCPointer = new OID(".0.0");
    public OID mplsTunnelXCPointerOID           = new OID(".1.3.6.1.3.95.2.2.1.9");
    public VariableBinding mplsTunnelXCPointerVB= new VariableBinding(  mplsTunnelXCPointerOID, mplsTunnelXCPointer);
    
    

	public Integer32 mplsTunnelSignallingProto        = new Integer32(0);
    public OID mplsTunnelSignallingProtoOID           = new OID(".1.3.6.1.3.95.2.2.1.10");
    public VariableBinding mplsTunnelSignallingProtoVB= new VariableBinding(  mplsTunnelSignallingProtoOID, mplsTunnelSignallingProto);
    
    
	public Integer32 mplsTunnelSetupPrio        = new Integer32(0);
    public OID mplsTunnelSetupPrioOID           = new OID(".1.3.6.1.3.95.2.2.1.11");
    public VariableBinding mplsTunnelSetupPrioVB= new VariableBinding(  mplsTunnelSetupPrioOID, mplsTunnelSetupPrio);
    
    
	public Integer32 mplsTunnelHoldingPrio        = new Integer32(0);
    public OID mplsTunnelHoldingPrioOID           = new OID(".1.3.6.1.3.95.2.2.1.12");
    public VariableBinding mplsTunnelHoldingPrioVB= new VariableBinding(  mplsTunnelHoldingPrioOID, mplsTunnelHoldingPrio);
    

	public OctetString mplsTunnelSessionAttributes        = new OctetString("dummyTunnelSessionAttributes");
    public OID mplsTunnelSessionAttributesOID           = new OID(".1.3.6.1.3.95.2.2.1.13");
    public VariableBinding mplsTunnelSessionAttributesVB= new VariableBinding( mplsTunnelSessionAttributesOID, mplsTunnelSessionAttributes);
    
    
	public Integer32 mplsTunnelOwner        = new Integer32(0);
    public OID mplsTunnelOwnerOID           = new OID(".1.3.6.1.3.95.2.2.1.14");
    public VariableBinding mplsTunnelOwnerVB= new VariableBinding(  mplsTunnelOwnerOID, mplsTunnelOwner);
    
    
	public Integer32 mplsTunnelLocalProtectInUse        = new Integer32(0);
    public OID mplsTunnelLocalProtectInUseOID           = new OID(".1.3.6.1.3.95.2.2.1.15");
    public VariableBinding mplsTunnelLocalProtectInUseVB= new VariableBinding(  mplsTunnelLocalProtectInUseOID, mplsTunnelLocalProtectInUse);
    
    

    /**
     * The same .0.0 placeholder is used as for the other pointer column.
     */
    public OID mplsTunnelResourcePointer = new OID(".0.0");
    public OID mplsTunnelResourcePointerOID           = new OID(".1.3.6.1.3.95.2.2.1.16");
    public VariableBinding mplsTunnelResourcePointerVB= new VariableBinding(  mplsTunnelResourcePointerOID, mplsTunnelResourcePointer);
    
    
	/**
	 * The Gauge32 columns are read back with instanceof Gauge32 checks, so a value of another type
	 * falls back to -1 in getTunnelFromTableRow.
	 */
	public Gauge32 mplsTunnelInstancePriority        = new Gauge32(0);
    public OID mplsTunnelInstancePriorityOID           = new OID(".1.3.6.1.3.95.2.2.1.17");
    public VariableBinding mplsTunnelInstancePriorityVB= new VariableBinding(  mplsTunnelInstancePriorityOID, mplsTunnelInstancePriority);

    
	public Gauge32 mplsTunnelHopTableIndex        = new Gauge32(0);
    public OID mplsTunnelHopTableIndexOID           = new OID(".1.3.6.1.3.95.2.2.1.18");
    public VariableBinding mplsTunnelHopTableIndexVB= new VariableBinding(  mplsTunnelHopTableIndexOID, mplsTunnelHopTableIndex);

    
	public Gauge32 mplsTunnelARHopTableIndex        = new Gauge32(0);
    public OID mplsTunnelARHopTableIndexOID           = new OID(".1.3.6.1.3.95.2.2.1.19");
    public VariableBinding mplsTunnelARHopTableIndexVB= new VariableBinding(  mplsTunnelARHopTableIndexOID, mplsTunnelARHopTableIndex);
    
    /**
     * Position 19 in the row; both the summary and getCHopTableIndexFromTunnelInstance return this
     * column from the primary-instance row.
     */
    public Gauge32 mplsTunnelCHopTableIndex        = new Gauge32(0);
    public OID mplsTunnelCHopTableIndexOID           = new OID(".1.3.6.1.3.95.2.2.1.20");
    public VariableBinding mplsTunnelCHopTableIndexVB= new VariableBinding(  mplsTunnelCHopTableIndexOID, mplsTunnelCHopTableIndex);

    
	/**
	 * getTunnelFromTableRow reads this column as a Gauge32. The summary and CHop lookups compare
	 * it by int value with the Integer32 instance column.
	 */
	public Gauge32 mplsTunnelPrimaryInstance        = new Gauge32(0);
    public OID mplsTunnelPrimaryInstanceOID           = new OID(".1.3.6.1.3.95.2.2.1.21");
    public VariableBinding mplsTunnelPrimaryInstanceVB= new VariableBinding(  mplsTunnelPrimaryInstanceOID, mplsTunnelPrimaryInstance);

    
	/**
	 * TimeTicks columns default to zero ticks, which is also the fallback in
	 * getTunnelFromTableRow.
	 */
	public TimeTicks mplsTunnelPrimaryTimeUp            = new TimeTicks(0);
    public OID mplsTunnelPrimaryTimeUpOID               = new OID(".1.3.6.1.3.95.2.2.1.22");
    public VariableBinding mplsTunnelPrimaryTimeUpVB    = new VariableBinding(  mplsTunnelPrimaryTimeUpOID, mplsTunnelPrimaryTimeUp);

    
	/**
	 * Counter32 columns are read back as int through toInt.
	 */
	public Counter32 mplsTunnelPathChanges          = new Counter32(0);
    public OID mplsTunnelPathChangesOID             = new OID(".1.3.6.1.3.95.2.2.1.23");
    public VariableBinding mplsTunnelPathChangesVB  = new VariableBinding(  mplsTunnelPathChangesOID, mplsTunnelPathChanges);

    
	public TimeTicks mplsTunnelLastPathChange           = new TimeTicks(0);
    public OID mplsTunnelLastPathChangeOID              = new OID(".1.3.6.1.3.95.2.2.1.24");
    public VariableBinding mplsTunnelLastPathChangeVB   = new VariableBinding(  mplsTunnelLastPathChangeOID, mplsTunnelLastPathChange);

    
	public TimeTicks mplsTunnelCreationTime             = new TimeTicks(0);
    public OID mplsTunnelCreationTimeOID                = new OID(".1.3.6.1.3.95.2.2.1.25");
    public VariableBinding mplsTunnelCreationTimeVB     = new VariableBinding(  mplsTunnelCreationTimeOID, mplsTunnelCreationTime);

    
	public Counter32 mplsTunnelStateTransitions             = new Counter32(0);
    public OID mplsTunnelStateTransitionsOID                = new OID(".1.3.6.1.3.95.2.2.1.26");
    public VariableBinding mplsTunnelStateTransitionsVB     = new VariableBinding(  mplsTunnelStateTransitionsOID, mplsTunnelStateTransitions);

    
	public Gauge32 mplsTunnelIncludeAnyAffinity             = new Gauge32(0);
    public OID mplsTunnelIncludeAnyAffinityOID                = new OID(".1.3.6.1.3.95.2.2.1.27");
    public VariableBinding mplsTunnelIncludeAnyAffinityVB     = new VariableBinding(  mplsTunnelIncludeAnyAffinityOID, mplsTunnelIncludeAnyAffinity);

     
	public Gauge32 mplsTunnelIncludeAllAffinity             = new Gauge32(0);
    public OID mplsTunnelIncludeAllAffinityOID                = new OID(".1.3.6.1.3.95.2.2.1.28");
    public VariableBinding mplsTunnelIncludeAllAffinityVB     = new VariableBinding(  mplsTunnelIncludeAllAffinityOID, mplsTunnelIncludeAllAffinity);

     
	/**
	 * getTunnelFromTableRow stores this column in its local mplsTunnelExcludeAffinity.
	 */
	public Gauge32 mplsTunnelExcludeAllAffinity             = new Gauge32(0);
    public OID mplsTunnelExcludeAllAffinityOID                = new OID(".1.3.6.1.3.95.2.2.1.29");
    public VariableBinding mplsTunnelExcludeAllAffinityVB     = new VariableBinding(  mplsTunnelExcludeAllAffinityOID, mplsTunnelExcludeAllAffinity);

    
    public Gauge32 mplsTunnelPathInUse             = new Gauge32(0);
    public OID mplsTunnelPathInUseOID                = new OID(".1.3.6.1.3.95.2.2.1.30");
    public VariableBinding mplsTunnelPathInUseVB     = new VariableBinding(  mplsTunnelPathInUseOID, mplsTunnelPathInUse);
    
    
	/**
	 * Position 30 in the row; its value is compared with iRoleHead to find head-end rows.
	 */
	public Integer32 mplsTunnelRole         = new Integer32(0);
    public OID mplsTunnelRoleOID            = new OID(".1.3.6.1.3.95.2.2.1.31");
    public VariableBinding mplsTunnelRoleVB = new VariableBinding(  mplsTunnelRoleOID, mplsTunnelRole);

    
	public TimeTicks mplsTunnelTotalUpTime              = new TimeTicks(0);
    public OID mplsTunnelTotalUpTimeOID                 = new OID(".1.3.6.1.3.95.2.2.1.32");
    public VariableBinding mplsTunnelTotalUpTimeVB      = new VariableBinding(  mplsTunnelTotalUpTimeOID, mplsTunnelTotalUpTime);

    
	public TimeTicks mplsTunnelInstanceUpTime              = new TimeTicks(0);
    public OID mplsTunnelInstanceUpTimeOID                 = new OID(".1.3.6.1.3.95.2.2.1.33");
    public VariableBinding mplsTunnelInstanceUpTimeVB      = new VariableBinding(  mplsTunnelInstanceUpTimeOID, mplsTunnelInstanceUpTime);

    
	/**
	 * Positions 33 and 34 hold the admin and oper status that getTunnelFromTableRow passes on.
	 */
	public Integer32 mplsTunnelAdminStatus         = new Integer32(0);
    public OID mplsTunnelAdminStatusOID            = new OID(".1.3.6.1.3.95.2.2.1.34");
    public VariableBinding mplsTunnelAdminStatusVB = new VariableBinding(  mplsTunnelAdminStatusOID, mplsTunnelAdminStatus);

    
	public Integer32 mplsTunnelOperStatus         = new Integer32(0);
    public OID mplsTunnelOperStatusOID            = new OID(".1.3.6.1.3.95.2.2.1.35");
    public VariableBinding mplsTunnelOperStatusVB = new VariableBinding(  mplsTunnelOperStatusOID, mplsTunnelOperStatus);

    
	public Integer32 mplsTunnelRowStatus         = new Integer32(0);
    public OID mplsTunnelRowStatusOID            = new OID(".1.3.6.1.3.95.2.2.1.36");
    public VariableBinding mplsTunnelRowStatusVB = new VariableBinding(  mplsTunnelRowStatusOID, mplsTunnelRowStatus);

    
	public Integer32 mplsTunnelStorageType         = new Integer32(0);
    public OID mplsTunnelStorageTypeOID            = new OID(".1.3.6.1.3.95.2.2.1.37");
    public VariableBinding mplsTunnelStorageTypeVB = new VariableBinding(  mplsTunnelStorageTypeOID, mplsTunnelStorageType);

    
  
    // constructor
    
	public SnmpMibTeTunnelTable() {
		

		// A binding's position in this list is its column number minus one. For example, role
		// (column 31) sits at 30 and isIf (column 7) at 6. Every row.get(n) below depends on this
		// order, so inserting or moving a line here shifts all those lookups.
		RowVariableBindingList.add(mplsTunnelIndexVB); // 0
		RowVariableBindingList.add(mplsTunnelInstanceVB); // 1
		RowVariableBindingList.add(mplsTunnelIngressLSRIdVB); // 2
		RowVariableBindingList.add(mplsTunnelEgressLSRIdVB); // 3
		RowVariableBindingList.add(mplsTunnelNameVB); // 4
		RowVariableBindingList.add(mplsTunnelDescrVB); // 5
		// Position 6 is tested against 1 by the summary, isTableRowTunnelIsIf and
		// getTunnelFromTableRow.
		RowVariableBindingList.add(mplsTunnelIsIfVB); // 6
		RowVariableBindingList.add(mplsTunnelIfIndexVB); // 7
		RowVariableBindingList.add(mplsTunnelXCPointerVB);// 8
		RowVariableBindingList.add(mplsTunnelSignallingProtoVB);  // 9
		RowVariableBindingList.add(mplsTunnelSetupPrioVB); // 10
		RowVariableBindingList.add(mplsTunnelHoldingPrioVB); // 11
		RowVariableBindingList.add(mplsTunnelSessionAttributesVB); // 12
		RowVariableBindingList.add(mplsTunnelOwnerVB); // 13
		RowVariableBindingList.add(mplsTunnelLocalProtectInUseVB); // 14
		RowVariableBindingList.add(mplsTunnelResourcePointerVB); // 15
		RowVariableBindingList.add(mplsTunnelInstancePriorityVB); // 16
		RowVariableBindingList.add(mplsTunnelHopTableIndexVB); // 17
		RowVariableBindingList.add(mplsTunnelARHopTableIndexVB); // 18
		// Column 20 at position 19.
		RowVariableBindingList.add(mplsTunnelCHopTableIndexVB); // 19
		RowVariableBindingList.add(mplsTunnelPrimaryInstanceVB); // 20
		RowVariableBindingList.add(mplsTunnelPrimaryTimeUpVB); // 21
		RowVariableBindingList.add(mplsTunnelPathChangesVB); // 22
		RowVariableBindingList.add(mplsTunnelLastPathChangeVB); // 23
		RowVariableBindingList.add(mplsTunnelCreationTimeVB); // 24
		RowVariableBindingList.add(mplsTunnelStateTransitionsVB); // 25
		RowVariableBindingList.add(mplsTunnelIncludeAnyAffinityVB); // 26
		RowVariableBindingList.add(mplsTunnelIncludeAllAffinityVB); // 27
		RowVariableBindingList.add(mplsTunnelExcludeAllAffinityVB); // 28
		RowVariableBindingList.add(mplsTunnelPathInUseVB); // 29 
		// Position 30 is read by getBasicTeTunnelInfoSummary, isTableRowTunnelHeadEnd and
		// getTunnelFromTableRow.
		RowVariableBindingList.add(mplsTunnelRoleVB);  // 30 
		RowVariableBindingList.add(mplsTunnelTotalUpTimeVB);  // 31 
		RowVariableBindingList.add(mplsTunnelInstanceUpTimeVB);  // 32 
		RowVariableBindingList.add(mplsTunnelAdminStatusVB);  // 33 
		RowVariableBindingList.add(mplsTunnelOperStatusVB); // 34 
   		RowVariableBindingList.add(mplsTunnelRowStatusVB);  // 35 
		RowVariableBindingList.add(mplsTunnelStorageTypeVB); // 36 
                
	}

	// values of mplsTunnelRole
	
	public static int iRoleHead = 1;
	/**
	 * Head is 1, transit 2 and tail 3; these are the values compared with the role column at
	 * position 30.
	 */
	public static int iRoleTransit = 2;
	public static int iRoleTail = 3;
	
	/**
	 * Builds one summary for each head-end row whose isIf column is 1, holding the row's name, its
	 * primary instance and the CHop table index taken from the matching instance row. A head row
	 * with no matching instance row gives no summary, so the result can be shorter than the number
	 * of head rows, or empty.
	 */
	public List<MplsTeTunnelBasicInfoSummary> getBasicTeTunnelInfoSummary(){
		List<MplsTeTunnelBasicInfoSummary> TeTunnelBasicInfoSummaryTable = new ArrayList<MplsTeTunnelBasicInfoSummary>(); 
		
		// loop over the TeTunnelTable
		for (List<VariableBinding> row : TableVariableBindingList){
			// Rows whose role value is not an Integer32 are skipped instead of cast.
			if(row.get(30).getVariable() instanceof Integer32){
				Integer32 iRole = (Integer32) row.get(30).getVariable();
				if(iRole.toInt() == iRoleHead){
					// Unlike the role column, this cast is not guarded by instanceof. A head row
					// whose column 7 is not an Integer32 throws ClassCastException here.
					Integer32 bIsIf = (Integer32) row.get(6).getVariable();
					if(bIsIf.toInt() == 1){
						MplsTeTunnelBasicInfoSummary BasicInfo = new MplsTeTunnelBasicInfoSummary();
						// The name and primary-instance casts are also unguarded, so head
						// interface rows must hold an OctetString at position 4 and a Gauge32 at
						// position 20.
						BasicInfo.sTunnelInterfaceName = (OctetString) row.get(4).getVariable();
						BasicInfo.gTunnelPrimaryInstance = (Gauge32) row.get(20).getVariable();
						
						// And now find the rows of the primary instance to get the CHop table index
						for (List<VariableBinding> row2 : TableVariableBindingList){
							// Only rows of the same tunnel (index and ingress) count, and the first
							// one with a matching instance is taken. If no row matches, the
							// head-end tunnel is left out of the result.
							Integer32 Instance = (Integer32) row2.get(1).getVariable();
							// Instance and primary instance are compared as ints. Tunnel index and
							// ingress id are compared with equals, which also needs the same
							// Variable class on both sides. For example, a head row with index 5,
							// ingress 10 and primary 2 matches the row with index 5, instance 2
							// and ingress 10. The head row itself matches when its own instance
							// equals its primary instance.
							if(Instance.toInt() == BasicInfo.gTunnelPrimaryInstance.toInt() && row2.get(0).getVariable().equals(row.get(0).getVariable())
									&& row2.get(2).getVariable().equals(row.get(2).getVariable())){
								// The CHop column of the matched row is cast without a type check.
								BasicInfo.gCHopTableIndex = (Gauge32) row2.get(19).getVariable();
								// A summary is added only here, after a match is found.
								TeTunnelBasicInfoSummaryTable.add(BasicInfo);
								// Stopping at the first match adds each head row at most once,
								// even if several rows share index, ingress and instance.
								break;
							}
						}
					}
				}
			}
		}
		
		return TeTunnelBasicInfoSummaryTable;		
	}
///
/// Gets a row of the vector, and check if it is at TunnelHead
//
public boolean isTableRowTunnelHeadEnd(int index){
		// The null check below covers only a null entry stored in the table. An index outside the
		// table fails in get itself.
		List<VariableBinding> row =  getTableOfVariableBindings().get(index);
		if(row == null) return false;
		// The row counts as a head end only when position 30 holds an Integer32 equal to
		// iRoleHead. Any other type or value gives false.
		if(row.get(30).getVariable() instanceof Integer32){
			int iRole = ((Integer32)row.get(30).getVariable()).toInt();
			if (iRole == iRoleHead) return true; else return false; 
		}
	   
		return false;
	}

//
/// Gets a row of the vector, and check if it is of type interface
//
public boolean isTableRowTunnelIsIf(int index){
		// The row is fetched the same way as in isTableRowTunnelHeadEnd, and a null entry also
		// gives false.
		List<VariableBinding> row =  getTableOfVariableBindings().get(index);
		if(row == null) return false;
		if(row.get(6).getVariable() instanceof Integer32){
			int iIsIf = ((Integer32)row.get(6).getVariable()).toInt();
			// Only the value 1 counts as an interface; 2, 0 or any other value gives false.
			if (iIsIf == 1) return true; else return false; 
		}
	   
		return false;
	}
	
/**
 * Returns a Tunnel built from one table row, or null when the row is null or its isIf column is
 * not an Integer32 equal to 1. The role is not checked, so transit and tail rows that are
 * interfaces also produce a Tunnel.
 */
public Tunnel getTunnelFromTableRow(int index){
	List<VariableBinding> row =  getTableOfVariableBindings().get(index);
	// This check fetches the row again and already returns false for a null row. A null row
	// therefore returns null here, before the second check.
	if(!isTableRowTunnelIsIf(index)) return null;
	if(row == null) return null;
	
	// These defaults (-1, empty strings and zero ticks) stay in place for any column that does not
	// hold the expected type, so a partly filled row still gives a Tunnel.
	int iMplsTunnelPrimaryInstance = -1;
	String sInterfaceName = "";
	String sTunnelDescr = "";
	int iInterfaceIndex = -1;
	int iRole = -1;
	int iSetPriority = -1;
	int iHoldPriority = -1;
	TimeTicks TunnelPrimaryTimeUp = new TimeTicks(0);
	TimeTicks TunnelLastPathChange = new TimeTicks(0);
	int iTunnelPathChanges = -1;
	int mplsTunnelIncludeAnyAffinity = -1;
	int mplsTunnelIncludeAllAffinity = -1;
	int mplsTunnelExcludeAffinity = -1;
	int iMplsTunnelAdminStatus = -1;
	int iMplsTunnelOperStatus = -1;
	
	
	// And now get all sorts of tunnel specific data
	if(row.get(4).getVariable() instanceof OctetString){
		sInterfaceName = ((OctetString)row.get(4).getVariable()).toString();
	}
	if(row.get(5).getVariable() instanceof OctetString){
		sTunnelDescr = ((OctetString)row.get(5).getVariable()).toString();
	}
	if(row.get(20).getVariable() instanceof Gauge32){
		iMplsTunnelPrimaryInstance = ((Gauge32)row.get(20).getVariable()).toInt();
	}
	if(row.get(7).getVariable() instanceof Integer32){
		iInterfaceIndex = ((Integer32)row.get(7).getVariable()).toInt();
	}
	if(row.get(30).getVariable() instanceof Integer32){
		iRole = ((Integer32)row.get(30).getVariable()).toInt();
	}
	if(row.get(10).getVariable() instanceof Integer32){
		iSetPriority = ((Integer32)row.get(10).getVariable()).toInt();
	}
	if(row.get(11).getVariable() instanceof Integer32){
		iHoldPriority = ((Integer32)row.get(11).getVariable()).toInt();
	}
	// This passes the row's own TimeTicks object, not a new one.
	if(row.get(21).getVariable() instanceof TimeTicks){
		TunnelPrimaryTimeUp = (TimeTicks)(row.get(21).getVariable());
	}
	if(row.get(22).getVariable() instanceof Counter32){
		iTunnelPathChanges = ((Counter32)row.get(22).getVariable()).toInt();
	}
	if(row.get(23).getVariable() instanceof TimeTicks){
		TunnelLastPathChange = (TimeTicks)(row.get(23).getVariable());
	}
	if(row.get(26).getVariable() instanceof Gauge32){
		mplsTunnelIncludeAnyAffinity = ((Gauge32)row.get(26).getVariable()).toInt();
	}
	if(row.get(27).getVariable() instanceof Gauge32){
		mplsTunnelIncludeAllAffinity = ((Gauge32)row.get(27).getVariable()).toInt();
	}
	if(row.get(28).getVariable() instanceof Gauge32){
		// Column 29 (ExcludeAllAffinity, position 28) fills the exclude-affinity argument.
		mplsTunnelExcludeAffinity = ((Gauge32)row.get(28).getVariable()).toInt();
	}
	if(row.get(33).getVariable() instanceof Integer32){
		iMplsTunnelAdminStatus = ((Integer32)row.get(33).getVariable()).toInt();
	}
	if(row.get(34).getVariable() instanceof Integer32){
		iMplsTunnelOperStatus = ((Integer32)row.get(34).getVariable()).toInt();
	}
	
	// The arguments must follow the order of Tunnel's constructor parameters. Most of them are
	// ints next to each other, so swapping two would still compile.
	return new Tunnel(	iMplsTunnelPrimaryInstance, 
						sInterfaceName, 
						sTunnelDescr, 
						iInterfaceIndex, 
						iRole, 
						iSetPriority, 
						iHoldPriority,
						TunnelPrimaryTimeUp, 
						TunnelLastPathChange, 
						iTunnelPathChanges, 
						mplsTunnelIncludeAnyAffinity, 
						mplsTunnelIncludeAllAffinity, 
						mplsTunnelExcludeAffinity,  
						iMplsTunnelAdminStatus, 
						iMplsTunnelOperStatus);
}

/**
 * Returns the CHop table index from the first row of the same tunnel (index and ingress) as row
 * iHeadRowIndex whose instance column equals the given primary instance.
 */
public int getCHopTableIndexFromTunnelInstance(int iMplsTunnelPrimaryInstance, int iHeadRowIndex){
	// The head row supplies the tunnel index (position 0) and ingress id (position 2) used as the
	// match key. An out-of-range iHeadRowIndex fails here. A result of 0 means either that no row
	// matched or that the matching row's CHop index is 0.
	List<VariableBinding> head = TableVariableBindingList.get(iHeadRowIndex);
	
	// look into the vector with variablebindings, and look for the correct index
	for(List<VariableBinding> vb_row : TableVariableBindingList){
		// Rows whose instance column is not an Integer32 are skipped rather than cast.
		if(vb_row.get(1).getVariable() instanceof Integer32){
			int iMplsTunnelInstance = ((Integer32)vb_row.get(1).getVariable()).toInt();
			// This is the same match as in getBasicTeTunnelInfoSummary: equal instance number,
			// plus equals on index and ingress against the head row.
			if(iMplsTunnelInstance == iMplsTunnelPrimaryInstance && vb_row.get(0).getVariable().equals(head.get(0).getVariable())
					&& vb_row.get(2).getVariable().equals(head.get(2).getVariable())){
				// if the row we're looking at is not a value we can interpret in this function, skip it.
				if(vb_row.get(19).getVariable() instanceof Gauge32){
					// The first matching row whose CHop column is a Gauge32 wins. A matching row
					// holding another type is passed over and the scan goes on.
					return ((Gauge32)vb_row.get(19).getVariable()).toInt();
				}
			}
		}
	}
	
	
	// default return value if we have not found it yet.
	return 0;
}
}

// end of SnmpMibTeTunnelTable class
