/*
 * Plays a video from a URL passed in the intent, using VideoPlayerActivity's player and surface.
 * start2 packs the URL, a play_json mode, a referer and a user agent into extras. onCreate checks
 * them and the network, builds the views and the player, and then either fetches the video address
 * on a VideoUrlFetchThread or starts a VideoUrlLoader with optional HTTP headers. Two handlers
 * drive the UI: progressHandler refreshes the times and seek bars, and controlsHandler hides the
 * control overlay after a delay that touches and completion restart. Portrait shows a half-size
 * layout and landscape a full-size one, each with its own seek bar and time labels kept in step.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ViewUtils;

import java.util.HashMap;

public class MediaPlayerActivity extends VideoPlayerActivity {

    /**
     * Holds the layout last applied by onOrientationChanged.
     */
    boolean portrait = true;
    ArticleAppData appData;
    View playButton, fullScreenButton;
    private TextView halfTotalLengthText, halfLeftLengthText,
                     fullTotalLengthText, fullLeftLengthText;
    private SeekBar halfSeekBar, fullSeekBar;
    private View halfLayout, fullLayout, progressView;
    boolean completed = false;
    View controlsView;
    /**
     * One listener serves both seek bars, so the half and full controls behave alike.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);

    // refreshes the progress texts and seek bars
    Handler progressHandler = new ProgressHandler(this);

    // hides the playback controls after a delay
    private Handler controlsHandler = new HideHandler(this);
    
    /**
     * play_json is passed as a string here and parsed to an int in onCreate; the slide animation
     * is applied only when the caller is an Activity.
     */
    public static void start2(Context context, String url, String type, String referer, String userAgent) {
        Intent intent = new Intent(context, MediaPlayerActivity.class);
        intent.putExtra("play_url", url);
        intent.putExtra("play_json", type);
        intent.putExtra("referer_url", referer);
        intent.putExtra("user_agent", userAgent);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
    
    /**
     * Example: 125000 ms gives 125 s, so minute 2, second 5 and the text "02:05". Minutes are not
     * wrapped into hours, so 3725000 ms shows "62:05", and any part of a second is dropped.
     */
    private String formatTime(long time) {
        long sec = time / 1000;
        int minute = (int) (sec / 60);
        int second = (int) (sec % 60);
        
        String s1 = minute > 9 ? String.valueOf(minute) : "0" + minute;
        String s2 = second > 9 ? String.valueOf(second) : "0" + second;
        
        return s1 + ":" + s2;
    }
    
    private void initViews() {
        halfTotalLengthText = (TextView) findViewById(R.id.player_half_sum_length);
        halfLeftLengthText = (TextView) findViewById(R.id.player_half_left_length);
        halfSeekBar = (SeekBar) findViewById(R.id.player_half_seekbar);
        fullTotalLengthText = (TextView) findViewById(R.id.player_full_sum_length);
        fullLeftLengthText = (TextView) findViewById(R.id.player_full_left_length);
        fullSeekBar = (SeekBar) findViewById(R.id.player_full_seekbar);
        halfSeekBar.setOnSeekBarChangeListener(seekListener);
        fullSeekBar.setOnSeekBarChangeListener(seekListener);
        playButton = findViewById(R.id.player_player_btn);
        playButton.setOnClickListener(new MediaPlayPauseClickListener(this));
        fullScreenButton = findViewById(R.id.player_full_btn);
        fullScreenButton.setOnClickListener(new PlayerSizeClickListener(this));
        halfLayout = findViewById(R.id.player_half_layout);
        fullLayout = findViewById(R.id.player_full_layout);
        controlsView = findViewById(R.id.player_show);
        progressView = findViewById(R.id.player_progress);
        findViewById(R.id.player_back_btn).setOnClickListener(new MediaBackClickListener(this));
    }
    
    /**
     * The half and full controls get the same values, so switching orientation shows current
     * progress. The left label shows remaining time: a 200000 ms duration at position 75000 ms
     * gives "-02:05". The seek bars take the raw milliseconds cast to int as max and progress.
     */
    final void updateProgress() {
        long duration = getDuration();
        long time = getCurrentPosition();
        
        halfTotalLengthText.setText(formatTime(duration));
        fullTotalLengthText.setText(formatTime(duration));
        halfLeftLengthText.setText("-" + formatTime(duration - time));
        fullLeftLengthText.setText("-" + formatTime(duration - time));
        
        halfSeekBar.setMax((int) duration);
        halfSeekBar.setProgress((int) time);
        
        fullSeekBar.setMax((int) duration);
        fullSeekBar.setProgress((int) time);
    }
    
    /**
     * The layout and requested orientation are set before the superclass handles the change.
     */
    @Override
    protected void onOrientationChanged(boolean isPortrait) {
        if (isPortrait) {
            halfLayout.setVisibility(View.VISIBLE);
            fullLayout.setVisibility(View.GONE);
            portrait = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            halfLayout.setVisibility(View.GONE);
            fullLayout.setVisibility(View.VISIBLE);
            portrait = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onOrientationChanged(isPortrait);
    }
    
    @Override
    protected SurfaceView createSurfaceView() {
        return (SurfaceView) findViewById(R.id.player_surface);
    }
    
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    
    @Override
    public void onCompletion(MediaPlayer mp) {
        completed = true;
        
        playButton.setBackgroundResource(R.drawable.media_play_icon);
        
        long duration = getDuration();
        
        halfSeekBar.setMax((int) duration);
        fullSeekBar.setMax((int) duration);
        halfSeekBar.setProgress(0);
        fullSeekBar.setProgress(0);
        
        // Pending hide messages are dropped first, so only the new 4000 ms hide remains queued.
        controlsHandler.removeMessages(0);
        
        // The overlay is shown only while the player is marked prepared; the hide is scheduled
        // either way.
        if (prepared) {
            controlsView.setVisibility(View.VISIBLE);
        }
        controlsHandler.sendEmptyMessageDelayed(0, 4000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        appData = ArticleAppData.getAppData();
        
        Intent intent = getIntent();
        // Stays 0 when the extra is missing or not a number, because the parse exception is
        // swallowed, and 0 selects the header-based loader below.
        int playJson = 0;
        
        if (intent == null) {
            ViewUtils.showToast(this, R.string.media_data_error);
            finish();
            return;
        }
        
        videoUrl = intent.getStringExtra("play_url");
        try {
            playJson = Integer.parseInt(intent.getStringExtra("play_json"));
        } catch (Exception e) {
        }
        
        if (com.ss.android.common.util.StringUtils.isEmpty(videoUrl)) {
            ViewUtils.showToast(this, R.string.media_data_error);
            finish();
            return;
        }
        
        setContentView(R.layout.media_player_activity);
        
        initViews();
        
        initPlayer();
        
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ViewUtils.showToast(this, R.string.media_network_error);
            finish();
            return;
        }
        
        // Mode 1 hands the URL to a VideoUrlFetchThread. Any other value loads it through
        // VideoUrlLoader with messageHelper, adding Referer and User-Agent only for non-empty
        // extras and passing null headers when both are empty.
        if (playJson == 1) {
            new VideoUrlFetchThread(this, videoUrl).start();
        } else {
            String refer = intent.getStringExtra("referer_url");
            String userAgent = intent.getStringExtra("user_agent");
            HashMap<String, String> headers = null;
            if (!com.ss.android.common.util.StringUtils.isEmpty(refer) || !com.ss.android.common.util.StringUtils.isEmpty(userAgent)) {
                headers = new HashMap<String, String>();
                if (!com.ss.android.common.util.StringUtils.isEmpty(refer)) {
                    headers.put("Referer", refer);
                }
                if (!com.ss.android.common.util.StringUtils.isEmpty(userAgent)) {
                    headers.put("User-Agent", userAgent);
                }
            }
            new VideoUrlLoader(messageHelper, videoUrl, headers).start();
        }
    }

    /**
     * Only a server-died error releases the player and builds a new one. Every error while the
     * screen is valid clears prepared and reports result code 103 through handleFetchResult.
     * Returning true marks the error handled, so MediaPlayer does not follow it with onCompletion;
     * false is returned once the view is invalid or finishing.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (isViewValid() && !isFinishing()) {
            prepared = false;
            switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                initPlayer();
                break;
            }
            handleFetchResult(103, null);
            return true;
        }
        return false;
    }
    
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as preparation finishes, and the progress view is hidden.
        super.onPrepared(mp);
        mp.start();
        progressView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts a message to progressHandler each time the screen resumes, so the progress display
        // refreshes.
        progressHandler.sendEmptyMessage(0);
    }

    /**
     * On ACTION_UP, once the progress view is gone and the player is prepared, the overlay is
     * toggled. Showing it schedules a hide after 4000 ms, while hiding it leaves no hide pending.
     * The event is still passed to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && progressView.getVisibility() == View.GONE && prepared) {
            controlsHandler.removeMessages(0);
            if (controlsView.getVisibility() == View.GONE) {
                controlsView.setVisibility(View.VISIBLE);
                controlsHandler.sendEmptyMessageDelayed(0, 4000);
            } else {
                controlsView.setVisibility(View.GONE);
            }
        }
        return super.onTouchEvent(event);
    }
}
