// Stand-in for the host's line number gutter; plain, it shows no numbers.
package oracle.javatools.editor.gutter;

import java.awt.Dimension;

import javax.swing.JPanel;

import oracle.javatools.editor.EditorPlugin;

public class LineGutterPlugin extends JPanel implements EditorPlugin {
  public LineGutterPlugin() {
    setPreferredSize(new Dimension(16, 0));
  }
}
