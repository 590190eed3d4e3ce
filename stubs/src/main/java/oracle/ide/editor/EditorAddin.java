// Stand-in for the IDE host's editor registration.
package oracle.ide.editor;

import oracle.ide.model.Element;
import oracle.ide.util.MenuSpec;

public abstract class EditorAddin {
  public abstract Class getEditorClass();

  public abstract MenuSpec getMenuSpecification();

  /** The weight of this editor for an element; NaN when it does not edit it. */
  public abstract float getEditorWeight(Element element);
}
