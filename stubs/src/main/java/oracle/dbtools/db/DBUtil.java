// Stand-in for the host's database utilities.
package oracle.dbtools.db;

import java.sql.*;

import oracle.javatools.util.Version;

public class DBUtil {
  /** Whether the server's version is at least min; true for a null connection, false when the query fails. */
  public static boolean checkVersion(Connection conn, String unused, Version min) {
    if (conn == null)
      return true;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      ps = conn.prepareStatement("select version from v$instance");
      rs = ps.executeQuery();
      return rs.next() && new Version(rs.getString(1)).compareTo(min) >= 0;
    } catch (Exception e) {
      return false;
    } finally {
      try { rs.close(); } catch (Exception e) {}
      try { ps.close(); } catch (Exception e) {}
    }
  }
}
