// Stand-in for BottomBar (com.roughike.bottombar), written from this project's calls.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsalio.patogh.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs read from the XML resource that the layout names in bb_tabXmlResource, a
 * <tabs> element holding <tab id="@+id/..." title="..." icon="@drawable/..."/> elements. Each tab
 * is a view with the tab's id showing its icon over its title; the selected tab is drawn fully
 * opaque and the others faded. The first tab starts selected.
 */
public class BottomBar extends LinearLayout {
    private static final float ACTIVE_ALPHA = 1f;
    private static final float INACTIVE_ALPHA = 0.6f;

    private final List<LinearLayout> tabs = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private int currentTabPosition;
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BottomBar);
        // Only bb_tabXmlResource is read in this stub, unlike BottomBar, which also reads layout
        // attributes such as bb_activeTabColor and bb_inActiveTabAlpha.
        int tabXmlResource = array.getResourceId(R.styleable.BottomBar_bb_tabXmlResource, 0);
        array.recycle();
        if (tabXmlResource != 0) {
            addTabs(tabXmlResource);
        }
    }

    /**
     * Also calls the listener at once with the selected tab's id, as the library does.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (!tabs.isEmpty()) {
            listener.onTabSelected(tabs.get(currentTabPosition).getId());
        }
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        onTabReselectListener = listener;
    }

    public void setTabTitleTypeface(Typeface typeface) {
        for (TextView title : titles) {
            title.setTypeface(typeface);
        }
    }

    /**
     * Selects the tab with this id and calls the select listener, or the reselect listener when
     * it is already selected.
     */
    public void selectTabWithId(int tabId) {
        int position = -1;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == tabId) {
                position = i;
            }
        }
        selectTabAtPosition(position);
    }

    private void selectTabAtPosition(int position) {
        if (position > tabs.size() - 1 || position < 0) {
            throw new IndexOutOfBoundsException("Can't select tab at position " + position + ". This BottomBar has no items at that position.");
        }
        tabs.get(currentTabPosition).setAlpha(INACTIVE_ALPHA);
        tabs.get(position).setAlpha(ACTIVE_ALPHA);
        int tabId = tabs.get(position).getId();
        if (position != currentTabPosition) {
            currentTabPosition = position;
            if (onTabSelectListener != null) {
                onTabSelectListener.onTabSelected(tabId);
            }
        } else if (onTabReselectListener != null) {
            onTabReselectListener.onTabReSelected(tabId);
        }
    }

    private void addTabs(int xmlResource) {
        XmlResourceParser parser = getResources().getXml(xmlResource);
        try {
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    int id = View.NO_ID;
                    int icon = 0;
                    String title = "";
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        // Only id, icon and title are read in this stub, unlike BottomBar, whose
                        // tab XML also takes per-tab attributes such as barColorWhenSelected.
                        switch (parser.getAttributeName(i)) {
                            case "id":
                                id = parser.getAttributeResourceValue(i, View.NO_ID);
                                break;
                            case "icon":
                                icon = parser.getAttributeResourceValue(i, 0);
                                break;
                            case "title":
                                int titleRes = parser.getAttributeResourceValue(i, 0);
                                title = titleRes != 0 ? getContext().getString(titleRes) : parser.getAttributeValue(i);
                                break;
                        }
                    }
                    addTab(id, icon, title);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Cannot read the tabs of " + getResources().getResourceName(xmlResource), e);
        } finally {
            parser.close();
        }
    }

    private void addTab(int id, int icon, String title) {
        int position = tabs.size();
        LinearLayout tab = new LinearLayout(getContext());
        tab.setId(id);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setAlpha(position == currentTabPosition ? ACTIVE_ALPHA : INACTIVE_ALPHA);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        ImageView iconView = new ImageView(getContext());
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        tab.addView(iconView, new LayoutParams(iconSize, iconSize));
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setGravity(Gravity.CENTER);
        tab.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(v -> selectTabAtPosition(position));
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tabs.add(tab);
        titles.add(titleView);
    }
}
