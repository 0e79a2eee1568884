/*
 * Runnable that calls finish() on the reminder activity it was given whenever it runs, which
 * ModeReminderActivity schedules after a delay.
 */
package com.ralvanix.battery.mode.act;

class DelayedFinishTask implements Runnable
{
	final ModeReminderActivity	activity;

	DelayedFinishTask(ModeReminderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.finish();
	}
}
