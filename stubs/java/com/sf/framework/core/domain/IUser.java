// Stand-in for the SF framework's IUser, not the real thing.
package com.sf.framework.core.domain;

public interface IUser {

    String getUsername();
}
