/*
 * Base adapter for expandable lists backed by a list of groups and a parallel list of child lists,
 * with a fixed number of extra rows appended to each group. Subclasses supply only the group and
 * child views; counts, items and ids come from here.
 */
package com.bridatec.buyer.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

public abstract class BaseForExpandableListAdapter<G, C> extends BaseExpandableListAdapter {
    protected List<G> mGroupsData;
    /**
     * Index i holds the children of group i, so once non-empty it needs one entry per group.
     */
    protected List<List<C>> mChildsData;
    /**
     * Rows added after each group's real children; getChildView must draw them itself, since
     * getChild has no item at those positions.
     */
    private int addChildCount;
    protected Context mContext;

    public BaseForExpandableListAdapter(List<G> mGroupsData, List<List<C>> mChildsData, int addChildCount) {
        // Leaves mContext null.
        this(null, mGroupsData, mChildsData, addChildCount);
    }

    public BaseForExpandableListAdapter(Context context, List<G> mGroupsData, List<List<C>> mChildsData, int addChildCount) {
        this.mGroupsData = mGroupsData;
        this.mChildsData = mChildsData;
        this.addChildCount = addChildCount;
        this.mContext = context;
    }

    @Override
    public int getGroupCount() {
        return mGroupsData != null ? mGroupsData.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // For example, a group with 3 children and addChildCount 1 reports 4 rows; a null or empty
        // child list reports 0 for every group.
        return (mChildsData != null && mChildsData.size() != 0) ?
                mChildsData.get(groupPosition).size() + addChildCount : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupsData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildsData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public abstract View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    public abstract View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

}
