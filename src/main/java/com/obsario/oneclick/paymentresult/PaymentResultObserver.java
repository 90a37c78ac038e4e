/*
 * Passes a finished payment from OtpManager to an ObsarioCallback. The instance registers itself
 * on construction and waits for the Completed state. It then converts the notification data to a
 * result map with asMap, passes the map to the callback and unregisters itself. Other states are
 * ignored, and setCallback must be called before completion.
 */
package com.obsario.oneclick.paymentresult;

import com.obsario.oneclick.merchantrequest.ObsarioCallback;
import com.obsario.oneclick.otp.OtpManager;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public final class PaymentResultObserver implements Observer {

	private ObsarioCallback callback; 

	public PaymentResultObserver(){
		OtpManager.instance.addObserver(this);
	}

	public final void setCallback(ObsarioCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void update(Observable observable, Object data) {
		if(OtpManager.instance.isStateObservable(observable) == false){
			return;
		}

		switch(OtpManager.instance.getState()){
		case Completed:
		{
			//get the result map and notify callback
			{
				Map<String, String> resultMap = OtpManager.instance.asMap(data);
				callback.onPaymentFinished(resultMap);
			}
			
			//remove self to break reference holders
			OtpManager.instance.removeObserver(this);
		}
			break;
		default:
			//do nothing
			break;
		}
	}
}
