/*
 * Turns rows of an MPLS VPN interface configuration MIB table into snmp4j variable binding lists
 * and answers lookups by interface index. The constructor fills the inherited
 * RowVariableBindingList with seven template bindings whose order fixes the column positions.
 * getIndexValuesFromRawNewLine rewrites the first two bindings of a raw row so that column 0 holds
 * the interface index and column 1 holds a VRF name decoded from the OID. Both lookup methods scan
 * the inherited TableVariableBindingList and depend on that layout: an Integer32 index in column 0
 * and an OctetString name in column 1.
 */
package DataObjects.SnmpMibObjects;

import java.util.List;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

/**
 * MPLS VPN Interface Conf Table object.
 *
 * -definition 1  row, 7 variable bindings of MIB Table Entry
 */

public class SnmpMibVpnInterfaceConfTable extends SnmpMibGenericParentTable {
    @Override
    public String getTableCollectionName() {
        return "MPLS VPN Interface Conf Table";
    }

    /**
     * method that prepares one table row from raw SNMP response
     *
     * row definition:
     * 0. mplsVpnInterfaceConfIndex(1)                Integer32              : taken from the last OID part, must be correct and added first
     * 1. vrfName(2)                                  OctetString            : decoded from the OID of the first variable, must be correct
     * 2. mplsVpnInterfaceLabelEdgeType(3)            Integer32              : set to 0
     * 3. mplsVpnInterfaceVpnClassification(4)        Integer32              : set to 0
     * 4. mplsVpnInterfaceVpnRouterDistProtocol(5)    OctetString            : set to dummy text
     * 5. mplsVpnInterfaceConfStorageType(6)          Integer32              : set to 0
     * 6. mplsVpnInterfaceConfRowStatus(7)            Integer32              : set to 0
     *
     * @param vbList incoming raw SNMP data
     * @return properly formated variable binding list
     */
    @Override
    public List<VariableBinding> getIndexValuesFromRawNewLine(List<VariableBinding> vbList) {
        //adding index1-mplsVpnInterfaceConfIndex
        Integer32 mplsVpnInterfaceConfIndex = new Integer32(vbList.get(0).getOid().get((vbList.get(0).getOid().size() - 1))); //getting index part int for mplsVpnInterfaceConfIndex
        // The index value comes from the last sub-identifier of the first binding's OID; for
        // example, an OID ending in .7 gives index 7. The OID itself is reused unchanged and only
        // the value is replaced.
        OID mplsVpnInterfaceConfIndexOID = vbList.get(0).getOid();
        VariableBinding mplsVpnInterfaceConfIndexVB = new VariableBinding(mplsVpnInterfaceConfIndexOID, mplsVpnInterfaceConfIndex);
        // Removing and then inserting at position 0 keeps the list size and column order, so the
        // later code can still use positions 0 and 1.
        vbList.remove(0);
        vbList.add(0,mplsVpnInterfaceConfIndexVB);

        //adding index2-vrfName, encoded as ASCII values inside the OID
        int iFirstAsciiField = 12;
        // The name spans sub-identifiers 12 through size-2 of the first OID, one character code
        // each, while the last sub-identifier is the interface index. For example, an OID with 15
        // sub-identifiers yields positions 12 and 13, a two-byte name. With 13 sub-identifiers the
        // array is empty, and with fewer the array size is negative and construction throws.
        int iLastAsciiField = vbList.get(0).getOid().size() - 2;
        byte[] asciiPole = new byte[iLastAsciiField-iFirstAsciiField+1];
        for (int index=iFirstAsciiField;index<=iLastAsciiField;index++){
            Integer intik = new Integer(vbList.get(0).getOid().get(index));
            // byteValue keeps only the low 8 bits of each sub-identifier.
            asciiPole[index-iFirstAsciiField] = intik.byteValue();
        }
        // The bytes are decoded with the platform default charset.
        OctetString vrfName = new OctetString(new String(asciiPole));
        // The second raw binding keeps its OID, but its received value is replaced by the decoded
        // name.
        OID vrfNameOID = vbList.get(1).getOid();
        VariableBinding vrfNameVB = new VariableBinding(vrfNameOID, vrfName);
        vbList.remove(1);
        vbList.add(1,vrfNameVB);

        return vbList;
    }

    public Integer32 mplsVpnInterfaceConfIndex = new Integer32(0);
    public OID mplsVpnInterfaceConfIndexOID = new OID(".1.3.6.1.3.118.1.2.1.1.1");
    public VariableBinding mplsVpnInterfaceConfIndexVB = new VariableBinding(mplsVpnInterfaceConfIndexOID, mplsVpnInterfaceConfIndex);

    /**
     * Template for column 1; for each parsed row, its value is replaced by the name decoded from
     * the OID.
     */
    public OctetString CustomOctetStringVrfName = new OctetString("dummyTunnelSessionAttributes");
    public OID CustomOctetStringVrfNameOID = new OID(".1.3.6.1.3.118.1.2.1.1.4");
    public VariableBinding CustomOctetStringVrfNameVB = new VariableBinding(CustomOctetStringVrfNameOID, CustomOctetStringVrfName);

    public Integer32 mplsVpnInterfaceLabelEdgeType = new Integer32(0);
    public OID mplsVpnInterfaceLabelEdgeTypeOID = new OID(".1.3.6.1.3.118.1.2.1.1.2");
    public VariableBinding mplsVpnInterfaceLabelEdgeTypeVB = new VariableBinding(mplsVpnInterfaceLabelEdgeTypeOID, mplsVpnInterfaceLabelEdgeType);

    public Integer32 mplsVpnInterfaceVpnClassification = new Integer32(0);
    public OID mplsVpnInterfaceVpnClassificationOID = new OID(".1.3.6.1.3.118.1.2.1.1.3");
    public VariableBinding mplsVpnInterfaceVpnClassificationVB = new VariableBinding(mplsVpnInterfaceVpnClassificationOID, mplsVpnInterfaceVpnClassification);

    public OctetString mplsVpnInterfaceVpnRouterDistProtocol = new OctetString("dummyTunnelSessionAttributes");
    public OID mplsVpnInterfaceVpnRouterDistProtocolOID = new OID(".1.3.6.1.3.118.1.2.1.1.4");
    public VariableBinding mplsVpnInterfaceVpnRouterDistProtocolVB = new VariableBinding(mplsVpnInterfaceVpnRouterDistProtocolOID, mplsVpnInterfaceVpnRouterDistProtocol);

    public Integer32 mplsVpnInterfaceConfStorageType = new Integer32(0);
    public OID mplsVpnInterfaceConfStorageTypeOID = new OID(".1.3.6.1.3.118.1.2.1.1.5");
    public VariableBinding mplsVpnInterfaceConfStorageTypeVB = new VariableBinding(mplsVpnInterfaceConfStorageTypeOID, mplsVpnInterfaceConfStorageType);

    public Integer32 mplsVpnInterfaceConfRowStatus = new Integer32(0);
    public OID mplsVpnInterfaceConfRowStatusOID = new OID(".1.3.6.1.3.118.1.2.1.1.6");
    public VariableBinding mplsVpnInterfaceConfRowStatusVB = new VariableBinding(mplsVpnInterfaceConfRowStatusOID, mplsVpnInterfaceConfRowStatus);

    /**
     * The order of these adds is the column order that the parser and the lookups index into.
     */
    public SnmpMibVpnInterfaceConfTable(){
        RowVariableBindingList.add(mplsVpnInterfaceConfIndexVB);                    //index1
        RowVariableBindingList.add(CustomOctetStringVrfNameVB);                     //index2-auxiliary
        RowVariableBindingList.add(mplsVpnInterfaceLabelEdgeTypeVB);
        RowVariableBindingList.add(mplsVpnInterfaceVpnClassificationVB);
        RowVariableBindingList.add(mplsVpnInterfaceVpnRouterDistProtocolVB);
        RowVariableBindingList.add(mplsVpnInterfaceConfStorageTypeVB);
        RowVariableBindingList.add(mplsVpnInterfaceConfRowStatusVB);
    }

    /**
     * Returns true at the first row whose column 0 equals the given index. Rows with a
     * non-Integer32 column 0 are skipped, and an empty table gives false.
     */
    public boolean isInterfaceIndexVrfInterface(int iVrfIntIndex){
        for(List<VariableBinding> row:this.TableVariableBindingList){  //gets vb_row from table
            if (row.get(0).getVariable() instanceof Integer32){ //interface index
                Integer32 current = (Integer32)row.get(0).getVariable();
                if (current.toInt() == iVrfIntIndex){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same scan as isInterfaceIndexVrfInterface but returns column 1 of the first
     * matching row as text. If no row matches, it returns an empty string. The cast assumes column
     * 1 was set to an OctetString by getIndexValuesFromRawNewLine.
     */
    public String getVrfNameForIntIndex(int iVrfIntIndex){
        for(List<VariableBinding> row:this.TableVariableBindingList){  //gets vb_row from table
            if (row.get(0).getVariable() instanceof Integer32){ //interface index
                Integer32 current = (Integer32)row.get(0).getVariable();
                if (current.toInt() == iVrfIntIndex){
                    return (((OctetString)row.get(1).getVariable()).toString());
                }
            }
        }
        return "";
    }
}
