/*
 * Header-row holder: the item view itself is the letter TextView, so a layout with any other root
 * fails the cast.
 */
package com.ralredex.ebike.activity.domainfalg;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class LetterHolder extends RecyclerView.ViewHolder {

  public final TextView textView;

  public LetterHolder(View itemView) {
    super(itemView);

    textView = (TextView) itemView;
  }

}
