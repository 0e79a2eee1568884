/*
 * Shows a full-screen confirmation dialog built from a fixed layout. Its cancel and confirm
 * buttons both go to onClick, which calls the registered ConfirmListener only on confirm and
 * dismisses the dialog in either case.
 */
package com.ralvanix.battery.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralvanix.battery.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {


	private Context context = null;
	private ConfirmListener listener;

	public ConfirmDialog(Context context) {
		super(context, R.style.Dialog_Fullscreen);
		this.context = context;
	}

	public void setListener (ConfirmListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.cancle_action:
			dismiss();
			break;
		case R.id.confirm_action:
			if (listener != null) {
				listener.onConfirm();
			}
			dismiss();
			break;
		}
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Button listeners are attached only after setContentView, because findViewById finds
		// nothing before the layout is inflated.
		setContentView(R.layout.mode_confirm_bad_dialog_view);
		findViewById(R.id.cancle_action).setOnClickListener(this);
		findViewById(R.id.confirm_action).setOnClickListener(this);
	}


}
