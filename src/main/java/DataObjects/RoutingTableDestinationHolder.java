/*
 * Collects the routing-table row indexes chosen for one destination, added one at a time by
 * AddWinnerRowIndex and counted by getNumOfRoutes.
 */
package DataObjects;

import java.util.ArrayList;
import java.util.List;

public class RoutingTableDestinationHolder 
  {
    List<Integer> RoutingTableRowIndexes = new ArrayList<Integer>();
    
    
    public RoutingTableDestinationHolder( List<Integer> routingTableRowIndexes )
      {
        // The caller's list is kept by reference, so later changes on either side are shared.
        RoutingTableRowIndexes = routingTableRowIndexes;
      }
    
    public RoutingTableDestinationHolder()
      {}
    
    public void Wipe()
      {
        // A new list is assigned, so a list earlier returned by getTable keeps its old entries.
        RoutingTableRowIndexes = new ArrayList<Integer>();
      }
    
    public void AddWinnerRowIndex( int iRowIndex )
      {
        RoutingTableRowIndexes.add( iRowIndex );
      }
    
    public int getNumOfRoutes()
      {
        return RoutingTableRowIndexes.size();
      }
    
	public List<Integer> getTable()
	  {
	    return RoutingTableRowIndexes;
	  }
  }
