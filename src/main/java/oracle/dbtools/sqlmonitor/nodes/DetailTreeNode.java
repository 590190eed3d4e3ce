package oracle.dbtools.sqlmonitor.nodes;

import java.awt.Color;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * One plan line of a monitored statement, as DetailTreeModel reads it from the report.
 */
public class DetailTreeNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 1L;

	public String id;
	public String pId;
	public String operation;
	public String name;
	public String cost;
	public String est_rows;
	public String actual_rows;
	public String executions;
	// "memory / max memory" and "temp / max temp"; a line without stats shows zeros.
	public String memory = "0 / 0";
	public String temp = "0 / 0";
	// "total/line/percent" CPU samples, null when the line has none.
	public String cpu;
	public String status;
	public int total_duration;
	public int sec_from_start;
	public int run_duration;
	public boolean active;
	public Color color;
	public DetailTreeNode parent;

	public DetailTreeNode() {
		super();
	}

	public DetailTreeNode(String operation) {
		super();
		this.operation = operation;
	}

	public String toString() {
		return operation;
	}

	public String tooltip() {
		return name == null ? operation : operation + " " + name;
	}

	/**
	 * The value of this line in the column of that header, as DetailTreeModel names the columns.
	 */
	public Object getValue(String header) {
		if ("OPERATION".equals(header))
			return operation;
		if ("NAME".equals(header))
			return name;
		if ("ESTIMATED_ROWS".equals(header))
			return est_rows;
		if ("COST".equals(header))
			return cost;
		if ("TIMELINE".equals(header))
			return total_duration + "/" + sec_from_start + "/" + run_duration;
		if ("EXECUTIONS".equals(header))
			return executions;
		if ("ACTUAL_ROWS".equals(header))
			return actual_rows;
		if ("MEMORY/MEMORY(MAX)".equals(header))
			return memory;
		if ("TEMP/TEMP(MAX)".equals(header))
			return temp;
		if ("CPU".equals(header))
			return cpu;
		return null;
	}
}
