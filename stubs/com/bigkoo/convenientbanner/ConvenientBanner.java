// Stand-in for ConvenientBanner 2.x's com.bigkoo.convenientbanner.ConvenientBanner (the members the app calls):
// a horizontal RecyclerView paged by a PagerSnapHelper, looping over the pages when allowed, with timed turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    private static final int LOOP_MULTIPLE = 300;
    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final List<T> data = new ArrayList<>();
    private CBViewHolderCreator creator;
    private OnPageChangeListener pageChangeListener;
    private OnItemClickListener itemClickListener;
    private boolean canLoop = true;
    private boolean turning = false;
    private long turningTime = 0;
    private int lastIndex = -1;
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning && getRealCount() > 1) {
                pager.smoothScrollToPosition(currentAdapterPosition() + 1);
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new PageAdapter());
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (pageChangeListener != null) pageChangeListener.onScrollStateChanged(recyclerView, newState);
                notifySelected();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (pageChangeListener != null) pageChangeListener.onScrolled(recyclerView, dx, dy);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        creator = holderCreator;
        data.clear();
        if (datas != null) data.addAll(datas);
        lastIndex = -1;
        pager.getAdapter().notifyDataSetChanged();
        layoutManager.scrollToPosition(firstPosition(0));
        notifySelected();
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        int index = getCurrentItem();
        pager.getAdapter().notifyDataSetChanged();
        layoutManager.scrollToPosition(firstPosition(index));
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
        lastIndex = -1;
        notifySelected();
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    /**
     * Turning keeps going while the user presses or drags; the library's banner stops it on a
     * press and starts it again on release or cancel.
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        stopTurning();
        turning = true;
        turningTime = autoTurningTime;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    public void setCurrentItem(int index, boolean smoothScroll) {
        int target = firstPosition(index);
        if (smoothScroll) {
            pager.smoothScrollToPosition(target);
        } else {
            layoutManager.scrollToPosition(target);
        }
        notifySelected();
    }

    public int getCurrentItem() {
        int count = getRealCount();
        return count == 0 ? 0 : currentAdapterPosition() % count;
    }

    private int getRealCount() {
        return data.size();
    }

    private boolean looping() {
        return canLoop && getRealCount() > 1;
    }

    private int firstPosition(int index) {
        int count = getRealCount();
        if (!looping() || count == 0) return index;
        return count * (LOOP_MULTIPLE / 2) + index;
    }

    private int currentAdapterPosition() {
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) position = layoutManager.findFirstVisibleItemPosition();
        return Math.max(position, 0);
    }

    private void notifySelected() {
        if (getRealCount() == 0) return;
        int index = getCurrentItem();
        if (index != lastIndex) {
            lastIndex = index;
            if (pageChangeListener != null) pageChangeListener.onPageSelected(index);
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder<T>> {
        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Holder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return (Holder<T>) creator.createHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder<T> holder, int position) {
            final int index = position % getRealCount();
            holder.updateUI(data.get(index));
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemClick(index);
            });
        }

        @Override
        public int getItemCount() {
            return looping() ? getRealCount() * LOOP_MULTIPLE : getRealCount();
        }
    }
}
