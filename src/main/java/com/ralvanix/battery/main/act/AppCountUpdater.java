/*
 * Counts the running apps on whatever thread runs it. It then posts the count to
 * mainActivity.uiHandler as message 18, for the handler to apply.
 */
package com.ralvanix.battery.main.act;

import android.os.Message;

class AppCountUpdater implements Runnable {

    final MainActivity mainActivity;

    AppCountUpdater (MainActivity activity) {
        super();
        mainActivity = activity;
    }

    @Override
    public void run () {
        final Message message = new Message();
        message.what = 18;
        message.obj = mainActivity.collectRunningApps().size();
        mainActivity.uiHandler.sendMessage(message);
    }

}
