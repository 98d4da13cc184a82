// Stand-in for the SF organization module's Department, not the real thing.
package com.sf.module.organization.domain;

public class Department {

    private final String deptCode;
    private final String deptName;

    public Department(String deptCode, String deptName) {
        this.deptCode = deptCode;
        this.deptName = deptName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDeptName() {
        return deptName;
    }
}
