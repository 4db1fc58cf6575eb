/*
 * Shows the logged-in user's home page functions from the local homepagefunction table in a
 * four-column draggable grid. onCreate sets up the action bar, then initViews builds the grid,
 * loadFunctions fills functionList from the database and pads it, and only then is the adapter
 * attached. Tapping a cell either leaves drag mode or opens the matching screen, falling back to a
 * web view for items that carry a URL. onDestroy recycles drawing caches and drops every
 * reference.
 */
package com.norderix.elinklaw.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.homepage.ResponseHomePageGridView;
import com.norderix.elinklaw.sqlite.HomePageDatabaseHelper;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DragableGridView;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.homepage.CommonHomepageUtil;
import com.norderix.elinklaw.view.widget.HomePageGridAdapter;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityAddHomePageFunction extends MainBaseActivity implements
        View.OnClickListener
{
    private ActionBarUtils_New actionBarUtils;

    private RelativeLayout menuContainer;

    private LinearLayout gridContainer;

    private HomePageDatabaseHelper dbHelper;

    private DragableGridView gridView;

    /**
     * The click listener indexes this list by grid position, so it is read in the order
     * loadFunctions built it, padding included.
     */
    private List<ResponseHomePageGridView> functionList =
            new ArrayList<ResponseHomePageGridView>();

    /**
     * Names already put into functionList; only the keys matter, every value is 0, so a later row
     * with the same name is dropped.
     */
    private volatile HashMap<String, Integer> addedNames =
            new HashMap<String, Integer>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_homepage_function_frame);
        initActionBar();
        initViews();
    }

    /**
     * Reads the cursor's current row into a ResponseHomePageGridView, passing the column names in
     * the constructor's argument order, and appends it only if its name is new. With rows ordered
     * by orderid, the first row for each name, the lowest orderid, wins; a null name is kept once,
     * as HashMap accepts a null key.
     */
    private void addFunction(Cursor cur, String colName, String colUrl,
            String isDelete, String colOrderId, String colAddMode,
            String col_fc_class_id, String col_fc_description,
            String col_fc_icon, String col_fc_url, String col_fc_sort_order,
            String col_fc_status)
    {
        // If any column read throws, nothing is added for this row; loadFunctions catches it and
        // moves on.
        ResponseHomePageGridView function =
                new ResponseHomePageGridView(getStringColumn(cur, colName),
                        getStringColumn(cur, colUrl),
                        getBooleanColumn(cur, isDelete),
                        getIntColumn(cur, colOrderId),
                        getBooleanColumn(cur, colAddMode),
                        getStringColumn(cur, col_fc_class_id),
                        getStringColumn(cur, col_fc_description),
                        getStringColumn(cur, col_fc_icon),
                        getStringColumn(cur, col_fc_url),
                        getStringColumn(cur, col_fc_sort_order),
                        getStringColumn(cur, col_fc_status));
        String name = getStringColumn(cur, colName);
        // addedNames is null only after onDestroy, and then nothing is added.
        if (this.addedNames != null)
        {
            // 同名功能只添加一次
            if (!this.addedNames.containsKey(name))
            {
                this.addedNames.put(name, 0);
                this.functionList.add(function);
            }
        }
    }

    /**
     * Only the text "true" in any letter case gives true; anything else gives false, and a null
     * value throws NullPointerException, which loadFunctions catches, dropping the row.
     */
    private boolean getBooleanColumn(Cursor c, String colName)
    {
        String isOnline =
                c.getString(c.getColumnIndex(colName));
        if (isOnline.equalsIgnoreCase("true"))
        {
            return true;
        }
        return false;
    }

    private int getIntColumn(Cursor cur, String col)
    {
        return cur.getInt(cur.getColumnIndex(col));
    }

    private String getStringColumn(Cursor cur, String col)
    {
        return cur.getString(cur.getColumnIndex(col));
    }
    
    private void initActionBar()
    {
        actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupSimpleActionBar(this, this);
        actionBarUtils.setTitle(getResources().getString(
                R.string.action_bar_title_add_more_function));
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The back view closes the screen the same way as the system back key.
            case R.id.back:
            {
                this.onBackPressed();
                break;
            }
            default:
                break;
        }
    }

    private void loadFunctions()
    {
        // Data For GridView
        dbHelper = new HomePageDatabaseHelper(this);
        // This only checks whether the table has any row for any user; if it is empty, the user
        // query is skipped and functionList stays empty, so no padding is added either (0 % 4 is
        // 0).
        Cursor allRecords =
                dbHelper.getReadableDatabase().rawQuery(
                        "select * from homepagefunction",
                        null);
        if (allRecords.moveToFirst())
        {
            // Selects the logged-in user's rows whose is_delete is "true", ordered by orderid.
            Cursor c =
                    dbHelper.getReadableDatabase().rawQuery(
                            "select * from homepagefunction where UserKey =? and is_delete =? order by orderid",
                            new String[] {
                                    LoginCacheHelper.getLoginUser(this)
                                            .getUserKey(), "true" });
            if (c.moveToFirst())
            {
                // Loops getCount times and calls moveToNext after the try, so a row that fails in
                // addFunction still advances the cursor.
                for (int i = 0; i < c.getCount(); i++)
                {
                    try
                    {
                        addFunction(c, "name",
                                "url",
                                "is_delete",
                                "orderid",
                                "add_mode",
                                "fc_class_id",
                                "fc_description",
                                "fc_icon",
                                "fc_url",
                                "fc_sort_order",
                                "fc_status");
                    }
                    catch (Exception ex)
                    {

                    }
                    c.moveToNext();
                }
            }
            c.close();
        }
        dbHelper.close();
        allRecords.close();

        // Add Item
        ResponseHomePageGridView addGV =
                new ResponseHomePageGridView();

        // 补齐到每行4个
        switch (functionList.size() % 4)
        {
            // Pads with the same placeholder instance up to a multiple of four so the last row is
            // full: 6 items gives 6 % 4 = 2, so two placeholders are added for 8. A size already
            // divisible by four gets none.
            case 1:
            {
                for (int index = 0; index < 3; index++)
                {
                    functionList.add(addGV);
                }
                break;
            }
            case 2:
            {
                for (int index = 0; index < 2; index++)
                {
                    functionList.add(addGV);
                }
                break;
            }
            case 3:
            {
                functionList.add(addGV);
                break;
            }
        }

        // The listener reads functionList at tap time, so placeholder cells go through the same
        // checks as real items.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                // In MODE_DRAG a tap only leaves edit mode and opens nothing; in MODE_NORMAL the
                // tapped item is opened.
                switch (gridView.getDragMode())
                {
                    case DragableGridView.MODE_DRAG:
                    {
                        gridView.setDragMode(DragableGridView.MODE_NORMAL);
                        ((HomePageGridAdapter) gridView.getAdapter())
                                .exitEditMode();
                    }
                        break;
                    case DragableGridView.MODE_NORMAL:
                    {
                        // resolveIntent maps the item's name to a screen; a null intent means no
                        // match and the item falls through to the web view path.
                        Intent intent = new CommonHomepageUtil(
                                ActivityAddHomePageFunction.this)
                                .resolveIntent(functionList.get(position)
                                        .getName());
                        if (intent != null)
                        {
                            startActivity(intent);
                        }
                        else
                        {
                            // The web view opens only for items not in add mode with a non-empty
                            // fcUrl; any other unmatched tap does nothing.
                            if (!functionList.get(position).isAddMode() && !StringUtils
                                    .isEmpty(functionList
                                            .get(position).getFcUrl()))
                            {
                                Bundle bundle = new Bundle();
                                // The whole item is passed under "webviewInfo".
                                bundle.putSerializable("webviewInfo",
                                        functionList.get(position));
                                CommonUtils.startActivityWithBundle(
                                        ActivityAddHomePageFunction.this,
                                        ActivityHomepageUIWebView.class,
                                        bundle);
                            }
                        }
                    }
                        break;
                }

            }
        });

    }
    
    private void initViews()
    {
        menuContainer =
                (RelativeLayout) findViewById(R.id.fragment_homepage_newest_total_menu_content);

        gridContainer = new LinearLayout(ActivityAddHomePageFunction.this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        gridContainer.setLayoutParams(params);
        gridContainer.setOrientation(LinearLayout.VERTICAL);
        menuContainer.addView(gridContainer);

        // Start Grid View
        gridView = new DragableGridView(ActivityAddHomePageFunction.this);
        gridView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Four columns matches the padding to multiples of four in loadFunctions.
        gridView.setNumColumns(4);
        gridContainer.addView(gridView);
        // End Grid View

        loadFunctions();

        // Attached after loadFunctions so the adapter gets the filled and padded list; cell height
        // and width come from the launching intent's gridViewHeight and gridViewWidth extras, each
        // 100 when absent.
        gridView.setAdapter(new HomePageGridAdapter(
                ActivityAddHomePageFunction.this, functionList,
                this.getIntent().getIntExtra("gridViewHeight", 100),
                this.getIntent().getIntExtra("gridViewWidth", 100),
                1));
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Each drawing cache is recycled only when present, and any exception here is swallowed so
        // the fields below are still cleared.
        try
        {
            if (menuContainer != null && menuContainer.getDrawingCache() != null)
            {
                menuContainer.getDrawingCache().recycle();
            }

            if (gridContainer != null && gridContainer.getDrawingCache() != null)
            {
                gridContainer.getDrawingCache().recycle();
            }

            if (gridView != null && gridView.getDrawingCache() != null)
            {
                gridView.getDrawingCache().recycle();
            }

            if (functionList != null)
            {
                functionList.clear();
            }

            if (addedNames != null)
            {
                addedNames.clear();
            }
        }
        catch (Exception ex)
        {

        }
        // Clearing the fields lets the views and lists be collected; System.gc only requests a
        // collection.
        menuContainer = null;
        gridContainer = null;
        dbHelper = null;
        functionList = null;
        gridView = null;
        addedNames = null;
        System.gc();
    }

}
