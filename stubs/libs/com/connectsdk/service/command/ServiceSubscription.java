// Stand-in for Connect SDK (not served): casting devices are not rebuilt; discovery finds none, so no device is
// ever connected or played to.
package com.connectsdk.service.command;

public interface ServiceSubscription<T> {

    void unsubscribe();
}
