/*
 * Holds the seven scalar values of the MIB-II system group, OIDs 1.3.6.1.2.1.1.1.0 to
 * 1.3.6.1.2.1.1.7.0, as SNMP4J variable bindings in one list. The constructor adds each default
 * binding in OID order, and every getter reads its value back by that fixed position, from 0 for
 * sysDescr up to 6 for sysServices. setVariableBindingsOfObjects swaps in a new list only when its
 * size and the SNMP syntax at each position match, and after that the getters return the new
 * values.
 */
package DataObjects.SnmpMibObjects;

import Utilities.DebugFilter;

import interfaces.SnmpObjects.SnmpObjectCompozition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.VariableBinding;

public class SnmpMibSystemProperties implements SnmpObjectCompozition, Serializable {

    @Override
    public String getObjectCollectionName() {
        return "System Properties";
    }




    OctetString sysDescr = new OctetString("UnknowRouter");
    OID sysDescrOID = new OID("1.3.6.1.2.1.1.1.0");
    VariableBinding sysDescrVB = new VariableBinding(sysDescrOID, sysDescr);
    
    public String getSysDescr() {
        // Reads position 0 of whichever list is current, so after an accepted replacement it
        // returns the new value rather than the field above; the other getters work the same way.
        return VariableBindingList.get(0).getVariable().toString();
    }

    /**
     * A replacement must carry an OID at position 1, since the syntax check compares against this
     * empty OID.
     */
    OID sysObject = new OID("");
    OID sysObjectOID = new OID("1.3.6.1.2.1.1.2.0");
    VariableBinding sysObjectVB = new VariableBinding(sysObjectOID, sysObject);

    public String getSysObject() {
        return VariableBindingList.get(1).getVariable().toString();
    }

    /**
     * Holds zero ticks by default; the getter returns TimeTicks' formatted text, not a raw count.
     */
    TimeTicks sysUpTime = new TimeTicks();
    OID sysUpTimeOID = new OID("1.3.6.1.2.1.1.3.0");
    VariableBinding sysUpTimeVB = new VariableBinding(sysUpTimeOID, sysUpTime);
    
    public String getSysUptime() {
        return VariableBindingList.get(2).getVariable().toString() ;
    }

    
    OctetString sysContact = new OctetString("");
    OID sysContactOID = new OID("1.3.6.1.2.1.1.4.0");
    VariableBinding sysContactVB = new VariableBinding(sysContactOID, sysContact);
    public String getSysContact() {
        
        return VariableBindingList.get(3).getVariable().toString();
    }
    
    
    OctetString sysName = new OctetString("UnknowHostname");
    OID sysNameOID = new OID("1.3.6.1.2.1.1.5.0");
    VariableBinding sysNameVB = new VariableBinding(sysNameOID, sysName);
    
    public String getSysName() {
        return VariableBindingList.get(4).getVariable().toString();
    }
    
    OctetString sysLocation = new OctetString("");
    OID sysLocationOID = new OID("1.3.6.1.2.1.1.6.0");
    VariableBinding sysLocationVB = new VariableBinding(sysLocationOID, sysLocation);
    public String getSysLocation() {       
        return VariableBindingList.get(5).getVariable().toString();
    }
    Integer32 sysServices = new Integer32();    
    OID sysServicesOID = new OID("1.3.6.1.2.1.1.7.0");
    VariableBinding sysServicesVB = new VariableBinding(sysServicesOID, sysServices);
    public String getSysServices() {
        return VariableBindingList.get(6).getVariable().toString();
    }
 
    /**
     * Filled before the constructor body runs, because field initializers run first.
     */
    List<VariableBinding> VariableBindingList = new ArrayList<>();       
    public SnmpMibSystemProperties()
    {
        VariableBindingList.add(sysDescrVB);
        VariableBindingList.add(sysObjectVB);
        VariableBindingList.add(sysUpTimeVB);
        VariableBindingList.add(sysContactVB);
        VariableBindingList.add(sysNameVB);
        VariableBindingList.add(sysLocationVB);
        VariableBindingList.add(sysServicesVB);
    }
    
    /**
     * Returns the live list, not a copy, so edits made by a caller reach the getters.
     */
    public List<VariableBinding> getVariableBindingsOfObjects()
    {
        return VariableBindingList;
    }
    
    public int getVariableBindingsOfObjectExpectedNumber()
    {
       return VariableBindingList.size();
    }


    @Override
    public boolean setVariableBindingsOfObjects(List<VariableBinding> vb_list) {
        boolean zapis  = true;
        // A list of another length is rejected and nothing is replaced.
        if(VariableBindingList.size() != vb_list.size())
        {
           DebugFilter.StaticDebugConsole("SnmpMibSystemProperties.setVariableBindingOfObject: Zla velkost vratenych udajov");
           return false;
        }
        // The loop goes on after a mismatch so that every pair is logged. For example, an
        // Integer32 at position 2, where TimeTicks is expected, rejects the whole list.
        for(int iLoop = 0; iLoop < VariableBindingList.size(); iLoop++)
        {
            DebugFilter.StaticDebugConsole(VariableBindingList.get(iLoop) + " ("+VariableBindingList.get(iLoop).getSyntax() +") " +vb_list.get(iLoop) +" ("+vb_list.get(iLoop).getSyntax()+") " );
            if (VariableBindingList.get(iLoop).getSyntax() != vb_list.get(iLoop).getSyntax() ) 
            {
                zapis = false;
            }
        }
        if(zapis)
        {
           // Keeps the caller's list itself, so later changes to that list show through the
           // getters.
           VariableBindingList = vb_list;
        }
        return zapis;
    }
}
