/*
 * Plays a downloaded video ad full screen and reports its life cycle. onCreate reads the close
 * flag, skip seconds and ad type that VideoLoader.openVideo stored in preferences, picks the
 * handlers for that type and plays AdManager's videoPath. VideoPreparedListener and
 * VideoInfoListener then start the once-a-second CountdownTask, which in time shows the close
 * button. Every display event goes through primaryCallback, an ActivityCallback, so one object
 * reports success, finish, failure, click and close. hasStarted is shared with those helpers and
 * decides whether a close counts as a skip.
 */
package com.welretia.game.sdk.Function.Flowing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.welretia.game.sdk.Function.AdManager;
import com.welretia.game.sdk.Function.listener.AdEventListener;
import com.welretia.game.sdk.TuttiManager;
import com.welretia.game.sdk.TuttiManager2;
import com.welretia.game.sdk.download.DownloadService;
import com.welretia.game.sdk.eidos1.Eidos1Manager;
import com.welretia.game.sdk.eidos2.Eidos2Manager;
import com.welretia.game.sdk.eidos3.Eidos3Manager;
import com.welretia.game.sdk.util.FileUtil;
import com.welretia.game.sdk.util.JumpToURL;
import com.welretia.game.sdk.util.LoadingProgress;
import com.welretia.game.sdk.util.ResUtil;
import com.welretia.game.sdk.util.TuttiLogger;

public class VideoAdActivity extends Activity implements View.OnClickListener
{
    /**
     * True from the first rendered frame until the countdown ends; a close while it is true is
     * reported as not complete.
     */
    boolean hasStarted;
    /**
     * Read from preferences; when true, the close button appears as soon as the first frame
     * renders.
     */
    boolean closable;
    Handler handler;
    /**
     * The CountdownTask, posted on handler and reposted by itself each second while the video
     * plays.
     */
    Runnable tick;
    /**
     * Video length in milliseconds, read when the first frame renders.
     */
    int duration;
    /**
     * Seconds after which an "Eidos2" ad may be closed; it stays 30 until onCreate reads the
     * stored value.
     */
    int skipSeconds;
    /**
     * Whole seconds left as computed by CountdownTask; 0 before the first tick.
     */
    int countdown;
    String adType;
    FlowCallback eidos3Callback;
    AdEventListener secondaryHandler;
    AdEventListener primaryHandler;
    FlowCallback primaryCallback;
    VideoView videoView;
    ImageView closeButton;
    ImageView loadingIcon;
    TextView timerText;
    /**
     * Playback position in milliseconds, kept across pause and resume.
     */
    private int savedPosition;
    private FrameLayout container;
    private LoadingProgress loading;

    public VideoAdActivity() {
        super();
        this.hasStarted = false;
        this.closable = false;
        this.skipSeconds = 30;
        this.handler = new Handler();
        this.tick = new CountdownTask(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResUtil.getLayoutId(this, "activity_v"));
        // Pins the screen to its current orientation, so turning the device does not recreate the
        // activity and restart the video.
        Configuration mConfiguration = this.getResources().getConfiguration();
        if(mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if(mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        this.container = (FrameLayout)this.findViewById(ResUtil.getId(this, "frame"));
        this.videoView = (VideoView)this.findViewById(ResUtil.getId(this, "vv"));
        this.timerText = (TextView)this.findViewById(ResUtil.getId(this, "tv_time"));
        this.closeButton = (ImageView)this.findViewById(ResUtil.getId(this, "i_close"));
        this.loadingIcon = (ImageView)this.findViewById(ResUtil.getId(this, "i_load"));
        this.closeButton.setOnClickListener(this);
        this.container.setOnClickListener(this);
        // These values come from VideoLoader.openVideo. parseInt throws before the try below if
        // the stored "second" value is not a number, and adType must be non-null for the checks
        // that follow.
        String closeValue = FileUtil.getPreferences(this, "eidos4", "IsClose");
        String secondValue = FileUtil.getPreferences(this, "eidos4", "second");
        String typeValue = FileUtil.getPreferences(this, "eidos4", "type");
        this.closable = Boolean.parseBoolean(closeValue);
        this.skipSeconds = Integer.parseInt(secondValue);
        this.adType = typeValue;
        // The Eidos3 callback is always fetched. primaryHandler is set only for "Eidos1" and
        // "Eidos2", and secondaryHandler only for "Eidos1".
        this.eidos3Callback = Eidos3Manager.getInstance().getCallback();
        if (this.adType.equals("Eidos1")) {
            this.secondaryHandler = Eidos1Manager.getInstance().getSecondaryListener();
            this.primaryHandler = Eidos1Manager.getInstance().getListener();
        } else if (this.adType.equals("Eidos2")) {
            this.primaryHandler = Eidos2Manager.getInstance().getListener();
        }
        // Must exist before the try, since the catch reports the failure through it.
        this.primaryCallback = new ActivityCallback(this);
        try {
            // A null or empty videoPath throws inside the try, and the catch reports the failure
            // and finishes the activity. The loading dialog is shown only when a path exists, and
            // it is dismissed once the video is prepared.
            if (!AdManager.getInstance().videoPath.equals("") && !AdManager.getInstance().videoPath.isEmpty()) {
                if (this.loading == null) {
                    this.loading = new LoadingProgress(this, ResUtil.getStyleId(this, "CustomDialog"));
                    this.loading.show();
                }
                this.videoView.setVideoPath(AdManager.getInstance().videoPath);
            } else {
                throw new IllegalStateException("no video path");
            }
        } catch (Exception err) {
            Log.e("AdSdk_a", "错误码：200");
            TuttiLogger.d("Eidos4", "展示资源出错,请重新加载资源");
            err.printStackTrace();
            this.primaryCallback.onSetFailed("展示资源出错,请重新加载资源");
            this.finish();
        }
        this.closeButton.setVisibility(View.GONE);
        this.videoView.setVisibility(View.VISIBLE);
        this.timerText.setVisibility(View.VISIBLE);
        // The listeners are attached before start, so the preparation and errors of this playback
        // reach them.
        this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
        this.videoView.setOnErrorListener(new VideoErrorListener(this));
        this.videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps it from outliving the activity when the video never
        // prepared.
        this.dismissLoading();
        this.videoView.stopPlayback();
        this.videoView.suspend();
        this.videoView.setOnPreparedListener(null);
        this.videoView.setOnErrorListener(null);
        // With videoView null, a tick still queued on handler does nothing, because CountdownTask
        // checks for null.
        this.videoView = null;
        this.container.removeAllViews();
        TuttiLogger.d("Eidos4", "onDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TuttiLogger.d("Eidos4", "onResume");
        if(this.videoView!= null) {
            // Returns to the position onPause saved, or to 0 on the first resume after onCreate.
            this.videoView.seekTo(this.savedPosition);
            this.videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TuttiLogger.d("Eidos4", "onPause");
        if(this.videoView != null) {
            this.videoView.pause();
            // Read after pausing, so the saved position matches where playback stopped.
            this.savedPosition = this.videoView.getCurrentPosition();
            TuttiLogger.d("Eidos4", "position: " + this.savedPosition);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        TuttiLogger.d("Eidos4", "onStop");
    }

    /**
     * Left empty so the back key cannot leave the ad; only the close button or a failure finishes
     * it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResUtil.getId(this, "i_close")) {
            // Closing while the video still plays counts as a skip
            if (this.hasStarted) {
                primaryCallback.onClose(Boolean.FALSE);
            }else {
                // hasStarted is false both after CountdownTask finishes and before the first frame
                // renders, and both cases are reported as complete.
                primaryCallback.onClose(Boolean.TRUE);
            }
            this.finish();
        } else if(v.getId() == ResUtil.getId(this, "frame")) {
            primaryCallback.onClickLoading();
            // Link order: the first or second available link in continuous mode, then
            // the stored link for tag, then the available link at pickedIndex. get(1) needs at least
            // two entries.
            if (TuttiManager.continuous) {
                if (TuttiManager.useSecondAd) {
                    JumpToURL.getInstance().ToUrl(this, TuttiManager.getInstance().getAvailableInfos().get(1).getLink());
                } else {
                    JumpToURL.getInstance().ToUrl(this, TuttiManager.getInstance().getAvailableInfos().get(0).getLink());
                }
            } else if (TuttiManager2.tag.equals("tutti_eidos3")) {
                JumpToURL.getInstance().ToUrl(this, FileUtil.getPreferences(getApplicationContext(), "Tutti_link", "tutti_eidos3"));
            } else if (TuttiManager2.tag.equals("tutti_eidos2")) {
                JumpToURL.getInstance().ToUrl(this, FileUtil.getPreferences(getApplicationContext(),"Tutti_link","tutti_eidos2"));
            } else {
                JumpToURL.getInstance().ToUrl(this, TuttiManager.getInstance().getAvailableInfos().get(TuttiManager2.pickedIndex).getLink());
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes go straight to the superclass; a grant for code 1 starts
        // DownloadService.
        if(requestCode == 1) {
            // An interrupted request gives empty results, which count as a refusal
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                TuttiLogger.d("权限申请允许");
                Intent intent = new Intent(this, DownloadService.class);
                this.startService(intent);
            }
            else{
                Toast.makeText(this, "缺少必要的权限，请手动设置打开权限", Toast.LENGTH_LONG).show();
                TuttiLogger.d("权限已拒绝");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Called from both onPrepared and onDestroy. The field is cleared only after a dismiss, so a
     * second call after a dismiss does nothing.
     */
    final void dismissLoading() {
        if(this.loading != null && this.loading.isShowing()) {
            this.loading.dismiss();
            this.loading = null;
        }
    }
}
