/*
 * Shows a fixed-size, always-on-top window holding one picture, with a tree icon in the title bar.
 * Both images are loaded from the src folder under the working directory.
 */
package binarytrees;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Easter-Egg-Fenster mit Bild
 */
public class EasterEgg extends JFrame {
    
/**
 * Klassenkonstruktor
 */    
    public EasterEgg(){
      super("BAUM");
      setLocation(100, 100);
      setSize(574, 502);
      // If the file is missing, ImageIcon gives an empty image instead of throwing an exception,
      // so the window still opens.
      ImageIcon icon = new ImageIcon(System.getProperty("user.dir") + "/src/easteregg.png");
      this.setIconImage(new ImageIcon(System.getProperty("user.dir") + "/src/iconTree.png").getImage());
      setAlwaysOnTop(true);
      JLabel labelImage = new JLabel(icon);
      add(labelImage);
      initListeners();
      setVisible(true);
    }

/**
 * Listener für das Easter Egg
 */    
  private void initListeners() {
   // Dispose frees only this frame, so the rest of the program keeps running after it is closed.
   addWindowListener(new WindowAdapter(){
     @Override
      public void windowClosing(WindowEvent e) {
        // nur dieses Fenster schließen
        dispose();
      }
   } );
  }
}
