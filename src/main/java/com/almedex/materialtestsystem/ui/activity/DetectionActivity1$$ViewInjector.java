/*
 * Connects a DetectionActivity1 to the views of its layout. inject looks up each id in source
 * through the finder, casts the view and stores it in a field of target, and hooks two of the
 * views to target.onClick. reset nulls the same 33 fields. inject needs the layout already set on
 * source. Any field added to one method has to be added to the other as well.
 */
package com.almedex.materialtestsystem.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almedex.materialtestsystem.R;
import com.almedex.materialtestsystem.ui.progressBar.RoundProgressBar;

public class DetectionActivity1$$ViewInjector {
  /**
   * The finder knows how to search source for an id. A missing view or a cast to the wrong widget
   * type throws at the first bad view, which leaves every later field unset.
   */
  public static void inject(ButterKnife.Finder finder, final DetectionActivity1 target, Object source) {
    // One local is reused for every lookup; only views that also get a listener need it after the
    // cast.
    View view;
    // The third argument only names the field, and findRequiredView puts it in the error raised
    // when R.id.tv_detection is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_detection, "field 'mTvDetection'");
    target.mTvDetection = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = (ImageView) view;
    // The anonymous listener captures target, which is why that parameter is final.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // Both clickable views forward to the same onClick, so that method must tell them apart
          // by the view it receives, here R.id.iv_back.
          target.onClick(p0);
        }
      });
    // No listener is attached here, so the view is cast and stored in one step without the local.
    target.mRoundProgressBar = (RoundProgressBar) finder.findRequiredView(source, R.id.roundProgressBar, "field 'mRoundProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_detection_state, "field 'mTvDetectionState'");
    target.mTvDetectionState = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_gps_result, "field 'mTvGpsResult'");
    target.mTvGpsResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_back_result, "field 'mTvBackResult'");
    target.mTvBackResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_front_result, "field 'mTvFrontResult'");
    target.mTvFrontResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_loudspeaker_result, "field 'mTvLoudspeakerResult'");
    target.mTvLoudspeakerResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_flashlight_result, "field 'mTvFlashlightResult'");
    target.mTvFlashlightResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mic_result, "field 'mTvMicResult'");
    target.mTvMicResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_wifi_result, "field 'mTvWifiResult'");
    target.mTvWifiResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bluetooth_result, "field 'mTvBluetoothResult'");
    target.mTvBluetoothResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_gyroscope_result, "field 'mTvGyroscopeResult'");
    target.mTvGyroscopeResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_compass_result, "field 'mTvCompassResult'");
    target.mTvCompassResult = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_memory_result, "field 'mTvMemoryResult'");
    target.mTvMemoryResult = (TextView) view;
    // A LinearLayout and a ScrollView, not TextViews; each cast must match the widget type in the
    // layout.
    view = finder.findRequiredView(source, R.id.ll_detection_content, "field 'mLlDetectionContent'");
    target.mLlDetectionContent = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sv, "field 'mSv'");
    target.mSv = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.tv_cancelOrNext, "field 'mTvCancelOrNext'");
    target.mTvCancelOrNext = (TextView) view;
    // The second clickable view; it shares onClick with mIvBack.
    view = finder.findRequiredView(source, R.id.rl_cancelOrNext, "field 'mRlCancelOrNext' and method 'onClick'");
    target.mRlCancelOrNext = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Bound in one step like mRoundProgressBar, since it gets no listener.
    target.mTv_ce = (TextView) finder.findRequiredView(source, R.id.tv_ce, "field 'mTv_ce'");
    view = finder.findRequiredView(source, R.id.tv_Root, "field 'mTv_Root'");
    target.mTv_Root = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_memory, "field 'mTv_memory'");
    target.mTv_memory = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTv_phone'");
    target.mTv_phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_CPU, "field 'mTv_CPU'");
    target.mTv_CPU = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_touch, "field 'mTv_touch'");
    target.mTv_touch = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_disPlay, "field 'mTv_disPlay'");
    target.mTv_disPlay = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_Charge, "field 'mTv_Charge'");
    target.mTv_Charge = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_detection1, "field 'mTv_detection1'");
    target.mTv_detection1 = (TextView) view;
    // Another ImageView among the text fields; the cast fails if the layout uses another widget
    // here.
    view = finder.findRequiredView(source, R.id.iv_pg, "field 'mIvPg'");
    target.mIvPg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_sound_up, "field 'mTv_sound_up'");
    target.mTv_sound_up = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sound_down, "field 'mTv_sound_down'");
    target.mTv_sound_down = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'mTv_distance'");
    target.mTv_distance = (TextView) view;
    // The last binding; every field before it is already set if this lookup fails.
    view = finder.findRequiredView(source, R.id.tv_electric, "field 'mTv_electric'");
    target.mTv_electric = (TextView) view;
  }

  /**
   * Clears, in the same order, each field that inject assigned; the click listeners stay on the
   * views themselves.
   */
  public static void reset(DetectionActivity1 target) {
    target.mTvDetection = null;
    target.mIvBack = null;
    target.mRoundProgressBar = null;
    target.mTvDetectionState = null;
    target.mTvGpsResult = null;
    target.mTvBackResult = null;
    target.mTvFrontResult = null;
    target.mTvLoudspeakerResult = null;
    target.mTvFlashlightResult = null;
    target.mTvMicResult = null;
    target.mTvWifiResult = null;
    target.mTvBluetoothResult = null;
    target.mTvGyroscopeResult = null;
    target.mTvCompassResult = null;
    target.mTvMemoryResult = null;
    target.mLlDetectionContent = null;
    target.mSv = null;
    target.mTvCancelOrNext = null;
    target.mRlCancelOrNext = null;
    target.mTv_ce = null;
    target.mTv_Root = null;
    target.mTv_memory = null;
    target.mTv_phone = null;
    target.mTv_CPU = null;
    target.mTv_touch = null;
    target.mTv_disPlay = null;
    target.mTv_Charge = null;
    target.mTv_detection1 = null;
    target.mIvPg = null;
    target.mTv_sound_up = null;
    target.mTv_sound_down = null;
    target.mTv_distance = null;
    // Leaves target holding no view references; calling inject again rebinds every field.
    target.mTv_electric = null;
  }
}
