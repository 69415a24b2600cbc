package binarytrees;

import static binarytrees.TreeFrameTest.shape;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TreeTest {

    /**
     * Values are added in the given order, so the first one becomes the root.
     */
    private static Tree treeOf(String... values) {
        Tree tree = new Tree();
        for (String value : values) tree.addNode(value);
        return tree;
    }

    @Test
    public void printTreeShowsRightSubtreeAbove() {
        Tree tree = treeOf("m", "d", "t");
        // Output is captured by swapping System.out. The finally block restores it even if
        // printTree throws.
        PrintStream standardOut = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            tree.printTree();
        } finally {
            System.setOut(standardOut);
        }
        // Each level below the root is indented by these nine spaces.
        String indent = "         ";
        String n = System.lineSeparator();
        assertEquals(n + " --- Baum - Uebersicht --- " + n + n
                + indent + "t(1p  )-<" + n + "m(0 lr)-<" + n + indent + "d(1p  )-<" + n, printed.toString());
    }

    @Test
    public void deleteKeepsSearchTreeOrder() {
        // delNode returns 1 when it removes a value and 0 when the value is absent.
        Tree tree = treeOf("m", "d", "t", "b", "f", "c", "x", "a");
        // two children: the largest value of the left subtree takes the place
        assertEquals(1, tree.delNode("d"));
        assertEquals("((((.a.)b.)c(.f.))m(.t(.x.)))", shape(tree.getRoot()));
        // that largest value had a left child, which moves up
        assertEquals(1, tree.delNode("c"));
        assertEquals("(((.a.)b(.f.))m(.t(.x.)))", shape(tree.getRoot()));
        Node a = tree.getRoot().getLeftNode().getLeftNode();
        // The child that moved up must point to its new parent.
        assertSame(tree.getRoot().getLeftNode(), a.getParentNode());
        // one (right) child: the smallest value of the right subtree takes the place
        assertEquals(1, tree.delNode("t"));
        assertEquals("(((.a.)b(.f.))m(.x.))", shape(tree.getRoot()));
        // the root, with two children
        assertEquals(1, tree.delNode("m"));
        assertEquals("(((.a.)b.)f(.x.))", shape(tree.getRoot()));
        // Depth counts from the root at 0, so the path f, b, a gives a depth of 2.
        assertEquals(2, a.getCurrentDepth());
        // the root as the last node
        Tree single = treeOf("m");
        assertEquals(1, single.delNode("m"));
        assertNull(single.getRoot());
        // Deleting from an empty tree finds nothing and returns 0.
        assertEquals(0, single.delNode("m"));
    }
}
