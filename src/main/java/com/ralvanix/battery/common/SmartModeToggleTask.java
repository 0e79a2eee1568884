/*
 * When run, switches the service's notification off and then on again; the service posts this one
 * second after creation.
 */
package com.ralvanix.battery.common;

class SmartModeToggleTask implements Runnable {
    final BatterySupportService service;

    SmartModeToggleTask(BatterySupportService batterySupportService) {
        this.service = batterySupportService;
    }

    @Override
    public void run() {
        service.setNotificationEnabled(false);
        service.setNotificationEnabled(true);
    }
}
