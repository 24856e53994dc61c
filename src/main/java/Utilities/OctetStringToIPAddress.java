/*
 * Turns an OctetString's raw bytes into a dotted-decimal IpAddress, reading each byte as unsigned.
 */
package Utilities;

import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OctetString;

public class OctetStringToIPAddress {
    /* Kovetkezo fv ipaddrot csinal az snmp4j valtozos stringekbol
    */
    public static  IpAddress getIpAddressFromOctetString (OctetString oString){
        String sIPCreation= new String("");
        int index2=0;
        byte[] hexIPaddr =oString.toByteArray();
        
        for( byte bytepart : hexIPaddr){
          sIPCreation=sIPCreation+UnsignedByte.UnsignedByteToString(bytepart);
          if( ++index2!=4) sIPCreation=sIPCreation+".";
        }

        return new IpAddress(sIPCreation);

    }
}
