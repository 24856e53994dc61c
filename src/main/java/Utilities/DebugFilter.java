/*
 * Fans messages out to registered Swing text components: each JTextArea gets a new line appended,
 * and each JTextField has its text replaced. Only SerioutDebugConsole and the status-print methods
 * write anything; DebugConsole, SystemDebugConsole and both static methods have empty bodies.
 */
package Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.JTextField;

public class DebugFilter {

    static public void StaticDebugConsole (String str){
    }
    static public void SerioutStaticDebugConsole (String str){
    }

    private final List<JTextArea> jTextFields = new ArrayList<JTextArea>();
    private final List<JTextField> jTextStatusFields = new ArrayList<JTextField>();

    public void addjTextField(JTextArea jtf){
        // The contains check keeps one entry per component, so a component added twice still gets
        // each message once.
        if (!jTextFields.contains(jtf)) {
            jTextFields.add(jtf);
        }
    }
    public void removejTextField(JTextArea jtf){
        jTextFields.remove(jtf);

    }

    public void addjStatusTextField(JTextField jtf){
        if (!jTextStatusFields.contains(jtf)) {
            jTextStatusFields.add(jtf);
        }
    }
    public void removejStatusTextField(JTextField jtf){
        jTextStatusFields.remove(jtf);

    }
    
    public void printToStatusFiled(String str){
        printToStatusFields(str);
    }

    /**
     * Writes only to the status fields, exactly like printToStatusFiled.
     */
    public void printToStatusAndDebugConsole(String str){
        printToStatusFiled(str);
    }


    protected void printToStatusFields(String str){
        Iterator itr = jTextStatusFields.iterator();
        while(itr.hasNext()) {
            JTextField temp = (JTextField)itr.next();
             //kiirja a jTextField-re
            temp.setText(str);
        }
    }


    protected void printTojTextFields(String str){
            Iterator itr = jTextFields.iterator();
            while(itr.hasNext()) {
                JTextArea temp = (JTextArea)itr.next();
                temp.append(str+"\n");
                // Moves the caret to just before the newline appended above, which scrolls the
                // area to its end; the length is at least 1 here, so the position is never
                // negative.
                temp.setCaretPosition(temp.getDocument().getLength() - 1);
            }
        }


    public void DebugConsole (String str){
    }
    public void SerioutDebugConsole (String str){
        // mostantol ezt hasznaljuk !!
        printTojTextFields(str);
    }

    public void SystemDebugConsole (Object o , String str){
    }

}
