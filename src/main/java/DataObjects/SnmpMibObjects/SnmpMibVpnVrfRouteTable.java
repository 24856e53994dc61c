/*
 * Models an SNMP route table for VRFs as rows of variable bindings held in the inherited table,
 * with a fixed column template set up in the constructor. getIndexValuesFromRawNewLine rewrites a
 * freshly read row by decoding the VRF name, destination, mask and next hop out of the first
 * binding's OID and writing them as strings into row positions 0, 1, 3 and 6. The accessors then
 * read rows by position: they pick the longest matching route for a destination within a VRF,
 * report its next hop and whether it is directly connected, and format a metric and protocol
 * label. When a position holds a different variable type, the accessors fall back to null, -1,
 * "[-/-]" or 0.0.0.0.
 */
package DataObjects.SnmpMibObjects;

import DataObjects.Network;

import Utilities.DebugFilter;

import java.util.List;

import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.VariableBinding;

public class SnmpMibVpnVrfRouteTable extends SnmpMibGenericParentTable
{

    /**
     * Fixed display name for this table, returned unchanged for every instance.
     */
    @Override
    public String getTableCollectionName() {
        return "MPLS VPN Vrf Route Table";
    }


    /**
     * Every value is decoded from the OID of vbList.get(0), read from its tail: next hop in the
     * last 4 subids, mask in size-10..size-7, destination in size-15..size-12, and VRF name bytes
     * from subid 12 to size-17. Subids size-16, size-11, size-6 and size-5 are skipped. For a
     * 32-subid OID: next hop 28..31, mask 22..25, destination 17..20, name 12..15. vbList needs at
     * least 7 entries, and each replaced binding keeps the first binding's OID.
     */
    @Override
    public List<VariableBinding> getIndexValuesFromRawNewLine(List<VariableBinding> vbList) {
        // mplsVpnVrfRouteNextHop
        int iFirstAsciiField = (vbList.get(0).getOid().size()) - 4 ;
        int iLastAsciiField = vbList.get(0).getOid().size()-1;
        String ipPole = new String(Integer.toString(vbList.get(0).getOid().get(iFirstAsciiField)));
        for (int index = iFirstAsciiField+1; index <= (iLastAsciiField); index++) {
            ipPole = ipPole + "." + Integer.toString(vbList.get(0).getOid().get(index));
        }
        // The address is kept as text in an OctetString, which getTableRowNetwork and
        // getTableRowNextHop later parse back into an IpAddress.
        OctetString mplsVpnVrfRouteNextHop = new OctetString(ipPole);
        OID mplsVpnVrfRouteNextHopOID = vbList.get(0).getOid();
        VariableBinding mplsVpnVrfRouteNextHopVB = new VariableBinding(mplsVpnVrfRouteNextHopOID, mplsVpnVrfRouteNextHop);
        // Remove followed by add at the same index swaps one entry in place, so list size and the
        // other positions stay unchanged.
        vbList.remove(6);
        vbList.add(6, mplsVpnVrfRouteNextHopVB);
        // Mask
        iFirstAsciiField = (vbList.get(0).getOid().size()) - 10 ;
        // Mask subids end 6 before the OID tail, leaving size-6 and size-5 unread between the mask
        // and the next hop.
        iLastAsciiField = vbList.get(0).getOid().size()-7;
        ipPole = new String(Integer.toString(vbList.get(0).getOid().get(iFirstAsciiField)));
        for (int index = iFirstAsciiField+1; index <= (iLastAsciiField); index++) {
            ipPole = ipPole + "." + Integer.toString(vbList.get(0).getOid().get(index));
        }
        OctetString mplsVpnVrfRouteMask = new OctetString(ipPole);
        OID mplsVpnVrfRouteMaskOID = vbList.get(0).getOid();
        VariableBinding mplsVpnVrfRouteMaskVB = new VariableBinding(mplsVpnVrfRouteMaskOID, mplsVpnVrfRouteMask);
        // Position 3 is where getTableRowNetwork reads the mask.
        vbList.remove(3);
        vbList.add(3, mplsVpnVrfRouteMaskVB);
        // mplsVpnVrfRouteDest
        iFirstAsciiField = (vbList.get(0).getOid().size()) - 15 ;
        // Destination subids sit one before the mask block, with size-11 skipped between them.
        iLastAsciiField = vbList.get(0).getOid().size()-12;
        ipPole = new String(Integer.toString(vbList.get(0).getOid().get(iFirstAsciiField)));
        for (int index = iFirstAsciiField+1; index <= (iLastAsciiField); index++) {
            ipPole = ipPole + "." + Integer.toString(vbList.get(0).getOid().get(index));
        }
        OctetString mplsVpnVrfRouteDest = new OctetString(ipPole);
        OID mplsVpnVrfRouteDestOID = vbList.get(0).getOid();
        VariableBinding mplsVpnVrfRouteDestVB = new VariableBinding(mplsVpnVrfRouteDestOID, mplsVpnVrfRouteDest);
        // Position 1 is where getTableRowNetwork reads the destination address.
        vbList.remove(1);
        vbList.add(1, mplsVpnVrfRouteDestVB);
        // vrfName is ascii string
        iFirstAsciiField = 12 ;
        // The name runs from a fixed start of 12 up to one subid before the destination block. Its
        // length is size-28, so a 28-subid OID gives an empty name and a shorter one gives a
        // negative array size, which throws.
        iLastAsciiField = vbList.get(0).getOid().size()-17;
        byte[] asciiPole = new byte[(iLastAsciiField-iFirstAsciiField)+1];
        for (int index = iFirstAsciiField; index <= iLastAsciiField; index++) {
            // Each subid is cut to its low 8 bits by byteValue, so values above 255 wrap.
            Integer intik=new Integer(vbList.get(0).getOid().get(index));
            asciiPole[index-iFirstAsciiField]=intik.byteValue();
        }
        // The bytes are turned into text with the platform default charset.
        OctetString mplsVpnVrfName = new OctetString(new String(asciiPole));
        OID mplsVpnVrfNameOID = vbList.get(0).getOid();
        VariableBinding mplsVpnVrfNameVB = new VariableBinding(mplsVpnVrfNameOID, mplsVpnVrfName);
        // Position 0 is replaced last, and every step above reads the OID from it. Position 0 is
        // where getTableRowVRFid reads the name.
        vbList.remove(0);
        vbList.add(0, mplsVpnVrfNameVB);
        return vbList;
    }


    /**
     * Each column is kept as a value, its column OID and a binding pairing the two. The VRF name
     * and the route destination share the column-1 OID, and only the destination binding goes into
     * the row template.
     */
    public OctetString mplsVpnVrfName =  new OctetString("dummyTunnelSessionAttributes");
    public OID mplsVpnVrfNameOID = new OID(".1.3.6.1.3.118.1.4.1.1.1");
    public VariableBinding mplsVpnVrfNameVB =  new VariableBinding(mplsVpnVrfNameOID, mplsVpnVrfName);
    public OctetString mplsVpnVrfRouteDest =  new  OctetString("dummyTunnelSessionAttributes");
    public OID mplsVpnVrfRouteDestOID = new OID(".1.3.6.1.3.118.1.4.1.1.1");
    public VariableBinding mplsVpnVrfRouteDestVB =  new VariableBinding(mplsVpnVrfRouteDestOID, mplsVpnVrfRouteDest);
    public OctetString mplsVpnVrfRouteDestAddrType =  new  OctetString("dummyTunnelSessionAttributes");
    public OID mplsVpnVrfRouteDestAddrTypeOID = new OID(".1.3.6.1.3.118.1.4.1.1.2");
    public VariableBinding mplsVpnVrfRouteDestAddrTypeVB =  new VariableBinding(mplsVpnVrfRouteDestAddrTypeOID, mplsVpnVrfRouteDestAddrType);
    public OctetString mplsVpnVrfRouteMask =  new  OctetString("dummyTunnelSessionAttributes");
    public OID mplsVpnVrfRouteMaskOID = new OID(".1.3.6.1.3.118.1.4.1.1.3");
    public VariableBinding mplsVpnVrfRouteMaskVB =  new VariableBinding(mplsVpnVrfRouteMaskOID, mplsVpnVrfRouteMask);
    public TimeTicks mplsVpnVrfRouteMaskAddrType =  new TimeTicks(0);
    public OID mplsVpnVrfRouteMaskAddrTypeOID = new OID(".1.3.6.1.3.118.1.4.1.1.4");
    public VariableBinding mplsVpnVrfRouteMaskAddrTypeVB =  new VariableBinding(mplsVpnVrfRouteMaskAddrTypeOID, mplsVpnVrfRouteMaskAddrType);
    public Integer32 mplsVpnVrfRouteTos =  new Integer32(0);
    public OID mplsVpnVrfRouteTosOID = new OID(".1.3.6.1.3.118.1.4.1.1.5");
    public VariableBinding mplsVpnVrfRouteTosVB =  new VariableBinding(mplsVpnVrfRouteTosOID, mplsVpnVrfRouteTos);
    public Gauge32 mplsVpnVrfRouteNextHop =  new Gauge32(0);
    public OID mplsVpnVrfRouteNextHopOID = new OID(".1.3.6.1.3.118.1.4.1.1.6");
    public VariableBinding mplsVpnVrfRouteNextHopVB =  new VariableBinding(mplsVpnVrfRouteNextHopOID, mplsVpnVrfRouteNextHop);
    public Gauge32 mplsVpnVrfRouteNextHopAddrType =  new Gauge32(0);
    public OID mplsVpnVrfRouteNextHopAddrTypeOID = new OID(".1.3.6.1.3.118.1.4.1.1.7");
    public VariableBinding mplsVpnVrfRouteNextHopAddrTypeVB =  new VariableBinding(mplsVpnVrfRouteNextHopAddrTypeOID, mplsVpnVrfRouteNextHopAddrType);
    public Gauge32 mplsVpnVrfRouteIfIndex =  new Gauge32(0);
    public OID mplsVpnVrfRouteIfIndexOID = new OID(".1.3.6.1.3.118.1.4.1.1.8");
    public VariableBinding mplsVpnVrfRouteIfIndexVB =  new VariableBinding(mplsVpnVrfRouteIfIndexOID, mplsVpnVrfRouteIfIndex);
    public Gauge32 mplsVpnVrfRouteType =  new Gauge32(0);
    public OID mplsVpnVrfRouteTypeOID = new OID(".1.3.6.1.3.118.1.4.1.1.9");
    public VariableBinding mplsVpnVrfRouteTypeVB =  new VariableBinding(mplsVpnVrfRouteTypeOID, mplsVpnVrfRouteType);
    public Gauge32 mplsVpnVrfRouteProto =  new Gauge32(0);
    public OID mplsVpnVrfRouteProtoOID = new OID(".1.3.6.1.3.118.1.4.1.1.10");
    public VariableBinding mplsVpnVrfRouteProtoVB =  new VariableBinding(mplsVpnVrfRouteProtoOID, mplsVpnVrfRouteProto);
    public TimeTicks mplsVpnVrfRouteAge =  new TimeTicks(0);
    public OID mplsVpnVrfRouteAgeOID = new OID(".1.3.6.1.3.118.1.4.1.1.11");
    public VariableBinding mplsVpnVrfRouteAgeVB =  new VariableBinding(mplsVpnVrfRouteAgeOID, mplsVpnVrfRouteAge);
    public Integer32 mplsVpnVrfRouteInfo =  new Integer32(0);
    public OID mplsVpnVrfRouteInfoOID = new OID(".1.3.6.1.3.118.1.4.1.1.12");
    public VariableBinding mplsVpnVrfRouteInfoVB =  new VariableBinding(mplsVpnVrfRouteInfoOID, mplsVpnVrfRouteInfo);
    public Integer32 mplsVpnVrfRouteNextHopAS =  new Integer32(0);
    public OID mplsVpnVrfRouteNextHopASOID = new OID(".1.3.6.1.3.118.1.4.1.1.13");
    public VariableBinding mplsVpnVrfRouteNextHopASVB =  new VariableBinding(mplsVpnVrfRouteNextHopASOID, mplsVpnVrfRouteNextHopAS);
    public Integer32 mplsVpnVrfRouteMetric1 =  new Integer32(0);
    public OID mplsVpnVrfRouteMetric1OID = new OID(".1.3.6.1.3.118.1.4.1.1.14");
    public VariableBinding mplsVpnVrfRouteMetric1VB =  new VariableBinding(mplsVpnVrfRouteMetric1OID, mplsVpnVrfRouteMetric1);
    public Integer32 mplsVpnVrfRouteMetric2 =  new Integer32(0);
    public OID mplsVpnVrfRouteMetric2OID = new OID(".1.3.6.1.3.118.1.4.1.1.15");
    public VariableBinding mplsVpnVrfRouteMetric2VB =  new VariableBinding(mplsVpnVrfRouteMetric2OID, mplsVpnVrfRouteMetric2);
    public Integer32 mplsVpnVrfRouteMetric3 =  new Integer32(0);
    public OID mplsVpnVrfRouteMetric3OID = new OID(".1.3.6.1.3.118.1.4.1.1.16");
    public VariableBinding mplsVpnVrfRouteMetric3VB =  new VariableBinding(mplsVpnVrfRouteMetric3OID, mplsVpnVrfRouteMetric3);
    public Integer32 mplsVpnVrfRouteMetric4 =  new Integer32(0);
    public OID mplsVpnVrfRouteMetric4OID = new OID(".1.3.6.1.3.118.1.4.1.1.17");
    public VariableBinding mplsVpnVrfRouteMetric4VB =  new VariableBinding(mplsVpnVrfRouteMetric4OID, mplsVpnVrfRouteMetric4);
    public Integer32 mplsVpnVrfRouteMetric5 =  new Integer32(0);
    public OID mplsVpnVrfRouteMetric5OID = new OID(".1.3.6.1.3.118.1.4.1.1.18");
    public VariableBinding mplsVpnVrfRouteMetric5VB =  new VariableBinding(mplsVpnVrfRouteMetric5OID, mplsVpnVrfRouteMetric5);
    public Integer32 mplsVpnVrfRouteRowStatus =  new Integer32(0);
    public OID mplsVpnVrfRouteRowStatusOID = new OID(".1.3.6.1.3.118.1.4.1.1.19");
    public VariableBinding mplsVpnVrfRouteRowStatusVB =  new VariableBinding(mplsVpnVrfRouteRowStatusOID, mplsVpnVrfRouteRowStatus);
    public Integer32 mplsVpnVrfRouteStorageType =  new Integer32(0);
    public OID mplsVpnVrfRouteStorageTypeOID = new OID(".1.3.6.1.3.118.1.4.1.1.20");
    public VariableBinding mplsVpnVrfRouteStorageTypeVB =  new VariableBinding(mplsVpnVrfRouteStorageTypeOID, mplsVpnVrfRouteStorageType);

    /**
     * Fills the inherited row template with 20 bindings in column order 1 to 20, so template index
     * n holds column n+1 (for example, index 7 holds IfIndex, index 9 Proto and index 13 Metric1).
     */
    public SnmpMibVpnVrfRouteTable() {
        RowVariableBindingList.add(mplsVpnVrfRouteDestVB);
        RowVariableBindingList.add(mplsVpnVrfRouteDestAddrTypeVB);
        RowVariableBindingList.add(mplsVpnVrfRouteMaskVB);
        RowVariableBindingList.add(mplsVpnVrfRouteMaskAddrTypeVB);
        RowVariableBindingList.add(mplsVpnVrfRouteTosVB);
        RowVariableBindingList.add(mplsVpnVrfRouteNextHopVB);
        RowVariableBindingList.add(mplsVpnVrfRouteNextHopAddrTypeVB);
        RowVariableBindingList.add(mplsVpnVrfRouteIfIndexVB);
        RowVariableBindingList.add(mplsVpnVrfRouteTypeVB);
        RowVariableBindingList.add(mplsVpnVrfRouteProtoVB);
        RowVariableBindingList.add(mplsVpnVrfRouteAgeVB);
        RowVariableBindingList.add(mplsVpnVrfRouteInfoVB);
        RowVariableBindingList.add(mplsVpnVrfRouteNextHopASVB);
        RowVariableBindingList.add(mplsVpnVrfRouteMetric1VB);
        RowVariableBindingList.add(mplsVpnVrfRouteMetric2VB);
        RowVariableBindingList.add(mplsVpnVrfRouteMetric3VB);
        RowVariableBindingList.add(mplsVpnVrfRouteMetric4VB);
        RowVariableBindingList.add(mplsVpnVrfRouteMetric5VB);
        RowVariableBindingList.add(mplsVpnVrfRouteRowStatusVB);
        RowVariableBindingList.add(mplsVpnVrfRouteStorageTypeVB);
    }

    /**
     * Longest-prefix lookup limited to one VRF. Among the rows whose name matches sVRF (ignoring
     * case) and whose network overlaps destination, it returns the index of the row with the
     * largest mask length, or -1 if none qualifies.
     */
    public int getTableRowIndexForDestinationRouteToThisNetwork(String sVRF, Network destination, boolean requiredPrefixMach) {
        int winnerNetworkIndex = -1;
        int moreSpecific = -1;
        // Ties on mask length keep the earlier row, because only a strictly greater length
        // replaces the winner.
        for (int iLoop = 0; iLoop < this.getNumOfRows(); iLoop++) {
            // find vrf table
            if (this.getTableRowVRFid(iLoop).equalsIgnoreCase(sVRF)) {
                Network analyzedNetwork = this.getTableRowNetwork(iLoop);
                boolean networkOverlap = Network.NetworksOverlap(destination, analyzedNetwork);
                DebugFilter.StaticDebugConsole("Destination " + analyzedNetwork + " is suitable for " + destination +" networks overlap: " + networkOverlap);
                // test if NetMask are full equal
                int destinationMaskLenght = Network.getNetMaskInt(analyzedNetwork.getNetMask());
                // Despite the names, destinationMaskLenght holds the row's mask length and
                // cellMaskLenght holds the destination's.
                int cellMaskLenght = Network.getNetMaskInt(destination.getNetMask());
                boolean prefixMachRequirement = true;
                // With requiredPrefixMach set, only rows whose mask length equals the
                // destination's take part. For a /16 destination, rows at /8, /16 and /24 all
                // overlap, but only the /16 row stays a candidate.
                if (requiredPrefixMach) {
                    if (destinationMaskLenght != cellMaskLenght) {
                        prefixMachRequirement = false;
                    }
                }
                if (networkOverlap && prefixMachRequirement) {
                    int maskLenght = Network.getNetMaskInt(analyzedNetwork.getNetMask());
                    // moreSpecific starts at -1, so a matching /0 row can still win. Without the
                    // exact-mask rule, overlapping rows at /8, /24 and /16 leave the /24 row as
                    // the winner.
                    if (maskLenght > moreSpecific) {
                        moreSpecific = maskLenght;
                        DebugFilter.StaticDebugConsole("New Winner Path Network: " + analyzedNetwork + " maskLenght:" + maskLenght);
                        winnerNetworkIndex = iLoop;
                    }

                }
            }

        }
        // This index is what isTableRowDestinationDirectlyConnected and getTableRowNextHop take as
        // their row argument.
        return winnerNetworkIndex;
    }

    /**
     * Builds a Network from the destination at position 1 and the mask at position 3, both dotted
     * strings written by getIndexValuesFromRawNewLine. It returns null for a null row or for any
     * other value types. An index outside the table throws from List.get instead of returning
     * null.
     */
    public Network getTableRowNetwork(int iRowIndex) {
        List<VariableBinding> row = this.getTableOfVariableBindings().get(iRowIndex);
        if (row == null) {
            return null;
        }
        String sDest = null;
        String sNetMask = null;
        if ((row.get(1).getVariable() instanceof OctetString) && (row.get(3).getVariable() instanceof OctetString)) {
            sDest = ((OctetString) row.get(1).getVariable()).toString();
            sNetMask = ((OctetString) row.get(3).getVariable()).toString();
            IpAddress network = new IpAddress(sDest);
            IpAddress mask = new IpAddress(sNetMask);
            return Network.createNetwork(network, mask);
        }
        return null;
    }

    /**
     * Returns the VRF name text from position 0, or null when the row is null or that position is
     * not an OctetString.
     */
    public String getTableRowVRFid(int iRowIndex) {
        List<VariableBinding> row = this.getTableOfVariableBindings().get(iRowIndex);
        if (row == null) {
            return null;
        }
        String VRFid = null;
        if ((row.get(0).getVariable() instanceof OctetString)) {
            VRFid = ((OctetString) row.get(0).getVariable()).toString();
        }
        return VRFid;
    }

    /**
     * Reads position 7 as an int, returning -1 for a null row or when that value isn't an
     * Integer32.
     */
    public int getTableRowIntIndex(int iRowIndex) {
        List<VariableBinding> row = this.getTableOfVariableBindings().get(iRowIndex);
        if (row == null) {
            return -1;
        }
        if ((row.get(7).getVariable() instanceof Integer32)) {
            return ((Integer32) row.get(7).getVariable()).toInt();
        }
        return -1;
    }

    /**
     * Formats position 13 as the metric and position 9 as the protocol, so metric 20 with protocol
     * code 13 gives "[20/ospf]".
     */
    public String getTableRowMetricAndProto(int iRowIndex) {
        List<VariableBinding> row = this.getTableOfVariableBindings().get(iRowIndex);
        if (row == null) {
            return "[-/-]";
        }
        // Both values must be Integer32, otherwise the label is "[-/-]", the same as for a null
        // row.
        if ((row.get(9).getVariable() instanceof Integer32) && (row.get(13).getVariable() instanceof Integer32)) {
            int iProto = ((Integer32) row.get(9).getVariable()).toInt();
            int iMetric = ((Integer32) row.get(13).getVariable()).toInt();
            String sProto = "";
            // mplsVpnVrfRouteProto
            switch (iProto) {
                case 1:
                    sProto = "other";
                    break;
                case 2:
                    sProto = "local";
                    break;
                case 3:
                    sProto = "netamgmt";
                    break;
                case 4:
                    sProto = "icmp";
                    break;
                case 5:
                    sProto = "egp";
                    break;
                case 6:
                    sProto = "ggp";
                    break;
                case 7:
                    sProto = "hellp";
                    break;
                case 8:
                    sProto = "rip";
                    break;
                case 9:
                    sProto = "is-is";
                    break;
                case 10:
                    sProto = "es-is";
                    break;
                case 11:
                    sProto = "cisco IGRP";
                    break;
                case 12:
                    sProto = "bbnSpfIgp";
                    break;
                case 13:
                    sProto = "ospf";
                    break;
                case 14:
                    sProto = "bgp";
                    break;
                case 15:
                    sProto = "idpr";
                    break;
                case 16:
                    sProto = "cisco EIGRP";
                    break;
            }
            // A protocol code outside 1..16 leaves sProto empty, so a metric of 5 with code 0
            // gives "[5/]".
            return "[" + iMetric + "/" + sProto + "]";

        }

        return "[-/-]";
    }

        /**
         * A route counts as directly connected when its next hop at position 6 parses to 0.0.0.0.
         * A null row, or a non-string value there, gives false.
         */
        public boolean isTableRowDestinationDirectlyConnected(int VPNwinnerNetworkIndex) {
        List<VariableBinding> row = this.getTableOfVariableBindings().get(VPNwinnerNetworkIndex);
        if (row == null) {
            return false;
        }
        String VRFid = null;
        if ((row.get(6).getVariable() instanceof OctetString)) {
            IpAddress ipAddr = new IpAddress(((OctetString) row.get(6).getVariable()).toString());
            if (Network.isIpAddressEqual(ipAddr, new IpAddress("0.0.0.0"))) {
                return true;
            }
        }
        return false;
    }

    public IpAddress getTableRowNextHop(int VPNwinnerNetworkIndex) {
        List<VariableBinding> row = this.getTableOfVariableBindings().get(VPNwinnerNetworkIndex);
        if (row == null) {
            return new IpAddress("0.0.0.0");

        }
        String VRFid = null;
        if ((row.get(6).getVariable() instanceof OctetString)) {
            return new IpAddress(((OctetString) row.get(6).getVariable()).toString());
        }
        return new IpAddress("0.0.0.0");
    }

}
