// Stand-in for the hot-patch library's dispatcher. No patch is installed in this build, so every call
// answers "not supported" and the caller runs its own body.
package com.bokecc.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect,
            boolean isStatic, int methodIndex, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
