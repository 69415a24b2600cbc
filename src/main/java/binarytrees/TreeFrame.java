package binarytrees;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The graphical interface of this program
 *
 */

public class TreeFrame extends Canvas {

    //main frame of interface
    private final JFrame frame = new JFrame("BinaryTrees");

    //JPanel where settings will fit in (buttons, textfields, labels..)
    private JPanel panelSettings;

    //Textfield and button are used for adding a new node to the tree
    private JTextField fieldNewNode;
    private JButton buttonNewNode;

    //Textfield and button are used for deleting a node from the tree
    private JTextField fieldDelNode;
    private JButton buttonDelNode;

    //Textfield and button are used for saving the current tree
    private JTextField fieldSaveTree;
    private JButton buttonSaveTree;

    //Label and choice box are used for loading trees
    private JLabel labelLoadTree;
    private JComboBox cboxLoadTree;

    //Button to delete currently displayed tree
    private JButton buttonDelTree;

    //Label for delete-store functionality
    private JLabel labelDelStore;
    //ChoiceBox to select one of saved files
    private JComboBox cboxDelStore;

    //Label with String information
    private JLabel labelInfo;
    private JLabel labelStatus;

    //Label which indicates the depth of the current displayed tree
    private JLabel labelDepthInfo;
    private JLabel labelDepth;

    //Label and TextArea for actions executed before
    private JLabel labelLog;
    private JScrollPane paneLog;
    private JTextArea areaLog;
    
    
    private BufferedImage img;
    private Graphics gimg;
    
    //String Array to hold filenames of saved trees
    private String[] files;

    private Tree tree;
    private Node root;
    private int depth;

    private int paintStart;
    private int amountOfNodes;

    public static void main(String[] args) {
        new TreeFrame();
    }

    public TreeFrame() {
        //Setting the main frame
        frame.setLocation(100, 50);
        frame.setResizable(false);
        frame.setMinimumSize(new Dimension(640, 320));
        // Closing goes only through the windowClosing listener, so the tree is always saved before
        // the frame is disposed.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        //Adding saved trees to the string array
        addTreesToArray();

        //Initialize all components on the settings-JPanel
        initComponents();
        //Initialize listeners for the gui-components
        initListeners();
        //Start initialization for the Tree-canvas
        startTreeFrame();

        frame.setIconImage(new ImageIcon(System.getProperty("user.dir") + "/src/iconTree.png").getImage());

        frame.setVisible(true);
    }

    //Start initialization for the Tree-canvas
    private void startTreeFrame() {
        frame.add(this);
        //Load last displayed tree
        tree = new Tree();
        // Restores the tree that windowClosing wrote to save.tre when the program last closed.
        tree.loadTree("save.tre");
        root = tree.getRoot();
        setLabelDepth();
        paintNodes();
    }

    //Painting all nodes in a Canvas which is part of frame now
    public void paintNodes() {
        root = tree.getRoot();

        //Set size of Canvas so it fits for the whole tree
        int maximumDepth = tree.getMaximumDepth();
        //initNodes() iterates through tree based on depth, so we have
        //to set this variable to 0 again
        depth = 0;

        //paintStart and amountOfNodes are needed to paint tree from right
        //to left-->BST
        paintStart = 0;
        // The node count sets the number of columns. The frame is 127 pixels wider and 190 higher
        // than the image, leaving room for the image drawn at (120, 100) in paint().
        amountOfNodes = tree.getAmountOfNodes(root);
        //Resize 
        frame.setSize((amountOfNodes * 42) + 167, (maximumDepth * 42) + 250);
        
        //Create an image to paint the tree on
        int width = (amountOfNodes * 42) + 40;
        // 40 extra pixels keep the width above zero for an empty tree, which BufferedImage
        // requires. The last column's oval ends at amountOfNodes*42 + 20.
        int height = (maximumDepth * 42) + 60;
        img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        
        //Default image color is black, we fill it with light gray
        Color myColor = new Color(240, 240, 240);
        int rgb = myColor.getRGB();
        // Every pixel is set one by one, so the cost grows with width times height.
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                img.setRGB(i, j, rgb);
            }
        }
        //Create Graphics-tool
        gimg = img.createGraphics();
        
        //Start drawing nodes
        initNodes(root);
        
        // Drawing into img is finished at this point, so gimg can be released. paint() only reads
        // img.
        repaint();
        gimg.dispose();
    }

    //Add all saved trees to a String array
    private void addTreesToArray() {
        File dir = new File(System.getProperty("user.dir"));
        File[] fileList = dir.listFiles();

        int amountOfFiles = 0;
        // First pass only counts .tre files, to size the array.
        for (File currentFile : fileList) {
            if (currentFile.getName().endsWith(".tre")) {
                amountOfFiles++;
            }
        }
        // One extra slot for the blank first entry.
        files = new String[amountOfFiles + 1];

        // The blank entry is the combo boxes' resting selection. Both combo handlers ignore it.
        files[0] = "";
        int i = 1;
        for (File currentFile : fileList) {
            if (currentFile.getName().endsWith(".tre")) {
                files[i] = currentFile.getName();
                i++;
            }
        }
    }

    //choiceboxes are used to load or delete trees so we need to update them
    //after we added a new tree or deleted one.
    private void refreshCBoxes() {
        addTreesToArray();

        // New models are built from the freshly read array, so both boxes list the directory as it
        // is now.
        DefaultComboBoxModel modelDelStore = new DefaultComboBoxModel(files);
        cboxDelStore.setModel(modelDelStore);
        DefaultComboBoxModel modelLoadTree = new DefaultComboBoxModel(files);
        cboxLoadTree.setModel(modelLoadTree);
    }

    //deletes a saved tree from harddrive and refreshes the choiceboxes
    private int deleteTree(String fileName) {

        // A relative name resolves against user.dir, the same directory addTreesToArray lists.
        File file = new File(fileName);
        //check if filename that user wants to delete exists
        if (file.exists()) {
            file.delete();
            refreshCBoxes();
            return 1;
        } else {
            return 0;
        }
    }

    //paints whole canvas
    @Override
    public void paint(Graphics g) {
        super.paint(g);
        // (120, 100) places the tree image right of the log pane and below the settings panel.
        g.drawImage(img, 120, 100, null);
    }

    //initializion for all gui-components and panel which holds them
    private void initComponents() {
        // Null layout: every component is placed only by its setBounds call.
        panelSettings = new JPanel(null);
        //components for adding nodes
        fieldNewNode = new JTextField();
        buttonNewNode = new JButton("neuer Knoten");
        //components for deleting nodes
        fieldDelNode = new JTextField();
        buttonDelNode = new JButton("Knoten löschen");
        //components for saving trees
        fieldSaveTree = new JTextField();
        buttonSaveTree = new JButton("Baum speichern");
        //components for loading trees
        labelLoadTree = new JLabel("Baum laden");
        cboxLoadTree = new JComboBox(files);
        //components for manipulating saved trees
        cboxDelStore = new JComboBox(files);
        labelDelStore = new JLabel("Baum entfernen");
        buttonDelTree = new JButton("angezeigten Baum löschen");
        //component holds some info
        labelInfo = new JLabel("Info:");
        labelStatus = new JLabel("");
        labelDepthInfo = new JLabel("aktuelle Tiefe:");
        labelDepth = new JLabel("N/A");
        //components for displaying last activities
        labelLog = new JLabel("Logbuch");
        areaLog = new JTextArea("", 7, 7);
        paneLog = new JScrollPane(areaLog);

        panelSettings.setBounds(10, 10, 610, 100);
        //setBounds for components on panel
        fieldNewNode.setBounds(0, 5, 40, 20);
        buttonNewNode.setBounds(50, 0, 125, 30);
        fieldDelNode.setBounds(0, 45, 40, 20);
        buttonDelNode.setBounds(50, 40, 125, 30);
        fieldSaveTree.setBounds(200, 5, 40, 20);
        buttonSaveTree.setBounds(250, 0, 130, 30);
        cboxLoadTree.setBounds(200, 45, 100, 20);
        labelLoadTree.setBounds(305, 45, 70, 20);
        cboxDelStore.setBounds(400, 5, 100, 20);
        labelDelStore.setBounds(505, 0, 110, 30);
        buttonDelTree.setBounds(400, 40, 210, 30);
        labelInfo.setBounds(20, 75, 30, 20);
        labelStatus.setBounds(50, 75, 300, 20);
        labelDepthInfo.setBounds(495, 75, 100, 20);
        labelDepth.setBounds(580, 75, 20, 20);

        labelLog.setBounds(10, 130, 50, 20);
        areaLog.setEditable(false);
        paneLog.setBounds(10, 155, 100, 120);
        //Set alignment for some components
        fieldNewNode.setHorizontalAlignment(JTextField.CENTER);
        fieldDelNode.setHorizontalAlignment(JTextField.CENTER);
        fieldSaveTree.setHorizontalAlignment(JTextField.CENTER);
        labelDelStore.setHorizontalAlignment(JLabel.CENTER);
        labelLoadTree.setHorizontalAlignment(JLabel.CENTER);
        //Adding components to panel
        panelSettings.add(fieldNewNode);
        panelSettings.add(buttonNewNode);
        panelSettings.add(fieldDelNode);
        panelSettings.add(buttonDelNode);
        panelSettings.add(fieldSaveTree);
        panelSettings.add(buttonSaveTree);
        panelSettings.add(cboxLoadTree);
        panelSettings.add(labelLoadTree);
        panelSettings.add(cboxDelStore);
        panelSettings.add(labelDelStore);
        panelSettings.add(buttonDelTree);
        panelSettings.add(labelInfo);
        panelSettings.add(labelStatus);
        panelSettings.add(labelDepthInfo);
        panelSettings.add(labelDepth);
        frame.add(labelLog);
        frame.add(paneLog);
        frame.add(panelSettings);
        frame.add(this);
    }

    //initialization for listeners
    private void initListeners() {
        //save the current tree before the window is closed
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // This overwrites save.tre with the current tree, including an empty one after
                // buttonDelTree.
                tree.saveTree("save.tre");
                frame.dispose();
            }
        });

        //add listeners for buttons
        buttonNewNode.addActionListener((ActionEvent e) -> {
            buttonNewNodeActionPerformed();
        });
        // Enter on a focused button triggers the same action as a click.
        buttonNewNode.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    buttonNewNodeActionPerformed();
                }
            }
        });
        buttonDelNode.addActionListener((ActionEvent e) -> {
            buttonDelNodeActionPerformed();
        });
        buttonDelNode.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    buttonDelNodeActionPerformed();
                }
            }
        });
        buttonSaveTree.addActionListener((ActionEvent e) -> {
            buttonSaveTreeActionPerformed();
        });
        buttonSaveTree.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    buttonSaveTreeActionPerformed();
                }
            }
        });
        cboxLoadTree.addActionListener((ActionEvent e) -> {
            cboxLoadTreeActionPerformed();
        });
        cboxDelStore.addActionListener((ActionEvent e) -> {
            cboxDelStoreActionPerformed();
        });
        buttonDelTree.addActionListener((ActionEvent e) -> {
            buttonDelTreeActionPerformed();
        });

        //add listeners for textfields
        fieldNewNode.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    buttonNewNodeActionPerformed();
                }
            }
        });
        fieldDelNode.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    buttonDelNodeActionPerformed();
                }
            }
        });
        fieldSaveTree.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    buttonSaveTreeActionPerformed();
                }
            }
        });

    }

    private void setLabelDepth() {
        if (root != null) {
            // The label shows getMaximumDepth() + 1. "N/A" appears only when there is no root.
            labelDepth.setText(String.valueOf(tree.getMaximumDepth() + 1));
        } else {
            labelDepth.setText("N/A");
        }
    }

    //called when enter in textfield or click on button
    private void buttonNewNodeActionPerformed() {
        // "baum" is checked before the length test, so this four-letter input never gets the
        // too-long message. Empty input only moves focus back.
        int length = fieldNewNode.getText().length();

        //EasterEgg whyever...
        if ("baum".equals(fieldNewNode.getText())) {
            new EasterEgg();
            //length between 1-3 is allowed
        } else if (length > 0 & length < 4) {
            //tries to add node to the tree
            int added = tree.addNode(fieldNewNode.getText());
            paintNodes();

            //is set on 0 if node already exists
            if (added == 0) {
                // addNode returns 0 for a duplicate. The tree is repainted either way.
                labelStatus.setText("<" + fieldNewNode.getText() + "> Knoten bereits vorhanden");
            } else {
                labelStatus.setText("<" + fieldNewNode.getText() + "> Knoten hinzugefügt");
                areaLog.append("\n" + fieldNewNode.getText() + " added");
            }
            //textfield gets cleared
            fieldNewNode.setText("");
            setLabelDepth();
        } else if (length > 3) {
            labelStatus.setText("Knoten ist zu lang");
        }
        //keyboard focus is set on textfield again
        fieldNewNode.requestFocus();
    }

    //called when enter in textfield or click button
    private void buttonDelNodeActionPerformed() {
        int length = fieldDelNode.getText().length();

        //length between 1-3 is allowed
        if (length > 0 & length < 4) {
            //tries to delete node from tree
            int deleted = tree.delNode(fieldDelNode.getText());
            paintNodes();

            //returns 1 on success
            if (deleted == 1) {
                labelStatus.setText("<" + fieldDelNode.getText() + "> Knoten gelöscht");
                areaLog.append("\n" + fieldDelNode.getText() + " deleted");
                // The field is cleared only on success, so a wrong entry can be corrected.
                fieldDelNode.setText("");
                setLabelDepth();
            } else {
                labelStatus.setText("<" + fieldDelNode.getText() + "> Knoten nicht im Baum vorhanden");
            }
        } else if (length > 3) {
            labelStatus.setText("<" + fieldDelNode.getText() + "> Knoten ist zu lang");
        }
        //keyboard focus is put on textfield again 
        fieldDelNode.requestFocus();
    }

    //called when textfield activated by enter / button clicked
    private void buttonSaveTreeActionPerformed() {
        //only save if a filename was entered
        if (!"".equals(fieldSaveTree.getText())) {
            //string gets edited
            String fileName = fieldSaveTree.getText() + ".tre";
            //saves edited filename
            tree.saveTree(fileName);
            paintNodes();
            // ".tre" is appended so addTreesToArray lists the file. Entering "save" writes
            // save.tre, which closing the window overwrites.
            labelStatus.setText("Baum wurde gespeichert als: " + fileName);
            //resets textfield
            fieldSaveTree.setText("");
            //choiceboxes have to be refreshed
            refreshCBoxes();
        }
        //reset keyboard focus
        fieldSaveTree.requestFocus();
    }

    //called when one saved tree is selected from the choicebox
    private void cboxLoadTreeActionPerformed() {
        System.out.println("loadTree");
        //gets the selected filename which is now in the choicebox
        if (!"".equals(cboxLoadTree.getSelectedItem())) {
            //string gets edited
            String fileName = cboxLoadTree.getSelectedItem() + "";
            int loaded = tree.loadTree(fileName);
            paintNodes();
            //checks if the tree was loaded
            if (loaded == 1) {
                // Resetting to index 0 selects the blank entry again, which calls this handler
                // once more. It returns at the blank check.
                labelStatus.setText("Baum < " + fileName + " > wurde geladen");
                //sets choicebox on default value
                cboxLoadTree.setSelectedIndex(0);
                setLabelDepth();
                // The log is cleared because it describes edits to the tree just replaced.
                areaLog.setText("");
            } else {
                labelStatus.setText("Baum < " + fileName + " > konnte nicht geladen werden");
            }
        }
    }

    //called when one saved tree is selected in the choicebox
    private void cboxDelStoreActionPerformed() {
        System.out.println("delStore");
        //gets the selected filename which is now in the choicebox
        if (!"".equals(cboxDelStore.getSelectedItem())) {
            //transforms filename to a string
            String fileName = cboxDelStore.getSelectedItem() + "";
            //tries to delete the saved tree with matching filename
            int deleted = deleteTree(fileName);
            //if deletion has been successfull, refreshCBoxes() has already been called
            if (deleted == 1) {
                // Resetting to index 0 re-enters this handler with the blank entry, which does
                // nothing.
                labelStatus.setText("Baum < " + fileName + " > wurde gelöscht");
                //choicebox is resetted at default value
                cboxDelStore.setSelectedIndex(0);
                setLabelDepth();
                //deletion not successfull..
            } else {
                labelStatus.setText("Baum < " + fileName + " > konnte nicht gelöscht werden");
            }
        }
    }

    //called when clicking delete tree button
    private void buttonDelTreeActionPerformed() {
        // Only the displayed tree is replaced. Saved .tre files stay on disk.
        tree = new Tree();
        root = tree.getRoot();
        paintNodes();
        labelStatus.setText("Baum wurde gelöscht");
        setLabelDepth();
    }

    /**
     * Draws the subtree in reverse in-order (right subtree, node, left subtree). So paintStart
     * counts nodes from the largest key down, and each node gets its own 42-pixel column. Larger
     * keys land further right.
     */
    private void initNodes(Node node) {
        if (node != null) {

            //goes through entire tree recursively and draws nodes
            depth++;
            // depth holds the level of the node being drawn. Every increment is undone after the
            // recursive call, so depth is back at its old value when a call returns.
            initNodes(node.getRightNode());
            depth--;

            //placing nodes from right to left-->BST
            paintStart++;
            Color myColor = new Color(0, 0, 0);
            // Column from the right: with 3 nodes, the first node drawn (paintStart 1) gets x =
            // 3*42 - 1*42 + 20 = 104, and the last (paintStart 3) gets x = 20.
            int koordX = (amountOfNodes * 42) - (paintStart * 42) + 20;
            // Rows are 42 pixels apart: the root (depth 0) gets y = 22 and its children (depth 1)
            // get y = 64.
            int koordY = ((depth + 1) * 42) - 20;

            //paint node-circle
            gimg.setColor(myColor);
            gimg.drawOval(koordX, koordY, 42, 20);
            //paint node-string value
            gimg.drawString(node.getData(), koordX + 10, koordY + 15);
            
            //paint line to parentNode
            if (node != root) {
                // The root has no parent line, so getParentNode() is only reached for non-root
                // nodes.
                if (node.getParentNode().getRightNode() == node) {
                    // A right child sits amountLeftNodes + 1 columns right of its parent. koordX -
                    // 10 - amountLeftNodes*42 is 32 pixels into the parent's oval, and koordY - 22
                    // is the bottom of the parent's oval, one row above.
                    int amountLeftNodes = tree.getAmountOfNodes(node.getLeftNode());
                    gimg.setColor(myColor);
                    gimg.drawLine(koordX - 10 - (amountLeftNodes * 42), koordY - 22, koordX + 12, koordY);
                } else {
                    // A left child sits amountRightNodes + 1 columns left of its parent. koordX +
                    // 53 + amountRightNodes*42 is 11 pixels into the parent's oval.
                    int amountRightNodes = tree.getAmountOfNodes(node.getRightNode());
                    gimg.setColor(myColor);
                    gimg.drawLine(koordX + 30, koordY, koordX + 53 + (amountRightNodes * 42), koordY - 23);
                }
            }

            depth++;
            initNodes(node.getLeftNode());
            depth--;
        }
    }
}
