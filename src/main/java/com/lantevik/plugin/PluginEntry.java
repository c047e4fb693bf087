package com.lantevik.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.lantevik.plugin.bean.CommodityInfo;
import com.lantevik.plugin.center.DownloadReceiver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

/**
 * 插件入口类，继承Plugin类实现插件与游戏助手的对接以及事件的处理。
 */
public class PluginEntry extends Plugin {

    private static PluginEntry instance = null;
    public static int windowType = WindowManager.LayoutParams.LAST_SUB_WINDOW;
    public static Context appContext;
    public static Plugin currentPlugin = null;
    public static boolean inputPluginActive = false;
    public static volatile boolean unlockEnabled = true;

    /**
     * 获得插件入口类
     */
    public static PluginEntry getInstance() {
        return instance;
    }

    public static volatile Vector<CommodityInfo> commodities = new Vector<>();
    private static HashSet<String> blockedPackages = new HashSet<>();
    private static StringBuffer gamePackages = new StringBuffer();
    private static StringBuffer activityWhitelist = new StringBuffer();

    static {
        activityWhitelist.append("com.pixelbite.bite.BiteDownloaderActivity,")
                .append("com.pixelbite.bite.BiteSplashScreen,")
                .append("com.android.Game11Bits.PurchasePassportActivity,")
                .append("com.android.Game11Bits.VideoActivity,")
                .append("com.inject.InjectActivity,")
                .append("com.sthh.StShellActivity,")
                .append("com.xhtt.app.fzjh.activity.LauncherActivity,")
                .append("fi.twomenandadog.zombiecatchers.InitActivity,")
                .append("com.wepie.snake.activity.LoadingActivity,")
                .append("com.wepie.snake.app.activity.StartActivity,")
                .append("com.ptbus.dnasdw.Main,")
                .append("com.inca.security.DexProtect.LauncherActivity,")
                .append("cn.uc.gamesdk.activity.ProxyActivity,")
                .append("com.youku.phone.ActivityWelcome,")
                .append("cn.uc.gamesdk.activity.ProxyActivity,")
                .append("com.bilibili.fatego.SplashActivity,");

        blockedPackages.add("com.lantevik.plugin.nolvl");
        blockedPackages.add("com.lantevik.plugin.noiab");
        blockedPackages.add("com.lantevik.pluginmanager");
        blockedPackages.add("com.lantevik.plugin.center.free");
        blockedPackages.add("com.lantevik.plugin.center.hole");
        blockedPackages.add("com.lantevik.plugin.center.crack");
        blockedPackages.add("com.lantevik.plugin.center.crack.terrariapaid");
        gamePackages.append("com.funcity.carsbattletwo;");
        gamePackages.append("com.YuanMingwei.ActionDungeon;");
        gamePackages.append("com.xhtt.app.fzjh;");
        gamePackages.append("com.cmune.deadheads;");
        gamePackages.append("com.masscreation.drawSlasher;");
        gamePackages.append("com.jianyou.jszzj.qihu360;");
        gamePackages.append("com.mobirate.DeadAheadTactics;");
        gamePackages.append("com.pixelbite.sm2.st;");
    }

    public PluginHandler uiHandler;
    private DownloadReceiver downloadReceiver = new DownloadReceiver();

    HashMap<Activity, PluginManagerView> activityViews = new HashMap<>();

    PluginManagerView managerView;

    boolean shouldSkipActivity(Activity activity) {
        String filterActivity = "";
        try {
            Bundle executeBundle = getPluginManager().call(this, getPluginInfo().packageName, 101, null);
            if (executeBundle != null) {
                filterActivity = executeBundle.getString("FilterActivity");
                if (TextUtils.isEmpty(executeBundle.getString("FlagType", "").trim())) {
                    windowType = WindowManager.LayoutParams.LAST_SUB_WINDOW;
                } else {
                    windowType = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
                }
            }

        } catch (Exception ignored) {
        }

        if (gamePackages.toString().contains(getTargetApplication().getPackageName())) {
            windowType = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        }

        String skippedActivities = filterActivity + "," + activityWhitelist.toString();

        if (!TextUtils.isEmpty(skippedActivities)) {
            String[] activityList = skippedActivities.split(",");
            for (String activityName : activityList) {
                if (activityName.contains(activity.getClass().getName())) {
                    return true;
                }
            }
        }

        return false;
    }

    private void loadCommodities() {
        commodities.add(new CommodityInfo("qCmaFp5Ur1", "CVQQb17gUa", 90, "免广告", 2, 2, "免广告", true));
        commodities.add(new CommodityInfo("7tl6czy9Ht", "X0bzidpLQk", 90, "速度锁定2", 2, 2, "速度锁定2", true));
        commodities.add(new CommodityInfo("KwddzjApv4", "LrVJAoZHeX", 90, "得分*5", 2, 2, "得分*5", true));

        new Thread(new CommodityRefresher(this)).start();
    }

    private Bundle queryVersionBundle() {
        Bundle bundle = null;
        try {
            try {
                bundle = PluginEntry.getInstance()
                        .getContext()
                        .getContentResolver()
                        .call(Uri.parse("content://com.fifo.pz.runn.i3.ContentProviderEvent/#"), "queryVersionName", null, null);
                assert bundle != null;
                String mainApkVersionName = bundle.getString("currentVersionName", "");
                new StringBuilder().append("当前盒子版本名。。。").append(mainApkVersionName);
            } catch (Exception e) {
                new StringBuilder().append("当前盒子版本名。。。").append(e.getMessage());
            }
        } catch (Exception e) {
            new StringBuilder().append("当前盒子版本名。。。").append(e.getMessage());
        }
        return bundle;
    }

    private CommodityInfo findCommodityByFunctionId(String functionId) {
        for (CommodityInfo info : commodities) {
            if (TextUtils.equals(info.getFunctionCommodityId(), functionId)) {
                return info;
            }
        }

        return null;
    }

    /**
     * 从已载入的插件中选出当前插件。
     */
    final void refreshLoadedPlugins() {
        List<Plugin> plugins = getLoadedPlugins();

        for (Plugin plugin : plugins) {
            if (!blockedPackages.contains(plugin.getPluginInfo().packageName)) {
                currentPlugin = plugin;
            }
        }

        if (currentPlugin != null) {
            inputPluginActive = ("com.lantevik.plugin.inputassist,"
                    + "com.lantevik.plugin.memsearch,"
                    + "com.lantevik.plugin.speedchanger,").contains(currentPlugin.getPluginName());
        }
    }

    @Override
    public void OnPlguinDestroy() {
        appContext.unregisterReceiver(downloadReceiver);
    }

    @Override
    public boolean OnPluginCreate() {
        instance = this;
        appContext = getTargetApplication();

        Bundle bundle = queryVersionBundle();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixtatec.assistant.crack.ad.plugin.broadcast.action");
        filter.addAction("ad_install_complete_action");
        filter.addAction("ad_exposure_complete_action");
        filter.addAction("unlock_commodity_ad_download_status_action");
        appContext.registerReceiver(downloadReceiver, filter);

        if (bundle != null) {
            String mainApkVersionName = bundle.getString("currentVersionName", "");
            int mainApkVersionCode = bundle.getInt("payApkVersionCode", -1);

            if (mainApkVersionCode > 100) {
                unlockEnabled = false;
            }

            if (!TextUtils.isEmpty(mainApkVersionName)) {
                if (unlockEnabled && mainApkVersionName.compareTo("1.0.1294") <= 0) {
                    unlockEnabled = false;
                }
            }
        }

        uiHandler = new PluginHandler(this, Looper.getMainLooper());
        loadCommodities();
        registerActivityCallback(new ActivityCallback(this));
        return true;
    }

    @Override
    public void OnPluginUIHide() {

    }

    @Override
    public View OnPluginUIShow() {
        return null;
    }

    @Override
    public boolean pluginHasUI() {
        return false;
    }

    /**
     * 按商品ID查找商品
     */
    public CommodityInfo findCommodityById(String commodityId) {
        for (CommodityInfo info : commodities) {
            if (TextUtils.equals(info.getCommodityId(), commodityId)) {
                return info;
            }
        }

        return null;
    }

    /**
     * 按广告包名查找商品
     */
    public CommodityInfo findCommodityByAdPackage(String adPackageName) {
        for (CommodityInfo info : commodities) {
            if (TextUtils.equals(info.getAdPkgName(), adPackageName)) {
                return info;
            }
        }

        return null;
    }

    @Override
    public Bundle pluginCall(Plugin sourcePlugin, String event, int flag, Bundle bundle) {
        switch (flag) {
            case 0:
                if (managerView != null)
                    managerView.closePlugin();
                break;
            case 1:
                if (managerView != null)
                    managerView.hidePlugin();
                break;
            case 2:
                if (managerView != null)
                    managerView.enableKeypadFocus(true);
                break;
            case 3:
                if (managerView != null)
                    managerView.enableKeypadFocus(false);
                break;
            case 11:
                // 按功能商品ID处理商品请求，处理期间忽略重复请求
                if (commandBusy == 0) {
                    commandBusy = 1;
                    CommodityInfo info = findCommodityByFunctionId(bundle.getString("Commodityid"));
                    if (info != null) {

                        info.setTrialRemainCnt(TrialStore.getRemainingCount(this.getContext(), info.getCommodityId()));
                        new StringBuilder().append("-----:").append(info.toString());
                        if (info.isOwned()) {
                            uiHandler.obtainMessage(11, info).sendToTarget();
                        } else if (info.getUseType() == 2) {
                            managerView.handler.obtainMessage(2, info).sendToTarget();
                        } else if (info.getUseType() == 3) {
                            uiHandler.obtainMessage(1, info).sendToTarget();
                        }
                    }
                    uiHandler.postDelayed(new DelayedCheck(this), 1500);
                }
                break;
        }
        return null;
    }

    int commandBusy = 0;
}
