// Stand-in for the SF authorization module's User, not the real thing.
package com.sf.module.authorization.domain;

import com.sf.framework.core.domain.IUser;
import com.sf.module.organization.domain.Department;
import com.sf.module.organization.domain.Employee;

import java.util.Date;

public class User implements IUser {

    private final Long id;
    private final String username;
    private String password;
    private Date pwdModifiedTm;
    private final String typeCode;
    private final String statusFlag;
    private final Employee employee;
    private final Department dept;

    public User(Long id, String username, String password, Date pwdModifiedTm, String typeCode, String statusFlag,
            Employee employee, Department dept) {
        this.id = id;
        this.username = username;
        this.password = password;
        this.pwdModifiedTm = pwdModifiedTm;
        this.typeCode = typeCode;
        this.statusFlag = statusFlag;
        this.employee = employee;
        this.dept = dept;
    }

    public Long getId() {
        return id;
    }

    public Long getUserId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Date getPwdModifiedTm() {
        return pwdModifiedTm;
    }

    public void setPwdModifiedTm(Date pwdModifiedTm) {
        this.pwdModifiedTm = pwdModifiedTm;
    }

    public String getType_code() {
        return typeCode;
    }

    public String getStatusFlag() {
        return statusFlag;
    }

    public Employee getEmployee() {
        return employee;
    }

    public Department getDept() {
        return dept;
    }
}
