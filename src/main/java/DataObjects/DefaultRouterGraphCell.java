/*
 * Builds a JGraph vertex for a router, with an icon, fill colour, border and one port for edges,
 * and links it to a RouterModel whose changes relabel the cell. createVertex is the only code that
 * calls the private constructor, so it is the way to get a cell.
 * addDefaultRouterCellParentRouterModel must run before modelChanged, because modelChanged reads
 * the stored model. The TE tunnel warning methods switch the gradient colour and icon between a
 * red MPLS variant and the cyan default.
 */
package DataObjects;

import interfaces.RouterModelListener;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

import model.RouterModel;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;

public class DefaultRouterGraphCell extends DefaultGraphCell implements RouterModelListener {


    /**
     * The icons load once per instance, and either may be null if its resource is missing. Every
     * use checks for null first.
     */
    ImageIcon RouterIcon = createImageIcon("images/routercell.GIF");
    ImageIcon RouterIconMplsTeDetected = createImageIcon("images/routercellmpls.GIF");


    private DefaultPort port = new DefaultPort();
    private RouterModel model;

    /**
     * Attaches the port as a child before returning it, so later code can reach it through
     * getChildAt(0).
     */
    public DefaultPort getPort() {
        add(port);
        return port;
    }

    private DefaultRouterGraphCell() {
        super("Not etirelly initialized");
    }

    public void addDefaultRouterCellParentRouterModel(RouterModel model) {
        this.model = model;
    }

    public RouterModel getDefaultRouterCellParentRouterModel() {
        return this.model;
    }



    /**
     * The path is resolved relative to this class's package by Class.getResource. A missing
     * resource is reported on stderr and returns null instead of throwing.
     */
    protected static ImageIcon createImageIcon(String path) {
        URL imgURL = DefaultRouterGraphCell.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            System.err.println("Couldn't find file: " + path);
            return null;
        }
    }



    /**
     * The warning argument is never read. The cell turns red and shows the MPLS icon if that icon
     * loaded.
     */
    public void setTeTunnelWarning(String warning) {
        GraphConstants.setGradientColor(getAttributes(), Color.RED);

        if (RouterIconMplsTeDetected != null) {
            GraphConstants.setIcon(getAttributes(), RouterIconMplsTeDetected);
        }

    }


    public void unsetTeTunnelWarning() {
        GraphConstants.setGradientColor(getAttributes(), Color.CYAN);
        if (RouterIcon != null) {
            GraphConstants.setIcon(getAttributes(), RouterIcon);
        }
    }


    /**
     * Bounds come straight from x, y, w and h. A null bg leaves the cell with no gradient or
     * opacity. raised picks a bevel border over a black outline. The port is attached last so that
     * edges can connect to it.
     */
    public static DefaultRouterGraphCell createVertex(double x, double y,
                                                double w, double h, Color bg,
                                                boolean raised) {
        ImageIcon RouterIcon = createImageIcon("images/routercell.GIF");

        DefaultRouterGraphCell cell = new DefaultRouterGraphCell();

        // Set bounds
        GraphConstants.setBounds(cell.getAttributes(), new Rectangle2D.Double(x, y, w, h));

        // Set fill color
        if (bg != null) {
            GraphConstants.setGradientColor(cell.getAttributes(), bg);
            GraphConstants.setOpaque(cell.getAttributes(), true);
        }
        // Set raised border
        if (raised) {
            GraphConstants.setBorder(cell.getAttributes(),
                                     BorderFactory.
                                     createRaisedBevelBorder());
        } else {
            // Set black border
            GraphConstants.setBorderColor(cell.getAttributes(), Color.black);
        }


        if (RouterIcon != null) {
            GraphConstants.setIcon(cell.getAttributes(), RouterIcon);
        }


        cell.add(cell.getPort());
        return cell;
    }




    /**
     * Reads the hostname from the model stored by addDefaultRouterCellParentRouterModel, not from
     * the argument, so that call must come first. It then resets the colour and icon to their
     * defaults.
     */
    public void modelChanged(RouterModel routerModel) {
        setUserObject(model.properties.getValue().getRouterHostnameForCell());
        unsetTeTunnelWarning();
        if (RouterIcon != null) {
            GraphConstants.setIcon(getAttributes(), RouterIcon);
        }

    }


}
