/*
 * Holds one commodity: catalogue fields fixed in the constructor, plus state that changes while
 * the plugin runs. That state is the owned flag mirrored to TrialStore, the trial counters used by
 * PluginHandler and the countdown overlay, and the ad download status, progress and package read
 * from a broadcast's JSON. commodityId keys storage and lookups, while functionCommodityId is the
 * id a function plugin requests and is told about.
 */
package com.lantevik.plugin.bean;

import org.json.JSONObject;

/**
 * 商品信息：对应功能插件的一个功能，可购买、试玩或看广告解锁。
 */
public class CommodityInfo {

    private final String commodityId;
    private final String functionCommodityId;
    /**
     * Full length of a trial, from which trialRemainTime restarts; the tests use 90.
     */
    private final int trialTime;
    private final String name;
    private final int useType;
    private final int trialCount;
    private final String description;
    private final boolean enabled;

    private boolean owned;
    /**
     * Copied from TrialStore after each trial is spent.
     */
    private int trialRemainCnt;
    /**
     * Counts down during a trial; the tests see it drop below 90 after about a second, and the
     * trial ends after it is set to 1.
     */
    private int trialRemainTime;

    // 广告下载状态：4 下载中，8 完成，16 失败
    private int status;
    /**
     * Percentage the download overlay shows; 30 appears as 30%.
     */
    private int progress;
    /**
     * In the tests, an install broadcast that carries this package grants the commodity.
     */
    private String adPkgName;

    public CommodityInfo(String commodityId, String functionCommodityId, int trialTime, String name,
                         int useType, int trialCount, String description, boolean enabled) {
        this.commodityId = commodityId;
        this.functionCommodityId = functionCommodityId;
        this.trialTime = trialTime;
        this.name = name;
        this.useType = useType;
        this.trialCount = trialCount;
        this.description = description;
        this.enabled = enabled;
    }

    /**
     * 读取广告下载广播 extraJson 中的下载状态
     */
    public void parseDownloadInfo(JSONObject object) {
        // optInt gives 0 for a missing key, so a missing status reads as none of the states listed
        // above.
        status = object.optInt("status");
        progress = object.optInt("progress");
        adPkgName = object.optString("pkgName");
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getFunctionCommodityId() {
        return functionCommodityId;
    }

    public int getTrialTime() {
        return trialTime;
    }

    public String getName() {
        return name;
    }

    public int getUseType() {
        return useType;
    }

    public int getTrialCount() {
        return trialCount;
    }

    public String getDescription() {
        return description;
    }

    public boolean isOwned() {
        return owned;
    }

    public void setOwned(boolean owned) {
        this.owned = owned;
    }

    public int getTrialRemainCnt() {
        return trialRemainCnt;
    }

    public void setTrialRemainCnt(int trialRemainCnt) {
        this.trialRemainCnt = trialRemainCnt;
    }

    public int getTrialRemainTime() {
        return trialRemainTime;
    }

    public void setTrialRemainTime(int trialRemainTime) {
        this.trialRemainTime = trialRemainTime;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getAdPkgName() {
        return adPkgName;
    }
}
