/*
 * Checks how SnmpAccessProperties parses address, version, passphrase, protocol and retry
 * settings, and that a rejected setter keeps the earlier value. It also checks that table walks
 * over thousands of rows finish on a small thread stack, and that repeated retrievals leave the
 * snmp4j CounterSupport listener count unchanged. The walks are answered by an in-process Snmp
 * subclass, and the counting test polls a local port with a short timeout.
 */
package Utilities.SnmpWorkers;

import static org.junit.Assert.*;

import DataObjects.SnmpMibObjects.SnmpMibIfStackTable;
import DataObjects.SnmpMibObjects.SnmpMibSystemProperties;

import Utilities.UberString;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.CounterSupport;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.TcpAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;

public class SnmpAccessPropertiesTest {

    /**
     * JUnit makes a new test object for each method, so each test starts from a fresh instance.
     */
    SnmpAccessProperties access = new SnmpAccessProperties();

    @Test
    public void addressesTakeTheirTransportAndDefaultPort() {
        access.setAddress("10.0.0.1");
        // A bare address gets UDP and port 161, and a "TCP:" prefix gives a TcpAddress with the
        // stated port.
        assertEquals(new UdpAddress("10.0.0.1/161"), access.getAddress());
        access.setAddress("TCP:10.0.0.2/1161");
        assertTrue(access.getAddress() instanceof TcpAddress);
        assertEquals("10.0.0.2/1161", access.getAddress().toString());
        try {
            // An unknown transport prefix throws IllegalArgumentException, and the address set
            // before it stays in place.
            access.setAddress("xyz:10.0.0.1");
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("10.0.0.2/1161", access.getAddress().toString());
        }
    }

    @Test
    public void versionNamesChooseV1V3AndOtherwiseV2c() {
        access.setVersion("SNMPv1");
        assertEquals(SnmpConstants.version1, access.getVersion());
        access.setVersion("3");
        assertEquals(SnmpConstants.version3, access.getVersion());
        access.setVersion("SNMPv2c");
        assertEquals(SnmpConstants.version2c, access.getVersion());
        // 7 is not a known version number, so it falls back to v2c, the same as any name other
        // than v1 or v3.
        access.setVersion(7);
        assertEquals(SnmpConstants.version2c, access.getVersion());
    }

    @Test
    public void shortPassphrasesAreDroppedAndProtocolsMustBeKnown() {
        // A five-character auth passphrase is stored as empty, while the eleven-character privacy
        // passphrase is kept.
        access.setAuthPassphrase("short");
        assertEquals("", access.getAuthPassphrase());
        access.setPrivPassphrase("labprivpass");
        assertEquals("labprivpass", access.getPrivPassphrase());
        access.setAuthProtocol("SHA");
        assertEquals(AuthSHA.ID, access.getAuthProtocol());
        try {
            // Protocol names are case sensitive: "sha" is rejected and SHA stays set.
            access.setAuthProtocol("sha");
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals(AuthSHA.ID, access.getAuthProtocol());
        }
        try {
            access.setPrivProtocol("BLOWFISH");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            access.setRetries("two");
            fail();
        } catch (NumberFormatException expected) {
            // A retries value that is not a number throws NumberFormatException and leaves the
            // count at 1.
            assertEquals(1, access.getRetries());
        }
    }

    /**
     * The walks below must take 2000 rows on a 256 KB stack, so they cannot add stack depth with
     * each row.
     */
    static final int ROWS = 2000;

    /** Answers each GETNEXT in process from an ifStack table of ROWS rows, then with the next table. */
    static Snmp agentOfManyRows() {
        return new Snmp() {
            @Override
            public ResponseEvent send(PDU request, Target target) {
                PDU response = new PDU();
                for (VariableBinding vb : request.getVariableBindings()) {
                    // Position 11 of the OID holds the row number. A bare 11-part column OID
                    // starts at row 1; otherwise the walk advances one row, so column.7.1 is
                    // answered with column.8.1. Past ROWS the reply is an OID outside the table,
                    // which ends the walk.
                    int next = vb.getOid().size() > 11 ? vb.getOid().get(11) + 1 : 1;
                    OID column = new OID(vb.getOid().getValue(), 0, 11);
                    response.add(next <= ROWS ? new VariableBinding(column.append(next).append(1), new Integer32(1))
                            : new VariableBinding(new OID("1.3.6.1.2.1.31.1.3.0"), new Integer32(0)));
                }
                // The response event has no peer address and no user object.
                return new ResponseEvent(this, null, request, response, null);
            }
        };
    }

    /** Runs the walk on a thread with a small stack and gives what it threw, or null. */
    static Throwable walkOnSmallStack(Callable<Object> walk) throws InterruptedException {
        AtomicReference<Throwable> thrown = new AtomicReference<Throwable>();
        // Catching Throwable also catches StackOverflowError, which is not an Exception, so an
        // overflow comes back as a return value instead of killing the thread unseen.
        Thread thread = new Thread(null, () -> {
            try {
                walk.call();
            } catch (Throwable t) {
                thrown.set(t);
            }
        }, "walk", 256 * 1024);
        thread.start();
        thread.join();
        return thrown.get();
    }

    @Test
    public void aTableOfManyRowsIsWalkedWithoutDeepeningTheStack() throws Exception {
        Snmp agent = agentOfManyRows();
        access.target = new CommunityTarget();
        SnmpMibIfStackTable retrieved = new SnmpMibIfStackTable();
        // Each walk must finish without throwing and store all 2000 rows.
        assertNull(walkOnSmallStack(() -> access.getSynchroniouslyTableRowsFastest(agent,
                retrieved.getBasicTableLineVariableBindingsOfObjects(), retrieved, new UberString(), new UberString(), 1)));
        assertEquals(ROWS, retrieved.getNumOfRows());
        SnmpMibIfStackTable tested = new SnmpMibIfStackTable();
        assertNull(walkOnSmallStack(() -> {
            access.getSynchroniouslyTableRowsFaster(agent, tested.getBasicTableLineVariableBindingsOfObjects(), tested);
            return null;
        }));
        assertEquals(ROWS, tested.getNumOfRows());
    }

    static int counterListeners() throws Exception {
        // Reads CounterSupport's private counterListeners Vector by reflection; a null Vector
        // counts as 0.
        java.lang.reflect.Field listeners = CounterSupport.class.getDeclaredField("counterListeners");
        listeners.setAccessible(true);
        java.util.Vector<?> vector = (java.util.Vector<?>) listeners.get(CounterSupport.getInstance());
        return vector == null ? 0 : vector.size();
    }

    @Test
    public void retrievalsAddNoFurtherCounterListeners() throws Exception {
        // A 100 ms timeout keeps each retrieval short. The baseline count is taken after one
        // retrieval, so only listeners added by the later calls would change it.
        access.setAddress("127.0.0.1/9");
        access.setTimeout("100");
        access.getSynchroniouslyTableFaster(new SnmpMibIfStackTable());
        int listeners = counterListeners();
        access.getSynchroniouslyUpdateOID(new SnmpMibSystemProperties());
        access.getSynchroniouslyTable(new SnmpMibIfStackTable());
        access.getSynchroniouslyTableFaster(new SnmpMibIfStackTable());
        assertEquals(listeners, counterListeners());
    }
}
