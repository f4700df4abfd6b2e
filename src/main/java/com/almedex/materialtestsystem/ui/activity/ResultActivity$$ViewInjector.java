/*
 * Binds the six views of the result screen to the matching ResultActivity fields. inject looks
 * each one up by id through the finder and casts it to the field's type, and reset sets the same
 * fields back to null. ResultActivity reaches inject through ButterKnife.inject(this), so the
 * fields hold views only after that call.
 */
package com.almedex.materialtestsystem.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almedex.materialtestsystem.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.almedex.materialtestsystem.ui.activity.ResultActivity target, Object source) {
    View view;
    // findRequiredView is given a field label for its error message, so a layout without one of
    // these ids fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'miv_back'");
    target.miv_back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTv_next'");
    target.mTv_next = (TextView) view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'mFlow'");
    target.mFlow = (TagFlowLayout) view;
    view = finder.findRequiredView(source, R.id.tv_phone_Name, "field 'mTv_phoneName'");
    target.mTv_phoneName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_memory1, "field 'mTv_memory1'");
    target.mTv_memory1 = (TextView) view;
  }

  public static void reset(com.almedex.materialtestsystem.ui.activity.ResultActivity target) {
    target.miv_back = null;
    target.mTv_next = null;
    target.mListView = null;
    target.mFlow = null;
    target.mTv_phoneName = null;
    target.mTv_memory1 = null;
  }
}
