// Stand-in for Connect SDK (not served): casting devices are not rebuilt; discovery finds none, so no device is
// ever connected or played to.
package com.connectsdk.service.capability.listeners;

import com.connectsdk.service.command.ServiceCommandError;

public interface ResponseListener<T> {

    void onSuccess(T object);

    void onError(ServiceCommandError error);
}
