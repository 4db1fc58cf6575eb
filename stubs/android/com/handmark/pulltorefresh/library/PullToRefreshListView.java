// Stand-in for the pull-to-refresh library's PullToRefreshListView (com.handmark.pulltorefresh); working
// replacement wrapping a real ListView. Usable from layout XML.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        // the library keeps its loading frame in the list as a header, so the rows start at position 1
        listView.addHeaderView(new android.widget.FrameLayout(context), null, false);
        return listView;
    }
}
