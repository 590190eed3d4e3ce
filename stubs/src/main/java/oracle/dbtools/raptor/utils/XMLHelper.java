// Stand-in for the host's XML helpers.
package oracle.dbtools.raptor.utils;

import org.w3c.dom.Node;

public class XMLHelper {
  /** The first child element of node with that name, or null. */
  public static Node getChildNode(Node node, String name) {
    for (Node c = node == null ? null : node.getFirstChild(); c != null; c = c.getNextSibling())
      if (c.getNodeType() == Node.ELEMENT_NODE && c.getNodeName().equals(name))
        return c;
    return null;
  }

  /** The text of that child, or null. */
  public static String getNodeValue(Node node, String name) {
    Node c = getChildNode(node, name);
    return c == null ? null : c.getTextContent();
  }
}
