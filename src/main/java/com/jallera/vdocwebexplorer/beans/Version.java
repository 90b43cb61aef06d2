package com.jallera.vdocwebexplorer.beans;

import com.jallera.vdocwebexplorer.exceptions.InvalidVersionValueException;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.Validate;

/**
 * This class represents a single version formated like such "XXX.YYY.ZZZ"
 * where X, Y and Z are integers. X represents the version's major digits, Y
 * represents minor digits and Z represents revision digits.
 */
public class Version implements Comparable<Version> {

  /**
   * split takes a regular expression, so the dot is escaped; a bare dot would match every
   * character.
   */
  private static final String SEPARATOR_VERSION = "\\.";
  private static final int MAX_VERSION_DIGIT = 3;
  private static final int MINOR_DIGIT_COUNT = 2;
  private static final int REVISION_DIGIT_COUNT = 3;
  private static final int FIRST_DIGIT = 0;
  private static final int SECOND_DIGIT = 1;
  private static final int THIRD_DIGIT = 2;
  private Integer major, minor, revision;

  /**
   * Parse the version String given as argument to populate major, minor and
   * revision digits.
   * 
   * @param version a String that represents version with the following format :
   * XXX.YYY.ZZZ
   */
  public Version(String version) {
    // Rejects null and the empty string before parsing starts.
    Validate.notEmpty(version);
    try {
      String[] indexVersions = version.split(SEPARATOR_VERSION);
      // split drops trailing empty parts, so "1.2." parses as "1.2", while "." yields no parts and
      // is rejected here.
      if (indexVersions.length == 0 || indexVersions.length > MAX_VERSION_DIGIT) {
        throw new InvalidVersionValueException("The value " + version + " is invalid. Version value must like '1' or '1.2' or '1.2.3'");
      }
      // An empty or non-numeric part, as in ".5" or "1.a", throws NumberFormatException and
      // becomes the same invalid-version error below. The major is always set once construction
      // succeeds.
      this.major = Integer.valueOf(indexVersions[FIRST_DIGIT]);
      if (indexVersions.length >= MINOR_DIGIT_COUNT) {
        this.minor = Integer.valueOf(indexVersions[SECOND_DIGIT]);
      }
      if (indexVersions.length == REVISION_DIGIT_COUNT) {
        this.revision = Integer.valueOf(indexVersions[THIRD_DIGIT]);
      }
    } catch (NumberFormatException nfe) {
      throw new InvalidVersionValueException("The value " + version + " is invalid. Version value must like '1' or '1.2' or '1.2.3'");
    }
  }

  /**
   * Construit une version en prenant en compte major, minor et revision. Si
   * minor et/ou revision sont <code>null</code> la version ne comportera pas
   * les nombres non definis
   * 
   * @param major
   *          le major
   * @param minor
   *          le minor
   * @param revision
   *          la revision
   */
  public Version(Integer major, Integer minor, Integer revision) {
    // Missing parts are left out of the built string, so (1, 2, null) is parsed as "1.2".
    this(major + (minor == null ? "" : "." + minor) + (revision == null ? "" : "." + revision));
  }

  /**
   * @return major
   */
  public Integer getMajor() {
    return major;
  }

  /**
   * @return minor
   */
  public Integer getMinor() {
    return minor;
  }

  /**
   * @return revision
   */
  public Integer getRevision() {
    return revision;
  }

  @Override
  public int compareTo(Version version) {
    // Case 1, both versions are equal
    if (this.equals(version)) {
      return 0;
    }
    // Case 2, must compare major
    if (this.getMajor().equals(version.getMajor())) {
      // Case 3, equals so must compare minor or equals
      if (ObjectUtils.equals(this.getMinor(), version.getMinor())) {
        // Case 4, equals
        if (ObjectUtils.equals(this.getRevision(), version.getRevision())) {
          return 0;
        }
        // Case 5, up > under
        if (ObjectUtils.compare(this.getRevision(), version.getRevision()) > 0) {
          return 1;
        }
      } else if (ObjectUtils.compare(this.getMinor(), version.getMinor()) > 0) {
        // Case 6, up > under
        return 1;
      }
    } else {
      // Case 7, up > under
      if (this.getMajor() > version.getMajor()) {
        return 1;
      }
    }
    return -1;
  }

  @Override
  public int hashCode() {
    // A null minor or revision hashes as 0, matching equals, where null equals only null.
    int result = major.hashCode();
    result = 31 * result + (minor == null ? 0 : minor.hashCode());
    result = 31 * result + (revision == null ? 0 : revision.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    Version version = (Version) o;

    if (!major.equals(version.major)) {
      return false;
    }
    if (minor == null ? version.minor != null : !minor.equals(version.minor)) {
      return false;
    }
    return revision == null ? version.revision == null : revision.equals(version.revision);
  }

  @Override
  public String toString() {
    // The revision is printed only when a minor is present.
    StringBuilder versionBuilder = new StringBuilder();
    versionBuilder.append(this.major);
    if (this.minor != null) {
      versionBuilder.append('.').append(this.minor);
      if (this.revision != null) {
        versionBuilder.append('.').append(this.revision);
      }
    }
    return versionBuilder.toString();
  }

  /**
   * @return la prochaine version majeure
   */
  public Version getNextMajor() {
    // "1.2.3" gives "2.0.0". Parts that were absent stay absent, so "1" gives "2".
    return new Version(getMajor() + 1, getMinor() == null ? null : 0, getRevision() == null ? null : 0);
  }

  /**
   * @return la prochaine version mineur
   */
  public Version getNextMinor() {
    // "1.2.3" gives "1.3.3" with the revision kept, and "1" gives "1.1".
    return new Version(getMajor(), this.minor == null ? 1 : getMinor() + 1, getRevision());
  }

  /**
   * @return la prochaine version de revision
   */
  public Version getNextRevision() {
    // "1" gives "1.0.1", and "1.2.3" gives "1.2.4".
    return new Version(getMajor(), this.minor == null ? 0 : getMinor(), this.revision == null ? 1 : getRevision() + 1);
  }

}
