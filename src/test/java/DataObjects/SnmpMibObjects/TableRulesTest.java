/*
 * Builds SNMP table rows by hand, feeds them to the MIB table classes, and checks the rules the
 * tables apply when taking rows and answering lookups. The rules covered are route choice by
 * longest prefix, route lookup within a VRF, MPLS out-label matching through the cross-connect
 * table, and pairing of TE head tunnels with their hop lists. Each row is made from the table's
 * own template of column OIDs with an index appended, the same shape a walk returns. The helpers
 * route, vrfRoute, outSegment, tunnel and hop each hold one table's index format and column order.
 */
package DataObjects.SnmpMibObjects;

import static org.junit.Assert.*;

import DataObjects.Network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

public class TableRulesTest {

    /** One received row: each template column with the index appended and the given value. */
    static List<VariableBinding> row(SnmpMibGenericParentTable table, String index, Variable... values) {
        List<VariableBinding> row = new ArrayList<VariableBinding>();
        // The template holds one binding per column, in column order, and values needs at least as
        // many entries as it has, or the indexing below throws.
        List<VariableBinding> template = table.getBasicTableLineVariableBindingsOfObjects();
        for (int i = 0; i < template.size(); i++) {
            // A null value becomes an SNMP Null, so new Variable[n] gives an all-Null row; a
            // template column OID t with index "5.1" becomes t.5.1.
            row.add(new VariableBinding(new OID(template.get(i).getOid().toString() + "." + index), values[i] == null ? new Null() : values[i]));
        }
        return row;
    }

    static String ipIndex(String... addresses) {
        return String.join(".", addresses);
    }

    /**
     * The index is the destination, the mask, a 0 and the next hop, and the same three addresses
     * fill the value columns; type and proto are the sixth and seventh of the eleven values.
     */
    static void route(SnmpMibCidrIpRouteTable table, String dest, String mask, String nextHop, int type, int proto) {
        assertTrue(table.addTableLineOfBindingsObjects(row(table, ipIndex(dest, mask, "0", nextHop), new IpAddress(dest), new IpAddress(mask),
                new Integer32(0), new IpAddress(nextHop), new Integer32(1), new Integer32(type), new Integer32(proto), new Integer32(0),
                new Integer32(0), new Integer32(0), new Integer32(1))));
    }

    static Network net(String address, String mask) {
        return Network.createNetwork(new IpAddress(address), new IpAddress(mask));
    }

    @Test
    public void rowsAreTakenOnlyWithTheTemplateLengthAndAColumnOfItsSyntax() {
        SnmpMibCidrIpRouteTable table = new SnmpMibCidrIpRouteTable();
        route(table, "10.0.12.0", "255.255.255.252", "10.0.12.1", 3, 2);
        // Every binding is moved to one fixed OID with Integer32 0, so the row no longer lines up
        // with the template columns. The test expects both that row and a three-binding slice of
        // it to be refused.
        List<VariableBinding> beyond = row(table, "1", new Variable[11]);
        for (VariableBinding vb : beyond) {
            vb.setOid(new OID("1.3.6.1.2.1.4.24.5.1.1"));
            vb.setVariable(new Integer32(0));
        }
        assertFalse(table.addTableLineOfBindingsObjects(beyond));
        assertFalse(table.addTableLineOfBindingsObjects(beyond.subList(0, 3)));
        // A row whose values are all endOfMibView, as a walk returns past the last object, is also
        // refused, so only the first route is counted.
        List<VariableBinding> endOfView = row(table, "1", new Variable[11]);
        for (VariableBinding vb : endOfView) {
            vb.setVariable(Null.endOfMibView);
        }
        assertFalse(table.addTableLineOfBindingsObjects(endOfView));
        assertEquals(1, table.getNumOfRows());

        SnmpMibIfStackTable stack = new SnmpMibIfStackTable();
        // The ifStack index is two numbers, here 5.1, and the third value is the one read back as
        // the lower layer.
        List<VariableBinding> received = row(stack, "5.1", new Integer32(0), new Integer32(0), new Integer32(1));
        assertTrue(stack.addTableLineOfBindingsObjects(received));
        // Once the table has taken the row, the second binding still holds its column OID with 5.1
        // appended.
        assertEquals(new OID("1.3.6.1.2.1.31.1.2.1.2.5.1"), received.get(1).getOid());
        assertEquals(new Integer32(1), stack.getTableRowLowerLayer(0));
    }

    @Test
    public void longestPrefixWinsAndExactMatchSkipsTheDefaultRoute() {
        SnmpMibCidrIpRouteTable table = new SnmpMibCidrIpRouteTable();
        // Rows 0 to 3 are a default route, a /8 with proto 14 (the row later expected to count as
        // BGP), and two equal /30 routes through different next hops.
        route(table, "0.0.0.0", "0.0.0.0", "192.168.1.1", 4, 3);
        route(table, "10.0.0.0", "255.0.0.0", "192.168.1.1", 4, 14);
        route(table, "10.0.23.0", "255.255.255.252", "10.0.12.2", 4, 13);
        route(table, "10.0.23.0", "255.255.255.252", "10.0.12.6", 4, 13);
        Network core = net("10.0.23.0", "255.255.255.252");
        assertEquals(2, table.getTableRowIndexForDestinationRouteToThisNetwork(core, false));
        assertEquals(Arrays.asList(2, 3), table.getTableRowIndexesForDestinationRouteToThisNetwork(core, false).getTable());
        Network far = net("172.16.0.0", "255.255.0.0");
        assertEquals(0, table.getTableRowIndexForDestinationRouteToThisNetwork(far, false));
        assertEquals(-1, table.getTableRowIndexForDestinationRouteToThisNetwork(far, true));
        assertTrue(table.isIndexRowBGP(1));
        // A type 4 row is expected not to count as directly connected.
        assertFalse(table.isTableRowDestinationDirectlyConnected(2));
        assertEquals("10.0.12.2", table.getTableRowNextHop(2).toString());
    }

    static void vrfRoute(SnmpMibVpnVrfRouteTable table, String vrf, String dest, String mask, String nextHop) {
        // The VRF name becomes its length followed by each character's code, so CUST_A gives
        // 6.67.85.83.84.95.65. The destination, mask and next hop follow, each after fixed
        // sub-identifiers.
        StringBuilder index = new StringBuilder().append(vrf.length());
        for (char c : vrf.toCharArray()) {
            index.append('.').append((int) c);
        }
        index.append(".4.").append(dest).append(".1.").append(mask).append(".1.0.").append(nextHop);
        // There are twenty values, one per column: the destination, a type string, the mask and a
        // TimeTicks, then Gauge32 1 at positions 5 to 9, a TimeTicks at 10 and Integer32 0
        // elsewhere.
        Variable[] values = new Variable[20];
        values[0] = new OctetString(dest);
        values[1] = new OctetString("ipv4");
        values[2] = new OctetString(mask);
        values[3] = new TimeTicks(0);
        for (int i = 4; i < 20; i++) {
            values[i] = i >= 5 && i <= 9 ? new Gauge32(1) : i == 10 ? new TimeTicks(0) : new Integer32(0);
        }
        assertTrue(table.addTableLineOfBindingsObjects(row(table, index.toString(), values)));
    }

    @Test
    public void vrfRoutesAreLookedUpInTheirOwnVrf() {
        SnmpMibVpnVrfRouteTable table = new SnmpMibVpnVrfRouteTable();
        vrfRoute(table, "CUST_B", "192.168.2.0", "255.255.255.0", "10.255.0.9");
        vrfRoute(table, "CUST_A", "192.168.2.0", "255.255.255.252", "10.255.0.3");
        vrfRoute(table, "CUST_A", "192.168.1.0", "255.255.255.252", "0.0.0.0");
        Network remote = net("192.168.2.0", "255.255.255.252");
        // Looking up "cust_a" finds row 1, so the VRF name is expected to match without regard to
        // case. CUST_B's /24 is not chosen even though it also covers the network.
        assertEquals(1, table.getTableRowIndexForDestinationRouteToThisNetwork("cust_a", remote, false));
        assertEquals("10.255.0.3", table.getTableRowNextHop(1).toString());
        assertEquals(0, table.getTableRowIndexForDestinationRouteToThisNetwork("CUST_B", remote, false));
        // In CUST_B only the /24 covers the /30, and the true flag rejects it; a VRF with no rows
        // also gives -1.
        assertEquals(-1, table.getTableRowIndexForDestinationRouteToThisNetwork("CUST_B", remote, true));
        assertEquals(-1, table.getTableRowIndexForDestinationRouteToThisNetwork("CUST_C", remote, false));
        assertTrue(table.isTableRowDestinationDirectlyConnected(2));
        assertEquals("CUST_A", table.getTableRowVRFid(2));
    }

    /**
     * Adds a linked pair of rows. The cross-connect row is indexed by the segment number, then
     * .5.18., then the number again, and carries the LSP destination as bytes. The out-segment row
     * carries the label as a Gauge32, interface 5 and the next hop as bytes; the shared segment
     * number ties the two rows together.
     */
    static void outSegment(SnmpMibLsrOutSegmentTable out, SnmpMibLsrXCTable xc, int index, int label, String nextHop, String lsp) {
        assertTrue(xc.addTableLineOfBindingsObjects(row(xc, index + ".5.18." + index, new Integer32(index), new Integer32(0), new Integer32(0),
                new Integer32(0), OctetString.fromHexString(hex(lsp)), new Integer32(0),
                new Integer32(1), new Integer32(2), new Integer32(1), new Integer32(2), new Integer32(1), new Integer32(1))));
        assertTrue(out.addTableLineOfBindingsObjects(row(out, String.valueOf(index), new Integer32(index), new Integer32(5), new Integer32(1),
                new Gauge32(label), new Integer32(1), OctetString.fromHexString(hex(nextHop)), new OctetString(), new Integer32(index),
                new Integer32(2), new OID("0.0"), new Integer32(1), new Integer32(index))));
    }

    static String hex(String ip) {
        return new OctetString(new IpAddress(ip).toByteArray()).toHexString();
    }

    @Test
    public void outLabelsMatchTheNextHopAndTheLspDestination() {
        SnmpMibLsrOutSegmentTable out = new SnmpMibLsrOutSegmentTable();
        SnmpMibLsrXCTable xc = new SnmpMibLsrXCTable();
        outSegment(out, xc, 1, 17, "10.0.12.2", "10.0.23.0");
        outSegment(out, xc, 2, 16, "10.0.12.2", "10.255.0.3");
        outSegment(out, xc, 3, 3, "10.0.12.6", "10.255.0.3");
        Network hop = net("10.0.12.2", "255.255.255.255");
        assertEquals("17", out.getOutLabelForNetworkAndNextHop(xc, net("10.0.23.0", "255.255.255.252"), hop));
        // A network that no LSP reaches gives "NONE", and label 3 is expected to read "3(pop)".
        assertEquals("NONE", out.getOutLabelForNetworkAndNextHop(xc, net("10.0.99.0", "255.255.255.252"), hop));
        assertEquals("3(pop)", out.getOutLabelForNetworkAndNextHop(xc, net("10.255.0.3", "255.255.255.255"), net("10.0.12.6", "255.255.255.255")));
        // Every segment here carries interface 5, so cross-connect index 2 is expected to map to
        // 5.
        assertEquals(new Integer32(5), out.getOutInterfaceIndexFromInXCIndex(new Integer32(2)));
        assertEquals("10.0.12.2", out.getTableRowIpV4Address(1).toString());
    }

    static void tunnel(SnmpMibTeTunnelTable table, String index, int isIf, int cHopIndex, int primaryInstance) {
        // Starts from the template's own default values so that every column is filled. Only
        // column 6 (isIf), column 19 (the hop list index), column 20 (the primary instance) and
        // column 30 (the head role) are overridden.
        List<VariableBinding> template = table.getBasicTableLineVariableBindingsOfObjects();
        Variable[] values = new Variable[template.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = template.get(i).getVariable();
        }
        values[6] = new Integer32(isIf);
        values[19] = new Gauge32(cHopIndex);
        values[20] = new Gauge32(primaryInstance);
        values[30] = new Integer32(SnmpMibTeTunnelTable.iRoleHead);
        assertTrue(table.addTableLineOfBindingsObjects(row(table, index, values)));
    }

    static void hop(SnmpMibTeTunnelCHopTable table, int list, int hop, String address) {
        assertTrue(table.addTableLineOfBindingsObjects(row(table, list + "." + hop, new Integer32(0), new Integer32(0), new Integer32(1),
                OctetString.fromHexString(hex(address)), new Gauge32(32), new Gauge32(0), new Integer32(1))));
    }

    @Test
    public void eachHeadTunnelIsPairedWithItsOwnPrimaryInstanceAndEndsAtItsLastHop() {
        SnmpMibTeTunnelTable tunnels = new SnmpMibTeTunnelTable();
        // Tunnels 1 and 2 each have an instance 0 row holding hop list 0 and an instance 5 row
        // holding hop list 1 or 2, and both name 5 as the primary instance.
        tunnel(tunnels, "1.0.10.30", 1, 0, 5);
        tunnel(tunnels, "1.5.10.30", 2, 1, 5);
        tunnel(tunnels, "2.0.10.90", 1, 0, 5);
        tunnel(tunnels, "2.5.10.90", 2, 2, 5);
        List<MplsTeTunnelBasicInfoSummary> heads = tunnels.getBasicTeTunnelInfoSummary();
        // One summary per tunnel is expected, and it takes its hop list index from the row whose
        // instance equals the primary instance 5, not from the instance 0 row.
        assertEquals(2, heads.size());
        assertEquals(1, heads.get(0).gCHopTableIndex.toInt());
        assertEquals(2, heads.get(1).gCHopTableIndex.toInt());
        assertEquals(2, tunnels.getCHopTableIndexFromTunnelInstance(5, 2));

        SnmpMibTeTunnelCHopTable hops = new SnmpMibTeTunnelCHopTable();
        hop(hops, 1, 1, "10.0.12.2");
        hop(hops, 1, 2, "10.0.23.2");
        hop(hops, 1, 3, "10.255.0.3");
        hop(hops, 2, 1, "10.255.0.9");
        assertTrue(hops.isThisNextHopIpSomeTunnelEndPoint(heads.subList(0, 1), new IpAddress("10.255.0.3")));
        assertFalse(hops.isThisNextHopIpSomeTunnelEndPoint(heads.subList(0, 1), new IpAddress("10.255.0.9")));
        assertFalse(hops.isThisNextHopIpSomeTunnelEndPoint(heads, new IpAddress("10.0.23.2")));
    }
}
