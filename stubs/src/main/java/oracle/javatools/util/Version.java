// Stand-in for the host's version number.
package oracle.javatools.util;

/** A dotted version such as 11.2.0.4. */
public class Version implements Comparable<Version> {
  private final String[] parts;

  public Version(String s) {
    parts = s.trim().split("\\.");
  }

  /** Compares number by number; a missing part (or one that is not a number) counts as 0. */
  public int compareTo(Version o) {
    for (int i = 0; i < Math.max(parts.length, o.parts.length); i++) {
      int c = Long.compare(part(i), o.part(i));
      if (c != 0)
        return c;
    }
    return 0;
  }

  private long part(int i) {
    try {
      return Long.parseLong(parts[i].trim());
    } catch (Exception e) {
      return 0;
    }
  }
}
