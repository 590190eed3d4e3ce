// Stand-in for the IDE host's resource bundle indexed by number.
package oracle.ide.util;

import java.awt.Image;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** A ResourceBundle whose entries are the elements of getContents(), looked up by index. */
public abstract class ArrayResourceBundle extends ResourceBundle {
  protected abstract Object[] getContents();

  protected Object handleGetObject(String key) {
    return getContents()[Integer.parseInt(key)];
  }

  public Enumeration<String> getKeys() {
    return Collections.enumeration(Collections.<String>emptyList());
  }

  public String getStringImpl(int key) {
    return (String) getContents()[key];
  }

  public char getCharImpl(int key) {
    return getStringImpl(key).charAt(0);
  }

  public Integer getIntegerImpl(int key) {
    return Integer.valueOf(getStringImpl(key));
  }

  /** The icon of the class-path resource whose path is the entry. */
  public Icon getIconImpl(int key) {
    return new ImageIcon(getClass().getResource(getStringImpl(key)));
  }

  public Image getImageImpl(int key) {
    return ((ImageIcon) getIconImpl(key)).getImage();
  }
}
