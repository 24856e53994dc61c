/*
 * Base for SNMP table holders. A subclass fills RowVariableBindingList with one template binding
 * per column, and addTableLineOfBindingsObjects checks each incoming row against that template and
 * appends accepted rows to TableVariableBindingList. The string, count and clear methods then work
 * over those stored rows. The template must be filled, as the subclass constructor does, before
 * any row is added, because the length check compares against it. The ipRoute* fields define
 * bindings, but this class never adds them to the template itself.
 */
package DataObjects.SnmpMibObjects;

import Utilities.DebugFilter;

import interfaces.SnmpObjects.SnmpTableObjectCompozition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

public abstract class SnmpMibGenericParentTable implements SnmpTableObjectCompozition, Serializable {
    /**
     * Default label, overridden by subclasses, used in debug output and as the heading of
     * getTableToString.
     */
    public String getTableCollectionName(){
        return "Generic Parent Table (Using Ip Route Table for Basic Objects";
    }
    
    /**
     * Hook applied to each accepted row before storing. The default keeps the row unchanged.
     */
    public List<VariableBinding> getIndexValuesFromRawNewLine(List<VariableBinding> vbList){
        return vbList;
    }
    
    public IpAddress ipRouteDest = new IpAddress("127.0.0.1");
    public OID ipRouteDestOID = new OID (".1.3.6.1.2.1.4.21.1.1");
    public VariableBinding ipRouteDestVB = new VariableBinding(ipRouteDestOID,ipRouteDest);
    
    public Integer32 ipRouteIfIndex = new Integer32(0);
    public OID ipRouteIfIndexOID = new OID (".1.3.6.1.2.1.4.21.1.2");
    public VariableBinding ipRouteIfIndexVB = new VariableBinding(ipRouteIfIndexOID,ipRouteIfIndex);
    
    public Integer32 ipRouteMetric1 = new Integer32(0);
    public OID ipRouteMetric1OID = new OID (".1.3.6.1.2.1.4.21.1.3");
    public VariableBinding ipRouteMetric1VB = new VariableBinding(ipRouteMetric1OID,ipRouteMetric1);
    
    public IpAddress ipRouteNextHop = new IpAddress("127.0.0.1");
    public OID ipRouteNextHopOID = new OID (".1.3.6.1.2.1.4.21.1.7");
    public VariableBinding ipRouteNextHopVB = new VariableBinding(ipRouteNextHopOID,ipRouteNextHop);
    
    public Integer32 ipRouteType = new Integer32(0);
    public OID ipRouteTypeOID = new OID (".1.3.6.1.2.1.4.21.1.8");
    public VariableBinding ipRouteTypeVB = new VariableBinding(ipRouteTypeOID,ipRouteType);
    
    public Integer32 ipRouteProto = new Integer32(0);
    public OID ipRouteProtoOID = new OID (".1.3.6.1.2.1.4.21.1.9");
    public VariableBinding ipRouteProtoVB = new VariableBinding(ipRouteProtoOID,ipRouteProto);
    
    public Integer32 ipRouteAge = new Integer32(0);
    public OID ipRouteAgeOID = new OID (".1.3.6.1.2.1.4.21.1.10");
    public VariableBinding ipRouteAgeVB = new VariableBinding(ipRouteAgeOID,ipRouteAge);
    
    public Integer32 ipRouteMask = new Integer32(0);
    public OID ipRouteMaskOID = new OID (".1.3.6.1.2.1.4.21.1.11");
    public VariableBinding ipRouteMaskVB = new VariableBinding(ipRouteMaskOID,ipRouteMask);
    
    public Integer32 ipRouteInfo = new Integer32(0);
    public OID ipRouteInfoOID = new OID (".1.3.6.1.2.1.4.21.1.13");
    public VariableBinding ipRouteInfoVB = new VariableBinding(ipRouteInfoOID,ipRouteInfo);
    

    

    /**
     * Template row: one binding per column in column order, filled by the subclass. Its size is
     * the required length of every incoming row.
     */
    List<VariableBinding> RowVariableBindingList = new ArrayList();
    
    /**
     * Stored table rows, each a list in template column order. getTableOfVariableBindings hands
     * out this same list, not a copy.
     */
    List<List<VariableBinding>> TableVariableBindingList = new ArrayList();
    
    /**
     * Returns a new list holding the template bindings, so adding or removing entries does not
     * alter the template, though the binding objects are shared.
     */
    public List<VariableBinding> getBasicTableLineVariableBindingsOfObjects(){
        return new ArrayList(RowVariableBindingList);
    }
    
    /**
     * Accepts a row only if its length equals the template's. It then stores the row if at least
     * one column is compatible with its template binding, and returns whether the row was stored.
     */
    public boolean addTableLineOfBindingsObjects(List<VariableBinding> vbList) {
        boolean zapis = false;
        if (vbList.size() != RowVariableBindingList.size()){
            DebugFilter.StaticDebugConsole(this.getTableCollectionName() + ": Riadok co chcem zapisat nie je rovnako dlhy s tym co cakam");
            return false;
        }
        
        //for loop test if any subtree vb object is suitable into basic interface vb object tree
        for (int iLoop = 0; iLoop < RowVariableBindingList.size(); iLoop++){
            VariableBinding vb = vbList.get(iLoop);
            VariableBinding etalon = RowVariableBindingList.get(iLoop);
            DebugFilter.StaticDebugConsole(this.getTableCollectionName() + ": " + vb.toString());
            if (isCompatibleVariableBinding(etalon, vb)){
                zapis = true;
                DebugFilter.StaticDebugConsole(this.getTableCollectionName() +", vb " + vb.toString() + " is subtree of " + RowVariableBindingList.get(0).toString());
            }
        }
        
        if (zapis){
            // This hook runs only for accepted rows, and its result is what gets stored. It gets a
            // copy, so the caller's row keeps the OIDs received and a table walk goes on from them.
            vbList = this.getIndexValuesFromRawNewLine(new ArrayList<VariableBinding>(vbList)); //specificke pre jednotlive tabulky, nemusim overridnut ak nemam vsetky hodnoty zoradene do riadku
            TableVariableBindingList.add(vbList);
            DebugFilter.SerioutStaticDebugConsole(this.getTableCollectionName() + ": Riadok tabulky bol uspesne prevziaty a pridany");
        }
        return zapis;
        
    }
    
    
    /**
     * A binding fits its template when the syntax codes are equal, its OID starts with the
     * template's column OID, and its value text is not endOfMibView. For example,
     * .1.3.6.1.2.1.4.24.4.1.1.10.0.0.0 fits the destination column.
     */
    public boolean isCompatibleVariableBinding(VariableBinding etalon, VariableBinding vb){
        boolean zapis = false;
        if (etalon.getSyntax() == vb.getSyntax()){
            if ((vb.getOid().startsWith(etalon.getOid())) && (!vb.getVariable().toString().equals("endOfMibView"))){
                zapis = true;
            }
        }
        return zapis;
    }
   
    public List<List<VariableBinding>> getTableOfVariableBindings(){
        return this.TableVariableBindingList;
    }
    
    /**
     * The heading line is followed by one formatted line per stored row, using whichever
     * getIndexRowToString the subclass provides.
     */
    public String getTableToString(){
        String contents = "";
        contents = contents + this.getTableCollectionName() +":\n";
        for (int iLoop = 0; iLoop < this.getNumOfRows(); iLoop++){
            contents += getIndexRowToString(iLoop);
        }
        return contents;
    }
    
    /**
     * Clears only the stored rows. The template stays, so new rows can be added straight away.
     */
    public void DeleteAll(){
        TableVariableBindingList.clear();
    }
    
     /**
      * Default row format: each column as "[position]value:", all joined on one line. It returns
      * null for an index past the last row or for a null row.
      */
     public String getIndexRowToString(int iRowIndex){
            if(iRowIndex > this.TableVariableBindingList.size()-1){
                DebugFilter.StaticDebugConsole("getIndexRowToString prilis velky index!");
                return null;
            }
            
            List<VariableBinding> row = this.getTableOfVariableBindings().get(iRowIndex);
            if (row == null)
            {
                return null;
            }
            
            int index = 0;
            String contents = "";
            for (VariableBinding vb: row){
                contents += "[" + index + "]" + vb.getVariable().toString() + ":";
                index++;
            }
            contents +="\n";
            
            return contents;
    }

    /**
     * Counts stored rows through getTableOfVariableBindings, so an override of that method changes
     * this count as well.
     */
    public int getNumOfRows(){
        return this.getTableOfVariableBindings().size();
    }
    
}
