/*
 * Lets the user save or load the network topology held by a DataStorageModel through Swing file
 * choosers filtered to .pseudonet files. Saving asks the model value for a SerializableExportClass
 * and writes it with Java object serialization. Loading reads one such object and passes it to the
 * model value's readFromSerializableClass. Both choosers are fields, so each keeps its last
 * directory between calls. Failures are reported through the supplied DebugFilter instead of being
 * thrown.
 */
package Utilities;

import DataObjects.SerializableExportClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import galvatro.DataStorage;
import galvatro.MainApplicationClass;

import model.DataStorageModel;

/**
 *
 * very alapvetoen ez egy helper library classz, ami segit a
 * a dialigust open close segitseget adja
 *
 */
public class FileImporterExporter {

    DebugFilter debugFilter;
    DataStorageModel model;

    /**
     * The model's properties must hold a value before a save or load runs, because both
     * dereference properties.getValue().
     */
    public FileImporterExporter(DebugFilter debug , DataStorageModel model){
        debugFilter=debug;
        this.model=model;
    }

    File foldier = new File(".");
    JFileChooser chooser = new JFileChooser(foldier);

    File foldierLoad = new File(".");
    JFileChooser chooserLoad = new JFileChooser(foldier);


    

    /**
     * call this method to save a topology with a file stream
     */
    public void runSaveFileChooser(){
             // Directories are accepted so the user can navigate; files match only if the path
             // ends exactly in .pseudonet, case-sensitive.
             FileFilter filter = new FileFilter() {

                public boolean accept(File f) {
                    String k = f.getPath();
                    if (f.isDirectory() ) return true;
                    return  k.endsWith(".pseudonet");
                }

                public String getDescription() {
                    return "Hello Route Topology ( .pseudonet )";
                }

            };

            chooser.setFileFilter(filter);
            // Modal call on the main frame; it returns only after the user approves or cancels.
            int returnVal = chooser.showSaveDialog(MainApplicationClass.getApplication().getMainFrame());
            if(returnVal == JFileChooser.APPROVE_OPTION) {
               debugFilter.SerioutDebugConsole("You chose to save this file as: " + chooser.getSelectedFile().getName());
                debugFilter.SerioutDebugConsole(chooser.getSelectedFile().getPath());

                try{
                    String path = chooser.getSelectedFile().getPath();
                    // The extension is appended only if it is missing: "net" becomes
                    // "net.pseudonet", while "a.pseudonet" is kept as is.
                    saveNetwork(path.endsWith(".pseudonet") ? path : path + ".pseudonet");
                }catch (Exception ex){
                    // FileNotFoundException is a subclass of IOException, so a missing file
                    // produces both the FileNotDound line and the Saving File failed lines.
                    if (ex instanceof FileNotFoundException)
                        debugFilter.SerioutDebugConsole("FileNotDound "+((FileNotFoundException) ex).toString());
                    if (ex instanceof IOException) {
                        debugFilter.SerioutDebugConsole("Saving File failed "+((IOException) ex).toString());
                        debugFilter.SerioutDebugConsole(((IOException) ex).getLocalizedMessage()+"\n"+ ((IOException) ex).getMessage());
                    }

                }

            }
    }

    /**
     * call this method to retrieve an already saved file containing a topology and its strucure
     */
    public void runLoadFileChooser(){

            FileFilter filter = new FileFilter() {


                // Only directories and paths ending in .pseudonet are accepted; the tail
                // computation just prints to standard output and does not affect the result.
                public boolean accept(File f) {
                    String k = f.getPath();
                   if (f.isDirectory() ) return true;
                   String tail = k.length() >= 6 ? k.substring(k.length()-6,k.length()) : k;
                   System.out.println(tail+" "+ tail.equals(".fleet"));
                    return  k.endsWith(".pseudonet");
                }

                public String getDescription() {
                    return "Hello Route Topology ( .pseudonet )";
                }

            };

            chooserLoad.setFileFilter(filter);
            int returnVal = chooserLoad.showOpenDialog(MainApplicationClass.getApplication().getMainFrame());
            if(returnVal == JFileChooser.APPROVE_OPTION) {
               debugFilter.SerioutDebugConsole("You chose to open this file: " + chooserLoad.getSelectedFile().getName());
                debugFilter.SerioutDebugConsole(chooserLoad.getSelectedFile().getPath());

                try {

                    // The chosen path is used as is, with no extension added, unlike the save
                    // path.
                    loadNetwork(chooserLoad.getSelectedFile().getPath());

               } catch (Exception ex) {

                   // The generic line is printed first; a FileNotFoundException then matches both
                   // following checks, because it is also an IOException.
                   debugFilter.SerioutDebugConsole("Loading of saved topology failed !!!");

                    if (ex instanceof FileNotFoundException)
                        debugFilter.SerioutDebugConsole("FileNotDound "+((FileNotFoundException) ex).toString());
                    if (ex instanceof IOException)
                        debugFilter.SerioutDebugConsole("IOException (Probably old version file)"+((IOException) ex).toString());
                    if (ex instanceof ClassNotFoundException)
                        debugFilter.SerioutDebugConsole("ClassNotFoundException "+((ClassNotFoundException) ex).toString());

                }

            }

    }



    /**
     * this method load back a nerworkTopology from a filesystem
     * @param filename a fajl neve amivel vissza toltodik a halozat topologiaja
     */

    @SuppressWarnings("empty-statement")
    private void loadNetwork(String filename) throws IOException, ClassNotFoundException {

       
        SerializableExportClass serial;
        // Try-with-resources closes the stream even if readObject or the cast throws; a file
        // holding another type fails with ClassCastException.
        try (ObjectInputStream in =  new ObjectInputStream(new FileInputStream(filename))) {
            serial = (SerializableExportClass) in.readObject();
        }
       
        // The model changes only after the object has been read and the stream closed, so a failed
        // read leaves the current topology untouched.
        model.properties.getValue().readFromSerializableClass(serial);

    }



    /**
     * this method save a nerworkTopology into a filesystem
     * @param filename a fajl neve amibe menteni akarjuk
     */
    private void saveNetwork(String filename) throws IOException{

        // The snapshot is taken before the file is opened; FileOutputStream then creates the file
        // or truncates an existing one.
        SerializableExportClass serial = model.properties.getValue().getSerialization();

        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(filename))) {

        out.writeObject(serial);

       debugFilter.DebugConsole("DataStorage Saved...");
        
        }
        
    }

   

}
