package com.obvovik.yida.choice;

import android.view.View;

class PostClickListener
    implements android.view.View.OnClickListener
{

    final ChoiceNuserAdapter adapter;
    final String nuserId;

    PostClickListener(ChoiceNuserAdapter choicenuseradapter, String s)
    {
        super();
        adapter = choicenuseradapter;
        nuserId = s;
    }

    @Override
    public void onClick(View view)
    {
        adapter.activity.sendTimeout(nuserId);
    }
}
