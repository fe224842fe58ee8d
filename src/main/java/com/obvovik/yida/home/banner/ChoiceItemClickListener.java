/*
 * Opens a web card page in CommWebActivity for the tapped row of the choice list. It picks the
 * row's user from whichever of the fragment's three lists matches the current sort key, then
 * passes that user's nickname as the title and its nuserId both inside the URL and as the user
 * extra.
 */
package com.obvovik.yida.home.banner;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvovik.yida.common.CommWebActivity;
import com.obvovik.yida.home.models.ChoiceNuser;

class ChoiceItemClickListener implements AdapterView.OnItemClickListener {

    final ChoiceFragment owner;

    ChoiceItemClickListener(ChoiceFragment fragment){
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ChoiceNuser nuser = new ChoiceNuser();

        switch (owner.sortKey) {
            case "distance":
                // The click position is reduced by one before indexing, so position 1 maps to the
                // first entry of the list; the same shift is used for all three sort keys.
                nuser = owner.nearbyUsers.get(i-1);
                break;
            case "consult":
                nuser = owner.consultUsers.get(i-1);
                break;
            case "goodcom":
                nuser = owner.reputableUsers.get(i-1);
        }

        Intent intent = new Intent(owner.getActivity(), CommWebActivity.class);
        intent.putExtra("title",nuser.getNickName());
        intent.putExtra("url","http://api.service.example/webapp/neng/v1/user/"+nuser.getNuserId()+"/shareMyCard.do"); //传nuserId
        intent.putExtra("user",nuser.getNuserId()); //传nuserId
        owner.startActivity(intent);
    }
}
