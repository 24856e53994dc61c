/*
 * Stores rows of the SNMP CIDR route table (OIDs under .1.3.6.1.2.1.4.24.4.1) as ordered lists of
 * variable bindings and answers routing questions over them. The constructor sets up an
 * eleven-column template, and the parent's addTableLineOfBindingsObjects stores incoming rows.
 * Every reader here picks columns by position: 0 destination, 1 mask, 3 next hop, 4 interface
 * index, 5 type, 6 protocol and 9 metric. getTableRowNetwork turns a row into a Network. The
 * lookup methods scan all rows with it and keep the longest overlapping mask, returning one row
 * index, every row tied at that length, or the Network itself.
 */
package DataObjects.SnmpMibObjects;

import DataObjects.Network;
import DataObjects.RoutingTableDestinationHolder;

import Utilities.DebugFilter;

import java.util.List;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

public class SnmpMibCidrIpRouteTable extends SnmpMibGenericParentTable  {

    /**
     * Type codes for column 5. They match the direct(3) and indirect(4) labels that
     * getIndexRowToString prints, and isTableRowDestinationDirectlyConnected and
     * getIndexRowToString compare against iTYPEDIRECT.
     */
    public static int iTYPEDIRECT = 3;
    public static int iTYPEINDIRECT = 4;
    
    @Override
    public String getTableCollectionName(){
        // Used as the prefix of the parent's debug messages and as the heading line of
        // getTableToString.
        return "Cidr IP Routing Table";
    }
    
    /**
     * Each column below is a value, its column OID and a binding of the two. Only the bindings are
     * used: they form the template that incoming rows are matched against, by syntax and OID
     * prefix, in the parent's isCompatibleVariableBinding.
     */
    public IpAddress ipCidrRouteDest = new IpAddress("127.0.0.1");
    public OID ipCidrRouteDestOID = new OID (".1.3.6.1.2.1.4.24.4.1.1");
    public VariableBinding ipCidrRouteDestVB = new VariableBinding(ipCidrRouteDestOID,ipCidrRouteDest);
    
    public IpAddress ipCidrRouteMask = new IpAddress("127.0.0.1");
    public OID ipCidrRouteMaskOID = new OID (".1.3.6.1.2.1.4.24.4.1.2");
    public VariableBinding ipCidrRouteMaskVB = new VariableBinding(ipCidrRouteMaskOID,ipCidrRouteMask);
    
    public Integer32 ipCidrRouteTos = new Integer32(0);
    public OID ipCidrRouteTosOID = new OID(".1.3.6.1.2.1.4.24.4.1.3");
    public VariableBinding ipCidrRouteTosVB = new VariableBinding(ipCidrRouteTosOID,ipCidrRouteTos);
    
    public IpAddress ipCidrRouteNextHop = new IpAddress("127.0.0.1");
    public OID ipCidrRouteNextHopOID = new OID(".1.3.6.1.2.1.4.24.4.1.4");
    public VariableBinding ipCidrRouteNextHopVB = new VariableBinding(ipCidrRouteNextHopOID,ipCidrRouteNextHop);
    
    
    public Integer32 ipCidrRouteIfIndex = new Integer32(0);  // output interface index
    public OID ipCidrRouteIfIndexOID = new OID (".1.3.6.1.2.1.4.24.4.1.5");
    public VariableBinding ipCidrRouteIfIndexVB = new VariableBinding(ipCidrRouteIfIndexOID,ipCidrRouteIfIndex);
    
    public Integer32 ipCidrRouteType = new Integer32(0);    //direct or indirect
    public OID ipCidrRouteTypeOID = new OID (".1.3.6.1.2.1.4.24.4.1.6");
    public VariableBinding ipCidrRouteTypeVB = new VariableBinding(ipCidrRouteTypeOID,ipCidrRouteType);
    
    
    
    public Integer32 ipCidrRouteProto = new Integer32(0);
    public OID ipCidrRouteProtoOID = new OID (".1.3.6.1.2.1.4.24.4.1.7");
    public VariableBinding ipCidrRouteProtoVB = new VariableBinding(ipCidrRouteProtoOID,ipCidrRouteProto);
    
    public Integer32 ipCidrRouteAge = new Integer32(0);
    public OID ipCidrRouteAgeOID = new OID (".1.3.6.1.2.1.4.24.4.1.8");
    public VariableBinding ipCidrRouteAgeVB = new VariableBinding(ipCidrRouteAgeOID,ipCidrRouteAge);
    
    public Integer32 ipCidrRouteNextHopAS = new Integer32(0);
    public OID ipCidrRouteNextHopASOID = new OID (".1.3.6.1.2.1.4.24.4.1.10");
    public VariableBinding ipCidrRouteNextHopASVB = new VariableBinding(ipCidrRouteNextHopASOID,ipCidrRouteNextHopAS);
    
    
    public Integer32 ipCidrRouteMetric = new Integer32(0);        //default is 0
    public OID ipCidrRouteMetricOID = new OID (".1.3.6.1.2.1.4.24.4.1.11");
    public VariableBinding ipCidrRouteMetricVB = new VariableBinding(ipCidrRouteMetricOID,ipCidrRouteMetric);
    
    public Integer32 ipCidrRouteStatus = new Integer32(0);
    public OID ipCidrRouteStatusOID = new OID (".1.3.6.1.2.1.4.24.4.1.16");
    public VariableBinding ipCidrRouteStatusVB = new VariableBinding(ipCidrRouteStatusOID,ipCidrRouteStatus);

    /**
     * The order of these adds fixes the column positions that every row reader relies on, for
     * example row.get(5) for type and row.get(9) for metric. Reordering or inserting an entry
     * shifts all of those reads, and it also changes the row length that
     * addTableLineOfBindingsObjects demands.
     */
    public SnmpMibCidrIpRouteTable() {
        RowVariableBindingList.add(ipCidrRouteDestVB);
        RowVariableBindingList.add(ipCidrRouteMaskVB);
        RowVariableBindingList.add(ipCidrRouteTosVB);
        RowVariableBindingList.add(ipCidrRouteNextHopVB);
        RowVariableBindingList.add(ipCidrRouteIfIndexVB);
        
        RowVariableBindingList.add(ipCidrRouteTypeVB);
        RowVariableBindingList.add(ipCidrRouteProtoVB);
        RowVariableBindingList.add(ipCidrRouteAgeVB);
        RowVariableBindingList.add(ipCidrRouteNextHopASVB);
        RowVariableBindingList.add(ipCidrRouteMetricVB);
        RowVariableBindingList.add(ipCidrRouteStatusVB);
    }
    

    
    /**
     * Returns the output interface index from column 4 of a stored row, or 0 when the index is
     * past the last row or the row is null.
     */
    public int getOutInterfaceIndex(int iRowIndex){
            // Only indexes above the last row are caught here. A negative index reaches List.get
            // directly.
            if(iRowIndex > this.TableVariableBindingList.size()-1){
                DebugFilter.StaticDebugConsole("getOutInterfaceIndex prilis velky index!");
                return 0;
            }
            
            List<VariableBinding> row = this.getTableOfVariableBindings().get(iRowIndex);
            VariableBinding objekt;
            if (row == null)
            {
                DebugFilter.StaticDebugConsole("getOutInterfaceIndex vratil v prvom test NULL!");
                return 0;
            }
            
            // Column 4 holds ipCidrRouteIfIndex, following the constructor's add order.
            objekt = row.get(4);
            return objekt.getVariable().toInt();
            
    }
    
    /**
     * Reports whether column 6, the routing protocol, holds code 14, which getIndexRowToString
     * labels BGP(14).
     */
    public boolean isIndexRowBGP(int iRowIndex){
            // An index past the last row, or a null row, answers false rather than throwing.
            if(iRowIndex > this.TableVariableBindingList.size()-1){
                DebugFilter.StaticDebugConsole("getIndexRowToString prilis velky index!");
                return false;
            }
            
            List<VariableBinding> row = this.getTableOfVariableBindings().get(iRowIndex);
            VariableBinding objekt;
            if (row == null)
            {
                DebugFilter.StaticDebugConsole("getIndexRowToString vratil v prvom test NULL!");
                return false;
            }
        
            objekt = row.get(6);
            int typ_proto = objekt.getVariable().toInt();
            
            if (typ_proto == 14){
                return true;
            }
            else{
                return false;
            }
    }
        
     @Override
    public String getIndexRowToString(int iRowIndex){
            if(iRowIndex > this.TableVariableBindingList.size()-1){
                DebugFilter.StaticDebugConsole("getIndexRowToString prilis velky index!");
                return null;
            }
            
            List<VariableBinding> row = this.getTableOfVariableBindings().get(iRowIndex);
            VariableBinding objekt;
            if (row == null)
            {
                DebugFilter.StaticDebugConsole("getIndexRowToString vratil v prvom test NULL!");
                return null;
            }
            String contents = "";

            //tabrow pride ako list ktory vytvorim pri prevzati ale usporiadany
            String destMask = "";
            objekt = row.get(0); //0
            String destIp = objekt.getVariable().toString();
            
            objekt = row.get(1);
            // An IpAddress mask is shown as the number Network.getNetMaskInt returns for it. Any
            // other variable type is printed as its raw text.
            if(objekt.getVariable() instanceof IpAddress){
                destMask = Integer.toString(Network.getNetMaskInt((IpAddress)objekt.getVariable()));
            }
            else{
                destMask = objekt.getVariable().toString();
            }
            objekt = row.get(3); //tu je mainy gateway IP INDEX 3
            String nextHop = objekt.getVariable().toString();
            
            objekt = row.get(9); //tu je mainy metric hodnota
            String metric = objekt.getVariable().toString();
            
            objekt = row.get(5); //tu je mainy Type
            int typ_cesty = objekt.getVariable().toInt();
            String typ_cesty_string = "";
            // A type code outside 1 to 4 leaves the label empty, and so does a protocol code
            // outside 1 to 14 below. The line is still built, just with a blank label.
            if (typ_cesty == 1){
                typ_cesty_string = "other(1)";
            }
            else if (typ_cesty == 2){
                typ_cesty_string = "invalid(2)";
            }
            else if (typ_cesty == 3){
                typ_cesty_string = "direct(3)";
            }
            else if (typ_cesty == 4){
                typ_cesty_string = "indirect(4)";
            }
           
            String typ_proto_string = "";
            objekt = row.get(6); //tu je mainy Proto
            int typ_proto = objekt.getVariable().toInt();
            if (typ_proto == 1){
                typ_proto_string = "other(1)";
            }
            else if (typ_proto == 2){
                typ_proto_string = "local(2)";
            }
            else if (typ_proto == 3){
                typ_proto_string = "netmgmt(3)";
            }
            else if (typ_proto == 4){
                typ_proto_string = "icmp(4)";
            }
            else if (typ_proto == 5){
                typ_proto_string = "egp(5)";
            }
            else if (typ_proto == 6){
                typ_proto_string = "ggp(6)";
            }
            else if (typ_proto == 7){
                typ_proto_string = "hello(7)";
            }
            else if (typ_proto == 8){
                typ_proto_string = "rip(8)";
            }
            else if (typ_proto == 9){
                typ_proto_string = "is-is(9)";
            }
            else if (typ_proto == 10){
                typ_proto_string = "es-is(10)";
            }
            else if (typ_proto == 11){
                typ_proto_string = "IGRP/EIGRP(11)";
            }
            else if (typ_proto == 12){
                typ_proto_string = "bbnSpfLgp(12)";
            }
            else if (typ_proto == 13){
                typ_proto_string = "OSPF(13)";
            }
            else if (typ_proto == 14){
                typ_proto_string = "BGP(14)";
            }

            
            // Direct rows print no metric, next hop or protocol. Every other type, including
            // other(1) and invalid(2), takes the via branch.
            if (typ_cesty == iTYPEDIRECT){
                contents += destIp + "/" + destMask + " is directly connected, ";
                contents += typ_cesty_string + ", ";
                
            }
            else {
                contents += destIp + "/" + destMask + " [" + metric + "] via, " + nextHop + " ";
                contents += typ_proto_string + ", ";
            }
            contents +="\n";
            
            return contents;
    }
        
    /**
     * Returns column 4 like getOutInterfaceIndex, but signals a null row or cell with -1 instead
     * of 0. It has no range check, so an out-of-range index throws from List.get.
     */
    public int getInterfaceIndexFromRow(int iRowIndex){
        List<VariableBinding> row = this.TableVariableBindingList.get(iRowIndex);
        if (row == null)
        {
            return -1;
        }
        
        VariableBinding objekt = row.get(4);
        if (objekt == null){
            return -1;
        }
        else{
            return objekt.getVariable().toInt();
        }
    }
    
    public Network getTableRowNetwork(int iRowIndex){
        List<VariableBinding> row = this.getTableOfVariableBindings().get(iRowIndex);
        if (row == null)
        {
            return null;
        }
        
        //dest a mask su na indexoch 0 a 1
        
        
        
        IpAddress network = new IpAddress("0.0.0.0"); //default unknown
        IpAddress mask = new IpAddress("255.255.255.255"); //default unknown
        int index = 0;
        // The counter walks the row so that only positions 0 and 1 are read. A row shorter than
        // two entries just keeps the defaults instead of throwing.
        for (VariableBinding vb: row){
            if (index == 0){
                if (vb.getVariable() instanceof IpAddress){
                    network = (IpAddress)vb.getVariable();
                }
            }
            else if (index == 1){
                if (vb.getVariable() instanceof IpAddress){
                    mask = (IpAddress)vb.getVariable();
                }
            }
            index++;
        }
        return Network.createNetwork(network, mask);
    }

    /**
     * True only when column 5 is an Integer32 equal to iTYPEDIRECT (3). A null row or any other
     * variable type gives false.
     */
    public boolean isTableRowDestinationDirectlyConnected(int iRowIndex){
        List<VariableBinding> row = this.getTableOfVariableBindings().get(iRowIndex);
        if (row == null)
        {
            return false;
        }
        
        // Type je na indexe 5
        int type = 0;
        
        if (row.get(5).getVariable() instanceof Integer32){
            type = ((Integer32)row.get(5).getVariable()).toInt();

            if (type == iTYPEDIRECT){
                return true;
            }
            else{
                return false;
            }
        }
        else{
            return false;
        }

    }    
    
    /**
     * Returns column 3 when it is an IpAddress, otherwise 0.0.0.0. It returns null only when the
     * stored row itself is null.
     */
    public IpAddress getTableRowNextHop(int iRowIndex){
        List<VariableBinding> row = this.getTableOfVariableBindings().get(iRowIndex);
        if (row == null)
        {
            return null;
        }
        
        //next hop je na indexe 3
        
        
        IpAddress network = new IpAddress("0.0.0.0"); //default unknown
        IpAddress mask = new IpAddress("255.255.255.255"); //default unknown
        int index = 0;
        for (VariableBinding vb: row){
            if (index == 3){
                if (vb.getVariable() instanceof IpAddress){
                    network = (IpAddress)vb.getVariable();
                }
            }
            index++;
        }
        return network;
        
    }

    /**
     * Rows are stored exactly as received, so the row's order must already match the constructor's
     * column order for the positional reads to hold.
     */
    @Override
    public List<VariableBinding> getIndexValuesFromRawNewLine(List<VariableBinding> vbList){
        return vbList;
    }
    
    /**
     * Longest-prefix lookup for a single host. The address is wrapped as a /32 Network, and each
     * row's Network (from getTableRowNetwork) that Network.NetworksOverlap accepts competes on its
     * mask length.
     */
    public Network getDestinationNetworkForIP(IpAddress destIp){
        int winnerNetworkIndex = 0;
        Network winnerNetwork = null;
        Network IpDestination = new Network(destIp, new IpAddress("255.255.255.255"));
        
        int moreSpecific = -1;
        for (int iLoop = 0; iLoop < this.getNumOfRows(); iLoop++ ){
            Network analyzedNetwork = getTableRowNetwork(iLoop);
            boolean networkOverlap = Network.NetworksOverlap(IpDestination, analyzedNetwork);
            if (networkOverlap){
                int maskLenght = Network.getNetMaskInt(analyzedNetwork.getNetMask());
                // The comparison is strict, so among rows with equal mask length the first one
                // wins. Starting at -1 lets even a length-0 default route win.
                if (maskLenght > moreSpecific){
                    moreSpecific = maskLenght;
                    winnerNetworkIndex = iLoop;
                    winnerNetwork = analyzedNetwork;
                }
            }
        }   
        
        // With no overlapping row, or an empty table, the caller gets back the /32 host network
        // rather than null.
        if (winnerNetwork != null){
            return winnerNetwork;
        }
        else{
            return IpDestination; 
        }
        
    }

    /**
     * Returns column 5 as an int, or 0 for a null row. Column 5 must hold an Integer32, because
     * the cast below is unchecked.
     */
    public int getTableRowType(int iRowIndex){
        List<VariableBinding> row = this.getTableOfVariableBindings().get(iRowIndex);
        
        if (row == null)
        {
            return 0;
        }
        
        // Type je na indexe 5
        VariableBinding objekt = row.get(5);
        return ((Integer32)objekt.getVariable()).toInt();
    }
    

    /**
     * Returns the index of the overlapping row with the longest mask, or -1 if none qualifies.
     * Ties keep the lowest index. When requiredPrefixMatch is true, only rows whose mask length
     * equals the destination's mask length are considered.
     */
    public int getTableRowIndexForDestinationRouteToThisNetwork(Network destinationNetwork, boolean requiredPrefixMatch){
           //1. cakaj mam to ist cez defaultnu ci cez specific
                    //2. match prefixov mask 255.255.255.255 = 32 bitov, 
                int winnerNetworkIndex = -1;
                
                int moreSpecific = -1;
                for (int iLoop = 0; iLoop < this.getNumOfRows(); iLoop++ ){
                    Network analyzedNetwork = getTableRowNetwork(iLoop);
                    boolean networkOverlap = Network.NetworksOverlap(destinationNetwork, analyzedNetwork);
                    DebugFilter.StaticDebugConsole("Destination " + analyzedNetwork + " is suitable for " + destinationNetwork + " networks overlap: " + networkOverlap);
                    int destinationMaskLenght = Network.getNetMaskInt(analyzedNetwork.getNetMask());
                    int cellMaskLenght = Network.getNetMaskInt(destinationNetwork.getNetMask());
                    // Without requiredPrefixMatch this stays true, so every overlapping row
                    // competes. With it, for example, a /24 destination skips a /16 or /32 row
                    // even if they overlap.
                    boolean prefixMachRequirement = true;
                    if (requiredPrefixMatch){
                        if (destinationMaskLenght != cellMaskLenght){
                            prefixMachRequirement = false;
                        }
                    }
                    
                    if (networkOverlap && prefixMachRequirement){
                        int maskLenght = Network.getNetMaskInt(analyzedNetwork.getNetMask());
                        if (maskLenght > moreSpecific){
                            moreSpecific = maskLenght;
                            DebugFilter.StaticDebugConsole("New Winner Path Network: " + analyzedNetwork + " maskLenght:" + maskLenght);
                            winnerNetworkIndex = iLoop;
                        }
                    }
                }   
                return winnerNetworkIndex;
    }
    
    
    /**
     * Same filtering as getTableRowIndexForDestinationRouteToThisNetwork, but it collects every
     * row tied at the longest mask length. For overlapping rows of /0, /8, /16 and /16 in that
     * order, /0 is added, then /8 and the first /16 each wipe the holder and add themselves, and
     * the second /16 is appended. The result is the two /16 row indexes. An empty holder means no
     * match.
     */
    public RoutingTableDestinationHolder getTableRowIndexesForDestinationRouteToThisNetwork(Network destinationNetwork, boolean requiredPrefixMatch){
           //1. cakaj mam to ist cez defaultnu ci cez specific
                    //2. match prefixov mask 255.255.255.255 = 32 bitov, 
                
                RoutingTableDestinationHolder holder = new RoutingTableDestinationHolder();

                int moreSpecific = -1;
                for (int iLoop = 0; iLoop < this.getNumOfRows(); iLoop++ ){
                    
                    Network analyzedNetwork = getTableRowNetwork(iLoop);
                    boolean networkOverlap = Network.NetworksOverlap(destinationNetwork, analyzedNetwork);
                    DebugFilter.StaticDebugConsole("Destination " + analyzedNetwork + " is suitable for " + destinationNetwork + " networks overlap: " + networkOverlap);
                    int destinationMaskLenght = Network.getNetMaskInt(analyzedNetwork.getNetMask());
                    int cellMaskLenght = Network.getNetMaskInt(destinationNetwork.getNetMask());
                    boolean prefixMachRequirement = true;
                    if (requiredPrefixMatch){
                        if (destinationMaskLenght != cellMaskLenght){
                            prefixMachRequirement = false;
                        }
                    }
                    
                    if (networkOverlap && prefixMachRequirement){
                        
                        int maskLenght = Network.getNetMaskInt(analyzedNetwork.getNetMask());     
                        // A strictly longer mask discards all earlier winners before recording
                        // this row. An equal length appends it, so the holder keeps every
                        // equal-cost candidate in row order.
                        if (maskLenght > moreSpecific){
                            holder.Wipe();
                            moreSpecific = maskLenght;
                            DebugFilter.StaticDebugConsole("New Winner Path Network: " + analyzedNetwork + " maskLenght:" + maskLenght);
                            holder.AddWinnerRowIndex(iLoop);
                        }
                        else if (maskLenght == moreSpecific){
                            holder.AddWinnerRowIndex(iLoop);
                        }

                    }
                }   
                
                DebugFilter.StaticDebugConsole("getTableRowIndexesForDestinationRouteToThisNetwork winners:");
                // Lists each stored winner row index for debugging. It does not change the holder.
                for (int iLoop = 0; iLoop < holder.getTable().size(); iLoop++){
                    DebugFilter.StaticDebugConsole("RoutingTableRowIndex for " + iLoop + " winner network: " + holder.getTable().get(iLoop));
                }
                
                return holder;
    }
    
}
