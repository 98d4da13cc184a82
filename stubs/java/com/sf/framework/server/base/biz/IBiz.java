// Stand-in for the SF framework's IBiz, not the real thing.
package com.sf.framework.server.base.biz;

public interface IBiz {
}
