/*
 * Plays one post video full screen. start puts the media's full URI into the intent under
 * EXTRAS_STRING, and onCreate reads it back, attaches playback controls and starts playing at
 * once.
 */
package cn.evmerix.nuojiali.ui.index.topic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.evmerix.base.base.BaseActivity;
import cn.evmerix.data.data.bean.community.MediasBean;
import cn.evmerix.nuojiali.R;

/**
 * 全屏播放帖子的视频
 */
public class PlayVideoActivity extends BaseActivity {

    public static void start(Activity activity, MediasBean mediasBean) {
        Intent starter = new Intent(activity, PlayVideoActivity.class);
        starter.putExtra("EXTRAS_STRING", mediasBean.getUriFull());
        activity.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // Uri.parse throws on a null string, so this screen must be opened through start with a
        // media whose full URI is not null.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("EXTRAS_STRING")));
        videoView.start();
    }
}
