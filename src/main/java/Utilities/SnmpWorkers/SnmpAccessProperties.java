/*
 * Holds the connection and security settings for one SNMP agent and uses SNMP4J to fetch values
 * synchronously into scalar-group and table composition objects. Setters turn user strings into
 * SNMP4J types. Each retrieval entry point opens a session with createSnmpSession and builds a
 * target with createTarget, storing it in the shared target field. It then applies version,
 * address, retries, timeout and size, calls listen, and closes the session in a finally block.
 * Scalar groups are fetched with one GET each, while tables are walked by repeated GETNEXT
 * requests that start from the table's template row and feed each received row back as the next
 * request. Progress and errors go to the debug console and, in the methods that take them, to two
 * UberString buffers.
 */
package Utilities.SnmpWorkers;

import Utilities.DebugFilter;
import Utilities.UberString;

import interfaces.SnmpObjects.SnmpObjectCompozition;
import interfaces.SnmpObjects.SnmpTableObjectCompozition;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.TransportMapping;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.CounterSupport;
import org.snmp4j.mp.DefaultCounterListener;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.MessageProcessingModel;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivAES192;
import org.snmp4j.security.PrivAES256;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TcpAddress;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultTcpTransportMapping;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Each retrieval overwrites the instance fields target, pduType and vbs, and no method is
 * synchronized, so an instance holds the state of one retrieval at a time.
 */
public class SnmpAccessProperties implements Serializable
{
    /**
     * Codes for the operation field. Within this class operation is compared only with DEFAULT and
     * WALK, and responses are stored only under DEFAULT.
     */
    public static final int DEFAULT = 0;
    public static final int WALK = 1;
    public static final int LISTEN = 2;
    public final static int TABLE=3;
    public final static int CVS_TABLE=4;
    public final static int TIME_BASED_CVS_TABLE=5;
    public final static int SNAPSHOT_CREATION=6;
    public final static int SNAPSHOT_DUMP=7;

    public boolean bMPLSLSRMIB=true;
    public boolean bMPLSTEMIB=true;
    public boolean bMPLSVPNMIB=true;
    
    /**
     * Set by each retrieval entry point before any request is built. createPDU and the snmp.send
     * calls in the row and object helpers read it, so those helpers need an entry point to have
     * set it first.
     */
    Target target;
    /**
     * Agent address used when setAddress is never called: UDP to the local host on port 161.
     */
    Address address = new UdpAddress("127.0.0.1/161");
    OID authProtocol;
    OID privProtocol;
    OctetString privPassphrase;
    OctetString authPassphrase;
    OctetString community = new OctetString("public");
    OctetString authoritativeEngineID;
    OctetString contextEngineID;
    OctetString contextName = new OctetString();
    /**
     * Used in v3 both as the USM user name in addUsmUser and as the target's security name in
     * createTarget, so the two always agree.
     */
    OctetString securityName = new OctetString("admin");
    /**
     * Generated once per instance and given both to MPv3 and to the USM in createSnmpSession, so
     * the engine ID stays the same across every session this instance opens.
     */
    OctetString localEngineID = new OctetString(MPv3.createLocalEngineID());
    TimeTicks sysUpTime = new TimeTicks(0);
    OID trapOID = SnmpConstants.coldStart;
    PDUv1 v1TrapPDU = new PDUv1();
    /**
     * Holds an SnmpConstants version code, not the plain 1, 2 or 3 that setVersion(int) accepts.
     */
    int version = SnmpConstants.version2c;
    int engineBootCount = 0;
    int retries = 1;
    /**
     * The SNMP4J target timeout is in milliseconds per attempt. With retries 1 and timeout 1000, a
     * silent agent gets two tries, about two seconds, before send yields a null response.
     */
    int timeout = 1000;
    /**
     * Request type that createPDU stamps on every PDU. The entry points overwrite it with GET or
     * GETNEXT before building requests.
     */
    int pduType = PDU.GETNEXT;
    int maxRepetitions = 10;
    int nonRepeaters = 0;
    /**
     * Applied to the target through setMaxSizeRequestPDU in every entry point.
     */
    int maxSizeResponsePDU = 65535;
    /**
     * Bindings of the latest request built by getSynchroniouslyTableRows or
     * getSynchroniouslyUpdateOID. Each call replaces it with a new Vector.
     */
    Vector vbs = new Vector();
    /**
     * Selects how replies are treated. Under DEFAULT replies are checked and stored. Under WALK a
     * missing reply is not reported as a timeout. Under any other value a reply is received but
     * nothing is stored.
     */
    protected int operation=DEFAULT;
    int numDispatcherThreads = 2;
    boolean useDenseTableOperation = false;
    /**
     * The one counter listener of every retrieval; CounterSupport keeps a listener only once.
     */
    static final DefaultCounterListener COUNTER_LISTENER = new DefaultCounterListener();

    /**
     * A value starting with "0x" is read as colon-separated hex bytes, so "0x0a:1b" becomes the
     * two bytes 0x0a and 0x1b. Any other text is kept as its own characters, and a null argument
     * throws NullPointerException at startsWith.
     */
    private static OctetString createOctetString(String s)
    {
        OctetString octetString;
        if (s.startsWith("0x"))
        {
            octetString = OctetString
                    .fromHexString(s.substring(2), ':');
        } else
        {
            octetString = new OctetString(s);
        }
        return octetString;
    }

    private static Address getAddress(String transportAddress)
    {
        String transport = "udp";
        int colon = transportAddress.indexOf(':');
        if (colon > 0)
        {
            transport = transportAddress.substring(0, colon);
            transportAddress = transportAddress.substring(colon + 1);
        }
        if (transportAddress.indexOf('/') < 0)
        {
            transportAddress += "/161";
        }
        // The transport name is matched ignoring case. Any other name throws
        // IllegalArgumentException before setAddress assigns anything, so the previous address
        // stays in place.
        if (transport.equalsIgnoreCase("udp"))
        {
            return new UdpAddress(transportAddress);
        } else if (transport.equalsIgnoreCase("tcp"))
        {
            return new TcpAddress(transportAddress);
        } else
        {
            throw new IllegalArgumentException("Unknown transport " + transport);
        }
    }

    /**
     * Registers securityName with the protocols and passphrases as they stand when called.
     * createSnmpSession calls it only after nulling short passphrases, so a dropped protocol gives
     * a user without that layer of security.
     */
    private void addUsmUser(Snmp snmp)
    {
        snmp.getUSM().addUser(securityName,
                new UsmUser(securityName, authProtocol, authPassphrase,
                        privProtocol, privPassphrase));
    }

    private Snmp createSnmpSession() throws IOException
    {
        // The transport follows the address type: a TcpAddress gets a TCP mapping, and every other
        // address a UDP mapping.
        TransportMapping transportMapping;
        if (address instanceof TcpAddress)
        {
            transportMapping = new DefaultTcpTransportMapping();
        } else
        {
            transportMapping = new DefaultUdpTransportMapping();
        }
        Snmp snmp = new Snmp(transportMapping);
        ((MPv3) snmp.getMessageProcessingModel(MessageProcessingModel.MPv3))
                .setLocalEngineID(localEngineID.getValue());
        // USM setup happens only for v3. v1 and v2c carry the community in the CommunityTarget
        // instead.
        if (version == SnmpConstants.version3)
        {
            // The USM is built from the same localEngineID and engineBootCount and added to the
            // process-wide SecurityModels singleton before addUsmUser, which reaches it through
            // snmp.getUSM().
            USM usm = new USM(SecurityProtocols.getInstance(), localEngineID,
                    engineBootCount);
            SecurityModels.getInstance().addSecurityModel(usm);
            // passphrases shorter than 8 characters are dropped before adding the USM user
            if ((authPassphrase == null) || (authPassphrase.length() < 8))
            {
                // The protocol is dropped together with its passphrase, so UsmUser never gets a
                // protocol without a key. The fields stay null afterwards, so later sessions also
                // run without authentication; for example, auth "secret" at 6 characters leaves
                // the user with no authentication.
                authProtocol = null;
                authPassphrase = null;
            }
            if ((privPassphrase == null) || (privPassphrase.length() < 8))
            {
                privProtocol = null;
                privPassphrase = null;
            }
            addUsmUser(snmp);
        }
        return snmp;
    }

    private Target createTarget()
    {
        // Only the credential type is decided here. Every caller sets version, address, retries,
        // timeout and size on the returned target right after.
        if (version == SnmpConstants.version3)
        {
            UserTarget target = new UserTarget();
            // Uses the same 8-character rule as createSnmpSession. Auth "12345678" with priv
            // "short" gives AUTH_NOPRIV. Without a usable auth passphrase the level is
            // NOAUTH_NOPRIV even when a priv passphrase is set.
            if ((authPassphrase != null) && (authPassphrase.length() >= 8))
            {
                if ((privPassphrase != null) && (privPassphrase.length() >= 8))
                {
                    target.setSecurityLevel(SecurityLevel.AUTH_PRIV);
                } else
                {
                    target.setSecurityLevel(SecurityLevel.AUTH_NOPRIV);
                }
            } else
            {
                target.setSecurityLevel(SecurityLevel.NOAUTH_NOPRIV);
            }
            target.setSecurityName(securityName);
            return target;
        } else
        {
            CommunityTarget target = new CommunityTarget();
            target.setCommunity(community);
            return target;
        }
    }

    private PDU createPDU(Target target)
    {
        PDU request;
        // The version is read from the target, not from the version field, so callers must call
        // target.setVersion before building a PDU.
        if (target.getVersion() == SnmpConstants.version3)
        {
            request = new ScopedPDU();
            ScopedPDU scopedPDU = (ScopedPDU) request;
            // Null context values are skipped so the ScopedPDU keeps its own defaults.
            // contextEngineID has no initializer, while contextName starts as an empty string.
            if (contextEngineID != null)
            {
                scopedPDU.setContextEngineID(contextEngineID);
            }
            if (contextName != null)
            {
                scopedPDU.setContextName(contextName);
            }
        } else
        {
            if (pduType == PDU.V1TRAP)
            {
                // A v1 trap reuses the single v1TrapPDU instance, so its contents carry over from
                // one call to the next.
                request = v1TrapPDU;
            } else
            {
                request = new PDU();
            }
        }
        // The type comes from the shared pduType field, so the caller must set pduType before this
        // call.
        request.setType(pduType);
        return request;
    }

    //rfc3414
    protected void printVariableBindings(PDU response, UberString debug, UberString output)
    {
        // Each binding is logged to the console and, on a new line, to debug. output receives only
        // the USM report messages below.
        for (int i = 0; i < response.size(); i++)
        {
            VariableBinding vb = response.get(i);
            // For v3, each binding's OID is compared with the USM error counters. A reply naming,
            // say, usmStatsUnknownUserNames becomes a readable reason in both buffers, ended with
            // ", " so several reasons can follow one another.
            if (version==SnmpConstants.version3)
            {
                if (vb.getOid().equals(SnmpConstants.usmStatsUnsupportedSecLevels))
                {
                    DebugFilter.SerioutStaticDebugConsole("Unsuported Security Level Detected");
                    debug.append("Unsuported Security Level Detected, ");
                    output.append("Unsuported Security Level Detected, ");
                }
                if (vb.getOid().equals(SnmpConstants.usmStatsNotInTimeWindows))
                {
                    DebugFilter.SerioutStaticDebugConsole("Not in time window Detected");
                    debug.append("Not in time window Detected, ");
                    output.append("Not in time window Detected, ");
                }
                if (vb.getOid().equals(SnmpConstants.usmStatsUnknownUserNames))
                {
                    DebugFilter.SerioutStaticDebugConsole("Wrong User Name Detected");
                    debug.append("Wrong User Name Detected, ");
                    output.append("Wrong User Name Detected, ");
                }
                if (vb.getOid().equals(SnmpConstants.usmStatsUnknownEngineIDs))
                {
                    DebugFilter.SerioutStaticDebugConsole("Unknow EngineID Detected");
                    debug.append("Unknow EngineID Detected, ");
                    output.append("Unknow EngineID Detected, ");
                }
                if (vb.getOid().equals(SnmpConstants.usmStatsWrongDigests))
                {
                    DebugFilter.SerioutStaticDebugConsole("Wrong Authentication Passphrase/Protocol Detected");
                    debug.append("Wrong Authentication Passphrase/Protocol Detected, ");
                    output.append("Wrong Authentication Passphrase/Protocol Detected, ");
                }
                if (vb.getOid().equals(SnmpConstants.usmStatsDecryptionErrors))
                {
                    DebugFilter.SerioutStaticDebugConsole("Wrong Encryption Passphrase/Protocol Detected");
                    debug.append("Wrong Encryption Passphrase/Protocol Detected, ");
                    output.append("Wrong Encryption Passphrase/Protocol Detected, ");
                }
            }
            DebugFilter.SerioutStaticDebugConsole(vb.toString());
            debug.append("\n"+vb.toString());
        }
    }

    public void setCommunity(String s)
    {
        // Accepts plain text or a "0x"-prefixed hex string, as createOctetString reads it.
        this.community = createOctetString(s);
    }

    public String getCommunity()
    {
        return community.toString();
    }

    public void setVersion(int version)
    {
        // Only 1, 2 and 3 are mapped. Any other number, such as 0 or 4, leaves the version
        // unchanged.
        if (version == 1)
        {
            this.version = SnmpConstants.version1;
        } else if (version == 2)
        {
            this.version = SnmpConstants.version2c;
        } else if (version == 3)
        {
            this.version = SnmpConstants.version3;
        }
    }

    public void setVersion(String s)
    {
        // Unlike the int form, any unrecognised string, including "2", "v2c" or "", falls back to
        // v2c. The single | evaluates both equals calls, and a null string throws
        // NullPointerException.
        if (s.equals("1") | s.equals("SNMPv1"))
        {
            this.version = SnmpConstants.version1;
        } else if (s.equals("3") | s.equals("SNMPv3"))
        {
            this.version = SnmpConstants.version3;
        } else
        {
            {
                this.version = SnmpConstants.version2c;
            }
        }
    }

    public int getVersion()
    {
        // Returns the SnmpConstants code (version1 is 0, version2c is 1, version3 is 3), not the
        // number given to setVersion(int).
        return this.version;
    }

    public void setAddress(String s)
    {
        // Parses through getAddress, so "tcp:host/port" selects TCP and a bare host gets port 161.
        this.address = getAddress(s);
    }

    public Address getAddress()
    {
        return this.address;
    }

    public void setTimeout(String s)
    {
        // A non-numeric string throws NumberFormatException and leaves the old timeout.
        this.timeout = Integer.parseInt(s);
    }

    public int getTimeout()
    {
        return this.timeout;
    }

    public void setRetries(String s)
    {
        // Extra attempts after the first one. A non-numeric string throws NumberFormatException
        // and leaves the old count.
        this.retries = Integer.parseInt(s);
    }

    public int getRetries()
    {
        return this.retries;
    }
    
    public void setSecurityName(String s)
    {
        this.securityName = createOctetString(s);
    }

    public String getSecurityName()
    {
        return this.securityName.toString();
    }

    public void setAuthProtocol(String s)
    {
        // Names are matched exactly, so "md5" or "SHA256" throw IllegalArgumentException and leave
        // the protocol unchanged.
        if (s.equals("MD5"))
        {
            this.authProtocol = AuthMD5.ID;
        } else if (s.equals("SHA"))
        {
            this.authProtocol = AuthSHA.ID;
        } else
        {
            throw new IllegalArgumentException("Authentication protocol Unsuported: " + s);
        }
    }

    public OID getAuthProtocol()
    {
        return this.authProtocol;
    }
    
    public void setAuthPassphrase(String s)
    {
        // Passphrases under 8 characters are stored as null, which later makes createTarget pick a
        // lower security level. This test counts the characters of s, while createSnmpSession
        // re-tests the decoded byte length. So "0x0a:1b:2c" passes here but is three bytes and is
        // dropped there.
        if (s != null && s.length() >= 8) {
            this.authPassphrase = createOctetString(s);
        } else this.authPassphrase=null;
    }

    public String getAuthPassphrase()
    {
        // Returns "" rather than null when no usable passphrase is stored.
        if (this.authPassphrase != null) {
            return this.authPassphrase.toString();
        } else return "";
    }

    public void setPrivProtocol(String s)
    {
        // Names must match exactly, except "DESEDE", which is matched ignoring case. "AES" is an
        // alias for AES128.
        if (s.equals("DES"))
        {
            this.privProtocol = PrivDES.ID;
        } else if (s.equals("AES128") || s.equals("AES"))
        {
            this.privProtocol = PrivAES128.ID;
        } else if (s.equals("AES192"))
        {
            this.privProtocol = PrivAES192.ID;
        } else if (s.equals("AES256"))
        {
            this.privProtocol = PrivAES256.ID;
        } else if (s.equals("3DES") || s.equalsIgnoreCase("DESEDE"))
        {
            this.privProtocol = Priv3DES.ID;
        } else
        {
            throw new IllegalArgumentException("Privacy protocol " + s + " not supported");
        }
    }

    public OID getPrivProtocol()
    {
        return this.privProtocol;
    }

    public void setPrivPassphrase(String s)
    {
        // Same 8-character rule as the auth passphrase. A dropped priv passphrase caps the v3
        // security level at AUTH_NOPRIV.
        if (s != null && s.length() >= 8) {
            this.privPassphrase = createOctetString(s);
        } else this.privPassphrase=null;
    }

    public String getPrivPassphrase()
    {
        if (this.privPassphrase != null) {
            return this.privPassphrase.toString();
        } else return "";
    }
    
    /**
     * Walks one table with GETNEXT over a session that is already listening, using the target and
     * pduType the caller set. LastRow is the template row whose OIDs start the walk; RowNum only
     * numbers the progress text. Returns false on a non-WALK timeout, an agent error or a wrong
     * binding count, and true otherwise. Rows stored before a failure stay in the table.
     */
    public boolean getSynchroniouslyTableRowsFastest(Snmp snmp, List<VariableBinding> LastRow, SnmpTableObjectCompozition tableCompozition, UberString debug, UberString output, int RowNum) throws IOException
    {
      // one pass of this loop per table row
      while (true) {
        if (RowNum==1) {
            output.append("Retrieving Table: "+tableCompozition.getTableCollectionName()+" Row: "+RowNum+"");
            // The post-increment gives the next pass the next row number: row 1 prints "Row: 1"
            // and rows 2 and 3 then append ",2" and ",3".
            debug.append("Retrieving Table: "+tableCompozition.getTableCollectionName()+" Row: "+(RowNum++)+"");
        } else {
            output.append(","+RowNum);
            debug.append(",RowNum:"+(RowNum++));
        }
        // Each request carries only the previous row's OIDs with empty values, so GETNEXT asks the
        // agent for the next instance of every column.
        PDU request = createPDU(target);
        for (VariableBinding vb : LastRow)
        {
           request.add(new VariableBinding(vb.getOid()));
        }

        long startTime = System.currentTimeMillis();
        PDU response = null;
        DebugFilter.SerioutStaticDebugConsole("Requesting these objects: ");
        debug.append("Requesting these objects");
        printVariableBindings(request, debug, output);
        // send blocks until a reply arrives or the retries and timeout run out. On timeout the
        // event's response is null.
        ResponseEvent responseEvent = snmp.send(request, target);
         if (responseEvent != null) {
             response=responseEvent.getResponse();
             DebugFilter.SerioutStaticDebugConsole("Recieved response after "+(System.currentTimeMillis() - startTime));
             debug.append("Recieved response after "+(System.currentTimeMillis() - startTime)+"\n");
         }

        // Under WALK a missing reply is not a failure: control falls through to return true.
        if (response == null)
        {
          if (operation != WALK)
          {
            DebugFilter.SerioutStaticDebugConsole("WARNING: Request Timed Out");
            output.append("WARNING: Request Timed Out\n");
            debug.append("WARNING: Request Timed Out\n");
            return false;
          }
        } else if (operation == DEFAULT)
        {
            DebugFilter.SerioutStaticDebugConsole("Response recieved with requestID="+response.getRequestID()+", errorIndex="+response.getErrorIndex()+", error statust="+response.getErrorStatusText()+"("+response.getErrorStatus()+")");
            debug.append("\nResponse recieved with requestID="+response.getRequestID()+", errorIndex="+response.getErrorIndex()+", error statust="+response.getErrorStatusText()+"("+response.getErrorStatus()+")\n");
            // An agent error ends the walk with false, after the status text and the returned
            // bindings have been written to output.
            if (response.getErrorStatus()!=PDU.noError) {
                output.append("\nResponse recieved with requestID="+response.getRequestID()+", errorIndex="+response.getErrorIndex()+", error statust="+response.getErrorStatusText()+"("+response.getErrorStatus()+")\n");
                printVariableBindings(response, debug, output);
                return false;
            }
            printVariableBindings(response, debug, output);
           // A reply whose binding count differs from the row's cannot be mapped column by column,
           // so the walk stops with false; for example, a 4-column row answered with 3 bindings.
           if (response.size() != LastRow.size() ) {
                DebugFilter.StaticDebugConsole("Pocet navratenych VariableBindings je iny ako chce tabulka! tabulka:"+LastRow.size()+" snmp odpoved: "+response.size());
                debug.append("\nPocet navratenych VariableBindings je iny ako chce tabulka! tabulka:"+LastRow.size()+" snmp odpoved: "+response.size());
                DebugFilter.SerioutStaticDebugConsole("Bad Number of objects returned. Retrieval canceled.");
                debug.append("Bad Number of objects returned. Retrieval canceled.\n");
                output.append("Bad Number of objects returned. Retrieval canceled.\n");
                return false;
           }

//           Zapiseme ziskane Variable Bindings do MIB2
           List<VariableBinding> list = new ArrayList<VariableBinding> ();
           // Copied into a plain list because the table object takes a List of bindings rather
           // than a PDU.
           for (int iLoop=0; iLoop<response.size(); iLoop++) {
               DebugFilter.StaticDebugConsole("Do VariableBinding Listu je zapisany "+iLoop+" prijaty parameter");
               list.add(response.get(iLoop));
           }

           // The table object decides where the table ends by returning false for a row it does
           // not accept. That is the only way a DEFAULT walk returns true, so if it never rejects
           // a row, the loop keeps sending until a timeout or an error.
           if (tableCompozition.addTableLineOfBindingsObjects(list)) {
               DebugFilter.StaticDebugConsole("Uspesne ziskany riadok tabulky");
               debug.append("Uspesne ziskany riadok tabulky\n");
               // The next pass asks for the successors of this row's OIDs, which moves the
               // GETNEXT walk forward one row without deepening the stack.
               LastRow = list;
               continue;
           } else {
               DebugFilter.StaticDebugConsole("Dalsi GETNEXT uz nevratil riadok tabulky");
               debug.append("Dalsi GETNEXT uz nevratil riadok tabulky\n");
               output.append(" (END of TABLE) DONE\n");
               debug.append(" (END of TABLE) DONE\n");
           }
        }
        // Reached at the end of the table, on a WALK timeout, or for any non-DEFAULT operation, in
        // which case the reply is not stored.
        return true;
      }
    }
  
    // Retrieves scalar objects and tables over a single session
    public boolean getSynchroniouslyObjectsAndTableFastest(List<SnmpObjectCompozition> objects, List<SnmpTableObjectCompozition> tableCompozition, UberString debug, UberString output) throws IOException
    {
        boolean success = true;
        CounterSupport.getInstance().addCounterListener(COUNTER_LISTENER);
        // All tables are emptied before anything is sent, so after a failure they are empty or
        // partly filled rather than holding rows from an earlier retrieval.
        if (tableCompozition!=null) {
          for (SnmpTableObjectCompozition snmpTable : tableCompozition)
              snmpTable.DeleteAll();
        }
        
          // One session and one target serve every object and table in this call. They are created
          // before the try, so if session creation throws, no session exists to close.
          pduType=PDU.GETNEXT;
          Snmp snmp = createSnmpSession();
          target = createTarget();
          target.setVersion(version);
          target.setAddress(address);
          target.setRetries(retries);
          target.setTimeout(timeout);
          target.setMaxSizeRequestPDU(maxSizeResponsePDU);
      try {
          // listen starts the transport so that synchronous send calls can receive replies. The
          // finally block closes it even when a request throws.
          snmp.listen();

//        Start spolubyvania
        if (objects!=null) {
          // Scalar groups go first, with GET. A failed group clears success but does not stop the
          // others, so the method returns false if any group or table failed.
          for (SnmpObjectCompozition object : objects) {
            pduType=PDU.GET;
            List<VariableBinding> list = object.getVariableBindingsOfObjects();
            if (getSynchroniouslyObjectFaster(snmp, list, object, debug, output)==false) success=false;
          }
        }

        if (tableCompozition!=null) {
          for (SnmpTableObjectCompozition snmpTable : tableCompozition) {
            // pduType is reset for each table because the object loop left it at GET. Each walk
            // starts from the table's template row with row number 1.
            pduType=PDU.GETNEXT;
            List<VariableBinding> exampleRow = snmpTable.getBasicTableLineVariableBindingsOfObjects();
            if (getSynchroniouslyTableRowsFastest(snmp, exampleRow, snmpTable, debug, output,1)==false) success=false;
          }
        }
      } finally {
        snmp.close();
      }
        return success;
    }

        /**
         * Fetches one scalar group with a single request over a listening session, using the
         * shared target and pduType (the caller sets GET). Values are stored only when the reply
         * has no error and the same binding count. Returns true only when the group object accepts
         * them.
         */
        public boolean getSynchroniouslyObjectFaster(Snmp snmp, List<VariableBinding> list, SnmpObjectCompozition Compozition, UberString debug, UberString output) throws IOException
        {
        boolean success=false; 
        debug.append("Retrieving "+Compozition.getObjectCollectionName()+"...");
        output.append("Retrieving "+Compozition.getObjectCollectionName()+"...");
        // The request carries only the OIDs of the group's bindings, with empty values.
        PDU request = createPDU(target);
        for (VariableBinding vb : list)
        {
           request.add(new VariableBinding(vb.getOid()));
        }

        long startTime = System.currentTimeMillis();
        PDU response = null;
        ResponseEvent responseEvent=snmp.send(request, target);
         if (responseEvent != null) {
             response=responseEvent.getResponse();
             DebugFilter.SerioutStaticDebugConsole("Recieved response after "+(System.currentTimeMillis() - startTime));
             debug.append("\nRecieved response after "+(System.currentTimeMillis() - startTime)+"...");
         }

        // A non-WALK timeout returns false at once, without a FAIL line.
        if (response == null)
        {
          if (operation != WALK)
          {
            DebugFilter.SerioutStaticDebugConsole("WARNING: Request Timed Out");
            debug.append("WARNING: Request Timed Out\n");
            output.append("WARNING: Request Timed Out\n");
            return false;
          }
        } else if (operation == SnmpAccessProperties.DEFAULT)
        {
            DebugFilter.SerioutStaticDebugConsole("Response recieved with requestID="+response.getRequestID()+", errorIndex="+response.getErrorIndex()+", error statust="+response.getErrorStatusText()+"("+response.getErrorStatus()+")");
            debug.append("Response recieved with requestID="+response.getRequestID()+", errorIndex="+response.getErrorIndex()+", error statust="+response.getErrorStatusText()+"("+response.getErrorStatus()+")\n");
            // An agent error returns false without printing the bindings or a FAIL line. Only the
            // status text in debug records it.
            if (response.getErrorStatus()!=PDU.noError) {
                return false;
            }
            printVariableBindings(response,debug, output);
           if (response.size() != list.size() ) {
                DebugFilter.StaticDebugConsole("Pocet navratenych VariableBindings je iny ako chce tabulka! tabulka:"+list.size()+" snmp odpoved: "+response.size());
                debug.append("\nPocet navratenych VariableBindings je iny ako chce tabulka! tabulka:"+list.size()+" snmp odpoved: "+response.size());
                DebugFilter.SerioutStaticDebugConsole("Bad Number of objects returned. Retrieval canceled.");
                debug.append("Bad Number of objects returned. Retrieval canceled.\n");
                output.append("Bad Number of objects returned. Retrieval canceled.\n");
                return false;
           }

//           Zapiseme ziskane Variable Bindings do MIB2
           List<VariableBinding> response_vb = new ArrayList<VariableBinding>();
           for (int iLoop=0; iLoop<response.size(); iLoop++) {
               response_vb.add(response.get(iLoop));
           }
           // The group object's own result decides success, and with it the SUCCESS or FAIL line.
           success=Compozition.setVariableBindingsOfObjects(response_vb);
        }

        if (success) {
            output.append("SUCCESS\n");
            debug.append("SUCCESS\n");
        } else {
            output.append("FAIL\n");
            debug.append("FAIL\n");
        }
        return success;
    }
    
    /**
     * Runs the same GETNEXT row walk as getSynchroniouslyTableRowsFastest, but reports only to the
     * debug console and returns nothing. On a timeout, an agent error or a wrong binding count it
     * simply stops, keeping the rows already stored.
     */
    void getSynchroniouslyTableRowsFaster(Snmp snmp, List<VariableBinding> LastRow, SnmpTableObjectCompozition tableCompozition) throws IOException
    {
      // one pass of this loop per table row
      while (true) {
        PDU request = createPDU(target);
        for (VariableBinding vb : LastRow)
        {
           request.add(new VariableBinding(vb.getOid()));
        }

        long startTime = System.currentTimeMillis();
        PDU response = null;
        ResponseEvent responseEvent=snmp.send(request, target);
         if (responseEvent != null) {
             response=responseEvent.getResponse();
             DebugFilter.SerioutStaticDebugConsole("Recieved response after "+(System.currentTimeMillis() - startTime));
         }

        if (response == null)
        {
          if (operation != WALK)
          {
            DebugFilter.SerioutStaticDebugConsole("Request Timed Out");
          }
        } else if (operation == SnmpAccessProperties.DEFAULT)
        {
            DebugFilter.SerioutStaticDebugConsole("Response recieved with requestID="+response.getRequestID()+", errorIndex="+response.getErrorIndex()+", error statust="+response.getErrorStatusText()+"("+response.getErrorStatus()+")");
            if (response.getErrorStatus()!=PDU.noError) {
                return;
            }
            // Throwaway buffers are passed so the bindings reach only the console. The text
            // appended to them is discarded.
            printVariableBindings(response,new UberString(), new UberString());
           if (response.size() != LastRow.size() ) {
                DebugFilter.StaticDebugConsole("Pocet navratenych VariableBindings je iny ako chce tabulka! tabulka:"+LastRow.size()+" snmp odpoved: "+response.size());
                DebugFilter.SerioutStaticDebugConsole("Bad Number of objects returned. Table retrieval canceled.");
                return;
           }

//           Zapiseme ziskane Variable Bindings do MIB2
           List<VariableBinding> list = new ArrayList<VariableBinding> ();
           for (int iLoop=0; iLoop<response.size(); iLoop++) {
               list.add(response.get(iLoop));
           }
           if (tableCompozition.addTableLineOfBindingsObjects(list)) {
               DebugFilter.StaticDebugConsole("Uspesne ziskany riadok tabulky");
               // The next pass asks for the successors of this row's OIDs, moving the walk forward
               // one row over the same session.
               LastRow = list;
               continue;
           } else {
               DebugFilter.StaticDebugConsole("Dalsi GETNEXT uz nevratil riadok tabulky");
           }
        }
        return;
      }
    }
      
    /**
     * Walks one table over a single session for every row, with no text buffers. The table is
     * emptied first, so only rows from this walk remain, and failures are only logged.
     */
    public void getSynchroniouslyTableFaster(SnmpTableObjectCompozition tableCompozition) throws IOException
    {
        CounterSupport.getInstance().addCounterListener(COUNTER_LISTENER);
        tableCompozition.DeleteAll();
        List<VariableBinding> exampleRow = tableCompozition.getBasicTableLineVariableBindingsOfObjects();

          pduType=PDU.GETNEXT;
          Snmp snmp = createSnmpSession();
          target = createTarget();
          target.setVersion(version);
          target.setAddress(address);
          target.setRetries(retries);
          target.setTimeout(timeout);
          target.setMaxSizeRequestPDU(maxSizeResponsePDU);
        try {
          snmp.listen();

          getSynchroniouslyTableRowsFaster(snmp, exampleRow, tableCompozition);
        } finally {
          snmp.close();
        }
    }
    
    /**
     * Each row opens its own session and closes it before the response is processed, so the
     * walk opens one session per row.
     */
    void getSynchroniouslyTableRows(List<VariableBinding> LastRow, SnmpTableObjectCompozition tableCompozition) throws IOException
    {
      // one pass of this loop per table row
      while (true) {
        DebugFilter.StaticDebugConsole("Starting Row Request +++++++++++++++++++++++++++ ");
        CounterSupport.getInstance().addCounterListener(COUNTER_LISTENER);

          // Set on every pass because createPDU below reads it.
          pduType=PDU.GETNEXT;
          Vector v = new Vector(LastRow.size());
              // fresh bindings carrying only the OIDs of the template row
          for (VariableBinding vb : LastRow)
          {
             v.add(new VariableBinding(vb.getOid()));
          }
          // An empty template row ends the walk before any session is opened.
          if (v.size() <= 0) { return; }
          // The request below adds these binding objects as they are, so vbs holds exactly what
          // was sent for this row.
          vbs = v;
          Snmp snmp = createSnmpSession();
          target = createTarget();
          target.setVersion(version);
          target.setAddress(address);
          target.setRetries(retries);
          target.setTimeout(timeout);
          target.setMaxSizeRequestPDU(maxSizeResponsePDU);
          PDU response = null;
        try {
          snmp.listen();

          // Built after the target's version is set, since createPDU picks the PDU class from
          // target.getVersion().
          PDU request = createPDU(target);
          if (request.getType() == PDU.GETBULK)
          {
            request.setMaxRepetitions(maxRepetitions);
            request.setNonRepeaters(nonRepeaters);
          }
          // add selected OIDs to request
          for (int i = 0; i < vbs.size(); i++)
          {
            request.add((VariableBinding) vbs.get(i));
          }

          long startTime = System.currentTimeMillis();
          ResponseEvent responseEvent=snmp.send(request, target);
 if (responseEvent != null) {
     response=responseEvent.getResponse();
     DebugFilter.SerioutStaticDebugConsole("Recieved response after "+(System.currentTimeMillis() - startTime));
 }
        } finally {
          // The session is closed before the next row's pass, which opens a new one.
          snmp.close();
        }

          // Runs after the session is closed and uses only the received PDU. A timeout or an agent
          // error ends the walk, keeping the rows already stored.
          if (response == null)
          {
            if (operation != WALK)
            {
              DebugFilter.SerioutStaticDebugConsole("Request Timed Out");
            }
          } else if (operation == SnmpAccessProperties.DEFAULT)
          {
            DebugFilter.SerioutStaticDebugConsole("Response recieved with requestID="+response.getRequestID()+", errorIndex="+response.getErrorIndex()+", error statust="+response.getErrorStatusText()+"("+response.getErrorStatus()+")");
            if (response.getErrorStatus()!=PDU.noError) {
                return;
            }
            printVariableBindings(response,new UberString(), new UberString());
           // A binding count different from the row's stops the walk, because the values cannot be
           // matched to columns.
           if (response.size() != LastRow.size() ) {
                DebugFilter.StaticDebugConsole("Pocet navratenych VariableBindings je iny ako chce tabulka! tabulka:"+LastRow.size()+" snmp odpoved: "+response.size());
                DebugFilter.SerioutStaticDebugConsole("Bad Number of objects returned. Table retrieval canceled.");
                return;
           }

//           Zapiseme ziskane Variable Bindings do MIB2
           List<VariableBinding> list = new ArrayList<VariableBinding> ();
           for (int iLoop=0; iLoop<response.size(); iLoop++) {
               list.add(response.get(iLoop));
           }
           if (tableCompozition.addTableLineOfBindingsObjects(list)) {
               DebugFilter.StaticDebugConsole("Uspesne ziskany riadok tabulky");
               // The next pass opens a fresh session and requests the successors of this row's
               // OIDs.
               LastRow = list;
               continue;
           } else {
               DebugFilter.StaticDebugConsole("Dalsi GETNEXT uz nevratil riadok tabulky");
           }
        }
        return;
      }
    }

    /**
     * Empties the table and walks it from its template row through getSynchroniouslyTableRows,
     * with one session per row. Failures are only logged, so the outcome shows only in the table's
     * contents.
     */
    public void getSynchroniouslyTable(SnmpTableObjectCompozition tableCompozition) throws IOException
    {
        CounterSupport.getInstance().addCounterListener(COUNTER_LISTENER);
          pduType=PDU.GETNEXT;
          tableCompozition.DeleteAll();
          List<VariableBinding> exampleRow = tableCompozition.getBasicTableLineVariableBindingsOfObjects();
          getSynchroniouslyTableRows(exampleRow, tableCompozition);
    }
    
    /**
     * Refreshes one scalar group with a single GET in its own session, then writes each received
     * value into the group's existing binding with the same OID. Failures are only logged.
     */
    public void getSynchroniouslyUpdateOID(SnmpObjectCompozition compozition) throws IOException
    {
        CounterSupport.getInstance().addCounterListener(COUNTER_LISTENER);
        pduType=PDU.GET;
        // The expected number only sizes the Vector's initial capacity. The real count comes from
        // the group's binding list, and an empty list returns before any session is opened.
        Vector v = new Vector(compozition.getVariableBindingsOfObjectExpectedNumber());
        // The group's own binding objects go into the request, unlike the table walks, which build
        // fresh OID-only bindings.
        for (VariableBinding vb : compozition.getVariableBindingsOfObjects())
        {
           v.add(vb);
        }
        if (v.size() <= 0) { return; }
        vbs = v;
        Snmp snmp = createSnmpSession();
        target = createTarget();
        target.setVersion(version);
        target.setAddress(address);
        target.setRetries(retries);
        target.setTimeout(timeout);
        target.setMaxSizeRequestPDU(maxSizeResponsePDU);
        PDU response = null;
      try {
        snmp.listen();

        PDU request = createPDU(target);
        if (request.getType() == PDU.GETBULK)
        {
          request.setMaxRepetitions(maxRepetitions);
          request.setNonRepeaters(nonRepeaters);
        }
        // add selected OIDs to request
        for (int i = 0; i < vbs.size(); i++)
        {
          request.add((VariableBinding) vbs.get(i));
        }

        long startTime = System.currentTimeMillis();
        ResponseEvent responseEvent=snmp.send(request, target);
        if (responseEvent != null) {
            response=responseEvent.getResponse();
            DebugFilter.SerioutStaticDebugConsole("Recieved response after "+(System.currentTimeMillis() - startTime));
        }
      } finally {
        snmp.close();
      }

        // A timeout or a non-DEFAULT operation leaves every value unchanged. The method returns
        // nothing, so this shows only on the console.
        if (response == null)
        {
            if (operation != WALK)
            {
            DebugFilter.SerioutStaticDebugConsole("Request Timed Out");
            }
        } else if (operation == SnmpAccessProperties.DEFAULT)
        {
            DebugFilter.SerioutStaticDebugConsole("Response recieved with requestID="+response.getRequestID()+", errorIndex="+response.getErrorIndex()+", error statust="+response.getErrorStatusText()+"("+response.getErrorStatus()+")");
            // An agent error returns without changing any value.
            if (response.getErrorStatus()!=PDU.noError) {
                return;
            }
            printVariableBindings(response,new UberString(), new UberString());

           // Do niektorych template.MIB2 sa musi zapisat premenna
           List<VariableBinding> list = compozition.getVariableBindingsOfObjects();
            // Values are matched by OID, not by position. For each template binding every reply
            // binding is scanned, so n bindings cost n×n comparisons, and a binding missing from
            // the reply keeps its previous value.
            for (VariableBinding vb : list) { // Prechadzam parame template premennych snmpReftoMIB2
                for (int i=0; i<response.size(); i++) { //Prechadzam vsetky nove prijate premenne

//                    Za predpokladu, ze template ma OID pre vystupne data sieve, ze zmen hodnotu premennej v template MIB2 na novu prijatu namiesto defaultnej
                    VariableBinding vb_temp=response.get(i);
                    if (vb_temp.getOid().equals(vb.getOid())) {
                        DebugFilter.StaticDebugConsole("Zapis premennej do MIB2 prebehol");
                        vb.setVariable(vb_temp.getVariable());
                    }
                }
            }
            // The updated list is handed back to the group even when no OID matched.
            compozition.setVariableBindingsOfObjects(list);
        }
    }
}
