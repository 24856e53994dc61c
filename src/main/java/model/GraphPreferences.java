/*
 * Builds a JGraph over a new DefaultGraphModel with cloning, stop-editing on commit and jumping to
 * the default port switched on.
 */
package model;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphModel;

public class GraphPreferences {
    public static JGraph createNetworkReadyGraph() {
        GraphModel model=new DefaultGraphModel();
        JGraph graph = new JGraph(model);
        graph.setCloneable(true);
        graph.setInvokesStopCellEditing(true);
        graph.setJumpToDefaultPort(true);
        return graph;
    }
}
