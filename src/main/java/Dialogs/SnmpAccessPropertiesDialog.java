/*
 * Loads one router's SNMP access settings, MIB switches, CE flag and VRF name into form fields,
 * and writes them back when OK is pressed. The constructor fills the fields from the Router held
 * by the RouterModel. OK runs apply, which first replays the fields onto a fresh
 * SnmpAccessProperties; a refused value appears in the error label and the dialog stays open. Only
 * after that pass succeeds are the same fields written to the router and the router set back into
 * the model. Cancel disposes without writing anything. The protocol names and snmp4j ids sit in
 * parallel arrays, which both the combo boxes and the reverse lookup use.
 */
package Dialogs;

import DataObjects.Router;

import Utilities.SnmpWorkers.SnmpAccessProperties;

import model.RouterModel;

import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivAES192;
import org.snmp4j.security.PrivAES256;
import org.snmp4j.security.PrivDES;
import org.snmp4j.smi.OID;

/**
 * Edits the SNMP access settings of one router, its MIB switches, and whether it is a CE router in
 * a VRF. Nothing is applied while any setter refuses its value.
 */
public class SnmpAccessPropertiesDialog extends javax.swing.JDialog {

    /**
     * Index i of AUTH_PROTOCOLS names the id at index i of AUTH_PROTOCOL_IDS, and the PRIV pair
     * works the same way. The combos list the names and protocolName maps ids back to them, so
     * each pair must keep the same order and length.
     */
    static final String[] AUTH_PROTOCOLS = {"SHA", "MD5"};
    static final OID[] AUTH_PROTOCOL_IDS = {AuthSHA.ID, AuthMD5.ID};
    static final String[] PRIV_PROTOCOLS = {"AES128", "AES192", "AES256", "DES", "3DES"};
    static final OID[] PRIV_PROTOCOL_IDS = {PrivAES128.ID, PrivAES192.ID, PrivAES256.ID, PrivDES.ID, Priv3DES.ID};

    /**
     * Added to both buttons as an extra action listener, next to each button's own action.
     */
    SnmpAccessPropertiesDialogControl control = new SnmpAccessPropertiesDialogControl();
    /**
     * Holds the router being edited. It is read when the dialog opens and read again by apply
     * before writing.
     */
    RouterModel routerModel;

    /**
     * The title gets the router's address appended to the resource title.
     */
    public SnmpAccessPropertiesDialog(RouterModel routerModel, java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.routerModel = routerModel;

        Router router = routerModel.properties.getValue();
        SnmpAccessProperties access = router.snmpAccessProperties;
        setTitle(getTitle() + " " + access.getAddress());
        addressTextField.setText(access.getAddress().toString());
        // Maps the stored version to a combo index. version1 gives 0 (SNMPv1), version3 gives 2
        // (SNMPv3), and any other value gives 1 (SNMPv2c).
        versionComboBox.setSelectedIndex(access.getVersion() == SnmpConstants.version1 ? 0 : access.getVersion() == SnmpConstants.version3 ? 2 : 1);
        communityTextField.setText(access.getCommunity());
        timeoutTextField.setText(String.valueOf(access.getTimeout()));
        retriesTextField.setText(String.valueOf(access.getRetries()));
        securityNameTextField.setText(access.getSecurityName());
        // An id missing from the table selects the first name, so an unknown auth protocol shows
        // as SHA and, below, an unknown privacy protocol shows as AES128.
        authProtocolComboBox.setSelectedItem(protocolName(access.getAuthProtocol(), AUTH_PROTOCOL_IDS, AUTH_PROTOCOLS));
        authPassphraseField.setText(access.getAuthPassphrase());
        privProtocolComboBox.setSelectedItem(protocolName(access.getPrivProtocol(), PRIV_PROTOCOL_IDS, PRIV_PROTOCOLS));
        privPassphraseField.setText(access.getPrivPassphrase());
        lsrCheckBox.setSelected(access.bMPLSLSRMIB);
        teCheckBox.setSelected(access.bMPLSTEMIB);
        vpnCheckBox.setSelected(access.bMPLSVPNMIB);
        ceCheckBox.setSelected(router.bCEROUTER);
        // A router outside any VRF shows an empty field, which apply turns back into null.
        vrfTextField.setText(router.isRouterVrfMember() ? router.getRouterVrfMemebership() : "");

        okButton.addActionListener(control);
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                apply();
            }
        });
        cancelButton.addActionListener(control);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                dispose();
            }
        });
    }

    /**
     * Linear search over a pair of parallel arrays. It returns names[0] when id matches none of
     * ids; for example, an OID absent from AUTH_PROTOCOL_IDS yields "SHA".
     */
    static String protocolName(OID id, OID[] ids, String[] names) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i].equals(id)) {
                return names[i];
            }
        }
        return names[0];
    }

    /**
     * Copies every field into access through its setters. Address, timeout, retries and both
     * protocol names are trimmed, but the community, security name and passphrases are not. apply
     * expects a setter to throw IllegalArgumentException on a refused value, and a throw part way
     * through leaves access partly written.
     */
    void applyTo(SnmpAccessProperties access) {
        access.setAddress(addressTextField.getText().trim());
        access.setVersion((String) versionComboBox.getSelectedItem());
        access.setCommunity(communityTextField.getText());
        access.setTimeout(timeoutTextField.getText().trim());
        access.setRetries(retriesTextField.getText().trim());
        access.setSecurityName(securityNameTextField.getText());
        // The combo is editable, so the item may be typed text. String.valueOf turns a null item
        // into the text "null" rather than failing.
        access.setAuthProtocol(String.valueOf(authProtocolComboBox.getSelectedItem()).trim());
        access.setAuthPassphrase(new String(authPassphraseField.getPassword()));
        access.setPrivProtocol(String.valueOf(privProtocolComboBox.getSelectedItem()).trim());
        access.setPrivPassphrase(new String(privPassphraseField.getPassword()));
        access.bMPLSLSRMIB = lsrCheckBox.isSelected();
        access.bMPLSTEMIB = teCheckBox.isSelected();
        access.bMPLSVPNMIB = vpnCheckBox.isSelected();
    }

    /**
     * The settings are tried on a scratch copy first, so a refused value leaves the router as it was.
     */
    void apply() {
        try {
            applyTo(new SnmpAccessProperties());
        } catch (IllegalArgumentException ex) {
            // The message of the refused value is formatted through the errorLabel.format
            // resource. The return keeps the dialog open so the user can correct the field.
            errorLabel.setText(org.jdesktop.application.Application.getInstance(galvatro.MainApplicationClass.class).getContext()
                    .getResourceMap(SnmpAccessPropertiesDialog.class).getString("errorLabel.format", ex.getMessage()));
            return;
        }
        // The router is fetched again from the model and written in place. The CE flag and VRF are
        // set only here, because the scratch pass covers just the access properties.
        Router router = routerModel.properties.getValue();
        applyTo(router.snmpAccessProperties);
        router.bCEROUTER = ceCheckBox.isSelected();
        String vrf = vrfTextField.getText().trim();
        // Blank or whitespace-only text clears VRF membership by storing null.
        router.setRouterVrfMemebership(vrf.isEmpty() ? null : vrf);
        routerModel.properties.setValue(router);
        dispose();
    }

    /**
     * Creates the widgets, names them, sets their text from the resource map, lays them out and
     * packs the dialog to its preferred size.
     */
    private void initComponents() {
        addressLabel = new javax.swing.JLabel();
        addressTextField = new javax.swing.JTextField();
        versionLabel = new javax.swing.JLabel();
        // The item order matches the index mapping in the constructor: 0 is SNMPv1, 1 is SNMPv2c
        // and 2 is SNMPv3.
        versionComboBox = new javax.swing.JComboBox<String>(new String[] {"SNMPv1", "SNMPv2c", "SNMPv3"});
        communityLabel = new javax.swing.JLabel();
        communityTextField = new javax.swing.JTextField();
        timeoutLabel = new javax.swing.JLabel();
        timeoutTextField = new javax.swing.JTextField();
        retriesLabel = new javax.swing.JLabel();
        retriesTextField = new javax.swing.JTextField();
        securityNameLabel = new javax.swing.JLabel();
        securityNameTextField = new javax.swing.JTextField();
        authProtocolLabel = new javax.swing.JLabel();
        authProtocolComboBox = new javax.swing.JComboBox<String>(AUTH_PROTOCOLS);
        authPassphraseLabel = new javax.swing.JLabel();
        authPassphraseField = new javax.swing.JPasswordField();
        privProtocolLabel = new javax.swing.JLabel();
        privProtocolComboBox = new javax.swing.JComboBox<String>(PRIV_PROTOCOLS);
        privPassphraseLabel = new javax.swing.JLabel();
        privPassphraseField = new javax.swing.JPasswordField();
        lsrCheckBox = new javax.swing.JCheckBox();
        teCheckBox = new javax.swing.JCheckBox();
        vpnCheckBox = new javax.swing.JCheckBox();
        ceCheckBox = new javax.swing.JCheckBox();
        vrfLabel = new javax.swing.JLabel();
        vrfTextField = new javax.swing.JTextField();
        errorLabel = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("Form"); // NOI18N

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(galvatro.MainApplicationClass.class).getContext().getResourceMap(SnmpAccessPropertiesDialog.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N

        // Each row pairs a label with its field. rowNames must stay index-aligned with rows,
        // because it supplies both the label's resource key and the component names.
        javax.swing.JComponent[][] rows = {
            {addressLabel, addressTextField}, {versionLabel, versionComboBox}, {communityLabel, communityTextField},
            {timeoutLabel, timeoutTextField}, {retriesLabel, retriesTextField}, {securityNameLabel, securityNameTextField},
            {authProtocolLabel, authProtocolComboBox}, {authPassphraseLabel, authPassphraseField},
            {privProtocolLabel, privProtocolComboBox}, {privPassphraseLabel, privPassphraseField}, {vrfLabel, vrfTextField}};
        String[] rowNames = {"address", "version", "community", "timeout", "retries", "securityName",
            "authProtocol", "authPassphrase", "privProtocol", "privPassphrase", "vrf"};
        for (int i = 0; i < rows.length; i++) {
            ((javax.swing.JLabel) rows[i][0]).setText(resourceMap.getString(rowNames[i] + "Label.text")); // NOI18N
            rows[i][0].setName(rowNames[i] + "Label"); // NOI18N
            // The suffix follows the field type. For example, "authProtocol" yields
            // authProtocolComboBox, "authPassphrase" yields authPassphraseField, and "address"
            // yields addressTextField.
            rows[i][1].setName(rowNames[i] + (rows[i][1] instanceof javax.swing.JComboBox ? "ComboBox" : rows[i][1] instanceof javax.swing.JPasswordField ? "Field" : "TextField")); // NOI18N
        }
        // Editable, so a protocol name outside the fixed list can be typed; applyTo then passes
        // whatever text is there to the setter.
        authProtocolComboBox.setEditable(true);
        privProtocolComboBox.setEditable(true);

        lsrCheckBox.setText(resourceMap.getString("lsrCheckBox.text")); // NOI18N
        lsrCheckBox.setName("lsrCheckBox"); // NOI18N
        teCheckBox.setText(resourceMap.getString("teCheckBox.text")); // NOI18N
        teCheckBox.setName("teCheckBox"); // NOI18N
        vpnCheckBox.setText(resourceMap.getString("vpnCheckBox.text")); // NOI18N
        vpnCheckBox.setName("vpnCheckBox"); // NOI18N
        ceCheckBox.setText(resourceMap.getString("ceCheckBox.text")); // NOI18N
        ceCheckBox.setName("ceCheckBox"); // NOI18N

        errorLabel.setForeground(resourceMap.getColor("errorLabel.foreground")); // NOI18N
        errorLabel.setName("errorLabel"); // NOI18N

        okButton.setText(resourceMap.getString("okButton.text")); // NOI18N
        okButton.setName("okButton"); // NOI18N
        cancelButton.setText(resourceMap.getString("cancelButton.text")); // NOI18N
        cancelButton.setName("cancelButton"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels share one leading column and fields another, so every field starts at the same x
        // whatever the label widths are.
        javax.swing.GroupLayout.ParallelGroup labelColumn = layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING);
        javax.swing.GroupLayout.ParallelGroup fieldColumn = layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING);
        javax.swing.GroupLayout.SequentialGroup rowSequence = layout.createSequentialGroup().addContainerGap();
        for (javax.swing.JComponent[] row : rows) {
            labelColumn.addComponent(row[0]);
            // Fields start 260 pixels wide and may grow as the dialog widens.
            fieldColumn.addComponent(row[1], javax.swing.GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE);
            // Each label and field share a baseline. The rows stack with a related-size gap
            // between them.
            rowSequence.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(row[0])
                    .addComponent(row[1], javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED);
        }
        // The check boxes sit in the field column, so they line up with the fields rather than the
        // labels.
        fieldColumn.addComponent(lsrCheckBox).addComponent(teCheckBox).addComponent(vpnCheckBox).addComponent(ceCheckBox);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(labelColumn)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(fieldColumn))
                    .addComponent(errorLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(okButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addContainerGap())
        );
        // The vertical order continues the row sequence with the four check boxes, then the error
        // label, then the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(rowSequence
                .addComponent(lsrCheckBox)
                .addComponent(teCheckBox)
                .addComponent(vpnCheckBox)
                .addComponent(ceCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(errorLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        pack();
    }

    private javax.swing.JLabel addressLabel;
    javax.swing.JTextField addressTextField;
    private javax.swing.JLabel versionLabel;
    javax.swing.JComboBox<String> versionComboBox;
    private javax.swing.JLabel communityLabel;
    javax.swing.JTextField communityTextField;
    private javax.swing.JLabel timeoutLabel;
    javax.swing.JTextField timeoutTextField;
    private javax.swing.JLabel retriesLabel;
    javax.swing.JTextField retriesTextField;
    private javax.swing.JLabel securityNameLabel;
    javax.swing.JTextField securityNameTextField;
    private javax.swing.JLabel authProtocolLabel;
    javax.swing.JComboBox<String> authProtocolComboBox;
    private javax.swing.JLabel authPassphraseLabel;
    javax.swing.JPasswordField authPassphraseField;
    private javax.swing.JLabel privProtocolLabel;
    javax.swing.JComboBox<String> privProtocolComboBox;
    private javax.swing.JLabel privPassphraseLabel;
    javax.swing.JPasswordField privPassphraseField;
    javax.swing.JCheckBox lsrCheckBox;
    javax.swing.JCheckBox teCheckBox;
    javax.swing.JCheckBox vpnCheckBox;
    javax.swing.JCheckBox ceCheckBox;
    private javax.swing.JLabel vrfLabel;
    javax.swing.JTextField vrfTextField;
    javax.swing.JLabel errorLabel;
    javax.swing.JButton okButton;
    javax.swing.JButton cancelButton;
}
