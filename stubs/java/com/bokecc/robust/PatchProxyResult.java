// Stand-in for the hot-patch library's dispatch result: isSupported tells the caller whether a patch
// ran in place of its own body, and result is what that patch returned.
package com.bokecc.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
