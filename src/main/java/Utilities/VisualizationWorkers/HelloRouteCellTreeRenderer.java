/*
 * A JTree cell renderer that replaces the default node icon with one picked from the node's label
 * text or, failing that, from the node's type. Each renderer instance loads its icons from class
 * resources when it is created; a missing image logs an error and leaves that icon null, which
 * shows as no icon.
 */
package Utilities.VisualizationWorkers;

import DataObjects.Network;
import DataObjects.Router;
import DataObjects.Tunnel;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class HelloRouteCellTreeRenderer extends DefaultTreeCellRenderer {

    /**
     * The application icon is not used for cells and is only handed out through the getter.
     */
    ImageIcon HelloRouteAppIcon = createImageIcon("images/hellorouteappicon2.GIF");
    ImageIcon NetworkIcon = createImageIcon("images/networkIcon.GIF");
    ImageIcon RouterIcon = createImageIcon("images/routerIcon.GIF");
    ImageIcon CellIcon = createImageIcon("images/cellIcon.GIF");
    ImageIcon InterfacesIcon = createImageIcon("images/interfacesIcon.GIF");
    ImageIcon RoutingTableIcon = createImageIcon("images/routingTableIcon.GIF");
    ImageIcon TunnelIcon = createImageIcon("images/tunnel_icon.GIF");

    public ImageIcon getHelloRouteAppIcon() {
        return HelloRouteAppIcon;
    }

    public static ImageIcon createImageIcon(String path) {
        // A path without a leading slash is resolved relative to this class's package.
        URL imgURL = HelloRouteCellTreeRenderer.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            System.err.println("Couldn't find file: " + path);
            return null;
        }
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree,
            Object value, boolean sel, boolean expanded, boolean leaf,
            int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree,
                value, sel, expanded, leaf, row, hasFocus);
        // Replaces whatever icon the superclass set for the leaf or folder state.
        setIcon(isIconReady(value));
        return this;
    }

    /**
     * Assumes every tree node is a DefaultMutableTreeNode, so any other node type makes the cast
     * fail. Text checks run in order and the first match wins: for example, "Network Interfaces"
     * gets the interfaces icon, and a label containing "System" gets no icon.
     */
    protected ImageIcon isIconReady(Object value) {
        DefaultMutableTreeNode node
                = (DefaultMutableTreeNode) value;
        String text = node.getUserObject().toString();

        if (text.indexOf("Interfaces") >= 0) {
            return InterfacesIcon;
        } else if (text.indexOf("System") >= 0) {
            return null;
        } else if (text.indexOf("RoutingTable") >= 0) {
            return RoutingTableIcon;
        }else if (text.indexOf("Network") >= 0) {
            return NetworkIcon;
        }else if (text.indexOf("Tunnel:") >= 0) {
            return TunnelIcon;
        }

        // The type checks are made on the tree node object itself, and only after no label text
        // matched.
        if (node instanceof Router) {
            return RouterIcon;
        } else if (node instanceof Network) {
            return CellIcon;
        } 
        else if (node instanceof Tunnel) {
            return TunnelIcon;
        } 
        
        return null;
    }
}
