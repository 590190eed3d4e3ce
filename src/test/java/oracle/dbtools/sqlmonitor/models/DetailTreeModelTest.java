/*
 * Builds DetailTreeModels on "test" from report XML that each test writes into the server as
 * <id>_1_1.xml. It checks how plan lines become a tree of DetailTreeNodes and what the cells hold.
 * The server is copied once per class and the connection is kept open across tests.
 */
package oracle.dbtools.sqlmonitor.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.dbtools.raptor.utils.Connections;
import oracle.dbtools.sqlmonitor.TestSupport;
import oracle.dbtools.sqlmonitor.nodes.DetailTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/** The model's reading of a report. */
public class DetailTreeModelTest {
	private static Connection conn;

	@BeforeClass
	public static void startServer() throws Exception {
		TestSupport.copyServer();
		conn = Connections.getInstance().getConnection("test");
	}

	// a report of sql id "id" for session 1, serial 1, refreshed at "T"
	private static DetailTreeModel model(String id, String status, String operations) throws Exception {
		// The statement starts at "S" and is last refreshed at "T", with duration 10 and 40 CPU
		// samples in all; plan lines' last_active stats use the same letters, so they match the
		// refresh time or not.
		String xml = "<sql_monitor_report><target sql_exec_start=\"S\" sql_exec_id=\"1\"><last_refresh_time>T</last_refresh_time>"
			+ "<status>" + status + "</status><duration>10</duration><sql_fulltext>select 1 from dual</sql_fulltext></target>"
			+ "<stats><stat name=\"user_fetch_count\">1</stat></stats>"
			+ "<activity_sampled><activity class=\"Cpu\">40</activity></activity_sampled>"
			+ "<plan_monitor>" + operations + "</plan_monitor></sql_monitor_report>";
		Files.write(new File(TestSupport.SERVER, id + "_1_1.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return new DetailTreeModel(conn, id, 1, 1);
	}

	private static String line(int id, int parent, String inside) {
		return "<operation id=\"" + id + "\" name=\"OP" + id + "\"" + (parent < 0 ? "" : " parent_id=\"" + parent + "\"") + ">" + inside + "</operation>";
	}

	private static DetailTreeNode node(DetailTreeModel m, int... path) {
		Object n = m.getRoot();
		for (int i : path)
			n = m.getChild(n, i);
		return (DetailTreeNode) n;
	}

	@Test
	public void parentLinesAreFoundById() throws Exception {
		DetailTreeModel m = model("tree", "DONE", line(0, -1, "") + line(1, 0, "") + line(2, 1, "") + line(3, 0, ""));
		assertEquals("OP0", m.getRoot().toString());
		assertEquals(2, m.getChildCount(m.getRoot()));
		assertEquals("OP1", node(m, 0).toString());
		assertEquals("OP3", node(m, 1).toString());
		assertEquals("OP2", node(m, 0, 0).toString());
		assertSame(node(m, 0), node(m, 0, 0).parent);
	}

	@Test
	public void lineLastActiveAtTheRefreshOfAStatementNotDoneIsActive() throws Exception {
		String lines = line(0, -1, "<stats><stat name=\"last_active\">S</stat></stats>")
			+ line(1, 0, "<stats><stat name=\"last_active\">T</stat></stats>");
		DetailTreeModel m = model("active", "EXECUTING", lines);
		// Only the plan line whose last_active equals the refresh time is active, and not once the
		// statement is done.
		assertFalse(node(m).active);
		assertTrue(node(m, 0).active);
		m = model("done", "DONE (ALL ROWS)", lines);
		assertFalse(node(m, 0).active);
	}

	@Test
	public void cpuCellIsReportSamplesLineSamplesAndPercent() throws Exception {
		DetailTreeModel m = model("cpu", "DONE", line(0, -1, "<activity_sampled><activity class=\"Cpu\">10</activity></activity_sampled>"));
		assertEquals(40, m.cpu);
		// Column 9 is the CPU cell: report samples 40, line samples 10, and 10 / 40 * 100 = 25.0
		// percent.
		assertEquals("40/10/25.0", m.getValueAt(m.getRoot(), 9));
	}

	@Test
	public void missingStatsShowAsZero() throws Exception {
		DetailTreeModel m = model("zero", "DONE", line(0, -1, "<stats><stat name=\"max_memory\">2048</stat></stats>") + line(1, 0, ""));
		// Columns 7 and 8 are memory and temp as "current / max", with a missing value shown as 0;
		// in the column 4 timeline, the root's total is the report's duration 10 and the child's
		// is 0.
		assertEquals("0 / 2048", m.getValueAt(node(m), 7));
		assertEquals("0 / 0", m.getValueAt(node(m), 8));
		assertEquals("10/0/0", m.getValueAt(node(m), 4));
		assertEquals("0 / 0", m.getValueAt(node(m, 0), 7));
		assertEquals("0/0/0", m.getValueAt(node(m, 0), 4));
	}

	@Test
	public void updateContentKeepsNoLineOfThePreviousStatement() throws Exception {
		DetailTreeModel m = model("first", "DONE", line(0, -1, "") + line(1, 0, "") + line(2, 1, ""));
		model("second", "DONE", line(0, -1, "") + line(1, 0, ""));
		m.updateContent(conn, "second", 1, 1);
		// The tree is rebuilt from the second report alone: 2 nodes, not the 3 of the first.
		assertEquals("second", m._sqlId);
		assertEquals(2, Collections.list(((DetailTreeNode) m.getRoot()).breadthFirstEnumeration()).size());
	}

	@Test
	public void updateContentToAStatementWithNoReportNorSessionKeepsNoValueOfThePreviousOne() throws Exception {
		// This statement has a report and a session on the server, while "none" has neither, so
		// updating to it must clear the user and SQL text and leave the "..." root.
		DetailTreeModel m = new DetailTreeModel(conn, "7h35uxf5uhmm1", 131, 4021);
		assertEquals("SCOTT", m._user);
		m.updateContent(conn, "none", 1, 1);
		assertEquals("...", m.getRoot().toString());
		assertNull(m._user);
		assertNull(m.sql);
	}

	@Test
	public void loadClosesEachStatementItOpens() throws Exception {
		final List<Statement> opened = new ArrayList<Statement>();
		// The proxy records every Statement the model creates through the connection; loading this
		// statement must create 2 and close both.
		Connection recording = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				Object o = method.invoke(conn, args);
				if (o instanceof Statement)
					opened.add((Statement) o);
				return o;
			}
		});
		new DetailTreeModel(recording, "7h35uxf5uhmm1", 131, 4021);
		assertEquals(2, opened.size());
		for (Statement s : opened)
			assertTrue(s.isClosed());
	}

	@Test
	public void missingReportLeavesThePlaceholderRoot() throws Exception {
		DetailTreeModel m = new DetailTreeModel(conn, "none", 1, 1);
		assertEquals("...", m.getRoot().toString());
		assertEquals(0, m.getChildCount(m.getRoot()));
	}
}
