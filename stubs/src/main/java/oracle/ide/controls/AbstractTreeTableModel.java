// Stand-in for the IDE host's tree table model base class.
package oracle.ide.controls;

import java.util.ArrayList;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/** Base tree table model; subclasses supply the children and column values. */
public abstract class AbstractTreeTableModel implements TreeTableModel
{
  protected Object root;
  private final ArrayList<TreeModelListener> listeners = new ArrayList<TreeModelListener>();

  public AbstractTreeTableModel(Object root)
  {
    this.root = root;
  }

  public Object getRoot() { return root; }

  public boolean isLeaf(Object node) { return getChildCount(node) == 0; }

  public int getIndexOfChild(Object parent, Object child)
  {
    for (int i = 0; i < getChildCount(parent); i++)
      if (getChild(parent, i).equals(child))
        return i;
    return -1;
  }

  public void valueForPathChanged(TreePath path, Object newValue) {}

  public void addTreeModelListener(TreeModelListener l) { listeners.add(l); }

  public void removeTreeModelListener(TreeModelListener l) { listeners.remove(l); }

  /** Notifies the listeners in the order they were added. */
  protected void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices, Object[] children)
  {
    TreeModelEvent e = new TreeModelEvent(source, path, childIndices, children);
    for (TreeModelListener l : listeners.toArray(new TreeModelListener[0]))
      l.treeStructureChanged(e);
  }
}
