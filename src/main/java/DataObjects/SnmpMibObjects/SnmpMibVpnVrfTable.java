/*
 * Turns raw rows of the MPLS VPN VRF table into rows whose first binding holds the VRF name, and
 * reads the name and route distinguisher back out. The name is the whole table index:
 * getIndexValuesFromRawNewLine decodes it from the first binding's OID and puts it at position 0.
 * The constructor's thirteen-column order fixes the positions that getTableRowVpnVrfName and
 * getTableRowRD read from the inherited table: name at 0, route distinguisher at 2.
 */
package DataObjects.SnmpMibObjects;

import java.util.List;

import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.VariableBinding;

/**
 * MPLS VPN VRF Table
 */
public class SnmpMibVpnVrfTable extends SnmpMibGenericParentTable {

    @Override
    public String getTableCollectionName() {
        return "MPLS VPN VRF Table";
    }

    @Override
    public List<VariableBinding> getIndexValuesFromRawNewLine(
            List<VariableBinding> vbList) {

        // Components 0 to 10 are the column OID and component 11 holds the name's length under
        // SNMP's string-index encoding. The name therefore starts at 12, and since this table has
        // no further index parts it runs to the last component. Example:
        // .1.3.6.1.3.118.1.2.2.1.2.3.114.101.100 (size 15) gives bytes 114, 101, 100. An OID of
        // exactly 12 components gives an empty name; fewer give a negative array size and the
        // allocation throws.
        int iFirstAsciiField = 12;
        int iLastAsciiField = vbList.get(0).getOid().size() - 1;

        // OID components from position 12 to the end carry the VRF name as ASCII bytes
        byte[] asciiPole = new byte[iLastAsciiField - iFirstAsciiField + 1];
        for (int index = iFirstAsciiField; index <= iLastAsciiField; index++) {
            // byteValue keeps only the low 8 bits of each component, and new String decodes the
            // bytes with the platform default charset.
            Integer intik = new Integer(vbList.get(0).getOid().get(index));
            asciiPole[index - iFirstAsciiField] = intik.byteValue();
        }

        // vytvorii row index
        OctetString mplsVpnVrfName = new OctetString(new String(
                asciiPole));
        // The name binding reuses the first binding's full OID, index included, so later readers
        // still see the row's index.
        OID mplsVpnVrfNameOID = vbList.get(0).getOid();
        VariableBinding mplsVpnVrfNameVB = new VariableBinding(
                mplsVpnVrfNameOID, mplsVpnVrfName);

        // Position 0 is replaced here, unlike the route-target table where the name is inserted in
        // front, so the row keeps its length. The received binding at 0, which the column order
        // makes the name column, gives way to the name decoded from the index.
        vbList.remove(0);
        vbList.add(0, mplsVpnVrfNameVB);        
        
        return vbList;
    }

    
    /**
     * Each column is a value, its column OID under .1.3.6.1.3.118.1.2.2.1 and a binding joining
     * them. Column numbers run 1 to 13 in the order the constructor lists them.
     */
    public OctetString mplsVpnVrfName = new OctetString(
            "dummyTunnelSessionAttributes");
    public OID mplsVpnVrfNameOID = new OID(".1.3.6.1.3.118.1.2.2.1.1");
    public VariableBinding mplsVpnVrfNameVB = new VariableBinding(mplsVpnVrfNameOID, mplsVpnVrfName);
    
    public OctetString mplsVpnVrfDescription = new OctetString(
            "dummyTunnelSessionAttributes");
    public OID mplsVpnVrfDescriptionOID = new OID(".1.3.6.1.3.118.1.2.2.1.2");
    public VariableBinding mplsVpnVrfDescriptionVB = new VariableBinding(mplsVpnVrfDescriptionOID , mplsVpnVrfDescription);
    
    public OctetString mplsVpnRouteDistinguisher = new OctetString(
            "dummyTunnelSessionAttributes");
    public OID mplsVpnRouteDistinguisherOID = new OID(".1.3.6.1.3.118.1.2.2.1.3");
    public VariableBinding mplsVpnRouteDistinguisherVB = new VariableBinding(mplsVpnRouteDistinguisherOID , mplsVpnRouteDistinguisher);
    
    
    /**
     * The initial values use TimeTicks for the creation and last-changed times, Gauge32 for
     * interface counts and route limits, and Integer32 for status and storage type.
     */
    public TimeTicks mplsVpnVrfCretionTime = new TimeTicks(0L);
    public OID mplsVpnVrfCretionTimeOID = new OID(".1.3.6.1.3.118.1.2.2.1.4");
    public VariableBinding mplsVpnVrfCretionTimeVB = new VariableBinding(mplsVpnVrfCretionTimeOID , mplsVpnVrfCretionTime);
    
    public Integer32 mplsVpnVrfOperStatus = new Integer32(0);
    public OID mplsVpnVrfOperStatusOID = new OID(".1.3.6.1.3.118.1.2.2.1.5");
    public VariableBinding mplsVpnVrfOperStatusVB = new VariableBinding(mplsVpnVrfOperStatusOID , mplsVpnVrfOperStatus);

    public Gauge32 mplsVpnVrfActiveInterfaces = new Gauge32(0L);
    public OID mplsVpnVrfActiveInterfacesOID = new OID(".1.3.6.1.3.118.1.2.2.1.6");
    public VariableBinding mplsVpnVrfActiveInterfacesVB = new VariableBinding(mplsVpnVrfActiveInterfacesOID , mplsVpnVrfActiveInterfaces);
    
    public Gauge32 mplsVpnVrfAssociatedInterfaces = new Gauge32(0L);
    public OID mplsVpnVrfAssociatedInterfacesOID = new OID(".1.3.6.1.3.118.1.2.2.1.7");
    public VariableBinding mplsVpnVrfAssociatedInterfacesVB = new VariableBinding(mplsVpnVrfAssociatedInterfacesOID , mplsVpnVrfAssociatedInterfaces);
    
    public Gauge32 mplsVpnVrfConfMidRouteThreshold = new Gauge32(0L);
    public OID mplsVpnVrfConfMidRouteThresholdOID = new OID(".1.3.6.1.3.118.1.2.2.1.8");
    public VariableBinding mplsVpnVrfConfMidRouteThresholdVB = new VariableBinding(mplsVpnVrfConfMidRouteThresholdOID , mplsVpnVrfConfMidRouteThreshold);
    
    public Gauge32 mplsVpnVrfHighRouteThreshold = new Gauge32(0L);
    public OID mplsVpnVrfHighRouteThresholdOID = new OID(".1.3.6.1.3.118.1.2.2.1.9");
    public VariableBinding mplsVpnVrfHighRouteThresholdVB = new VariableBinding(mplsVpnVrfHighRouteThresholdOID , mplsVpnVrfHighRouteThreshold);
        
    public Gauge32 mplsVpnVrfConfMaxRoutes = new Gauge32(0L);
    public OID mplsVpnVrfConfMaxRoutesOID = new OID(".1.3.6.1.3.118.1.2.2.1.10");
    public VariableBinding mplsVpnVrfConfMaxRoutesVB = new VariableBinding(mplsVpnVrfConfMaxRoutesOID , mplsVpnVrfConfMaxRoutes);

    public TimeTicks mplsVpnVrfConfLastChanged = new TimeTicks(0L);
    public OID mplsVpnVrfConfLastChangedOID = new OID(".1.3.6.1.3.118.1.2.2.1.11");
    public VariableBinding mplsVpnVrfConfLastChangedVB = new VariableBinding(mplsVpnVrfConfLastChangedOID , mplsVpnVrfConfLastChanged);
    
    public Integer32 mplsVpnVrfConfRowStatus = new Integer32(0);
    public OID mplsVpnVrfConfRowStatusOID = new OID(".1.3.6.1.3.118.1.2.2.1.12");
    public VariableBinding mplsVpnVrfConfRowStatusVB = new VariableBinding(mplsVpnVrfConfRowStatusOID , mplsVpnVrfConfRowStatus);
    
    public Integer32 mplsVpnVrfConfStorageType = new Integer32(0);
    public OID mplsVpnVrfConfStorageTypeOID = new OID(".1.3.6.1.3.118.1.2.2.1.13");
    public VariableBinding mplsVpnVrfConfStorageTypeVB = new VariableBinding(mplsVpnVrfConfStorageTypeOID , mplsVpnVrfConfStorageType);
    
    

    /**
     * All thirteen columns are listed, name first and route distinguisher third, so parsed rows
     * hold the name at 0 and the route distinguisher at 2, the positions both getters read.
     */
    public SnmpMibVpnVrfTable() {
        RowVariableBindingList.add(mplsVpnVrfNameVB);
        RowVariableBindingList.add(mplsVpnVrfDescriptionVB);        
        RowVariableBindingList.add(mplsVpnRouteDistinguisherVB);
        
        RowVariableBindingList.add(mplsVpnVrfCretionTimeVB);
        RowVariableBindingList.add(mplsVpnVrfOperStatusVB);
        RowVariableBindingList.add(mplsVpnVrfActiveInterfacesVB);
        RowVariableBindingList.add(mplsVpnVrfAssociatedInterfacesVB);
        RowVariableBindingList.add(mplsVpnVrfConfMidRouteThresholdVB);        
        RowVariableBindingList.add(mplsVpnVrfHighRouteThresholdVB);
        RowVariableBindingList.add(mplsVpnVrfConfMaxRoutesVB);        
        RowVariableBindingList.add(mplsVpnVrfConfLastChangedVB);
        RowVariableBindingList.add(mplsVpnVrfConfRowStatusVB);        
        RowVariableBindingList.add(mplsVpnVrfConfStorageTypeVB);
    }


    /**
     * Returns the name at position 0 as text; a missing row, or a value there that is not an
     * OctetString, gives "".
     */
    public String getTableRowVpnVrfName(int iRowIndex) {
        List<VariableBinding> row = getTableOfVariableBindings()
                .get(iRowIndex);

        if (row == null) {
            return "";
        }

        if (row.get(0).getVariable() instanceof OctetString) {
            return  ((OctetString) row.get(0).getVariable()).toString();
        } 

        return "";
    }
    

    /**
     * Reads position 2 the same way for the route distinguisher, with "" for a missing row or a
     * non-OctetString value.
     */
    public String getTableRowRD(int iRowIndex) {
        List<VariableBinding> row = getTableOfVariableBindings()
                .get(iRowIndex);

        if (row == null) {
            return "";
        }

        if (row.get(2).getVariable() instanceof OctetString) {
            return  ((OctetString) row.get(2).getVariable()).toString();
        } 

        return "";
    }  
 
}
