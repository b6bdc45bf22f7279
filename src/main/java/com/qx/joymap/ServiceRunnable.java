/*
 * Runnable that calls play() on the given AppService in whatever thread runs it.
 */
package com.qx.joymap;

class ServiceRunnable implements Runnable {
    final AppService service;

    ServiceRunnable(AppService service) {
        this.service = service;
    }

    public void run() {
        this.service.play();
    }
}
