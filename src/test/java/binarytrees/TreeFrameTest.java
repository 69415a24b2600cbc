/*
 * Drives TreeFrame through its Swing widgets as a user would, then checks the labels, log, combo
 * boxes, saved files and tree shape. Each test builds a frame with start(), feeds it input with
 * enter(), button clicks or combo-box selections, and reads the frame's private fields by
 * reflection through get(). All widget work runs inside onEdt, which runs it on the event dispatch
 * thread and rethrows any failure on the test thread so JUnit reports it. cleanUp runs before and
 * after every test, so no window or .tre file carries over from one test to the next.
 */
package binarytrees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.MediaTracker;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One test for each job of the window, driven as a user does: typing, Enter, clicks,
 * combo-box picks and closing. Runs in target/test-work (see pom.xml), so the .tre files
 * stay out of the checkout.
 */
public class TreeFrameTest {

    /**
     * Like Runnable, but may throw checked exceptions, so test bodies can call the reflection
     * helpers, which declare Exception.
     */
    private interface Step {
        void run() throws Exception;
    }

    /**
     * Replaced by each start(), so get() always reads the frame built most recently.
     */
    private TreeFrame treeFrame;

    @BeforeClass
    public static void copyPictures() throws Exception {
        // the program reads its pictures from src/ in the folder it runs in
        Files.createDirectories(Paths.get("src"));
        // REPLACE_EXISTING lets the copy succeed when a previous run already left the pictures in
        // this folder.
        for (String picture : new String[] {"easteregg.png", "iconTree.png"}) {
            Files.copy(Paths.get("../../src", picture), Paths.get("src", picture), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @Before
    @After
    public void cleanUp() throws Exception {
        onEdt(() -> {
            for (Window window : Window.getWindows()) window.dispose();
        });
        // Deleting save.tre as well means every test starts with no saved tree, which the first
        // half of startLoadsSaveTre depends on.
        for (File file : new File(".").listFiles((dir, name) -> name.endsWith(".tre"))) file.delete();
    }

    @Test
    public void startLoadsSaveTre() throws Exception {
        onEdt(() -> {
            start();
            assertEquals("N/A", this.<JLabel>get("labelDepth").getText());
            assertNull(tree().getRoot());
            frame().dispose();
        });
        // The saved form lists the values separated by ';' and ends with one extra ';'. Inserting
        // m, then d, then t gives m with the children d and t, so the depth is 2.
        Files.write(Paths.get("save.tre"), "m;d;t;;".getBytes());
        onEdt(() -> {
            start();
            assertEquals("BinaryTrees", frame().getTitle());
            assertTrue(frame().isVisible());
            // shape writes each node as (left value right) and an empty child as '.'.
            assertEquals("((.d.)m(.t.))", shape(tree().getRoot()));
            assertEquals("2", this.<JLabel>get("labelDepth").getText());
            assertEquals(32, frame().getIconImage().getWidth(null));
        });
    }

    @Test
    public void addNode() throws Exception {
        onEdt(() -> {
            start();
            // The button path, with the text only typed, and the Enter path below must both add a
            // node.
            type("fieldNewNode", "m");
            this.<JButton>get("buttonNewNode").doClick();
            enter("fieldNewNode", "abc");
            assertEquals("<abc> Knoten hinzugefügt", status());
            // Each log entry is preceded by a newline, so the text starts with "\n".
            assertEquals("\nm added\nabc added", this.<JTextArea>get("areaLog").getText());
            assertEquals("((.abc.)m.)", shape(tree().getRoot()));
            assertEquals("2", this.<JLabel>get("labelDepth").getText());
            // The field is emptied after a successful add.
            assertEquals("", this.<JTextField>get("fieldNewNode").getText());

            enter("fieldNewNode", "m");
            assertEquals("<m> Knoten bereits vorhanden", status());
            enter("fieldNewNode", "abcd");
            assertEquals("Knoten ist zu lang", status());
            // Together with "abc" passing and "abcd" failing, this shows that only values of one
            // to three characters are accepted. An empty value gets the same message as a value
            // that is too long.
            enter("fieldNewNode", "");
            assertEquals("Knoten ist zu lang", status());
            assertEquals("((.abc.)m.)", shape(tree().getRoot()));
        });
    }

    @Test
    public void deleteNode() throws Exception {
        onEdt(() -> {
            start();
            // Each value is smaller than the one before, so the nodes form a left chain m, d, b of
            // depth 3. Removing the leaf b brings the depth back to 2.
            for (String value : new String[] {"m", "d", "b"}) enter("fieldNewNode", value);
            assertEquals("3", this.<JLabel>get("labelDepth").getText());
            enter("fieldDelNode", "b");
            assertEquals("<b> Knoten gelöscht", status());
            assertTrue(this.<JTextArea>get("areaLog").getText().endsWith("\nb deleted"));
            assertEquals("((.d.)m.)", shape(tree().getRoot()));
            assertEquals("2", this.<JLabel>get("labelDepth").getText());

            enter("fieldDelNode", "q");
            assertEquals("<q> Knoten nicht im Baum vorhanden", status());
            enter("fieldDelNode", "abcd");
            assertEquals("<abcd> Knoten ist zu lang", status());
        });
    }

    @Test
    public void saveTree() throws Exception {
        onEdt(() -> {
            start();
            for (String value : new String[] {"m", "t", "x"}) enter("fieldNewNode", value);
            // With an empty name nothing is written, not even a file named ".tre".
            enter("fieldSaveTree", "");
            assertFalse(new File(".tre").exists());
            enter("fieldSaveTree", "mein");
            assertEquals("Baum wurde gespeichert als: mein.tre", status());
            assertTrue(entries("cboxLoadTree").contains("mein.tre"));
            assertTrue(entries("cboxDelStore").contains("mein.tre"));

            // values typed in sorted order make a chain: one entry per node, no gaps for missing children
            this.<JButton>get("buttonDelTree").doClick();
            // a10 to a49 are all three characters long and are added in increasing order. Each one
            // therefore becomes the right child of the one before, giving a chain of 40 nodes.
            for (int i = 10; i < 50; i++) enter("fieldNewNode", "a" + i);
            enter("fieldSaveTree", "kette");
        });
        // The file contents are read after onEdt has returned, on the test thread.
        assertEquals("m;t;x;;", new String(Files.readAllBytes(Paths.get("mein.tre"))));
        StringBuilder chain = new StringBuilder();
        for (int i = 10; i < 50; i++) chain.append("a" + i + ";");
        // The result is forty "aNN;" entries plus the closing ';'. Missing left children leave no
        // empty entries in the file.
        assertEquals(chain + ";", new String(Files.readAllBytes(Paths.get("kette.tre"))));
    }

    @Test
    public void loadSavedTree() throws Exception {
        onEdt(() -> {
            start();
            for (String value : new String[] {"m", "d", "x", "f"}) enter("fieldNewNode", value);
            String saved = shape(tree().getRoot());
            enter("fieldSaveTree", "eins");
            this.<JButton>get("buttonDelTree").doClick();
            // Selecting an entry in the load box loads that file at once. The log is emptied on
            // load, as the check below shows.
            this.<JComboBox>get("cboxLoadTree").setSelectedItem("eins.tre");
            assertEquals("Baum < eins.tre > wurde geladen", status());
            assertEquals(saved, shape(tree().getRoot()));
            assertEquals("3", this.<JLabel>get("labelDepth").getText());
            assertEquals("", this.<JTextArea>get("areaLog").getText());

            enter("fieldSaveTree", "zwei");
            // The file is removed while its entry stays in the box, so selecting it makes the load
            // fail. The tree already shown stays unchanged.
            Files.delete(Paths.get("zwei.tre"));
            this.<JComboBox>get("cboxLoadTree").setSelectedItem("zwei.tre");
            assertEquals("Baum < zwei.tre > konnte nicht geladen werden", status());
            assertEquals(saved, shape(tree().getRoot()));
        });
    }

    @Test
    public void deleteSavedTree() throws Exception {
        onEdt(() -> {
            start();
            enter("fieldNewNode", "m");
            enter("fieldSaveTree", "weg");
            // Selecting an entry in the delete box removes the file and its entry from both combo
            // boxes.
            this.<JComboBox>get("cboxDelStore").setSelectedItem("weg.tre");
            assertEquals("Baum < weg.tre > wurde gelöscht", status());
            assertFalse(new File("weg.tre").exists());
            assertFalse(entries("cboxLoadTree").contains("weg.tre"));
            assertFalse(entries("cboxDelStore").contains("weg.tre"));
        });
    }

    @Test
    public void clearShownTree() throws Exception {
        onEdt(() -> {
            start();
            enter("fieldNewNode", "m");
            this.<JButton>get("buttonDelTree").doClick();
            assertNull(tree().getRoot());
            assertEquals("N/A", this.<JLabel>get("labelDepth").getText());
            assertEquals("Baum wurde gelöscht", status());
        });
    }

    @Test
    public void closingSavesTreeForNextStart() throws Exception {
        onEdt(() -> {
            start();
            for (String value : new String[] {"m", "d", "t"}) enter("fieldNewNode", value);
            // Sending WINDOW_CLOSING runs the frame's close handling, which disposes the frame and
            // writes save.tre. The new frame built next reads that file back.
            frame().dispatchEvent(new WindowEvent(frame(), WindowEvent.WINDOW_CLOSING));
            assertFalse(frame().isDisplayable());
            assertTrue(new File("save.tre").exists());
            start();
            assertEquals("((.d.)m(.t.))", shape(tree().getRoot()));
            assertEquals("2", this.<JLabel>get("labelDepth").getText());
        });
    }

    @Test
    public void easterEgg() throws Exception {
        onEdt(() -> {
            start();
            // "baum" opens an EasterEgg window instead of adding a node, so the tree stays empty
            // and the status stays blank.
            enter("fieldNewNode", "baum");
            JFrame baum = null;
            // cleanUp disposed the earlier windows, so this finds the EasterEgg just opened. If
            // none is visible, baum stays null and getTitle fails the test.
            for (Window window : Window.getWindows()) {
                if (window instanceof EasterEgg && window.isVisible()) baum = (JFrame) window;
            }
            assertEquals("BAUM", baum.getTitle());
            ImageIcon picture = (ImageIcon) ((JLabel) baum.getContentPane().getComponent(0)).getIcon();
            // COMPLETE shows that the picture copied into src/ by copyPictures was found and
            // loaded.
            assertEquals(MediaTracker.COMPLETE, picture.getImageLoadStatus());
            assertNull(tree().getRoot());
            assertEquals("", status());

            baum.dispatchEvent(new WindowEvent(baum, WindowEvent.WINDOW_CLOSING));
            assertFalse(baum.isDisplayable());
            assertTrue(frame().isVisible());
        });
    }

    static String shape(Node node) {
        // For example, m with the children d and t gives "(" + "(.d.)" + "m" + "(.t.)" + ")".
        // TreeTest uses the same format.
        return node == null ? "." : "(" + shape(node.getLeftNode()) + node.getData() + shape(node.getRightNode()) + ")";
    }

    private void start() {
        treeFrame = new TreeFrame();
    }

    private void type(String field, String text) throws Exception {
        this.<JTextField>get(field).setText(text);
    }

    /**
     * The Enter key is delivered as a KEY_RELEASED event through dispatchEvent, so the field's
     * listeners run before this method returns.
     */
    private void enter(String field, String text) throws Exception {
        type(field, text);
        JTextField textField = get(field);
        textField.dispatchEvent(new KeyEvent(textField, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
    }

    private String status() throws Exception {
        return this.<JLabel>get("labelStatus").getText();
    }

    private List<Object> entries(String comboBox) throws Exception {
        JComboBox<?> box = get(comboBox);
        List<Object> entries = new ArrayList<>();
        // The items are copied into a list so tests can check membership with contains.
        for (int i = 0; i < box.getItemCount(); i++) entries.add(box.getItemAt(i));
        return entries;
    }

    private JFrame frame() throws Exception {
        return get("frame");
    }

    private Tree tree() throws Exception {
        return get("tree");
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String name) throws Exception {
        Field field = TreeFrame.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(treeFrame);
    }

    private static void onEdt(Step step) throws Exception {
        // A one-element array, because the lambda may only capture effectively final locals.
        Throwable[] failure = new Throwable[1];
        // invokeAndWait blocks until the step has finished. Catching inside the step keeps an
        // AssertionError from being wrapped, so JUnit reports the original failure.
        SwingUtilities.invokeAndWait(() -> {
            try {
                step.run();
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        // Errors, including failed assertions, are rethrown as they are. Anything else that was
        // caught is rethrown as an Exception.
        if (failure[0] instanceof Error) throw (Error) failure[0];
        if (failure[0] != null) throw (Exception) failure[0];
    }
}
