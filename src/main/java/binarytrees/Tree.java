package binarytrees;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

// das Baumobjekt, welches den Anker für den wurzelknoten besitzt
public class Tree {
  
  // ein Verweis auf den Wurzelknoten
  private Node root;
  
  // verschiedene Hilfsvariablen zum bearbeiten
  private Node nodeToFind,  nodeFound;
  /**
   * depth is a running counter for the recursive walks. Each walk leaves it unchanged, so callers
   * set it to 0 before starting.
   */
  private int  index, depth, maximumDepth = 0;
  private int  amountOfNodes;
  private String [] data;
  private String turningPointValue;
  
 /**
  * Klassenkonstruktor
  */
  Tree()
  {
    // der Verweis auf den Wurzelknoten auf null setzen
    root = null;
    nodeToFind = null;
    nodeFound = null;
  }
  
 /**
  * return root
  */
  public Node getRoot(){
   return root;
  }
  
 /**
  * return the amount of nodes of the (sub)tree
  */
   public int getAmountOfNodes(Node node){
    // anzahl ermitteln
    amountOfNodes = 0;
    amountOfNodes(node);
    // gefundene Anzahl retounieren
    return amountOfNodes;
  }

 /**
  * count the nodes of the subtree recursively
  */
  private void amountOfNodes(Node node){
    if (node != null){
      // ein level tiefer gehen nach rechts
      depth++; amountOfNodes(node.getRightNode()); depth--;
      
      // knoten verarbeiten de node würde nun verarbeitet
      amountOfNodes++;
      
      // ein level tiefer gehen nach links
      depth++; amountOfNodes(node.getLeftNode()); depth--;
    }
  }
  
 /**
  * load tree from csv-file (filename)
  */
  public int loadTree(String filename){
    // oeffnen der Datei
    String str = "";
    FileInputStream in = null;
    byte sign;
    // Any failure returns 0 before root is reset, so the old tree is kept.
    try {
      // open input stream
      in = new FileInputStream(filename);
      //-1 für end of file
      do {
        // ein Byte lesen
        sign = (byte) in.read();
        // stringüber zeichen ergänzen
        str  = str + (char) sign;
      } while ( sign != -1);
      // und Datei wieder schließen
      in.close();
    }
    catch (FileNotFoundException ex) {  
      
      // FileNotFoundException
      return 0;
    }         
    catch (IOException ex) {  
      // Fehler ist während dem Lesen aufgetreten
      return 0; 
    }
    // jetzt ist soweit alles gut es kann losgehen
    String delims = "[;]";
    data = str.split(delims); 
    
// es müssten nun alle Daten richtig im feld data eingelesen sein
// nun alle Einträge in den binären Baum einfügen
    int maxIndex = data.length - 1;
    // Returns 1 after loading even when no value was inserted.
    maximumDepth = 0;
    
    // alte Struktur verwerfen
    root = null;
    // The last split piece holds the char made from the -1 end marker, so it is skipped. Empty
    // pieces from ";;" are skipped too. Example: "M;C;T;;" splits into M, C, T, "" and the end
    // marker, so M, C and T are inserted.
    for (int i = 0; i < maxIndex ; i++){
       if (!"".equals(data[i])){
         // jetzt den textwert in den Baum eintragen
         addNode(data[i]);
       }
    }  
   return 1; 
  }
  
 /**
  * save tree in csv-file (filename)
  */
  public void saveTree(String filename){
    index = 0;
    depth = 0;
    
    // Feldgröße: ein Eintrag je Knoten, Ebene für Ebene ohne Lücken
    int maxIndex = getAmountOfNodes(root);
    // One slot per node, filled level by level, so every parent is written before its children and
    // loading rebuilds the same shape. For root M with children C and T the file reads "M;C;T;;".
    data = new String[maxIndex];
    // feld initialisieren
    for (int i = 0; i < maxIndex; i++ ) data[i] = null;
      // knoten Ebene für Ebene in das Datenfeld einfügen
    for (int level = 0; index < maxIndex; level++) fillDataArray(root, level);
    
    // oeffnen der Datei
    
    FileOutputStream out = null;
    
    try {
      out = new FileOutputStream(filename);
        for (int i = 0; i < maxIndex ; i++){
          for (int j = 0; j < 3 ; j++){ 
           // At most the first three characters of each value are written, each as a single byte,
           // followed by ';'. An empty tree writes only the closing ';'.
           if (data[i] != null && data[i].length() > j) out.write(data[i].charAt(j));
           }
        out.write(';');
      }
      out.write(';');
      out.close();
   
    } catch (FileNotFoundException ex) {
      Logger.getLogger(Tree.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IOException ex) {
      Logger.getLogger(Tree.class.getName()).log(Level.SEVERE, null, ex);
    }
   
  }
  
 /**
  * fill arrayentries with the node data of the given level, from left to right
  * (jeder Vater steht vor seinen Kindern, so baut loadTree den gleichen Baum auf)
  */ 
  private void fillDataArray(Node node, int level){
    if (node != null){
      depth++;
      fillDataArray(node.getLeftNode(), level);
      depth--;
      // knoten verarbeiten, wenn er auf der gesuchten Ebene liegt
      if (depth == level) data[index++] = node.getData();
      depth++;
      fillDataArray(node.getRightNode(), level);
      depth--;
    }
  }
  
 /**
  * identify maximum depth of the tree
  */  
  private void identifyMaximumDepth(Node node){
    // Depth counts edges, so a tree with only a root and an empty tree both give 0.
    if (node != null){
      // ein level tiefer gehen nach rechts
      depth++; identifyMaximumDepth(node.getRightNode()); depth--;
      
      // knoten verarbeiten de node würde nun verarbeitet
      // diesen Knoten auf das maximum checken
      if (depth > maximumDepth) maximumDepth = depth;
      
      // ein level tiefer gehen nach links
      depth++; identifyMaximumDepth(node.getLeftNode()); depth--;
    }
  }
  
 /**
  * return maximum depth of the tree
  */
  public int getMaximumDepth(){
    // tiefe ermitteln
    depth = 0;
    maximumDepth = 0;
    identifyMaximumDepth(root);
    // gefundene Tiefe retounieren
    return maximumDepth;
  }  
   
 /**
  * add node with the given value to the binary tree
  */
  public int addNode(String data){
    // Values are ordered by String.compareTo, which is case sensitive. A duplicate returns 0 and
    // leaves the tree unchanged; an insert returns 1.
    Node newNode    = root; // start at root
    Node parent     = null;
    boolean isLeftChild = false;
    if (newNode == null){
      // Baum ist leer

      // neuen Knoten generieren
      newNode = new Node(data);
      // auf der Ebene 0 einfügen
      newNode.setCurrentDepth(0);
      // jetzt den neuen Knoten anstelle des Wurzelknotens
      root = newNode;
    } else {
      // Baum ist nicht leer
      int level = 0;
      // level counts the edges walked from the root, so it equals the new node's depth.
      while (true){
        // ein level tiefer gehen
        parent = newNode;
        // knoten verarbeiten
        if (data.equals(newNode.getData())) return 0;    // value already in tree
        else if (data.compareTo(newNode.getData()) < 0){
          newNode     = newNode.getLeftNode();
          isLeftChild = true;
        } else {
          newNode     = newNode.getRightNode();
          isLeftChild = false; 
        }
        // auf der eingetragen ebene
        level++;
        // wenn das Ende erreicht ist d.h. newNode ist null dann brechen wir ab
        if (newNode == null) break;
      }
      // parent ist der übergeordnete knoten zum einzufügenden knoten
      // neuen Knoten generieren
      newNode = new Node(data);
      // auf der ermittelten Ebene einfügen
      newNode.setCurrentDepth(level);
      // den rückzeiger auf den vater einfügen
      newNode.setParentNode(parent);
      // jetzt den neuen Knoten als kind des übergeordneten knotens einfügen
      if (isLeftChild) parent.setLeftNode(newNode);
      else parent.setRightNode(newNode);
    }  
    return 1;  
  }
   
 /**
  * delete Node with data from tree
  */
  public int delNode(String data){
    // ermittelt ob im baum der gegebene identifier gefunden wird oder nicht
   nodeToFind = root;
   searchValueInStructur(data);
    
   // nodeFound is only cleared after a successful delete, so it is null here unless the search
   // matched.
   if (nodeFound != null){
      
     // wir haben ein zu löschendes gefunden
     if (nodeFound.getLeftNode() == null & nodeFound.getRightNode() == null){
       // das zu löschende objekt hat keine kinder
        freeParentNodeFromChild(nodeFound);  
     } else 
     // das zu löschende Element hat kinder
     // wir müssen den übernehmenden knoten suchen
     if (nodeFound.getLeftNode() != null){ 
       // wir haben ein linkes kind
       // der übernehmende Knoten ist der maximale knoten des linken Kind
       turningPointValue = nodeFound.getLeftNode().getData();
       depth = nodeFound.getLeftNode().getCurrentDepth();
       nodeToFind = nodeFound.getLeftNode();
       // Finds the largest value in the left subtree. That node has no right child, so unlinking
       // it only has to pass up its left child.
       searchTurningPointValueInStructur(nodeToFind, true);
       // nodeToFind ist nun der zu übernehmende Knoten
       // stringwert überschreiben
       nodeFound.setData(turningPointValue);
       // den übernommenen Knoten aus dem Baum lösen
       freeParentNodeFromChild(nodeToFind);
     } else if (nodeFound.getRightNode() != null) {
       // wir haben ein rechtes kind
       // der übernehmende Knoten ist der Minimale knoten des rechten kind
       turningPointValue = nodeFound.getRightNode().getData();
       depth = nodeFound.getRightNode().getCurrentDepth();
       nodeToFind = nodeFound.getRightNode();
       // Finds the smallest value in the right subtree. That node has no left child.
       searchTurningPointValueInStructur(nodeToFind, false);
       // nodeToFind ist nun der zu übernehmende Knoten
       // stringwert überschreiben
       nodeFound.setData(turningPointValue);
       // den übernommenen Knoten aus dem Baum lösen
       freeParentNodeFromChild(nodeToFind);
     
     }
      
     // jetzt sind noch die ebenen zu ändern
     depth = 0; assignDepth(root);
     // Unlinking moves a subtree one level up, so all stored depths are recomputed from the root.
     nodeToFind = nodeFound = null;
     
      // das übernehmende Element wurde in den Baum übernommen und das zu löschende Element aus dem Baum 
      // genommen
    return 1;
   } else return 0;
  }

 /**
  * search the whole tree below the current node for the given value
  */ 
  private void searchValueInStructur(String value){
   if (nodeToFind != null)
      {
        // nodeToFind is used as a shared cursor and restored after each branch. Every node is
        // visited, so the cost grows with tree size rather than height.
        Node node = nodeToFind;
        nodeToFind = nodeToFind.getRightNode();
        searchValueInStructur(value);
        nodeToFind = node;
        
        // knoten verarbeiten
        // für jeden Knoten des Baum diese Funktion ausführen
        if ( nodeToFind.getData() == null ? value == null : nodeToFind.getData().equals(value)) nodeFound = nodeToFind;
        
        nodeToFind = nodeToFind.getLeftNode();
        searchValueInStructur(value);
        nodeToFind = node;    
    }
  }  

 /**
  * search the maximum (left subtree) or minimum (right subtree) node below the given node
  */
  private void searchTurningPointValueInStructur(Node node, boolean isLeftChild){
   if (node != null){
      depth++;
      searchTurningPointValueInStructur(node.getRightNode(), isLeftChild);
      depth--;
      
      // knoten verarbeiten de node würde nun verarbeitet
      // für jeden Knoten des Baum diese Funktion ausführen
      // als uebername bedingung wird geprüft ob das data feld größer (rechts: kleiner) der letztgespeicherten Suche ist
      
      if ( isLeftChild ? node.getData().compareTo(turningPointValue) >= 0 : node.getData().compareTo(turningPointValue) <= 0 ){
          turningPointValue = node.getData();
          nodeToFind = node;
      }
      
      depth++;
      searchTurningPointValueInStructur(node.getLeftNode(), isLeftChild);
      depth--;
    }
  }
  
 /**
  * free parent node from current child
  */ 
  private void freeParentNodeFromChild(Node node){
    // The root only arrives here when it is a leaf being deleted, because a replacement node
    // always sits below the deleted one. Clearing root therefore empties the tree.
    if (node != root ){
      // es ist nicht der wurzelknoten also ein knoten mit Vaterzeiger
      if (node.getLeftNode() == null & node.getRightNode() == null){
        // das Kind hat keine kinder
        // wir prüfen ob wir ein Rechtes oder ein linkes vater-kind sind
        if (node == node.getParentNode().getLeftNode()){ 
          // den linken Verweis des Vaters löschen
          node.getParentNode().setLeftNode(null);
          assignChildToParent(node);
        } else if (node == node.getParentNode().getRightNode()){ 
          // den rechten Verweis des Vaters löschen
          node.getParentNode().setRightNode(null);
          assignChildToParent(node);
        }
      } else {
        // es hat mindestens ein kind, das an den vater weitergereicht wird
        Node child = node.getLeftNode() != null ? node.getLeftNode() : node.getRightNode();
        // Callers only pass nodes with at most one child; a right child would be dropped if both
        // existed.
        if (node == node.getParentNode().getLeftNode()){ 
          // das kind übernimmt den linken Platz beim Vater
          node.getParentNode().setLeftNode(child);
          assignChildToParent(node);
          
       } else if (node == node.getParentNode().getRightNode()){ 
          // das kind übernimmt den rechten Platz beim Vater
          node.getParentNode().setRightNode(child);
          assignChildToParent(node);        
              
        }
      }    
      } else {
        // wurzelknoten
        root = null;
    }
  }
  
 /**
  * hand the parent of the node over to its child
  */ 
  private void assignChildToParent(Node node){
    // Keeps the moved child's parent link in step with the new child link; leaves have nothing to
    // update.
    if (node.getLeftNode() != null) node.getLeftNode().setParentNode(node.getParentNode());
    else if (node.getRightNode() != null) node.getRightNode().setParentNode(node.getParentNode());
  }  
  
 /**
  * set currentDepth to depth of assigned node
  */
  private void assignDepth(Node node){
    // Expects depth to be 0 when called on the root.
    if (node != null){
      depth++;
      assignDepth(node.getRightNode());
      depth--;
      
      // knoten verarbeiten
      // für jeden Knoten des Baum diese Funktion ausführen
      node.setCurrentDepth(depth);
      
      depth++;
      assignDepth(node.getLeftNode());
      depth--;
    }
  }

 /**
  * print the current structur of the tree
  */
  public void printTree()
  {
    System.out.println("\n --- Baum - Uebersicht --- \n");
    // ausgaben über die rekursive Funktion
    depth = 0; printStructur(root);
  }
  
 /**
  * print the node settings depending on the depth
  */ 
  private void printStructur(Node node){
    // The right subtree is printed first and every level is indented further, so the tree appears
    // turned on its side with right above left.
    if (node != null){
      // eine ebene tiefer in den baum
      depth++;
      printStructur(node.getRightNode());
      depth--;
      // knoten verarbeiten
      for (int i = 0; i < depth; i++) System.out.print("         ");
      // Flags show whether a parent, left child or right child link is set.
      System.out.println(node.getData() + "(" + node.getCurrentDepth() + (node.getParentNode() != null ? "p" : " ") +(node.getLeftNode() != null ? "l" : " ") +(node.getRightNode() != null ? "r" : " ") + ")-<");
      // ein tiefer in den linken Ast gehen
      depth++;
      printStructur(node.getLeftNode());
      depth--;
    }
  }
} // ende der Tree Klasse
