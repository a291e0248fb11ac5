/*
 * Feeds an ExpandableListView from a list of group titles and a map from each title to its child
 * titles. Group and child positions index those lists directly. The views for both levels come
 * from one helper, which reuses a recycled row when it is given one.
 */
package myapps.cultureg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Adapteur de liste dépliable : une catégorie par groupe, les titres de ses quizzs en enfants.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private final Context mContext;
	private final List<String> listDataHeader;
	/**
	 * Each header must have a list in this map, since getChild and getChildrenCount call get on it
	 * without a check.
	 */
	private final HashMap<String, List<String>> listDataChild;

	public ExpandableListAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<String>> listDataChild) {
		this.mContext = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listDataChild;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds reports false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		return texte(convertView, parent, android.R.layout.simple_list_item_1,
				(String) getChild(groupPosition, childPosition));
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return listDataChild.get(listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		return texte(convertView, parent, android.R.layout.simple_expandable_list_item_1,
				(String) getGroup(groupPosition));
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Réutilise la vue si elle existe, sinon la crée depuis le layout, et y écrit le texte.
	 */
	private View texte(View convertView, ViewGroup parent, int layout, String texte) {
		if (convertView == null) {
			// Inflated with attachToRoot false, because the list attaches the row itself.
			convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(texte);
		return convertView;
	}
}
