/*
 * Feeds a pull-to-refresh list of notification cards: each row is a date bubble above a slide
 * card, and the card's inner layout is inflated from the notification type. getView builds and
 * sizes a row's views once and caches them in a ViewHolder, then binds text, colors and listeners
 * on every call. Touches on a card go through cardTouchListener, which passes them to the sliding
 * parent and fires cardClickListener on release unless a drag has cleared touchEnabled; the click
 * sends a Read status update and then opens a detail screen. Slide callbacks delete items once the
 * Delete update reports success, close other open cards, and keep each item's open flag in step
 * with its card so recycled rows restore it.
 */
package com.norderix.elinklaw.ui.remind.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.ForwardUtil;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.remind.ResponseDocumentNotificationDetail;
import com.norderix.elinklaw.ui.remind.NotificationType;
import com.norderix.elinklaw.ui.remind.logic.AdapterClickToUpdateRemindStatus;
import com.norderix.elinklaw.ui.remind.logic.RemindStatusListener;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonShadowRoundTextView;
import com.norderix.elinklaw.view.widget.commonlistview.CommonSlideCardViewLinearLayout;
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The adapter keeps the caller's list object rather than a copy, so items removed after a delete
 * also disappear from the caller's list.
 */
public class NotificationCardAdapter2 extends BaseAdapter
{

    private Context                                  context;
    private IPhone5ScreenResizeUtil                  resizeUtil;
    private List<ResponseDocumentNotificationDetail> notifications;
    /**
     * Shared by the touch listener and the slide callbacks: it goes false while a card is dragged
     * or left open, which stops a release from counting as a click.
     */
    private boolean                                  touchEnabled   = true;
    /**
     * Stays null when the Context has no readable listView field; onDragEnd checks for that before
     * scanning rows.
     */
    private PullToRefreshListView                    listView;
    private NotificationType                         notificationType;

    /**
     * Padding set aside for the card shadow: 5 units converted to pixels by resizeUtil, then
     * narrowed to short for the card view's API.
     */
    private final short                              shadowPadding;
    private final int                                themeColor;
    private final int                                defaultColor   = Color.BLACK;
    private final int                                grayColor;

    public NotificationCardAdapter2( final Context context, List<ResponseDocumentNotificationDetail> notifications,
            NotificationType notificationType )
    {
        this.context = context;
        this.notifications = notifications;
        this.notificationType = notificationType;

        // Both lookups read private fields declared on the Context's own class (getDeclaredField
        // does not search superclasses), so the host screen's existing helpers can be reused.
        Field field;
        try
        {
            field = context.getClass().getDeclaredField( "resizeUtil" );
            if ( field != null )
            {
                field.setAccessible( true );
                resizeUtil = (IPhone5ScreenResizeUtil) field.get( context );
            }
        }
        catch ( Exception e )
        {

        }
        finally
        {
            // Runs whether or not the reflection failed, so resizeUtil is never null after this
            // block and the sizing calls below can rely on it.
            if ( resizeUtil == null )
            {
                resizeUtil = new IPhone5ScreenResizeUtil( context );
            }
        }
        try
        {
            field = context.getClass().getDeclaredField( "listView" );
            if ( field != null )
            {
                field.setAccessible( true );
                listView = (PullToRefreshListView) field.get( context );
            }
        }
        catch ( Exception e )
        {

        }
        // Depends on resizeUtil, so it has to follow the fallback above.
        shadowPadding = (short) resizeUtil.getPxValue( 5.0f );
        themeColor = context.getResources().getColor( ThemeColorFontUtil.getInstance().getThemeColorValue() );
        grayColor = context.getResources().getColor( R.color.gray );
    }

    /**
     * Expects the text view's parent to be a LinearLayout whose first child is its label; the
     * label and the value both get title-size text, and the value gets equal top and bottom
     * margins.
     */
    private void adjustTextLayout( TextView textView )
    {
        LinearLayout parentLayout = (LinearLayout) textView.getParent();
        TextView titleTextView = (TextView) parentLayout.getChildAt( 0 );
        resizeUtil.setCommonTitleTextSize( titleTextView );
        resizeUtil.setCommonTitleTextSize( textView );
        ( (LinearLayout.LayoutParams) textView.getLayoutParams() ).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
        ( (LinearLayout.LayoutParams) textView.getLayoutParams() ).bottomMargin = resizeUtil
                .getCommonSymmetryTextGapSize();
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return notifications != null ? notifications.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null for every position; the row's data object is read from the content layout's
        // tag instead.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    /**
     * Reads the notification from the tapped view's tag, which getView sets on every bind, then
     * asks for a Read update; the detail screen opens only from the read() callback.
     */
    public View.OnClickListener cardClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            final ResponseDocumentNotificationDetail notification = (ResponseDocumentNotificationDetail) v.getTag();
            switch ( notificationType )
            {
                case WaitingForAuditDocument:

                    // Audit notifications open the check-writ detail screen using the payload's
                    // papered value.
                    new AdapterClickToUpdateRemindStatus( context, notification.getUn_status(), notification.getUn_id(),
                            AdapterClickToUpdateRemindStatus.NotificationUpdateType.Read, new RemindStatusListener() {

                                @Override
                                public void onDeleted()
                                {

                                }

                                @Override
                                public void read()
                                {
                                    // 跳转详情
                                    if ( notification != null )
                                    {
                                        ForwardUtil util = new ForwardUtil( context );
                                        util.openCheckWritDetail( notification.getUn_payload().getPapered() );
                                    }
                                }
                            } );

                    break;
                case DocumentApplicationNotification:
                    // Application notifications open the document detail screen with the payload's
                    // papered value, status and user ID.
                    new AdapterClickToUpdateRemindStatus( context, notification.getUn_status(), notification.getUn_id(),
                            AdapterClickToUpdateRemindStatus.NotificationUpdateType.Read, new RemindStatusListener() {

                                @Override
                                public void onDeleted()
                                {

                                }

                                @Override
                                public void read()
                                {
                                    // 跳转详情
                                    if ( notification != null )
                                    {
                                        ForwardUtil util = new ForwardUtil( context );
                                        util.openDocumentDetail( notification.getUn_payload().getPapered(),
                                                notification.getUn_payload().getStatus(), notification.getUn_payload()
                                                        .getUserID() );
                                    }
                                }
                            } );
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The event goes to the parent slide card first, so the card can follow drags even though this
     * view also handles the same gesture.
     */
    public View.OnTouchListener cardTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            ( (View) v.getParent() ).onTouchEvent( event );
            // Returning touchEnabled on DOWN claims the gesture when taps are allowed, so the
            // later UP reaches this listener; every other action returns false.
            switch ( event.getAction() )
            {
                case MotionEvent.ACTION_DOWN:
                    return touchEnabled;
                case MotionEvent.ACTION_UP:
                    // Clicks fire here rather than through normal view handling, because the
                    // layout is set non-clickable in getView.
                    if ( touchEnabled )
                    {
                        // 触发点击事件
                        v.performClick();
                    }
                    // UP and CANCEL both reset the flag, so a blocked gesture affects only itself
                    // and the next touch starts enabled.
                    touchEnabled = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touchEnabled = true;
                    break;
            }
            return false;
        }
    };

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // A null convertView means a fresh row: inflate, find and size every view once, and store
        // the holder as the row's tag for reuse.
        if ( convertView == null )
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from( context ).inflate( R.layout.cell_notification_common_card_view, null );
            holder.dateView = (CommonShadowRoundTextView) convertView.findViewById( R.id.date );
            holder.cardView = (CommonSlideCardViewLinearLayout) convertView
                    .findViewById( R.id.card_view_content );
            // The card body layout comes from the notification type, so a single adapter serves
            // both audit and application layouts.
            holder.contentLayout = (LinearLayout) LayoutInflater.from( context ).inflate(
                    notificationType.getXmlID(), null );
            holder.cardView.addView( holder.contentLayout );

            holder.titleView = (TextView) convertView.findViewById( R.id.title );
            holder.clientNameView = (TextView) convertView.findViewById( R.id.client_name );
            holder.caseNameView = (TextView) convertView.findViewById( R.id.case_name );
            holder.caseCategoryView = (TextView) convertView.findViewById( R.id.case_category );
            holder.statusView = (TextView) convertView.findViewById( R.id.title_status_or_creator );
            holder.durationView = (TextView) convertView.findViewById( R.id.work_duration );
            holder.dividerView = convertView.findViewById( R.id.divider );
            holder.detailButton = (TextView) convertView.findViewById( R.id.check_detail_btn );
            holder.arrowIcon = (CommonHomepageIconFontTextView) convertView
                    .findViewById( R.id.check_detail_btn_right_arrow );

            // 时间阴影
            resizeUtil.setCommonContentTextSize( holder.dateView );
            // The date bubble's padding is 5 units on top and 8 at the bottom (converted to
            // pixels), with the divider gap on both sides.
            holder.dateView.setPadding( resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue( 5.0f ),
                    resizeUtil.getCommonDividerGap(), resizeUtil.getPxValue( 8.0f ) );
            ( (LinearLayout.LayoutParams) holder.dateView.getLayoutParams() ).topMargin = resizeUtil
                    .getCommonDividerGap();
            ( (LinearLayout.LayoutParams) holder.dateView.getLayoutParams() ).bottomMargin = resizeUtil
                    .getCommonDividerGap();
            // Fixed opaque gray fill for the date bubble.
            holder.dateView.setRoundColor( 0xFFC7C7C7 );
            // 侧滑Layout阴影
            holder.cardView.setShadowPadding( shadowPadding );
            // Side and bottom padding equal the shadow padding plus the divider gap, so content
            // clears the shadow the card draws.
            holder.contentLayout.setPadding( shadowPadding + resizeUtil.getCommonDividerGap(), 0, shadowPadding
                    + resizeUtil.getCommonDividerGap(), shadowPadding );
            // 卡片
            ( (LinearLayout.LayoutParams) holder.titleView.getLayoutParams() ).topMargin = resizeUtil
                    .getCommonDividerGap();
            ( (LinearLayout.LayoutParams) holder.titleView.getLayoutParams() ).bottomMargin = resizeUtil
                    .getCommonSymmetryTextGapSize();
            resizeUtil.setCommonContentTextSize( holder.titleView );
            adjustTextLayout( holder.clientNameView );
            adjustTextLayout( holder.caseNameView );
            adjustTextLayout( holder.caseCategoryView );
            adjustTextLayout( holder.durationView );
            ( (LinearLayout.LayoutParams) holder.dividerView.getLayoutParams() ).topMargin = resizeUtil
                    .getCommonSymmetryTextGapSize();
            // The detail button's top and bottom margins are half the divider gap each (the shift
            // right by 1 halves it).
            resizeUtil.setCommonContentTextSize( holder.detailButton );
            ( (LinearLayout.LayoutParams) holder.detailButton.getLayoutParams() ).topMargin = resizeUtil
                    .getCommonDividerGap() >> 1;
            ( (LinearLayout.LayoutParams) holder.detailButton.getLayoutParams() ).bottomMargin = resizeUtil
                    .getCommonDividerGap() >> 1;
            // The default button colors come from a state list that dims the theme color when
            // pressed or focused; the status branch below may swap in a plain color.
            holder.detailButton.setTextColor( createTextColorStateList() );
            holder.arrowIcon.setIconTextColored( CommonIconFontTextView.ColorMode.ThemeColor, 0,
                    R.string.common_right_arrow_icon );
            resizeUtil.adjustIconFontSize( holder.arrowIcon, 24.0f );
            // From here on the row is only bound to data, so anything done above is not repeated
            // for recycled rows.
            convertView.setTag( holder );
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind, because a recycled row may carry any earlier visibility.
        holder.dateView.setVisibility( View.VISIBLE );
        
        // Restores whether this item's card was left slid open, since recycled card views would
        // otherwise show the last row's state.
        holder.cardView.setOpenState(notifications.get(position).isOpenState());
        
        // Setting the click listener makes the view clickable, so setClickable(false) comes after
        // it; the click then arrives only through performClick in the touch listener.
        holder.contentLayout.setOnTouchListener( cardTouchListener );
        holder.contentLayout.setOnClickListener( cardClickListener );
        holder.contentLayout.setClickable( false );
        // The click handler reads the item from this tag, so the tag must be updated on every
        // bind.
        holder.contentLayout.setTag( notifications.get( position ) );

        holder.dateView.setText( notifications.get( position ).getNotificationDate() );
        holder.titleView.setText( notifications.get( position ).getTitle() );
        holder.clientNameView.setText( notifications.get( position ).getClientName() );
        holder.caseNameView.setText( notifications.get( position ).getCaseName() );
        holder.caseCategoryView.setText( notifications.get( position ).getCaseCategory() );
        // The last label/value pair depends on the type: audit rows show the creator, application
        // rows show the status.
        switch ( notificationType )
        {
            case WaitingForAuditDocument:
                holder.statusView.setText( R.string.title_fragment_list_law_case_process_preview_item_creator );
                holder.durationView.setText( notifications.get( position ).getCreator() );
                break;
            case DocumentApplicationNotification:
                holder.statusView.setText( R.string.title_status_in_four_digits_with_colon );
                holder.durationView.setText( notifications.get( position ).getStatus() );
                break;

            default:
                break;
        }
        // 需要设置的是Layout的距离，此处是因为阴影而做的设置
        if( position != notifications.size() -1)
        {
            // Rows other than the last get no bottom padding; the last one gets the divider gap at
            // the bottom so the list ends with the same spacing, for example a gap of 12 px gives
            // padding (12, 0, 12, 12).
            holder.cardView.setPadding( resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(),
                    0);
            holder.cardView.scheduleLayoutUpdate( (short) 0 );
        }
        else
        {
            holder.cardView.setPadding( resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(),
                    resizeUtil.getCommonDividerGap());
            holder.cardView.scheduleLayoutUpdate( (short) resizeUtil.getCommonDividerGap() );
        }

        // Final copy so the slide callbacks can compare other rows' cards against this one.
        final CommonSlideCardViewLinearLayout cardView = holder.cardView;
        // 根据状态设置文字颜色
        if ( notifications.get( position ).getUn_status() != null )
        {
            // A status of "A" in either case gives a black title and theme-colored button and
            // arrow; any other non-null status grays out all three; a null status gets the black
            // title and the state-list button color.
            switch ( notifications.get( position ).getUn_status() )
            {
                case "A":
                case "a":
                    holder.titleView.setTextColor( defaultColor );
                    holder.detailButton.setTextColor( themeColor );
                    holder.arrowIcon.setTextColor( themeColor );
                    break;
                default:
                    // 其他状态
                    holder.titleView.setTextColor( grayColor );
                    holder.detailButton.setTextColor( grayColor );
                    holder.arrowIcon.setTextColor( grayColor );
                    break;
            }
        }
        else
        {
            holder.titleView.setTextColor( defaultColor );
            holder.detailButton.setTextColor( createTextColorStateList() );
            holder.arrowIcon.setTextColor( themeColor );
        }
        // A fresh listener is set on each bind, so its position and cardView always match the
        // current row.
        holder.cardView.setDeleteBtnListener( new CommonSlideCardViewLinearLayout.SlideActionListener() {
            @Override
            public void onDeleteClicked()
            {
                // 删除
                final ResponseDocumentNotificationDetail deleted = notifications.get( position );
                // The item is captured before the asynchronous Delete update, and removal happens
                // by object rather than by index, so a list that changes in the meantime does not
                // remove the wrong row.
                new AdapterClickToUpdateRemindStatus( context, notifications.get( position ).getUn_status(),
                        notifications.get( position ).getUn_id(),
                        AdapterClickToUpdateRemindStatus.NotificationUpdateType.Delete, new RemindStatusListener() {
                            @Override
                            public void read()
                            {
                            }

                            @Override
                            public void onDeleted()
                            {
                                // 成功后删除item
                                notifications.remove( deleted );
                                // Refreshes the rows and turns taps back on, since the open card
                                // that blocked them has been removed.
                                notifyDataSetChanged();
                                touchEnabled = true;
                            }
                        } );

            }

            @Override
            public void onDragStart()
            {
                // Starting a drag clears this item's open flag and blocks clicks until onDragEnd
                // decides the final state.
                notifications.get( position ).setOpenState( false );
                touchEnabled = false;
            }

            @Override
            public void onDragEnd()
            {

                // Clicks are enabled again first; the loop at the end turns them off again if this
                // card stayed open.
                touchEnabled = true;
                if ( listView != null && listView.getRefreshableView() != null )
                {
                    View view = null;
                    // Scans only the visible rows, treating each row's second child as its slide
                    // card, and closes the first other card found open, so at most one extra card
                    // is closed per drag.
                    for ( int i = 0; i < listView.getRefreshableView().getChildCount(); i++ )
                    {

                        view = listView.getRefreshableView().getChildAt( i );
                        if ( view != null )
                        {
                            view = ( (ViewGroup) view ).getChildAt( 1 );
                        }
                        if ( view != null && view instanceof CommonSlideCardViewLinearLayout
                                && view != cardView )
                        {
                            CommonSlideCardViewLinearLayout ctv = (CommonSlideCardViewLinearLayout) view;
                            if ( ctv.isOpen() )
                            {
                                ctv.closeCard();
                                break;
                            }
                        }
                    }
                }
                // Clears every other item's open flag so recycled rows come back closed; this item
                // is marked open only if its card finished open, and clicks then stay blocked
                // while it shows.
                for ( int i = 0; i < notifications.size(); i++ )
                {
                    if ( i != position )
                    {
                        notifications.get( i ).setOpenState( false );
                    }
                    else
                    {
                        if ( cardView.isOpen() )
                        {
                            notifications.get( i ).setOpenState( true );
                            touchEnabled = false;
                        }
                    }
                }
            }
        } );
        return convertView;
    }

    /**
     * ColorStateList picks the first spec that matches the view's states, so the pressed and
     * focused specs are listed before the plain enabled spec, and the empty spec last serves as
     * the default.
     */
    public ColorStateList createTextColorStateList()
    {
        int[][] states = new int[][] { new int[] { android.R.attr.state_enabled, android.R.attr.state_focused },
                new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled },
                new int[] { android.R.attr.state_focused }, new int[] { android.R.attr.state_pressed },
                new int[] { android.R.attr.state_enabled }, new int[] {} };
        // Masking with 0x80ffffff keeps the RGB and leaves at most the 0x80 alpha bit, so an
        // opaque theme color such as 0xFF2196F3 becomes 0x802196F3 for pressed or focused states.
        int[] colors = new int[] { themeColor & 0x80ffffff, themeColor & 0x80ffffff, themeColor & 0x80ffffff,
                themeColor & 0x80ffffff, themeColor, themeColor };
        return new ColorStateList( states, colors );
    }

    /**
     * Holds the views found once per inflated row, stored in the row's tag so getView can rebind
     * them without looking them up again.
     */
    public class ViewHolder
    {
        CommonShadowRoundTextView            dateView;
        CommonSlideCardViewLinearLayout      cardView;
        LinearLayout contentLayout;
        TextView                             titleView;
        TextView                             clientNameView;
        TextView                             caseNameView;
        TextView                             caseCategoryView;
        TextView                             statusView;
        TextView                             durationView;
        View                                 dividerView;
        TextView                             detailButton;
        CommonHomepageIconFontTextView       arrowIcon;

    }
}
