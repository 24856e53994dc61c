/*
 * Ties a Network to its JGraph vertex and to the router models attached to it, storing one edge
 * for each router added. addRouterModel and removeRouterModel update connectedRouterModels and
 * edges together, and they match edges to routers by the router cell's first child, which is its
 * port. getEdgesForThisNetwork builds a new set of edges from the connected routers instead of
 * returning the stored ones. createNetworkCell links the graph vertex back to the cell before it
 * applies any VRF name.
 */
package DataObjects;

import Utilities.DebugFilter;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.RouterModel;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.GraphConstants;

public class NetworkCell implements Serializable {

   public void setVrfMembershipString(String sVrfName) {
      network.setVrfMembershipString(sVrfName, this);
   }

   /**
    * Copies the network's VRF name onto each connected router flagged as CE and writes the router
    * back through properties.setValue. Other routers, and any network without a VRF, are left
    * unchanged.
    */
   public void setConnectedCeRoutersVrfMembershipIdToThisCellMembership() {
      if (network.getVrfMembershipString() != null) {
         for (RouterModel routerModel : this.connectedRouterModels) {
            Router router = routerModel.properties.getValue();
            if (router.bCEROUTER) {
               router.setRouterVrfMemebership(network.getVrfMembershipString());
               routerModel.properties.setValue(router);
            }
         }
      }
   }

   public boolean requiredPrefixMach = false;
   /**
    * Starts true, and only Moved() clears it; nothing here sets it back to true.
    */
   boolean neverMoved = true;

   public boolean isNeverMoved() {
      return neverMoved;
   }

   public void Moved() {
      neverMoved = false;
   }

   /**
    * Drops all edges and router links at once by replacing both lists with empty ones.
    */
   public void completeClean() {
      this.edges = new ArrayList<DefaultEdge>();
      this.connectedRouterModels = new ArrayList<RouterModel>();
   }

   public List<RouterModel> connectedRouterModels = new ArrayList<RouterModel>();

   protected DefaultNetworkGraphCell defaultNetworkGraphCell;

   /**
    * A router already in the list is ignored, so it never gets a second edge.
    */
   public void addRouterModel(RouterModel routerModel) {
      if (!connectedRouterModels.contains(routerModel)) {
         connectedRouterModels.add(routerModel);
         addEdgeToThisNewRouter(routerModel.properties.getValue());
      }
   }

   /**
    * Removes every stored edge whose source is this router's port, even if the model was not in
    * the list.
    */
   public void removeRouterModel(RouterModel routerModel) {
      connectedRouterModels.remove(routerModel);
      removeEdgeToThisNewRouter(routerModel.properties.getValue());
   }

   public void removeAllRouterModels() {
      // iterate over a copy, removeRouterModel modifies the list
      for (RouterModel routerModel : new ArrayList<RouterModel>(connectedRouterModels)) {
         removeRouterModel(routerModel);
      }
   }

   public DefaultNetworkGraphCell getDefaultNetworkGraphCell() {
      return this.defaultNetworkGraphCell;
   }

   /**
    * Builds an edge from the router cell's port to this network vertex's port, labelled with the
    * matching interface text. Both ports are attached first, so later getChildAt(0) calls find
    * them.
    */
   void addEdgeToThisNewRouter(Router router) {
      DefaultRouterGraphCell cell = router.getDefaultRouterGraphCell();
      DefaultEdge edge = new DefaultEdge();
      GraphConstants.setSelectable(edge.getAttributes(), false);
      GraphConstants.setLabelAlongEdge(edge.getAttributes(), true);
      edge.setUserObject(Network.getDescriptionOfInterfacesConnectedToNetwork(router, this.getNetwork()));
      cell.add(cell.getPort());
      edge.setSource(cell.getPort());
      this.getDefaultNetworkGraphCell().add(this.getDefaultNetworkGraphCell().getPort());
      edge.setTarget(this.getDefaultNetworkGraphCell().getPort());
      DebugFilter.StaticDebugConsole("addEdgeToThisNewRouter");

      edges.add(edge);
   }

   void removeEdgeToThisNewRouter(Router router) {
      Iterator<DefaultEdge> iterator = edges.iterator();
      while (iterator.hasNext()) {
         DefaultEdge edge = iterator.next();
         // Compares by identity with the router cell's first child, which is the port that
         // addEdgeToThisNewRouter set as the edge source.
         if (edge.getSource() == router.getDefaultRouterGraphCell().getChildAt(0)) {
            DebugFilter.StaticDebugConsole("Vymazavam edge zo siete : " + this.getNetwork() + " do routra  " + router.snmpMibSystemProperties.getSysName());
            iterator.remove();
         }
      }
   }

   public List<DefaultEdge> edges = new ArrayList<DefaultEdge>();
   public Network network;

   public List<DefaultEdge> getEdges() {
      return edges;
   }

   /**
    * The array is sized from the stored edges but filled once per connected router. addRouterModel
    * adds one entry to each of those lists.
    */
   public Object[] getEdgesForThisNetwork() {

      DebugFilter.StaticDebugConsole("this.getEdgesForThisNetwork()" + this.network + " num: " + this.edges.size());

      Object[] edges = new Object[this.edges.size()];

      int index = 0;
      for (RouterModel routerModel : this.connectedRouterModels) {
         Router router = routerModel.properties.getValue();
         DefaultRouterGraphCell cell = router.getDefaultRouterGraphCell();

         DefaultEdge edge = new DefaultEdge();
         GraphConstants.setSelectable(edge.getAttributes(), false);
         GraphConstants.setLabelAlongEdge(edge.getAttributes(), true);
         edge.setUserObject(Network.getDescriptionOfInterfacesConnectedToNetwork(router, this.getNetwork()));
         // getChildAt(0) expects each vertex to already have its port as its first child, which
         // addEdgeToThisNewRouter ensures.
         edge.setSource(cell.getChildAt(0));
         edge.setTarget(this.defaultNetworkGraphCell.getChildAt(0));

         edges[index++] = edge;
      }

      return edges;
   }

   public Network getNetwork(){
      return this.network;
   }

   private NetworkCell(Network network, double pozX, double pozY,
                                          double w, double h, Color bg,
                                          boolean raised) {
      this.network = network;
      this.defaultNetworkGraphCell = DefaultNetworkGraphCell.createVertex(this.network.toString(), pozX, pozY, w, h, bg, raised );
   }

   // Constructor
   private NetworkCell(Network network) {
      this.network = network;
      // The default vertex sits at 1,1, measures 120 by 20, is grey with a flat border, and is
      // labelled with the network's toString at this moment.
      this.defaultNetworkGraphCell = DefaultNetworkGraphCell.createVertex(this.network.toString(), 1, 1, 120, 20, Color.GRAY, false );
   }

   /**
    * No routers are connected yet, so applying the VRF name here only tags the vertex label with
    * [VPN]. A null name leaves the cell with no VRF.
    */
   public static NetworkCell createNetworkCell(Network network, String sVrfName) {
      NetworkCell cell = new NetworkCell(network);
		cell.defaultNetworkGraphCell.addDefaultRouterCellParentNetworkCell(cell);
		cell.network.setVrfMembershipString(sVrfName, cell);
      return cell;
   }


}
