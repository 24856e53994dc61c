package Utilities;

public class UnsignedByte {
    public UnsignedByte(){


    }

    public static String UnsignedByteToString (byte b){
        int i;

         i=b&0xFF;
         return Integer.toString(i);

    }

    public static int UnsignedByteToInteger (byte b){
        int i;

         i=b&0xFF;
         return i;

    }
}
