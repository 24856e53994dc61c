/*
 * Keeps the IF-MIB interface table as rows of eight bindings, one for each ifTable column 1 to 8,
 * and answers lookups for names, types and printable rows. The constructor's add order fixes the
 * positions the lookups use: 0 is ifIndex, 1 ifDescr, 2 ifType, and 6 and 7 the admin and
 * operational status. isThisInterfaceAnMplsTunnel, getInterfaceIndexToVitalString and
 * getInterfaceNameFromIndex match the ifIndex value in position 0, while the other readers take a
 * row position.
 */
package DataObjects.SnmpMibObjects;

import Utilities.DebugFilter;

import java.util.List;

import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

public class SnmpMibInterfaceProperties extends SnmpMibGenericParentTable  
  {
  
  public String getTableCollectionName() 
    {
    return("Interface Properties Table");
    }

  public Integer32 ifIndex = new Integer32(0);
  public OID ifIndexOID = new OID("1.3.6.1.2.1.2.2.1.1");
  public VariableBinding ifIndexVB = new VariableBinding(ifIndexOID,ifIndex);
  
  public OctetString ifDescr = new OctetString ("dummyInterface");
  public OID ifDescrOID = new OID("1.3.6.1.2.1.2.2.1.2");
  public VariableBinding ifDescrVB = new VariableBinding(ifDescrOID,ifDescr);

  public Integer32 ifType = new Integer32(0);
  public OID ifTypeOID = new OID("1.3.6.1.2.1.2.2.1.3");
  public VariableBinding ifTypeVB = new VariableBinding(ifTypeOID,ifType);


  public Integer32 ifMtu = new Integer32(0);
  public OID ifMtuOID = new OID("1.3.6.1.2.1.2.2.1.4");
  public VariableBinding ifMtuVB = new VariableBinding(ifMtuOID,ifMtu);

  public Gauge32 ifSpeed = new Gauge32(0);
  public OID ifSpeedOID = new OID("1.3.6.1.2.1.2.2.1.5");
  public VariableBinding ifSpeedVB = new VariableBinding(ifSpeedOID,ifSpeed);

  public OctetString ifPhysAddress = new OctetString ("");
  public OID ifPhysAddressOID = new OID("1.3.6.1.2.1.2.2.1.6");
  public VariableBinding ifPhysAddressVB = new VariableBinding(ifPhysAddressOID,ifPhysAddress);

  /**
   * The no-argument Integer32 starts at 0, which is none of the status values that
   * getIndexRowToString turns into words.
   */
  public Integer32 ifAdminStatus = new Integer32();
  public OID ifAdminStatusOID = new OID("1.3.6.1.2.1.2.2.1.7");
  public VariableBinding ifAdminStatusVB = new VariableBinding(ifAdminStatusOID,ifAdminStatus);

  public Integer32 ifOperStatus = new Integer32();
  public OID ifOperStatusOID = new OID("1.3.6.1.2.1.2.2.1.8");
  public VariableBinding ifOperStatusVB = new VariableBinding(ifOperStatusOID,ifOperStatus);

  public SnmpMibInterfaceProperties() 
    {
    RowVariableBindingList.add(ifIndexVB);
    RowVariableBindingList.add(ifDescrVB);
    RowVariableBindingList.add(ifTypeVB);
    RowVariableBindingList.add(ifMtuVB);
    RowVariableBindingList.add(ifSpeedVB);
    RowVariableBindingList.add(ifPhysAddressVB);
    RowVariableBindingList.add(ifAdminStatusVB);
    RowVariableBindingList.add(ifOperStatusVB);
    }


  
  public boolean isThisInterfaceAnMplsTunnel(int iIntIndex)
    {
    // Every row is checked, so a row with the matching ifIndex but another type does not end the
    // search. The result is false only when no row has both the index and type 150.
    for (List<VariableBinding> row:TableVariableBindingList)
      {
      if (row.get(0).getVariable().toInt() == iIntIndex)
        {
        // ifType 150 marks an MPLS tunnel
        if (row.get(2).getVariable().toInt() == 150)
          return(true);
        }
      }

    return(false);
    }
  

  public String getInterfaceIndexToVitalString(int iIntIndex)
    {
    String contents = "";
    // Returns the description of the first row whose ifIndex matches, or an empty string when none
    // matches. The return inside the loop is reached only after a match, because every other row
    // hits continue.
    for (List<VariableBinding> row:TableVariableBindingList)
      {
      if (row.get(0).getVariable().toInt() == iIntIndex)
        contents = contents + row.get(1).getVariable().toString() +"";
      else
        continue;
      return(contents);
      }
    return(contents);
    }
  
  
  /**
   * Takes a row position and returns only that row's description (position 1). Returns null when
   * the position is past the end or the row is null.
   */
  public String getXIndexRowToVitalString(int iRowIndex)
    {
    
    if (iRowIndex > (TableVariableBindingList.size() - 1))
      {
      DebugFilter.StaticDebugConsole("getIndexRowToString prilis velky index!");
      return(null);
      }
        
    List<VariableBinding> row = getTableOfVariableBindings().get(iRowIndex);
    
    if (row==null)
      {
      DebugFilter.StaticDebugConsole("getIndexRowToString vratil v prvom test NULL!");
      return(null); 
      }
      
    int index = 0;
    String contents = "";
    for (VariableBinding vb : row)
      {
      if (index == 1)
        contents = contents + vb.getVariable().toString() + "";
      index++;
      }
    
    return(contents);
    }
  
  
  public String getInterfaceNameFromIndex(int iRowIndex)
    {
      // iRowIndex is compared with the ifIndex value in position 0, not used as a position. With
      // no match, the fixed text "Unknow" is returned.
      for (List<VariableBinding> row:getTableOfVariableBindings())
      {
        if (row.get(0).getVariable().toInt() == iRowIndex ) return(row.get(1).getVariable().toString());
      }
      return("Unknow");
    }

  
  /**
   * Unlike getXIndexRowToVitalString, a position past the end or a null row gives an empty string
   * instead of null.
   */
  public String getIndexRowToString(int iRowIndex)
    {
    
    if (iRowIndex > (TableVariableBindingList.size() - 1))
      {
      DebugFilter.StaticDebugConsole("getIndexRowToString prilis velky index!");
      return("");
      }
        
    List<VariableBinding> row = getTableOfVariableBindings().get(iRowIndex);
    
    if (row==null)
      {
      DebugFilter.StaticDebugConsole("getIndexRowToString vratil v prvom test NULL!");
      return(""); 
      }
      
    int index = 0;
    String contents = "";
    // Each value is followed by ':', except positions 6 and 7, which become up(1):, down(2): or
    // inconsistent(3): and add nothing for any other number. For example, values 2, eth0, 6, 1500,
    // 1000000000, an address, 1 and 2 give "2:eth0:6:1500:1000000000:<address>:up(1):down(2):"
    // followed by a newline.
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
  
  
  /**
   * Reads the ifIndex by row position, returning -1 when the row or its first binding is null.
   */
  public int getInterfaceIndexFromRow(int iRowIndex)
    {
    List<VariableBinding> row = TableVariableBindingList.get(iRowIndex);
    if (row == null) return(-1);
    VariableBinding  vb = row.get(0);
    if (vb == null) return(-1);
    
    return(vb.getVariable().toInt());
    }

  }
