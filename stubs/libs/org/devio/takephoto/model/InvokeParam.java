/*
 * Stand-in for TakePhoto (org.devio.takephoto), which no package registry serves: the members the
 * app calls. A held call to the photo taker: its target, method and arguments.
 */
package org.devio.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {
    private final Object target;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public Object getTarget() {
        return target;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
