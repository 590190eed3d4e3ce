// Stand-in for the host's connections: name=JDBC URL lines in the file named by the system property ide.connections.
package oracle.dbtools.raptor.utils;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.*;

import oracle.javatools.db.DBException;

public class Connections {
  private static Connections instance;
  private final Properties urls = new Properties();
  private final Map<String, Connection> kept = new HashMap<String, Connection>();

  public static synchronized Connections getInstance() {
    if (instance == null) {
      instance = new Connections();
      try {
        FileInputStream in = new FileInputStream(System.getProperty("ide.connections"));
        instance.urls.load(in);
        in.close();
      } catch (Exception e) {
        // no connections
      }
    }
    return instance;
  }

  /** The named connection, opened on first use and kept (opened again if it was closed). */
  public synchronized Connection getConnection(String name) throws DBException {
    String url = name == null ? null : urls.getProperty(name);
    if (url == null)
      throw new DBException("Unknown connection: " + name);
    try {
      if (!isConnectionOpen(name))
        kept.put(name, url.startsWith("jdbc:oracle:standin:")
            ? StandInDatabase.open(new File(url.substring(20))) : DriverManager.getConnection(url));
      return kept.get(name);
    } catch (Exception e) {
      throw new DBException("Cannot open " + name + ": " + e.getMessage(), e);
    }
  }

  public boolean isOracle(String name) {
    return name != null && urls.getProperty(name, "").startsWith("jdbc:oracle:");
  }

  public synchronized boolean isConnectionOpen(String name) {
    try {
      return kept.get(name) != null && !kept.get(name).isClosed();
    } catch (Exception e) {
      return false;
    }
  }

  /** The names, sorted. */
  public String[] getConnectionNames() {
    String[] names = urls.stringPropertyNames().toArray(new String[0]);
    Arrays.sort(names);
    return names;
  }
}
