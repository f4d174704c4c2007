/*
 * Result of an unlock-related request: data on success, or a code and message.
 */
package android;

public interface UnlockCallback {
    void onSuccess(Object data);

    void onFailure(int code, String message);
}
