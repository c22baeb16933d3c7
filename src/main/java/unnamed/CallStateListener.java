/*
 * One listener class serves both recording services: each constructor fills one field and leaves
 * the other null, and onCallStateChanged forwards idle to whichever is set. Ringing and offhook
 * are ignored, and any idle report, including one delivered right after registering, reaches
 * recordStop.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import priledex.demo.com.autocallrecorder.ServiceCall;
import priledex.demo.com.autocallrecorder.ServiceCallModel;

/**
 * Call state listener of the two recording services: when the call returns to idle, the service's
 * recordStop() runs. Other states do nothing.
 */
public final class CallStateListener extends PhoneStateListener {

   public final ServiceCall serviceCall;
   public final ServiceCallModel serviceCallModel;

   public CallStateListener(ServiceCall serviceCall) {
      this.serviceCall = serviceCall;
      this.serviceCallModel = null;
   }

   public CallStateListener(ServiceCallModel serviceCallModel) {
      this.serviceCall = null;
      this.serviceCallModel = serviceCallModel;
   }

   @Override
   public final void onCallStateChanged(int state, String phoneNumber) {
      if (state != TelephonyManager.CALL_STATE_IDLE) {
         return;
      }
      // A non-null serviceCall means the ServiceCall constructor was used; otherwise
      // serviceCallModel is the one set.
      if (serviceCall != null) {
         serviceCall.recordStop();
      } else {
         serviceCallModel.recordStop();
      }
   }
}
