/*
 * Builds the main window and routes menu actions and selections to the graph, tree and topology
 * jobs. The DataStorage behind dataStorageModel holds the graph, the router models and the
 * topology map, and it is fetched on each use. redraw rebuilds the graph model and the router tree
 * from that storage, and the router and path actions call it or rebuildTopology around their work.
 * Graph and tree listeners keep the three selection fields current, and the menu dispatcher reads
 * them, telling the user when a needed selection is missing. Router retrieval runs on a
 * SwingWorker whose progress feeds the progress bar and whose completion triggers a redraw.
 */
package galvatro;

import DataObjects.DefaultNetworkGraphCell;
import DataObjects.DefaultRouterGraphCell;
import DataObjects.Network;
import DataObjects.NetworkCell;
import DataObjects.Router;
import DataObjects.Tunnel;

import Dialogs.SnmpAccessPropertiesDialog;
import Dialogs.TestConnectivityDialog;

import Utilities.DebugFilter;
import Utilities.FileImporterExporter;
import Utilities.SnmpWorkers.ParalelRouterSnmpRetrievalTask;
import Utilities.VisualizationWorkers.HelloRouteCellTreeRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import model.DataStorageModel;
import model.RouterModel;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphModel;
import org.snmp4j.smi.IpAddress;

/**
 * The main window: the topology graph, the router tree, the console, the status field and the
 * menus that start the router, path and file jobs.
 */
public class MainApplicationClassView extends FrameView {

    /**
     * Also passed to the file importer/exporter and to each retrieval task.
     */
    public final DataStorageModel dataStorageModel = new DataStorageModel();
    /**
     * Writes to the console area and the status field once the constructor wires them in.
     */
    public final DebugFilter debugFilter = new DebugFilter();
    final HelloRouteCellTreeRenderer treeRenderer = new HelloRouteCellTreeRenderer();
    /**
     * Root of the router tree. Routers are added directly under it as tree nodes.
     */
    final DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("Routers");
    FileImporterExporter fileImporterExporter;

    /**
     * The last router picked in the graph or the tree. It can outlive its router, which
     * getSelectedRouterModelOrTell checks.
     */
    RouterModel selectedRouterModel;
    /**
     * Non-null only while a subnet cell is selected in the graph.
     */
    NetworkCell selectedNetworkCell;
    /**
     * Non-null only while the tree selection path passes through a tunnel.
     */
    Tunnel selectedTunnel;

    public MainApplicationClassView(SingleFrameApplication app) {
        super(app);
        // initComponents must run first, because it creates the console, status field and tree
        // used below. It relies in turn on dataStorageModel and rootNode, which the field
        // initialisers have already set.
        initComponents();
        debugFilter.addjTextField(consoleTextArea);
        debugFilter.addjStatusTextField(statusTextField);
        // The topology map's own filter also writes to the console.
        getDataStorage().topologyMap.debugFilter.addjTextField(consoleTextArea);
        fileImporterExporter = new FileImporterExporter(debugFilter, dataStorageModel);
        if (treeRenderer.getHelloRouteAppIcon() != null) {
            getFrame().setIconImage(treeRenderer.getHelloRouteAppIcon().getImage());
        }

        getDataStorage().graph.addGraphSelectionListener(new org.jgraph.event.GraphSelectionListener() {
            public void valueChanged(org.jgraph.event.GraphSelectionEvent e) {
                graphSelectionChanged();
            }
        });
        routerTree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
                treeSelectionChanged();
            }
        });
    }

    public DataStorage getDataStorage() {
        // Read on every call rather than cached, so callers get whatever value the model holds at
        // that moment.
        return dataStorageModel.properties.getValue();
    }

    /**
     * A non-router selection, including none, leaves selectedRouterModel as it was, while
     * selectedNetworkCell is cleared unless the selection is a subnet cell. Selecting a subnet
     * after a router therefore keeps that router for the router menu.
     */
    void graphSelectionChanged() {
        Object cell = getDataStorage().graph.getSelectionCell();
        if (cell instanceof DefaultRouterGraphCell) {
            selectedRouterModel = ((DefaultRouterGraphCell) cell).getDefaultRouterCellParentRouterModel();
        }
        selectedNetworkCell = cell instanceof DefaultNetworkGraphCell ? ((DefaultNetworkGraphCell) cell).getDefaultRouterCellParentNetworkCell() : null;
    }

    /**
     * Walks the path from root to leaf: a Router node sets the router and a Tunnel node sets the
     * tunnel, so a tunnel below a router sets both. The tunnel is cleared first so it never
     * outlives its selection, and the router is kept when the path holds none.
     */
    void treeSelectionChanged() {
        TreePath path = routerTree.getSelectionPath();
        selectedTunnel = null;
        if (path == null) {
            return;
        }
        for (Object node : path.getPath()) {
            if (node instanceof Router) {
                selectedRouterModel = ((Router) node).getDefaultRouterGraphCell().getDefaultRouterCellParentRouterModel();
            }
            if (node instanceof Tunnel) {
                selectedTunnel = (Tunnel) node;
            }
        }
    }

    /**
     * Rejects a null choice, and also one whose model is no longer in routerModels, such as after
     * a removal. In either case it shows the selectRouter message and returns null.
     */
    RouterModel getSelectedRouterModelOrTell() {
        if (selectedRouterModel == null || !getDataStorage().routerModels.contains(selectedRouterModel)) {
            showMessage("selectRouter.message");
            return null;
        }
        return selectedRouterModel;
    }

    /**
     * Looks up the text by key in this view's resource map.
     */
    void showMessage(String key) {
        JOptionPane.showMessageDialog(getFrame(), getResourceMap().getString(key));
    }

    /**
     * Shows every router cell, each subnet cell with two or more routers and its edges, and rebuilds
     * the router nodes of the tree. Cells keep their positions; earlier path arrows go. Removing a
     * cell from the graph model takes its port off it, so each port is put back first.
     */
    public void redraw() {
        DataStorage data = getDataStorage();
        GraphModel graphModel = data.graph.getModel();
        // Only the subnets the topology map reports as relevant are drawn. Their edges are
        // gathered so the edge ends can be restored after the graph is emptied.
        List<NetworkCell> relevantCells = data.topologyMap.getVisualizationRelevantNetwork();
        List<Object> links = new ArrayList<Object>();
        for (NetworkCell cell : relevantCells) {
            links.addAll(cell.getEdges());
        }
        // taken before the remove, which disconnects every edge it removes
        ConnectionSet linkEnds = ConnectionSet.create(graphModel, links.toArray(), false);
        // Empties the graph model by removing every root together with all its descendants.
        graphModel.remove(DefaultGraphModel.getDescendants(graphModel, DefaultGraphModel.getRoots(graphModel)).toArray());

        List<Object> cells = new ArrayList<Object>();
        for (RouterModel routerModel : data.routerModels) {
            Router router = routerModel.properties.getValue();
            router.getDefaultRouterGraphCell().getPort();
            cells.add(router.getDefaultRouterGraphCell());
            // Rebuilds this router's own subtree before it is hung under the root.
            router.createJTreeStructure();
            // DefaultMutableTreeNode.add would move an existing child to the end. This check keeps
            // an already listed router in its place.
            if (router.getParent() != rootNode) {
                rootNode.add(router);
            }
        }
        for (NetworkCell cell : relevantCells) {
            cell.getDefaultNetworkGraphCell().getPort();
            cells.add(cell.getDefaultNetworkGraphCell());
            cells.addAll(cell.getEdges());
        }
        // A single insert brings back routers, subnets and edges, and linkEnds reconnects each
        // edge to the ends it had before the removal. The tree reload then shows the rebuilt
        // router nodes.
        data.graph.getGraphLayoutCache().insert(cells.toArray(), null, linkEnds, null);
        ((DefaultTreeModel) routerTree.getModel()).reload();
    }

    void rebuildTopology() {
        DataStorage data = getDataStorage();
        // Gathers subnets from every router model first, then connects the router models to those
        // networks.
        data.topologyMap.collectAllNetworkSubnetsInTopology(data.routerModels);
        data.topologyMap.connectRouterModelsToNetworks(data.routerModels);
    }

    /**
     * Tries slots 0, 1, 2 and so on, returning the first 120x40 rectangle that overlaps no router
     * or subnet cell bounds. The loop has no other exit. slot / 8 is integer division, so slots
     * 0-7 sit on radius 300 at 45-degree steps, slots 8-15 sit on radius 450 turned a further 22.5
     * degrees, and so on.
     */
    Rectangle2D findFreeSpot() {
        DataStorage data = getDataStorage();
        for (int slot = 0; ; slot++) {
            // eight spots on a circle, then on a wider one, so a subnet placed between two routers lies inside
            double radius = 300 + slot / 8 * 150, angle = slot * Math.PI / 4 + slot / 8 * Math.PI / 8;
            // The circle's centre is at (30 + radius, 30 + radius), and y grows downward, hence 1
            // - sin. Slot 0 has radius 300 and angle 0, giving (630, 330). Slot 2 has angle pi/2,
            // giving (330, 30). Slot 8 has radius 450 and angle 2pi + pi/8, giving about (896,
            // 308).
            Rectangle2D spot = new Rectangle2D.Double(30 + radius * (1 + Math.cos(angle)), 30 + radius * (1 - Math.sin(angle)), 120, 40);
            boolean free = true;
            for (RouterModel routerModel : data.routerModels) {
                // free stays true only if the spot misses every router bound and, below, every
                // subnet bound.
                free &= !spot.intersects(GraphConstants.getBounds(routerModel.properties.getValue().getDefaultRouterGraphCell().getAttributes()));
            }
            // Every subnet cell counts here, not just the ones redraw shows.
            for (NetworkCell cell : data.topologyMap.networkCells) {
                free &= !spot.intersects(GraphConstants.getBounds(cell.getDefaultNetworkGraphCell().getAttributes()));
            }
            if (free) {
                return spot;
            }
        }
    }

    /**
     * Places a new router at a free spot and labels it with its current SNMP address. It registers
     * the router in the model list, the tree and the graph, selects it, and opens the modal SNMP
     * dialog. The router stays added even when that dialog is cancelled.
     */
    public RouterModel addRouter() {
        Rectangle2D spot = findFreeSpot();
        RouterModel routerModel = RouterModel.createRouterModel("", spot.getX(), spot.getY(), spot.getWidth(), spot.getHeight(), Color.CYAN, true);
        Router router = routerModel.properties.getValue();
        router.getDefaultRouterGraphCell().setUserObject(router.snmpAccessProperties.getAddress().toString());
        getDataStorage().routerModels.add(routerModel);
        rootNode.add(router);
        ((DefaultTreeModel) routerTree.getModel()).reload();
        getDataStorage().graph.getGraphLayoutCache().insert(router.getDefaultRouterGraphCell());
        selectedRouterModel = routerModel;
        openSnmpAccessDialog(routerModel);
        return routerModel;
    }

    void openSnmpAccessDialog(RouterModel routerModel) {
        // The dialog is modal, so setVisible blocks until it closes. The repaint then shows any
        // change to the router's cell.
        SnmpAccessPropertiesDialog dialog = new SnmpAccessPropertiesDialog(routerModel, getFrame(), true);
        dialog.setLocationRelativeTo(getFrame());
        dialog.setVisible(true);
        getDataStorage().graph.repaint();
    }

    /**
     * Starts one background task over all router models and returns it once execute has been
     * called.
     */
    public ParalelRouterSnmpRetrievalTask retrieveAll() {
        final ParalelRouterSnmpRetrievalTask task = new ParalelRouterSnmpRetrievalTask(getDataStorage().routerModels, debugFilter, dataStorageModel);
        task.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                if ("progress".equals(evt.getPropertyName())) {
                    progressBar.setValue((Integer) evt.getNewValue());
                } else if (task.getState() == SwingWorker.StateValue.DONE && "state".equals(evt.getPropertyName())) {
                    redraw();
                }
            }
        });
        // Reset so that a new run starts from zero.
        progressBar.setValue(0);
        task.execute();
        return task;
    }

    /**
     * The router's networks leave the topology first, then the router leaves the model list and
     * the tree. rebuildTopology and redraw then recompute the subnets from the remaining routers.
     */
    public void removeRouter(RouterModel routerModel) {
        DataStorage data = getDataStorage();
        data.topologyMap.removeThisRouterNetworks(routerModel);
        data.routerModels.remove(routerModel);
        rootNode.remove(routerModel.properties.getValue());
        // Cleared so a later menu action cannot act on the removed router.
        selectedRouterModel = null;
        rebuildTopology();
        redraw();
    }

    public void printRoutingPaths(NetworkCell cell) {
        // The redraw comes first so earlier path arrows are gone before new ones are printed. Both
        // path options are read from their check items at this moment.
        redraw();
        cell.requiredPrefixMach = exactPrefixMenuItem.isSelected();
        getDataStorage().topologyMap.setBGPNextHopVisualized(bgpNextHopMenuItem.isSelected());
        getDataStorage().topologyMap.printRoutingPathToCell(cell, getDataStorage().routerModels, getDataStorage());
    }

    static boolean isIpv4Address(String text) {
        if (text == null || !text.trim().matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return false;
        }
        for (String part : text.trim().split("\\.")) {
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false, after telling the user, when either address is not an IPv4 address.
     */
    public boolean virtualPing(RouterModel routerModel, String destination, String source) {
        if (!isIpv4Address(destination) || !isIpv4Address(source)) {
            showMessage("notIpAddress.message");
            return false;
        }
        redraw();
        IpAddress hostMask = new IpAddress("255.255.255.255");
        getDataStorage().topologyMap.printVirtualPingPath(new Network(new IpAddress(destination.trim()), hostMask),
                new Network(new IpAddress(source.trim()), hostMask), routerModel, getDataStorage());
        return true;
    }

    public void printTunnelPath(Tunnel tunnel) {
        // redraw clears earlier path drawings before the tunnel path is printed.
        redraw();
        getDataStorage().topologyMap.printTunnelPath(tunnel, getDataStorage());
    }

    /**
     * Shows the opened topology: the loaded routers in the tree and the graph redrawn.
     */
    public void showLoadedTopology() {
        // Routers are dropped from the tree first, so that redraw re-adds exactly the routers now
        // in the model. The router and subnet selections are cleared because they may name cells
        // of the previous topology.
        rootNode.removeAllChildren();
        selectedRouterModel = null;
        selectedNetworkCell = null;
        redraw();
    }

    /**
     * A single listener serves every action item and tells them apart by source identity. Where a
     * branch needs a router, && means getSelectedRouterModelOrTell runs only after the source has
     * matched, so its warning appears only for that item. When it returns null, no later branch
     * matches and nothing runs.
     */
    private void menuItemActionPerformed(java.awt.event.ActionEvent evt) {
        Object source = evt.getSource();
        RouterModel routerModel;
        if (source == addRouterMenuItem) {
            addRouter();
        } else if (source == snmpAccessMenuItem && (routerModel = getSelectedRouterModelOrTell()) != null) {
            openSnmpAccessDialog(routerModel);
        } else if (source == testConnectivityMenuItem && (routerModel = getSelectedRouterModelOrTell()) != null) {
            // Non-modal, so the main window stays usable while the dialog is open.
            TestConnectivityDialog dialog = new TestConnectivityDialog(routerModel, getFrame(), false);
            dialog.setLocationRelativeTo(getFrame());
            dialog.setVisible(true);
        } else if (source == retrieveAllMenuItem) {
            retrieveAll();
        } else if (source == removeRouterMenuItem && (routerModel = getSelectedRouterModelOrTell()) != null) {
            removeRouter(routerModel);
        } else if (source == routingPathsMenuItem) {
            if (selectedNetworkCell == null) {
                showMessage("selectSubnet.message");
            } else {
                printRoutingPaths(selectedNetworkCell);
            }
        } else if (source == virtualPingMenuItem && (routerModel = getSelectedRouterModelOrTell()) != null) {
            String destination = JOptionPane.showInputDialog(getFrame(), getResourceMap().getString("pingDestination.message"));
            // The source prompt appears only if the destination prompt was not cancelled, and
            // cancelling either prompt skips the ping. Empty or malformed text still reaches
            // virtualPing, which rejects it with a message.
            String returnTo = destination == null ? null : JOptionPane.showInputDialog(getFrame(), getResourceMap().getString("pingSource.message"));
            if (returnTo != null) {
                virtualPing(routerModel, destination, returnTo);
            }
        } else if (source == tunnelPathMenuItem) {
            if (selectedTunnel == null) {
                showMessage("selectTunnel.message");
            } else {
                printTunnelPath(selectedTunnel);
            }
        } else if (source == allNetworksMenuItem) {
            debugFilter.SerioutDebugConsole(getDataStorage().topologyMap.getAllNetworksPrint());
        } else if (source == saveMenuItem) {
            fileImporterExporter.runSaveFileChooser();
        } else if (source == openMenuItem) {
            fileImporterExporter.runLoadFileChooser();
            // Runs after the chooser returns, whatever the user chose in it.
            showLoadedTopology();
        }
    }

    /**
     * Creates the window's parts and lays them out. The tree is built on rootNode, and the graph
     * from DataStorage goes in the right-hand pane.
     */
    private void initComponents() {
        mainPanel = new javax.swing.JPanel();
        mainSplitPane = new javax.swing.JSplitPane();
        topSplitPane = new javax.swing.JSplitPane();
        treeScrollPane = new javax.swing.JScrollPane();
        routerTree = new javax.swing.JTree(rootNode);
        graphScrollPane = new javax.swing.JScrollPane();
        consoleScrollPane = new javax.swing.JScrollPane();
        consoleTextArea = new javax.swing.JTextArea();
        statusPanel = new javax.swing.JPanel();
        statusTextField = new javax.swing.JTextField();
        progressBar = new javax.swing.JProgressBar();
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        saveMenuItem = new javax.swing.JMenuItem();
        openMenuItem = new javax.swing.JMenuItem();
        exitMenuItem = new javax.swing.JMenuItem();
        routerMenu = new javax.swing.JMenu();
        addRouterMenuItem = new javax.swing.JMenuItem();
        snmpAccessMenuItem = new javax.swing.JMenuItem();
        testConnectivityMenuItem = new javax.swing.JMenuItem();
        retrieveAllMenuItem = new javax.swing.JMenuItem();
        removeRouterMenuItem = new javax.swing.JMenuItem();
        pathMenu = new javax.swing.JMenu();
        routingPathsMenuItem = new javax.swing.JMenuItem();
        bgpNextHopMenuItem = new javax.swing.JCheckBoxMenuItem();
        exactPrefixMenuItem = new javax.swing.JCheckBoxMenuItem();
        virtualPingMenuItem = new javax.swing.JMenuItem();
        tunnelPathMenuItem = new javax.swing.JMenuItem();
        allNetworksMenuItem = new javax.swing.JMenuItem();

        ResourceMap resourceMap = getResourceMap();

        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setPreferredSize(new Dimension(1100, 750));

        mainSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        // The top pane receives three quarters of any extra height.
        mainSplitPane.setResizeWeight(0.75);
        mainSplitPane.setName("mainSplitPane"); // NOI18N

        topSplitPane.setDividerLocation(260);
        topSplitPane.setName("topSplitPane"); // NOI18N

        treeScrollPane.setName("treeScrollPane"); // NOI18N
        routerTree.setCellRenderer(treeRenderer);
        routerTree.setName("routerTree"); // NOI18N
        treeScrollPane.setViewportView(routerTree);
        topSplitPane.setLeftComponent(treeScrollPane);

        graphScrollPane.setName("graphScrollPane"); // NOI18N
        getDataStorage().graph.setName("graph"); // NOI18N
        graphScrollPane.setViewportView(getDataStorage().graph);
        topSplitPane.setRightComponent(graphScrollPane);
        mainSplitPane.setTopComponent(topSplitPane);

        consoleScrollPane.setName("consoleScrollPane"); // NOI18N
        consoleTextArea.setColumns(20);
        consoleTextArea.setEditable(false);
        consoleTextArea.setFont(resourceMap.getFont("consoleTextArea.font")); // NOI18N
        consoleTextArea.setRows(8);
        consoleTextArea.setName("consoleTextArea"); // NOI18N
        consoleScrollPane.setViewportView(consoleTextArea);
        mainSplitPane.setBottomComponent(consoleScrollPane);

        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainSplitPane, javax.swing.GroupLayout.DEFAULT_SIZE, 1100, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainSplitPane, javax.swing.GroupLayout.DEFAULT_SIZE, 750, Short.MAX_VALUE)
        );

        statusPanel.setName("statusPanel"); // NOI18N
        statusTextField.setEditable(false);
        statusTextField.setText(resourceMap.getString("statusTextField.text")); // NOI18N
        statusTextField.setName("statusTextField"); // NOI18N
        progressBar.setStringPainted(true);
        progressBar.setName("progressBar"); // NOI18N

        javax.swing.GroupLayout statusPanelLayout = new javax.swing.GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(statusPanelLayout.createSequentialGroup()
                .addComponent(statusTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 850, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 240, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
            .addComponent(statusTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        java.awt.event.ActionListener menuListener = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                menuItemActionPerformed(evt);
            }
        };

        menuBar.setName("menuBar"); // NOI18N
        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N
        saveMenuItem.setText(resourceMap.getString("saveMenuItem.text")); // NOI18N
        saveMenuItem.setName("saveMenuItem"); // NOI18N
        fileMenu.add(saveMenuItem);
        openMenuItem.setText(resourceMap.getString("openMenuItem.text")); // NOI18N
        openMenuItem.setName("openMenuItem"); // NOI18N
        fileMenu.add(openMenuItem);
        // Exit runs the application's quit action, so it is left out of the menu listener loop
        // below.
        exitMenuItem.setAction(getApplication().getContext().getActionMap().get("quit"));
        exitMenuItem.setText(resourceMap.getString("exitMenuItem.text")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);
        menuBar.add(fileMenu);

        routerMenu.setText(resourceMap.getString("routerMenu.text")); // NOI18N
        routerMenu.setName("routerMenu"); // NOI18N
        addRouterMenuItem.setText(resourceMap.getString("addRouterMenuItem.text")); // NOI18N
        addRouterMenuItem.setName("addRouterMenuItem"); // NOI18N
        routerMenu.add(addRouterMenuItem);
        snmpAccessMenuItem.setText(resourceMap.getString("snmpAccessMenuItem.text")); // NOI18N
        snmpAccessMenuItem.setName("snmpAccessMenuItem"); // NOI18N
        routerMenu.add(snmpAccessMenuItem);
        testConnectivityMenuItem.setText(resourceMap.getString("testConnectivityMenuItem.text")); // NOI18N
        testConnectivityMenuItem.setName("testConnectivityMenuItem"); // NOI18N
        routerMenu.add(testConnectivityMenuItem);
        retrieveAllMenuItem.setText(resourceMap.getString("retrieveAllMenuItem.text")); // NOI18N
        retrieveAllMenuItem.setName("retrieveAllMenuItem"); // NOI18N
        routerMenu.add(retrieveAllMenuItem);
        removeRouterMenuItem.setText(resourceMap.getString("removeRouterMenuItem.text")); // NOI18N
        removeRouterMenuItem.setName("removeRouterMenuItem"); // NOI18N
        routerMenu.add(removeRouterMenuItem);
        menuBar.add(routerMenu);

        pathMenu.setText(resourceMap.getString("pathMenu.text")); // NOI18N
        pathMenu.setName("pathMenu"); // NOI18N
        routingPathsMenuItem.setText(resourceMap.getString("routingPathsMenuItem.text")); // NOI18N
        routingPathsMenuItem.setName("routingPathsMenuItem"); // NOI18N
        pathMenu.add(routingPathsMenuItem);
        // Starts in step with the topology map's current setting. This item and the exact-prefix
        // item have no listener; their states are read when routing paths are printed.
        bgpNextHopMenuItem.setSelected(getDataStorage().topologyMap.isBGPNextHopVisualized());
        bgpNextHopMenuItem.setText(resourceMap.getString("bgpNextHopMenuItem.text")); // NOI18N
        bgpNextHopMenuItem.setName("bgpNextHopMenuItem"); // NOI18N
        pathMenu.add(bgpNextHopMenuItem);
        exactPrefixMenuItem.setText(resourceMap.getString("exactPrefixMenuItem.text")); // NOI18N
        exactPrefixMenuItem.setName("exactPrefixMenuItem"); // NOI18N
        pathMenu.add(exactPrefixMenuItem);
        pathMenu.addSeparator();
        virtualPingMenuItem.setText(resourceMap.getString("virtualPingMenuItem.text")); // NOI18N
        virtualPingMenuItem.setName("virtualPingMenuItem"); // NOI18N
        pathMenu.add(virtualPingMenuItem);
        tunnelPathMenuItem.setText(resourceMap.getString("tunnelPathMenuItem.text")); // NOI18N
        tunnelPathMenuItem.setName("tunnelPathMenuItem"); // NOI18N
        pathMenu.add(tunnelPathMenuItem);
        allNetworksMenuItem.setText(resourceMap.getString("allNetworksMenuItem.text")); // NOI18N
        allNetworksMenuItem.setName("allNetworksMenuItem"); // NOI18N
        pathMenu.add(allNetworksMenuItem);
        menuBar.add(pathMenu);

        // Every action item except Exit goes through menuItemActionPerformed.
        for (javax.swing.JMenuItem item : new javax.swing.JMenuItem[] {saveMenuItem, openMenuItem, addRouterMenuItem, snmpAccessMenuItem,
                testConnectivityMenuItem, retrieveAllMenuItem, removeRouterMenuItem, routingPathsMenuItem, virtualPingMenuItem,
                tunnelPathMenuItem, allNetworksMenuItem}) {
            item.addActionListener(menuListener);
        }

        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }

    private javax.swing.JPanel mainPanel;
    private javax.swing.JSplitPane mainSplitPane;
    private javax.swing.JSplitPane topSplitPane;
    private javax.swing.JScrollPane treeScrollPane;
    javax.swing.JTree routerTree;
    private javax.swing.JScrollPane graphScrollPane;
    private javax.swing.JScrollPane consoleScrollPane;
    javax.swing.JTextArea consoleTextArea;
    private javax.swing.JPanel statusPanel;
    javax.swing.JTextField statusTextField;
    javax.swing.JProgressBar progressBar;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenuItem saveMenuItem;
    private javax.swing.JMenuItem openMenuItem;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenu routerMenu;
    private javax.swing.JMenuItem addRouterMenuItem;
    private javax.swing.JMenuItem snmpAccessMenuItem;
    private javax.swing.JMenuItem testConnectivityMenuItem;
    private javax.swing.JMenuItem retrieveAllMenuItem;
    private javax.swing.JMenuItem removeRouterMenuItem;
    private javax.swing.JMenu pathMenu;
    private javax.swing.JMenuItem routingPathsMenuItem;
    javax.swing.JCheckBoxMenuItem bgpNextHopMenuItem;
    javax.swing.JCheckBoxMenuItem exactPrefixMenuItem;
    private javax.swing.JMenuItem virtualPingMenuItem;
    private javax.swing.JMenuItem tunnelPathMenuItem;
    private javax.swing.JMenuItem allNetworksMenuItem;
}
