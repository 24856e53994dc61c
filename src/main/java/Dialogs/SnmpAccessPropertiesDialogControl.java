/*
 * Logs the text and name of the JButton that fired an action through DebugFilter.DebugConsole,
 * whose body is empty, so nothing is shown.
 */
package Dialogs;

import Utilities.DebugFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class SnmpAccessPropertiesDialogControl implements ActionListener{

    DebugFilter debugFilter= new DebugFilter();

    public void actionPerformed(ActionEvent e) {
        // The cast requires the event source to be a JButton; any other source throws
        // ClassCastException.
        JButton button =(JButton) e.getSource();
        debugFilter.DebugConsole("SnmpAccessPropertiesDialogControl fired from:"+button.getText() +" or "+button.getName());
    }

}
