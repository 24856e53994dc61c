/*
 * Checks Network's static helpers against worked addresses: the prefix length counted from a mask,
 * membership, equality and overlap of networks, and the labels a NetworkCell gives a network in a
 * VRF. Every network in these cases is built through Network.createNetwork by way of net.
 */
package DataObjects;

import static org.junit.Assert.*;

import org.junit.Test;
import org.snmp4j.smi.IpAddress;

public class NetworkTest {

    /**
     * Builds a network from a dotted address string and a dotted mask string.
     */
    static Network net(String address, String mask) {
        return Network.createNetwork(new IpAddress(address), new IpAddress(mask));
    }

    @Test
    public void networkAddressAndPrefixLengthComeFromTheMask() {
        Network network = net("10.0.23.2", "255.255.255.252");
        assertEquals("10.0.23.0/30", network.toString());
        assertEquals(0, Network.getNetMaskInt(new IpAddress("0.0.0.0")));
        assertEquals(32, Network.getNetMaskInt(new IpAddress("255.255.255.255")));
        assertEquals(20, Network.getNetMaskInt(new IpAddress("255.255.240.0")));
        assertTrue(Network.isIpAddressFromGivenNetwork(new IpAddress("10.0.23.1"), network));
        assertFalse(Network.isIpAddressFromGivenNetwork(new IpAddress("10.0.23.4"), network));
        assertTrue(Network.isNetworkEqual(network, net("10.0.23.1", "255.255.255.252")));
        assertFalse(Network.isNetworkEqual(network, net("10.0.23.0", "255.255.255.0")));
    }

    @Test
    public void overlapIsDecidedOnTheShorterMask() {
        Network core = net("10.0.23.0", "255.255.255.252");
        assertTrue(Network.NetworksOverlap(core, net("0.0.0.0", "0.0.0.0")));
        assertTrue(Network.NetworksOverlap(net("10.0.23.2", "255.255.255.255"), core));
        assertFalse(Network.NetworksOverlap(core, net("10.0.12.0", "255.255.255.252")));
        assertFalse(Network.NetworksOverlap(core, net("10.255.0.1", "255.255.255.255")));
        Network wide = net("10.0.0.0", "255.0.0.0");
        // assertSame shows that the argument objects themselves come back: the /30 is the less
        // summarized network of the pair and the /8 is the more summarized one.
        assertSame(core, Network.getLessSummarizedNetwork(wide, core));
        assertSame(wide, Network.getMoreSummarizedNetwork(wide, core));
    }

    @Test
    public void aVrfNamePrefixesTheCellLabelOnce() {
        NetworkCell cell = NetworkCell.createNetworkCell(net("192.168.2.0", "255.255.255.252"), "CUST_A");
        cell.setVrfMembershipString("CUST_A");
        // The graph cell label gets a "[VPN]" prefix, while the network's own toString appends the
        // VRF name in brackets.
        assertEquals("[VPN]192.168.2.0/30", cell.getDefaultNetworkGraphCell().getUserObject());
        assertEquals("192.168.2.0/30[CUST_A]", cell.getNetwork().toString());
        assertSame(cell, cell.getDefaultNetworkGraphCell().getDefaultRouterCellParentNetworkCell());
    }
}
