// Stand-in for the SF CAS integration's ICASUserDao, not the real thing.
package com.sf.integration.cas.dao;

public interface ICASUserDao {

    Long getUserId(String userCode);

    String getUserCode(long userId);
}
