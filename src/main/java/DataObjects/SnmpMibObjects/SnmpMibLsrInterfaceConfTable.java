/*
 * Models an MPLS LSR interface configuration MIB table with eight column templates, and the
 * constructor's order fixes row positions 0 to 7. Incoming rows pass through
 * getIndexValuesFromRawNewLine, which replaces position 0 with a binding whose value is the
 * interface index taken from that binding's OID.
 */
package DataObjects.SnmpMibObjects;

import java.util.List;

import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

public class SnmpMibLsrInterfaceConfTable  extends SnmpMibGenericParentTable{
    public String getTableCollectionName() {
        return "MPLS LSR Interface Conf Table";
    } 
    /**
     * Builds a new Integer32 binding from OID sub-identifier 10, the first part after the ten-part
     * column prefix, and keeps the original OID. For .1.3.6.1.3.96.1.1.1.1.7 the value becomes 7.
     * Because a new binding is made, position 0 may arrive holding any variable type.
     */
    public  List<VariableBinding>  getIndexValuesFromRawNewLine(List<VariableBinding>  vbList){
            Integer32 mplsInterfaceConfIndex=new Integer32(vbList.get(0).getOid().get(10));
            OID mplsInterfaceConfIndexOID=vbList.get(0).getOid();
            VariableBinding mplsInterfaceConfIndexVB=new VariableBinding(mplsInterfaceConfIndexOID,mplsInterfaceConfIndex);
            // Removing and then inserting at 0 keeps every other column at its position; the list
            // must allow modification.
            vbList.remove(0);
            vbList.add(0, mplsInterfaceConfIndexVB);
            return vbList;
        }
   
      public  Integer32  mplsInterfaceConfIndex=new  Integer32(0);
    public  OID mplsInterfaceConfIndexOID=new OID(".1.3.6.1.3.96.1.1.1.1");
    public VariableBinding mplsInterfaceConfIndexVB=new VariableBinding(mplsInterfaceConfIndexOID,mplsInterfaceConfIndex);
 
      /**
       * The label range columns use Gauge32 values, the bandwidth columns Integer32, and the
       * participation type an OctetString.
       */
      public  Gauge32  mplsInterfaceLabelMinIn=new  Gauge32(0);
    public  OID mplsInterfaceLabelMinInOID=new OID(".1.3.6.1.3.96.1.1.1.2");
    public VariableBinding mplsInterfaceLabelMinInVB=new VariableBinding(mplsInterfaceLabelMinInOID,mplsInterfaceLabelMinIn);
    
      public  Gauge32  mplsInterfaceLabelMaxIn=new  Gauge32(0);
    public  OID mplsInterfaceLabelMaxInOID=new OID(".1.3.6.1.3.96.1.1.1.3");
    public VariableBinding mplsInterfaceLabelMaxInVB=new VariableBinding(mplsInterfaceLabelMaxInOID,mplsInterfaceLabelMaxIn);
    
      public  Gauge32  mplsInterfaceLabelMinOut=new  Gauge32(0);
    public  OID mplsInterfaceLabelMinOutOID=new OID(".1.3.6.1.3.96.1.1.1.4");
    public VariableBinding mplsInterfaceLabelMinOutVB=new VariableBinding(mplsInterfaceLabelMinOutOID,mplsInterfaceLabelMinOut);
    
     public  Gauge32  mplsInterfaceLabelMaxOut=new  Gauge32(0);
    public  OID mplsInterfaceLabelMaxOutOID=new OID(".1.3.6.1.3.96.1.1.1.5");
    public VariableBinding mplsInterfaceLabelMaxOutVB=new VariableBinding(mplsInterfaceLabelMaxOutOID,mplsInterfaceLabelMaxOut);
    
 public  Integer32  mplsInterfaceTotalBandwith=new  Integer32(0);
    public  OID mplsInterfaceTotalBandwithOID=new OID(".1.3.6.1.3.96.1.1.1.6");
    public VariableBinding mplsInterfaceTotalBandwithVB=new VariableBinding(mplsInterfaceTotalBandwithOID,mplsInterfaceTotalBandwith);
    
     public  Integer32  mplsInterfaceAvailableBandwith=new  Integer32(0);
    public  OID mplsInterfaceAvailableBandwithOID=new OID(".1.3.6.1.3.96.1.1.1.7");
    public VariableBinding mplsInterfaceAvailableBandwithVB=new VariableBinding(mplsInterfaceAvailableBandwithOID,mplsInterfaceAvailableBandwith);
    
    public  OctetString  mplsInterfaceLabelParticipationType=new  OctetString();
    public  OID mplsInterfaceLabelParticipationTypeOID=new OID(".1.3.6.1.3.96.1.1.1.10");
    public VariableBinding mplsInterfaceLabelParticipationTypeVB=new VariableBinding(mplsInterfaceLabelParticipationTypeOID,mplsInterfaceLabelParticipationType);
    
    
    
    /**
     * Positions follow this order: index at 0, the four label bounds at 1 to 4, the bandwidths at
     * 5 and 6, and the participation type at 7.
     */
    public SnmpMibLsrInterfaceConfTable() {
        this.RowVariableBindingList.add(mplsInterfaceConfIndexVB);
        this.RowVariableBindingList.add(mplsInterfaceLabelMinInVB);
        this.RowVariableBindingList.add(mplsInterfaceLabelMaxInVB);
        this.RowVariableBindingList.add(mplsInterfaceLabelMinOutVB);
        this.RowVariableBindingList.add(mplsInterfaceLabelMaxOutVB);
        this.RowVariableBindingList.add(mplsInterfaceTotalBandwithVB);
        this.RowVariableBindingList.add(mplsInterfaceAvailableBandwithVB);
        this.RowVariableBindingList.add(mplsInterfaceLabelParticipationTypeVB);
        
        
       
    
}
    
}
