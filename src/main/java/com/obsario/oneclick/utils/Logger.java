/*
 * Wraps android.util.Log in static methods, one group per severity, and each overload without a
 * tag forwards to DEFAULT_TAG. The constant JVM switches every call between Android logging and
 * System.out. In the System.out mode, most methods first look up the caller's method name from the
 * current stack and store it in shared static fields before printing. Only verbose and debug are
 * filtered by LOG_LEVEL, while info, warn and error always log. Each method returns the
 * android.util.Log result, or 0 when it printed to the console or dropped the message.
 */
package com.obsario.oneclick.utils;

public class Logger {
    private static final String TAG = "Logger";
    /**
     * Set to INFO, so verbose and debug calls emit nothing, and that includes printStackTrace;
     * lowering it to VERBOSE enables both.
     */
    public static final int LOG_LEVEL = android.util.Log.INFO;

    //Release build must be always false.
    public static final boolean JVM = false;

    public static final String DEFAULT_TAG = "ObsaRio";

    /**
     * Written by getCallingMethodParams and read straight after within the same logging call;
     * className is set but never read in this class.
     */
    static private String methodName = null;
    static private String className = null;

    public static int verbose(String msg) {
        return verbose(DEFAULT_TAG, msg);
    }

    public static int verbose(String tag, String msg) {
        // Stays 0 when the level check drops the message or the console branch runs; otherwise it
        // holds what Log.v returns.
        int res = 0;
        if(LOG_LEVEL <= android.util.Log.VERBOSE) {
            if (JVM) {
                getCallingMethodParams(2);
                System.out.println(tag+" ObsaRio V " + methodName + " " + msg);
            }
            else {
                res = android.util.Log.v(tag, msg);
            }
        }
        return res;
    }

    public static int debug(String msg) {
        return debug(DEFAULT_TAG, msg);
    }

    public static int debug(String tag, String msg) {
        int res = 0;
        if(LOG_LEVEL <= android.util.Log.DEBUG) {
            if (JVM) {
                getCallingMethodParams(2);
                System.out.println(tag+" ObsaRio D " + methodName + " " + msg);
            }
            else {
                res = android.util.Log.d(tag, msg);
            }
        }
        return res;
    }

    public static int info(String msg) {
        return info(DEFAULT_TAG, msg);
    }

    public static int info(String tag, String msg) {
        int res = 0;
        if (JVM) {
            getCallingMethodParams(2);
            System.out.println(tag+" ObsaRio I " + methodName + " " + msg);
        }
        else {
            res = android.util.Log.i(tag, msg);
        }
        return res;
    }

    public static int warn(String msg) {
        return warn(DEFAULT_TAG, msg);
    }

    public static int warn(String tag, String msg) {
        int res = 0;
        if (JVM) {
            getCallingMethodParams(2);
            System.out.println(tag+" ObsaRio W " + methodName + " " + msg);
        }
        else {
            res = android.util.Log.w(tag, msg);
        }
        return res;
    }

    public static int warn(String tag, Throwable t) {
        // Passes DEFAULT_TAG as the tag and the caller's tag argument as the message, so
        // warn("Net", e) logs "Net" under ObsaRio.
        return warn(DEFAULT_TAG, tag, t);
    }

    public static int warn(String tag, String msg, Throwable t) {
        int res = 0;
        if (JVM) {
            StringBuffer buf = new StringBuffer(tag);
            buf.append(" ");
            buf.append(msg);
            buf.append("\n");
            if (t != null)
                buf.append(t.toString()).append("\n");
            //dump first 10 elements
            StackTraceElement[] trace = t.getStackTrace();
            // Caps the console dump at ten frames: a 25-frame trace prints frames 0 to 9, and a
            // 4-frame trace prints all four.
            for (int i = 0; i < 10 && i < trace.length; i++) {
                buf.append(trace[i].toString()).append("\n");
            }
            System.out.println(buf.toString());
        } else {
            res = android.util.Log.w(tag, msg, t);
        }
        return res;
    }

    public static int error(String msg) {
        return error(DEFAULT_TAG, msg);
    }

    public static int error(String tag, String msg) {
        int res = 0;
        if (JVM) {
            getCallingMethodParams(2);
            System.out.println(tag+" ObsaRio E " + methodName + " " + msg);
        }
        else {
            res = android.util.Log.e(tag, msg);
        }
        return res;
    }

    public static int error(String tag, Throwable t) {
        // Same argument shift as the matching warn overload: the given tag becomes the message
        // under DEFAULT_TAG.
        return error(DEFAULT_TAG, tag, t);
    }

    public static int error(String tag, String msg, Throwable t) {
        int res = 0;
        if (JVM) {
            StringBuffer buf = new StringBuffer(tag);
            buf.append(" ");
            buf.append(msg);
            buf.append("\n");
            if (t != null)
                buf.append(t.toString()).append("\n");
            //dump first 10 elements
            StackTraceElement[] trace = t.getStackTrace();
            for (int i = 0; i < 10 && i < trace.length; i++) {
                buf.append(trace[i].toString()).append("\n");
            }
            System.out.println(buf.toString());
        } else {
            res = android.util.Log.e(tag, msg, t);
        }
        return res;
    }

    public static int startMonitor(String tag) {
        return 0;
    }

    public static int stopMonitor(String tag) {
        return 0;
    }

    public static int monitor(boolean time, String tag, int size) {
        return 0;
    }

    public static int methodStart() {
        return 0;
    }

    public static int methodEnd() {
        return 0;
    }
    public static int methodStart(String params) {
        return 0;
    }
    public static int methodEnd(String params) {
        return 0;
    }

    /**
     * Reads frame level + 4 of the current thread's stack, so the level 2 used by the logging
     * methods picks ste[6]. The fixed offset depends on the call depth between user code and this
     * method, so adding a wrapper layer changes which name is recorded.
     */
    public static void getCallingMethodParams(int level) {
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        methodName = ste[level + 4].getMethodName();
        className  = ste[level + 4].getClassName();
    }

    public static void printStackTrace() {
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        // Goes through verbose, so at the INFO level set above none of these lines reach the log.
        Logger.verbose(TAG, "==============STACKTRACE==============");
        for(int i = 0; i < ste.length; i++){
            Logger.verbose(TAG, ste[i].toString());
        }
        Logger.verbose(TAG, "=======================================");

    }
}
