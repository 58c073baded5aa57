/*
 * Builds one TextView per tag name, places them in rows that wrap at the view's width, and keeps
 * track of the selected indexes itself. Indexes are child positions: tags, child views and
 * selectIndexes stay aligned because onCreateTag and removeAllViews rebuild or clear them
 * together. A tap goes to onTagClick, which uses multi-select or single-select rules depending on
 * whether moreSelectClickListener is set. It updates selectIndexes, repaints every tag through
 * refreshSelection and then notifies the listener. onMeasure and onLayout apply the same wrap
 * rule, so the measured rows are the rows laid out.
 */
package com.garlenia.jper.view.tagfilter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlenia.jper.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tags laid out in wrapping rows. With a "more" listener set, taps toggle tags (several may be
 * selected); otherwise a tap selects one tag, after the intercept (if any) lets it.
 */
public class TagFilterView extends ViewGroup {

    /**
     * Asked only when a tag is about to become selected by a tap; deselecting in multi-select mode
     * is never intercepted, and setSelectTagByIndex does not consult it.
     */
    public interface OnSelectChangeIntercept {
        /** Returns true to refuse selecting the tag at index. */
        boolean onIntercept(int index, String tagName);
    }

    public interface OnSingleSelectClickListener {
        void onClicked(int index, String tagName);
    }

    /**
     * indexs and tagsName are fresh copies of the selection after the tap, in the order the tags
     * were selected.
     */
    public interface OnMoreSelectClickListener {
        void onClicked(int index, String tagName, List<Integer> indexs, List<String> tagsName);
    }

    /**
     * Returning true consumes the long press; with no listener set the press is not consumed.
     */
    public interface OnItemLongClick {
        boolean onLongClick(int index, String tagName);
    }

    /**
     * Tag names by child index; onTagClick and getSelectTagsName look names up here by the index
     * of the tapped child.
     */
    private final List<String> tags = new ArrayList<>();
    /**
     * Selected child indexes in selection order, without duplicates; in single-select mode it
     * holds at most one.
     */
    private final List<Integer> selectIndexes = new ArrayList<>();
    private OnSelectChangeIntercept selectChangeIntercept;
    private OnSingleSelectClickListener singleSelectClickListener;
    private OnMoreSelectClickListener moreSelectClickListener;
    private OnItemLongClick onItemLongClick;
    private final int spacing;
    private final int paddingH;
    private final int paddingV;

    public TagFilterView(Context context) {
        this(context, null);
    }

    public TagFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Spacing and paddings are given in dp and truncated to whole pixels; at density 2.0 the
        // spacing is 16 px and the paddings are 24 and 10 px.
        float density = context.getResources().getDisplayMetrics().density;
        spacing = (int) (8 * density);
        paddingH = (int) (12 * density);
        paddingV = (int) (5 * density);
    }

    public OnSelectChangeIntercept getSelectChangeIntercept() {
        return selectChangeIntercept;
    }

    public void setSelectChangeIntercept(OnSelectChangeIntercept selectChangeIntercept) {
        this.selectChangeIntercept = selectChangeIntercept;
    }

    public OnSingleSelectClickListener getSingleSelectClickListener() {
        return singleSelectClickListener;
    }

    public void setSingleSelectClickListener(OnSingleSelectClickListener singleSelectClickListener) {
        this.singleSelectClickListener = singleSelectClickListener;
    }

    public OnMoreSelectClickListener getMoreSelectClickListener() {
        return moreSelectClickListener;
    }

    public void setMoreSelectClickListener(OnMoreSelectClickListener moreSelectClickListener) {
        this.moreSelectClickListener = moreSelectClickListener;
    }

    public void setOnItemLongClick(OnItemLongClick onItemLongClick) {
        this.onItemLongClick = onItemLongClick;
    }

    public void onCreateTag(String[] tagNames) {
        onCreateTag(Arrays.asList(tagNames));
    }

    /** Shows these tags (replacing the old ones), none selected. */
    public void onCreateTag(List<String> tagNames) {
        // The override also clears tags and selectIndexes, so old indexes cannot point at the new
        // children.
        removeAllViews();
        tags.clear();
        selectIndexes.clear();
        for (int i = 0; i < tagNames.size(); i++) {
            final int index = i;
            String name = tagNames.get(i);
            tags.add(name);
            TextView tv = new TextView(getContext());
            tv.setText(name);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(paddingH, paddingV, paddingH, paddingV);
            // Each listener captures its own index, which stays valid until the next rebuild.
            tv.setOnClickListener(v -> onTagClick(index));
            tv.setOnLongClickListener(v -> onItemLongClick != null && onItemLongClick.onLongClick(index, tags.get(index)));
            addView(tv);
            // New tags start in the unselected look, because refreshSelection only runs after a
            // selection changes.
            showSelected(tv, false);
        }
    }

    /**
     * Selects in code without asking the intercept or calling any listener; an out-of-range index
     * is ignored.
     */
    public void setSelectTagByIndex(int index) {
        if (index < 0 || index >= tags.size()) return;
        // In single-select mode the previous selection is replaced; in multi-select mode the index
        // is added to it.
        if (moreSelectClickListener == null) selectIndexes.clear();
        if (!selectIndexes.contains(index)) selectIndexes.add(index);
        refreshSelection();
    }

    public List<String> getSelectTagsName() {
        List<String> names = new ArrayList<>();
        for (int index : selectIndexes) names.add(tags.get(index));
        return names;
    }

    public List<Integer> getSelectIndexes() {
        // Returns a copy, so callers cannot change the internal selection.
        return new ArrayList<>(selectIndexes);
    }

    @Override
    public void removeAllViews() {
        // Keeps tags in step with the child views, since every lookup assumes tags.get(i) belongs
        // to child i.
        super.removeAllViews();
        tags.clear();
        selectIndexes.clear();
    }

    private void onTagClick(int index) {
        String name = tags.get(index);
        if (moreSelectClickListener != null) {
            if (selectIndexes.contains(index)) {
                // Boxing makes this remove by value; remove(int) would remove by list position
                // instead.
                selectIndexes.remove(Integer.valueOf(index));
            } else {
                if (selectChangeIntercept != null && selectChangeIntercept.onIntercept(index, name)) return;
                selectIndexes.add(index);
            }
            refreshSelection();
            moreSelectClickListener.onClicked(index, name, getSelectIndexes(), getSelectTagsName());
            return;
        }
        // Tapping the one tag already selected does nothing, and no listener fires; if several
        // tags are selected from multi-select use, the tap still collapses them to this one.
        if (selectIndexes.size() == 1 && selectIndexes.get(0) == index) return;
        if (selectChangeIntercept != null && selectChangeIntercept.onIntercept(index, name)) return;
        selectIndexes.clear();
        selectIndexes.add(index);
        refreshSelection();
        if (singleSelectClickListener != null) singleSelectClickListener.onClicked(index, name);
    }

    private void refreshSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            // Assumes every child is a TextView added by onCreateTag.
            showSelected((TextView) getChildAt(i), selectIndexes.contains(i));
        }
    }

    private void showSelected(TextView tv, boolean selected) {
        tv.setSelected(selected);
        tv.setBackgroundResource(selected ? R.drawable.bg_blue_border : R.drawable.bg_gray_border);
        tv.setTextColor(selected ? Color.parseColor("#0091FF") : Color.parseColor("#333333"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Row width available to tags, excluding this view's horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Each tag is measured unconstrained, so it keeps its natural width and is never
            // squeezed.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // A tag wraps only when the row already holds something, so a tag wider than the row
            // still sits alone on its own row. Example: row 300, spacing 16, widths 120, 120 and
            // 100 place at x 0 and 136, and x then reaches 272; since 272 + 100 > 300, the third
            // tag starts a new row.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += w + spacing;
            // Subtracting the trailing spacing keeps the widest row's width free of the gap after
            // its last tag.
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // With no visible children this is just the vertical padding.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        // With an unspecified width everything sits on one row and the view asks for that row's
        // width; otherwise it takes the offered width.
        int width = unbounded ? widest + getPaddingLeft() + getPaddingRight() : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Uses the same rule as onMeasure but with the actual width, so the rows match those
            // measured when the bounds equal the measured width.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
