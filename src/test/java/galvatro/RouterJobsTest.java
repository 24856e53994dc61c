/*
 * Drives the router jobs on a new program with an emptied topology before each test. The tests
 * cover the main window layout, adding routers, the SNMP access dialog refusing bad input, the
 * connectivity test, retrieving the whole lab and removing a router. Because each test starts
 * empty, counts such as two added routers or four left after a removal start from zero. The select
 * helper puts a router's graph cell into the selection, and the menu jobs that follow act on that
 * selected router.
 */
package galvatro;

import static galvatro.GuiTestSupport.*;
import static org.junit.Assert.*;

import DataObjects.Router;

import Dialogs.SnmpAccessPropertiesDialog;
import Dialogs.TestConnectivityDialog;

import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import model.RouterModel;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.junit.Before;
import org.junit.Test;

public class RouterJobsTest {

    MainApplicationClassView view;

    @Before
    public void startWithEmptyTopology() throws Exception {
        view = startProgram();
        clearTopology();
    }

    void select(RouterModel routerModel) throws Exception {
        onEdt(() -> {
            view.getDataStorage().graph.setSelectionCell(routerModel.properties.getValue().getDefaultRouterGraphCell());
            return null;
        });
    }

    @Test
    public void mainWindowShowsGraphTreeConsoleAndStatus() throws Exception {
        JFrame frame = view.getFrame();
        assertTrue(frame.isShowing());
        assertEquals("SNMP Topology Mapper", frame.getTitle());
        // The component named "graph" must be the very graph object held in data storage.
        assertSame(view.getDataStorage().graph, find(frame.getContentPane(), "graph"));
        assertTrue(find(frame.getContentPane(), "routerTree").isShowing());
        assertTrue(find(frame.getContentPane(), "consoleTextArea").isShowing());
        assertTrue(find(frame, "statusTextField").isShowing());
        assertTrue(frame.getWidth() >= 800 && frame.getHeight() >= 600);
    }

    @Test
    public void addRoutersAndSetTheirAccess() throws Exception {
        addRouter("127.0.0.1/16101", false, true);
        addRouter("127.0.0.1/16102", false, false);
        assertEquals(2, view.getDataStorage().routerModels.size());
        Router p1 = routerNamed("127.0.0.1/16102").properties.getValue();
        // The router added with its last flag false ends with the VPN MIB off while the LSR MIB
        // stays on.
        assertFalse(p1.snmpAccessProperties.bMPLSVPNMIB);
        assertTrue(p1.snmpAccessProperties.bMPLSLSRMIB);
        // Each added router appears once in the tree under the root and once as a vertex.
        assertEquals(2, view.rootNode.getChildCount());
        assertEquals(2, vertices().size());
    }

    @Test
    public void refusedSettingsKeepTheDialogOpenAndApplyNothing() throws Exception {
        addRouter("127.0.0.1/16101", false, true);
        RouterModel pe1 = routerNamed("127.0.0.1/16101");
        select(pe1);
        clickMenu("snmpAccessMenuItem");
        SnmpAccessPropertiesDialog dialog = waitForWindow(SnmpAccessPropertiesDialog.class);
        // A non-numeric timeout is refused. The dialog stays open, and the error label quotes the
        // bad value.
        setText(dialog, "timeoutTextField", "ten");
        setText(dialog, "communityTextField", "private");
        click(dialog, "okButton");
        assertTrue(dialog.isShowing());
        assertTrue(((JLabel) find(dialog, "errorLabel")).getText().contains("ten"));
        setText(dialog, "timeoutTextField", "2000");
        // With the timeout fixed, an address with an unknown prefix is refused in the same way.
        setText(dialog, "addressTextField", "xyz:10.0.0.1");
        click(dialog, "okButton");
        assertTrue(dialog.isShowing());
        assertTrue(((JLabel) find(dialog, "errorLabel")).getText().contains("xyz"));
        click(dialog, "cancelButton");
        Router router = pe1.properties.getValue();
        // After cancel the defaults remain, 1000 and "public", and the address is unchanged. The
        // valid community typed earlier is not applied either.
        assertEquals(1000, router.snmpAccessProperties.getTimeout());
        assertEquals("public", router.snmpAccessProperties.getCommunity());
        assertEquals("127.0.0.1/16101", router.snmpAccessProperties.getAddress().toString());
    }

    @Test
    public void testConnectivityPrintsTheSystemName() throws Exception {
        addRouter("127.0.0.1/16101", false, true);
        select(routerNamed("127.0.0.1/16101"));
        clickMenu("testConnectivityMenuItem");
        TestConnectivityDialog dialog = waitForWindow(TestConnectivityDialog.class);
        click(dialog, "jButton1");
        JTextArea output = find(dialog, "jTextArea1");
        // waitFor polls until the reply from the agent on port 16101 names PE1.
        waitFor(() -> output.getText().contains("System Name: PE1"));
        onEdt(() -> {
            // Disposed on the event thread so the dialog does not stay open.
            dialog.dispose();
            return null;
        });
    }

    @Test
    public void retrieveAllDrawsTheSharedSubnetsWithTheirRouters() throws Exception {
        addLabAndRetrieveAll();
        List<String> vertices = vertices();
        assertTrue(vertices.containsAll(Arrays.asList("PE1", "P1", "PE2", "[CE] CE1", "[CE] CE2")));
        assertTrue(vertices.containsAll(Arrays.asList("10.0.12.0/30", "10.0.23.0/30", "[VPN]192.168.1.0/30", "[VPN]192.168.2.0/30")));
        // Five routers plus four subnets give nine vertices, and eight links join them.
        assertEquals(9, vertices.size());
        List<String> links = edges(false);
        assertEquals(8, links.size());
        assertTrue(links.containsAll(LAB_LINKS));
        // Compares every pair of non-edge root cells by their bounds. Each overlap is reported in
        // both directions, and an empty string means nothing overlaps. Building a string lets a
        // failure name the cells.
        assertEquals("", onEdt(() -> {
            String overlaps = "";
            Object[] cells = DefaultGraphModel.getRoots(view.getDataStorage().graph.getModel());
            for (Object one : cells) {
                for (Object other : cells) {
                    if (one != other && !(one instanceof DefaultEdge) && !(other instanceof DefaultEdge)
                            && GraphConstants.getBounds(((DefaultGraphCell) one).getAttributes()).intersects(GraphConstants.getBounds(((DefaultGraphCell) other).getAttributes()))) {
                        overlaps += label(one) + " on " + label(other) + "; ";
                    }
                }
            }
            return overlaps;
        }));
        assertEquals("CUST_A", routerNamed("CE2").properties.getValue().getRouterVrfMemebership());
        // The console reports retrieval reaching all five routers.
        assertTrue(view.consoleTextArea.getText().contains("5/5 COMPLETE"));
        Router pe1 = routerNamed("PE1").properties.getValue();
        assertEquals(1, pe1.snmpMibInterfaceProperties.getInterfaceIndexFromRow(0));
        // Child 4 of PE1 holds the VRFs; the first VRF lists its import entry, then its export
        // entry.
        javax.swing.tree.TreeNode vrf = pe1.getChildAt(4).getChildAt(0);
        assertEquals("Import:65000:1", vrf.getChildAt(0).toString());
        assertEquals("Export:65000:1", vrf.getChildAt(1).toString());
    }

    @Test
    public void removingP1LeavesNoCoreSubnetDrawn() throws Exception {
        addLabAndRetrieveAll();
        select(routerNamed("P1"));
        clickMenu("removeRouterMenuItem");
        // The removal is waited for until the router count drops from five to four.
        waitFor(() -> view.getDataStorage().routerModels.size() == 4);
        onEdt(() -> null);
        List<String> vertices = vertices();
        assertFalse(vertices.contains("P1"));
        // Both core subnets lose P1, so neither is drawn any more, while the VPN subnet behind PE2
        // stays.
        assertFalse(vertices.contains("10.0.12.0/30"));
        assertFalse(vertices.contains("10.0.23.0/30"));
        assertTrue(vertices.contains("[VPN]192.168.2.0/30"));
        assertEquals(4, view.rootNode.getChildCount());
    }
}
