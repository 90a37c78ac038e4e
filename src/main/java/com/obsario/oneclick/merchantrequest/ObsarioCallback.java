/*
 * Contract for receiving the final payment result as a map of strings.
 */
package com.obsario.oneclick.merchantrequest;

import java.util.Map;

public interface ObsarioCallback {
	
	void onPaymentFinished(Map<String, String> result);
}
