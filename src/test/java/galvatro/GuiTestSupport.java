/*
 * Starts the router processes and the program once, then drives its Swing window from the test
 * thread. Reads and changes of components go through onEdt, which makes the caller wait for the
 * event thread; menu clicks are queued with invokeLater so a modal dialog they open does not hold
 * the caller. find locates components by name through nested containers and menus, waitFor polls
 * for up to 30 seconds, and vertices and edges turn the graph model into comparable strings.
 * addRouter, retrieveAll, addLabAndRetrieveAll and clearTopology chain these steps into whole lab
 * setups.
 */
package galvatro;

import DataObjects.DefaultNetworkGraphCell;
import DataObjects.DefaultRouterGraphCell;
import DataObjects.Router;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import model.RouterModel;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphModel;

/**
 * Starts the stand-in routers and the program as main starts it, and drives its window.
 */
public class GuiTestSupport {

    /**
     * startProgram sets this once and every helper reads it, so all tests in one JVM share a
     * single running program.
     */
    static MainApplicationClassView view;

    public static synchronized MainApplicationClassView startProgram() throws Exception {
        // Because the method is synchronized and checks for null, the start script and main run
        // only once; a nonzero exit from the script throws before the program starts.
        if (view == null) {
            if (new ProcessBuilder("stubs/routers/start").inheritIO().start().waitFor() != 0) {
                throw new IllegalStateException("stand-in routers did not start");
            }
            // The stop script runs when the JVM exits, and any failure there is ignored.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try {
                    new ProcessBuilder("stubs/routers/stop").start().waitFor();
                } catch (Exception ignored) {
                }
            }));
            MainApplicationClass.main(new String[0]);
            // Asks for the main view on the event thread only after a JFrame is showing.
            waitForWindow(javax.swing.JFrame.class);
            view = onEdt(() -> (MainApplicationClassView) MainApplicationClass.getApplication().getMainView());
        }
        return view;
    }

    public static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        // invokeAndWait blocks until the call has run. An exception from the call is stored and
        // rethrown on the calling thread itself, not wrapped in InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks every 50 ms and throws AssertionError once 30 seconds have passed.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(50);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(Container container, String name) {
        // A JMenu keeps its items in its popup, so getMenuComponents is used to reach them. The
        // search is depth first and returns the first component whose getName matches, or null.
        // The unchecked cast means a wrong type fails only where the caller uses the result.
        Component[] children = container instanceof JMenu ? ((JMenu) container).getMenuComponents() : container.getComponents();
        for (Component child : children) {
            if (name.equals(child.getName())) {
                return (T) child;
            }
            if (child instanceof Container) {
                T found = find((Container) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks a menu item later on the event thread, so a modal dialog it opens does not block. */
    public static void clickMenu(String name) throws Exception {
        AbstractButton item = onEdt(() -> find(view.getMenuBar(), name));
        // The name must exist in the menu bar. The click is only queued, so this returns before
        // any dialog it opens appears.
        SwingUtilities.invokeLater(item::doClick);
    }

    public static <T extends Window> T waitForWindow(Class<T> type) throws InterruptedException {
        AtomicReference<T> found = new AtomicReference<T>();
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                // Returns the first showing window of the type, in the order Window.getWindows
                // lists them.
                if (type.isInstance(window) && window.isShowing()) {
                    found.set(type.cast(window));
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    public static void setText(Container window, String name, String text) throws Exception {
        onEdt(() -> {
            ((JTextComponent) find(window, name)).setText(text);
            return null;
        });
    }

    public static void click(Container window, String name) throws Exception {
        onEdt(() -> {
            ((AbstractButton) find(window, name)).doClick();
            return null;
        });
    }

    public static String label(Object cell) {
        // String.valueOf turns a null user object into "null".
        return String.valueOf(((org.jgraph.graph.DefaultGraphCell) cell).getUserObject());
    }

    /** The vertices the graph shows, by label. */
    public static List<String> vertices() throws Exception {
        return onEdt(() -> {
            List<String> labels = new ArrayList<String>();
            // getRoots returns only top-level cells, and the filter keeps router and subnet cells,
            // leaving edges out.
            for (Object cell : DefaultGraphModel.getRoots(view.getDataStorage().graph.getModel())) {
                if (cell instanceof DefaultRouterGraphCell || cell instanceof DefaultNetworkGraphCell) {
                    labels.add(label(cell));
                }
            }
            return labels;
        });
    }

    /**
     * The edges the graph shows, each as "source->target", then " label" for a labelled path
     * arrow, then " colour" for an arrow with its own colour; topology links have no arrow head.
     */
    public static List<String> edges(boolean arrows) throws Exception {
        return onEdt(() -> {
            List<String> edges = new ArrayList<String>();
            GraphModel model = view.getDataStorage().graph.getModel();
            for (Object cell : DefaultGraphModel.getRoots(model)) {
                if (cell instanceof DefaultEdge) {
                    DefaultEdge edge = (DefaultEdge) cell;
                    // arrows picks one kind of edge: true keeps only path arrows, false keeps only
                    // topology links, whose line end is ARROW_NONE.
                    boolean arrow = GraphConstants.getLineEnd(edge.getAttributes()) != GraphConstants.ARROW_NONE;
                    if (arrow != arrows) {
                        continue;
                    }
                    String text = label(((DefaultPort) edge.getSource()).getParent()) + "->" + label(((DefaultPort) edge.getTarget()).getParent());
                    if (arrow && edge.getUserObject() != null) {
                        text += " " + edge.getUserObject();
                    }
                    Color color = GraphConstants.getForeground(edge.getAttributes());
                    // For arrows, " dashed" is added when a dash pattern is set. A colour is added
                    // only when there is no label, so an unlabelled red dashed arrow reads "A->B
                    // dashed red". Colours outside the five listed fall back to Color.toString.
                    if (arrow && GraphConstants.getDashPattern(edge.getAttributes()) != null) {
                        text += " dashed";
                    }
                    if (arrow && color != null && edge.getUserObject() == null) {
                        text += " " + (color.equals(Color.RED) ? "red" : color.equals(Color.BLUE) ? "blue" : color.equals(Color.MAGENTA) ? "magenta"
                                : color.equals(Color.YELLOW) ? "yellow" : color.equals(Color.GREEN) ? "green" : color.toString());
                    }
                    edges.add(text);
                }
            }
            return edges;
        });
    }

    /**
     * Adds a router through the Router menu and fills its SNMP access dialog. A CE router is put
     * in VRF CUST_A and polled without the MPLS MIBs; P1 is polled without the VPN MIB.
     */
    public static void addRouter(String address, boolean ce, boolean vpn) throws Exception {
        clickMenu("addRouterMenuItem");
        Dialogs.SnmpAccessPropertiesDialog dialog = waitForWindow(Dialogs.SnmpAccessPropertiesDialog.class);
        setText(dialog, "addressTextField", address);
        // The check boxes are set on the event thread. A CE router gets the lsr and te boxes
        // cleared, and any other router gets them set.
        onEdt(() -> {
            ((AbstractButton) find(dialog, "ceCheckBox")).setSelected(ce);
            ((AbstractButton) find(dialog, "lsrCheckBox")).setSelected(!ce);
            ((AbstractButton) find(dialog, "teCheckBox")).setSelected(!ce);
            ((AbstractButton) find(dialog, "vpnCheckBox")).setSelected(vpn);
            return null;
        });
        // Only a CE router gets a VRF name; for others the field is cleared.
        setText(dialog, "vrfTextField", ce ? "CUST_A" : "");
        click(dialog, "okButton");
        // OK closes the dialog, and the helper returns only once it is gone.
        waitFor(() -> !dialog.isShowing());
    }

    /** The router with this address or system name. */
    public static RouterModel routerNamed(String name) {
        for (RouterModel routerModel : view.getDataStorage().routerModels) {
            Router router = routerModel.properties.getValue();
            if (router.snmpAccessProperties.getAddress().toString().equals(name) || router.snmpMibSystemProperties.getSysName().equals(name)) {
                return routerModel;
            }
        }
        throw new AssertionError(name);
    }

    /** The eight router-to-subnet links of the retrieved lab. */
    public static final List<String> LAB_LINKS = java.util.Arrays.asList("PE1->10.0.12.0/30", "P1->10.0.12.0/30", "P1->10.0.23.0/30",
            "PE2->10.0.23.0/30", "PE1->[VPN]192.168.1.0/30", "[CE] CE1->[VPN]192.168.1.0/30", "PE2->[VPN]192.168.2.0/30", "[CE] CE2->[VPN]192.168.2.0/30");

    /** Adds the five stand-ins, CE1 and CE2 as CE routers in CUST_A, and retrieves them all. */
    public static void addLabAndRetrieveAll() throws Exception {
        // Ports 16101 to 16105 are added in order. The first and third routers keep the VPN box
        // set, and the last two are added as CE routers.
        addRouter("127.0.0.1/16101", false, true);
        addRouter("127.0.0.1/16102", false, false);
        addRouter("127.0.0.1/16103", false, true);
        addRouter("127.0.0.1/16104", true, false);
        addRouter("127.0.0.1/16105", true, false);
        retrieveAll();
    }

    public static void retrieveAll() throws Exception {
        onEdt(() -> {
            // The status is cleared first, so the "OPERATION" text waited on below can only come
            // from this retrieval.
            view.statusTextField.setText("");
            return null;
        });
        clickMenu("retrieveAllMenuItem");
        // Waits for the status text and for progress to reach at least 98. The 300 ms sleep and
        // the empty event-thread task then let events queued before it be processed before the
        // caller reads the graph.
        waitFor(() -> view.statusTextField.getText().startsWith("OPERATION") && view.progressBar.getValue() >= 98);
        Thread.sleep(300);
        onEdt(() -> null);
    }

    /** Removes every router and subnet cell, as a fresh topology. */
    public static void clearTopology() throws Exception {
        onEdt(() -> {
            // Loops over a copy, so the loop is not disturbed if removeRouter changes the list.
            for (model.RouterModel routerModel : new ArrayList<model.RouterModel>(view.getDataStorage().routerModels)) {
                view.removeRouter(routerModel);
            }
            view.getDataStorage().topologyMap.removeAllNetworkCells();
            // Redraws after the routers and subnet cells are removed, so the graph model shows the
            // emptied topology.
            view.redraw();
            return null;
        });
    }
}
