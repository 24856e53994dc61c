/*
 * Bundles router models and network cells into one Serializable object for export; both lists are
 * kept by reference.
 */
package DataObjects;

import java.io.Serializable;
import java.util.List;

import model.RouterModel;

public class SerializableExportClass implements Serializable
  {
    public List<RouterModel> routerModels;
    public List<NetworkCell> networkCells;

    public SerializableExportClass(List<RouterModel> routerModels, List<NetworkCell> networkCells)
      {
        this.routerModels = routerModels;
        this.networkCells = networkCells;
      }
  }
