// Stand-in for the host's connection strings.
package oracle.dbtools.raptor;

public class ConnectionArb {
  public static String getString(int key) {
    return key == 31 ? "Select Connection" : "Connection:";
  }
}
