/*
 * Holds descriptive release details and decides whether a client version is acceptable. isAccepted
 * normalizes the candidate and each comma-separated entry of versionAccepted, then accepts if the
 * candidate is at least as new as any one entry. Comparison goes segment by segment on dots,
 * numerically for digit-only segments and as strings otherwise. A null candidate is decided by
 * isAcceptEmptyVersion alone, and a null versionAccepted accepts nothing.
 */
package com.sf.module.loginmgmt.domain;

import java.io.Serializable;
import java.math.BigInteger;

public class Version implements Serializable {

    private static final long serialVersionUID = 0L;

    private String versionType = "unkown";
    private String versionNumber = "unkown";

    private String releaseDate = "unkown";

    private String changeLog = "unkown";

    private String framework = "unknown"; //框架版本信息

    private String versionAccepted;

    private boolean isAcceptEmptyVersion;//是否接受空版本号，默认false

    public String getVersionAccepted() {
        return versionAccepted;
    }

    public boolean isAcceptEmptyVersion() {
        return isAcceptEmptyVersion;
    }

    public void setAcceptEmptyVersion(boolean isAcceptEmptyVersion) {
        this.isAcceptEmptyVersion = isAcceptEmptyVersion;
    }

    public void setVersionAccepted(String versionAccepted) {
        this.versionAccepted = versionAccepted;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public boolean isAccepted(String version) {
        if (version == null) {
            return isAcceptEmptyVersion();
        }
        version = convertVersionNumber(version);
        boolean isAccepted = false;
        // Entries are not trimmed here, but normalization strips their whitespace, so "1.0, 2.0"
        // yields 1.0 and 2.0.
        String[] versionList = (versionAccepted == null ? null : versionAccepted.split(","));
        if (versionList != null && versionList.length > 0) {
            for (String v : versionList) {
                if (v == null) {
                    continue;
                }
                v = convertVersionNumber(v);
                if (isNewVersion(v, version)) {
                    isAccepted = true;
                    break;
                }
            }
        }
        return isAccepted;
    }

    //字母转为点，并去掉空白
    private String convertVersionNumber(String number) {
        if (number == null) {
            return null;
        }
        String v = number;
        if (!"".equals(number)) {
            // Letter runs become a dot and whitespace is then removed, so "1.2 b3" becomes
            // "1.2.3".
            v = v.replaceAll("[a-zA-Z]+", ".");
            v = v.replaceAll("\\s*", "");
        }
        return v;
    }

    private boolean isNewVersion(String v1, String v2) {
        if (v1 == null) {
            return true;
        }
        if (v2 == null) {
            return false;
        }
        String[] p1 = v1.split("\\."), p2 = v2.split("\\.");
        for (int i = 0; i < p1.length && i < p2.length; i++) {
            // BigInteger avoids overflow on long segments and makes "010" equal to "10". Segments
            // that are not all digits fall back to String.compareTo.
            int c = p1[i].matches("\\d+") && p2[i].matches("\\d+")
                    ? new BigInteger(p2[i]).compareTo(new BigInteger(p1[i])) : p2[i].compareTo(p1[i]);
            if (c != 0) {
                return c > 0;
            }
        }
        // When all shared segments are equal, v2 passes only if it has at least as many segments,
        // so "2.1.3" is accepted against "2.1" but "2" is not accepted against "2.0".
        return p2.length >= p1.length;//v2不小于v1，逐段按数字比较
    }

    public String getFramework() {
        return framework;
    }

    public void setFramework(String framework) {
        this.framework = framework;
    }
}
