/*
 * Saves the retrieved lab with its ping arrows to a file, clears the view and opens the file
 * again, expecting the same routers, vertices and links. It then opens a text file with the same
 * extension and expects a console error and an unchanged topology. Finally it retrieves every
 * router again and expects the same drawing. chooseFile drives the save and open dialogs by
 * finding the JFileChooser inside them, approving a file on the event thread and waiting until the
 * dialog closes.
 */
package galvatro;

import static galvatro.GuiTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TopologyFileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static void chooseFile(String menuItem, File file) throws Exception {
        clickMenu(menuItem);
        JDialog dialog = waitForWindow(JDialog.class);
        onEdt(() -> {
            // If no chooser is found this is null, and the next line throws.
            JFileChooser chooser = findChooser(dialog);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
        waitFor(() -> !dialog.isShowing());
        onEdt(() -> null);
    }

    /**
     * Searches depth first. On a hit below a child, that child is searched a second time to return
     * the result.
     */
    static JFileChooser findChooser(java.awt.Container container) {
        for (java.awt.Component child : container.getComponents()) {
            if (child instanceof JFileChooser) {
                return (JFileChooser) child;
            }
            if (child instanceof java.awt.Container && findChooser((java.awt.Container) child) != null) {
                return findChooser((java.awt.Container) child);
            }
        }
        return null;
    }

    @Test
    public void savedTopologyOpensAgainAndAFileThatIsNotATopologyChangesNothing() throws Exception {
        MainApplicationClassView view = startProgram();
        addLabAndRetrieveAll();
        assertTrue(onEdt(() -> view.virtualPing(routerNamed("PE1"), "10.0.23.2", "10.255.0.1")));
        List<String> vertices = vertices();
        List<String> links = edges(false);
        assertTrue(links.containsAll(LAB_LINKS));
        File saved = new File(folder.getRoot(), "lab");
        chooseFile("saveMenuItem", saved);
        // Saving as "lab" writes "lab.pseudonet", and saving again under that full name overwrites
        // the same file, so the folder holds only that one file.
        File file = new File(folder.getRoot(), "lab.pseudonet");
        assertTrue(file.length() > 0);
        chooseFile("saveMenuItem", file);
        assertEquals(Arrays.asList("lab.pseudonet"), Arrays.asList(folder.getRoot().list()));

        clearTopology();
        assertTrue(vertices().isEmpty());
        chooseFile("openMenuItem", file);
        assertEquals(5, view.rootNode.getChildCount());
        // containsAll both ways compares the vertex labels as sets.
        assertTrue(vertices().containsAll(vertices) && vertices.containsAll(vertices()));
        assertTrue(edges(false).containsAll(links) && links.containsAll(edges(false)));
        assertTrue(vertices().containsAll(Arrays.asList("10.0.12.0/30", "10.0.23.0/30", "[VPN]192.168.1.0/30", "[VPN]192.168.2.0/30")));

        File notATopology = folder.newFile("notes.pseudonet");
        Files.write(notATopology.toPath(), "just some text".getBytes());
        chooseFile("openMenuItem", notATopology);
        // The failed open is reported on the console, and the five routers and the drawing stay as
        // they were.
        assertTrue(view.consoleTextArea.getText().contains("Loading of saved topology failed"));
        assertEquals(5, view.getDataStorage().routerModels.size());
        assertTrue(vertices().containsAll(vertices) && vertices.containsAll(vertices()));

        retrieveAll();
        // Retrieving again reaches all five routers and changes no vertex.
        assertTrue(view.consoleTextArea.getText().contains("5/5 COMPLETE actual router name: CE2"));
        assertTrue(vertices().containsAll(vertices) && vertices.containsAll(vertices()));
    }
}
