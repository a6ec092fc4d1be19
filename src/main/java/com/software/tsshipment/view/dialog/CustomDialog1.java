/*
 * A title-less dialog whose layout is built in code: a title, a message and a row of two equal
 * buttons. Both buttons route through onClick, which calls the subclass's leftBtnClick or
 * rightBtnClick. Nothing here dismisses the dialog, so subclasses decide when it closes.
 */
package com.software.tsshipment.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带标题、内容和两个按钮的对话框：左边确定，右边取消，由子类决定按钮做什么
 */
public abstract class CustomDialog1 extends Dialog implements View.OnClickListener {

	private TextView titleView, messageView;
	private Button leftBtn, rightBtn;

	public CustomDialog1(Context context) {
		super(context);
		// Window features must be requested before setContentView, which runs later in this
		// constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		titleView = new TextView(context);
		titleView.setTextSize(18);
		messageView = new TextView(context);
		messageView.setPadding(0, pad, 0, pad);
		LinearLayout buttons = new LinearLayout(context);
		leftBtn = new Button(context);
		leftBtn.setText("确定");
		rightBtn = new Button(context);
		rightBtn.setText("取消");
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		// Both buttons share one weighted LayoutParams, so each takes half of the row.
		buttons.addView(leftBtn, lp);
		buttons.addView(rightBtn, lp);
		root.addView(titleView);
		root.addView(messageView);
		root.addView(buttons);
		setContentView(root);
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
	}

	/**
	 * Takes a string resource id, not literal text. The same applies to setDialogMessage.
	 */
	public void setDialogTitle(int resId) {
		titleView.setText(resId);
	}

	public void setDialogMessage(int resId) {
		messageView.setText(resId);
	}

	@Override
	public void onClick(View v) {
		// Compares identities, so only these two buttons trigger the abstract callbacks.
		if (v == leftBtn) {
			leftBtnClick();
		} else if (v == rightBtn) {
			rightBtnClick();
		}
	}

	public abstract void leftBtnClick();

	public abstract void rightBtnClick();
}
