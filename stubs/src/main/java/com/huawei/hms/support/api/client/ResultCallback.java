// Stand-in for Huawei Mobile Services (HMS): receives the result of a pending HMS call.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
