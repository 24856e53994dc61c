/*
 * Represents one polled router as a Swing tree node that holds one SNMP MIB table object per area
 * (system, interfaces, routes, VPN/VRF, TE tunnels, LSR) and the graph cell drawn for it on
 * screen. Both constructors create that cell and give the node the initial label "UnknowRouter".
 * createJTreeStructure later replaces that label with the SNMP system name and rebuilds the node's
 * children from the MIB fields through TreeCreator. The CE flag and the VRF membership name only
 * affect the cell label and the membership test.
 */
package DataObjects;

import DataObjects.SnmpMibObjects.SnmpMibCidrIpRouteTable;
import DataObjects.SnmpMibObjects.SnmpMibIfStackTable;
import DataObjects.SnmpMibObjects.SnmpMibInterfaceProperties;
import DataObjects.SnmpMibObjects.SnmpMibIpAddrTableProperties;
import DataObjects.SnmpMibObjects.SnmpMibLsrInSegmentTable;
import DataObjects.SnmpMibObjects.SnmpMibLsrInterfaceConfTable;
import DataObjects.SnmpMibObjects.SnmpMibLsrOutSegmentTable;
import DataObjects.SnmpMibObjects.SnmpMibLsrXCTable;
import DataObjects.SnmpMibObjects.SnmpMibSystemProperties;
import DataObjects.SnmpMibObjects.SnmpMibTeTunnelCHopTable;
import DataObjects.SnmpMibObjects.SnmpMibTeTunnelHopTable;
import DataObjects.SnmpMibObjects.SnmpMibTeTunnelResourceTable;
import DataObjects.SnmpMibObjects.SnmpMibTeTunnelTable;
import DataObjects.SnmpMibObjects.SnmpMibVpnInterfaceConfTable;
import DataObjects.SnmpMibObjects.SnmpMibVpnVrfRouteTable;
import DataObjects.SnmpMibObjects.SnmpMibVpnVrfRouteTargetTable;
import DataObjects.SnmpMibObjects.SnmpMibVpnVrfTable;

import Utilities.SnmpWorkers.SnmpAccessProperties;
import Utilities.VisualizationWorkers.TreeCreator;

import java.awt.Color;
import java.io.Serializable;

import javax.swing.tree.DefaultMutableTreeNode;

public class Router extends DefaultMutableTreeNode implements Serializable
   {
	
	/**
	 * Nothing in this class sets the flag; its only effect here is the "[CE] " prefix added by
	 * getRouterHostnameForCell.
	 */
	public boolean bCEROUTER = false;  /* does this router have at least one connection to regular router */
	
	/**
	 * A null value means the router belongs to no VRF; any non-null value, including an empty
	 * string, counts as membership.
	 */
	private String sVrfMembershipName = null;
	
	public boolean isRouterVrfMember()
	  {
	    if ( sVrfMembershipName != null )
	      {
	        return true;
	      }
	    else
	      {
	        return false;
	      }
	  }
	
	/**
	 * Passing null clears the membership, so isRouterVrfMember returns false again.
	 */
	public void setRouterVrfMemebership( String sVrfName )
	  {
	    sVrfMembershipName = sVrfName;
	  }
	
	public String getRouterVrfMemebership()
      {
        return sVrfMembershipName;
      }
	
	/**
	 * Builds the cell label by prefixing the SNMP system name: with sysName "R1" and bCEROUTER
	 * true the result is "[CE] R1", otherwise just "R1".
	 */
	public String getRouterHostnameForCell()
	  {
	    String sSpecialSymbols = "";
	    
	    if ( bCEROUTER )
	      {
	        sSpecialSymbols += "[CE] ";
	      }
        
	    return sSpecialSymbols + snmpMibSystemProperties.getSysName();
	  }
	

	
	/**
	 * Every MIB holder is created with the object, so getRouterHostnameForCell and the TreeCreator
	 * calls can use these public fields without null checks unless a caller sets one to null.
	 */
	public SnmpMibSystemProperties snmpMibSystemProperties = new SnmpMibSystemProperties();
	public SnmpAccessProperties snmpAccessProperties = new SnmpAccessProperties();
	public SnmpMibInterfaceProperties snmpMibInterfaceProperties = new SnmpMibInterfaceProperties();
	public SnmpMibIpAddrTableProperties snmpMibIpAddrTable = new SnmpMibIpAddrTableProperties();
	public SnmpMibCidrIpRouteTable snmpMibIpRouteTable = new SnmpMibCidrIpRouteTable();
	public SnmpMibIfStackTable snmpMibIfStackTable = new SnmpMibIfStackTable();
	public SnmpMibVpnInterfaceConfTable snmpMibVpnInterfaceConfTable = new SnmpMibVpnInterfaceConfTable();
	public SnmpMibVpnVrfTable snmpMibVpnVrfTable = new SnmpMibVpnVrfTable();
	public SnmpMibVpnVrfRouteTargetTable snmpMibVpnVrfRouteTargetTable = new SnmpMibVpnVrfRouteTargetTable();
	public SnmpMibVpnVrfRouteTable snmpMibVpnVrfRouteTable = new SnmpMibVpnVrfRouteTable();
	public SnmpMibTeTunnelTable snmpMibTeTunnelTable = new SnmpMibTeTunnelTable();
	public SnmpMibTeTunnelCHopTable snmpMibTeTunnelCHopTable = new SnmpMibTeTunnelCHopTable();
	public SnmpMibTeTunnelHopTable snmpMibTeTunnelHopTable = new SnmpMibTeTunnelHopTable(); /* configured tunnel path */
	public SnmpMibTeTunnelResourceTable snmpMibTeTunnelResourceTable = new SnmpMibTeTunnelResourceTable(); /* bandwidth allocated for tunnel */
	
	public SnmpMibLsrInterfaceConfTable snmpMibLsrInterfaceConfTable = new SnmpMibLsrInterfaceConfTable();
	public SnmpMibLsrInSegmentTable snmpMibLsrInSegmentTable = new SnmpMibLsrInSegmentTable();
	public SnmpMibLsrOutSegmentTable snmpMibLsrOutSegmentTable = new SnmpMibLsrOutSegmentTable();
	public SnmpMibLsrXCTable snmpMibLsrXCTable = new SnmpMibLsrXCTable();
	
	/**
	 * The cell is private and has only a getter, so callers change the drawn cell through the
	 * returned reference rather than by replacing it.
	 */
	private DefaultRouterGraphCell defaultRouterGraphCell;  /* this is the related graph cell that is going to be drawn */
	
	/* this getter method allows to get information/modify the router-cell that is shown on screen */
	
	public DefaultRouterGraphCell getDefaultRouterGraphCell()
	  {
	    return defaultRouterGraphCell;
	  }
	
	/**
	 * The given position, size, colour and raised flag go straight to the drawn vertex.
	 */
	public Router( double pozX, double pozY, double w, double h, Color bg, boolean raised )
	  {
	    super("UnknowRouter");
	    defaultRouterGraphCell = DefaultRouterGraphCell.createVertex ( pozX, pozY, w, h, bg, raised );
	  }

	public Router()
	  {
	    super("UnknowRouter");
	    // Default vertex sits at 1.0,1.0, is 120 by 40, gray and raised.
	    defaultRouterGraphCell = DefaultRouterGraphCell.createVertex ( 1.0, 1.0, 120.0, 40.0, Color.GRAY, true );
	  }
	
	public void createJTreeStructure()
	  {
        // Clearing first makes repeated calls rebuild the subtree instead of appending a second
        // copy of every branch.
        this.removeAllChildren();
	    
	    setUserObject(snmpMibSystemProperties.getSysName());
	    
	    // Each builder reads this router's MIB fields, and the branches appear in the tree in this
	    // order: system, interfaces, routes, LSR, VPN, VPN routes, TE, raw MPLS.
	    add(TreeCreator.CreateSystemTree(this));
	    add(TreeCreator.CreateInterfacesTree(this));
	    add(TreeCreator.CreateRouteTableTree(this));
	    add(TreeCreator.CreateLsrTree(this));
	    add(TreeCreator.CreateMplsVpnTree(this));
	    add(TreeCreator.CreateMplsVpnRouteTree(this));
	    add(TreeCreator.CreateMplsTeTree(this));
	    add(TreeCreator.CreateRawMplsTree(this));
	  }
   }
