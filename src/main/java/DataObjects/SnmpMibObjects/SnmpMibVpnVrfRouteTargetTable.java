/*
 * Turns raw rows of the MPLS VPN VRF route-target table into six-binding rows and reads them back
 * as text. getIndexValuesFromRawNewLine decodes the row index held in the first binding's OID (VRF
 * name, route-target index, route-target type) into the first three row positions. The
 * constructor's column order fixes where received bindings land. isVpnNameEqualOnTableRowIndex and
 * getTableRowRTtoString then read rows of the inherited table by position: name at 0, type at 2,
 * route target at 3.
 */
package DataObjects.SnmpMibObjects;

import java.util.List;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

public class SnmpMibVpnVrfRouteTargetTable extends SnmpMibGenericParentTable {

    @Override
    public String getTableCollectionName() {
        return "MPLS VPN Vrf RouteTarget Table";
    }

    @Override
    public List<VariableBinding> getIndexValuesFromRawNewLine(
            List<VariableBinding> vbList) {

        // Components 0 to 10 are the column OID and component 11 holds the name's length under
        // SNMP's string-index encoding, so the name bytes start at 12.
        int iFirstAsciiField = 12;
        // The last two components are the route-target index and type, so the name ends three from
        // the end. Example: .1.3.6.1.3.118.1.2.3.1.4.2.97.98.5.2 (size 16) gives name bytes 97,
        // 98, index 5, type 2. Fewer than 14 components makes the array size below negative, and
        // the allocation throws.
        int iLastAsciiField = vbList.get(0).getOid().size() - 3;

        // OID components from position 12 up to the last two index parts carry the VRF name as ASCII bytes
        byte[] asciiPole = new byte[iLastAsciiField - iFirstAsciiField + 1];
        for (int index = iFirstAsciiField; index <= iLastAsciiField; index++) {
            // byteValue keeps only the low 8 bits of each component, and new String decodes the
            // bytes with the platform default charset.
            Integer intik = new Integer(vbList.get(0).getOid().get(index));
            asciiPole[index - iFirstAsciiField] = intik.byteValue();
        }

        // vytvorii row index
        OctetString mplsVpnVrfName = new OctetString(new String(
                asciiPole));
        OID mplsVpnVrfNameOID = vbList.get(0).getOid();
        VariableBinding mplsVpnVrfNameVB = new VariableBinding(
                mplsVpnVrfNameOID, mplsVpnVrfName);

        // The list is changed in place and also returned. The name goes in front of the received
        // columns, so the index and type columns move to positions 1 and 2, where they are
        // replaced below, and the route target to position 3. The new name binding keeps the first
        // binding's OID, so the index and type reads below still see the full row OID.
        vbList.add(0, mplsVpnVrfNameVB);        
        
        // the second-to-last OID component is the route target index
        Integer32 mplsVpnVrfRouteTargetIndex = new Integer32(vbList.get(0).getOid().get(vbList.get(0).getOid().size() - 2));                               
        OID mplsVpnVrfRouteTargetIndexOID = vbList.get(0).getOid();
        VariableBinding mplsVpnVrfRouteTargetIndexVB = new VariableBinding(
                mplsVpnVrfRouteTargetIndexOID,mplsVpnVrfRouteTargetIndex);
        // Positions 1 and 2 are overwritten rather than inserted, so only the name adds to the
        // list length.
        vbList.remove(1);
        vbList.add(1, mplsVpnVrfRouteTargetIndexVB);                
        
        // the last OID component is the route target type
        Integer32 mplsVpnVrfRouteTargetType = new Integer32(vbList.get(0).getOid().get(vbList.get(0).getOid().size() - 1));                               
        OID mplsVpnVrfRouteTargetTypeOID = vbList.get(0).getOid();
        VariableBinding mplsVpnVrfRouteTargetTypeVB = new VariableBinding(
                mplsVpnVrfRouteTargetTypeOID,mplsVpnVrfRouteTargetType);
        // After both swaps the row reads name, index, type, route target, then the remaining
        // received columns.
        vbList.remove(2);
        vbList.add(2, mplsVpnVrfRouteTargetTypeVB);                
        
        return vbList;
    }

    /**
     * This binding is not added to RowVariableBindingList, so rows get the name only from the OID
     * decoding above.
     */
    public OctetString mplsVpnVrfName = new OctetString(
            "dummyTunnelSessionAttributes");
    public OID mplsVpnVrfNameOID = new OID(".1.3.6.1.3.118.1.2.3.1.2");
    public VariableBinding mplsVpnVrfNameVB = new VariableBinding(mplsVpnVrfNameOID, mplsVpnVrfName);
    
    /**
     * The template holds an OctetString, but parsed rows carry an Integer32 here and at the type
     * position, which getTableRowRTtoString checks for.
     */
    public OctetString mplsVpnVrfRouteTargetIndex = new OctetString(
            "dummyTunnelSessionAttributes");
    public OID mplsVpnVrfRouteTargetIndexOID = new OID(".1.3.6.1.3.118.1.2.3.1.2");
    public VariableBinding mplsVpnVrfRouteTargetIndexVB = new VariableBinding(mplsVpnVrfRouteTargetIndexOID, mplsVpnVrfRouteTargetIndex);
    
    public OctetString mplsVpnVrfRouteTargetType = new OctetString(
            "dummyTunnelSessionAttributes");
    public OID mplsVpnVrfRouteTargetTypeOID = new OID(".1.3.6.1.3.118.1.2.3.1.3");
    public VariableBinding mplsVpnVrfRouteTargetTypeVB = new VariableBinding(mplsVpnVrfRouteTargetTypeOID , mplsVpnVrfRouteTargetType);
    
    public OctetString mplsVpnVrfRouteTarget = new OctetString(
            "dummyTunnelSessionAttributes");
    public OID mplsVpnVrfRouteTargetOID = new OID(".1.3.6.1.3.118.1.2.3.1.4");
    public VariableBinding mplsVpnVrfRouteTargetVB = new VariableBinding(mplsVpnVrfRouteTargetOID , mplsVpnVrfRouteTarget);
        
    public OctetString mplsVpnVrfRouteTargetDescr = new OctetString(
            "dummyTunnelSessionAttributes");
    public OID mplsVpnVrfRouteTargetDescrOID = new OID(".1.3.6.1.3.118.1.2.3.1.5");
    public VariableBinding mplsVpnVrfRouteTargetDescrVB = new VariableBinding(mplsVpnVrfRouteTargetDescrOID , mplsVpnVrfRouteTargetDescr);
            
    public Integer32 mplsVpnVrfRouteTargetRowStatus = new Integer32(0);
    public OID mplsVpnVrfRouteTargetRowStatusOID = new OID(".1.3.6.1.3.118.1.2.3.1.6");
    public VariableBinding mplsVpnVrfRouteTargetRowStatusVB = new VariableBinding(mplsVpnVrfRouteTargetRowStatusOID , mplsVpnVrfRouteTargetRowStatus);
            

    /**
     * Index and type come first, matching the positions 1 and 2 that the parse method overwrites
     * once the name is inserted in front.
     */
    public SnmpMibVpnVrfRouteTargetTable() {
        RowVariableBindingList.add(mplsVpnVrfRouteTargetIndexVB);
        RowVariableBindingList.add(mplsVpnVrfRouteTargetTypeVB);        
        RowVariableBindingList.add(mplsVpnVrfRouteTargetVB);
        RowVariableBindingList.add(mplsVpnVrfRouteTargetDescrVB);
        RowVariableBindingList.add(mplsVpnVrfRouteTargetRowStatusVB);
    }


    /**
     * True only when position 0 holds an OctetString equal to the given name ignoring case, so
     * stored "Red" matches "red"; a missing row or another value type gives false.
     */
    public boolean isVpnNameEqualOnTableRowIndex(String singleVpnVrfName,int index) {
        
        List<VariableBinding> row = getTableOfVariableBindings()
        .get(index);
        
        if (row == null) {
            return false;
        }

        if (row.get(0).getVariable() instanceof OctetString) {
            String current = ((OctetString) row.get(0).getVariable()).toString();
            
            if(current.equalsIgnoreCase(singleVpnVrfName)) {
                return true;
            }
        } 

        return false;
        
    }


    /**
     * Type 1, 2 and 3 give the prefixes Import, Export and Both, and any other integer gives
     * "Unknow:". A non-Integer32 type adds no prefix. Example: type 2 with route target 100:1
     * yields "Export:100:1"; a missing row yields "".
     */
    public String getTableRowRTtoString(int iRowIndex) {
        List<VariableBinding> row = getTableOfVariableBindings()
                .get(iRowIndex);

        if (row == null) {
            return "";
        }

        String text = "";
        
        if (row.get(2).getVariable() instanceof Integer32) {
            int iRTType = ((Integer32) row.get(2).getVariable()).toInt();
            if(iRTType == 1) {
                text += "Import:";
            } else          
            if(iRTType == 2) {
                text += "Export:";
            } else          
            if(iRTType == 3) {
                text += "Both:";
            } else {
                text += "Unknow:";
            }
        }
        
        // The route target is appended through its toString whatever its type.
        text +=row.get(3).getVariable();
 
        return text;
    }


}
