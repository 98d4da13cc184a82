// Stand-in for the SF framework's BaseBiz, not the real thing.
package com.sf.framework.server.base.biz;

public class BaseBiz implements IBiz {
}
