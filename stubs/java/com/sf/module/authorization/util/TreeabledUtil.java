// Stand-in for the SF authorization module's TreeabledUtil, not the real thing: a tree node holding an object.
package com.sf.module.authorization.util;

public class TreeabledUtil {

    private final Object userObject;

    public TreeabledUtil(Object userObject) {
        this.userObject = userObject;
    }

    public Object getUserObject() {
        return userObject;
    }
}
