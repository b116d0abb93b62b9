/*
 * Shows a single native ad as a full-window dialog: loadAD or loadInProcess asks the ad SDK for
 * one ad, the inner ADListener relays the results, and onAdLoaded downloads the ad's image before
 * marking the dialog ready and telling the caller's listener. onCreate builds the layout on first
 * show, with the ad image, a close button scaled to screen width and two corner badges in one
 * FrameLayout. The bitmap, readiness flag, ad item and root layout are shared between the download
 * callback and the dialog lifecycle, so exposure is reported when the image arrives while showing,
 * or in onStart on a later show.
 */
package com.norneVio.nativeAD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class NativeDialogView extends Dialog {

	ImageView mWebImgView;
	Bitmap mWebBitmap;
	ImageView mCloseImgView;
	/**
	 * Becomes true only once the ad image bitmap has arrived, not when the ad data arrives, and it
	 * is never reset to false.
	 */
	boolean mIsReady = false;
	Handler mHandler = new Handler();
	boolean mbShowInClient = false;
	
	private ViewGroup rootLayout;
	Context mContext;
	/**
	 * The caller's listener, replaced on every loadAD call; it receives the relayed SDK events and
	 * the close-button event.
	 */
	NativeAD.NativeAdListener mListener = null;
	
	public NativeDialogView(Context context){
		super(context);
		mContext = context;
	}

	private NativeAD nativeAD;
	private NativeADDataRef adItem;

	private void onAdLoaded(final List<NativeADDataRef> adList) {
		// The list must not be empty, since get(0) throws on an empty list; only the first item is
		// used, matching the single ad requested in loadAD.
		adItem = adList.get(0);		
		// 广告数据加载成功，可以获得相应特征数据
		final String Url = adItem.getImgUrl();
       final NormalLoadPictrue pictureLoader = new NormalLoadPictrue();
       pictureLoader.getPicture(Url, new NormalLoadPictrue.PicLoadListener() {
           @Override
           public void onLoaded(Bitmap bitmap) {				               		
               // Readiness is set before the caller is notified, so isReady already returns true
               // inside the caller's onADLoaded.
               mIsReady = true;
               mWebBitmap = bitmap;
               // A dialog shown before shows the new image; onCreate sets it on the first show.
               if (mWebImgView != null) {
                   mWebImgView.setImageBitmap(bitmap);
               }
       		//接口的adItem.onExposured(View)需要在广告曝光后调用
               if (isShowing()) {
                   adItem.onExposured(rootLayout);
               }
               if(mListener != null) {
               	mListener.onADLoaded(adList);
               }
           }
       });
	}
	
	/**
	 *
     * @param ctx                上下文对象
     * @param appId             应用在网站上申请的应用ID
     * @param posId              广告位ID
     * @param adListener        广告数据拉取结果的回调接口
     */
	public void loadInProcess(Context ctx,String appId, String posId,NativeAD.NativeAdListener adListener){
 		// Sets the SDK's multi-process flag, then loads exactly as loadAD does.
 		MultiProcessFlag.setMultiProcess(true);
 		loadAD(ctx,  appId, posId, adListener);	 		
	}
	/**
	 *
     * @param ctx                上下文对象
     * @param appId             应用在网站上申请的应用ID
     * @param posId              广告位ID
     * @param adListener        广告数据拉取结果的回调接口
     */
	public void loadAD(Context ctx,String appId, String posId,NativeAD.NativeAdListener adListener){
    	// The NativeAD is built only on the first call; later calls reuse it, so their ctx, appId
    	// and posId are ignored, while the listener is still replaced.
    	if (nativeAD == null) {
			nativeAD = new NativeAD(ctx, appId,
					posId, new ADListener());
		}
		mListener = adListener;
		// Requests a single ad, whose result comes back through ADListener.
		nativeAD.loadAD(1);
	}

	public void showAD() {
		// Shows the dialog whether or not the image has arrived.
		this.show();
	}

	public boolean isReady() {
		return mIsReady;
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Must run before addContentView, because window features cannot be requested once content
		// has been added.
		requestFeature();
		rootLayout = new FrameLayout(getContext());
		addContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	
		mWebImgView = new ImageView(mContext);
		mWebImgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		rootLayout.addView(mWebImgView);
		
		// onCreate runs on the first show; an image that arrives after that is set when it loads.
		mWebImgView.setImageBitmap(mWebBitmap);
		
		mWebImgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//接口的adItem.onClicked(View)需要在广告被点击后调用
				if(adItem!=null){
					adItem.onClicked(view);
				}
			}
		});
		
		mCloseImgView = new ImageView(mContext);
		FrameLayout.LayoutParams closeLP = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		closeLP.gravity = Gravity.TOP | Gravity.RIGHT;
		rootLayout.addView(mCloseImgView,closeLP);
		mCloseImgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//此处是用户点击关闭按钮之后的逻辑
				if(mListener != null){
					// Closing is reported to the caller through onADError, with no ad data and
					// code -8888, before the dialog is dismissed.
					mListener.onADError(null, -8888);
				}
				NativeDialogView.this.dismiss();
			}
		});
		
		Bitmap _original = null;
		AssetManager assets = this.getContext().getResources().getAssets();
		try {
			InputStream is = assets.open("gdt_bnclose.png");
			_original = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// If the asset cannot be opened or decoded, the close button stays without an image.
		if (_original != null) {

			// The context passed to the constructor must be an Activity for the cast below to
			// succeed.
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		
			// Scales the icon in proportion to screen width, by the same factor on both axes: on a
			// 1080-pixel-wide screen the factor is 1080/350 ≈ 3.09, so a 30-pixel icon becomes
			// about 93 pixels.
			float scaleWidth = dm.widthPixels/350f;
			float scaleHeight = scaleWidth;

			Matrix _matrix = new Matrix();
			_matrix.postScale(scaleWidth, scaleHeight);
			
			// The final true enables bilinear filtering while scaling.
			Bitmap dstbmp = Bitmap.createBitmap(_original, 0, 0,
					_original.getWidth(), _original.getHeight(), _matrix, true);
			mCloseImgView.setImageBitmap(dstbmp);
		} 
		
		ImageView imageLogo = new ImageView(mContext);
		// Looks up the drawable by name at run time, so a drawable with this name must exist in
		// the app's package.
		int imgResource_Logo = mContext.getResources().getIdentifier("gdt_logo", "drawable", mContext.getPackageName());
		imageLogo.setImageResource(imgResource_Logo);
		FrameLayout.LayoutParams logoLP = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		logoLP.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		rootLayout.addView(imageLogo, logoLP);
		
		ImageView imageIcon = new ImageView(mContext);
		int imgResource_ICON = mContext.getResources().getIdentifier("adicon", "drawable", mContext.getPackageName());
		imageIcon.setImageResource(imgResource_ICON);
		FrameLayout.LayoutParams iconLP = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		iconLP.gravity = Gravity.BOTTOM | Gravity.LEFT;
		rootLayout.addView(imageIcon, iconLP);
		
		
		// Touches outside the dialog do not dismiss it.
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The exposure of an ad whose image has arrived is reported each time the dialog is shown.
		if (mIsReady) {
			// mIsReady is set only in onLoaded, after adItem is assigned, so adItem is non-null
			// here.
			adItem.onExposured(rootLayout);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	
	private void requestFeature() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}


	/**
	 * Passes each SDK callback on to mListener when one is set, except onADLoaded, which goes
	 * through onAdLoaded so the caller hears of loaded ads only after the image has arrived.
	 */
	class ADListener implements NativeAD.NativeAdListener{

		@Override
		public void onADError(NativeADDataRef adData, int errorCode) {
			if(mListener != null) {
				
				mListener.onADError(adData, errorCode);
			}
			
		}

		@Override
		public void onADLoaded(List<NativeADDataRef> adList) {
			onAdLoaded(adList);
			
		}

		@Override
		public void onADStatusChanged(NativeADDataRef adData) {
			if(mListener != null) {
				mListener.onADStatusChanged(adData);
			}
			
		}

		@Override
		public void onNoAD(int errorCode) {
			if(mListener != null) {
				mListener.onNoAD(errorCode);
			}
			
		}
	}
}
