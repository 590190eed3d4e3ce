// Stand-in for the IDE host's tree table control.
package oracle.ide.controls;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/** A table whose rows are the visible rows of a tree drawn in the TreeTableModel column. */
public class JTreeTable extends JTable
{
  private final TreeCell tree;

  public JTreeTable(final TreeTableModel model)
  {
    tree = new TreeCell(model);
    tree.setRowHeight(getRowHeight());
    final AbstractTableModel rows = new AbstractTableModel()
    {
      public int getRowCount() { return tree.getRowCount(); }
      public int getColumnCount() { return model.getColumnCount(); }
      public String getColumnName(int c) { return model.getColumnName(c); }
      public Class getColumnClass(int c) { return model.getColumnClass(c); }
      public Object getValueAt(int r, int c)
      {
        return model.getValueAt(tree.getPathForRow(r).getLastPathComponent(), c);
      }
    };
    setModel(rows);
    setDefaultRenderer(TreeTableModel.class, tree);
    tree.addTreeExpansionListener(new TreeExpansionListener()
    {
      public void treeExpanded(TreeExpansionEvent e) { rows.fireTableDataChanged(); }
      public void treeCollapsed(TreeExpansionEvent e) { rows.fireTableDataChanged(); }
    });
    model.addTreeModelListener(new TreeModelListener()
    {
      public void treeNodesChanged(TreeModelEvent e) { rows.fireTableDataChanged(); }
      public void treeNodesInserted(TreeModelEvent e) { rows.fireTableDataChanged(); }
      public void treeNodesRemoved(TreeModelEvent e) { rows.fireTableDataChanged(); }
      public void treeStructureChanged(TreeModelEvent e) { rows.fireTableDataChanged(); }
    });
    addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        int c = columnAtPoint(e.getPoint());
        int r = rowAtPoint(e.getPoint());
        if (c >= 0 && r >= 0 && getColumnClass(c) == TreeTableModel.class)
        {
          if (tree.isExpanded(r))
            tree.collapseRow(r);
          else
            tree.expandRow(r);
        }
      }
    });
  }

  public JTree getTree()
  {
    return tree;
  }

  public void setRowHeight(int height)
  {
    super.setRowHeight(height);
    if (tree != null)
      tree.setRowHeight(height);
  }

  /** The tree, sized to the whole table and shifted so the requested row lands in the cell. */
  private class TreeCell extends JTree implements TableCellRenderer
  {
    private int row;

    TreeCell(TreeTableModel model)
    {
      super(model);
    }

    public void setBounds(int x, int y, int w, int h)
    {
      super.setBounds(x, 0, w, JTreeTable.this.getHeight());
    }

    public void paint(Graphics g)
    {
      g.translate(0, -row * getRowHeight());
      super.paint(g);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
                                                   boolean focus, int r, int c)
    {
      row = r;
      setBackground(selected ? table.getSelectionBackground() : table.getBackground());
      return this;
    }
  }
}
