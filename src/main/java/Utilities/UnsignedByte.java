/*
 * Reads a signed byte as its unsigned value, so byte -1 yields 255.
 */
package Utilities;

public class UnsignedByte {
    public UnsignedByte(){


    }

    public static String UnsignedByteToString (byte b){
         return Integer.toString(b&0xFF);

    }

    public static int UnsignedByteToInteger (byte b){
         return b&0xFF;

    }
}
