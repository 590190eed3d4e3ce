// Stand-in for the JDBC driver's CLOB: a character large object held in a String.
package oracle.sql;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.sql.Clob;

public class CLOB implements Clob {
  private final String text;

  public CLOB(String text) {
    this.text = text;
  }

  public long length() {
    return text.length();
  }

  /** At most length characters from position pos (1-based). */
  public String getSubString(long pos, int length) {
    return text.substring((int) pos - 1, (int) Math.min(text.length(), pos - 1 + length));
  }

  public Reader getCharacterStream() {
    return new StringReader(text);
  }

  public InputStream getAsciiStream() {
    return new ByteArrayInputStream(text.getBytes(StandardCharsets.US_ASCII));
  }

  // The rest is not used.
  public Reader getCharacterStream(long pos, long length) { return null; }
  public long position(String search, long start) { return -1; }
  public long position(Clob search, long start) { return -1; }
  public int setString(long pos, String str) { return 0; }
  public int setString(long pos, String str, int offset, int len) { return 0; }
  public OutputStream setAsciiStream(long pos) { return null; }
  public Writer setCharacterStream(long pos) { return null; }
  public void truncate(long len) { }
  public void free() { }
}
