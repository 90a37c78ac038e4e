package com.obsario.oneclick.otp;

final class TimeoutTask implements Runnable {

    private SmsWaiter waiter;

    TimeoutTask(SmsWaiter waiter) {
        this.waiter = waiter;
    }

    @Override
    public final void run() {
        try {
            // An interrupt from onSmsReceived ends the sleep early, and the task then exits
            // quietly.
            Thread.sleep(waiter.timeoutMs);
            // Covers an SMS that arrives just as the sleep finishes.
            if (waiter.finished)
                return;
            waiter.onTimeout();
        } catch (InterruptedException ex) {
        }
    }
}
