// Stand-in for the IDE host: its main window, menu bar, command ids and start.
package oracle.ide;

import java.awt.BorderLayout;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.controller.Menubar;
import oracle.ide.editor.EditorManager;

import org.w3c.dom.NodeList;

public class Ide {
  private static final Map<String, Integer> _cmdIds = new HashMap<String, Integer>();
  private static Menubar _menubar;
  private static JFrame _mainWindow;

  public static synchronized int findOrCreateCmdID(String name) {
    Integer id = _cmdIds.get(name);
    if (id == null) {
      id = Integer.valueOf(_cmdIds.size() + 1);
      _cmdIds.put(name, id);
    }
    return id.intValue();
  }

  public static synchronized Menubar getMenubar() {
    if (_menubar == null)
      _menubar = new Menubar();
    return _menubar;
  }

  /** The main frame; null until the host is started. */
  public static JFrame getMainWindow() {
    return _mainWindow;
  }

  /** Creates and initializes every add-in that a META-INF/extension.xml on the class path names. */
  public static void initializeAddins() throws Exception {
    Enumeration<URL> manifests = Ide.class.getClassLoader().getResources("META-INF/extension.xml");
    while (manifests.hasMoreElements()) {
      NodeList addins = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(manifests.nextElement().toString()).getElementsByTagName("addin");
      for (int i = 0; i < addins.getLength(); i++) {
        ((Addin) Class.forName(addins.item(i).getTextContent().trim()).newInstance()).initialize();
      }
    }
  }

  /** Starts the host: the add-ins, then the main frame with the menu bar and the editor area. */
  public static void main(String[] args) throws Exception {
    initializeAddins();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        JFrame frame = new JFrame("IDE");
        frame.setJMenuBar(getMenubar());
        frame.getContentPane().add(EditorManager.getEditorManager().getEditorArea(), BorderLayout.CENTER);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(1200, 800);
        _mainWindow = frame;
        frame.setVisible(true);
      }
    });
  }
}
