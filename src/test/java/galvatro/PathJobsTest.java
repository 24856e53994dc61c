/*
 * Checks the arrows that the path menu jobs draw, the virtual ping and the console listing of all
 * networks, against a lab topology that is loaded and fully retrieved once for the whole class.
 * Every test shares one program and one graph, so each job has to replace the previous job's
 * arrows and must not disturb the links between routers and subnets. pathsTo selects a subnet by
 * its label, sets the BGP next-hop toggle, runs the routing-paths job and returns the arrows it
 * drew. assertArrows then compares them with the expected arrows as a set.
 */
package galvatro;

import static galvatro.GuiTestSupport.*;
import static org.junit.Assert.*;

import DataObjects.NetworkCell;
import DataObjects.Router;
import DataObjects.Tunnel;

import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

public class PathJobsTest {

    static MainApplicationClassView view;

    @BeforeClass
    public static void retrieveTheLab() throws Exception {
        view = startProgram();
        addLabAndRetrieveAll();
    }

    static List<String> pathsTo(String subnet, boolean bgpNextHop) throws Exception {
        onEdt(() -> {
            // Every cell whose label matches is selected in turn, so the last match stays
            // selected; if none matches, the previous selection is kept.
            for (NetworkCell cell : view.getDataStorage().topologyMap.getVisualizationRelevantNetwork()) {
                if (label(cell.getDefaultNetworkGraphCell()).equals(subnet)) {
                    view.getDataStorage().graph.setSelectionCell(cell.getDefaultNetworkGraphCell());
                }
            }
            // The toggle is set before the menu click so the job reads the new value.
            view.bgpNextHopMenuItem.setSelected(bgpNextHop);
            return null;
        });
        clickMenu("routingPathsMenuItem");
        // An empty pass through the event thread lets the work queued by the click run before the
        // arrows are read.
        onEdt(() -> null);
        return edges(true);
    }

    static void assertArrows(List<String> arrows, String... expected) {
        // Order is ignored, and the actual list is the failure message. With five distinct
        // expected arrows, a drawing of five that contains all of them can only be those five.
        assertTrue(arrows.toString(), arrows.containsAll(Arrays.asList(expected)));
        assertEquals(arrows.toString(), expected.length, arrows.size());
    }

    @Test
    public void pathsToTheFarCoreSubnetGoThroughTheTunnelWithItsLabel() throws Exception {
        List<String> arrows = pathsTo("10.0.23.0/30", true);
        // Besides the red hops, the tunnel from PE1 to P1 shows up as an arrow carrying label 17
        // and its next hop.
        assertArrows(arrows, "PE1->10.0.12.0/30 red", "10.0.12.0/30->P1 red", "PE1->P1 Label:17 nexthop:10.0.12.2",
                "P1->10.0.23.0/30 red", "PE2->10.0.23.0/30 red");
        Router pe1 = routerNamed("PE1").properties.getValue();
        assertEquals(java.awt.Color.RED, org.jgraph.graph.GraphConstants.getGradientColor(pe1.getDefaultRouterGraphCell().getAttributes()));
        // With the BGP toggle off, the same subnet is drawn without any labelled arrow.
        assertFalse(pathsTo("10.0.23.0/30", false).toString().contains("Label"));
    }

    @Test
    public void pathsToTheNearCoreSubnetFollowTheBgpNextHop() throws Exception {
        // With BGP on, PE2 reaches the near subnet through an arrow to PE1 carrying PE1's next-hop
        // address.
        assertArrows(pathsTo("10.0.12.0/30", true), "PE1->10.0.12.0/30 red", "P1->10.0.12.0/30 red", "PE2->PE1 BGP next-hop:10.255.0.1",
                "PE2->10.0.23.0/30 red", "10.0.23.0/30->P1 red");
    }

    @Test
    public void pathsToTheVpnSubnetCrossBetweenTheProviderEdges() throws Exception {
        // The path to a VPN subnet crosses from PE1 to PE2 by an arrow naming the VRF prefix and
        // the far edge address.
        assertArrows(pathsTo("[VPN]192.168.2.0/30", true), "[CE] CE1->[VPN]192.168.1.0/30 green", "[VPN]192.168.1.0/30->PE1 green",
                "PE1->PE2 PE-PE next-hop: [CUST_A]192.168.2.0/30 via 10.255.0.3", "PE2->[VPN]192.168.2.0/30 red",
                "[CE] CE2->[VPN]192.168.2.0/30 red");
    }

    @Test
    public void virtualPingGoesOutAndComesBackDashed() throws Exception {
        assertTrue(onEdt(() -> view.virtualPing(routerNamed("PE1"), "10.0.23.2", "10.255.0.1")));
        // The outgoing hops are magenta, and the reply retraces them backwards as dashed yellow
        // arrows.
        assertArrows(edges(true), "PE1->10.0.12.0/30 magenta", "10.0.12.0/30->P1 magenta", "P1->10.0.23.0/30 magenta",
                "10.0.23.0/30->PE2 magenta", "PE2->10.0.23.0/30 dashed yellow", "10.0.23.0/30->P1 dashed yellow",
                "P1->10.0.12.0/30 dashed yellow", "10.0.12.0/30->PE1 dashed yellow");
    }

    @Test
    public void tunnelPathShowsTheTeArrowAndTheHops() throws Exception {
        onEdt(() -> {
            Router pe1 = routerNamed("PE1").properties.getValue();
            // Child 6 of PE1, three levels down, must be a Tunnel, or the cast fails.
            Tunnel tunnel = (Tunnel) pe1.getChildAt(6).getChildAt(0).getChildAt(0);
            // The path lists every node from the root, so the selection matches a real row of the
            // tree.
            view.routerTree.setSelectionPath(new TreePath(new Object[] {view.rootNode, pe1, pe1.getChildAt(6), pe1.getChildAt(6).getChildAt(0), tunnel}));
            return null;
        });
        clickMenu("tunnelPathMenuItem");
        onEdt(() -> null);
        assertArrows(edges(true), "PE1->PE2 Tunnel: Tunnel1[PE1 to PE2] TAIL:10.255.0.3", "PE1->10.0.12.0/30 red", "10.0.12.0/30->P1 red",
                "P1->10.0.23.0/30 red", "10.0.23.0/30->PE2 red");
        // The first row of PE1's retrieved hop table: the binding at index 5 holds 0, and the
        // binding at index 6 has an OID under the given prefix.
        List<org.snmp4j.smi.VariableBinding> hop = routerNamed("PE1").properties.getValue().snmpMibTeTunnelCHopTable.getTableOfVariableBindings().get(0);
        assertEquals(0, hop.get(5).getVariable().toInt());
        assertTrue(hop.get(6).getOid().startsWith(new org.snmp4j.smi.OID("1.3.6.1.3.95.2.8.1.9")));
    }

    @Test
    public void linksStayJoinedAfterEveryPathJob() throws Exception {
        pathsTo("10.0.23.0/30", true);
        assertTrue(onEdt(() -> view.virtualPing(routerNamed("PE1"), "10.0.23.2", "10.255.0.1")));
        List<String> links = edges(false);
        assertTrue(links.toString(), links.containsAll(LAB_LINKS));
        // After a path job and a ping, all eight lab links are still drawn, none lost and none
        // added.
        assertEquals(8, links.size());
    }

    @Test
    public void allNetworksListsEachSubnetWithItsRoutersInterfaces() throws Exception {
        clickMenu("allNetworksMenuItem");
        onEdt(() -> null);
        String console = view.consoleTextArea.getText();
        assertTrue(console.contains("All Topology end networks"));
        // A VRF subnet line is followed by a newline and an indented line naming the router and
        // its interface.
        assertTrue(console.contains("VRF:CUST_A PE Established: true 192.168.2.0/30[CUST_A]\n     PE2 : 2:GigabitEthernet0/1"));
        assertTrue(console.contains("10.0.23.0/30\n     P1 : 2:GigabitEthernet0/1"));
    }
}
