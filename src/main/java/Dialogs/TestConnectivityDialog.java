/*
 * Dialog that runs an SNMP connectivity test against the router held in a RouterModel and shows
 * progress in its text area. The constructor builds the components, titles the dialog from the
 * router, and registers the text area with its own DebugFilter so that SerioutDebugConsole lines
 * land there. The first button starts a background thread whose run disables that button, fetches
 * the system group and three tables, then enables it again. The second button only hides the
 * dialog. Results go back into the model and are printed on the event thread.
 */
package Dialogs;

import DataObjects.Router;

import Utilities.DebugFilter;

import java.io.IOException;

import galvatro.MainApplicationClassView;

import model.RouterModel;

public class TestConnectivityDialog extends javax.swing.JDialog implements Runnable {

    /**
     * Per-dialog filter: only jTextArea1 is registered with it, so output written through it
     * appears in this dialog alone.
     */
    DebugFilter debugFilter= new DebugFilter();
    RouterModel routerModel;
    MainApplicationClassView main;


    public TestConnectivityDialog (RouterModel routerModel, java.awt.Frame parent, boolean modal){
        super(parent, modal);
        // Must run before the fields below are used; until initComponents assigns them, the
        // buttons and text area are null.
        initComponents();
        this.routerModel = routerModel;

        // The title is set once from the router values present at construction and is not
        // refreshed after a test.
        Router router = routerModel.properties.getValue();
        setTitle( "Connectivity test for "+router.snmpMibSystemProperties.getSysName()+" at "+router.snmpAccessProperties.getAddress().toString());
        jTextArea1.append("Starting connectivity test to obtain MIB-2 system information..\n");

        // Without this registration, SerioutDebugConsole calls on debugFilter would have no target
        // and the test results would not appear.
        debugFilter.addjTextField(jTextArea1);

        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Each click starts a new thread; run disables this button through the event queue
                // while the retrieval runs.
                startGetSystemMibThread();
            }
        });

        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                Exit();
            }
        });

    }



    /**
     * Hides rather than disposes, so the dialog keeps its text and listeners and can be shown
     * again; DISPOSE_ON_CLOSE applies only to closing the window.
     */
    private void Exit (){
        setVisible(false);
 }
    public void startGetSystemMibThread(){

        (new Thread(this)).start();

  }
    public void run() {
        // the retrieval runs on this thread; the dialog and the model change on the event thread
        java.awt.EventQueue.invokeLater(() -> jButton1.setEnabled(false));
        // Blocks this background thread until all four SNMP retrievals finish or one fails; the
        // button is re-enabled afterwards in either case.
        GetSystemMibTree();
    java.awt.EventQueue.invokeLater(() -> jButton1.setEnabled(true));
    }



    /**
     * Fetches the system group first, then the interface, IP address and route tables, in that
     * order. An IOException from any step skips the remaining fetches and the model update, and
     * prints only the error line.
     */
    private void GetSystemMibTree (){
        Router router = routerModel.properties.getValue();
        try {
          router.snmpAccessProperties.getSynchroniouslyUpdateOID(router.snmpMibSystemProperties);
          router.snmpAccessProperties.getSynchroniouslyTableFaster(router.snmpMibInterfaceProperties);
          router.snmpAccessProperties.getSynchroniouslyTableFaster(router.snmpMibIpAddrTable);
          router.snmpAccessProperties.getSynchroniouslyTableFaster(router.snmpMibIpRouteTable);

          // The model update and the printing are posted to the event thread because model
          // listeners and the text area are Swing-side.
          java.awt.EventQueue.invokeLater(() -> {
          routerModel.properties.setValue(router);

          debugFilter.SerioutDebugConsole("System Name: "+router.snmpMibSystemProperties.getSysName());
          debugFilter.SerioutDebugConsole("System Contact:  "+router.snmpMibSystemProperties.getSysContact());
          debugFilter.SerioutDebugConsole("System Location: "+router.snmpMibSystemProperties.getSysLocation());
          debugFilter.SerioutDebugConsole("System Description: "+router.snmpMibSystemProperties.getSysDescr());
          debugFilter.SerioutDebugConsole("Up-time: "+router.snmpMibSystemProperties.getSysUptime());
          debugFilter.SerioutDebugConsole("Number of services running: "+router.snmpMibSystemProperties.getSysServices());
          });


      } catch (IOException ex) {
          java.awt.EventQueue.invokeLater(() -> debugFilter.SerioutDebugConsole("Could not send SNMP GET message, please chceck settings, network interface and sufficient access rights on your computer"));
      }

     }




    /**
     * Builds the two buttons and the scrolling text area; the button texts and text-area font come
     * from the application resource map for this class.
     */
    private void initComponents() {
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        // Requires the Swing Application Framework instance for MainApplicationClass to exist, or
        // the resource lookup cannot run.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(galvatro.MainApplicationClass.class).getContext().getResourceMap(TestConnectivityDialog.class);
        jButton1.setText(resourceMap.getString("jButton1.text")); // NOI18N
        jButton1.setName("jButton1"); // NOI18N

        jButton2.setText(resourceMap.getString("jButton2.text")); // NOI18N
        jButton2.setName("jButton2"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTextArea1.setColumns(20);
        jTextArea1.setFont(resourceMap.getFont("jTextArea1.font")); // NOI18N
        jTextArea1.setRows(5);
        jTextArea1.setDoubleBuffered(true);
        jTextArea1.setDragEnabled(true);
        jTextArea1.setName("jTextArea1"); // NOI18N
        jScrollPane1.setViewportView(jTextArea1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane takes the full width and grows with the window, with both buttons
        // aligned to the right edge beneath it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButton1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton2))
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 703, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton2)
                    .addComponent(jButton1))
                .addContainerGap())
        );

        pack();
    }


    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextArea1;

}
