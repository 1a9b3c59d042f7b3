/*
 * Receives each request's Result: onSuccess when its flag is set and not "0", onError otherwise.
 */
package com.rennevan.applib.http;

public interface UIHandler<T> {

    void onSuccess(Result<T> result);

    void onError(Result<T> result);

}
