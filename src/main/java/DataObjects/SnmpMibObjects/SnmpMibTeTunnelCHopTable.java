/*
 * Models the MPLS TE tunnel computed-hop table with a seven-column row template whose positions
 * are fixed by the add order in the constructor. getIndexValuesFromRawNewLine turns a raw row from
 * the agent into one whose first two slots hold the list index and hop index read from the
 * instance OID. The lookups then read rows from TableVariableBindingList and rely on those two
 * Integer32 values and on an OctetString address at position 3. They match rows to a tunnel by its
 * list index and walk them in table order, so hop numbering follows the order in which rows are
 * stored.
 */
package DataObjects.SnmpMibObjects;

import DataObjects.Network;
import DataObjects.Tunnel;

import Utilities.DebugFilter;
import Utilities.OctetStringToIPAddress;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.VariableBinding;

public class SnmpMibTeTunnelCHopTable extends SnmpMibGenericParentTable {

    @Override
    public String getTableCollectionName() {
        return "MPLS TE Tunnel CHop Table";
    }

    /**
     * Rewrites the raw row in place and returns the same list. A column OID has ten arcs, so arc
     * 10 of an instance OID is the list index and arc 11 is the hop index; for example,
     * 1.3.6.1.3.95.2.8.1.1.5.2 gives list index 5 and hop index 2. Both values come from the OID
     * of the first binding, and both new bindings reuse that OID. The row needs at least two
     * bindings, and that OID needs at least twelve arcs.
     */
    @Override
    public List<VariableBinding> getIndexValuesFromRawNewLine(List<VariableBinding> vbList) {
        // indexujeme cez 2 zdruzene, klucove okty adresy pre jednoznacnost riadkov v MPLS Tunnel CHop Table
        Integer32 mplsTunnelCHopListIndex = new Integer32(vbList.get(0).getOid().get(10));
        OID mplsTunnelCHopListIndexOID = vbList.get(0).getOid();
        VariableBinding mplsTunnelCHopListIndexVB = new VariableBinding(mplsTunnelCHopListIndexOID, mplsTunnelCHopListIndex);
        // Removing and then inserting at the same position keeps every other column in its slot.
        vbList.remove(0);
        vbList.add(0, mplsTunnelCHopListIndexVB);

        // indexujeme nahradou druheho za klucom okta

        Integer32 mplsTunnelCHopInde = new Integer32(vbList.get(0).getOid().get(11));
        OID mplsTunnelCHopIndeOID = vbList.get(0).getOid();
        VariableBinding mplsTunnelCHopIndeVB = new VariableBinding(mplsTunnelCHopIndeOID, mplsTunnelCHopInde);
        vbList.remove(1);
        vbList.add(1, mplsTunnelCHopIndeVB);

        return vbList;
    }

    public Integer32 mplsTunnelCHopListIndex = new Integer32(0);
    public OID mplsTunnelCHopListIndexOID = new OID(".1.3.6.1.3.95.2.8.1.1");
    public VariableBinding mplsTunnelCHopListIndexVB = new VariableBinding(mplsTunnelCHopListIndexOID, mplsTunnelCHopListIndex);//.1.3.6.1.3.95.2.8.1.1

    public Integer32 mplsTunnelCHopIndex = new Integer32(0);
    public OID mplsTunnelCHopIndexOID = new OID(".1.3.6.1.3.95.2.8.1.2");
    public VariableBinding mplsTunnelCHopIndexVB = new VariableBinding(mplsTunnelCHopIndexOID, mplsTunnelCHopIndex);//.1.3.6.1.3.95.2.8.1.2

    public Integer32 mplsTunnelCHopAddrType = new Integer32(0);
    public OID mplsTunnelCHopAddrTypeOID = new OID(".1.3.6.1.3.95.2.8.1.3");
    public VariableBinding mplsTunnelCHopAddrTypeVB = new VariableBinding(mplsTunnelCHopAddrTypeOID, mplsTunnelCHopAddrType);//.1.3.6.1.3.95.2.8.1.3

    /**
     * Stored rows are expected to hold an OctetString at position 3, which the methods below cast,
     * unlike this IpAddress default.
     */
    public IpAddress mplsTunnelCHopIpv4Addr = new IpAddress("127.0.0.1");
    public OID mplsTunnelCHopIpv4AddrOID = new OID(".1.3.6.1.3.95.2.8.1.4");
    public VariableBinding mplsTunnelCHopIpv4AddrVB = new VariableBinding(mplsTunnelCHopIpv4AddrOID, mplsTunnelCHopIpv4Addr);//.1.3.6.1.3.95.2.8.1.4

    public UnsignedInteger32 mplsTunnelCHopIpv4PrefixLen = new UnsignedInteger32(0);
    public OID mplsTunnelCHopIpv4PrefixLenOID = new OID(".1.3.6.1.3.95.2.8.1.5");
    public VariableBinding mplsTunnelCHopIpv4PrefixLenVB = new VariableBinding(mplsTunnelCHopIpv4PrefixLenOID, mplsTunnelCHopIpv4PrefixLen);//.1.3.6.1.3.95.2.8.1.5

    /**
     * Columns 6 and 7 get no slot, so the AS number sits at position 5 and the hop type at
     * position 6.
     */
    public UnsignedInteger32 mplsTunnelCHopAsNumbe = new UnsignedInteger32(0);
    public OID mplsTunnelCHopAsNumbeOID = new OID(".1.3.6.1.3.95.2.8.1.8");
    public VariableBinding mplsTunnelCHopAsNumbeVB = new VariableBinding(mplsTunnelCHopAsNumbeOID, mplsTunnelCHopAsNumbe);

    public Integer32 mplsTunnelCHopType = new Integer32(0);
    public OID mplsTunnelCHopTypeOID = new OID(".1.3.6.1.3.95.2.8.1.9");
    public VariableBinding mplsTunnelCHopTypeVB = new VariableBinding(mplsTunnelCHopTypeOID, mplsTunnelCHopType);

    public SnmpMibTeTunnelCHopTable() {
        RowVariableBindingList.add(mplsTunnelCHopListIndexVB);
        RowVariableBindingList.add(mplsTunnelCHopIndexVB);
        RowVariableBindingList.add(mplsTunnelCHopAddrTypeVB);
        RowVariableBindingList.add(mplsTunnelCHopIpv4AddrVB);
        RowVariableBindingList.add(mplsTunnelCHopIpv4PrefixLenVB);
        RowVariableBindingList.add(mplsTunnelCHopAsNumbeVB);
        RowVariableBindingList.add(mplsTunnelCHopTypeVB);

    }

    @Override
    public String getIndexRowToString(int iRowIndex) {


        // An index past the last row gives null along with a debug message.
        if (iRowIndex > TableVariableBindingList.size() - 1)
        {
            DebugFilter.StaticDebugConsole("getIndexRowToString prilis velky index!");
            return null;
        }

        List<VariableBinding> row = getTableOfVariableBindings().get(iRowIndex);

        if (row == null) {
            return null;
        }

        int index = 0;
        String contents = "";

        for (VariableBinding vb : row) {

            // Position 3 is also shown as dotted decimal in brackets, before its normal form.
            if (index == 3) {

                byte[] hexIPaddr = ((OctetString) vb.getVariable()).getValue();
                String sIPCreation = new String("");
                int index2 = 0;
                // okty adresy spojime do bodkovaneho zapisu
                for (byte bytepart : hexIPaddr) {
                    // Masking with 0xFF turns each byte into a value from 0 to 255. A dot follows
                    // every byte except the fourth, so the bytes 0A 00 00 01 give 10.0.0.1.
                    sIPCreation += (bytepart & 0xFF);
                    if (++index2 != 4) {
                        sIPCreation += ".";
                    }
                }
                contents += " [" + sIPCreation + "] ";
            }
            if (vb.getVariable() instanceof IpAddress) {
                contents += ((IpAddress) vb.getVariable()).toString() + ":";
            } else {
                // Other values carry their class name, for example 5(org.snmp4j.smi.Integer32):.
                contents += vb.getVariable().toString() + "(" + vb.getVariable().getClass().getName() + "):";
            }
            index++;
        }
        contents += "\n";

        return contents;
    }

    // zisti, ci je nextHopIp poslednym hopom niektoreho z tunelov v zozname
    public boolean isThisNextHopIpSomeTunnelEndPoint(List<MplsTeTunnelBasicInfoSummary> BasicTeTunnelInfoList, IpAddress nextHopIp) {
        // For each tunnel, a single pass over the rows follows hops 1, 2, 3 and so on for its list
        // index, in stored order. A row counts only if its hop index is the next expected one, so
        // a hop stored before its predecessor is not counted. With rows for list 4 holding hop
        // indexes 1, 2 and 3 in that order, the row of hop 3 becomes the tail. Positions 0 and 1
        // must hold Integer32 values, or the casts throw.
        for (MplsTeTunnelBasicInfoSummary BasicInfo : BasicTeTunnelInfoList) {

            int iTunnelHopNumber = 1;
            int iLastHopRowIndex = -1;
            int index = 0;
            for (List<VariableBinding> row : TableVariableBindingList)
            {
                Integer32 iListIndex = (Integer32) row.get(0).getVariable();
                Integer32 iCHopIndex = (Integer32) row.get(1).getVariable();
                if (iListIndex.toInt() == BasicInfo.gCHopTableIndex.toInt() && iTunnelHopNumber == iCHopIndex.toInt())
                {
                    iTunnelHopNumber++;
                    iLastHopRowIndex = index;
                }   
                index++;
            }
            // a tunnel with no hop rows has no end point to compare
            if (iLastHopRowIndex < 0) continue;
            // The tail's position-3 OctetString is converted and compared. The first tunnel whose
            // tail equals nextHopIp returns true, and an empty tunnel list gives false.
            IpAddress tailIP = OctetStringToIPAddress.getIpAddressFromOctetString((OctetString) TableVariableBindingList.get(iLastHopRowIndex).get(3).getVariable());
            if (Network.isIpAddressEqual(tailIP, nextHopIp))  
            {     
                return true;
            }
        }
        return false;
    }

    /**
     * Counts the rows whose list index equals the tunnel's CHop table index, skipping rows whose
     * first value is not an Integer32; the result is zero when none match.
     */
    public int getCHopNumOfHopsFromIndex(Tunnel tunnel) {

        int index = 0;
        for (List<VariableBinding> vb_row : TableVariableBindingList) {
            if (!(vb_row.get(0).getVariable() instanceof Integer32)) {
                continue;
            }

            int iTunnelInstanceIndex = ((Integer32) vb_row.get(0).getVariable()).toInt();

            if (iTunnelInstanceIndex == tunnel.iTunnelCHopTableIndex) {
                index++;
            }
        }

        return index;
    }

    /**
     * iNum is a 1-based ordinal among the tunnel's rows in table order, not the hop index column.
     * If the tunnel's rows sit at table positions 0, 2 and 5, iNum 2 picks the row at position 2.
     * An iNum that is out of range gives 0.0.0.0.
     */
    public IpAddress getCHopIpAddressByCHopIndexAnNumberIndex(Tunnel tunnel, int iNum) {
        int index = 0;
        for (List<VariableBinding> vb_row : TableVariableBindingList) {
            if (!(vb_row.get(0).getVariable() instanceof Integer32)) {
                continue;
            }

            int iTunnelInstanceIndex = ((Integer32) vb_row.get(0).getVariable()).toInt();

            if (iTunnelInstanceIndex == tunnel.iTunnelCHopTableIndex) {
                index++;
                if (index == iNum) {
                    if (!(vb_row.get(3).getVariable() instanceof OctetString)) {
                        // Once the counter has passed iNum no later row can match, so an address
                        // here that is not an OctetString also ends in 0.0.0.0.
                        continue;
                    }
                    OctetString oOctetStringIpAddress = (OctetString) vb_row.get(3).getVariable();
                    return OctetStringToIPAddress.getIpAddressFromOctetString(oOctetStringIpAddress);
                }
            }
        }

        return new IpAddress("0.0.0.0");
    }

    /**
     * Adds one DefaultMutableTreeNode per matching row to the tunnel, labelled with its ordinal
     * and address, such as [1]10.0.0.1. Nothing is removed first, so a second call adds the nodes
     * again.
     */
    public void getCHopJtreeNodesFromIndex(Tunnel tunnel) {
        int index = 1;
        for (List<VariableBinding> vb_row : TableVariableBindingList) {
            if (!(vb_row.get(0).getVariable() instanceof Integer32)) {
                continue;
            }

            int iTunnelInstanceIndex = ((Integer32) vb_row.get(0).getVariable()).toInt();

            if (iTunnelInstanceIndex == tunnel.iTunnelCHopTableIndex) {

                if (vb_row.get(3).getVariable() instanceof OctetString) {
                    OctetString oOctetStringIpAddress = (OctetString) vb_row.get(3).getVariable();
                    IpAddress ipAddress = OctetStringToIPAddress.getIpAddressFromOctetString(oOctetStringIpAddress);

                    DefaultMutableTreeNode CHop = new DefaultMutableTreeNode("[" + index + "]" + ipAddress);

                    tunnel.add(CHop);
                }

                // The ordinal advances even when the address is not an OctetString, so labels keep
                // the row's place and can skip a number.
                index++;
            }
        }

    }
}
