/*
 * Models the MPLS TE tunnel hop table as an eleven-column row template whose positions are fixed
 * by the add order in the constructor. getIndexValuesFromRawNewLine turns a raw row from the agent
 * into one whose first three slots hold the list index, path option index and hop index parsed
 * from the instance OID. This replaces whatever values the agent returned in those slots.
 */
package DataObjects.SnmpMibObjects;

import java.util.List;

import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

public class SnmpMibTeTunnelHopTable extends SnmpMibGenericParentTable {

    @Override
    public String getTableCollectionName() {
        return "MPLS TE Tunnel Hop Table";
    }

    /**
     * Rewrites the list in place and returns it. A column OID has ten arcs, so arcs 10, 11 and 12
     * of the first binding's instance OID are the three index parts; for example,
     * 1.3.6.1.3.95.2.4.1.1.7.1.3 gives list index 7, path option 1 and hop 3. All three new
     * bindings reuse that first OID. The row needs at least three bindings, and the OID needs at
     * least thirteen arcs.
     */
    @Override
    public List<VariableBinding> getIndexValuesFromRawNewLine(List<VariableBinding> vbList) {
        // indexujeme cez 3 zvduele klucove ciselne okty rozsirenej adresy pre jednoznacnost riadkov v MPLS Tunnel Hop Table
        Integer32 mplsTunnelHopListIndex = new Integer32(vbList.get(0).getOid().get(10));
        OID mplsTunnelHopListIndexOID = vbList.get(0).getOid();
        VariableBinding mplsTunnelHopListIndexVB = new VariableBinding(mplsTunnelHopListIndexOID, mplsTunnelHopListIndex);
        vbList.remove(0);
        vbList.add(0, mplsTunnelHopListIndexVB);

        // indexujeme nahradou druheho za klucom ciselnym doplnenim
        Integer32 mplsPathOptionIndex = new Integer32(vbList.get(0).getOid().get(11));
        OID mplsPathOptionIndexOID = vbList.get(0).getOid();
        VariableBinding mplsPathOptionIndexVB = new VariableBinding(mplsPathOptionIndexOID, mplsPathOptionIndex);
        // The list length does not change with each swap, so position 1 still holds the second raw
        // column when it is replaced.
        vbList.remove(1);
        vbList.add(1, mplsPathOptionIndexVB);
        // indexujeme nahradou tretieho za klucom ciselnym doplnenim
        Integer32 mplsTunnelHopIndex = new Integer32(vbList.get(0).getOid().get(12));
        OID mplsTunnelHopIndexOID = vbList.get(0).getOid();
        VariableBinding mplsTunnelHopIndexVB = new VariableBinding(mplsTunnelHopIndexOID, mplsTunnelHopIndex);
        vbList.remove(2);
        vbList.add(2, mplsTunnelHopIndexVB);

        return vbList;
    }

    public Integer32 mplsTunnelHopListIndex = new Integer32(0);
    public OID mplsTunnelHopListIndexOID = new OID(".1.3.6.1.3.95.2.4.1.1");
    public VariableBinding mplsTunnelHopListIndexVB = new VariableBinding(mplsTunnelHopListIndexOID, mplsTunnelHopListIndex);//.1.3.6.1.3.95.2.4.1.1

    /**
     * All three index slots carry the OID .1.3.6.1.3.95.2.4.1.1 in this template, so only their
     * position tells them apart.
     */
    public Integer32 mplsPathOptionIndex = new Integer32(0);
    public OID mplsPathOptionIndexOID = new OID(".1.3.6.1.3.95.2.4.1.1");
    public VariableBinding mplsPathOptionIndexVB = new VariableBinding(mplsPathOptionIndexOID, mplsPathOptionIndex);//.1.3.6.1.3.95.2.4.1.1

    public Integer32 mplsTunnelHopIndex = new Integer32(0);
    public OID mplsTunnelHopIndexOID = new OID(".1.3.6.1.3.95.2.4.1.1");
    public VariableBinding mplsTunnelHopIndexVB = new VariableBinding(mplsTunnelHopIndexOID, mplsTunnelHopIndex);//.1.3.6.1.3.95.2.4.1.1

    public Integer32 mplsTunnelHopAddrType = new Integer32(0);
    public OID mplsTunnelHopAddrTypeOID = new OID(".1.3.6.1.3.95.2.4.1.4");
    public VariableBinding mplsTunnelHopAddrTypeVB = new VariableBinding(mplsTunnelHopAddrTypeOID, mplsTunnelHopAddrType);// .1.3.6.1.3.95.2.4.1.4

    /**
     * Both address slots default to OctetString values, and both prefix lengths default to Gauge32
     * zero.
     */
    public OctetString mplsTunnelHopIpv4Addr = new OctetString("dummyTunnelSessionAttributes");
    public OID mplsTunnelHopIpv4AddrOID = new OID(".1.3.6.1.3.95.2.4.1.5");
    public VariableBinding mplsTunnelHopIpv4AddrVB = new VariableBinding(mplsTunnelHopIpv4AddrOID, mplsTunnelHopIpv4Addr);//.1.3.6.1.3.95.2.4.1.5

    public Gauge32 mplsTunnelHopIpv4PrefixLen = new Gauge32(0);
    public OID mplsTunnelHopIpv4PrefixLenOID = new OID(".1.3.6.1.3.95.2.4.1.6");
    public VariableBinding mplsTunnelHopIpv4PrefixLenVB = new VariableBinding(mplsTunnelHopIpv4PrefixLenOID, mplsTunnelHopIpv4PrefixLen);//.1.3.6.1.3.95.2.4.1.6

    public OctetString mplsTunnelHopIpv6Addr = new OctetString("dummyTunnelSessionAttributes");
    public OID mplsTunnelHopIpv6AddrOID = new OID(".1.3.6.1.3.95.2.4.1.7");
    public VariableBinding mplsTunnelHopIpv6AddrVB = new VariableBinding(mplsTunnelHopIpv6AddrOID, mplsTunnelHopIpv6Addr);//.1.3.6.1.3.95.2.4.1.7

    public Gauge32 mplsTunnelHopIpv6PrefixLen = new Gauge32(0);
    public OID mplsTunnelHopIpv6PrefixLenOID = new OID(".1.3.6.1.3.95.2.4.1.8");
    public VariableBinding mplsTunnelHopIpv6PrefixLenVB = new VariableBinding(mplsTunnelHopIpv6PrefixLenOID, mplsTunnelHopIpv6PrefixLen);//.1.3.6.1.3.95.2.4.1.8

    /**
     * Columns 9 and 10 get no slot, so hop type, row status and storage type (columns 11 to 13)
     * sit at positions 8 to 10.
     */
    public Integer32 mplsTunnelHopType = new Integer32(0);
    public OID mplsTunnelHopTypeOID = new OID(".1.3.6.1.3.95.2.4.1.11");
    public VariableBinding mplsTunnelHopTypeVB = new VariableBinding(mplsTunnelHopTypeOID, mplsTunnelHopType);// .1.3.6.1.3.95.2.4.1.11

    public Integer32 mplsTunnelHopRowStatus = new Integer32(0);
    public OID mplsTunnelHopRowStatusOID = new OID(".1.3.6.1.3.95.2.4.1.12");
    public VariableBinding mplsTunnelHopRowStatusVB = new VariableBinding(mplsTunnelHopRowStatusOID, mplsTunnelHopRowStatus);//.1.3.6.1.3.95.2.4.1.12

    public Integer32 mplsTunnelHopStorageType = new Integer32(0);
    public OID mplsTunnelHopStorageTypeOID = new OID(".1.3.6.1.3.95.2.4.1.13");
    public VariableBinding mplsTunnelHopStorageTypeVB = new VariableBinding(mplsTunnelHopStorageTypeOID, mplsTunnelHopStorageType);//.1.3.6.1.3.95.2.4.1.13

    /**
     * The add order fixes positions 0 to 10. getIndexValuesFromRawNewLine relies on the three
     * index slots coming first.
     */
    public SnmpMibTeTunnelHopTable() {
        RowVariableBindingList.add(mplsTunnelHopListIndexVB);
        RowVariableBindingList.add(mplsPathOptionIndexVB);
        RowVariableBindingList.add(mplsTunnelHopIndexVB);
        RowVariableBindingList.add(mplsTunnelHopAddrTypeVB);
        RowVariableBindingList.add(mplsTunnelHopIpv4AddrVB);
        RowVariableBindingList.add(mplsTunnelHopIpv4PrefixLenVB);
        RowVariableBindingList.add(mplsTunnelHopIpv6AddrVB);
        RowVariableBindingList.add(mplsTunnelHopIpv6PrefixLenVB);
        RowVariableBindingList.add(mplsTunnelHopTypeVB);
        RowVariableBindingList.add(mplsTunnelHopRowStatusVB);
        RowVariableBindingList.add(mplsTunnelHopStorageTypeVB);

    }

    

}
