/*
 * Dialog that shows one commodity's name, description and remaining trial count, with close, trial
 * and buy buttons. It is built by ManagerHandler with the menu view's context. Every button first
 * closes the dialog through the menu view. A trial is not started here: it is queued as message 1
 * on the entry's uiHandler, and PluginHandler checks the count again.
 */
package com.lantevik.plugin;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantevik.plugin.bean.CommodityInfo;
import com.lantevik.plugin.center.hole.R;

/**
 * 购买框：显示所请求的商品，可试玩，或去解锁界面购买。
 */
public class PurchaseView extends FrameLayout implements View.OnClickListener {

	private final PluginManagerView managerView;
	private final CommodityInfo info;

	public PurchaseView(PluginManagerView managerView, CommodityInfo info) {
		super(managerView.selfContext);
		this.managerView = managerView;
		this.info = info;
		initView();
	}

	private void initView() {
		// The texts are filled once here, so the trial count shown is the one at construction
		// time.
		inflate(getContext(), R.layout.f_purchase, this);
		((TextView) findViewById(R.id.tv_purchase_func_titile)).setText(info.getName());
		((TextView) findViewById(R.id.tv_purchase_fun_desc)).setText(info.getDescription());
		((TextView) findViewById(R.id.tv_trial_desc_1)).setText(
				getContext().getString(R.string.trial_1, info.getTrialRemainCnt()));
		findViewById(R.id.purchase_close).setOnClickListener(this);
		findViewById(R.id.tv_trial_confirm).setOnClickListener(this);
		findViewById(R.id.tv_purchase_money).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.purchase_close:
			managerView.closeDialog();
			break;
		case R.id.tv_trial_confirm:
			// With no trials left, the button does nothing and the dialog stays open.
			if (info.getTrialRemainCnt() > 0) {
				managerView.closeDialog();
				PluginEntry.getInstance().uiHandler.obtainMessage(1, info).sendToTarget();
			}
			break;
		case R.id.tv_purchase_money:
			// 唯一的付费方式是解锁码
			managerView.closeDialog();
			// Simulates a tap on the menu's order entry, which leaves the menu showing the order
			// view.
			managerView.findViewById(R.id.menu_order).performClick();
			break;
		}
	}
}
