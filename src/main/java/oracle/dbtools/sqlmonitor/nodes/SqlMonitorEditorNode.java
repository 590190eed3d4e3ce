package oracle.dbtools.sqlmonitor.nodes;

import oracle.ide.model.Node;

/**
 * The node a SQL Monitor editor is opened on; it holds the name of the monitored connection.
 */
public class SqlMonitorEditorNode extends Node {
	private String _conn;

	public String getConn() {
		return _conn;
	}

	public void setConn(String conn) {
		_conn = conn;
	}
}
