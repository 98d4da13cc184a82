// Stand-in for the SF frameworkimpl module's UserLog, not the real thing.
package com.sf.module.frameworkimpl.domain;

import java.util.Date;

public class UserLog {

    private Date logTm;
    private String username;
    private short logType;
    private short operationType;
    private short operationResult;
    private String ipAddress;
    private String content;

    public void setLogTm(Date logTm) {
        this.logTm = logTm;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setLogType(short logType) {
        this.logType = logType;
    }

    public void setOperationType(short operationType) {
        this.operationType = operationType;
    }

    public void setOperationResult(short operationResult) {
        this.operationResult = operationResult;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "UserLog[username=" + username + ", logTm=" + logTm + ", logType=" + logType + ", operationType="
                + operationType + ", operationResult=" + operationResult + ", ipAddress=" + ipAddress
                + ", content=" + content + "]";
    }
}
