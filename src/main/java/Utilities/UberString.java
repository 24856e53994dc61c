/*
 * Mutable string holder that starts empty and grows by appending.
 */
package Utilities;

public class UberString {
    private String str;{str="";}

    public void append (String strX){
        str+=strX;
    }

    @Override
    public String toString(){
        return str;
    }



}
