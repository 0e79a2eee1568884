/*
 * Fetches a JSON location description from a public IP lookup service on a background thread and
 * stores the raw text under config/location_info. A null or empty reply leaves the stored value
 * unchanged, and exceptions are ignored.
 */
package com.ralvanix.battery.common;

import com.ralvanix.battery.common.device.AppUtils;

class LocationFetchThread extends Thread {
    final ServiceHolder holder;

    LocationFetchThread(ServiceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            HttpHelper httpHelper = new HttpHelper(holder.context, "http://ipinfo.io/json", null);
            String str = httpHelper.get();

            if(str != null && str.length() > 0) {
                AppUtils.putPref(holder.context, "config", "location_info", str);
            }

        } catch (Exception e) {
            
        }
    }
}
