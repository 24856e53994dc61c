/*
 * Mutable boolean holder whose value starts true through the instance initializer.
 */
package Utilities;

public class UberBoolean {
    private boolean bVal;{bVal=true;};

    public boolean getVal() {
        return bVal;
    }

    public void setVal(boolean bVal) {
        this.bVal = bVal;
    }


}
