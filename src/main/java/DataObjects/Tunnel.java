/*
 * Represents one MPLS TE tunnel as a Swing tree node that stores its SNMP-read attributes as plain
 * values. The constructor fills every attribute except the owner router and the computed-hop
 * index, which are set afterwards. getInfoNode turns the attributes into a separate "Info" subtree
 * of text labels. toString supplies the text a JTree shows for this node.
 */
package DataObjects;

import javax.swing.tree.DefaultMutableTreeNode;

import org.snmp4j.smi.TimeTicks;

public class Tunnel extends DefaultMutableTreeNode
  {
    
    /**
     * The constructor leaves this null; other code must assign the owning router.
     */
    public Router routerOwner = null; /* points to parent Router */

    /**
     * The -1 defaults on the int fields are overwritten by the only constructor, so after
     * construction -1 remains only in iTunnelCHopTableIndex until it is set.
     */
    public int iMplsTunnelPrimaryInstance = -1;
    
    String sInterfaceName = "";
    String sTunnelDescr = "";
    
    int iInterfaceIndex = -1;
    int iRole = -1;
    
    int iSetPriority = -1;
    int iHoldPriority = -1;
    
    public int iTunnelCHopTableIndex = -1;  /* index into the computed hop table */
    
    /**
     * The constructor replaces these defaults with its arguments; if null is passed, getInfoNode
     * prints "null" for them.
     */
    TimeTicks TunnelPrimaryTimeUp = new TimeTicks(0L); 
    TimeTicks TunnelLastPathChange = new TimeTicks(0L); 
    
    int iTunnelPathChanges = -1;
    
    int mplsTunnelIncludeAnyAffinity = -1;
    int mplsTunnelIncludeAllAffinity = -1;
    int mplsTunnelExcludeAffinity = -1;
    
    int iMplsTunnelAdminStatus = -1;  /* 1 = up */
    int iMplsTunnelOperStatus = -1;   /* 1 = up */

    public Tunnel( int iMplsTunnelPrimaryInstance, String sInterfaceName, String sTunnelDescr, int iInterfaceIndex, int iRole,
                    int iSetPriority, int iHoldPriority, TimeTicks TunnelPrimaryTimeUp, TimeTicks TunnelLastPathChange, int iTunnelPathChanges,
                    int mplsTunnelIncludeAnyAffinity, int mplsTunnelIncludeAllAffinity, int mplsTunnelExcludeAffinity,
                    int iMplsTunnelAdminStatus, int iMplsTunnelOperStatus
                 )
      {
        // The user object becomes the description, but because toString is overridden, a JTree
        // shows toString's text, not the bare description.
        super(sTunnelDescr);
        
        this.iMplsTunnelPrimaryInstance = iMplsTunnelPrimaryInstance;
        this.sInterfaceName = sInterfaceName;
        this.sTunnelDescr = sTunnelDescr;
        this.iInterfaceIndex = iInterfaceIndex;
        this.iRole = iRole;
        this.iSetPriority = iSetPriority;
        this.iHoldPriority = iHoldPriority;
        this.TunnelPrimaryTimeUp = TunnelPrimaryTimeUp;
        this.TunnelLastPathChange = TunnelLastPathChange;

        this.iTunnelPathChanges = iTunnelPathChanges;
        
        this.mplsTunnelIncludeAnyAffinity = mplsTunnelIncludeAnyAffinity;
        this.mplsTunnelIncludeAllAffinity = mplsTunnelIncludeAllAffinity;
        this.mplsTunnelExcludeAffinity = mplsTunnelExcludeAffinity;
        
        this.iMplsTunnelAdminStatus = iMplsTunnelAdminStatus;
        this.iMplsTunnelOperStatus = iMplsTunnelOperStatus;
      }
    
    

    /**
     * Until this is called, the computed-hop index stays -1.
     */
    public void setCHopTableIndex( int iTunnelCHopTableIndex )
      {
        this.iTunnelCHopTableIndex = iTunnelCHopTableIndex;
      }
    
    /**
     * Builds a new detached node on each call; the caller must add it to a tree. Apart from
     * "Instance", the labels start with a space, e.g. " IfIndex: 12".
     */
    public DefaultMutableTreeNode getInfoNode()
      {
        DefaultMutableTreeNode info = new DefaultMutableTreeNode("Info");

        info.add(new DefaultMutableTreeNode("Instance: " + iMplsTunnelPrimaryInstance)); 

        info.add(new DefaultMutableTreeNode(" Name: " + sInterfaceName)); 
        info.add(new DefaultMutableTreeNode(" Descr: " + sTunnelDescr)); 
        
        info.add(new DefaultMutableTreeNode(" IfIndex: " + iInterfaceIndex)); 
        info.add(new DefaultMutableTreeNode(" Role: " + iRole)); 
        
        info.add(new DefaultMutableTreeNode(" SetPriority: " + iSetPriority)); 
        info.add(new DefaultMutableTreeNode(" HoldPriority: " + iHoldPriority)); 

        info.add(new DefaultMutableTreeNode(" PrimaryTimeUp: " + TunnelPrimaryTimeUp)); 
        info.add(new DefaultMutableTreeNode(" PathChanges: " + iTunnelPathChanges)); 
        info.add(new DefaultMutableTreeNode(" LastPathChange: " + TunnelLastPathChange)); 
        
        info.add(new DefaultMutableTreeNode(" Inc.AnyAffinity: " + mplsTunnelIncludeAnyAffinity)); 
        info.add(new DefaultMutableTreeNode(" Inc.AllAfinity: " + mplsTunnelIncludeAllAffinity)); 
        info.add(new DefaultMutableTreeNode(" Exc.Afinity: " + mplsTunnelExcludeAffinity)); 
        
        // Admin 1 and oper 2 give the label " Admin/OperStatus: 1/2".
        info.add(new DefaultMutableTreeNode(" Admin/OperStatus: " + iMplsTunnelAdminStatus + "/" + iMplsTunnelOperStatus));
        
        return info;
      }
    
    @Override
    public String toString()
      {
        // With name "Tunnel5" and description "toPE2" the label is "Tunnel: Tunnel5[toPE2]".
        return "Tunnel: " + sInterfaceName + "[" + sTunnelDescr + "]";
      }
  }
