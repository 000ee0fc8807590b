/*
 * Chatkit view holder for incoming video messages: it runs the base text-message binding, then
 * writes the message time and loads a still frame from the video URL as an 80×80 thumbnail. Glide
 * gets a file-descriptor decoder wrapped around a video frame decoder, so the preview is pulled
 * from the video rather than decoded as an image.
 */
package com.lannero.onedating.model.chatkit.holders;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.lannero.onedating.App;
import com.lannero.onedating.R;
import com.lannero.onedating.model.chatkit.FireUserMessage;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.utils.DateFormatter;

public class IncomingVideoMessageViewHolder
        extends MessageHolders.IncomingTextMessageViewHolder<FireUserMessage> {

    private TextView tvTime;
    private ImageView videoPreview;

    public IncomingVideoMessageViewHolder(View itemView) {
        super(itemView);

        tvTime = itemView.findViewById(R.id.time);
        videoPreview = itemView.findViewById(R.id.videoPreview);
    }

    @Override
    public void onBind(FireUserMessage message) {
        super.onBind(message);
        tvTime.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));

        // The application context ties these loads to the app's lifetime rather than to the
        // hosting screen.
        BitmapPool bitmapPool = Glide.get(App.getInstance().getApplicationContext()).getBitmapPool();
        // 4,000,000 microseconds selects the frame at the four-second mark.
        int frameTimeMicros = 4000000;
        VideoBitmapDecoder videoDecoder = new VideoBitmapDecoder(frameTimeMicros);
        FileDescriptorBitmapDecoder bitmapDecoder =
                new FileDescriptorBitmapDecoder(videoDecoder, bitmapPool, DecodeFormat.PREFER_ARGB_8888);
        // message.getVideo() must be non-null and return a URL for Uri.parse; otherwise this line
        // throws.
        Glide.with(App.getInstance().getApplicationContext()).load(Uri.parse(message.getVideo().getUrl()))
                .asBitmap()
                .override(80, 80).videoDecoder(bitmapDecoder)
                .into(videoPreview);
    }
}
