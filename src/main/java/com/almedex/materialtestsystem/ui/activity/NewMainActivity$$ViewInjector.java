/*
 * Binds the views of NewMainActivity's layout to its fields and its click handler. inject looks up
 * each id through the finder, casts the seven display views and tv_name to TextView and stores
 * them on the target. It then routes clicks on tv_name, nm_change and nm_detection to the target's
 * single onClick. reset clears the eight stored references but leaves the click listeners on the
 * views.
 */
package com.almedex.materialtestsystem.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almedex.materialtestsystem.R;

public class NewMainActivity$$ViewInjector {
	/**
	 * The source must already hold the inflated layout. Each description string names the field or
	 * method bound to that id, for the finder to report.
	 */
	public static void inject(final ButterKnife.Finder finder, final NewMainActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.nm_version, "field 'mNmVersion'");
		target.mNmVersion = (TextView)view;
		view = finder.findRequiredView(source, R.id.nm_mode, "field 'mNmMode'");
		target.mNmMode = (TextView)view;
		view = finder.findRequiredView(source, R.id.nm_size, "field 'mNmSize'");
		target.mNmSize = (TextView)view;
		view = finder.findRequiredView(source, R.id.nm_memory, "field 'mNmMemory'");
		target.mNmMemory = (TextView)view;
		view = finder.findRequiredView(source, R.id.nm_count, "field 'mNmCount'");
		target.mNmCount = (TextView)view;
		view = finder.findRequiredView(source, R.id.nm_size_unit, "field 'mNmSizeUnit'");
		target.mNmSizeUnit = (TextView)view;
		view = finder.findRequiredView(source, R.id.nm_memory_unit, "field 'mNmMemoryUnit'");
		target.mNmMemoryUnit = (TextView)view;
		view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onClick'");
		target.mTvName = (TextView)view;
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(View p0) {
					target.onClick(p0);
				}
			});
		// nm_change is bound only for its click, so no field keeps a reference to this view.
		view = finder.findRequiredView(source, R.id.nm_change, "method 'onClick'");
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(View p0) {
					target.onClick(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.nm_detection, "method 'onClick'");
		view.setOnClickListener(
			new View.OnClickListener() {
				@Override public void onClick(View p0) {
					target.onClick(p0);
				}
			});
	}

	public static void reset(NewMainActivity target) {
		target.mNmVersion = null;
		target.mNmMode = null;
		target.mNmSize = null;
		target.mNmMemory = null;
		target.mNmCount = null;
		target.mNmSizeUnit = null;
		target.mNmMemoryUnit = null;
		target.mTvName = null;
	}
}
