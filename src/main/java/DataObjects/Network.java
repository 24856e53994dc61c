/*
 * Represents an IPv4 network as an address and a mask held in a Swing tree node. Static helpers
 * AND addresses with masks, turn a dotted mask into a prefix length, compare addresses and
 * networks, and decide whether two networks overlap. createNetwork masks the given host address
 * down to its network address before building the node. VRF membership is stored per network:
 * setting it the first time tags the linked NetworkCell's graph label with [VPN] and passes the
 * name to connected CE routers. getDescriptionOfInterfacesConnectedToNetwork walks a router's SNMP
 * IP address table to build the edge label text that NetworkCell shows.
 */
package DataObjects;

import Utilities.DebugFilter;
import Utilities.UnsignedByte;

import java.net.InetAddress;

import javax.swing.tree.DefaultMutableTreeNode;

import org.snmp4j.smi.IpAddress;

public class Network extends DefaultMutableTreeNode {

    /**
     * Null means the network belongs to no VRF, and toString then leaves out the bracketed suffix.
     */
    private String sVrfMembershipName = null;

    /**
     * The [VPN] prefix is added only when the name goes from null to non-null, so calling again
     * with another name leaves a single prefix. Passing null clears the stored name but leaves any
     * prefix already in the label. A null cell updates only the stored name.
     */
    public void setVrfMembershipString(String sVrfName, NetworkCell cell) {
	if (sVrfMembershipName == null && sVrfName != null) {
	    if (cell != null) {
		String sNetwork = cell.defaultNetworkGraphCell.
		    getUserObject().toString();
		cell.defaultNetworkGraphCell.setUserObject("[VPN]" + sNetwork);
	    }
	}
	sVrfMembershipName = sVrfName;
	if (cell != null)
	    setConnectedCeRoutersVrfMembershipIdToThisCellMembership(cell);
    }

    public String getVrfMembershipString() {
	return sVrfMembershipName;
    }

    /**
     * Does nothing while no VRF name is set, and the cell checks the same condition again before
     * touching its routers.
     */
    public void setConnectedCeRoutersVrfMembershipIdToThisCellMembership(
	NetworkCell cell) {
	if (sVrfMembershipName != null) {
	    cell.
		setConnectedCeRoutersVrfMembershipIdToThisCellMembership();
	}
    }


    IpAddress network;
    IpAddress mask;

    public Network(IpAddress network, IpAddress mask) {
        super(network.toString() + "/" + mask.toString());

        this.network = new IpAddress(network.toString());
        this.mask = new IpAddress(mask.toString());

    }

    private Network(IpAddress network, IpAddress mask, String interfaceName) {
        super(interfaceName + ":" + network.toString() + "/" + mask.toString());

        this.network = network;
        this.mask = mask;

    }

    public static Network createNetwork(IpAddress ipAddress, IpAddress mask) {
        DebugFilter.StaticDebugConsole("Network.createNetwork(" + ipAddress + ", " + mask + ")");
        IpAddress NetIpAddress = getNetworkAddressFromTheseAddresses(ipAddress, mask);
        
        Network net = new Network(NetIpAddress, mask);
        
        DebugFilter.StaticDebugConsole("Vytvoreny : "+ net.toString());
        
        return net;
    }

    public IpAddress getNetworkIpAddress() {
        return this.network;
    }

    public IpAddress getNetMask() {
        return this.mask;
    }

    public static int getNetMaskInt(IpAddress mask) {
        int maskLenght = 0;

        InetAddress inetMaskAddr = mask.getInetAddress();
        byte[] bajty_mask = inetMaskAddr.getAddress();

        int iLoop = 0;
        while (iLoop < bajty_mask.length) {

            if (UnsignedByte.UnsignedByteToInteger(bajty_mask[iLoop]) == 255) {
                maskLenght = maskLenght + 8;
                iLoop++;
            } else if (UnsignedByte.UnsignedByteToInteger(bajty_mask[iLoop])==254) {
                maskLenght = maskLenght + 7;
                return maskLenght;
            } else if (UnsignedByte.UnsignedByteToInteger(bajty_mask[iLoop])==252) {
                maskLenght = maskLenght + 6;
                return maskLenght;
            } else if (UnsignedByte.UnsignedByteToInteger(bajty_mask[iLoop])==248) {
                maskLenght = maskLenght + 5;
                return maskLenght;
            } else if (UnsignedByte.UnsignedByteToInteger(bajty_mask[iLoop])==240) {
                maskLenght = maskLenght + 4;
                return maskLenght;
            } else if (UnsignedByte.UnsignedByteToInteger(bajty_mask[iLoop])==224) {
                maskLenght = maskLenght + 3;
                return maskLenght;
            } else if (UnsignedByte.UnsignedByteToInteger(bajty_mask[iLoop])==192) {
                maskLenght = maskLenght + 2;
                return maskLenght;
            } else if (UnsignedByte.UnsignedByteToInteger(bajty_mask[iLoop])==128) {
                maskLenght = maskLenght + 1;
                return maskLenght;
            } else {
                return maskLenght;
            }
        }

        return maskLenght;
    }

    public static IpAddress getNetworkAddressFromTheseAddresses(IpAddress ipAddress, IpAddress mask) {
        InetAddress inetIpAddress = ipAddress.getInetAddress();
        InetAddress inetMaskAddress = mask.getInetAddress();

        byte[] rawIpAddress = inetIpAddress.getAddress();
        byte[] rawMaskAddress = inetMaskAddress.getAddress();
        byte[] rawNetworkAddress = new byte[4];

        if (rawIpAddress.length != 4 || rawMaskAddress.length != 4) {
            DebugFilter.StaticDebugConsole("rawIpAddress.length == " + rawIpAddress.length + " rawMaskAddress.lenght == " + rawMaskAddress.length);
        }

        for (int iLoop = 0; iLoop < 4; iLoop++) {
            rawNetworkAddress[iLoop] = (byte) (rawIpAddress[iLoop] & rawMaskAddress[iLoop]);
        }

        String netAddr = new String(UnsignedByte.UnsignedByteToString(rawNetworkAddress[0]) + "." + UnsignedByte.UnsignedByteToString(rawNetworkAddress[1]) + "." + UnsignedByte.UnsignedByteToString(rawNetworkAddress[2]) + "." + UnsignedByte.UnsignedByteToString(rawNetworkAddress[3]));
        DebugFilter.StaticDebugConsole("Final Network/Mask po uprave: " + netAddr + "/" + mask);
        return new IpAddress(netAddr);
    }

    /**
     * Compares the first four raw bytes and returns false at the first difference, so it fits only
     * IPv4 addresses.
     */
    public static boolean isIpAddressEqual(IpAddress ip1, IpAddress ip2) {
        boolean equals;
        InetAddress inetIP1 = ip1.getInetAddress();
        byte[] b_ip1 = inetIP1.getAddress();
        InetAddress inetIP2 = ip2.getInetAddress();
        byte[] b_ip2 = inetIP2.getAddress();

        equals = true;
        for (int iLoop = 0; iLoop < 4; iLoop++) {
            if (b_ip1[iLoop] != b_ip2[iLoop]) {
                equals = false;
                return equals;
            }
        }

        return equals;
    }

    /**
     * Two networks are equal only when their masks and their network addresses both match byte for
     * byte.
     */
    public static boolean isNetworkEqual(Network net1, Network net2) {
        if (isIpAddressEqual(net1.getNetMask(), net2.getNetMask()) && isIpAddressEqual(net1.getNetworkIpAddress(), net2.getNetworkIpAddress())) {
            return true;
        }
        return false;
    }


    public static boolean isIpAddressFromGivenNetwork(IpAddress ip, Network net) {
        IpAddress network_address = getNetworkAddressFromTheseAddresses(ip, net.getNetMask());
        boolean equal = isIpAddressEqual(network_address, net.getNetworkIpAddress());
        DebugFilter.StaticDebugConsole("Network.isIpAddressFromGivenNetwork( " + ip + " in network : " + net + ") == " + equal);
        return equal;
    }

    public static boolean isInterfaceIpAddressFromGivenNetwork(IpAddress ip, IpAddress mask, Network net) {
        IpAddress network_address = getNetworkAddressFromTheseAddresses(ip, mask);
        boolean equal = isIpAddressEqual(network_address, net.getNetworkIpAddress());
        DebugFilter.StaticDebugConsole("Network.isIpAddressFromGivenNetwork( " + ip + "/"+mask+" in network : " + net + ") == " + equal);
        return equal;
    }

    @Override
    public String toString() {
        if (sVrfMembershipName != null) {
            return new String(this.network.toString() + "/" + getNetMaskInt(this.mask)+"[" + sVrfMembershipName+"]");
        }
        return new String(this.network.toString() + "/" + getNetMaskInt(this.mask));
    }

    /* Zisti ci sa sieti zo vstyp prekryvaju. Vyskladaj najmensiu LIDSKU spolocnu siet z oboch dvoch vstupnych.*
     Ktoru by si mohol zadat ako /maskLen a vsetko ostatne patri ci uz do 1.siete alebo 2.*/
    public static boolean NetworksOverlap(Network net1, Network net2) {
        // The same prefix length and the same address count as an overlap straight away.
        if (getNetMaskInt(net1.getNetMask()) == getNetMaskInt(net2.getNetMask())
            && isIpAddressEqual(net1.getNetworkIpAddress(), net2.getNetworkIpAddress())) {
            return true;
        }

        // Vyskladaj spolocnu masku najmensiu siet
        int net1_mask_lenght = getNetMaskInt(net1.getNetMask());
        int net2_mask_lenght = getNetMaskInt(net2.getNetMask());
        IpAddress superMask;
        if (net1_mask_lenght < net2_mask_lenght) {
            superMask = net1.getNetMask();
        } else {
            superMask = net2.getNetMask();
        }

        IpAddress net1_super_network = getNetworkAddressFromTheseAddresses(net1.getNetworkIpAddress(), superMask);
        IpAddress net2_super_network = getNetworkAddressFromTheseAddresses(net2.getNetworkIpAddress(), superMask);

        if (isIpAddressEqual(net1_super_network, net2_super_network)) {
            return true;
        }
        return false;
    }

    // Vrati ktora z dvoch sieti je menej zosumarizovana
    public static Network getLessSummarizedNetwork(Network net1, Network net2) {
        // Returns the network with the longer prefix, or net1 on a tie.
        int net1_mask_lenght = getNetMaskInt(net1.getNetMask());
        int net2_mask_lenght = getNetMaskInt(net2.getNetMask());

        if (net1_mask_lenght < net2_mask_lenght) {
            return net2;
        }

        return net1;
    }

    // Vrati ktora z dvoch sieti je vice zosumarizovana
    public static Network getMoreSummarizedNetwork(Network net1, Network net2) {
        // Returns the network with the shorter prefix, or net1 on a tie, as
        // getLessSummarizedNetwork also does.
        int net1_mask_lenght = getNetMaskInt(net1.getNetMask());
        int net2_mask_lenght = getNetMaskInt(net2.getNetMask());

        if (net1_mask_lenght > net2_mask_lenght) {
            return net2;
        }

        return net1;
    }

   /* Function that suggest router model and it's network.. And return description of interfaces connected to that network
   * For example: FastEthernet 0/0*/

    public static String getDescriptionOfInterfacesConnectedToNetwork(Router router, Network network) {
        // Builds the label text for a router-to-network edge by scanning every row of the router's
        // SNMP IP address table. Each row whose address falls in the network adds one entry,
        // joined in table order. With no match the result is an empty string.
        String contents = "";
        // Prejdi zoznam implementacnych interfacov a hladaj nit ktori by mohli byt do tejto siete pripojeny
        int numInterfaces = router.snmpMibIpAddrTable.getNumOfRows();

        for (int iLoop = 0; iLoop < numInterfaces; iLoop++) {
            IpAddress interfaceIP = router.snmpMibIpAddrTable.getTableRowIpAddress(iLoop);
            IpAddress interfaceMask = router.snmpMibIpAddrTable.getTableRowNetMaskAddress(iLoop);

            // Each interface is tested with its own mask, so a row can match even when its prefix
            // length differs from the network's.
            if (isInterfaceIpAddressFromGivenNetwork(interfaceIP, interfaceMask, network)) {
                DebugFilter.StaticDebugConsole("Konektnuty tymto: " + interfaceIP + interfaceMask);

                int interfaceIndex = router.snmpMibIpAddrTable.getTableRowInterfaceIndex(iLoop);

                DebugFilter.StaticDebugConsole("Interface index: " + interfaceIndex);

                // The VPN interface table is read only when the router's access properties report
                // MPLS VPN MIB support.
                if (router.snmpAccessProperties.bMPLSVPNMIB &&
                    router.snmpMibVpnInterfaceConfTable.isInterfaceIndexVrfInterface(interfaceIndex)) {
                    // dolepi VPN interface parent name
                    contents = contents + "VRF:" + router.snmpMibVpnInterfaceConfTable.getVrfNameForIntIndex(interfaceIndex) + " ";
                }

                contents = contents + router.snmpMibInterfaceProperties.getInterfaceIndexToVitalString(interfaceIndex) + ":\n";

                InetAddress intIP = interfaceIP.getInetAddress();
                byte[] rawIP = intIP.getAddress();

                int maskLenght  = getNetMaskInt(interfaceMask);

                String neededIPpart = "";
                neededIPpart = "." + UnsignedByte.UnsignedByteToString(rawIP[3]);
                if (maskLenght < 24) {
                    neededIPpart = "." + UnsignedByte.UnsignedByteToString(rawIP[2]) + neededIPpart;
                }
                if (maskLenght < 16) {
                    neededIPpart = "." + UnsignedByte.UnsignedByteToString(rawIP[1]) + neededIPpart;
                }
                if (maskLenght < 8) {
                    neededIPpart = UnsignedByte.UnsignedByteToString(rawIP[0]) + neededIPpart;
                }

                System.getProperty("line.separator");
                contents = contents + " " + neededIPpart + "/" + getNetMaskInt(interfaceMask);
                
            }
        }


        return contents;
    }
}
