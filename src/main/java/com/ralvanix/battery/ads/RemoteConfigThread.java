package com.ralvanix.battery.ads;

import com.ralvanix.battery.common.ServerRequest;
import com.ralvanix.battery.common.device.AppUtils2;

class RemoteConfigThread extends Thread {
    final RemoteConfigManager manager;

    RemoteConfigThread(RemoteConfigManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            TimeRequest params = new TimeRequest();
            params.clientTime = System.currentTimeMillis();
            byte[] requestBytes = com.google.a.a.f.a(params);
            byte[] respBytes = new ServerRequest(this.manager.appContext,
                    "http://config.example/ibb/api/8", requestBytes).send();
            TimeResponse resConfig
                    = com.google.a.a.f.a(new TimeResponse(), respBytes);
            if (resConfig != null) {
                int hour = AppUtils2.getHourOfDay(resConfig.serverTime);
                this.manager.interval = hour + AppUtils2.getTimeZoneOffsetHours();
            }
        } catch (Exception e) {
        }
    }
}
