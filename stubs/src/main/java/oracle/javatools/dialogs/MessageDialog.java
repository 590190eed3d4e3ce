// Stand-in for the host's message dialogs.
package oracle.javatools.dialogs;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

/** A JOptionPane; in a headless JVM the title and the message go to standard error instead. */
public class MessageDialog {
  public static void information(Component parent, Object message, String title, String helpTopic) {
    show(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
  }

  public static void error(Component parent, Object message, String title, String helpTopic) {
    show(parent, message, title, JOptionPane.ERROR_MESSAGE);
  }

  private static void show(Component parent, Object message, String title, int type) {
    if (GraphicsEnvironment.isHeadless())
      System.err.println(title + ": " + text(message));
    else
      JOptionPane.showMessageDialog(parent, message, title, type);
  }

  /** A message given as a component shows the text it holds. */
  private static Object text(Object message) {
    if (message instanceof JTextComponent)
      return ((JTextComponent) message).getText();
    if (message instanceof Container) {
      for (Component c : ((Container) message).getComponents()) {
        Object text = text(c);
        if (text != null)
          return text;
      }
      return null;
    }
    return message;
  }
}
