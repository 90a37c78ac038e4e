package com.obsario.oneclick.otp;

import com.google.gson.Gson;
import com.obsario.oneclick.data.OtpListenerRequest;
import com.obsario.oneclick.utils.ErrorReporter;
import com.obsario.oneclick.utils.Logger;

public class RequestParser {

    private static final String TAG = RequestParser.class.getName();

    /**
     * Gson returns a null request for null or empty JSON, and the processor then ends with Error.
     * Any other failure, such as invalid JSON, is logged here and dropped, and the caller gets no
     * signal.
     */
    public static void parse(String jsonString) {
        Gson gson = new Gson();
        try {
            Logger.verbose(TAG, "JSON: " + jsonString);
            OtpListenerRequest request = gson.fromJson(jsonString, OtpListenerRequest.class);
            OtpManager.instance.getProcessor().start(request);
        } catch (Exception exception) {
            Logger.verbose(TAG, "Invalid JSON String");
            ErrorReporter.logException(exception);
        }
    }
}
