// Stand-in for the SF organization module's Employee, not the real thing.
package com.sf.module.organization.domain;

public class Employee {

    private final String empName;

    public Employee(String empName) {
        this.empName = empName;
    }
}
