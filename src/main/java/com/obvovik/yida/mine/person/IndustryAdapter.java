/*
 * Supplies industry names to a list view, one name per cell, from the list it holds by reference
 * in industries. getCount pads an odd-sized list with one extra position, and getView shows that
 * position as an empty cell, so the count is always even. Rows are recycled through an
 * IndustryViewHolder stored in each view's tag.
 */
package com.obvovik.yida.mine.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvovik.yida.R;
import com.obvovik.yida.mine.model.Industry;

import java.util.ArrayList;

class IndustryAdapter extends BaseAdapter {

    private Context context;
    ArrayList<Industry> industries;
    final PersonIndustryActivity activity;

    public IndustryAdapter(PersonIndustryActivity activityIn,
                           Context contextIn, ArrayList industriesIn) {
        context = contextIn;
        industries = industriesIn;
        activity = activityIn;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero cells, so the list view asks getView for no position
        // and the null list is never indexed.
        if (industries == null || industries.size() == 0) {
            return 0;
        } else {
            // pad odd-sized lists with one blank cell
            if (industries.size() % 2 != 0) {
                return industries.size() + 1;
            } else {
                return industries.size();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndustryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_industry_name, parent, false);
            holder = new IndustryViewHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_industry_text);
            convertView.setTag(holder);
        } else {
            holder = (IndustryViewHolder) convertView.getTag();
        }

        // Example: with 5 industries getCount returned 6, so positions 0 to 4 show names and
        // position 5, which equals size(), is blanked.
        if (industries.size() % 2 != 0) {
            if (position == industries.size()) {
                holder.nameText.setText("");
            } else {
                holder.nameText.setText(
                        industries.get(position).getIndustryName());
            }
        } else {
            holder.nameText.setText(industries.get(position).getIndustryName());
        }

        return convertView;
    }
}
