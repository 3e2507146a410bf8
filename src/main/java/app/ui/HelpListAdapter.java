/*
 * Feeds an ExpandableListView with help topics. Each group row shows an icon and a bold title, and
 * expanding it reveals exactly one child row with the topic's longer text. Rows come from two
 * parallel resource tables indexed by group position. Both view methods reuse the passed-in row
 * view when there is one and inflate a layout only when convertView is null.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.pedometerprecisesteptracker.R;

public final class HelpListAdapter extends BaseExpandableListAdapter {

    /**
     * Each row is {drawable id, title string id}. Its index is the group position and must line up
     * with the same index in childTextIds.
     */
    public final int[][] groupItems = {
            {R.drawable.power_off, R.string.helpItem1Part1},
            {R.drawable.power_on, R.string.helpItem2Part1},
            {R.drawable.accuracy_help, R.string.helpItem3Part1},
            {R.drawable.rotate_phone1, R.string.helpItem4Part1},
            {R.drawable.idea1, R.string.helpItem5Part1},
            {R.drawable.privacy_help, R.string.helpItem6Part1},
            {R.drawable.battery, R.string.helpItem7Part1},
            {R.drawable.calorie_grey, R.string.helpItem8Part1},
            {R.drawable.step_goal, R.string.helpItem9Part1},
            {R.drawable.music_note, R.string.helpItem10Part1}
    };

    /**
     * Body text for each group, in the same order as groupItems. If this array were shorter than
     * groupItems, expanding a later group would throw ArrayIndexOutOfBoundsException.
     */
    public final int[] childTextIds = {
            R.string.helpItem1Part2, R.string.helpItem2Part2, R.string.helpItem3Part2,
            R.string.helpItem4Part2, R.string.helpItem5Part2, R.string.helpItem6Part2,
            R.string.helpItem7Part2, R.string.helpItem8Part2, R.string.helpItem9Part2,
            R.string.helpItem10Part2
    };

    public final Context context;

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public HelpListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Looks up by group only, because every group has exactly one child. The returned object
        // is a boxed string resource id, not the text itself.
        int resourceId = childTextIds[groupPosition];
        return resourceId;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Object obj = getChild(groupPosition, childPosition);

        // Unboxes the id from getChild and resolves it to text through the adapter's context.
        final String text = context.getString((int) obj);

        // Reuses a recycled row when the list passes one in. Otherwise it inflates the description
        // layout with no parent, and the list attaches the view itself.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.help_item_desc, null);
        }

        TextView listChild = convertView.findViewById(R.id.expandedListItem);

        listChild.setText(text);

        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groupItems[groupPosition];
    }

    @Override
    public final int getGroupCount() {
        return groupItems.length;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // groupData[0] is the icon resource and groupData[1] the title resource, as laid out in
        // groupItems.
        int[] groupData = groupItems[groupPosition];

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.help_list_items, null);
        }

        ImageView imageView = convertView.findViewById(R.id.helpItemImage);
        imageView.setImageResource(groupData[0]);

        TextView textView = convertView.findViewById(R.id.helpItemText);
        // Bold is applied on every bind, so a recycled view always ends up with the same style.
        textView.setTypeface(null, Typeface.BOLD);
        textView.setText(groupData[1]);

        return convertView;
    }

}
