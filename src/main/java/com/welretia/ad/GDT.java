/*
 * Wraps an ad SDK for three formats for one activity at a time: interstitial, rewarded video and a
 * bottom banner, each kept in a field. InitSDK initializes GDTADManager with the app id. init then
 * stores the video and interstitial position ids and starts loading each one that is non-null, and
 * showIns and showVideo later show the stored objects. Each listener reports exposures and clicks
 * to both TalkingDataGA and TuttiData with the same channel map. The interstitial reloads after it
 * closes and the video reloads after full playback, so another one is loading before the next show
 * call.
 */
package com.welretia.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welretia.tuttidata.api.TuttiData;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

public class GDT {
	/**
	 * Looked up again on every getBanner call as the activity's content root, and the banner is
	 * added to it.
	 */
	ViewGroup bannerContainer;
	UnifiedBannerView bv;
	/**
	 * Rebuilt on every getBanner call from the orientation at that moment.
	 */
	FrameLayout.LayoutParams params;
	UnifiedInterstitialAD iad;
	RewardVideoAD rewardVideoAD;
	/**
	 * Gets video load and completion calls when ADManager.Unity_platform is false. In that mode it
	 * must be set through setlistener before a video finishes loading, because onADLoad and
	 * onVideoComplete call it directly.
	 */
	SuperADPayListener pListener;
	/**
	 * Stored by init. showIns and showVideo only log and show nothing while their matching key is
	 * null.
	 */
	String Ins_key;
	String Video_key;

	/**
	 * Returns the cached interstitial if there is one. Otherwise it builds one bound to this
	 * activity and posID and caches it, so later calls get that same object whatever posID they
	 * pass.
	 */
	private UnifiedInterstitialAD getADS (final Activity activity,final String posID) {
		UnifiedInterstitialAD returnAD;
		if (this.iad!=null) {
			returnAD=iad;
		}else {
			if (this.iad != null) {
				this.iad.close();
				this.iad.destroy();
				this.iad = null;
			}
			if (this.iad == null) {
				this.iad = new UnifiedInterstitialAD(activity, posID , new UnifiedInterstitialADListener() {
					@Override
					public void onADReceive() {
						Log.d("ADManager", "广点通onADReceive");
					}
					@Override
					public void onVideoCached() {
						Log.d("ADManager", "广点通onVideoCached");

					}
					@Override
					public void onNoAD(AdError error) {
						Log.d("ADManager", "onNoAD:"+error.getErrorMsg());
					}
					@Override
					public void onADOpened() {
					}
					@Override
					public void onADExposure() {
						Map<String,String> map = new HashMap<String, String>();
						map.put("广告渠道", "广点通");
						TalkingDataGA.onEvent("插屏-展示", map);
						TuttiData.getInstance().event("插屏-展示", map);
					}
					@Override
					public void onADLeftApplication() {
					}
					@Override
					public void onADClosed() {
						// getADS returns the cached object here, so this reloads the same
						// interstitial and the next showIns has content.
						loadIns(activity,posID);
						ADManager.reopenInsvideoLater();
					}
					@Override
					public void onADClicked() {
						Map<String,String> map = new HashMap<String, String>();
						map.put("广告渠道", "广点通");
						TalkingDataGA.onEvent("插屏-点击", map);
						TuttiData.getInstance().event("插屏-点击", map);
					}
				});
			}
			returnAD=iad;
		}
		return returnAD;
    }
	/**
	 * The previous banner is removed from the content root and destroyed before the new one is
	 * built, so repeated showbanner calls leave a single banner on screen.
	 */
	private UnifiedBannerView getBanner (Activity activity, String appKey, String posId) {
		bannerContainer = (ViewGroup) activity.findViewById(android.R.id.content);
		if (bv != null) {
			bannerContainer.removeView(bv);
			bv.destroy();
		}
		bv = new UnifiedBannerView(activity, posId, new UnifiedBannerADListener() {
		@Override
		public void onNoAD(AdError error) {
			Log.d("ADManager", "onNoAD:"+error.getErrorMsg());
		}
		@Override
		public void onADReceive() {
		}
		@Override
		public void onADOpenOverlay() {
		}
		@Override
		public void onADLeftApplication() {
		}
		@Override
		public void onADExposure() {
			Map<String,String> map = new HashMap<String, String>();
			map.put("广告渠道", "广点通");
			TalkingDataGA.onEvent("横幅-展示", map);
			TuttiData.getInstance().event("横幅-展示", map);
		}
		@Override
		public void onADClosed() {
		}
		@Override
		public void onADCloseOverlay() {
		}
		@Override
		public void onADClicked() {
			Map<String,String> map = new HashMap<String, String>();
			map.put("广告渠道", "广点通");
			TalkingDataGA.onEvent("横幅-点击", map);
			TuttiData.getInstance().event("横幅-点击", map);
		}
	});
		bv.setRefresh(0);
		int widthPixels = activity.getWindowManager().getDefaultDisplay().getWidth();
		// In landscape the banner gets half the display width (a 1920 px display gives 960). In
		// portrait it wraps its content.
		if (isLandscape(activity)) {
			params = new FrameLayout.LayoutParams(widthPixels / 2, FrameLayout.LayoutParams.WRAP_CONTENT);
		} else {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		}
		// FrameLayout places it at the bottom of the content root, centred horizontally, with no
		// gap below.
		params.gravity= Gravity.BOTTOM | Gravity.CENTER;
		params.bottomMargin=0;
		bannerContainer.addView(bv, params);
		return bv;
	}
	/**
	 * Any orientation other than landscape, undefined included, is treated as portrait.
	 */
	private static boolean isLandscape(Activity activity){
		boolean returnBool;
		switch (activity.getResources().getConfiguration().orientation){
			case Configuration.ORIENTATION_LANDSCAPE:
				returnBool = true;
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				returnBool=false;
				break;
			default:
				returnBool=false;
		}
return returnBool;
	}
	/**
	 * Because this goes through getADS, the first call creates the interstitial and later calls
	 * reload the cached one.
	 */
	private void loadIns(Activity activity,String posId){
		iad =getADS(activity,posId);
		iad.loadAD();
	}
	/**
	 * Builds a new RewardVideoAD on every call, replacing the field, and starts it loading.
	 * onVideoComplete calls this again, so a fresh video loads after each full playback.
	 */
	private void loadVideo(final Activity activity, final String Video_key){
		rewardVideoAD = new RewardVideoAD(activity, Video_key, new RewardVideoADListener() {
			@Override
			public void onADLoad() {
				// The static ADManager.Unity_platform flag is read when the callback fires and
				// decides whether the host listener or ADManager is told.
				if(!ADManager.Unity_platform){
					Log.e("ADManager", "GDT_onADLoad，向Android发送回调");
					pListener.VideoAdsLoadSuccess();
				}else{
					Log.e("ADManager", "GDT_onADLoad，向Unity发送回调");
					ADManager.getInstance().videoCanShow();
				}
			}
			@Override
			public void onVideoComplete() {
				Map<String,String> map = new HashMap<String, String>();
				map.put("广告渠道", "广点通");
				TalkingDataGA.onEvent("激励-完整播放", map);
				TuttiData.getInstance().event("激励-完整播放", map);
				if (!ADManager.Unity_platform) {
					Log.e("ADManager", "GDT_onVideoComplete，向Android发送回调");
					pListener.VideoAdsCallBack();
				} else if (ADManager.Unity_platform) {
					Log.e("ADManager", "GDT_onVideoComplete，向unity发送回调");
					ADManager.getInstance().callBcakUnity();
				}
				loadVideo(activity,Video_key);
			}
			@Override
			public void onError(AdError error) {
				Log.d("ADManager", "onError："+error.getErrorMsg());
			}
			@Override
			public void onADShow() {
			}
			@Override
			public void onADExpose() {
				Map<String,String> map = new HashMap<String, String>();
				map.put("广告渠道", "广点通");
				TalkingDataGA.onEvent("激励-展示", map);
				TuttiData.getInstance().event("激励-展示", map);
			}
			@Override
			public void onReward() {
			}
			@Override
			public void onADClose() {
			}
			@Override
			public void onVideoCached() {
			}
			@Override
			public void onADClick() {
				Map<String,String> map = new HashMap<String, String>();
				map.put("广告渠道", "广点通");
				TalkingDataGA.onEvent("激励-点击", map);
				TuttiData.getInstance().event("激励-点击", map);
			}
		});
		rewardVideoAD.loadAD();
	}
    /**
     * None of the other methods here call this, so callers must run it themselves before creating
     * ads.
     */
    public  void  InitSDK(Context context,String appId) {
		Log.d("ADManager", "GDTADManager初始化");
		GDTADManager.getInstance().initWith(context, appId);
	}
	public void init(Activity activity,String Video_key,String Ins_key) {
		// Multi-process mode is set before any ad object below is created.
		MultiProcessFlag.setMultiProcess(true);
		this.Video_key=Video_key;
		this.Ins_key=Ins_key;
		// A null key skips that format entirely.
		if(Video_key!=null) {
			loadVideo(activity, Video_key);
		}
        if(Ins_key!=null) {
			loadIns(activity,Ins_key);
		}
	}
	public void setlistener(SuperADPayListener listener) {
		pListener = listener;
	}
	public void showIns() {
		if(Ins_key!=null) {
			if (iad != null) {
				iad.show();
				Log.d("ADManager", "ShowIns");
			} else {
				iad.loadAD();
				Log.d("ADManager", "正在加载插屏广告");
			}
		}else{
			Log.d("ADManager", "插屏参数为空，不能播放");
		}
	}
	public void showVideo() {
		if(Video_key!=null) {
			if (rewardVideoAD != null) {
				rewardVideoAD.showAD();
				Log.d("ADManager", "ShowVideo");
			} else {
				rewardVideoAD.loadAD();
				Log.d("ADManager", "激励视频加载中");
			}
		}else{
			Log.d("ADManager", "激励视频参数为空,不能播放");
		}
	}
	/**
	 * Every call builds and loads a new banner through getBanner, replacing the old one.
	 */
	public void showbanner(Activity activity, String appKey, String posId) {
		if (posId!=null) {
			getBanner(activity,appKey ,posId).loadAD();
			Log.d("ADManager", "ShowBanner");
		} else {
			Log.d("ADManager", "Banner参数为空，不能播放");
		}
	}
}
