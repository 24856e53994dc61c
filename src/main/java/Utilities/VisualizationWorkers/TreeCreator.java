/*
 * Builds Swing tree hierarchies from the SNMP tables a Router already holds, with one static
 * method per view: system info, interfaces with their addresses, IP routes, LSR forwarding, raw
 * MPLS tables, VPN VRFs with route targets, VPN routes and TE head tunnels. Most methods walk a
 * table's row list while keeping a separate row counter in step, because the table objects are
 * queried by row position. Several views attach Network or Tunnel objects directly as child nodes,
 * so those types act as tree nodes, and Networks are tagged with a VRF name first. The methods
 * share no state, and each returns a freshly built root.
 */
package Utilities.VisualizationWorkers;

import DataObjects.Network;
import DataObjects.Router;
import DataObjects.Tunnel;

import Utilities.DebugFilter;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.VariableBinding;

public class TreeCreator
{


    /**
     * Returns a "System" root with exactly six leaf children, one per system property, each
     * labelled with a fixed prefix followed by the property's value.
     */
    public static DefaultMutableTreeNode CreateSystemTree(Router router)
    {
        DefaultMutableTreeNode system = new DefaultMutableTreeNode("System");
        DefaultMutableTreeNode info = new DefaultMutableTreeNode("System Name: " + router.snmpMibSystemProperties.getSysName());
        system.add(info);
        info = new DefaultMutableTreeNode("System Contact:  " + router.snmpMibSystemProperties.getSysContact());
        system.add(info);
        info = new DefaultMutableTreeNode("System Location: " + router.snmpMibSystemProperties.getSysLocation());
        system.add(info);
        info = new DefaultMutableTreeNode("System Description: " + router.snmpMibSystemProperties.getSysDescr());
        system.add(info);
        info = new DefaultMutableTreeNode("Up-time: " + router.snmpMibSystemProperties.getSysUptime());
        system.add(info);
        info = new DefaultMutableTreeNode("Number of services running: " + router.snmpMibSystemProperties.getSysServices());
        system.add(info);
        return system;
    }

    /**
     * Returns an "Interfaces" root with one child per interface row. Under each interface it adds
     * one child per IP address row whose interface index matches, and under that the address row's
     * Network object. The cost is interfaces times address rows, because the whole address table
     * is rescanned for every interface.
     */
    public static DefaultMutableTreeNode CreateInterfacesTree(Router router)
    {
        DefaultMutableTreeNode interfaces = new DefaultMutableTreeNode("Interfaces");

                // Declared outside the loop and reassigned on every pass; info must hold the
                // current interface's node when its address children are added.
                DefaultMutableTreeNode info;
                DefaultMutableTreeNode subinfo;

                info = null;
                subinfo = null;

                // pre interfaces
                // 0 - r.getIfIndex
                // 1 - r.getIfDescr
                // 5 - r.getIfName
                // 6 - r.getIfAdminStatus
                // 7 - r.getIfOperStatus
                // pre addr
                // 0 - r.getIpAddrEntAddr
                // 1 - r.getIpAddrEntIfIndex
                // 2 - r.getIpAddrEntNetMask

        for (List<VariableBinding> vb_list : router.snmpMibInterfaceProperties.getTableOfVariableBindings()) // kazde interface linsta VB
        {
            // Row positions 6 and 7 hold status codes: 1 gives "up", 2 gives "down", and any other
            // value, for example 3, gives "inconsistent".
            String admin_status = "";
            String link_status = "";

            // zistenie admin stat.
            if (vb_list.get(6).getVariable().toInt() == 1) admin_status = "up";
            else if (vb_list.get(6).getVariable().toInt() == 2) admin_status = "down";
            else admin_status = "inconsistent";

            //zistenie link stat.
            if (vb_list.get(7).getVariable().toInt() == 1) link_status = "up";
            else if (vb_list.get(7).getVariable().toInt() == 2) link_status = "down";
            else link_status = "inconsistent";

            // zisti VRF membership pre line ak existuje
            int IfIndex = vb_list.get(0).getVariable().toInt();
            // Stays empty when a CE router has no VRF membership or a PE interface has no VRF
            // name, so the label then ends in a trailing space.
            String sVrfInfo = "";

            // On a CE router every interface is shown under the router-wide VRF. On a PE router
            // the VRF is looked up per interface index.
            if (router.bCEROUTER && (router.getRouterVrfMemebership() != null)) // toto je CE router teda dame VRF memebership
            {
                sVrfInfo = sVrfInfo + "[" + router.getRouterVrfMemebership() + "]";
            }
            else if (!router.bCEROUTER)   // toto je PE router teda pozrieme tabulku
            {
                 String sIntVrfID = router.snmpMibVpnInterfaceConfTable.getVrfNameForIntIndex(IfIndex);
                 if (!sIntVrfID.equalsIgnoreCase(""))
                    {
                        sVrfInfo = sVrfInfo + "[" + sIntVrfID + "]";
                    }
            }

            // linia pre interface - CE alebo PE
            info = new DefaultMutableTreeNode(
            vb_list.get(1).getVariable() + " : "
            + vb_list.get(5).getVariable() + " : "
            + admin_status + "/" + link_status + " " + sVrfInfo);
               // Example: description eth0, name e0, admin 1 and oper 2 on VRF blue give "eth0 :
               // e0 : up/down [blue]".
               interfaces.add(info);

                    // Counts every address row, matched or not, so it always equals the position
                    // of vb in the address table. Its increment must stay outside the match test,
                    // or getTableRowNetwork would read the wrong row.
                    int inetAddrIndex = 0;
                 
                    // Address rows hold the address at position 0, the interface index at 1 and
                    // the mask at 2. Matching uses position 1 against the interface row's index at
                    // position 0.
                    for (List<VariableBinding> vb : router.snmpMibIpAddrTable.getTableOfVariableBindings()) // cez vsetky IP addresy - 0,1,2
                    {
                        // porovnavame
                        if (vb.get(1).getVariable().toInt() == vb_list.get(0).getVariable().toInt()) // ci sa rovna interface
                        {
                            // Label is address/mask, built from positions 0 and 2 of the address
                            // row.
                            subinfo = new DefaultMutableTreeNode("" + vb.get(0).getVariable() + "/" + vb.get(2).getVariable());
                            
                            // pre instanciu NETWORK
                            try {
                                // Any exception thrown from here to the add is logged. The address
                                // node is then still attached to the interface, only without its
                                // Network child.
                                Network networkFromInterface = router.snmpMibIpAddrTable.getTableRowNetwork(inetAddrIndex);
                                
                                // na tomto mieste budeme pridavat informaciu o VRF

                                // 1. Ak je to CE router - vzdy oznacime s tym ze k comu patri
                                if (router.bCEROUTER && (router.getRouterVrfMemebership() != null)) // toto je CE router teda dame VRF memebership
                                {
                                    networkFromInterface.setVrfMembershipString(router.getRouterVrfMemebership(), null);
                                }
                                else if (!router.bCEROUTER)   // toto je PE router teda pozrieme tabulku
                                {
                                     String sIntVrfID;
                                
                                     // The interface index is re-read from the address row by
                                     // position. It equals IfIndex here, because the row only
                                     // reaches this point when the two indexes match.
                                     int iIntIndex = router.snmpMibIpAddrTable.getTableRowInterfaceIndex(inetAddrIndex);
                                
                                     sIntVrfID = router.snmpMibVpnInterfaceConfTable.getVrfNameForIntIndex(iIntIndex);

                                     // An empty VRF name from the lookup is passed on as null, so
                                     // an interface without a VRF leaves the Network untagged
                                     // rather than tagged with "".
                                     if (sIntVrfID.equalsIgnoreCase("")) sIntVrfID = null;
                                     networkFromInterface.setVrfMembershipString(sIntVrfID, null);
                                }
                                
                              

                                // The Network itself is the child node, so it becomes part of the
                                // tree and carries the VRF tag set just above.
                                subinfo.add(networkFromInterface);
                            }
                            catch (Exception e)
                            {
                                DebugFilter.StaticDebugConsole("Chytil som exception v Router.createJTreeStructure : " + e);
                            }


                            info.add(subinfo);
                        }
                        inetAddrIndex++;
                    }
            }
        // koniec prechazania interface
        return interfaces;
    }

    /**
     * Returns a "RoutingTable" root with one node per route row. Each route node holds that row's
     * Network as its child.
     */
    public static DefaultMutableTreeNode CreateRouteTableTree(Router router)
    {
        DefaultMutableTreeNode routingTable = new DefaultMutableTreeNode("RoutingTable");

        // Routing table
                int index = 0;
                for (List<VariableBinding> vb_list : router.snmpMibIpRouteTable.getTableOfVariableBindings())
                {
                    // index is kept in step with the enhanced-for so every per-row getter reads
                    // the same route row.
                    String route_dest = router.snmpMibIpRouteTable.getIndexRowToString(index); // get IP route table row index
                    
                    // add InterfaceName
                    int InterfaceInt = router.snmpMibIpRouteTable.getOutInterfaceIndex(index);
                    String InterfaceIntName = router.snmpMibInterfaceProperties.getInterfaceNameFromIndex(InterfaceInt);

                    // The row index string and the interface name are joined with no separator
                    // between them.
                    String NodeString = route_dest+InterfaceIntName;
                    
                    DefaultMutableTreeNode route = new DefaultMutableTreeNode(NodeString);
                    
                    // pre instanciu NETWORK
                    try {
                        // Only the CE branch tags the Network with a VRF here; routes on a PE
                        // router get no VRF tag in this view.
                        Network networkFromInterface = router.snmpMibIpRouteTable.getTableRowNetwork(index);
                        
                         // na tomto mieste budeme pridavat informaciu o VRF

                                // 1. Ak je to CE router - vzdy oznacime s tym ze k comu patri
                                if (router.bCEROUTER && (router.getRouterVrfMemebership() != null)) // toto je CE router teda dame VRF memebership
                                {
                                    networkFromInterface.setVrfMembershipString(router.getRouterVrfMemebership(), null);
                                }

                        route.add(networkFromInterface);
                    }
                    catch (Exception e)
                    {
                        // If fetching or tagging the Network fails, the route node is still added,
                        // just without a Network child.
                        DebugFilter.StaticDebugConsole("Chytil som exception v Router.createJTreeStructure : " + e);
                    }
                    routingTable.add(route);
                    index++;
                }

        return routingTable;
    }
    /**
     * Builds one text line per LSR in-segment row by chaining lookups across tables. The in-XC
     * index maps to an out-XC index through the XC table, and that index selects the out-segment
     * row. If the outgoing interface is real, the line also gets one child node for each interface
     * stacked below it.
     */
    public static DefaultMutableTreeNode CreateLsrTree(Router router)
    {
        DefaultMutableTreeNode LSRForwardingTable = new DefaultMutableTreeNode("LSR Forwarding Table");
        int index = 0;
        for (List<VariableBinding> vb_list : router.snmpMibLsrInSegmentTable.getTableOfVariableBindings())
        {
            String forwarding_line = "Local:" + router.snmpMibLsrInSegmentTable.getTableRowInLabel(index); // get local incoming label
            forwarding_line += ", InXCIndex:" + router.snmpMibLsrInSegmentTable.getTableRowInXCIndex(index); // in XC index
            // The in-XC index is read twice from the same row, once for the label and once for
            // this mapping.
            Integer32 iOutXCIndex = router.snmpMibLsrXCTable.getOutIndexFromInXCIndex(router.snmpMibLsrInSegmentTable.getTableRowInXCIndex(index)); // out XC index from mapping
            forwarding_line += ", OutXCIndex:" + iOutXCIndex; // out XC index from mapping



            Integer32 iOutIntIndex = router.snmpMibLsrOutSegmentTable.getOutInterfaceIndexFromInXCIndex(iOutXCIndex);
            // An outgoing interface index of 0 marks the row as aggregate. No remote label,
            // interface, destination or next hop is added, and the stack walk below is skipped.
            if (iOutIntIndex.toInt() == 0) forwarding_line += ", Aggregate Tag";
            else
            {
                int iOutSegmentTableRow = router.snmpMibLsrOutSegmentTable.getRowIndexFromInXCIndex(iOutXCIndex);
                forwarding_line += ", Remote Tag:" + router.snmpMibLsrOutSegmentTable.getTableRowTopLabel(iOutSegmentTableRow);
                forwarding_line += ", OutInterfaceInfex:" + iOutIntIndex;
                forwarding_line += ", OutInterfaceName:" + router.snmpMibInterfaceProperties.getInterfaceNameFromIndex(iOutIntIndex.toInt());

                // The LSP identifier address is resolved to a destination through the IP route
                // table. When that gives null, the raw identifier is shown instead.
                IpAddress destinationID  = router.snmpMibLsrXCTable.getLspIdIpAddressFromInXCIndex(iOutXCIndex);
                Network destinationNetwork = router.snmpMibIpRouteTable.getDestinationNetworkForIP(destinationID);

                if (destinationNetwork != null)
                {
                    // The mask is printed after the slash in the integer form returned by
                    // Network.getNetMaskInt.
                    forwarding_line += ", Destination Net:" + destinationNetwork.getNetworkIpAddress() + "/" + Network.getNetMaskInt(destinationNetwork.getNetMask());
                }
                else forwarding_line += ", Destination ID:" + destinationID;

                forwarding_line += ", NextHop:" + router.snmpMibLsrOutSegmentTable.getTableRowIpV4Address(iOutSegmentTableRow);
            }

            DefaultMutableTreeNode LSRForwardingLine = new DefaultMutableTreeNode(forwarding_line);

            // nastav z ifStackTable vrstva pre jemenovite interface
            if (iOutIntIndex.toInt() != 0)
            {
                // Walks the interface stack downward: each step maps the current interface index
                // to the one below it, and 0 ends the walk. Example: outgoing 20 maps to 5, and 5
                // maps to 0, which yields one child for interface 5. The chain must reach 0, or
                // the loop does not end.
                Integer32 iBottomIntIndex = router.snmpMibIfStackTable.getHigherIndexToLowerIndex(iOutIntIndex);
                while (iBottomIntIndex.toInt() != 0)
                {
                    String bottomStackInterfaceName = "Lower Stacked Interface: "
                            + router.snmpMibInterfaceProperties.getInterfaceNameFromIndex(iBottomIntIndex.toInt());
                    
                           DefaultMutableTreeNode LSRForwardingLine_bottom_stack_interface =
                                    new DefaultMutableTreeNode(bottomStackInterfaceName);
				// The node for the current index is built before this reassignment, so swapping
				// this line with the add below would not change the result.
				iBottomIntIndex = router.snmpMibIfStackTable.getHigherIndexToLowerIndex(iBottomIntIndex);
                           LSRForwardingLine.add(LSRForwardingLine_bottom_stack_interface);
                }
            }


            LSRForwardingTable.add(LSRForwardingLine);
            index++;
        }

        return LSRForwardingTable;
    }


    /**
     * Returns "Raw LSR Tables" with five children in fixed order: InSegment, OutSegment, XC, VPN
     * interface conf and VPN route. Each child holds one leaf per row, labelled with that row's
     * index string.
     */
    public static DefaultMutableTreeNode CreateRawMplsTree(Router router)
    {
        DefaultMutableTreeNode LSRRawTable = new DefaultMutableTreeNode("Raw LSR Tables");

        //-------------
        //pridaj tabulku InSegmentTable
        DefaultMutableTreeNode LSRInSegmentTable = new DefaultMutableTreeNode("Raw LSR InSegmentTable");
        
        // One counter is shared by all five loops, so it is reset to 0 before each; without the
        // reset, later tables would be read at offset positions.
        int index = 0;
        for (List<VariableBinding> vb_list : router.snmpMibLsrInSegmentTable.getTableOfVariableBindings())
        {
            String route_dest = router.snmpMibLsrInSegmentTable.getIndexRowToString(index); // get table row index
            DefaultMutableTreeNode inSegmentRoute = new DefaultMutableTreeNode(route_dest);
            LSRInSegmentTable.add(inSegmentRoute);
            index++;
        }
        LSRRawTable.add(LSRInSegmentTable);

        // Pridaj tabulku OutSegment Table
        DefaultMutableTreeNode LSROutSegmentTable = new DefaultMutableTreeNode("Raw LSR OutSegmentTable");
        
        index = 0;
        for (List<VariableBinding> vb_list : router.snmpMibLsrOutSegmentTable.getTableOfVariableBindings())
        {
            String route_dest = router.snmpMibLsrOutSegmentTable.getIndexRowToString(index); // get table row index
            DefaultMutableTreeNode outSegmentRoute = new DefaultMutableTreeNode(route_dest);
            LSROutSegmentTable.add(outSegmentRoute);
            index++;
        }
        LSRRawTable.add(LSROutSegmentTable);

        // Pridaj tabulku XC table
        DefaultMutableTreeNode LSRXCTable = new DefaultMutableTreeNode("Raw LSR XC Table");
        
        index = 0;
        for (List<VariableBinding> vb_list : router.snmpMibLsrXCTable.getTableOfVariableBindings())
        {
            String route_dest = router.snmpMibLsrXCTable.getIndexRowToString(index); // get table row index
            DefaultMutableTreeNode XCTableLine = new DefaultMutableTreeNode(route_dest);
            LSRXCTable.add(XCTableLine);
            index++;
        }
        LSRRawTable.add(LSRXCTable);

        // Pridaj tabulku InterfaceConf NumberTable

        DefaultMutableTreeNode InterfaceConfTable = new DefaultMutableTreeNode("Raw VPN Interface Conf Table");

        index = 0;
        for (List<VariableBinding> vb_list : router.snmpMibVpnInterfaceConfTable.getTableOfVariableBindings())
        {
            String route_dest = router.snmpMibVpnInterfaceConfTable.getIndexRowToString(index); // get table row index
            DefaultMutableTreeNode InterfaceConfTableLine = new DefaultMutableTreeNode(route_dest);
            InterfaceConfTable.add(InterfaceConfTableLine);
            index++;
        }
       // The VPN interface conf table is the same one the interface view uses to look up
       // per-interface VRF names.
       LSRRawTable.add(InterfaceConfTable);


       DefaultMutableTreeNode MplsVpnRouteTable = new DefaultMutableTreeNode("Raw VPN Route Table");

        index = 0;
        for (List<VariableBinding> vb_list : router.snmpMibVpnVrfRouteTable.getTableOfVariableBindings())
        {
            String route_dest = router.snmpMibVpnVrfRouteTable.getIndexRowToString(index); // get table row index
            DefaultMutableTreeNode MplsVpnRouteTableLine = new DefaultMutableTreeNode(route_dest);
            MplsVpnRouteTable.add(MplsVpnRouteTableLine);
            index++;
        }

       LSRRawTable.add(MplsVpnRouteTable);


       
        return LSRRawTable;
    }

    /**
     * Returns one node per VRF row, labelled "name (RD)". Under each VRF it adds the route-target
     * rows whose VPN name matches. A VRF with no matching route targets becomes a leaf.
     */
    public static DefaultMutableTreeNode CreateMplsVpnTree(Router router)
    {
        DefaultMutableTreeNode mplsVpnTable = new DefaultMutableTreeNode("MPLS VPN Table");
        int index = 0;
       
        for (List<VariableBinding> VpnVrfTableRow : router.snmpMibVpnVrfTable.getTableOfVariableBindings())
        {
            String singleVpnVrfName = router.snmpMibVpnVrfTable.getTableRowVpnVrfName(index);
            singleVpnVrfName += " (" + router.snmpMibVpnVrfTable.getTableRowRD(index) + ")";
            DefaultMutableTreeNode singleVPN = new DefaultMutableTreeNode(singleVpnVrfName);

            // potrebujeme zoznam pre RT
            int index2 = 0;

            // The whole route-target table is rescanned for every VRF, so the cost is VRF rows
            // times route-target rows.
            for (List<VariableBinding> VpnRtTableRow : router.snmpMibVpnVrfRouteTargetTable.getTableOfVariableBindings())
              {
                 // The VRF name is fetched again here rather than reused from the label, which
                 // already has the RD appended and would not match.
                 if (router.snmpMibVpnVrfRouteTargetTable.isVpnNameEqualOnTableRowIndex(router.snmpMibVpnVrfTable.getTableRowVpnVrfName(index),index2))
                    {

                        String sRTLine = router.snmpMibVpnVrfRouteTargetTable.getTableRowRTtoString(index2);
                        DefaultMutableTreeNode tempRTLineNode = new DefaultMutableTreeNode(sRTLine);
                        singleVPN.add(tempRTLineNode);
                    }
                 // index2 advances on every row, matched or not, so it stays the row position that
                 // the RT getters expect.
                 index2++;
              }
            mplsVpnTable.add(singleVPN);
            index++;
        }

        return mplsVpnTable;
    }

    /**
     * Only rows that are both interface tunnels and head-end tunnels become nodes. Each Tunnel is
     * added as a tree node carrying an info child with its reservation, followed by its hop
     * addresses. The head-tunnel group is attached only if at least one tunnel was found, so
     * without any the root is returned with no children.
     */
    public static DefaultMutableTreeNode CreateMplsTeTree(Router router)
    {
        DefaultMutableTreeNode mplsTeTable = new DefaultMutableTreeNode("MPLS TE Tunnel Table");
        DefaultMutableTreeNode headTunnels = new DefaultMutableTreeNode("Interface HEAD Tunnels");
        boolean foundHeadTunnel = false;

        DefaultMutableTreeNode transitAndTailTunnels = new DefaultMutableTreeNode("TRANSIT/TAIL Tunnels");
        boolean foundTransitAndTailTunnel = false;
        
        // nastav TE tunel pre kazdy v row
        for (int index = 0; index < router.snmpMibTeTunnelTable.getNumOfRows(); index++)
          {
            if (router.snmpMibTeTunnelTable.isTableRowTunnelIsIf(index)
                    && router.snmpMibTeTunnelTable.isTableRowTunnelHeadEnd(index))
            {
                
                    Tunnel tunnel = router.snmpMibTeTunnelTable.getTunnelFromTableRow(index);
                    // najdi CHopTableIndex PRE TENTO TUNEL
                    tunnel.setCHopTableIndex(router.snmpMibTeTunnelTable.getCHopTableIndexFromTunnelInstance(tunnel.iMplsTunnelPrimaryInstance, index));
                    tunnel.routerOwner = router;
                    DefaultMutableTreeNode info = tunnel.getInfoNode();
                    // The reservation node goes under the info node before info is attached, so
                    // the tunnel's first child is the info node with the reservation already
                    // inside it.
                    info.add(router.snmpMibTeTunnelResourceTable.getReservationMutableNodeFromIndex(tunnel)); // pridaj reservaciu TE tunelu
                    tunnel.add(info); // tunel node add info
                    // Adds hop nodes straight into the tunnel, after the info node, so the hops
                    // follow info among the tunnel's children.
                    getCHopTableIpHopsJtreeNodeToTunnel(router, tunnel); // priamo pridava IP adresy hopov do stromu tunela
                    headTunnels.add(tunnel);
                    foundHeadTunnel = true;
            }

            if (!router.snmpMibTeTunnelTable.isTableRowTunnelHeadEnd(index))
            {
                // TODO - pridaj TRANZITNY/TAIL TUNEL
            }
          }

        if (foundHeadTunnel)
        {
            mplsTeTable.add(headTunnels);
        }

        return mplsTeTable;
    }

    /**
     * Returns nothing. The hop nodes are added by the CHop table into the tunnel node passed in.
     */
    static void getCHopTableIpHopsJtreeNodeToTunnel(Router router, Tunnel tunnel)
    {
        router.snmpMibTeTunnelCHopTable.getCHopJtreeNodesFromIndex(tunnel);
    }

    /**
     * Returns one labelled node per VPN VRF route row. Each node holds that row's Network, tagged
     * with the row's VRF, as its child.
     */
    public static DefaultMutableTreeNode CreateMplsVpnRouteTree(Router router)
    {
        DefaultMutableTreeNode mplsVpnRouteTable = new DefaultMutableTreeNode("MPLS VPN Route Table");
        int index = 0;
        for (List<VariableBinding> vb_list : router.snmpMibVpnVrfRouteTable.getTableOfVariableBindings())
        {
            String route_info = "[" + router.snmpMibVpnVrfRouteTable.getTableRowVRFid(index) + "] "; // get name of vrf for row
            // The row Network is read twice here for the label. An exception while building the
            // label is not caught and leaves the method, unlike failures in the try below.
            route_info += router.snmpMibVpnVrfRouteTable.getTableRowNetwork(index).getNetworkIpAddress() + "/" + Network.getNetMaskInt(router.snmpMibVpnVrfRouteTable.getTableRowNetwork(index).getNetMask()); // get destination
            route_info += router.snmpMibVpnVrfRouteTable.getTableRowMetricAndProto(index) + " "; // get metric and proto
            if (router.snmpMibVpnVrfRouteTable.isTableRowDestinationDirectlyConnected(index))
                route_info += " directly connected";
            else
                route_info += " via " + router.snmpMibVpnVrfRouteTable.getTableRowNextHop(index);

            int iInterfaceIndex = router.snmpMibVpnVrfRouteTable.getTableRowIntIndex(index);
            route_info += ", " + router.snmpMibInterfaceProperties.getInterfaceIndexToVitalString(iInterfaceIndex);
            
            DefaultMutableTreeNode mplsVpnRouteTableLine = new DefaultMutableTreeNode(route_info);
            // pre instanciu
            try
            {
                // The Network is fetched a third time and tagged with the row's VRF id, so the
                // attached child carries its VRF membership.
                Network networkFromRoute = router.snmpMibVpnVrfRouteTable.getTableRowNetwork(index);
                // pridavka VRF do NETWORK
                networkFromRoute.setVrfMembershipString(router.snmpMibVpnVrfRouteTable.getTableRowVRFid(index), null);
                mplsVpnRouteTableLine.add(networkFromRoute);
            }
            catch (Exception e)
            {
                // On failure only the Network child is lost; the labelled route line is still
                // added to the root.
                DebugFilter.StaticDebugConsole("Chytil som exception v TreeCreator.createJTreeStructure : " + e);
            }
            mplsVpnRouteTable.add(mplsVpnRouteTableLine);
            index++;
        }

        return mplsVpnRouteTable;
    }
}
