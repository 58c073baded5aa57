/*
 * Holds one row for a multi-type list adapter. The row pairs a type code (VIDEO, TASK or LIVE)
 * with slots for a list of live users, a task or a video. The adapter picks a layout from
 * getItemType, which returns itemId. Nothing checks that the filled slot matches the type.
 */
package com.garlenia.jper.ui.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garlenia.base.appserver.server.bean.LiveUserBean;
import com.garlenia.base.appserver.server.bean.TaskBean;
import com.garlenia.base.appserver.server.bean.VideoBean;

import java.util.List;

public class NormalMultiItemBean implements MultiItemEntity {
    public static final int VIDEO = 0;
    public static final int TASK = 1;
    public static final int LIVE = 2;

    private int itemId;
    private List<LiveUserBean> liveUserBean;
    private TaskBean taskBean;
    private VideoBean videoBean;

    public NormalMultiItemBean() {}

    public NormalMultiItemBean(int itemId, List<LiveUserBean> liveUserBean, TaskBean taskBean, VideoBean videoBean) {
        this.itemId = itemId;
        this.liveUserBean = liveUserBean;
        this.taskBean = taskBean;
        this.videoBean = videoBean;
    }

    /**
     * Returns itemId itself, so calling setItemId also changes which layout the adapter uses for
     * this row.
     */
    @Override
    public int getItemType() {
        return itemId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public List<LiveUserBean> getLiveUserBean() {
        return liveUserBean;
    }

    public void setLiveUserBean(List<LiveUserBean> liveUserBean) {
        this.liveUserBean = liveUserBean;
    }

    public TaskBean getTaskBean() {
        return taskBean;
    }

    public void setTaskBean(TaskBean taskBean) {
        this.taskBean = taskBean;
    }

    public VideoBean getVideoBean() {
        return videoBean;
    }

    public void setVideoBean(VideoBean videoBean) {
        this.videoBean = videoBean;
    }

    /**
     * These static getters return the constants unchanged. getLIVE and getLive both return 2.
     */
    public static int getVIDEO() {
        return VIDEO;
    }

    public static int getTASK() {
        return TASK;
    }

    public static int getLIVE() {
        return LIVE;
    }

    public static int getLive() {
        return LIVE;
    }
}
