/*
 * Callback that receives the final result map of a finished payment.
 */
package app.callback;

import java.util.Map;

public interface CompletionListener{
	public void successfullyCompleted(Map<String, String> resultMap);
}
