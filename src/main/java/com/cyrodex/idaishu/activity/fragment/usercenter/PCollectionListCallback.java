package com.cyrodex.idaishu.activity.fragment.usercenter;

import com.cyrodex.idaishu.client.ResultCallback;

import java.util.List;

/**
 * Stores the list first because the new CollectionAdapter reads owner.collections; any non-list
 * result shows the empty view.
 */
class PCollectionListCallback implements ResultCallback
{
    final PCollectionFragment owner;

    PCollectionListCallback(PCollectionFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResult(Object response)
    {
        if (response instanceof List)
        {
            owner.collections = (List) response;
            owner.listView.setAdapter(owner.new CollectionAdapter());
            owner.showContent();
        }
        else
        {
            owner.showEmpty();
        }
    }
}
