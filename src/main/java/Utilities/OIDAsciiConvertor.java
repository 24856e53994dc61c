package Utilities;

import org.snmp4j.smi.OID;

/**
 * Az a OID is StringConverter.
 * Ha karakterek szerepelnek, szovegesen tud viszzaadni ez az
 * osztaly
 */
public class OIDAsciiConvertor {
    public static String ConvertOIDtoString(OID oid){
          byte[] ascPole=new byte[oid.size()];

          for (int i =0; i < oid.size();i++){
            ascPole[i]=(byte)oid.get(i);
          }
          // visszaggyartom String -te az oid - it
          return new String(ascPole);
    }
}
