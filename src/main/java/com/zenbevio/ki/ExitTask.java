/*
 * Runnable that ends the whole process with exit status zero when run.
 */
package com.zenbevio.ki;

final class ExitTask implements Runnable {
    @Override
    public void run() {
        System.exit(0);
    }
}
