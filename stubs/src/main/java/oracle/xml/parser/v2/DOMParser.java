// Stand-in for the XML parser's DOM parser, on the JDK's DocumentBuilder.
package oracle.xml.parser.v2;

import java.lang.reflect.*;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class DOMParser {
  private boolean preserve = true;
  private XMLDocument doc;

  public void setPreserveWhitespace(boolean preserve) {
    this.preserve = preserve;
  }

  public void parse(InputSource in) throws Exception {
    doc = null;
    final Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    if (!preserve)
      strip(d);
    // the JDK document seen as an XMLDocument
    doc = (XMLDocument) Proxy.newProxyInstance(XMLDocument.class.getClassLoader(),
        new Class<?>[] {XMLDocument.class}, new InvocationHandler() {
          public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            try {
              return m.invoke(d, args);
            } catch (InvocationTargetException e) {
              throw e.getCause();
            }
          }
        });
  }

  /** The parsed document; null before a successful parse. */
  public XMLDocument getDocument() {
    return doc;
  }

  // Removes the whitespace-only text nodes below n.
  private static void strip(Node n) {
    for (Node c = n.getFirstChild(), next; c != null; c = next) {
      next = c.getNextSibling();
      if (c.getNodeType() == Node.TEXT_NODE && c.getNodeValue().trim().isEmpty())
        n.removeChild(c);
      else
        strip(c);
    }
  }
}
