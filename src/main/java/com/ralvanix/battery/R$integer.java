package com.ralvanix.battery;

public final class R$integer {
	/**
	 * These hold resource IDs, not the integer values themselves. Read the values through
	 * Resources.getInteger. Being assigned in the static block, they are not compile-time
	 * constants, so they cannot be switch labels.
	 */
	public static final int abc_max_action_buttons;
	public static final int google_play_services_version;

	static {
		abc_max_action_buttons = 2131361792;
		google_play_services_version = 2131361793;
	}
}
