// Stand-in for the LeanCloud SDK (com.avos.avoscloud.SaveCallback), which no registry here serves. Told, on the
// main thread, whether a save succeeded (e == null) or failed.
package com.avos.avoscloud;

public abstract class SaveCallback {
    public abstract void done(AVException e);
}
