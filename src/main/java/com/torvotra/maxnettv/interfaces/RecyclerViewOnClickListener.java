/*
 * Callback that receives the clicked row's view and its Item.
 */
package com.torvotra.maxnettv.interfaces;

import android.view.View;

import com.torvotra.maxnettv.adapter.Item;

public interface RecyclerViewOnClickListener {

    void onClickListener(View view, Item item);
}
