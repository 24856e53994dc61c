/*
 * Keeps the IP address table (ipAddrTable, .1.3.6.1.2.1.4.20) as rows of address, ifIndex, net
 * mask and broadcast value, and turns rows into addresses, interface indexes and Network objects.
 * The constructor's add order sets positions 0 to 3, and every row reader depends on that order.
 * isIPAddressPresentHere walks all positions through getTableRowIpAddress. The two Network
 * builders read positions 0 and 2 and fall back to fixed defaults when a value has another type.
 */
package DataObjects.SnmpMibObjects;

import DataObjects.Network;

import java.util.List;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

public class SnmpMibIpAddrTableProperties extends SnmpMibGenericParentTable  
  {
    
    public String getTableCollectionName() 
      {
        return("Interface Address Table");
      }

    /**
     * Rows need no rework here: the list comes back as given, and no values are taken from the
     * instance OID.
     */
    @Override
    public List<VariableBinding> getIndexValuesFromRawNewLine(List<VariableBinding> vbList)
      { 
      return(vbList);
     }
    
    public IpAddress ipAdEntAddr = new IpAddress("127.0.0.1");
    public OID ipAdEntAddrOID = new OID(".1.3.6.1.2.1.4.20.1.1");
    public VariableBinding ipAdEntAddrVB = new VariableBinding(ipAdEntAddrOID,ipAdEntAddr);
    
    public Integer32 ipAdEntIfIndex = new Integer32(0);
    public OID ipAdEntIfIndexOID = new OID(".1.3.6.1.2.1.4.20.1.2");
    public VariableBinding ipAdEntIfIndexVB = new VariableBinding(ipAdEntIfIndexOID,ipAdEntIfIndex);

    public IpAddress ipAdEntnetMask = new IpAddress("255.0.0.0");
    public OID ipAdEntnetMaskOID = new OID(".1.3.6.1.2.1.4.20.1.3");
    public VariableBinding ipAdEntnetMaskVB = new VariableBinding(ipAdEntnetMaskOID,ipAdEntnetMask);
 
    public Integer32 ipAdEntBcastAddr = new Integer32(0);
    public OID ipAdEntBcastAddrOID = new OID(".1.3.6.1.2.1.4.20.1.4");
    public VariableBinding ipAdEntBcastAddrVB = new VariableBinding(ipAdEntBcastAddrOID,ipAdEntBcastAddr);
 
    public Integer32 ipAdEntReasmMaxSize = new Integer32(0);
    public OID ipAdEntReasmMaxSizeOID = new OID(".1.3.6.1.2.1.4.20.1.5");
    public VariableBinding ipAdEntReasmMaxSizeVB = new VariableBinding(ipAdEntReasmMaxSizeOID,ipAdEntReasmMaxSize);


    public SnmpMibIpAddrTableProperties() 
      {
         RowVariableBindingList.add(ipAdEntAddrVB);
         RowVariableBindingList.add(ipAdEntIfIndexVB);
         RowVariableBindingList.add(ipAdEntnetMaskVB);
         RowVariableBindingList.add(ipAdEntBcastAddrVB);
      }

    public boolean isIPAddressPresentHere(IpAddress ip)
      {
      // The row count comes from TableVariableBindingList, while each row is fetched by position.
      // Returns true at the first row whose address Network.isIpAddressEqual accepts.
      int size = TableVariableBindingList.size();
      for (int iLoop = 0; iLoop < size; iLoop++)
        {
        IpAddress interface_ip = getTableRowIpAddress(iLoop);
        if (Network.isIpAddressEqual(interface_ip, ip)) return(true);
        }
      return(false);
      }
    
    public IpAddress getTableRowIpAddress(int iRowIndex)
      {
      // Returns null when the row is null or its first value is not an IpAddress.
      List<VariableBinding> row = getTableOfVariableBindings().get(iRowIndex);
      
      if (row == null)
        return(null);
      
      if (row.get(0).getVariable() instanceof IpAddress)
        return((IpAddress)row.get(0).getVariable());
      else
        return(null);
      }

    public int getTableRowInterfaceIndex(int iRowIndex)
      {
      // Returns 0 both for a null row and for a non-Integer32 value, so neither case can be told
      // apart from an ifIndex of 0.
      List<VariableBinding> row = getTableOfVariableBindings().get(iRowIndex);
      
      if (row == null)
        return(0);
      
      if (row.get(1).getVariable() instanceof Integer32)
        return(row.get(1).getVariable().toInt());
      else
        return(0);
      }
    
    public IpAddress getTableRowNetMaskAddress(int iRowIndex)
      {
      List<VariableBinding> row = getTableOfVariableBindings().get(iRowIndex);
      
      if (row == null)
        return(null);
      
      if (row.get(2).getVariable() instanceof IpAddress)
        return((IpAddress)row.get(2).getVariable());
      else
        return(null);
      }

    public Network getTableRowIpAndMaskAddresses(int iRowIndex)
      {
      List<VariableBinding> row = getTableOfVariableBindings().get(iRowIndex);
      
      if (row == null)
        return(null);
      
      IpAddress network = new IpAddress("0.0.0.0");
      IpAddress mask = new IpAddress("255.255.255.255");

      int index = 0;
      for (VariableBinding vb:row)
        {
        if ((index == 0) && (vb.getVariable() instanceof IpAddress))
          network = (IpAddress) vb.getVariable();
        else if ((index == 2) && (vb.getVariable() instanceof IpAddress) )
          mask = (IpAddress)  vb.getVariable();

        index++;
        
        }
      Network net = new Network(network,mask);
    
      return(net);
      }

    
    /**
     * Reads the same two columns, with the same defaults, as getTableRowIpAndMaskAddresses, but
     * builds the result through Network.createNetwork instead of the constructor.
     */
    public Network getTableRowNetwork(int iRowIndex)
      {
      List<VariableBinding> row = getTableOfVariableBindings().get(iRowIndex);
      
      if (row == null)
        return(null);
      
      IpAddress network = new IpAddress("0.0.0.0");
      IpAddress mask = new IpAddress("255.255.255.255");

      int index = 0;
      for (VariableBinding vb:row)
        {
        if ((index == 0) && (vb.getVariable() instanceof IpAddress))
          network = (IpAddress) vb.getVariable();
        else if ((index == 2) && (vb.getVariable() instanceof IpAddress) )
          mask = (IpAddress)  vb.getVariable();

        index++;
        
        }
      Network net = Network.createNetwork(network,mask);
    
      return(net);
      }
   
    
    public String getIndexRowToString(int iRowIndex)
      {
      List<VariableBinding> row = getTableOfVariableBindings().get(iRowIndex);
      
      if (row == null)
        return(null);
      
      int index = 0;
      String contents = "";
      for (VariableBinding vb : row)
        {
        if ((index == 6) || (index == 7))
          {
          if (vb.getVariable().toInt() == 1)
            contents = contents + "up(1):";
          else if (vb.getVariable().toInt() == 2)
            contents = contents + "down(2):";
          else if (vb.getVariable().toInt() == 3)
            contents = contents + "inconsistent(3):";
          }
        else 
          contents = contents + vb.getVariable().toString() + ":";
             
          
        index++;
        }
      
      contents = contents + "\n";
      return(contents);
      }
    
    

  }
