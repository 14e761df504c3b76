/*
 * Request listener with four events: start with the URL, success with JSON text, failure with a
 * throwable and message, and completion.
 */
package app.callback2;

public interface RequestListener2 {
   void onSuccess(String json);
   void onFailure(Throwable e,String errMsg);
   void onStart(String url);
   void onComplete();
}
