package com.lantevik.plugin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantevik.plugin.bean.CommodityInfo;
import com.lantevik.plugin.center.hole.R;

public class OrderView extends FrameLayout implements View.OnClickListener {

	private EditText order_et;
	private WebView order_webviw;
	private TextView tv_order_result;
	private static final String content = "微信搜索关注公众号 \"sample_account\"\n回复关键词 \"黑洞\"\n将解锁码粘贴上方空白处,解锁无敌加速";

	public OrderView(Context context) {
		super(context);
		initView();
	}

	public OrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OrderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void initView() {
		inflate(getContext(), R.layout.f_order, this);
		order_webviw = findViewById(R.id.order_webviw);
		order_et = (EditText) findViewById(R.id.order_et);
		order_et.setOnClickListener(this);
		findViewById(R.id.order_send).setOnClickListener(this);
		tv_order_result = findViewById(R.id.order_result);
		tv_order_result.setText(content);
		TextView service_center_vc = findViewById(R.id.service_center_vc);
		service_center_vc.setText("V12");
		findViewById(R.id.service_send).setOnClickListener(this);
		findViewById(R.id.order_unlock).setOnClickListener(this);
		findViewById(R.id.service_qq).setOnClickListener(this);
	}

	public static boolean isNumeric(String str) {
		int i = str.length();
		do {
			if (--i < 0) {
				return true;
			}
		} while (Character.isDigit(str.charAt(i)));
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_et:
			ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			assert clipboard != null;
			if (clipboard.hasPrimaryClip()) {
				ClipData clip = clipboard.getPrimaryClip();
				clipboard.getPrimaryClipDescription().getLabel();
				// 剪贴板内容可能不是文本
				CharSequence clipText = clip.getItemAt(0).getText();
				String text = clipText == null ? "" : clipText.toString();
				if (!TextUtils.isEmpty(text)) {
					order_et.setText(text);
				}
			}
			break;
		case R.id.order_send:
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.unlock.example/order.php"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);

			} catch (Exception ignored) {
			}
			break;
		case R.id.order_unlock:
			String order = order_et.getText().toString().trim();

			if (TextUtils.equals(order, "UNLOCK_CODE_PLACEHOLDER")) {
				order_et.setText("");

				updateLocalData();
				Toast.makeText(getContext(), "解锁成功", Toast.LENGTH_LONG).show();
				try {
					Bundle bundle = new Bundle();
					bundle.putString("action", "unlock");
					bundle.getString("params", "");
					getContext().getContentResolver().call(Uri.parse("content://com.fifo.pz.runn.i3.ContentProviderEvent/#"), "report_event_td", null, bundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}

			Toast.makeText(getContext(), "解锁码错误", Toast.LENGTH_LONG).show();
			break;
		case R.id.service_qq:
			ClipboardManager mClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			assert mClipboard != null;
			mClipboard.setText(getContext().getResources().getString(R.string.plugin_menu_service_qq_n));
			Toast.makeText(getContext(), R.string.contactUs, Toast.LENGTH_LONG).show();

			break;

		case R.id.service_send:
			try {
				String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + getContext().getResources().getString(R.string.plugin_menu_service_qq_n);
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PluginEntry.getInstance().getTargetApplication().startActivity(intent);

			} catch (Exception ignored) {
			}

			break;
		}
	}

	public void updateLocalData() {
		for (CommodityInfo info : PluginEntry.commodities) {
			info.setOwned(true);
		}

		new Thread(new LocalDataSaver(this)).start();
	}

	public void updateLocalData(String commodityId) {
		for (CommodityInfo info : PluginEntry.commodities) {
			if (commodityId.equals(info.getCommodityId())) {
				info.setOwned(true);
				TrialStore.setOwned(PluginEntry.getInstance().getContext(), info.getCommodityId(), true);
				break;
			}
		}
	}

}
