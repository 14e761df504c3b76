/*
 * Generic callback where onSuccess delivers a T, and onError delivers an exception plus a string.
 */
package app.payment;

public interface ApiCallback<T> {
    void onSuccess(T data);
    void onError(Exception e, String params);
}
