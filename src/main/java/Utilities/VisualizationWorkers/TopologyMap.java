/*
 * Keeps the list of network cells for a router topology drawing and draws JGraph edges that trace
 * how the routers' SNMP-collected routing tables reach those networks.
 * collectAllNetworkSubnetsInTopology builds unique cells from every router's interface addresses.
 * connectRouterModelsToNetworks must run next: it attaches routers whose interfaces lie in a cell
 * and whose route table or VRF interface setup confirms the link, and the drawing methods skip
 * cells with fewer than two attached routers. printRoutingPathToCell picks a plain, CE or PE
 * strategy, each tracing router to next-hop network to owning router, while printVirtualPingPath
 * and printTunnelPath walk router by router. Every edge goes through sipka or sipkaPing, which
 * style it and insert it into the graph's layout cache.
 */
package Utilities.VisualizationWorkers;

import DataObjects.Network;
import DataObjects.NetworkCell;
import DataObjects.Router;
import DataObjects.RoutingTableDestinationHolder;
import DataObjects.SnmpMibObjects.SnmpMibCidrIpRouteTable;
import DataObjects.Tunnel;

import Utilities.DebugFilter;
import Utilities.UberBoolean;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import galvatro.DataStorage;

import model.RouterModel;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.snmp4j.smi.IpAddress;

public class TopologyMap {
    
    /**
     * Edge type codes passed as the type argument of sipka, which compares them with == to pick a
     * style branch. They must stay distinct, and a value matching none of them yields an edge with
     * no style attributes set.
     */
    public static int iPePeNextHop = 4;
    public static int iMplsTeTunnel = 3;
    public static int iMplsNextHopSipka = 2;
    public static int iBGPsipka = 1;
    /**
     * The normal type is the only one whose colour depends on the route and destination masks, and
     * every hop-by-hop arrow in the path helpers, including the tunnel walk, uses it.
     */
    public static int iNormalSipka = 0;
    /**
     * Read through isBGPNextHopVisualized. When false, the plain and CE path helpers skip their
     * MPLS out-label arrows, while BGP next-hop arrows are still drawn. Starts true.
     */
    boolean boolBGPNextHopVisualize = true;

    public  DebugFilter debugFilter = new DebugFilter();
    /**
     * Shared cell list that every method reads or rewrites. Cells persist across
     * collectAllNetworkSubnetsInTopology runs, which only clear their edges and routers, so a cell
     * stays until removeNetworkCell, removeThisRouterNetworks or removeAllNetworkCells drops it.
     */
    public List<NetworkCell> networkCells = new ArrayList<NetworkCell>();

    // keeps only networks that have at least 2 routers attached
    public List<NetworkCell> getVisualizationRelevantNetwork(){
        // A fresh list is built on every call, and the path loops call this once per route row.
        // The threshold of two matches the size checks made before router-to-network arrows, so a
        // network seen by a single router never receives arrows.
        List<NetworkCell> visualizationRelevantCells = new ArrayList<NetworkCell>();
        for (NetworkCell cell : networkCells) {
                if(cell.connectedRouterModels.size()>=2){
                    visualizationRelevantCells.add(cell);
                }
            }
      return visualizationRelevantCells;
    }

    // Toto je funkcia, ktora vypise cestu vo vizualizacii k netu tejto bunky cell z routov, ktore su neVRF
     
    public String printRoutingPathHelperFunction(NetworkCell cell, List<RouterModel> model_list, DataStorage dataStorage) {
        for (RouterModel model1 : model_list) {
            Router router = model1.properties.getValue();
            debugFilter.DebugConsole("Analyzing Router : " + router.snmpMibSystemProperties.getSysName());
            
            // CE routers are left out here. Cells with a VRF reach them through
            // printRoutingPathCeRouterHelper instead.
            if (router.bCEROUTER == true) {
                continue;
            }
            // The holder lists the route row indexes the router's IP route table picks for the
            // cell network under the cell's requiredPrefixMach setting. An empty list means only a
            // log line follows for this router.
            RoutingTableDestinationHolder winnerHolder = router.snmpMibIpRouteTable.getTableRowIndexesForDestinationRouteToThisNetwork(cell.getNetwork(), cell.requiredPrefixMach);
            if (winnerHolder.getTable().size() > 0) {
                for (int iWinnersIndex = 0; iWinnersIndex < winnerHolder.getTable().size(); iWinnersIndex++) {
                    // Each winner row is traced on its own, so several equal rows draw arrows for
                    // every one of their paths.
                    int winnerNetworkIndex = winnerHolder.getTable().get(iWinnersIndex);
                    Network winnerNetwork = router.snmpMibIpRouteTable.getTableRowNetwork(winnerNetworkIndex);
                    debugFilter.DebugConsole("AbsoluteWinner for path to network " + cell.getNetwork() + " is route: " + winnerNetwork + "\n--- full :"+router.snmpMibIpRouteTable.getIndexRowToString(winnerNetworkIndex));
                    // A directly connected winner ends the trace at this router with one arrow
                    // straight to the destination cell, drawn only if at least two routers attach
                    // to that cell.
                    if (router.snmpMibIpRouteTable.isTableRowDestinationDirectlyConnected(winnerNetworkIndex)) {
                        debugFilter.SerioutDebugConsole("Sika model->cell : cell.connectedRouters.size(): " + cell.connectedRouterModels.size());
                        if (cell.connectedRouterModels.size() >= 2) {
                            debugFilter.SerioutDebugConsole("Sipka model->cell : " + model1.properties.getValue().snmpMibSystemProperties.getSysName() + "=>" + cell.getNetwork());
                            sipka(model1.properties.getValue().getDefaultRouterGraphCell(), cell.getDefaultNetworkGraphCell(), winnerNetwork, cell.getNetwork(), dataStorage.graph, iNormalSipka,"");
                        }
                    } else {
                         // For a routed winner, the next hop decides where arrows go. Each visible
                         // cell whose network contains the next hop gets a router-to-cell arrow.
                         // The flag records that at least one such cell exists, and later it
                         // selects between the BGP far-hop search and the MPLS label arrows.
                         IpAddress nextHopIp = router.snmpMibIpRouteTable.getTableRowNextHop(winnerNetworkIndex);
                         boolean boolNextHopInDirectlyConnectedNetwork = false;
                            for (NetworkCell visible_network_cell : getVisualizationRelevantNetwork()) {
                             debugFilter.DebugConsole("visible_network_cell analyzed: " + visible_network_cell.getNetwork() + " for next hop " + nextHopIp);
                             boolean next_hop_in_visible_network_cell= Network.isIpAddressFromGivenNetwork(nextHopIp,visible_network_cell.getNetwork());
                             if (next_hop_in_visible_network_cell) {
                                 boolNextHopInDirectlyConnectedNetwork = true;
                                debugFilter.DebugConsole("NextHop Address is in this visible network: " + visible_network_cell.getNetwork());
                                debugFilter.SerioutDebugConsole("Sipka: " + router.snmpMibSystemProperties.getSysName() + "=>" + visible_network_cell.getNetwork());
                                sipka(router.getDefaultRouterGraphCell(), visible_network_cell.getDefaultNetworkGraphCell(), winnerNetwork, cell.getNetwork(), dataStorage.graph, iNormalSipka,"");

                                // When the next hop lies in the destination cell itself, the
                                // router-to-cell arrow is the final leg. The neighbour search for
                                // that cell is skipped, and the loop moves to the next visible
                                // cell.
                                if (visible_network_cell == cell) {
                                    debugFilter.SerioutDebugConsole("Final Network reached");
                                    continue;
                                }
                                
                                // Otherwise the neighbour is found among the cell's other routers
                                // by comparing each of their interface addresses with the next
                                // hop. Every matching address adds a cell-to-router arrow, so a
                                // neighbour listing the address twice gets two arrows.
                                for (RouterModel network_visible_router_model : visible_network_cell.connectedRouterModels) { 
                                     if (network_visible_router_model != model1) {
                                        Router visible_router = network_visible_router_model.properties.getValue();
                                        int ipAddrNum = visible_router.snmpMibIpAddrTable.getNumOfRows();

                                        for(int iLoopIpAddr=0;iLoopIpAddr<ipAddrNum;iLoopIpAddr++){
                                            boolean next_hop_found = Network.isIpAddressEqual(visible_router.snmpMibIpAddrTable.getTableRowIpAddress(iLoopIpAddr), nextHopIp);
                                            if (next_hop_found) {
                                                debugFilter.DebugConsole("Next Hop Router network->router is router: " + visible_router.snmpMibSystemProperties.getSysName());
                                                debugFilter.SerioutDebugConsole("Sipka " + visible_network_cell.getNetwork() + "=>" + visible_router.snmpMibSystemProperties.getSysName());
                                                sipka(visible_network_cell.getDefaultNetworkGraphCell(), visible_router.getDefaultRouterGraphCell(), winnerNetwork, cell.getNetwork(), dataStorage.graph, iNormalSipka,""); 
                                               
                                            }
                                        }
                                    }
                                }
                            }
                        }
         
                        
                           // add tunnel warning to the router that routes into an MPLS tunnel
                           int iOutInterfaceIndex = router.snmpMibIpRouteTable.getOutInterfaceIndex(winnerNetworkIndex);
                           // Runs for every routed winner, whether or not the next hop was found
                           // on the map. The warning is stored on the router's own graph cell, not
                           // on an edge.
                           if(router.snmpMibInterfaceProperties.isThisInterfaceAnMplsTunnel(iOutInterfaceIndex)){
                               router.getDefaultRouterGraphCell().setTeTunnelWarning("Routing with MPLS Tunnel Detected!");
                           }

                         // nepriamo napojeny BGP next hop
                            if(!boolNextHopInDirectlyConnectedNetwork && router.snmpMibIpRouteTable.isIndexRowBGP(winnerNetworkIndex)){
                                // Entered only for a BGP winner whose next hop sits in no visible
                                // cell. The next hop is wrapped as a host network with an all-ones
                                // mask, so it can be matched against the router's own route table
                                // like any destination.
                                Network NextHopArtificialNetwork = Network.createNetwork(nextHopIp, new IpAddress("255.255.255.255"));

                                 // Every router in the list that owns the next-hop address gets a
                                 // BGP next-hop arrow from this router, labelled with that
                                 // address. Several owners give several arrows, and none gives
                                 // none.
                                 for (RouterModel model_inner : model_list) {
                                     Router router_inner = model_inner.properties.getValue();
                                     if(router_inner.snmpMibIpAddrTable.isIPAddressPresentHere(nextHopIp)){
                                         sipka(model1.properties.getValue().getDefaultRouterGraphCell(), router_inner.getDefaultRouterGraphCell(), NextHopArtificialNetwork,NextHopArtificialNetwork, dataStorage.graph, iBGPsipka,"");
                                     }
                                 }


                                debugFilter.DebugConsole("BGP far next-hop probable : " + router.snmpMibSystemProperties.getSysName());
                                debugFilter.DebugConsole("Looking for next-hop route for nexthop artificial network" + NextHopArtificialNetwork.toString());
                                int winnerFarHopNetworkIndex = 0;

                                Network winnerFarHopNetwork = null;
                                int moreSpecific = -1;
                                for (int iLoop = 0; iLoop < router.snmpMibIpRouteTable.getNumOfRows(); iLoop++) {
                                    Network analyzedNetwork = router.snmpMibIpRouteTable.getTableRowNetwork(iLoop);
                                    boolean networkOverlap = Network.NetworksOverlap(NextHopArtificialNetwork, analyzedNetwork);
                                    debugFilter.DebugConsole("Destination " + analyzedNetwork + " is suitable for " + NextHopArtificialNetwork + " networks overlap: " + networkOverlap);
                                    Network.getNetMaskInt(analyzedNetwork.getNetMask());
                                    Network.getNetMaskInt(NextHopArtificialNetwork.getNetMask());
                                    if (networkOverlap) {
                                        int maskLenght = Network.getNetMaskInt(analyzedNetwork.getNetMask());
                                        if (maskLenght > moreSpecific) {
                                            moreSpecific = maskLenght;
                                            debugFilter.DebugConsole("New Winner Path Network: " + analyzedNetwork + " maskLenght:" + maskLenght);
                                            winnerFarHopNetworkIndex = iLoop;
                                            winnerFarHopNetwork = analyzedNetwork;
                                        }
                                    }
                                }

                                // A null winner means no row covers the next hop, and nothing more
                                // is drawn for it. winnerFarHopNetworkIndex is read only when a
                                // winner exists, so its initial 0 never selects a row.
                                if (winnerFarHopNetwork != null) {
                                    debugFilter.DebugConsole("Winner for FAR BGP NEXT HOP: " + winnerFarHopNetwork.toString());

                                    debugFilter.DebugConsole("AbsoluteWinner(FAR BGP) for path to network " + NextHopArtificialNetwork + " is route: " + winnerFarHopNetwork + "\n--- full :" + router.snmpMibIpRouteTable.getIndexRowToString(winnerFarHopNetworkIndex));
                                    // If the far next hop sits on a connected network, the arrow
                                    // still runs from the router to the original destination cell
                                    // and carries the original winning route, not the far-hop
                                    // route.
                                    if (router.snmpMibIpRouteTable.isTableRowDestinationDirectlyConnected(winnerFarHopNetworkIndex)) { // far next hop is directly connected
                                        debugFilter.SerioutDebugConsole("Sika model->cell : cell.connectedRouters.size(): " + cell.connectedRouterModels.size());
                                        if (cell.connectedRouterModels.size() >= 2) {
                                            debugFilter.SerioutDebugConsole("Sipka model->cell : " + model1.properties.getValue().snmpMibSystemProperties.getSysName() + "=>" + cell.getNetwork());
                                            sipka(model1.properties.getValue().getDefaultRouterGraphCell(), cell.getDefaultNetworkGraphCell(), winnerNetwork, cell.getNetwork(), dataStorage.graph, iNormalSipka,"");
                                        }
                                    } else { // So we know path to far next hop but that is indirectly connected - far next hop indirection.

                                        // When the far next hop is itself reached through another
                                        // router, the visible-cell walk above is repeated with the
                                        // far route's own next hop. Arrows keep the original
                                        // winning route and destination cell, so they are coloured
                                        // for the final destination.
                                        IpAddress nextHopIpOfFarNextHop = router.snmpMibIpRouteTable.getTableRowNextHop(winnerFarHopNetworkIndex);
                                        for (NetworkCell visible_network_cell : getVisualizationRelevantNetwork()) {
                                            debugFilter.DebugConsole("visible_network_cell analyzed: " + visible_network_cell.getNetwork() + " for next hop " + nextHopIpOfFarNextHop);
                                            boolean next_hop_in_visible_network_cell = Network.isIpAddressFromGivenNetwork(nextHopIpOfFarNextHop, visible_network_cell.getNetwork());
                                            if (next_hop_in_visible_network_cell) {
                                                debugFilter.DebugConsole("NextHop Address is in this visible network: " + visible_network_cell.getNetwork());
                                                debugFilter.SerioutDebugConsole("Sipka: " + router.snmpMibSystemProperties.getSysName() + "=>" + visible_network_cell.getNetwork());
                                                sipka(router.getDefaultRouterGraphCell(), visible_network_cell.getDefaultNetworkGraphCell(), winnerNetwork, cell.getNetwork(), dataStorage.graph, iNormalSipka,"");

                                                // Same stop rule as the first walk: reaching the
                                                // destination cell skips the neighbour search for
                                                // it.
                                                if (visible_network_cell == cell) {
                                                    debugFilter.SerioutDebugConsole("Final Network reached");
                                                    continue;
                                                }

                                                for (RouterModel network_visible_router_model : visible_network_cell.connectedRouterModels) {
                                                     if (network_visible_router_model != model1) {
                                                        Router visible_router = network_visible_router_model.properties.getValue();
                                                        int ipAddrNum = visible_router.snmpMibIpAddrTable.getNumOfRows();

                                                        for(int iLoopIpAddr=0;iLoopIpAddr<ipAddrNum;iLoopIpAddr++){


                                                            boolean next_hop_found = Network.isIpAddressEqual(visible_router.snmpMibIpAddrTable.getTableRowIpAddress(iLoopIpAddr), nextHopIpOfFarNextHop);
                                                            if (next_hop_found) {
                                                                debugFilter.DebugConsole("Next Hop Router network->router is router: " + visible_router.snmpMibSystemProperties.getSysName());
                                                                debugFilter.SerioutDebugConsole("Sipka " + visible_network_cell.getNetwork() + "=>" + visible_router.snmpMibSystemProperties.getSysName());
                                                                sipka(visible_network_cell.getDefaultNetworkGraphCell(), visible_router.getDefaultRouterGraphCell(), winnerNetwork, cell.getNetwork(), dataStorage.graph, iNormalSipka,"");

                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            

                            
                            // MPLS label - sipka
                            if(boolNextHopInDirectlyConnectedNetwork && router.snmpAccessProperties.bMPLSLSRMIB){
                                // Label arrows are considered only when the next hop lies in a
                                // visible cell and the router's access properties report the MPLS
                                // LSR MIB, so that its out-segment table can be consulted.
                                Network NextHopArtificialNetwork = Network.createNetwork(nextHopIp, new IpAddress("255.255.255.255"));

                                // Gated by the visualize switch. The label is asked of the
                                // out-segment table, together with the cross-connect table, for
                                // the winning network and the next-hop host network.
                                if(isBGPNextHopVisualized()){
                                    for (RouterModel model_inner : model_list) {
                                        Router router_inner = model_inner.properties.getValue();
                                        if(router_inner.snmpMibIpAddrTable.isIPAddressPresentHere(nextHopIp)){
                                            String sLabel = router.snmpMibLsrOutSegmentTable.getOutLabelForNetworkAndNextHop(router.snmpMibLsrXCTable, winnerNetwork, NextHopArtificialNetwork);
                                            DebugFilter.StaticDebugConsole("OutLabel: "+sLabel);
                                            // A label text of NONE, in any case, draws nothing.
                                            // Any other text becomes an MPLS arrow from this
                                            // router to the router owning the next-hop address,
                                            // showing the label.
                                            if(!sLabel.equalsIgnoreCase("NONE")){
                                                sipka(model1.properties.getValue().getDefaultRouterGraphCell(), router_inner.getDefaultRouterGraphCell(), winnerNetwork,NextHopArtificialNetwork, dataStorage.graph, iMplsNextHopSipka,sLabel);
                                            }
                                        }
                                    }
                                }
                            }
                            
                        }
                        
                    }
                } else {
                // The router's table holds no route to the cell network, so it contributes only a
                // log line.
                debugFilter.DebugConsole("AbsoluteWinner for path to network " + cell.getNetwork() + " is NONE - This router do not know");
            }   
        }
        // Always empty; the drawing reaches callers through dataStorage.graph, not through the
        // return value.
        return "";
    }

    /**
     * Draws the same hop-by-hop arrows as printRoutingPathHelperFunction, but for one CE router
     * and the one winner row its caller chose. An index of -1 means the router has no route and
     * only a log line is written.
     */
    public void printRoutingPathCeRouterHelper(int winnerNetworkIndex,NetworkCell cell, RouterModel model1, DataStorage dataStorage,List<RouterModel> model_list) {
          if (winnerNetworkIndex != -1) {
                            Router router = model1.properties.getValue();
                            // The index is read against the router's IP route table, matching the
                            // caller's getTableRowIndexForDestinationRouteToThisNetwork lookup on
                            // that same table.
                            Network winnerNetwork = router.snmpMibIpRouteTable.getTableRowNetwork(winnerNetworkIndex);
                            debugFilter.DebugConsole("AbsoluteWinner for path to network " + cell.getNetwork() + " is route: " + winnerNetwork + "\n--- full :"+router.snmpMibIpRouteTable.getIndexRowToString(winnerNetworkIndex));
                            if (router.snmpMibIpRouteTable.isTableRowDestinationDirectlyConnected(winnerNetworkIndex)) {
                                debugFilter.SerioutDebugConsole("Sika model->cell : cell.connectedRouters.size(): " + cell.connectedRouterModels.size());
                                if (cell.connectedRouterModels.size() >= 2) {
                                    debugFilter.SerioutDebugConsole("Sipka model->cell : " + model1.properties.getValue().snmpMibSystemProperties.getSysName() + "=>" + cell.getNetwork());
                                    sipka(model1.properties.getValue().getDefaultRouterGraphCell(), cell.getDefaultNetworkGraphCell(), winnerNetwork, cell.getNetwork(), dataStorage.graph, iNormalSipka,"");
                                }
                            } else {

                                IpAddress nextHopIp = router.snmpMibIpRouteTable.getTableRowNextHop(winnerNetworkIndex);
                                boolean boolNextHopInDirectlyConnectedNetwork = false;
                                for (NetworkCell visible_network_cell : getVisualizationRelevantNetwork()) {
                                    debugFilter.DebugConsole("visible_network_cell analyzed: " + visible_network_cell.getNetwork() + " for next hop " + nextHopIp);
                                    boolean next_hop_in_visible_network_cell = Network.isIpAddressFromGivenNetwork(nextHopIp, visible_network_cell.getNetwork());
                                    // Unlike the plain helper, a visible cell counts only when it
                                    // carries a VRF equal, ignoring case, to the router's VRF
                                    // membership. A next hop inside a network of another VRF, or
                                    // of the global table, draws nothing there. The null check
                                    // comes first, so equalsIgnoreCase is never called on a
                                    // missing VRF.
                                    if (next_hop_in_visible_network_cell && visible_network_cell.network.getVrfMembershipString()!=null && visible_network_cell.network.getVrfMembershipString().equalsIgnoreCase(router.getRouterVrfMemebership())) {
                                        boolNextHopInDirectlyConnectedNetwork = true;
                                        debugFilter.DebugConsole("NextHop Address is in this visible network: " + visible_network_cell.getNetwork());
                                        debugFilter.SerioutDebugConsole("Sipka: " + router.snmpMibSystemProperties.getSysName() + "=>" + visible_network_cell.getNetwork());
                                        sipka(router.getDefaultRouterGraphCell(), visible_network_cell.getDefaultNetworkGraphCell(), winnerNetwork, cell.getNetwork(), dataStorage.graph, iNormalSipka,"");

                                        if (visible_network_cell == cell) {
                                            debugFilter.SerioutDebugConsole("Final Network reached");
                                            continue;
                                        }
                                
                                        for (RouterModel network_visible_router_model : visible_network_cell.connectedRouterModels) { // find winner
                                            if (network_visible_router_model != model1) {
                                                Router visible_router = network_visible_router_model.properties.getValue();
                                                int ipAddrNum = visible_router.snmpMibIpAddrTable.getNumOfRows();

                                                for(int iLoopIpAddr=0;iLoopIpAddr<ipAddrNum;iLoopIpAddr++){
                                                    boolean next_hop_found = Network.isIpAddressEqual(visible_router.snmpMibIpAddrTable.getTableRowIpAddress(iLoopIpAddr), nextHopIp);
                                                    if (next_hop_found) {
                                                        debugFilter.DebugConsole("Next Hop Router network->router is router: " + visible_router.snmpMibSystemProperties.getSysName());
                                                        debugFilter.SerioutDebugConsole("Sipka " + visible_network_cell.getNetwork() + "=>" + visible_router.snmpMibSystemProperties.getSysName());
                                                        sipka(visible_network_cell.getDefaultNetworkGraphCell(), visible_router.getDefaultRouterGraphCell(), winnerNetwork, cell.getNetwork(), dataStorage.graph, iNormalSipka,""); // TODO: toto uz nemusi byt vysledna sipka !!
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                 // add tunnel warning to the router that routes into an MPLS tunnel
                                 int iOutInterfaceIndex = router.snmpMibIpRouteTable.getOutInterfaceIndex(winnerNetworkIndex);
                                 if(router.snmpMibInterfaceProperties.isThisInterfaceAnMplsTunnel(iOutInterfaceIndex)){
                                     router.getDefaultRouterGraphCell().setTeTunnelWarning("Routing with MPLS Tunnel Detected!");
                                 }


                                // nepriamo napojeny BGP next hop
                                if(!boolNextHopInDirectlyConnectedNetwork && router.snmpMibIpRouteTable.isIndexRowBGP(winnerNetworkIndex)){
                                    // The BGP far-hop branch repeats the plain helper's logic and
                                    // applies no VRF check. A next hop found only in cells of
                                    // another VRF leaves the flag false, so a BGP winner in that
                                    // case is still traced here.
                                    Network NextHopArtificialNetwork = Network.createNetwork(nextHopIp, new IpAddress("255.255.255.255"));

                                     for (RouterModel model_inner : model_list) {
                                         Router router_inner = model_inner.properties.getValue();
                                         if(router_inner.snmpMibIpAddrTable.isIPAddressPresentHere(nextHopIp)){
                                             sipka(model1.properties.getValue().getDefaultRouterGraphCell(), router_inner.getDefaultRouterGraphCell(), NextHopArtificialNetwork,NextHopArtificialNetwork, dataStorage.graph, iBGPsipka,"");
                                         }
                                     }


                                    debugFilter.DebugConsole("BGP far next-hop probable : " + router.snmpMibSystemProperties.getSysName());
                                    debugFilter.DebugConsole("Looking for next-hop route for nexthop artificial network" + NextHopArtificialNetwork.toString());
                                    int winnerFarHopNetworkIndex = 0;

                                    Network winnerFarHopNetwork = null;
                                    int moreSpecific = -1;
                                    for (int iLoop = 0; iLoop < router.snmpMibIpRouteTable.getNumOfRows(); iLoop++) {
                                        Network analyzedNetwork = router.snmpMibIpRouteTable.getTableRowNetwork(iLoop);
                                        boolean networkOverlap = Network.NetworksOverlap(NextHopArtificialNetwork, analyzedNetwork);
                                        debugFilter.DebugConsole("Destination " + analyzedNetwork + " is suitable for " + NextHopArtificialNetwork + " networks overlap: " + networkOverlap);
                                        Network.getNetMaskInt(analyzedNetwork.getNetMask());
                                        Network.getNetMaskInt(NextHopArtificialNetwork.getNetMask());
                                        if (networkOverlap) {
                                            int maskLenght = Network.getNetMaskInt(analyzedNetwork.getNetMask());
                                            if (maskLenght > moreSpecific) {
                                                moreSpecific = maskLenght;
                                                debugFilter.DebugConsole("New Winner Path Network: " + analyzedNetwork + " maskLenght:" + maskLenght);
                                                winnerFarHopNetworkIndex = iLoop;
                                                winnerFarHopNetwork = analyzedNetwork;
                                            }
                                        }
                                    }

                                    if (winnerFarHopNetwork != null) {
                                        debugFilter.DebugConsole("Winner for FAR BGP NEXT HOP: " + winnerFarHopNetwork.toString());

                                        debugFilter.DebugConsole("AbsoluteWinner(FAR BGP) for path to network " + NextHopArtificialNetwork + " is route: " + winnerFarHopNetwork + "\n--- full :" + router.snmpMibIpRouteTable.getIndexRowToString(winnerFarHopNetworkIndex));
                                        if (router.snmpMibIpRouteTable.isTableRowDestinationDirectlyConnected(winnerFarHopNetworkIndex)) { // far next hop is directly connected
                                            debugFilter.SerioutDebugConsole("Sika model->cell : cell.connectedRouters.size(): " + cell.connectedRouterModels.size());
                                            if (cell.connectedRouterModels.size() >= 2) {
                                                debugFilter.SerioutDebugConsole("Sipka model->cell : " + model1.properties.getValue().snmpMibSystemProperties.getSysName() + "=>" + cell.getNetwork());
                                                sipka(model1.properties.getValue().getDefaultRouterGraphCell(), cell.getDefaultNetworkGraphCell(), winnerNetwork, cell.getNetwork(), dataStorage.graph, iNormalSipka,"");
                                            }
                                        } else { // So we know path but that is indirectly connected - far next hop indirection.

                                            IpAddress nextHopIpOfFarNextHop = router.snmpMibIpRouteTable.getTableRowNextHop(winnerFarHopNetworkIndex);
                                            // The far-hop walk below takes any visible cell
                                            // holding the far next hop and does not filter cells
                                            // by VRF.
                                            for (NetworkCell visible_network_cell : getVisualizationRelevantNetwork()) {
                                                debugFilter.DebugConsole("visible_network_cell analyzed: " + visible_network_cell.getNetwork() + " for next hop " + nextHopIpOfFarNextHop);
                                                boolean next_hop_in_visible_network_cell = Network.isIpAddressFromGivenNetwork(nextHopIpOfFarNextHop, visible_network_cell.getNetwork());
                                                if (next_hop_in_visible_network_cell) {
                                                    debugFilter.DebugConsole("NextHop Address is in this visible network: " + visible_network_cell.getNetwork());
                                                    debugFilter.SerioutDebugConsole("Sipka: " + router.snmpMibSystemProperties.getSysName() + "=>" + visible_network_cell.getNetwork());
                                                    sipka(router.getDefaultRouterGraphCell(), visible_network_cell.getDefaultNetworkGraphCell(), winnerNetwork, cell.getNetwork(), dataStorage.graph, iNormalSipka,"");

                                                    if (visible_network_cell == cell) {
                                                        debugFilter.SerioutDebugConsole("Final Network reached");
                                                        continue;
                                                    }

                                                    for (RouterModel network_visible_router_model : visible_network_cell.connectedRouterModels) { // find winner
                                                        if (network_visible_router_model != model1) {
                                                            Router visible_router = network_visible_router_model.properties.getValue();
                                                            int ipAddrNum = visible_router.snmpMibIpAddrTable.getNumOfRows();

                                                            for(int iLoopIpAddr=0;iLoopIpAddr<ipAddrNum;iLoopIpAddr++){
                                                                boolean next_hop_found = Network.isIpAddressEqual(visible_router.snmpMibIpAddrTable.getTableRowIpAddress(iLoopIpAddr),nextHopIpOfFarNextHop );

                                                                if (next_hop_found) {
                                                                    debugFilter.DebugConsole("Next Hop Router network->router is router: " + visible_router.snmpMibSystemProperties.getSysName());
                                                                    debugFilter.SerioutDebugConsole("Sipka " + visible_network_cell.getNetwork() + "=>" + visible_router.snmpMibSystemProperties.getSysName());
                                                                    sipka(visible_network_cell.getDefaultNetworkGraphCell(), visible_router.getDefaultRouterGraphCell(), winnerNetwork, cell.getNetwork(), dataStorage.graph, iNormalSipka,""); // TODO: toto uz nemusi byt vysledna sipka !!
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                
                                // MPLS label - sipka
                            if(boolNextHopInDirectlyConnectedNetwork && router.snmpAccessProperties.bMPLSLSRMIB){
                                // Here the flag means a visible cell of the router's own VRF
                                // contained the next hop, so label arrows follow only such a
                                // match.
                                Network NextHopArtificialNetwork = Network.createNetwork(nextHopIp, new IpAddress("255.255.255.255"));

                                if(isBGPNextHopVisualized()){
                                    for (RouterModel model_inner : model_list) {
                                        Router router_inner = model_inner.properties.getValue();
                                        if(router_inner.snmpMibIpAddrTable.isIPAddressPresentHere(nextHopIp)){
                                            String sLabel = router.snmpMibLsrOutSegmentTable.getOutLabelForNetworkAndNextHop(router.snmpMibLsrXCTable, winnerNetwork, NextHopArtificialNetwork);
                                            DebugFilter.StaticDebugConsole("OutLabel: "+sLabel);
                                            if(!sLabel.equalsIgnoreCase("NONE")){
                                                sipka(model1.properties.getValue().getDefaultRouterGraphCell(), router_inner.getDefaultRouterGraphCell(), winnerNetwork,NextHopArtificialNetwork, dataStorage.graph, iMplsNextHopSipka,sLabel);
                                            }
                                        }
                                    }
                                }
                            }


                            }
                        } else {
                            // No route row was chosen for this CE router, so it contributes only a
                            // log line.
                            debugFilter.DebugConsole("AbsoluteWinner for path to network " + cell.getNetwork() + " is NONE - This router do not know");
                        }
    }
    /**
     * Handles a non-CE router for a VRF cell using its VPN VRF route table. The caller supplies
     * the winning row for the cell's VRF, and -1 means the router has no route there.
     */
    public void printRoutingPathPeRouterHelper(int VPNwinnerNetworkIndex,NetworkCell cell, RouterModel model1, DataStorage dataStorage,List<RouterModel> model_list) {

        //Find Path for CE PE Router in VPNRouting Table - have to go by VRF name

                       if (VPNwinnerNetworkIndex != -1) {
                            Router router = model1.properties.getValue();
                            // Every read in this method goes to the VPN VRF route table, so the
                            // index must come from that table's lookup.
                            Network VPNwinnerNetwork = router.snmpMibVpnVrfRouteTable.getTableRowNetwork(VPNwinnerNetworkIndex);
                            debugFilter.DebugConsole("AbsoluteWinner for VPN id: [" + cell.network.getVrfMembershipString() + "] path to network " + cell.getNetwork() + " is route: " + VPNwinnerNetwork+ "\n--- full :"+router.snmpMibVpnVrfRouteTable.getIndexRowToString(VPNwinnerNetworkIndex));
                            // A directly connected VRF route ends the trace with one arrow to the
                            // cell, drawn only if two or more routers attach to it.
                            if (router.snmpMibVpnVrfRouteTable.isTableRowDestinationDirectlyConnected(VPNwinnerNetworkIndex)) {
                                debugFilter.DebugConsole("Route appears to be DirectlyConnected :)");
                                debugFilter.SerioutDebugConsole("Sika model->cell : cell.connectedRouters.size(): " + cell.connectedRouterModels.size());
                                if (cell.connectedRouterModels.size() >= 2) {
                                    debugFilter.SerioutDebugConsole("Sipka model->cell : " + model1.properties.getValue().snmpMibSystemProperties.getSysName() + "=>" + cell.getNetwork());
                                    sipka(model1.properties.getValue().getDefaultRouterGraphCell(), cell.getDefaultNetworkGraphCell(), VPNwinnerNetwork, cell.getNetwork(), dataStorage.graph, iNormalSipka,"");
                                }
                            } else{
                                debugFilter.DebugConsole("Now it is time to solve not directly connected networks");

                                // get nextHop IP of this VRF route
                                IpAddress nextHopIp = router.snmpMibVpnVrfRouteTable.getTableRowNextHop(VPNwinnerNetworkIndex);

                                 // draw PE->PE next hop arrows to the MPLS VPN router owning the next hop
                                    for (RouterModel router_model : model_list) { 
                                     // Candidate far routers must report both the MPLS LSR and
                                     // MPLS VPN MIBs. For each of their addresses equal to the VRF
                                     // next hop, a PE-to-PE arrow is drawn. Its label shows the
                                     // VRF name, the winning VRF route and the next hop, which is
                                     // passed as a host network in the route argument.
                                     Router farNextHopRouter = router_model.properties.getValue();
                                     if( farNextHopRouter.snmpAccessProperties.bMPLSLSRMIB && farNextHopRouter.snmpAccessProperties.bMPLSVPNMIB){
                                        int ipAddrNum = farNextHopRouter.snmpMibIpAddrTable.getNumOfRows();

                                        for(int iLoopIpAddr=0;iLoopIpAddr<ipAddrNum;iLoopIpAddr++){

                                            // lets project the path to PE->PE link
                                            boolean next_hop_found = Network.isIpAddressEqual(farNextHopRouter.snmpMibIpAddrTable.getTableRowIpAddress(iLoopIpAddr), nextHopIp);
                                            if (next_hop_found) {
                                                debugFilter.DebugConsole("PE->PE Next Hop Router network->router is router: " + router.snmpMibSystemProperties.getSysName() +" -> "+ farNextHopRouter.snmpMibSystemProperties.getSysName());
                                                sipka(router.getDefaultRouterGraphCell(), farNextHopRouter.getDefaultRouterGraphCell(), new Network(nextHopIp,new IpAddress("255.255.255.255")), VPNwinnerNetwork, dataStorage.graph, iPePeNextHop,cell.network.getVrfMembershipString());    
                                            }
                                        }
                                    }
                                }
                                // The visible-cell walk runs for every routed VRF winner, whether
                                // or not a PE owner was found above, and it does not filter the
                                // visible cells by VRF.
                                boolean boolNextHopInDirectlyConnectedNetwork = false;
                                for (NetworkCell visible_network_cell : getVisualizationRelevantNetwork()) {
                                debugFilter.DebugConsole("visible_network_cell analyzed: " + visible_network_cell.getNetwork() + " for next hop " + nextHopIp);
                                boolean next_hop_in_visible_network_cell = Network.isIpAddressFromGivenNetwork(nextHopIp, visible_network_cell.getNetwork());
                                    if (next_hop_in_visible_network_cell) {
                                        boolNextHopInDirectlyConnectedNetwork = true;
                                        debugFilter.DebugConsole("NextHop Address is in this visible network: " + visible_network_cell.getNetwork());
                                        debugFilter.SerioutDebugConsole("Sipka: " + router.snmpMibSystemProperties.getSysName() + "=>" + visible_network_cell.getNetwork());
                                        sipka(router.getDefaultRouterGraphCell(), visible_network_cell.getDefaultNetworkGraphCell(), VPNwinnerNetwork, cell.getNetwork(), dataStorage.graph, iNormalSipka,"");

                                        // Reaching the destination cell ends the walk for that
                                        // cell before any neighbour or label lookup.
                                        if (visible_network_cell == cell) {
                                            debugFilter.SerioutDebugConsole("Final Network reached");
                                            continue;
                                        }
                                
                                        for (RouterModel network_visible_router_model : visible_network_cell.connectedRouterModels) { // find winner
                                            if (network_visible_router_model != model1) {
                                                Router visible_router = network_visible_router_model.properties.getValue();
                                                int ipAddrNum = visible_router.snmpMibIpAddrTable.getNumOfRows();

                                                for(int iLoopIpAddr=0;iLoopIpAddr<ipAddrNum;iLoopIpAddr++){
                                                    boolean next_hop_found = Network.isIpAddressEqual(visible_router.snmpMibIpAddrTable.getTableRowIpAddress(iLoopIpAddr), nextHopIp);
                                                    if (next_hop_found) {
                                                        debugFilter.DebugConsole("Next Hop Router network->router is router: " + visible_router.snmpMibSystemProperties.getSysName());
                                                        debugFilter.SerioutDebugConsole("Sipka " + visible_network_cell.getNetwork() + "=>" + visible_router.snmpMibSystemProperties.getSysName());
                                                        sipka(visible_network_cell.getDefaultNetworkGraphCell(), visible_router.getDefaultRouterGraphCell(), VPNwinnerNetwork, cell.getNetwork(), dataStorage.graph, iNormalSipka,""); // TODO: toto uz nemusi byt vysledna sipka !!

                                                        if( router.snmpAccessProperties.bMPLSLSRMIB){

                                                            // each time we need also MPLS outBound for this subnet from PE router to visible router

                                                            Network NextHopArtificialNetwork = Network.createNetwork(new IpAddress("0.0.0.0"), new IpAddress("255.255.255.255"));

                                                        // sipka from PE to CE

                                                            String sLabel = router.snmpMibLsrOutSegmentTable.getOutLabelForNetworkAndNextHop(router.snmpMibLsrXCTable, VPNwinnerNetwork, NextHopArtificialNetwork);
                                                            DebugFilter.StaticDebugConsole("PE VRF OutLabel: "+sLabel);
                                                            if(!sLabel.equalsIgnoreCase("NONE")){
                                                                sipka(router.getDefaultRouterGraphCell(), visible_router.getDefaultRouterGraphCell(), VPNwinnerNetwork,NextHopArtificialNetwork, dataStorage.graph, iMplsNextHopSipka,sLabel);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // No VRF route was chosen for this router, so it contributes only a
                            // log line.
                            debugFilter.DebugConsole("AbsoluteWinner for path to network " + cell.getNetwork() + " is NONE - This router do not know");
                        }

    }


    /**
     * Chooses the drawing strategy from the cell's VRF. Without a VRF, the plain helper covers all
     * non-CE routers at once. With one, each router is handled in turn: CE routers of another VRF
     * are skipped, matching CE routers use their IP route table, and non-CE routers use their VPN
     * VRF table for the cell's VRF. Always returns an empty string.
     */
    public String printRoutingPathToCell(NetworkCell cell, List<RouterModel> model_list, DataStorage dataStorage) {  

        if (cell.network.getVrfMembershipString() == null) {
            printRoutingPathHelperFunction(cell, model_list, dataStorage);
        } else {
           // print VRF network path - according CE and PE 
            String sVRF = cell.network.getVrfMembershipString();
            for (RouterModel model1 : model_list) {
                Router router = model1.properties.getValue();
                debugFilter.DebugConsole("print RoutingPathToCell: Analyzing Router : " + router.snmpMibSystemProperties.getSysName());
                // The VRF comparison ignores case, as addOnlyUniqueNetworkAsNetworkCellToList
                // does. A CE router that passes this test always enters the CE branch below.
                if (router.bCEROUTER == true) {
                    if(!router.getRouterVrfMemebership().equalsIgnoreCase(sVRF)){
                        debugFilter.DebugConsole("Router "+router.snmpMibSystemProperties.getSysName()+" is CE router with vrf: "+router.getRouterVrfMemebership()+" and cell has VRF: "+sVRF );
                        continue; // if CEROuter - then investigate VRF matching
                    }
                }

                 int winnerNetworkIndex = -1;
                 int VPNwinnerNetworkIndex = -1;
                 // CE routers take a single best row from the IP route table, not the list the
                 // plain helper uses, so at most one route is traced per CE router.
                 if (router.bCEROUTER == true && router.getRouterVrfMemebership().equalsIgnoreCase(sVRF)) { // skenuj routing table
                    winnerNetworkIndex = router.snmpMibIpRouteTable.getTableRowIndexForDestinationRouteToThisNetwork(cell.getNetwork(), cell.requiredPrefixMach);
                    debugFilter.DebugConsole("routingPaths[CE] router winner network index for " + cell.getNetwork() + " is " + winnerNetworkIndex);
                    printRoutingPathCeRouterHelper(winnerNetworkIndex, cell, model1, dataStorage, model_list);
                 }
                 // Every non-CE router is asked about the cell's VRF. A -1 answer reduces the PE
                 // helper to a log line.
                 if (router.bCEROUTER == false) { //hladaj PE router VPN table, ci router vie pre dany VRF kde je dana sub sub
                    VPNwinnerNetworkIndex = router.snmpMibVpnVrfRouteTable.getTableRowIndexForDestinationRouteToThisNetwork(sVRF, cell.getNetwork(), cell.requiredPrefixMach);
                    debugFilter.DebugConsole("routingPaths[PE] router winner network index for " + cell.getNetwork() + " is " + VPNwinnerNetworkIndex + " VRF:"+sVRF);
                    printRoutingPathPeRouterHelper(VPNwinnerNetworkIndex, cell, model1, dataStorage, model_list);
                 }  
             }
          
        }
        return "";
    }

        // draws the virtual ping path hop by hop to the destination and then back to the source
        public void printVirtualPingPath(Network pingDestination, Network pingSource, RouterModel sourceRouterModel, DataStorage dataStorage) {  
            // The shared flag switches the walk from the outbound leg to the return leg. Each
            // partial step may set it, and both loops read it after every step. The first loop
            // hops toward pingDestination until a step returns null or turns the flag on. The
            // second loop starts from the router returned at that point and hops toward pingSource
            // until a step returns null.
            UberBoolean returning = new UberBoolean();
        
            returning.setVal(false);
            RouterModel nextRouter = printPartialPathFromSourceRouterToDest(returning, pingDestination, sourceRouterModel, dataStorage);
            while(nextRouter != null && returning.getVal() == false) {
                nextRouter = printPartialPathFromSourceRouterToDest(returning, pingDestination, nextRouter, dataStorage);
            }
            
            // If the outbound leg ends with a null step, the return loop never runs, even when
            // that same step has already set the flag.
            while(nextRouter != null && returning.getVal() == true) {
                nextRouter = printPartialPathFromSourceRouterToDest(returning, pingSource, nextRouter, dataStorage);
            }
            
        }
        
        /**
         * Performs one hop of the virtual ping from the given router and returns the router the
         * hop lands on, or null to stop. Arriving at the destination on the outbound leg flips
         * returning to true. Arriving while returning yields null, which ends
         * printVirtualPingPath.
         */
        public RouterModel printPartialPathFromSourceRouterToDest(UberBoolean returning, Network pingDestination, RouterModel sourceRouterModel, DataStorage dataStorage) {  
            
            System.out.println("printPartialPathFromSourceRouterToDest");
            Router router = sourceRouterModel.properties.getValue();
            debugFilter.DebugConsole("Analyzing Source Router : " + router.snmpMibSystemProperties.getSysName());
            int winnerNetworkIndex = 0;
            Network winnerNetwork = null;
            NetworkCell cell = null;
            NetworkCell nextHopCell = null;
            IpAddress winnerNextHop = null;
            
             // First checks whether the router itself holds the destination, by comparing the
             // address getNetworkIpAddress reports for each interface row. On the outbound leg
             // this starts the return from this same router without drawing anything. On the
             // return leg it ends the walk.
             for (int iLoop = 0; iLoop < router.snmpMibIpAddrTable.getNumOfRows(); iLoop++) {
            if(Network.isIpAddressEqual(router.snmpMibIpAddrTable.getTableRowIpAndMaskAddresses(iLoop).getNetworkIpAddress(), pingDestination.getNetworkIpAddress())) {
                if (returning.getVal() == false) {
                    returning.setVal(true);
                    return sourceRouterModel;
                } else {
                    return null;
                }
            }
            }
             
            int moreSpecific = -1;
            for (int iLoop = 0; iLoop < router.snmpMibIpRouteTable.getNumOfRows(); iLoop++) {
                Network analyzedNetwork = router.snmpMibIpRouteTable.getTableRowNetwork(iLoop);
                boolean networkOverlap = Network.NetworksOverlap(pingDestination, analyzedNetwork);
                debugFilter.DebugConsole("Destination " + analyzedNetwork + " is suitable for " + pingDestination + " networks overlap: " + networkOverlap);
                if (networkOverlap) {
                    int maskLenght = Network.getNetMaskInt(analyzedNetwork.getNetMask());
                    if (maskLenght > moreSpecific) {
                        moreSpecific = maskLenght;
                        debugFilter.DebugConsole("New Winner Path Network: " + analyzedNetwork + " maskLenght:" + maskLenght);
                        winnerNetworkIndex = iLoop;
                        winnerNetwork = analyzedNetwork;
                        winnerNextHop = router.snmpMibIpRouteTable.getTableRowNextHop(iLoop);
                    }
                }
            }

            // search for the cell containing the next hop of the winner route
            if (winnerNetwork != null) {       
                debugFilter.DebugConsole("Hladam winnerNetwork: " + winnerNetwork.toString());
                // All cells are scanned, not only those with two routers, and the first whose
                // network contains the winner's next hop is kept; cell and nextHopCell always end
                // up as the same cell. In both the direct and the routed case, the cell comes from
                // the route's next-hop field.
                for (NetworkCell tempCell : networkCells) {
                debugFilter.DebugConsole("TempCell " + tempCell.getNetwork().toString());
                    if(Network.isIpAddressFromGivenNetwork(winnerNextHop, tempCell.getNetwork())){
                        nextHopCell = tempCell;
                        cell = tempCell;
                        
                        debugFilter.DebugConsole("True");
                        break;
                    }
                    debugFilter.DebugConsole("False");
                }

            // No cell holds the next hop, so the hop leaves the drawn topology and the walk stops
            // without arrows.
            if (nextHopCell == null) {
                debugFilter.SerioutDebugConsole("Potrebna siet sa nenachadza v topologickej mape");

                return null;

            } else {
                    debugFilter.DebugConsole("AbsoluteWinner for path to network " + pingDestination + " is route: " + winnerNetwork + "\n--- full :"+router.snmpMibIpRouteTable.getIndexRowToString(winnerNetworkIndex));
                    // Direct case. With fewer than two routers on the cell, nothing is drawn and
                    // the walk stops. Otherwise the router-to-cell arrow is drawn, and the cell's
                    // routers are searched for one owning the destination address.
                    if (router.snmpMibIpRouteTable.isTableRowDestinationDirectlyConnected(winnerNetworkIndex)) {
                        debugFilter.SerioutDebugConsole("Sika model->cell (End): cell.connectedRouters.size(): " + cell.connectedRouterModels.size());
                            
                        if (cell.connectedRouterModels.size() < 2) {
                            return null;
                        } 
                            
                        debugFilter.SerioutDebugConsole("Sipka model->cell (End): " + sourceRouterModel.properties.getValue().snmpMibSystemProperties.getSysName() + "=>" + cell.getNetwork());
                        // Outbound and return arrows differ only in colour and dash pattern, which
                        // sipkaPing chooses from the flag at the moment it draws.
                        sipkaPing(sourceRouterModel.properties.getValue().getDefaultRouterGraphCell(), cell.getDefaultNetworkGraphCell(), dataStorage.graph, returning);
                        
                        for (RouterModel tempDirConnectedRouterModel : cell.connectedRouterModels) { // lets search for real final router for this network
                            Router tempDirRouter = tempDirConnectedRouterModel.properties.getValue();
                            
                            for (int iLoop = 0; iLoop < tempDirRouter.snmpMibIpAddrTable.getNumOfRows(); iLoop++) {
                                if(Network.isIpAddressEqual(tempDirRouter.snmpMibIpAddrTable.getTableRowIpAndMaskAddresses(iLoop).getNetworkIpAddress(), pingDestination.getNetworkIpAddress())) {
                                    debugFilter.SerioutDebugConsole("Sipka (network to final destination) " + cell.getNetwork() + "=>" + tempDirRouter.snmpMibSystemProperties.getSysName());
                                    sipkaPing(cell.getDefaultNetworkGraphCell(), tempDirRouter.getDefaultRouterGraphCell(), dataStorage.graph, returning);
                                    
                                    // Arrival flips the flag and hands back the owner, so the
                                    // return leg starts there. Arriving while already returning
                                    // ends the walk with null. If no router on the cell owns the
                                    // address, null follows after the loop.
                                    if (returning.getVal() == false) {
                                        returning.setVal(true);
                                        return tempDirConnectedRouterModel;
                                    } else {
                                        return null;
                                    }
                                }
                            }
                        }
                        return null;

                    } else {
                        // Routed case: the winner's next hop is looked up among visible cells
                        // only. The router-to-cell arrow is skipped when the destination address
                        // is one of this router's own interface addresses, as
                        // isThisIpAnInterfaceAddress reports.
                        IpAddress nextHopIp = router.snmpMibIpRouteTable.getTableRowNextHop(winnerNetworkIndex);
                        for (NetworkCell visible_network_cell : getVisualizationRelevantNetwork()) {
                            debugFilter.DebugConsole("visible_network_cell analyzed: " + visible_network_cell.getNetwork() + " for next hop " + nextHopIp);
                            boolean next_hop_in_visible_network_cell = Network.isIpAddressFromGivenNetwork(nextHopIp, visible_network_cell.getNetwork());
                            if (next_hop_in_visible_network_cell) {
                                debugFilter.DebugConsole("NextHop Address is in this visible network: " + visible_network_cell.getNetwork());
                                debugFilter.SerioutDebugConsole("Sipka: " + router.snmpMibSystemProperties.getSysName() + "=>" + visible_network_cell.getNetwork());
                                if (!isThisIpAnInterfaceAddress(router, pingDestination.getNetworkIpAddress())){
                                    sipkaPing(router.getDefaultRouterGraphCell(), visible_network_cell.getDefaultNetworkGraphCell(), dataStorage.graph, returning);
                                }
                                 //TODO ping message is routted to final destiantion adress - not destination mask - attend to fix it in logic
                                if (Network.isIpAddressFromGivenNetwork(pingDestination.getNetworkIpAddress(),visible_network_cell.getNetwork())) {
                                    // When the destination address lies in this visible cell, the
                                    // flag turns to returning and the neighbour search for the
                                    // cell is skipped. A later visible cell holding the next hop
                                    // may still return a router, now on the return leg; otherwise
                                    // null is returned.
                                    debugFilter.SerioutDebugConsole("Final Network reached - checking for destination host");
                                    returning.setVal(true);
                                    continue;
                                }

                                // Otherwise the first router on the cell, other than the one this
                                // step started from, that owns the next-hop address gets the
                                // cell-to-router arrow and becomes the next step's starting
                                // router.
                                for (RouterModel network_visible_router_model : visible_network_cell.connectedRouterModels) { // find winner
                                    if (network_visible_router_model != sourceRouterModel) {
                                        Router visible_router = network_visible_router_model.properties.getValue();
                                        int ipAddrNum = visible_router.snmpMibIpAddrTable.getNumOfRows();
                                    
                                        for(int iLoopIpAddr=0;iLoopIpAddr<ipAddrNum;iLoopIpAddr++){
                                            boolean next_hop_found = Network.isIpAddressEqual(visible_router.snmpMibIpAddrTable.getTableRowIpAddress(iLoopIpAddr), nextHopIp);
                                            if (next_hop_found) {
                                                debugFilter.DebugConsole("Next Hop Router network->router is router: " + visible_router.snmpMibSystemProperties.getSysName());
                                                debugFilter.SerioutDebugConsole("Sipka " + visible_network_cell.getNetwork() + "=>" + visible_router.snmpMibSystemProperties.getSysName());
                                                sipkaPing(visible_network_cell.getDefaultNetworkGraphCell(), visible_router.getDefaultRouterGraphCell(), dataStorage.graph, returning);
                                                return network_visible_router_model;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // No visible cell led to a neighbour, so the walk stops here.
                        return null;
                    }
                }   
            }
            
            // Reached only when no route row overlaps the destination, because every branch above
            // returns.
            if (cell != null && cell.getNetwork() != null) {
                debugFilter.DebugConsole("AbsoluteWinner for path to network " + cell.getNetwork() + " is NONE - This router do not know");
            }
            return null;
        }
        
        /**
         * Linear scan of the router's interface address rows. Returns true at the first row equal
         * to ip, and false for a router with no rows.
         */
        public boolean isThisIpAnInterfaceAddress(Router router, IpAddress ip) {
            int addrNum = router.snmpMibIpAddrTable.getNumOfRows();
            for(int iLoop = 0; iLoop < addrNum; iLoop++) {
                if(Network.isIpAddressEqual(router.snmpMibIpAddrTable.getTableRowIpAddress(iLoop), ip)) {
                    return true;
                }
            }
            
            return false;
        }
    

    public void removeAllNetworkCells() {
        // Replaces the list rather than clearing it, so a list taken earlier from networkCells or
        // from getVisualizationRelevantNetwork keeps its old cells.
        networkCells = new ArrayList<NetworkCell>();
    }

    public void removeNetworkCell(NetworkCell cell) {
        // Removes the first element equal to cell, as List.remove(Object) does. A cell not in the
        // list leaves it unchanged.
        networkCells.remove(cell);
    }

    public void addOnlyUniqueNetworkAsNetworkCellToList(Network network, String sVrfName) {
        for (NetworkCell cell : networkCells) {
            if (Network.isNetworkEqual(network, cell.getNetwork())) {
                if(cell.network.getVrfMembershipString() == null && sVrfName ==null){
                    return;
                }
                if(cell.network.getVrfMembershipString() != null && sVrfName !=null && cell.network.getVrfMembershipString().equalsIgnoreCase(sVrfName) ){
                    return;
                }
            }
        }
        // The VRF name is passed to the factory and, when present, also set explicitly on the new
        // cell.
        NetworkCell cell = NetworkCell.createNetworkCell(network, sVrfName);
        if(sVrfName !=null){
            cell.setVrfMembershipString(sVrfName);
        }
        this.networkCells.add(cell);
    }

    /**
     * Builds a text report between dashed rulers. Each cell gives an optional VRF prefix and its
     * network. Under it, each attached router gives its system name followed by the interface rows
     * whose address and mask place the interface in that network.
     */
    public String getAllNetworksPrint() {
        String contents = "-----------------------------------\n";
        contents += "All Topology end networks: \n";
        for (NetworkCell cell : networkCells) {
            // Only VRF cells get this prefix, so PE Established prints as true whenever it
            // appears.
            if(cell.network.getVrfMembershipString() != null ){
                boolean bVRF_member=false;
                if(cell.network.getVrfMembershipString() != null){
                    bVRF_member = true;
                }
                contents += "VRF:"+cell.network.getVrfMembershipString()+" PE Established: "+bVRF_member+" ";
            }
            contents += cell.getNetwork().toString() + "\n";
            for (RouterModel model1 : cell.connectedRouterModels) {
                contents += "     " + model1.properties.getValue().snmpMibSystemProperties.getSysName() + " : ";
                
                Router router = model1.properties.getValue();
                int numInterfaces = router.snmpMibIpAddrTable.getNumOfRows();
                for (int iLoop = 0; iLoop < numInterfaces; iLoop++) {
                    
                    IpAddress interfaceIP = router.snmpMibIpAddrTable.getTableRowIpAddress(iLoop);
                    IpAddress interfaceMask = router.snmpMibIpAddrTable.getTableRowNetMaskAddress(iLoop);
                    
                    if (Network.isInterfaceIpAddressFromGivenNetwork(interfaceIP, interfaceMask, cell.getNetwork())){
                        DebugFilter.StaticDebugConsole("Konektnuty tymto: " + interfaceIP + interfaceMask);
                        int interfaceIndex = router.snmpMibIpAddrTable.getTableRowInterfaceIndex(iLoop);
                        DebugFilter.StaticDebugConsole("Interface index: " + interfaceIndex);
                        // The interface table is read at the interface index minus one, so an
                        // ifIndex of 3 reads row 2. Each matching interface adds one line.
                        contents += router.snmpMibInterfaceProperties.getIndexRowToString(interfaceIndex -1) +"\n";
                    }
                }

            }
        }
        contents += "-----------------------------------";
        return contents;
    }

    /**
     * Collects the cells that would be left empty once this router goes. These are cells whose
     * network equals one of the router's interface networks and whose only attached router is this
     * model, or that have no attached router at all.
     */
    public void removeThisRouterNetworks(RouterModel model1) {
        
        List<NetworkCell> delete_list = new ArrayList<NetworkCell>();
        Router router = model1.properties.getValue();
        int numRows = router.snmpMibIpAddrTable.getNumOfRows();
        for (int iLoop = 0; iLoop < numRows; iLoop++) {
            Network net = router.snmpMibIpAddrTable.getTableRowNetwork(iLoop);
            for (NetworkCell cell : networkCells) {
                Network netOfCell = cell.getNetwork();
                DebugFilter.StaticDebugConsole("REMOVE THIS ROUTER NETWORK " + router.snmpMibSystemProperties.getSysName() + "/" + cell.getNetwork() + " netofcell: " + netOfCell);
                DebugFilter.StaticDebugConsole(" SIZE: " + cell.connectedRouterModels.size() + " isEqual: " + Network.isNetworkEqual(netOfCell, net));
                if (Network.isNetworkEqual(netOfCell, net) && ((cell.connectedRouterModels.size() == 1 && cell.connectedRouterModels.get(0) == model1) || (cell.connectedRouterModels.size() == 0))) {
                    DebugFilter.StaticDebugConsole("Takze sme nasli network, ktory odpadne aj s routrom: " + cell.getNetwork());
                    delete_list.add(cell);
                }
            }
        }

        // Removal waits until after the scan, because removing from networkCells inside its own
        // for-each loop would throw ConcurrentModificationException. A cell collected twice, for
        // two interfaces in the same network, is removed once, and the second call finds nothing.
        for (NetworkCell cell : delete_list) {
            removeNetworkCell(cell);
        }
    }

    /**
     * Gives every cell new empty edge and router lists while keeping the cells and their graph
     * cells, so attachments can be rebuilt from scratch.
     */
    public void clearAllCellEdgesAndConnectedRouters() {
        for (NetworkCell cell : networkCells) {
            cell.edges = new ArrayList<>();
            cell.connectedRouterModels = new ArrayList<>();
        }
    }

    /**
     * Must be followed by connectRouterModelsToNetworks, because it empties every cell's router
     * list before adding cells for new networks. Existing cells are kept even when no router
     * reports their network any more.
     */
    public void collectAllNetworkSubnetsInTopology(List<RouterModel> routerModel_list) {

        clearAllCellEdgesAndConnectedRouters();

        for (RouterModel model1 : routerModel_list) {
            Router router = model1.properties.getValue();
            
            int numRows = router.snmpMibIpAddrTable.getNumOfRows();
            for (int iLoop = 0; iLoop < numRows; iLoop++) {
                
                Network InterfaceLocatedNetwork = router.snmpMibIpAddrTable.getTableRowNetwork(iLoop);
                String sVrfName = null;
                int IfIndex = router.snmpMibIpAddrTable.getTableRowInterfaceIndex(iLoop);
                
                // VRF choice per interface row: a CE router in a VRF tags each of its networks
                // with the router's VRF, and a CE router outside any VRF contributes nothing.
                // Other routers tag a network only when the row's interface is configured as a VRF
                // interface, and use no VRF otherwise.
                if(router.bCEROUTER && router.isRouterVrfMember() == true ){
                  sVrfName = router.getRouterVrfMemebership();
                } else if(router.bCEROUTER && router.isRouterVrfMember() == false ){
                    continue;
                } else if(router.snmpMibVpnInterfaceConfTable.isInterfaceIndexVrfInterface(IfIndex)) {
                  sVrfName = router.snmpMibVpnInterfaceConfTable.getVrfNameForIntIndex(IfIndex);
                }
                
                addOnlyUniqueNetworkAsNetworkCellToList(InterfaceLocatedNetwork, sVrfName);
            }
        }

    }

    /**
     * Detaches the model from every cell using List.remove, leaving the cells and their graph
     * positions in place.
     */
    public void removeRouterModelFromAllCells(RouterModel model) {
        for (NetworkCell cell : networkCells) {
            cell.connectedRouterModels.remove(model);
        }
    }

    /**
     * Creates one edge between the first child of each graph cell, styles it by type and inserts
     * it into the graph's layout cache. route and destination supply the label text and, for the
     * normal type, the colour.
     */
    public void sipka(DefaultGraphCell source, DefaultGraphCell target, Network route, Network destination, JGraph graph, int type,String sSipkaText) {
        // Construct Edge and ports
        DefaultEdge edge = new DefaultEdge();
        // A graph cell without a child makes getChildAt throw ArrayIndexOutOfBoundsException. The
        // edge is then dropped, and only a log line records it.
        try {
            edge.setSource(source.getChildAt(0));
            edge.setTarget(target.getChildAt(0));
        } catch (ArrayIndexOutOfBoundsException e) {
            debugFilter.DebugConsole("Unable to create sipka: source od target is not connectable");
            return;
        }
        // Style graph edge
        Color line_color = Color.BLACK;
        // The four labelled types share one look apart from arrow head, label and background:
        // spline line, default routing, black line, width 3 and size 10 by 10. The PE-to-PE label
        // reads PE-PE next-hop: [text], then the destination, then via and the route's address.
        if(type == iPePeNextHop){
            GraphConstants.setLineEnd(edge.getAttributes(), GraphConstants.ARROW_TECHNICAL);
            GraphConstants.setEndFill(edge.getAttributes(), true);
            GraphConstants.setLineStyle(edge.getAttributes(), GraphConstants.STYLE_SPLINE);
            GraphConstants.setRouting(edge.getAttributes(),GraphConstants.ROUTING_DEFAULT );
            
            // Let's add label along edge
            GraphConstants.setLabelAlongEdge(edge.getAttributes(), true);
            
            line_color = Color.BLACK;
            edge.setUserObject("PE-PE next-hop: ["+sSipkaText+"]" + destination.toString() + " via " + route.getNetworkIpAddress().toString());
            GraphConstants.setBorderColor(edge.getAttributes(), line_color);
            GraphConstants.setForeground(edge.getAttributes(), line_color);
            GraphConstants.setGradientColor(edge.getAttributes(), line_color);
            GraphConstants.setGroupOpaque(edge.getAttributes(), false);
            GraphConstants.setBackground(edge.getAttributes(), Color.ORANGE);
            GraphConstants.setOpaque(edge.getAttributes(), true);
            GraphConstants.setSize(edge.getAttributes(), new Dimension(10, 10));
            GraphConstants.setLineWidth(edge.getAttributes(), 3F);
            
        } else if (type == iBGPsipka) {
            GraphConstants.setLineEnd(edge.getAttributes(), GraphConstants.ARROW_TECHNICAL);
            GraphConstants.setEndFill(edge.getAttributes(), true);
            GraphConstants.setLineStyle(edge.getAttributes(), GraphConstants.STYLE_SPLINE);
            GraphConstants.setRouting(edge.getAttributes(),GraphConstants.ROUTING_DEFAULT );
            line_color = Color.BLACK;
            edge.setUserObject("BGP next-hop:" + destination.getNetworkIpAddress().toString());
            GraphConstants.setBorderColor(edge.getAttributes(), line_color);
            GraphConstants.setForeground(edge.getAttributes(), line_color);
            GraphConstants.setGradientColor(edge.getAttributes(), line_color);
            GraphConstants.setGroupOpaque(edge.getAttributes(), false);
            GraphConstants.setBackground(edge.getAttributes(), Color.ORANGE);
            GraphConstants.setOpaque(edge.getAttributes(), true);
            GraphConstants.setSize(edge.getAttributes(), new Dimension(10, 10));
            GraphConstants.setLineWidth(edge.getAttributes(), 3F);
        } else if (type == iMplsNextHopSipka) {
            GraphConstants.setLineEnd(edge.getAttributes(), GraphConstants.ARROW_TECHNICAL);
            GraphConstants.setEndFill(edge.getAttributes(), true);
            GraphConstants.setLineStyle(edge.getAttributes(), GraphConstants.STYLE_SPLINE);
            GraphConstants.setRouting(edge.getAttributes(),GraphConstants.ROUTING_DEFAULT );
            
            // Let's add label along edge
            GraphConstants.setLabelAlongEdge(edge.getAttributes(), true);
            
            line_color = Color.BLACK;
            edge.setUserObject("Label:"+sSipkaText+" nexthop:"+destination.getNetworkIpAddress().toString());
            GraphConstants.setBorderColor(edge.getAttributes(), line_color);
            GraphConstants.setForeground(edge.getAttributes(), line_color);
            GraphConstants.setGradientColor(edge.getAttributes(), line_color);
            GraphConstants.setGroupOpaque(edge.getAttributes(), false);
            GraphConstants.setBackground(edge.getAttributes(), Color.CYAN);
            GraphConstants.setOpaque(edge.getAttributes(), true);
            GraphConstants.setSize(edge.getAttributes(), new Dimension(10, 10));
            GraphConstants.setLineWidth(edge.getAttributes(), 3F);
        } else  if (type == iMplsTeTunnel) {
            GraphConstants.setLineEnd(edge.getAttributes(), GraphConstants.ARROW_DOUBLELINE);
            GraphConstants.setEndFill(edge.getAttributes(), true);
            GraphConstants.setLineStyle(edge.getAttributes(), GraphConstants.STYLE_SPLINE);
            GraphConstants.setRouting(edge.getAttributes(),GraphConstants.ROUTING_DEFAULT );
            // Let's add label along edge
            GraphConstants.setLabelAlongEdge(edge.getAttributes(), true);
            line_color = Color.BLACK;
            edge.setUserObject(sSipkaText+" TAIL:" + destination.getNetworkIpAddress().toString());
            GraphConstants.setBorderColor(edge.getAttributes(), line_color);
            GraphConstants.setForeground(edge.getAttributes(), line_color);
            GraphConstants.setGradientColor(edge.getAttributes(), line_color);
            GraphConstants.setGroupOpaque(edge.getAttributes(), false);
            GraphConstants.setBackground(edge.getAttributes(), Color.ORANGE);
            GraphConstants.setOpaque(edge.getAttributes(), true);
            GraphConstants.setSize(edge.getAttributes(), new Dimension(10, 10));
            GraphConstants.setLineWidth(edge.getAttributes(), 3F);
        } else if (type == iNormalSipka) {
            GraphConstants.setLineEnd(edge.getAttributes(), GraphConstants.ARROW_CLASSIC);
            GraphConstants.setEndFill(edge.getAttributes(), true);


            int route_mask_lenght = Network.getNetMaskInt(route.getNetMask());
            int destination_mask_lenght = Network.getNetMaskInt(destination.getNetMask());

            if (destination_mask_lenght != 0 && route_mask_lenght != 0) {
                if (destination_mask_lenght == route_mask_lenght) {
                    line_color = Color.RED;
                } else if (destination_mask_lenght > route_mask_lenght) {
                    line_color = Color.BLUE;
                } else {
                    line_color = Color.YELLOW;
                }
            } else {
                line_color = Color.GREEN;
            }


            GraphConstants.setBorderColor(edge.getAttributes(), line_color);
            GraphConstants.setForeground(edge.getAttributes(), line_color);
            GraphConstants.setGradientColor(edge.getAttributes(), line_color);
            GraphConstants.setGroupOpaque(edge.getAttributes(), false);
            GraphConstants.setBackground(edge.getAttributes(), line_color);
            GraphConstants.setOpaque(edge.getAttributes(), true);
            // Plain arrows are sized 20 by 20, twice the labelled types, and their background
            // takes the line colour.
            GraphConstants.setSize(edge.getAttributes(), new Dimension(20, 20));
            GraphConstants.setLineWidth(edge.getAttributes(), 3F);
        } 
        // A type matching none of the five codes skips every style branch, so the edge is inserted
        // with default attributes.
        graph.getGraphLayoutCache().insert(edge);
    }
    
    // sipka for the virtual ping path
    
    public void sipkaPing(DefaultGraphCell source, DefaultGraphCell target, JGraph graph, UberBoolean returning) {
        
        // Construct Edge and ports
        DefaultEdge edge = new DefaultEdge();
        // Unlike sipka, nothing catches the exception getChildAt throws for a cell without a
        // child, so it propagates out of this method and out of the ping walk.
        edge.setSource(source.getChildAt(0));
        edge.setTarget(target.getChildAt(0));
        
        GraphConstants.setLineEnd(edge.getAttributes(), GraphConstants.ARROW_CLASSIC);
        GraphConstants.setEndFill(edge.getAttributes(), true);
        
        Color line_color = Color.BLACK;
        
        if (returning.getVal() == true) { // returning path is drawn dashed
            line_color = Color.YELLOW;
            // Dashes are 10 units drawn and 12 skipped, offset by 10. Outbound arrows are solid
            // magenta.
            float[] dash = new float[] { 10f, 12f };
            GraphConstants.setDashPattern(edge.getAttributes(), dash);
            GraphConstants.setDashOffset(edge.getAttributes(), 10f);
        } else {
            line_color = Color.MAGENTA;
        }
        
        GraphConstants.setBorderColor(edge.getAttributes(), line_color);
        GraphConstants.setForeground(edge.getAttributes(), line_color);
        GraphConstants.setGradientColor(edge.getAttributes(), line_color);
        GraphConstants.setGroupOpaque(edge.getAttributes(), false);
        GraphConstants.setBackground(edge.getAttributes(), line_color);
        GraphConstants.setOpaque(edge.getAttributes(), true);
        GraphConstants.setSize(edge.getAttributes(), new Dimension(20, 20));
        GraphConstants.setLineWidth(edge.getAttributes(), 3F);
        
        graph.getGraphLayoutCache().insert(edge);
    }

    /**
     * Attaches the router, and at the moment the cell gains its second router, places the network
     * cell halfway between its first two routers. pred and po hold the router counts before and
     * after the add.
     */
    public void addRouterAsConnectedToNetworkCellAndManageNetworkCell(NetworkCell cell, RouterModel model1) {
        
        int pred = cell.connectedRouterModels.size();
        cell.addRouterModel(model1);
        int po = cell.connectedRouterModels.size();
        
        // move the cell between its first two routers
        if (pred == 1 && po == 2) {
            // The move happens only once per cell, tracked by isNeverMoved and Moved. Later
            // attachments, even after the router list is cleared and refilled, leave the cell's
            // position alone.
            if (cell.isNeverMoved() == true) {
                cell.Moved();

                Rectangle2D bound1 = GraphConstants.getBounds(cell.connectedRouterModels.get(0).properties.getValue().getDefaultRouterGraphCell().getAttributes());
                Rectangle2D bound2 = GraphConstants.getBounds(cell.connectedRouterModels.get(1).properties.getValue().getDefaultRouterGraphCell().getAttributes());
                
                // The new centre is the mean of the two router centres, and the network cell keeps
                // its size. Router centres at (100, 50) and (300, 150) give (200, 100), so a 40 by
                // 20 network cell gets its corner at (180, 90).
                Double X = (bound1.getCenterX() + bound2.getCenterX()) / 2;
                Double Y = (bound1.getCenterY() + bound2.getCenterY()) / 2;

                Rectangle2D netBound = GraphConstants.getBounds(cell.getDefaultNetworkGraphCell().getAttributes());
                Rectangle2D newNetBound = new Rectangle2D.Double(X - (netBound.getWidth() / 2), Y - (netBound.getHeight() / 2), netBound.getWidth(), netBound.getHeight());

                GraphConstants.setBounds(cell.getDefaultNetworkGraphCell().getAttributes(), newNetBound);
            }
        }
    }

    /*
     * connects discovered Router to NetworkCell if that router is connected to that network
     */
    public void connectRouterModelsToNetworks(List<RouterModel> routerModel_list) {

        // Tests every cell against every router. A router is attached when one of its interfaces
        // lies in the cell network and either its route table has a DIRECT row for exactly that
        // network in a matching VRF context, or the interface is a VRF interface whose VRF equals
        // the cell's. The decision is taken once after all interface rows, so a router is added at
        // most once per cell per call.
        for (NetworkCell cell : networkCells) { // mam bunku
            for (RouterModel model1 : routerModel_list) { // mam model
                boolean  bConnectThisRouter = false;
                Router router = model1.properties.getValue(); // mam router

                int numIpAddresses_of_router = router.snmpMibIpAddrTable.getNumOfRows();
                for (int iLoop = 0; iLoop < numIpAddresses_of_router; iLoop++) {
                    
                    DebugFilter.StaticDebugConsole("Je Router: " + router.snmpMibSystemProperties.getSysName() + " je napojeny na IP subnet " + cell.getNetwork() + "\n pomocou rozhrania: " +
                                router.snmpMibIpAddrTable.getTableRowIpAddress(iLoop) + "/" + router.snmpMibIpAddrTable.getTableRowNetMaskAddress(iLoop) + " IfIndex:" + router.snmpMibIpAddrTable.getTableRowInterfaceIndex(iLoop) + " Type:"+router.snmpMibIpRouteTable.getTableRowType(iLoop)+ "?? == ");
                    
                    if(Network.isInterfaceIpAddressFromGivenNetwork(router.snmpMibIpAddrTable.getTableRowIpAddress(iLoop), router.snmpMibIpAddrTable.getTableRowNetMaskAddress(iLoop), cell.getNetwork() ) ){
                        // connect only if the routing table shows the network as directly connected

                        int iRouteTableNum = router.snmpMibIpRouteTable.getNumOfRows();
                        for(int iLoop2=0; iLoop2 < iRouteTableNum; iLoop2++){
                            Network destNetwork = router.snmpMibIpRouteTable.getTableRowNetwork(iLoop2);
                            debugFilter.DebugConsole(destNetwork + "==" + cell.getNetwork() + " => "+Network.isNetworkEqual(destNetwork, cell.getNetwork()));
                            if(Network.isNetworkEqual(destNetwork, cell.getNetwork())){
                                 if(router.snmpMibIpRouteTable.getTableRowType(iLoop2) == SnmpMibCidrIpRouteTable.iTYPEDIRECT){

                                    // Direct route rule: a CE router in a VRF matches only a cell
                                    // of the same VRF, ignoring case, and a non-CE router matches
                                    // only a cell without a VRF. A non-CE router reaches a VRF
                                    // cell only through the VRF interface test below.
                                    if (router.bCEROUTER == true && router.isRouterVrfMember() == true && cell.network.getVrfMembershipString()!=null && cell.network.getVrfMembershipString().equalsIgnoreCase(router.getRouterVrfMemebership())) {
                                        bConnectThisRouter = true;
                                        DebugFilter.StaticDebugConsole(" TRUE ");
                                    } else if(router.bCEROUTER == false && router.bCEROUTER == false && cell.network.getVrfMembershipString() == null){
                                        bConnectThisRouter = true;
                                        DebugFilter.StaticDebugConsole(" TRUE ");
                                    }
                                 }
                            }
                        }


                        int iVrfIntIndex = router.snmpMibIpAddrTable.getTableRowInterfaceIndex(iLoop);
                        boolean bInterfaceVRF = router.snmpMibVpnInterfaceConfTable.isInterfaceIndexVrfInterface(iVrfIntIndex);
                        String sVrfName = router.snmpMibVpnInterfaceConfTable.getVrfNameForIntIndex(iVrfIntIndex);
                        // Because of the && order, the VRF name is compared only when the
                        // interface is a VRF interface and the cell has a VRF, so equalsIgnoreCase
                        // is not called in other cases.
                        if(bInterfaceVRF && cell.network.getVrfMembershipString()!=null && sVrfName.equalsIgnoreCase(cell.network.getVrfMembershipString()) ) {
                            bConnectThisRouter = true;
                            DebugFilter.StaticDebugConsole(" TRUE ");
                        }
                    } else {
                       DebugFilter.StaticDebugConsole(" FALSE "); 
                    }
                }
                if (bConnectThisRouter == true) {// the network subnet is a subnet of a router interface
                    addRouterAsConnectedToNetworkCellAndManageNetworkCell(cell, model1);
                    // connected CE routers inherit the VRF of this cell
                    cell.setConnectedCeRoutersVrfMembershipIdToThisCellMembership();
                }
            }
        }

    }
    

    public boolean isBGPNextHopVisualized(){
        return boolBGPNextHopVisualize;
    }
    public void setBGPNextHopVisualized(boolean visualize){
        boolBGPNextHopVisualize = visualize;
    }
    
    /**
     * Draws an MPLS TE tunnel. First, one tunnel arrow goes from the owning router to each router
     * that reports the MPLS LSR and TE MIBs and owns the last hop's address. Then the routed path
     * is drawn hop by hop through printPartialPathOfTunnel. Always returns the same status text.
     */
    public String printTunnelPath(Tunnel tunnelVisualization, DataStorage dataStorage) {
        
        
        int iNumOfHops = tunnelVisualization.routerOwner.snmpMibTeTunnelCHopTable.getCHopNumOfHopsFromIndex(tunnelVisualization);
        // The hop count also serves as the index of the last hop, and the walk below visits
        // indexes 1 through that count.
        IpAddress nextHopIp = tunnelVisualization.routerOwner.snmpMibTeTunnelCHopTable.getCHopIpAddressByCHopIndexAnNumberIndex(tunnelVisualization, iNumOfHops);
        
        
        // The router list comes from dataStorage.routerModels here, while the other path methods
        // take it as a parameter.
        for (RouterModel router_model : dataStorage.routerModels) { 
            Router farNextHopRouter = router_model.properties.getValue();
            if (farNextHopRouter.snmpAccessProperties.bMPLSLSRMIB && farNextHopRouter.snmpAccessProperties.bMPLSTEMIB) {
                int ipAddrNum = farNextHopRouter.snmpMibIpAddrTable.getNumOfRows();
                for (int iLoopIpAddr = 0; iLoopIpAddr < ipAddrNum; iLoopIpAddr++) {
                    // lets project the path to the tunnel tail router
                    boolean next_hop_found = Network.isIpAddressEqual(farNextHopRouter.snmpMibIpAddrTable.getTableRowIpAddress(iLoopIpAddr), nextHopIp);
                    if (next_hop_found) {
                        debugFilter.DebugConsole("MPLS TE Next Hop Router network->router is router: " + tunnelVisualization.routerOwner.snmpMibSystemProperties.getSysName() + " -> " + farNextHopRouter.snmpMibSystemProperties.getSysName());
                        // Route and destination are both the tail address as a host network. In
                        // the tunnel style only the destination's address appears in the label,
                        // after the tunnel's string form.
                        sipka(tunnelVisualization.routerOwner.getDefaultRouterGraphCell(), farNextHopRouter.getDefaultRouterGraphCell(), new Network(nextHopIp, new IpAddress("255.255.255.255")), new Network(nextHopIp, new IpAddress("255.255.255.255")), dataStorage.graph, iMplsTeTunnel, tunnelVisualization.toString());
                    }
                }
            }
        }

        Router sourceRouter = tunnelVisualization.routerOwner;
        // Each step starts where the previous one ended, and a null step stops the walk, leaving
        // later hops undrawn. A hop address the current router already owns returns that router,
        // so the next hop starts from the same place with no arrow drawn.
        for (int index = 1; index <= iNumOfHops; index++) {
            IpAddress  nextHopIpForTunnel = tunnelVisualization.routerOwner.snmpMibTeTunnelCHopTable.getCHopIpAddressByCHopIndexAnNumberIndex(tunnelVisualization, index);
            sourceRouter = printPartialPathOfTunnel(tunnelVisualization,sourceRouter, nextHopIpForTunnel, dataStorage);
            if(null == sourceRouter){
                break;
            }
        }

        return "Tunnel visualized";
    }
    
        /**
         * One step of the tunnel walk toward a hop address. It mirrors the ping step but draws
         * plain sipka arrows and keeps no returning state. Returns the router owning the hop
         * address, the current router if it owns it already, or null when the path cannot be
         * followed.
         */
        public Router printPartialPathOfTunnel(Tunnel tunnelVisualization,Router router, IpAddress nextHopIP, DataStorage dataStorage) {
            
            System.out.println("printPartialPathForTeTunnel");
            debugFilter.DebugConsole("Analyzing Source Router : " + router.snmpMibSystemProperties.getSysName());
            int winnerNetworkIndex = 0;
            Network winnerNetwork = null;
            NetworkCell cell = null;
            NetworkCell nextHopCell = null;
            IpAddress winnerNextHop = null;
 
            // The hop address becomes a host network with an all-ones mask, so the same overlap
            // and longest-prefix search as the ping step applies.
            Network pingDestination = new Network(nextHopIP, new IpAddress("255.255.255.255"));
             for (int iLoop = 0; iLoop < router.snmpMibIpAddrTable.getNumOfRows(); iLoop++) {
            if(Network.isIpAddressEqual(router.snmpMibIpAddrTable.getTableRowIpAndMaskAddresses(iLoop).getNetworkIpAddress(), nextHopIP)) {
                return router;
            }
            }
             
            int moreSpecific = -1;
            for (int iLoop = 0; iLoop < router.snmpMibIpRouteTable.getNumOfRows(); iLoop++) {
                Network analyzedNetwork = router.snmpMibIpRouteTable.getTableRowNetwork(iLoop);
                boolean networkOverlap = Network.NetworksOverlap(pingDestination, analyzedNetwork);
                debugFilter.DebugConsole("Destination " + analyzedNetwork + " is suitable for " + pingDestination + " networks overlap: " + networkOverlap);
                if (networkOverlap) {
                    int maskLenght = Network.getNetMaskInt(analyzedNetwork.getNetMask());
                    router.snmpMibIpRouteTable.getTableRowNextHop(iLoop);
                    if (maskLenght > moreSpecific) {
                        moreSpecific = maskLenght;
                        debugFilter.DebugConsole("New Winner Path Network: " + analyzedNetwork + " maskLenght:" + maskLenght);
                        winnerNetworkIndex = iLoop;
                        winnerNetwork = analyzedNetwork;
                        winnerNextHop = router.snmpMibIpRouteTable.getTableRowNextHop(iLoop);
                    }
                }
            }

            // search for the non-VRF cell containing the tunnel hop address
            if (winnerNetwork != null) {       
                debugFilter.DebugConsole("Hladam winnerNetwork: " + winnerNetwork.toString());
                // Unlike the ping step, the cell is chosen by the hop address itself rather than
                // the route's next hop, and only cells without a VRF qualify. The first match is
                // kept.
                for (NetworkCell tempCell : networkCells) {
                debugFilter.DebugConsole("TempCell " + tempCell.getNetwork().toString());
                    if(Network.isIpAddressFromGivenNetwork(nextHopIP, tempCell.getNetwork()) && tempCell.getNetwork().getVrfMembershipString() == null ){
                        nextHopCell = tempCell;
                        cell = tempCell;
                        
                        debugFilter.DebugConsole("True aj VRF == null");
                        break;
                    }
                    debugFilter.DebugConsole("False");
                }
            if (nextHopCell == null) {
                debugFilter.SerioutDebugConsole("Potrebna siet sa nenachadza v topologickej mape");
                return null;
            } else {
                    debugFilter.DebugConsole("AbsoluteWinner for path to network " + pingDestination + " is route: " + winnerNetwork + "\n--- full :"+router.snmpMibIpRouteTable.getIndexRowToString(winnerNetworkIndex));
                    // Direct case: with two or more routers on the hop's cell, arrows go from
                    // router to cell and from cell to the router owning the hop address, which
                    // becomes the next starting router. The arrows carry the winner route and the
                    // hop cell's network, so their colour compares those two masks.
                    if (router.snmpMibIpRouteTable.isTableRowDestinationDirectlyConnected(winnerNetworkIndex)) {
                        debugFilter.SerioutDebugConsole("Sika model->cell (End): cell.connectedRouters.size(): " + cell.connectedRouterModels.size());
                            
                        if (cell.connectedRouterModels.size() < 2) {
                            return null;
                        } 
                            
 
                        debugFilter.SerioutDebugConsole("Sipka model->cell (End): " + router.snmpMibSystemProperties.getSysName() + "=>" + cell.getNetwork());
                        sipka(router.getDefaultRouterGraphCell(), cell.getDefaultNetworkGraphCell(), winnerNetwork, cell.getNetwork(), dataStorage.graph, iNormalSipka,"");
                        
                        for (RouterModel tempDirConnectedRouterModel : cell.connectedRouterModels) { // lets search for real final router for this network
                            Router tempDirRouter = tempDirConnectedRouterModel.properties.getValue();
                            
                            for (int iLoop = 0; iLoop < tempDirRouter.snmpMibIpAddrTable.getNumOfRows(); iLoop++) {
                                if(Network.isIpAddressEqual(tempDirRouter.snmpMibIpAddrTable.getTableRowIpAndMaskAddresses(iLoop).getNetworkIpAddress(), pingDestination.getNetworkIpAddress())) {
                                    debugFilter.SerioutDebugConsole("Sipka (network to final destination) " + cell.getNetwork() + "=>" + tempDirRouter.snmpMibSystemProperties.getSysName());
                                    sipka(cell.getDefaultNetworkGraphCell(), tempDirRouter.getDefaultRouterGraphCell(), winnerNetwork, cell.getNetwork(), dataStorage.graph, iNormalSipka,"");
                                    return tempDirRouter;
                                }
                            }
                        }
                        return null;

                    } else {
                        // Routed case: arrows follow the route's next hop through visible cells. A
                        // visible cell containing the hop address is skipped for the neighbour
                        // search. Neighbours equal to the tunnel's owning router are excluded,
                        // rather than the router this step started from.
                        IpAddress nextHopIp = router.snmpMibIpRouteTable.getTableRowNextHop(winnerNetworkIndex);
                        for (NetworkCell visible_network_cell : getVisualizationRelevantNetwork()) {
                            debugFilter.DebugConsole("visible_network_cell analyzed: " + visible_network_cell.getNetwork() + " for next hop " + nextHopIp);
                            boolean next_hop_in_visible_network_cell = Network.isIpAddressFromGivenNetwork(nextHopIp, visible_network_cell.getNetwork());
                            if (next_hop_in_visible_network_cell) {
                                debugFilter.DebugConsole("NextHop Address is in this visible network: " + visible_network_cell.getNetwork());
                                debugFilter.SerioutDebugConsole("Sipka: " + router.snmpMibSystemProperties.getSysName() + "=>" + visible_network_cell.getNetwork());
                                if (!isThisIpAnInterfaceAddress(router, pingDestination.getNetworkIpAddress())){
                                    sipka(router.getDefaultRouterGraphCell(), visible_network_cell.getDefaultNetworkGraphCell(), winnerNetwork, cell.getNetwork(), dataStorage.graph, iNormalSipka,"");
                                }
                                if (Network.isIpAddressFromGivenNetwork(pingDestination.getNetworkIpAddress(),visible_network_cell.getNetwork())) {
                                    debugFilter.SerioutDebugConsole("Final Network reached - checking for destination host");
                                    continue;
                                }

                                for (RouterModel network_visible_router_model : visible_network_cell.connectedRouterModels) { // find winner
                                    if (network_visible_router_model.properties.getValue() != tunnelVisualization.routerOwner) {
                                        Router visible_router = network_visible_router_model.properties.getValue();
                                        int ipAddrNum = visible_router.snmpMibIpAddrTable.getNumOfRows();
                                    
                                        for(int iLoopIpAddr=0;iLoopIpAddr<ipAddrNum;iLoopIpAddr++){
                                            boolean next_hop_found = Network.isIpAddressEqual(visible_router.snmpMibIpAddrTable.getTableRowIpAddress(iLoopIpAddr), nextHopIp);
                                            if (next_hop_found) {
                                                debugFilter.DebugConsole("Next Hop Router network->router is router: " + visible_router.snmpMibSystemProperties.getSysName());
                                                debugFilter.SerioutDebugConsole("Sipka " + visible_network_cell.getNetwork() + "=>" + visible_router.snmpMibSystemProperties.getSysName());
                                                sipka(visible_network_cell.getDefaultNetworkGraphCell(), visible_router.getDefaultRouterGraphCell(), winnerNetwork, cell.getNetwork(), dataStorage.graph, iNormalSipka,""); 
                                                // Returning the neighbour advances printTunnelPath
                                                // to the next hop index, even when this neighbour
                                                // does not own the current hop address.
                                                return network_visible_router_model.properties.getValue();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // No visible cell led to a neighbour, so null ends the tunnel walk.
                        return null;
                    }
                }   
            }
            
            // Reached only when no route row overlaps the hop address, because every branch above
            // returns.
            if (cell != null && cell.getNetwork() != null) {
                debugFilter.DebugConsole("AbsoluteWinner for path to network " + cell.getNetwork() + " is NONE - This router do not know");
            }
            return null;
        }
}
