// Stand-in for the flow layout library's TagFlowLayout (com.zhy.view.flowlayout); working replacement:
// a FlowLayout filled from a TagAdapter whose tags toggle selected on a tap (any number of them);
// getSelectedList() gives the positions of the selected tags.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter<?> adapter;
    private final Set<Integer> selected = new TreeSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        // Starts with nothing selected; the library's TagFlowLayout instead selects the adapter's
        // pre-checked positions here.
        selected.clear();
        changeAdapter();
    }

    private <T> void addTags(TagAdapter<T> tagAdapter) {
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final int position = i;
            final View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            tagView.setClickable(true);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position, tagView);
                }
            });
            addView(tagView);
        }
    }

    private void changeAdapter() {
        removeAllViews();
        if (adapter != null) {
            addTags(adapter);
        }
    }

    /**
     * There is no selection limit here, unlike the library's max_select, which caps how many tags
     * a tap can select.
     */
    private void toggle(int position, View tagView) {
        if (selected.remove(position)) {
            tagView.setSelected(false);
            adapter.unSelected(position, tagView);
        } else {
            selected.add(position);
            tagView.setSelected(true);
            adapter.onSelected(position, tagView);
        }
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }
}
