/*
 * Inflates each row layout under a bare FrameLayout, with no RecyclerView, and binds one model to
 * it. It then checks what the row shows. The video rows are checked for the formatted time and for
 * a Glide request kept as the preview's tag. The block row is checked by waiting for Glide to
 * decode a real PNG and reading pixels from the result.
 */
package com.lannero.onedating;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.Request;
import com.lannero.onedating.adapter.BlockUserViewHolder;
import com.lannero.onedating.db.LocalUser;
import com.lannero.onedating.model.chatkit.FireUserMessage;
import com.lannero.onedating.model.chatkit.holders.IncomingVideoMessageViewHolder;
import com.lannero.onedating.model.chatkit.holders.OutcomingVideoMessageViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import static com.lannero.onedating.AppTest.idle;
import static com.lannero.onedating.AppTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Each holder on its row layout, as a list adapter makes and binds it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HoldersTest {

    /**
     * Serves only as the parent for inflation and for the holder's constructor, and is never
     * attached to a window.
     */
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    @Test
    public void videoRowsShowTheTimeAndAskGlideForThePreview() {
        Calendar createdAt = Calendar.getInstance();
        // Month 0 is January in Calendar. Only the hour and minute matter, since the rows are
        // expected to show 14:05 in 24-hour form.
        createdAt.set(2026, 0, 2, 14, 5);
        // Null user and text, so the video holders must bind from the video and the date alone.
        FireUserMessage message = new FireUserMessage("1", null, null, createdAt.getTime());
        message.setVideo(new FireUserMessage.Video("file:///sdcard/video.mp4"));

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View incoming = inflater.inflate(R.layout.item_video_message, parent, false);
        View outcoming = inflater.inflate(R.layout.item_video_message, parent, false);
        new IncomingVideoMessageViewHolder(incoming).onBind(message);
        new OutcomingVideoMessageViewHolder(outcoming).onBind(message);
        for (View view : new View[]{incoming, outcoming}) {
            assertEquals("14:05", text(view, R.id.time));
            // Glide keeps its request in the target view's tag, so a Request there shows that a
            // preview load was started. Whether the video decodes is not checked.
            assertTrue(view.findViewById(R.id.videoPreview).getTag() instanceof Request);
        }
    }

    @Test
    public void blockRowShowsTheNameAndThePhotoCroppedToACircle() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        // A solid red 40 by 40 square. After the crop its center stays red, and a corner outside
        // the circle becomes transparent.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalUser user = new LocalUser();
        user.setName("Ann");
        // A plain file path, not a URL, is passed as the photo.
        user.setPhotoUrl(photo.getPath());

        BlockUserViewHolder holder = new BlockUserViewHolder(parent);
        holder.setData(user);
        assertEquals("Ann", text(holder.itemView, R.id.person_name));

        // Glide decodes on its own threads.
        ImageView face = holder.itemView.findViewById(R.id.person_face);
        // Polls up to 100 times at 50 ms, about 5 s in all, and drains the main looper each time
        // so that Glide's result reaches the view.
        for (int i = 0; i < 100 && face.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle(0);
        }
        Bitmap circle = ((GlideBitmapDrawable) face.getDrawable()).getBitmap();
        assertEquals(Color.RED, circle.getPixel(20, 20));
        // (0, 0) lies outside the circle inscribed in the 40 by 40 image, so the crop leaves it
        // with alpha 0.
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
    }
}
