/*
 * Base for handling the outcome of an app call. Subclasses must implement onResult, while errors
 * and cancellations are forwarded to the optional callback listener.
 */
package app.core;

import android.os.Bundle;

public abstract class ResultHandler {
   private com.facebook.FacebookCallback listener;

   public ResultHandler(com.facebook.FacebookCallback listener) {
      this.listener = listener;
   }

   public abstract void onResult(com.facebook.internal.AppCall key, Bundle bundle);

   /**
    * The call key is ignored. With a null listener, errors and cancels are silently dropped.
    */
   public void onError(com.facebook.internal.AppCall key, com.facebook.FacebookException exception) {
      if (this.listener != null) {
         this.listener.onError(exception);
      }

   }

   public void onCancel(com.facebook.internal.AppCall key) {
      if (this.listener != null) {
         this.listener.onCancel();
      }

   }
}
