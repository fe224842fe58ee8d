/*
 * Click handler for a row's post button: it keeps the nuser id captured when the row was bound and
 * passes it to ChoiceWaitActivity.sendTimeout through the adapter's activity.
 */
package com.obvovik.yida.choice;

import android.view.View;

class PostClickListener
    implements android.view.View.OnClickListener
{

    final ChoiceNuserAdapter adapter;
    final String nuserId;

    PostClickListener(ChoiceNuserAdapter choicenuseradapter, String nuserId)
    {
        super();
        adapter = choicenuseradapter;
        this.nuserId = nuserId;
    }

    @Override
    public void onClick(View view)
    {
        adapter.activity.sendTimeout(nuserId);
    }
}
