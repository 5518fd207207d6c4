// Stand-in for the hot-patch library's patch hook type: the type of each class's changeQuickRedirect
// field. No patch is ever installed here.
package com.bokecc.robust;

public interface ChangeQuickRedirect {
}
