/*
 * Shows a full-screen translucent dialog that centres a confirm view over a dark overlay and
 * reports the user's choice through a Callback. onCreate builds the overlay and records the screen
 * metrics before it adds the confirm view, because that view's width is computed from those
 * metrics. The OK button reports SUCCESS, while the close button and the back key report CANCEL.
 * Each button first cancels the dialog, which also empties the overlay.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fxlib.util.android.FAResource;

import java.util.HashMap;

public class CmDialog extends Dialog {

	private View mConfirmView;// 确认对话框页面

	private View mConfirmCancelView;

	private int mScreenWidth;
	private int mScreenHeight;
	private float mScreenDensity;
	private int mScreenDensityDpi;

	private HashMap<String, String> mConfigMap;// 支付参数支持

	private RelativeLayout mainLayout;

	private Callback mCallback;

	public CmDialog(Context context, HashMap<String, String> configMap,
			Callback callback) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.mCallback = callback;
		this.mConfigMap = configMap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 在布局设置覆盖屏幕的透明界面
		mainLayout = new RelativeLayout(getContext());
		// The colour is ARGB: alpha 0x50 over black, which gives a partly transparent dark layer
		// behind the confirm view.
		mainLayout.setBackgroundColor(Color.parseColor("#50000000"));// 建立蒙层
		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		addContentView(mainLayout, mainLayoutParams);
		//	获取屏幕信息
		DisplayMetrics metric = getContext().getResources()
				.getDisplayMetrics();
		mScreenWidth = metric.widthPixels; // 屏幕宽度（像素）
		mScreenHeight = metric.heightPixels; // 屏幕高度（像素）
		mScreenDensity = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		mScreenDensityDpi = metric.densityDpi; // 屏幕密度DPI（120 / 160 / 240）
		//	创建并显示确认对话框
		mainLayout.addView(getConfirmDialog());
	}

	/** 确认对话框 **/
	private View getConfirmDialog() {
		// The view is inflated only once and then reused, so later calls return the same instance
		// with its listeners and layout params already set.
		if (null == mConfirmView) {
			// The layout and view ids are resolved at run time from a resource name and type, not
			// from generated R constants.
			int res = FAResource.getId(getContext(), "pj_cm_confirm_dialog",
					"layout");// 布局文件
			mConfirmView = View.inflate(getContext(), res, null);
			
			res = FAResource.getId(getContext(),
					"pj_cm_confirm_dialog_okbtn", "id");
			Button okBtn = mConfirmView.findViewById(res);
			okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancel();
					if (mCallback != null) {
						mCallback.onCallback(Callback.SUCCESS, "确认重试", null);
					}
				}
			});
			res = FAResource.getId(getContext(),
					"pj_cm_confirm_dialog_closebtn", "id");
			Button cancelBtn = mConfirmView.findViewById(res);
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancel();
					if (mCallback != null) {
						mCallback.onCallback(Callback.CANCEL, "取消重试", null);
					}
				}
			});
			// The width is three quarters of the shorter screen side in either orientation; on a
			// 1080x1920 screen that is 0.75 * 1080 = 810 pixels.
			int size = mScreenWidth > mScreenHeight ? mScreenHeight : mScreenWidth;
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (0.75 * size), RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

			mConfirmView.setLayoutParams(layoutParams);
		}
		return mConfirmView;
	}

	/**
	 * Besides closing the dialog, this removes the confirm view from the overlay. It requires
	 * onCreate to have run, since mainLayout is assigned there.
	 */
	@Override
	public void cancel() {
		super.cancel();
		mainLayout.removeAllViews();
	}

	@Override
	public void onBackPressed() {
		// Dialog's default back handling calls cancel above only when the dialog is cancelable;
		// CANCEL is reported here in either case.
		super.onBackPressed();
		if (mCallback != null) {
			mCallback.onCallback(Callback.CANCEL, "取消重试", null);
		}
	}


	/**
	 * These are the values passed as resultCode. This class sends only SUCCESS and CANCEL, and
	 * always passes null as the third argument.
	 */
	public interface Callback {
		public static final int SUCCESS = 100;

		public static final int FAIL = 101;

		public static final int CANCEL = 102;

		public static final int CUSTOM = 103;

		public void onCallback(int resultCode, String msg,
				String orderInfoMessage);
	}
}
