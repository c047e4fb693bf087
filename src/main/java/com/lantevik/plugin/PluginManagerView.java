package com.lantevik.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantevik.plugin.center.hole.R;

public class PluginManagerView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
	public static Activity currentActivity;

	public static WindowManager wm;

	static Integer prevX = null, prevY = null;

	private LinearLayout ll_root_main;
	static ShowState currentShow = ShowState.ShowPlugView;

	WindowManager sysWindowManager;
	public static WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

	Context selfContext;
	Context targetContext;
	View dialog;
	private FrameLayout pluginContainerView;
	public ManagerHandler handler;
	View currentView;
	PurchaseView purchaseView;
	OrderView orderView;

	public boolean pluginAutoHide = true;
	boolean resume = false;

	public PluginManagerView(Activity activity) {
		super(activity);
		try {
			selfContext = PluginEntry.getInstance().getContext();
			targetContext = PluginEntry.getInstance().getTargetApplication();
			sysWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			handler = new ManagerHandler(this, activity.getMainLooper());

			inflate(selfContext, R.layout.f_main, this);
			ImageView dragBar = findViewById(R.id.dragbar);
			ll_root_main = findViewById(R.id.ll_root_main);
			findViewById(R.id.menu_mod).setOnClickListener(this);
			findViewById(R.id.menu_order).setOnClickListener(this);

			pluginContainerView = findViewById(R.id.pluginEntryView);

			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;//接收窗口外的触摸
			layoutParams.format = PixelFormat.TRANSLUCENT;//半透明
			layoutParams.type = PluginEntry.windowType;

			// add event
			setOnTouchListener(this);
			dragBar.setOnClickListener(this);
			dragBar.setOnTouchListener(new DragTouchListener(this));
		} catch (Exception ignored) {
		}
	}

	final void switchShowState(ShowState newState) {
		currentShow = newState;
		switch (currentShow) {
			case ShowDrag:
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
				layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				ll_root_main.setVisibility(GONE);
				enableKeypadFocus(false);
				break;
			case ShowPlugView:
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
				layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

				ll_root_main.setVisibility(VISIBLE);
				if (currentView == orderView) {
					enableKeypadFocus(true);
				} else {
					enableKeypadFocus(false);
				}
				break;
			case ShowDialog:
				if (dialog != null && dialog.getParent() == null) {
					enableKeypadFocus(true);
					WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
					dialogParams.copyFrom(layoutParams);
					dialogParams.gravity = Gravity.CENTER;
					dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
					dialogParams.height = WindowManager.LayoutParams.MATCH_PARENT;
					wm.addView(dialog, dialogParams);
				}
				break;
		}
	}

	final void updateLayout(int dx, int dy, int x, int y, int width, int height) {
		prevX = layoutParams.x = Math.min(width, Math.max(0, x + dx));
		prevY = layoutParams.y = Math.min(height, Math.max(0, y + dy));
		updateLayout(layoutParams);
	}

	final void updateLayout(WindowManager.LayoutParams updateParams) {
		setLayoutParams(updateParams);
		if (PluginManagerView.currentActivity != null) {
			try {
				WindowManager windowManager = PluginManagerView.currentActivity.getWindowManager();
				if (layoutParams.type == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT) {
					windowManager = (WindowManager) currentActivity.getSystemService(Context.WINDOW_SERVICE);
				}
				assert windowManager != null;
				windowManager.updateViewLayout(this, updateParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
			layoutParams = (WindowManager.LayoutParams) getLayoutParams();
		}
	}

	public void addContainer() {
		try {
			if (currentView.getParent() != null) {
				ViewGroup viewGroup = (ViewGroup) currentView.getParent();
				viewGroup.removeView(currentView);
			}
			pluginContainerView.removeAllViews();
			pluginContainerView.addView(currentView);
		} catch (Exception ignored) {
		}
	}

	public void addDialog(final View view) {
		post(new AddDialogTask(this, view));
	}

	public void closeDialog() {
		post(new CloseDialogTask(this));
	}

	public void closePlugin() {
		switchShowState(ShowState.ShowDrag);
	}

	public void enableKeypadFocus(boolean enable) {
		try {
			WindowManager.LayoutParams viewLayoutParams = (WindowManager.LayoutParams) this.getLayoutParams();
			if (enable)
				viewLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			else
				viewLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			updateLayout(viewLayoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hidePlugin() {
		switchShowState(ShowState.ShowDrag);
	}

	public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
	}

	public void onActivityDestroy(Activity activity) {

		handler.removeCallbacksAndMessages(null);
	}

	public void onActivityPaused(Activity activity) {
		resume = false;
		handler.removeCallbacksAndMessages(null);
		try {
			if (wm != null) {
				wm.removeView(this);
				if (dialog != null)
					wm.removeViewImmediate(dialog);
			}
			Logger.log("onActivityPaused remove view... %s, %s", activity, this);
		} catch (Exception e) {
			Logger.logError(e, "onActivityPaused6---" + e.toString());
		}
	}

	public void onActivityResumed(Activity activity) {
		resume = true;
		PluginManagerView.currentActivity = activity;
		handler.sendEmptyMessageDelayed(0, 1500);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.dragbar:
				// click switch between default state and all menu showed view
				switchShowState(currentShow == ShowState.ShowDrag ? ShowState.ShowPlugView : ShowState.ShowDrag);
				break;
			case R.id.menu_mod:
				enableKeypadFocus(false);
				if (PluginEntry.currentPlugin != null) {
					pluginAutoHide = !(PluginEntry.inputPluginActive && !PluginEntry.currentPlugin.pluginAutoHide());
					currentView = PluginEntry.currentPlugin.OnPluginUIShow();
					addContainer();
				}
				break;
			case R.id.menu_order:
				if (orderView == null) {
					orderView = new OrderView(selfContext);
				}
				enableKeypadFocus(true);
				currentView = orderView;
				addContainer();
				break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (currentShow == ShowState.ShowPlugView && pluginAutoHide) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN &&
					(x < 0 || x >= v.getWidth() || y < 0 || y >= v.getHeight())) {
				switchShowState(ShowState.ShowDrag);
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				switchShowState(ShowState.ShowDrag);
				return true;
			}
		}
		return false;
	}
}
