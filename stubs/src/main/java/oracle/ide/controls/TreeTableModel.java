// Stand-in for the IDE host's tree table model interface.
package oracle.ide.controls;

import javax.swing.tree.TreeModel;

/** A tree model whose nodes also have values in columns. */
public interface TreeTableModel extends TreeModel
{
  int getColumnCount();

  String getColumnName(int column);

  Class getColumnClass(int column);

  Object getValueAt(Object node, int column);
}
