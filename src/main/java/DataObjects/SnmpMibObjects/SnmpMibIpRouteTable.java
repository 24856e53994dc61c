/*
 * Models a routing-table MIB table in which each row is a list of SNMP variable bindings,
 * positioned in the order the constructor adds the column templates: destination, interface index,
 * metric, next hop, route type, protocol and mask. Each template field pairs a default value with
 * a column OID, and the constructor registers seven of them in the inherited row list. Accessors
 * read rows by position through the inherited table and return 0, -1, false or null when a row is
 * missing. Lookups scan every row through getTableRowNetwork and Network.NetworksOverlap and keep
 * the row whose mask value from Network.getNetMaskInt is largest, so the most specific overlapping
 * route wins.
 */
package DataObjects.SnmpMibObjects;

import DataObjects.Network;

import Utilities.DebugFilter;

import java.util.List;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

public class SnmpMibIpRouteTable extends SnmpMibGenericParentTable {

public String getTableCollectionName() {
    return "IP Routing Table";
}
/**
 * Route-type codes compared against position 4; getIndexRowToString prints 3 and 4 as direct(3)
 * and indirect(4).
 */
public static int iTYPEDIRECT=3;
public static int iTYPEINDIRECT=4;

    
    
    
    /**
     * Each column is a trio of a default value, the column OID and a binding joining them; the
     * constructor places the bindings in the row template.
     */
    public IpAddress  ipRouteDest=new IpAddress("127.0.0.1");;
    public OID ipRouteDestOID=new OID (".1.3.6.1.2.1.4.21.1.1");
    public VariableBinding ipRouteDestVB=new VariableBinding(ipRouteDestOID,ipRouteDest);
    
    public Integer32   ipRouteIfIndex=new Integer32 (0);
    public OID ipRouteIfIndexOID=new OID (".1.3.6.1.2.1.4.21.1.2");
    public VariableBinding ipRouteIfIndexVB=new VariableBinding(ipRouteIfIndexOID,ipRouteIfIndex);

    public Integer32   ipRouteMetric1=new Integer32 (0);
    public OID ipRouteMetric1OID=new OID (".1.3.6.1.2.1.4.21.1.3");
    public VariableBinding ipRouteMetric1VB=new VariableBinding(ipRouteMetric1OID,ipRouteMetric1);

    public IpAddress  ipRouteNextHop=new IpAddress("127.0.0.1");;
    public OID ipRouteNextHopOID=new OID (".1.3.6.1.2.1.4.21.1.7");
    public VariableBinding ipRouteNextHopVB=new VariableBinding(ipRouteNextHopOID,ipRouteNextHop);

    public Integer32   ipRouteType=new Integer32 (0);
    public OID ipRouteTypeOID=new OID (".1.3.6.1.2.1.4.21.1.8");
    public VariableBinding ipRouteTypeVB=new VariableBinding(ipRouteTypeOID,ipRouteType);

    public Integer32   ipRouteProto=new Integer32 (0);
    public OID ipRouteProtoOID=new OID (".1.3.6.1.2.1.4.21.1.9");
    public VariableBinding ipRouteProtoVB=new VariableBinding(ipRouteProtoOID,ipRouteProto);
   
    /**
     * ipRouteAge and ipRouteInfo keep their own trios, but the constructor does not add them, so
     * row positions run only from 0 to 6.
     */
    public Integer32   ipRouteAge=new Integer32 (0);
    public OID ipRouteAgeOID=new OID (".1.3.6.1.2.1.4.21.1.10");
    public VariableBinding ipRouteAgeVB=new VariableBinding(ipRouteAgeOID,ipRouteAge);
    
    public Integer32   ipRouteMask=new Integer32 (0);
    public OID ipRouteMaskOID=new OID (".1.3.6.1.2.1.4.21.1.11");
    public VariableBinding ipRouteMaskVB=new VariableBinding(ipRouteMaskOID,ipRouteMask);
    
    public Integer32   ipRouteInfo=new Integer32 (0);
    public OID ipRouteInfoOID=new OID (".1.3.6.1.2.1.4.21.1.13");
    public VariableBinding ipRouteInfoVB=new VariableBinding(ipRouteInfoOID,ipRouteInfo);
    
    /**
     * Insertion order fixes the positions every accessor relies on: 0 destination, 1 interface
     * index, 2 metric, 3 next hop, 4 type, 5 protocol, 6 mask. Reordering these calls shifts every
     * row.get index below.
     */
    public SnmpMibIpRouteTable() {
        
        this.RowVariableBindingList.add(this.ipRouteDestVB);
        this.RowVariableBindingList.add(this.ipRouteIfIndexVB);
        this.RowVariableBindingList.add(this.ipRouteMetric1VB);
        this.RowVariableBindingList.add(this.ipRouteNextHopVB);
        this.RowVariableBindingList.add(this.ipRouteTypeVB);
        this.RowVariableBindingList.add(this.ipRouteProtoVB);
        this.RowVariableBindingList.add(this.ipRouteMaskVB);
    }
    
    /**
     * Reads position 1 of the chosen row as an int. An index past the last row, or a null row,
     * logs a debug message and yields 0, which callers cannot tell apart from a real interface
     * index of 0.
     */
    public int getOutInterfaceIndex(int iRowIndex){
        if (iRowIndex>this.TableVariableBindingList.size()-1){
            DebugFilter.StaticDebugConsole("getOutInterfaceIndex prilis velky index!");            
            return 0;
        
            
            
        }
            List<VariableBinding> row=getTableOfVariableBindings().get(iRowIndex);
    
        if (row==null){ DebugFilter.StaticDebugConsole("getOutInterfaceIndex vratil v prvom test NULL!"); return 0;}
   
return row.get(1).getVariable().toInt();
    
} 
    
        /**
         * Checks the protocol column of one row; an index past the last row or a null row logs a
         * debug message and gives false.
         */
        public boolean isIndexRowBGP(int iRowIndex){
        if (iRowIndex>this.TableVariableBindingList.size()-1){
            DebugFilter.StaticDebugConsole("getIndexRowToString prilis velky index!");            
            return false;
            }
            List<VariableBinding> row=getTableOfVariableBindings().get(iRowIndex);
    
        if (row==null){ DebugFilter.StaticDebugConsole("getIndexRowToString vratil v prvom test NULL!"); return false;}
// column 5 is ipRouteProto, where 14 means BGP
int typ_proto=row.get(5).getVariable().toInt();

if (typ_proto==14){
    return true;
    
}else{
    
    return false;
}



    
    
}
  /**
   * Renders one row as a single text line, or returns null after a debug log when the index is
   * past the end or the row is null. Each row.get below assumes the row has at least seven
   * entries.
   */
  public String getIndexRowToString(int iRowIndex){
      if (iRowIndex>this.TableVariableBindingList.size()-1){
            DebugFilter.StaticDebugConsole("getIndexRowToString prilis velky index!");            
            return null;
            }
            List<VariableBinding> row=getTableOfVariableBindings().get(iRowIndex);
    
        if (row==null){ DebugFilter.StaticDebugConsole("getIndexRowToString vratil v prvom test NULL!"); return null;}

        String contents="";
        String destMask="";
        
        
        String destIp=row.get(0).getVariable().toString();
        
        // A mask stored as an IpAddress is turned into the integer form from
        // Network.getNetMaskInt; any other variable type is printed as its own text.
        if (row.get(6).getVariable() instanceof  IpAddress){
            
            destMask=Integer.toString(Network.getNetMaskInt((IpAddress)row.get(6).getVariable()));
    
        }else{
            
            destMask=row.get(6).getVariable().toString();
            
        }
        
        String nextHop2=row.get(3).getVariable().toString();
        String metric=row.get(2).getVariable().toString();
        
        int typ_cesty=row.get(4).getVariable().toInt();
        String typ_cesty_string="";
          
       // Codes outside 1 to 4 leave the type label empty, and protocol codes outside 1 to 14 below
       // likewise leave the protocol label empty.
       if (typ_cesty==1){
          typ_cesty_string="other(1)";
           
       }else if (typ_cesty==2){
          typ_cesty_string="invalid(2)";
       }else  if (typ_cesty==3){
          typ_cesty_string="direct(3)";
       }else  if (typ_cesty==4){
          typ_cesty_string="indirect(4)";
       }
       
       
         int typ_proto=row.get(5).getVariable().toInt();
           String typ_proto_string="";
          
                 if (typ_proto==1){
          typ_proto_string="other(1)";
           
       }else if (typ_proto==2){
          typ_proto_string="local(2)";
       }else  if (typ_proto==3){
          typ_proto_string="netmgmt(3)";
       }else  if (typ_proto==4){
          typ_proto_string="icmp(4)";
       }
       else  if (typ_proto==5){
          typ_proto_string="egp(5)";
       }
       else  if (typ_proto==6){
          typ_proto_string="ggp(6)";
       }
       else  if (typ_proto==7){
          typ_proto_string="hello(7)";
       }
       else  if (typ_proto==8){
          typ_proto_string="rip(8)";
       }
       else  if (typ_proto==9){
          typ_proto_string="is-is(9)";
       }
       else  if (typ_proto==10){
          typ_proto_string="es-is(10)";
       }
       else  if (typ_proto==11){
          typ_proto_string="IGRP/EIGRP(11)";
       }
       else  if (typ_proto==12){
          typ_proto_string="bbnSpfLgp(12)";
       }
       else  if (typ_proto==13){
          typ_proto_string="OSPF(13)";
       }
          else  if (typ_proto==14){
          typ_proto_string="BGP(14)";
       }
          
       
       
        
        
        if (typ_cesty==iTYPEDIRECT){
        
        contents=contents+destIp+"/"+destMask+" is directly connected, "; 
        contents=contents+typ_cesty_string+", ";
                
        }else{
        contents=contents+destIp+"/"+destMask+" ["+metric+"] via, "+nextHop2+" ";   
        contents=contents+typ_proto_string+", ";
        
        }
    
    
    
        contents=contents+"\n";
    
        
return contents;    
    
    
    
} 

    /**
     * Unlike getOutInterfaceIndex, this reads the inherited list directly with no upper-bound
     * check and signals a null row or null binding with -1 rather than 0.
     */
    public int getInterfaceIndexFromRow(int iRowIndex){
        List<VariableBinding> row=TableVariableBindingList.get(iRowIndex);
        
        if (row==null) return -1;
        
        VariableBinding vb=row.get(1);
        
        if (vb==null) return -1;

        return vb.getVariable().toInt();
    }

    /**
     * Builds a Network from position 0 as address and position 6 as mask, each used only when it
     * holds an IpAddress. Otherwise the defaults stand, so a row whose mask column holds an
     * Integer32 becomes a network with mask 255.255.255.255. A null row gives null.
     */
    public Network  getTableRowNetwork (int iRowIndex){
        List<VariableBinding> row=getTableOfVariableBindings().get(iRowIndex);
    
        if (row==null) return null;
        IpAddress network=new IpAddress("0.0.0.0");;
        IpAddress mask=new IpAddress("255.255.255.255");;
       
        int index=0;
        
// Walking every binding with a counter means a row shorter than seven entries keeps the default
// values instead of failing on a direct get.
for(VariableBinding vb:row){
                            
                            
                
                    

                       if (index==0 &&  vb.getVariable() instanceof  IpAddress){
                        network=(IpAddress)vb.getVariable();
                       }else  if (index==6 && vb.getVariable() instanceof  IpAddress) {
                       mask=(IpAddress)vb.getVariable();   
                    }     

         index++;       
                
                    }
   
    
            
        
  return Network.createNetwork(network,  mask);
    
    
}

    /**
     * True only when position 4 holds an Integer32 equal to iTYPEDIRECT; a non-integer type or a
     * null row gives false.
     */
    public boolean isTableRowDestinationDirectlyConnected(int iRowIndex){
        List<VariableBinding> row=getTableOfVariableBindings().get(iRowIndex);
    
        if (row==null) return false;

       
        int type=0;
                
                
                if (row.get(4).getVariable() instanceof Integer32){
                    type=((Integer32)row.get(4).getVariable()).toInt();
                if (type==iTYPEDIRECT){
                    return true;
                }else{
                    return false;
                }    
                }else{
                    return false;
                }
        
    
    
    
}
    
    public IpAddress  getTableRowNextHop (int iRowIndex){
        List<VariableBinding> row=getTableOfVariableBindings().get(iRowIndex);
    
        if (row==null) return null;
        IpAddress network=new IpAddress("0.0.0.0");;
        IpAddress mask=new IpAddress("255.255.255.255");;
       
        int index=0;
        
for(VariableBinding vb:row){
                            
                            
                
                    

                       if (index==3 && vb.getVariable() instanceof  IpAddress){
                        network=(IpAddress)vb.getVariable();
                       }     

         index++;       
                
                    }
   
    
            
        


  return network;      
    
    
}
   
    
    
    /**
     * Hands the row back unchanged: unlike the MPLS tables, no column value is rewritten from the
     * OID sub-identifiers.
     */
    public List<VariableBinding> getIndexValuesFromRawNewLine(List<VariableBinding> vbList){
    
           return vbList;
            
        
           }    
    
    public Network getDestinationNetworkForIP(IpAddress destIp){
              int winnerNetworkIndex=0;
                Network winnerNetwork=null;
                Network IpDestination=new Network(destIp,new IpAddress("255.255.255.255"));
                // Starting at -1 lets even a mask value of 0 beat the initial state.
                int moreSpecific=-1;
            for (int iLoop=0;iLoop<this.getNumOfRows();iLoop++){
                    Network analyzedNetwork=getTableRowNetwork(iLoop);
                    boolean networkOverlap=Network.NetworksOverlap (IpDestination, analyzedNetwork);
                    if (networkOverlap){
                        
                    int maskLenght=Network.getNetMaskInt(analyzedNetwork.getNetMask());    
                        
                    if (maskLenght>moreSpecific){
                        moreSpecific= maskLenght;
                        winnerNetworkIndex=iLoop;
                        winnerNetwork=analyzedNetwork;
                    }
                            
                    }
                    
                    
                    
                 
                    
                }
            
            if (winnerNetwork!=null){
             
                return winnerNetwork;
                
            }else{
                return  IpDestination;
            }
            
        }
    

    /**
     * Casts position 4 directly to Integer32, while isTableRowDestinationDirectlyConnected checks
     * the type first; a null row gives 0.
     */
    public int getTableRowType(int iRowIndex){
         List<VariableBinding> row=getTableOfVariableBindings().get(iRowIndex);
    
        if (row==null) return 0;
       return ((Integer32)row.get(4).getVariable()).toInt();
    }
    
    /**
     * Returns the index of the most specific row overlapping destination, or -1 when no row
     * qualifies. With requiredPrefixMatch, a row whose mask value differs from destination's is
     * skipped even when it overlaps.
     */
    public int getTableRowIndexForDestinationRouteToThisNetwork(Network destination,boolean requiredPrefixMatch){
            
            
            int winnerNetworkIndex=-1;
            int moreSpecific=-1;
            for (int iLoop=0;iLoop<this.getNumOfRows();iLoop++){
                    Network analyzedNetwork=getTableRowNetwork(iLoop);
                    boolean networkOverlap=Network.NetworksOverlap (destination, analyzedNetwork);
                    // This debug line is written for every row, whether or not the row overlaps.
                    DebugFilter.StaticDebugConsole("Destination " + analyzedNetwork +" is suitable for "+ destination +" networks overlap: "+networkOverlap);
                     // destinationMaskLenght holds the analyzed row's mask value and
                     // cellMaskLenght holds the requested network's mask value.
                     int destinationMaskLenght=Network.getNetMaskInt(analyzedNetwork.getNetMask());
                     int cellMaskLenght=Network.getNetMaskInt(destination.getNetMask());
                     
                     
                     boolean prefixMachRequirement=true;
                     if (requiredPrefixMatch && destinationMaskLenght!=cellMaskLenght) {prefixMachRequirement=false;}
                     
                     

                    if (networkOverlap && prefixMachRequirement){
                        
                    int maskLenght=Network.getNetMaskInt(analyzedNetwork.getNetMask());    
                        // Strictly greater, so among rows with equal mask values the first one
                        // found keeps the win.
                        if (maskLenght>moreSpecific){
                        moreSpecific= maskLenght;
                        DebugFilter.StaticDebugConsole("New Winner Path Network: "+analyzedNetwork+" maskLenght:"+maskLenght);
                        winnerNetworkIndex=iLoop;
                    }
                            
                    }
                    
                    
                    
                 
                    
                }
    return winnerNetworkIndex;
            
} 
}
