/*
 * Groups a tunnel's interface name, primary instance and computed-hop index; both Gauge32 fields
 * stay null until assigned.
 */
package DataObjects.SnmpMibObjects;

import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.OctetString;

public class MplsTeTunnelBasicInfoSummary
  {
    public OctetString sTunnelInterfaceName=new OctetString("");
    public Gauge32 gTunnelPrimaryInstance=null;
    
    public Gauge32 gCHopTableIndex=null;
  }
