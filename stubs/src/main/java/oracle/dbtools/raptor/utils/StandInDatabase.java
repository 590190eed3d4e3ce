// Stand-in for the database server: a JDBC connection answering this plug-in's queries from files in a folder.
package oracle.dbtools.raptor.utils;

import java.io.File;
import java.lang.reflect.*;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.sql.*;
import java.util.*;
import java.util.regex.*;

import oracle.sql.CLOB;

/** A view is the file view.tsv: a header of column names, then rows, tab-separated; an empty cell is null. */
class StandInDatabase implements InvocationHandler {
  static final String REPORT = "selectdbms_sqltune.report_sql_monitor(sql_id=>?,session_id=>?,session_serial=>?,type=>'xml')fromdual";
  static final Pattern SELECT = Pattern.compile("select (.+?) from ([\\w$#]+)(?: where (.+?))?(?: order by ([\\w$#]+)( desc)?)?");

  // One class serves the connection (folder), its statements (sql, params) and their result sets (rows).
  final File folder;
  final String sql;
  final List<Object[]> rows;
  final Map<Integer, String> params = new HashMap<Integer, String>();
  int row = -1;
  Object last;
  boolean closed;

  StandInDatabase(File folder, String sql, List<Object[]> rows) {
    this.folder = folder;
    this.sql = sql;
    this.rows = rows;
  }

  /** A connection to the folder; fails when the folder does not exist. */
  static Connection open(File folder) throws SQLException {
    if (!folder.isDirectory())
      throw new SQLException("No database at " + folder);
    return (Connection) proxy(Connection.class, new StandInDatabase(folder, null, null));
  }

  static Object proxy(Class<?> type, InvocationHandler h) {
    return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, h);
  }

  public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
    String n = m.getName();
    try {
      // Closing only sets this flag, and no call checks it, so a closed statement or result set
      // keeps working where JDBC would throw an SQLException.
      if (n.equals("close"))
        closed = true;
      else if (n.equals("isClosed"))
        return closed;
      else if (n.equals("prepareStatement") || n.equals("prepareCall"))
        return proxy(CallableStatement.class, new StandInDatabase(folder, (String) a[0], null));
      else if (n.equals("setString") || n.equals("setInt"))
        params.put((Integer) a[0], a[1] == null ? null : a[1].toString());
      else if (n.equals("executeQuery"))
        return proxy(ResultSet.class, new StandInDatabase(folder, null, query()));
      else if (n.equals("next"))
        return ++row < rows.size();
      else if (n.equals("wasNull"))
        return last == null;
      else if (n.startsWith("get") && a != null && a[0] instanceof Integer) {
        last = rows.get(row)[(Integer) a[0] - 1];
        if (n.equals("getInt"))
          return last == null ? 0 : Integer.parseInt(last.toString().trim());
        return n.equals("getString") && last != null ? last.toString() : last;
      }
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new SQLException(e.toString(), e);
    }
    // anything else does nothing
    Class<?> t = m.getReturnType();
    // Getters by column label also end here, giving 0, false or null rather than the column's
    // value as JDBC would.
    return t.isPrimitive() && t != void.class ? Array.get(Array.newInstance(t, 1), 0) : null;
  }

  // Runs the statement on the folder's files.
  List<Object[]> query() throws Exception {
    if (!folder.isDirectory())
      throw new SQLException("The server is down");
    // Quoted literals are lowercased too, so select 'Ab' returns ab rather than Ab as written, as
    // a database would.
    String s = sql.trim().replaceAll("\\s+", " ").toLowerCase();
    List<Object[]> out = new ArrayList<Object[]>();
    if (s.replace(" ", "").equals(REPORT)) {
      File f = new File(folder, params.get(1) + "_" + params.get(2) + "_" + params.get(3) + ".xml");
      out.add(new Object[] {f.isFile() ? new CLOB(new String(Files.readAllBytes(f.toPath()), "UTF-8")) : null});
      return out;
    }
    Matcher m = SELECT.matcher(s);
    if (!m.matches())
      throw new SQLException("Unsupported statement: " + sql);
    List<String> lines = m.group(2).equals("dual") ? Arrays.asList("dummy", "X")
        : Files.readAllLines(new File(folder, m.group(2) + ".tsv").toPath());
    List<String> head = Arrays.asList(lines.get(0).toLowerCase().split("\t"));
    String[] conds = m.group(3) == null ? new String[0] : m.group(3).split(" and ");
    List<String[]> data = new ArrayList<String[]>();
    rows:
    for (String line : lines.subList(1, lines.size())) {
      String[] r = line.split("\t", -1);
      for (int p = 0; p < conds.length; p++) {
        // Only conditions of the form column = ? are understood, each taking the parameter of its
        // position; any other condition is looked up as a column name and fails as an invalid
        // identifier.
        String c = cell(r, column(head, conds[p].replaceAll(" ?= ?\\?$", "")));
        if (c.isEmpty() || !c.equals(params.get(p + 1)))
          continue rows;
      }
      if (!line.isEmpty())
        data.add(r);
    }
    if (m.group(4) != null) {
      final int col = column(head, m.group(4));
      Collections.sort(data, new Comparator<String[]>() {
        public int compare(String[] a, String[] b) {
          try {
            return Double.compare(Double.parseDouble(cell(a, col)), Double.parseDouble(cell(b, col)));
          } catch (NumberFormatException e) {
            return cell(a, col).compareTo(cell(b, col));
          }
        }
      });
      if (m.group(5) != null)
        Collections.reverse(data);
    }
    String[] items = m.group(1).split(",");
    for (String[] r : data) {
      Object[] o = new Object[items.length];
      for (int i = 0; i < items.length; i++) {
        String item = items[i].trim();
        o[i] = item.matches("'.*'") ? item.substring(1, item.length() - 1) : cell(r, column(head, item));
        o[i] = "".equals(o[i]) ? null : o[i];
      }
      out.add(o);
    }
    return out;
  }

  static int column(List<String> head, String name) throws SQLException {
    if (!head.contains(name))
      throw new SQLException("Invalid identifier: " + name);
    return head.indexOf(name);
  }

  // The cell's text; "" for null.
  static String cell(String[] row, int i) {
    return i < row.length ? row[i] : "";
  }
}
