/*
 * Builds DetailTreePanels on the event thread for statements of "sample", expands their plans and
 * checks what they show. It covers the overview and session labels, the read-only SQL text, plan
 * rows and their renderers, saved column widths, and the report XML printed on a Ctrl release.
 * Labels and the SQL pane are found by walking the component tree.
 */
package oracle.dbtools.sqlmonitor.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import oracle.dbtools.raptor.utils.Connections;
import oracle.dbtools.sqlmonitor.models.TabColumnInfo;
import oracle.ide.controls.JTreeTable;
import oracle.javatools.editor.BasicEditorPane;

import org.junit.Test;

/** A statement's detail on the sample server. */
public class DetailTreePanelTest {
	private DetailTreePanel panel;

	// built on the event thread, as a click in the list builds it
	private void open(final String sqlId, final int sid, final int serial) throws Exception {
		final Connection c = Connections.getInstance().getConnection("sample");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel = new DetailTreePanel(c, sqlId, sid, serial);
				// After expandTree all 5 plan lines of the first statement are table rows.
				panel.expandTree();
			}
		});
	}

	// the labels' texts and the SQL text pane below a component
	private static BasicEditorPane collect(Component c, List<String> labels) {
		// Walks depth first; every JLabel's text is added in component order, and the last
		// BasicEditorPane found wins.
		BasicEditorPane sql = c instanceof BasicEditorPane ? (BasicEditorPane) c : null;
		if (c instanceof JLabel)
			labels.add(((JLabel) c).getText());
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				BasicEditorPane found = collect(child, labels);
				sql = found != null ? found : sql;
			}
		return sql;
	}

	private static JComponent cell(JTreeTable tbl, int row, int column) {
		// The result can be null, as it is for a CPU cell without samples.
		return (JComponent) tbl.prepareRenderer(tbl.getCellRenderer(row, column), row, column);
	}

	@Test
	public void detailShowsOverviewSessionSqlTextAndTheExpandedPlan() throws Exception {
		open("7h35uxf5uhmm1", 131, 4021);
		List<String> labels = new ArrayList<String>();
		BasicEditorPane sql = collect(panel, labels);
		// The overview holds the sql id, start and last refresh times as MM/dd/yyyy HH:mm:ss, the
		// session id and the status.
		assertTrue(labels.containsAll(Arrays.asList("7h35uxf5uhmm1", "05/14/2024 10:32:05", "05/14/2024 10:32:53", "16777216", "131", "0", "EXECUTING")));
		assertTrue(labels.containsAll(Arrays.asList("SCOTT", "scott", "4312", "app01", "sqlplus@app01", "SQL*Plus")));
		assertEquals("select d.dname, sum(e.sal) from emp e join dept d on d.deptno = e.deptno group by d.dname", sql.getText());
		assertFalse(sql.isEditable());

		JTreeTable tbl = panel.tbl;
		assertEquals(5, tbl.getRowCount());
		List<Object> row = new ArrayList<Object>();
		for (int c = 0; c < tbl.getColumnCount(); c++)
			row.add(tbl.getValueAt(4, c));
		// Row 4 is the deepest line; its CPU cell reads 40 report samples, 22 line samples and 22
		// / 40 * 100 = 55.0 percent.
		assertEquals(Arrays.asList("TABLE ACCESS (FULL)", "EMP", "14", "4", "48/2/48", "1", "812000", "0 / 0", "0 / 0", "40/22/55.0"), row);
		// The CPU cell is a gauge whose second child label shows the percent.
		assertEquals("55.0", ((JLabel) cell(tbl, 4, 9).getComponent(1)).getText());

		// the line active at the last refresh has the active icon
		JTree tree = tbl.getTree();
		for (int r = 0; r < 5; r++) {
			JLabel node = (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, tree.getPathForRow(r).getLastPathComponent(), false, true, false, r, false);
			assertEquals(r == 4, node.getIcon() != null);
		}
	}

	@Test
	public void renderersAlignWholeNumbersRightAndShowTooltips() throws Exception {
		open("7h35uxf5uhmm1", 131, 4021);
		JTreeTable tbl = panel.tbl;
		// Whole numbers align right and names left; "1.5" and null given to the same column's
		// renderer stay left, so only whole-number strings go right.
		assertEquals(SwingConstants.RIGHT, ((JLabel) cell(tbl, 4, 3)).getHorizontalAlignment());
		assertEquals(SwingConstants.LEFT, ((JLabel) cell(tbl, 4, 1)).getHorizontalAlignment());
		assertEquals("EMP", cell(tbl, 4, 1).getToolTipText());
		TableCellRenderer text = tbl.getCellRenderer(0, 3);
		assertEquals(SwingConstants.LEFT, ((JLabel) text.getTableCellRendererComponent(tbl, "1.5", false, false, 0, 3)).getHorizontalAlignment());
		assertEquals(SwingConstants.LEFT, ((JLabel) text.getTableCellRendererComponent(tbl, null, false, false, 0, 3)).getHorizontalAlignment());

		// Tooltips spell the cells out: memory and temp as current and max, the timeline as
		// seconds with one decimal, and CPU as samples and percent, 6 / 40 * 100 = 15.0.
		assertEquals("Memory 1048576  / Max Memory Used 1048576", cell(tbl, 1, 7).getToolTipText());
		assertEquals("Temp  2097152  / Max Temp Used  2097152", cell(tbl, 1, 8).getToolTipText());
		assertEquals("Total duration 48.0,Seconds from start 2.0,Duration 46.0", cell(tbl, 1, 4).getToolTipText());
		assertEquals("Cpu Samples 40, Operation Samples 6, % CPU 15.0", cell(tbl, 1, 9).getToolTipText());
		// a line without CPU samples gets no gauge
		assertNull(cell(tbl, 0, 9));
	}

	@Test
	public void savedColumnWidthIsUsed() throws Exception {
		Preferences prefs = Preferences.userNodeForPackage(TabColumnInfo.class);
		// A width saved under a header in TabColumnInfo's preferences node overrides that column's
		// default while the panel is built, and is removed afterwards; unsaved columns keep 300
		// for the operation and 200 for the others checked.
		prefs.putInt("NAME", 123);
		try {
			open("0w2qpuc6u2zsp", 45, 1187);
		} finally {
			prefs.remove("NAME");
		}
		TableColumnModel columns = panel.tbl.getColumnModel();
		assertEquals(300, columns.getColumn(0).getPreferredWidth());
		assertEquals(123, columns.getColumn(1).getPreferredWidth());
		assertEquals(200, columns.getColumn(2).getPreferredWidth());
		assertEquals(200, columns.getColumn(9).getPreferredWidth());
	}

	@Test
	public void ctrlReleaseBelowThePlanShowsTheReportXml() throws Exception {
		open("0w2qpuc6u2zsp", 45, 1187);
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setErr(new PrintStream(err, true));
		JScrollPane plan = (JScrollPane) panel.tbl.getParent().getParent();
		// Released on the plan's scroll pane, Ctrl with Shift prints nothing, while Ctrl alone
		// prints the report XML to System.err.
		plan.dispatchEvent(new MouseEvent(plan, MouseEvent.MOUSE_RELEASED, 0, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, 5, 200, 1, false, MouseEvent.BUTTON1));
		assertEquals("", err.toString());
		plan.dispatchEvent(new MouseEvent(plan, MouseEvent.MOUSE_RELEASED, 0, InputEvent.CTRL_DOWN_MASK, 5, 200, 1, false, MouseEvent.BUTTON1));
		assertTrue(err.toString().startsWith("Report XML: <?xml"));
		assertTrue(err.toString().contains("<sql_monitor_report>"));
	}
}
