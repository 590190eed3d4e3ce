package oracle.dbtools.sqlmonitor.panels;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import oracle.dbtools.raptor.utils.Connections;
import oracle.dbtools.sqlmonitor.SqlMonitorArb;
import oracle.dbtools.sqlmonitor.editor.SqlMonitorEditor;

/**
 * The monitored statements of one connection, read from v$sql_monitor. A double-click on a row,
 * or its popup item, opens that statement's detail in the editor.
 */
public class ListPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private static final String[] HEADERS = {"STATUS", "SQL_ID", "SID", "SERIAL#", "USER", "START", "ELAPSED_TIME", "SQL_TEXT"};

	public JTable tbl;
	private Connection _conn;
	private SqlMonitorEditor _editor;

	/**
	 * Lists the statements of the named connection. The three middle parameters are not used.
	 */
	public ListPanel(String conn, Object o1, Object o2, Object o3, SqlMonitorEditor editor)
	{
		_editor = editor;
		DefaultTableModel model = new DefaultTableModel(HEADERS, 0) {
			private static final long serialVersionUID = 1L;
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		PreparedStatement ora_ps = null;
		ResultSet ora_rs = null;
		try {
			_conn = Connections.getInstance().getConnection(conn);
			ora_ps = _conn.prepareStatement("select status, sql_id, sid, session_serial#, username, sql_exec_start, elapsed_time, sql_text from v$sql_monitor order by sql_exec_start desc");
			ora_rs = ora_ps.executeQuery();
			while (ora_rs.next()) {
				Object[] row = new Object[HEADERS.length];
				for (int i = 0; i < row.length; i++) {
					row[i] = ora_rs.getString(i + 1);
				}
				model.addRow(row);
			}
		} catch (Exception e) {
			Logger logger = Logger.getLogger(this.getClass().getName());
			logger.log(Level.SEVERE, e.getStackTrace()[0].toString(), e);
		} finally {
			try{ ora_rs.close(); }catch(Exception ex){}
			try{ ora_ps.close(); }catch(Exception ex){}
		}
		tbl = new JTable(model) {
			private static final long serialVersionUID = 1L;

			// the popup acts on the row it is opened on: Swing asks here just before it shows it
			public Point getPopupLocation(MouseEvent e) {
				int row = e == null ? -1 : rowAtPoint(e.getPoint());
				if (row >= 0)
					setRowSelectionInterval(row, row);
				return super.getPopupLocation(e);
			}
		};
		tbl.getColumnModel().getColumn(0).setCellRenderer(new StatusRenderer());

		JPopupMenu popup = new JPopupMenu();
		JMenuItem detail = new JMenuItem(SqlMonitorArb.getString(SqlMonitorArb.DETAIL_MENU));
		detail.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showDetail(tbl.getSelectedRow());
			}
		});
		popup.add(detail);
		tbl.setComponentPopupMenu(popup);
		tbl.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					showDetail(tbl.rowAtPoint(e.getPoint()));
			}
		});

		setLayout(new GridBagLayout());
		add(new JScrollPane(tbl), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	private void showDetail(int row)
	{
		if (row < 0)
			return;
		// read from the model, so that a moved column does not change what is read
		TableModel model = tbl.getModel();
		_editor.updateDetail(_conn, (String) model.getValueAt(row, 1), Integer.parseInt((String) model.getValueAt(row, 2)),
							 Integer.parseInt((String) model.getValueAt(row, 3)), _editor);
	}

	/**
	 * Shows a statement's status with the green icon when it is done and the active icon while it
	 * executes.
	 */
	private static class StatusRenderer extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
														boolean hasFocus, int row, int column)
		{
			JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			String status = String.valueOf(value);
			if (status.startsWith("DONE"))
				label.setIcon(SqlMonitorArb.getIcon(SqlMonitorArb.GREEN_ICON));
			else if (status.startsWith("EXECUTING"))
				label.setIcon(SqlMonitorArb.getIcon(SqlMonitorArb.ACTIVE_ICON));
			else
				label.setIcon(null);
			return label;
		}
	}
}
