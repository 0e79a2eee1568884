/*
 * Asks the server for its time by posting the client's current time as a TimeRequest, then stores
 * the hour of the returned server time on the manager. Any failure, such as a failed post or an
 * unreadable reply, is swallowed and leaves serverHour unchanged.
 */
package com.ralvanix.battery.ads;

import com.google.protobuf.nano.MessageNano;
import com.ralvanix.battery.common.HttpHelper;
import com.ralvanix.battery.common.device.AppUtils;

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
            byte[] requestBytes = MessageNano.toByteArray(params);
            byte[] respBytes = new HttpHelper(this.manager.appContext,
                    "https://config.example/ibb/api/8", requestBytes).post();
            TimeResponse response
                    = MessageNano.mergeFrom(new TimeResponse(), respBytes);
            if (response != null) {
                // AppUtils.getHourOfDay turns the server time into the hour kept in serverHour.
                this.manager.serverHour = AppUtils.getHourOfDay(response.serverTime);
            }
        } catch (Exception e) {
        }
    }
}
