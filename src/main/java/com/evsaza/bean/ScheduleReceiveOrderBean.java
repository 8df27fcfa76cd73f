/*
 * Carries one schedule setting for receiving orders: its ids and type, a start and end service
 * time, a day interval, repeat days and times, and a status. All of these are strings. It can be
 * serialized and cloned. The three-argument constructor fills only the type and the two times and
 * leaves every other field null; the setters fill the rest.
 */
package com.evsaza.bean;

import java.io.Serializable;

public class ScheduleReceiveOrderBean implements Serializable, Cloneable {

    /**
     * Fixed at 1, so the serialized form is treated as compatible only while the fields keep their
     * names and types.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 配置信息id
     */
    private String scheduleConfigId;
    private String scheduleConfigType;
    /**
     * 什么时间段
     */
    private String configType;
    /**
     * 时间段 id
     */
    private String configTypeId;
    /**
     * 级别
     */
    private String configUseLevel;
    /**
     * Start and end times are kept as text; nothing here checks that start comes before end.
     */
    private String startServiceTime;
    private String endServiceTime;
    /**
     * 天数间隔
     */
    private String dailyServiceInterval;
    /**
     * 重复星期
     */
    private String scheduleDays;
    private String scheduleTimes;
    private String status;

    public ScheduleReceiveOrderBean() {
        super();
    }

    /**
     * Does not call a setter or touch scheduleConfigId, so an object built this way has no id
     * until setScheduleConfigId is called.
     */
    public ScheduleReceiveOrderBean(String scheduleConfigType, String startServiceTime, String endServiceTime) {
        this.scheduleConfigType = scheduleConfigType;
        this.startServiceTime = startServiceTime;
        this.endServiceTime = endServiceTime;
    }

    /**
     * super.clone copies the fields one by one. All the fields are immutable Strings, so the copy
     * can be changed through its setters without affecting the original.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            // The class implements Cloneable, so Object.clone does not throw here and the value
            // returned is the copy, not null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return o;
    }

    public String getScheduleConfigId() {
        return scheduleConfigId;
    }

    public void setScheduleConfigId(String scheduleConfigId) {
        this.scheduleConfigId = scheduleConfigId;
    }

    public String getScheduleConfigType() {
        return scheduleConfigType;
    }

    public void setScheduleConfigType(String scheduleConfigType) {
        this.scheduleConfigType = scheduleConfigType;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public String getConfigTypeId() {
        return configTypeId;
    }

    public void setConfigTypeId(String configTypeId) {
        this.configTypeId = configTypeId;
    }

    public String getConfigUseLevel() {
        return configUseLevel;
    }

    public void setConfigUseLevel(String configUseLevel) {
        this.configUseLevel = configUseLevel;
    }

    public String getStartServiceTime() {
        return startServiceTime;
    }

    public void setStartServiceTime(String startServiceTime) {
        this.startServiceTime = startServiceTime;
    }

    public String getEndServiceTime() {
        return endServiceTime;
    }

    public void setEndServiceTime(String endServiceTime) {
        this.endServiceTime = endServiceTime;
    }

    public String getDailyServiceInterval() {
        return dailyServiceInterval;
    }

    public void setDailyServiceInterval(String dailyServiceInterval) {
        this.dailyServiceInterval = dailyServiceInterval;
    }

    public String getScheduleDays() {
        return scheduleDays;
    }

    public void setScheduleDays(String scheduleDays) {
        this.scheduleDays = scheduleDays;
    }

    public String getScheduleTimes() {
        return scheduleTimes;
    }

    public void setScheduleTimes(String scheduleTimes) {
        this.scheduleTimes = scheduleTimes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
