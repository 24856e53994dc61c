package DataObjects.SnmpMibObjects;

import DataObjects.Tunnel;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

/**
 *
 * TeTunnelResource table object.
 *
 * -definition 1  row, 6 variable bindings of MIB Table Entry
 */
public class SnmpMibTeTunnelResourceTable extends SnmpMibGenericParentTable {

    @Override
    public String getTableCollectionName() {
        return "MPLS TE Tunnel Resource Table";
    }

    /**
     * method that prepares one table row from raw SNMP response
     *
     * row definition:
     * 0. mplsTunnelResourceIndex(1)                Integer32       : taken from the OID, must be correct and added first
     * 1. mplsTunnelResourceMaxRate(2)              Integer32       : set to 0
     * 2. mplsTunnelResourceMeanRate(3)             Integer32       : set to 0
     * 3. mplsTunnelResourceMaxBurstSize(4)         Integer32       : set to 0
     * 4. mplsTunnelResourceRowStatus(5)            Integer32       : set to 0
     * 5. mplsTunnelStorageType(6)                  Integer32       : set to 0
     *
     * @param vbList incoming raw SNMP data
     * @return properly formated variable binding list
     */
    @Override
    public List<VariableBinding> getIndexValuesFromRawNewLine(List<VariableBinding> vbList) {
        //adding index1-mplsTunnelResourceIndex
        Integer32 mplsTunnelResourceIndex = new Integer32(vbList.get(0).getOid().get(10)); //getting index part int for mplsTunnelResourceIndex
        // Arc 10 is the first arc after the ten-arc column prefix, so .1.3.6.1.3.95.2.6.1.1.7
        // gives index 7. The list must not be empty, and its first OID must be longer than ten
        // arcs.
        OID mplsTunnelResourceIndexOID = vbList.get(0).getOid();
        VariableBinding mplsTunnelResourceIndexVB = new VariableBinding(mplsTunnelResourceIndexOID, mplsTunnelResourceIndex);
        // The raw first binding is replaced by one that holds the index under the same OID. The
        // caller's list is changed in place and then returned.
        vbList.remove(0);
        vbList.add(0,mplsTunnelResourceIndexVB);
        return vbList;
    }

    public Integer32 mplsTunnelResourceIndex = new Integer32(0); //index
    public OID mplsTunnelResourceIndexOID = new OID(".1.3.6.1.3.95.2.6.1.1");
    public VariableBinding mplsTunnelResourceIndexVB = new VariableBinding(mplsTunnelResourceIndexOID, mplsTunnelResourceIndex);

    public Integer32 mplsTunnelResourceMaxRate = new Integer32(0); //0
    public OID mplsTunnelResourceMaxRateOID = new OID(".1.3.6.1.3.95.2.6.1.2");
    public VariableBinding mplsTunnelResourceMaxRateVB = new VariableBinding(mplsTunnelResourceMaxRateOID, mplsTunnelResourceMaxRate);

    public Integer32 mplsTunnelResourceMeanRate = new Integer32(0); //0
    public OID mplsTunnelResourceMeanRateOID = new OID(".1.3.6.1.3.95.2.6.1.3");
    public VariableBinding mplsTunnelResourceMeanRateVB = new VariableBinding(mplsTunnelResourceMeanRateOID, mplsTunnelResourceMeanRate);

    public Integer32 mplsTunnelResourceMaxBurstSize = new Integer32(0); //0
    public OID mplsTunnelResourceMaxBurstSizeOID = new OID(".1.3.6.1.3.95.2.6.1.4");
    public VariableBinding mplsTunnelResourceMaxBurstSizeVB = new VariableBinding(mplsTunnelResourceMaxBurstSizeOID, mplsTunnelResourceMaxBurstSize);

    public Integer32 mplsTunnelResourceRowStatus = new Integer32(0); //0
    public OID mplsTunnelResourceRowStatusOID = new OID(".1.3.6.1.3.95.2.6.1.5");
    public VariableBinding mplsTunnelResourceRowStatusVB = new VariableBinding(mplsTunnelResourceRowStatusOID, mplsTunnelResourceRowStatus);

    public Integer32 mplsTunnelStorageType = new Integer32(0); //0
    public OID mplsTunnelStorageTypeOID = new OID(".1.3.6.1.3.95.2.6.1.6");
    public VariableBinding mplsTunnelStorageTypeVB = new VariableBinding(mplsTunnelStorageTypeOID, mplsTunnelStorageType);

    public SnmpMibTeTunnelResourceTable(){
        // Row positions follow this order. getReservationMutableNodeFromIndex reads the index,
        // max, mean and burst at positions 0 to 3.
        RowVariableBindingList.add(mplsTunnelResourceIndexVB); //index of row
        RowVariableBindingList.add(mplsTunnelResourceMaxRateVB);
        RowVariableBindingList.add(mplsTunnelResourceMeanRateVB);
        RowVariableBindingList.add(mplsTunnelResourceMaxBurstSizeVB);
        RowVariableBindingList.add(mplsTunnelResourceRowStatusVB);
        RowVariableBindingList.add(mplsTunnelStorageTypeVB);
    }

    /**
     * Method gets MutableNode with proper index for incoming Tunnel object and returns it.
     *
     * @param tunnel incoming
     * @return DefaultMutableTreeNode or string version of it "0Max/0Mean/0Burst [bps]"
     */
    public MutableTreeNode getReservationMutableNodeFromIndex(Tunnel tunnel){
        // This text is returned unchanged when no row matches, which includes an empty table.
        String stemp = "0Max/0Mean/0Burst [bps]";
        for (List<VariableBinding> vb_row:this.TableVariableBindingList){ //loop for each row in table
            if (vb_row.get(0).getVariable() instanceof Integer32) { //getting index
                int iTunnelInstanceIndex = ((Integer32) vb_row.get(0).getVariable()).toInt();
                // The first row whose index equals the tunnel's iTunnelCHopTableIndex wins. Rows
                // whose index is not an Integer32 are skipped.
                if (iTunnelInstanceIndex == tunnel.iTunnelCHopTableIndex){ //only for equal index
                    // Positions 1 to 3 must hold Integer32 values, or these casts throw
                    // ClassCastException.
                    int iMax = ((Integer32) vb_row.get(1).getVariable()).toInt();
                    int iMean = ((Integer32) vb_row.get(2).getVariable()).toInt();
                    int iBurst = ((Integer32) vb_row.get(3).getVariable()).toInt();
                    // For example, 1000, 500 and 200 give "1000Max/500Mean/200Burst [bps]".
                    return new DefaultMutableTreeNode(""+iMax+"Max"+"/"+""+iMean+"Mean"+"/"+""+iBurst+"Burst [bps]");
                }
            }
        }
        return new DefaultMutableTreeNode(stemp);
    }
}
