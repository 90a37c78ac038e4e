/*
 * Routes a handled exception to Logger's warn level under this class's tag, ignoring any failure
 * while logging.
 */
package com.obsario.oneclick.utils;

public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    /*
     * Log a handled exception
     */
    public static void logException(Throwable exception){
        try {
            Logger.warn(TAG, "Reporting a handled exception", exception);
        }catch(Exception e){
            //do nothing
        }
    }
}
