/*
 * Holds a network address and its netmask as two snmp4j IpAddress values, set and read through
 * plain accessors.
 */
package DataObjects;

import org.snmp4j.smi.IpAddress;

public class DefaultNetwork {

	IpAddress address;
	IpAddress netmask;

	public void setIpAddress(IpAddress ip){
		this.address = ip;
	}

	public void setNetMask(IpAddress netmask){
		this.netmask = netmask;
	}



	public IpAddress getIpAddress(){
		return this.address;
	}

	public IpAddress getNetMask(){
		return this.netmask;
	}
}
