package DataObjects;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;

/**
 * Graph vertex for one subnet. Its user object is the label, and its one port stays child 0.
 */
public class DefaultNetworkGraphCell extends DefaultGraphCell {

    private DefaultPort port = new DefaultPort();
    private NetworkCell networkCell;

    /**
     * Adding the same port again moves it within this cell, so it stays the only child.
     */
    public DefaultPort getPort() {
        add(port);
        return port;
    }

    private DefaultNetworkGraphCell(String label) {
        super(label);
    }

    public void addDefaultRouterCellParentNetworkCell(NetworkCell cell) {
        this.networkCell = cell;
    }

    public NetworkCell getDefaultRouterCellParentNetworkCell() {
        return this.networkCell;
    }

    /**
     * A null bg leaves the default fill. The bevel border and the black border are exclusive.
     */
    public static DefaultNetworkGraphCell createVertex(String label, double x, double y,
                                                double w, double h, Color bg,
                                                boolean raised) {
        DefaultNetworkGraphCell cell = new DefaultNetworkGraphCell(label);

        GraphConstants.setBounds(cell.getAttributes(), new Rectangle2D.Double(x, y, w, h));

        if (bg != null) {
            GraphConstants.setGradientColor(cell.getAttributes(), bg);
            GraphConstants.setOpaque(cell.getAttributes(), true);
        }
        if (raised) {
            GraphConstants.setBorder(cell.getAttributes(),
                                     BorderFactory.createRaisedBevelBorder());
        } else {
            GraphConstants.setBorderColor(cell.getAttributes(), Color.black);
        }

        cell.add(cell.getPort());
        return cell;
    }
}
