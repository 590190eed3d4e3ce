// Stand-in for the host's code editor document.
package oracle.javatools.editor;

import javax.swing.text.DefaultStyledDocument;

public class BasicDocument extends DefaultStyledDocument {
  public BasicDocument(String fileName) {
  }
}
