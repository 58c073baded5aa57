/*
 * Chooses which video player in a scrolling RecyclerView to start once scrolling comes to rest.
 * The host passes the RecyclerView and the visible item count through onScroll, then reports
 * scroll-state changes through onScrollStateChanged. When the list goes idle, playVideo scans the
 * visible children for the first player view with id playId that is fully on screen. It skips the
 * choice if the shared player manager is already playing, and also if that player's vertical
 * centre falls outside rangeTop..rangeBottom. Otherwise it hands the view to the adapter and
 * starts it, provided the network is available.
 */
package com.garlenia.jper.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.garlenia.jper.ui.home.NormalNewsAdapter;
import com.garlenia.jper.ui.taskdetail.NewTvPlayerManager;
import com.garlenia.jper.ui.taskdetail.TvPlayerView;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

public class ScrollCalculatorHelper {

    private int firstVisible = 0;
    private int lastVisible = 0;
    /**
     * Limits the child scan in playVideo, and stays 0 until onScroll has been called, so no player
     * is picked before then.
     */
    private int visibleCount = 0;
    //处理滑动的Handler
    private Handler playHandler = new Handler();
    /**
     * Reset to -1 at the start of each playVideo, then set to the child index of the chosen
     * player, not its adapter position.
     */
    public int currentIndex = -1;//当前视频播放的index

    //屏幕显示范围最上面标题距离屏幕顶部的距离
    private int rangeTop;
    //屏幕显示范围最下面标题距离屏幕顶部的距离
    private int rangeBottom;

    private RecyclerView mRecycleView;
    private int playId;
    private NormalNewsAdapter mAdapter;



    private PlayRunnable runnable;

    /**
     * rangTop and rangBottom are compared against screen y coordinates from getLocationOnScreen,
     * so they must be in the same pixel space.
     */
    public ScrollCalculatorHelper(int playId, int rangTop, int rangBottom, NormalNewsAdapter adapter) {
        this.playId = playId;
        this.rangeTop = rangTop;
        this.rangeBottom = rangBottom;
        this.mAdapter = adapter;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so the choice runs only after a fling or drag has
        // fully stopped.
        if (newState == 0) {
            playVideo(recyclerView);
        }
    }


    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        this.mRecycleView = recyclerView;
        this.firstVisible = firstVisibleItem;
        this.lastVisible = lastVisibleItem;
        this.visibleCount = visibleItemCount;
    }

    /**
     * Unlike currentIndex, this is never reset, so it keeps the last chosen child index.
     */
    int mCurrentPos = 0;
    public int getCurrentPos() {
        return mCurrentPos;
    }
    void playVideo(RecyclerView recyclerView) {

        currentIndex = -1;

        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        TvPlayerView tvPlayerView = null;
        boolean findFlag=false;
        for (int i = 0; i < visibleCount; i++) {
            if (layoutManager.getChildAt(i) == null || layoutManager.getChildAt(i).findViewById(playId) == null) {
                continue;
            }
            tvPlayerView = (TvPlayerView)layoutManager.getChildAt(i).findViewById(playId);
            Rect rect = new Rect();
            tvPlayerView.getLocalVisibleRect(rect);
            int videoHeight = tvPlayerView.getHeight();
            // 只处理完整显示的第一个播放器，正在播放时不切换
            if (rect.top == 0 && rect.bottom == videoHeight ) {
                LogUtils.e("mCurrentPos","=======mCurrentPos==i===="+i);
                // While something is playing, the loop still breaks at the first fully visible
                // player, but findFlag stays false, so playback is not switched.
                if(!NewTvPlayerManager.INSTANCE.isPlaying()) {
                    findFlag = true;
                    currentIndex = i;
                    mCurrentPos = i;
                    LogUtils.e("mCurrentPos", "=======mCurrentPos======" + mCurrentPos);
                }
                break;
            }
        }
        // tvPlayerView may still hold a partly visible player from the last iteration, so findFlag
        // is what confirms a real choice.
        if(tvPlayerView == null || !findFlag){
            return;
        }

        TvPlayerView gsyBaseVideoPlayer = tvPlayerView;
        // If a pending runnable targets the same view, it is cancelled and the method returns
        // without starting it again.
        if (runnable != null) {
            gsyBaseVideoPlayer = runnable.gsyBaseVideoPlayer;
            playHandler.removeCallbacks(runnable);
            runnable = null;
            if( tvPlayerView == gsyBaseVideoPlayer ){
                return;
            }
        }

        int[] location = new int[2];
        tvPlayerView.getLocationOnScreen(location);
        // Example: a player whose top is at 400 px with a height of 300 gives y = 550, and it
        // plays only if rangeTop <= 550 <= rangeBottom.
        int y = location[1]+tvPlayerView.getHeight()/2;

        if( y>=rangeTop&&y<=rangeBottom ){

            if( mAdapter!=null ){
                mAdapter.setMTvPlayerView(tvPlayerView);
            }

            startPlayLogic(tvPlayerView, tvPlayerView.getContext());
        }

    }


    private class PlayRunnable implements Runnable {
        TvPlayerView gsyBaseVideoPlayer;

        public PlayRunnable(TvPlayerView gsyBaseVideoPlayer) {
            this.gsyBaseVideoPlayer = gsyBaseVideoPlayer;
        }

        @Override
        public void run() {
        }
    }

    private void startPlayLogic(TvPlayerView videoPlayer, Context context) {
        // With no network it returns quietly, but the adapter already holds the view that was set
        // just before this call.
        if (!NetworkUtils.isAvailable(context))
            return;

        Log.e("自动播放", "${}" + currentIndex);

        videoPlayer.setPlayerAutoData();
    }

}
