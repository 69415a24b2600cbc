package binarytrees;

/**
 * a single node of an binary tree
 */
class Node {
 
  // Datenfeld des Baumknotens
  private String data;
  // link zum linken und rechten kind sowie zum Vaterknoten
  private Node left;
  private Node right;
  /**
   * parent is null only for the root. The setters change one side of a link only, so the tree must
   * update parent and child links together.
   */
  private Node parent;
  // Integerwert um die aktuelle Ebene im Baum für den Knoten zu speichern
  private int currentDepth;
  
 /**
  * Klassenkonstruktor
  */
  public Node(String value)
  {
    // currentDepth stays 0 until the tree sets it. The tree counts it as edges from the root and
    // recomputes it after deletes.
    data   = value;
    parent = null;
    left   = null;
    right  = null;
  }
  
 /**
  * return data
  */
  public String getData(){
    return data;
  }
  
 /**
  * return left node
  */
  public Node getLeftNode(){
    return left;
  }
  
  /**
  * return right node
  */
  public Node getRightNode(){
    return right;
  }

 /**
  * return parent node
  */  
  public Node getParentNode(){
    return parent;
  }

 /**
  * return the current depth
  */  
  public int getCurrentDepth(){
    return currentDepth;
  }

 /**
  * set data of new node
  */  
  public void setData(String value){
    data = value;
  }

 /**
  * set left node link of current node
  */  
  public void setLeftNode(Node node){
    left = node;
  }

 /**
  * set right node link of current node
  */  
  public void setRightNode(Node node){
    right = node;
  }

 /**
  * set parent node link of current node
  */
  public void setParentNode(Node node){
    parent = node;
  }

 /**
  * set the current depth
  */  
  public void setCurrentDepth(int depth){
    currentDepth = depth;
  }
  
} // ende der Node Klasse
