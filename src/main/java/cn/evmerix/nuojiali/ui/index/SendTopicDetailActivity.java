/*
 * Shows the topic detail layout under the inherited header, with no data, listeners or other setup
 * of its own.
 */
package cn.evmerix.nuojiali.ui.index;

import android.os.Bundle;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.nuojiali.R;

public class SendTopicDetailActivity extends BaseHeadActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_topic_detail);
    }
}
