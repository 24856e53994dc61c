package Utilities.SnmpWorkers;

import static org.junit.Assert.*;

import org.junit.Test;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.smi.TcpAddress;
import org.snmp4j.smi.UdpAddress;

public class SnmpAccessPropertiesTest {

    SnmpAccessProperties access = new SnmpAccessProperties();

    @Test
    public void addressesTakeTheirTransportAndDefaultPort() {
        access.setAddress("10.0.0.1");
        assertEquals(new UdpAddress("10.0.0.1/161"), access.getAddress());
        access.setAddress("TCP:10.0.0.2/1161");
        assertTrue(access.getAddress() instanceof TcpAddress);
        assertEquals("10.0.0.2/1161", access.getAddress().toString());
        try {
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
        access.setVersion(7);
        assertEquals(SnmpConstants.version2c, access.getVersion());
    }

    @Test
    public void shortPassphrasesAreDroppedAndProtocolsMustBeKnown() {
        access.setAuthPassphrase("short");
        assertEquals("", access.getAuthPassphrase());
        access.setPrivPassphrase("labprivpass");
        assertEquals("labprivpass", access.getPrivPassphrase());
        access.setAuthProtocol("SHA");
        assertEquals(AuthSHA.ID, access.getAuthProtocol());
        try {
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
            assertEquals(1, access.getRetries());
        }
    }
}
