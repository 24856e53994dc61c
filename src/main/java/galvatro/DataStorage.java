/*
 * Holds the shared JGraph, the router models and the topology map, and moves the router models and
 * the map's network cells into and out of a SerializableExportClass. Reading back replaces both
 * references and needs topologyMap set, which the constructor does.
 */
package galvatro;

import DataObjects.SerializableExportClass;

import Utilities.VisualizationWorkers.TopologyMap;

import java.util.ArrayList;
import java.util.List;

import model.GraphPreferences;
import model.RouterModel;

import org.jgraph.JGraph;

public class DataStorage {
    public JGraph graph;
    public List<RouterModel> routerModels;
    
    public SerializableExportClass getSerialization() {
        return new SerializableExportClass(routerModels,topologyMap.networkCells);
    }
    public void readFromSerializableClass(SerializableExportClass serial) {
        topologyMap.networkCells = serial.networkCells;
        this.routerModels = serial.routerModels;
    }
    public TopologyMap topologyMap;
    
    public DataStorage() {
        graph = GraphPreferences.createNetworkReadyGraph();
        routerModels= new ArrayList<>();
        topologyMap=new TopologyMap();
        // GraphPreferences turns on cloning, stop-editing on commit and default-port jumping, so
        // these calls turn them off again and also lock editing, bending and connecting.
        graph.setEditable(false);
        graph.setCloneable(false);
        graph.setInvokesStopCellEditing(false);
        graph.setJumpToDefaultPort(false);
        graph.setBendable(false);
        graph.setConnectable(false);
        graph.setDisconnectable(false);
        graph.setAntiAliased(true);
    }
}
