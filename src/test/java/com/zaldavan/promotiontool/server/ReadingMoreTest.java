/*
 * Robolectric tests that drive reading screens against the backend and check both what the screens
 * show and what the backend's JSON store, server.store, holds afterwards. The two comment tests
 * first sign in the seeded user 10001 through ReadingTest.login. They then reuse ReadingTest's
 * helpers to follow started intents and to find list rows by comment id. The two video tests need
 * no sign-in: one registers the clip with ShadowMediaPlayer and plays it through a SurfaceView,
 * and the other only checks what the VideoView was given.
 */
package com.zaldavan.promotiontool.server;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.zaldavan.promotiontool.BackendTest;
import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.activity.NewsCommentActivity;
import com.zaldavan.promotiontool.activity.NewsDuanziDetailActivity;
import com.zaldavan.promotiontool.activity.VideoActivity;
import com.zaldavan.promotiontool.activity.VideoViewActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Reading, round 2: a comment with a picture, joke comments, the video players. */
@RunWith(RobolectricTestRunner.class)
public class ReadingMoreTest extends BackendTest {
	/** The video item's address as the joke channel list gives it (NewsPaths). */
	static final String VIDEO = BackendServer.BASE + "/media/joke-6401.mp3";

	/**
	 * Returns the stored comment whose content is exactly text; the tests treat null as not stored
	 * yet, as in the wait after sending.
	 */
	static JSONObject comment(String text) throws Exception {
		return BackendServer.find(server.store.getJSONArray("comments"), "content", text);
	}

	@Test
	public void commentWithPictureUploadedAndListed() throws Exception {
		ReadingTest.login();
		final NewsCommentActivity c = open(NewsCommentActivity.class, new Intent().putExtra("sid", "2001").putExtra("news_id", "101")
				.putExtra("commentResult", "3").putExtra("createTime", "").putExtra("source", "").putExtra("title", "城市绿道"));
		settle();
		c.findViewById(R.id.edit_comment).performClick();
		c.findViewById(R.id.btn_photo).performClick();
		// The photo button must start a gallery pick first; its OK result with a content URI makes
		// the activity start a second activity, taken here as the crop step.
		Intent pick = ReadingTest.next(c);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = ReadingTest.next(c);
		// The crop result hands a 150 by 150 bitmap back under the extra data, after which the
		// preview image must be visible.
		shadowOf(c).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		assertEquals(View.VISIBLE, c.findViewById(R.id.image).getVisibility());
		settle();
		((EditText) c.findViewById(R.id.add_comment)).setText("绿道一角");
		c.findViewById(R.id.btn_comment).performClick();
		// The condition needs both the upload toast and the stored comment, so neither alone ends
		// the wait.
		BackendTest.waitFor(() -> ShadowToast.showedToast("图片上传成功!") && comment("绿道一角") != null);
		settle();
		String picture = comment("绿道一角").getString("picture");
		// The picture address carries the signed-in user id 10001 right after face-.
		assertTrue(picture.startsWith(BackendServer.BASE + "/img/face-10001-"));
		ListView list = (ListView) c.findViewById(R.id.mListView);
		String id = comment("绿道一角").getString("id");
		// Rows are matched by the stored comment's id, so the check holds wherever the new comment
		// falls in the list.
		assertEquals(picture, ReadingTest.item(list, id).getPicture());
		final ImageView shown = (ImageView) ReadingTest.row(list, id).findViewById(R.id.compic);
		assertEquals(View.VISIBLE, shown.getVisibility());
		// The image view is visible at once; only its drawable is waited for.
		BackendTest.waitFor(() -> shown.getDrawable() != null);
	}

	@Test
	public void jokeCommentsListedAndLiked() throws Exception {
		ReadingTest.login();
		NewsDuanziDetailActivity j = open(NewsDuanziDetailActivity.class, new Intent().putExtra("sid", "1168").putExtra("news_id", "7001"));
		settle();
		j.findViewById(R.id.btnRight).performClick();
		settle();
		j.findViewById(R.id.comment_text).performClick();
		// next consumes this first started intent, so the later call below returns the second one,
		// which the test then opens.
		assertEquals("7001", ReadingTest.next(j).getStringExtra("news_id"));
		((EditText) j.findViewById(R.id.add_comment)).setText("笑出声");
		j.findViewById(R.id.btn_comment).performClick();
		settle();
		j.findViewById(R.id.comment_text).performClick();
		final NewsCommentActivity c = open(NewsCommentActivity.class, ReadingTest.next(j));
		// The condition is that the comment screen's last request type is the trace path.
		BackendTest.waitFor(() -> "/log/appAPI/trace".equals(c.httpType));
		settle();
		ListView list = (ListView) c.findViewById(R.id.mListView);
		String id = comment("笑出声").getString("id");
		assertEquals("推享用户", ReadingTest.item(list, id).getCommnickname());
		ReadingTest.row(list, id).findViewById(R.id.btn_zambia).performClick();
		BackendTest.waitFor(() -> "/log/appAPI/trace".equals(c.httpType));
		settle();
		// Exactly one like by user 10001 is recorded on the stored comment, and the list item
		// mirrors it with a count of 1.
		assertEquals(1, BackendServer.marked(comment("笑出声"), "likedBy", "10001"));
		assertEquals("1", ReadingTest.item(list, id).getLikesnum());
		assertEquals(1, ReadingTest.item(list, id).getTypel());
	}

	@Test
	public void fullScreenVideoPlaysAndPauses() throws Exception {
		// MediaInfo gives a 10000 ms duration with no preparation delay; 10000 ms shows as 00:10,
		// the total time awaited below.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(10000, 0));
		// A one-slot array lets the create listener hand out the player it is given.
		final MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((p, shadow) -> {
			player[0] = p;
			ReflectionHelpers.setField(shadow, "videoWidth", 320);
			ReflectionHelpers.setField(shadow, "videoHeight", 240);
		});
		// Built through a controller rather than open, so the test can take the activity through
		// pause, stop and destroy at the end.
		ActivityController<VideoActivity> run = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("url", VIDEO)).setup();
		final VideoActivity v = run.get();
		SurfaceView surface = (SurfaceView) v.findViewById(R.id.SurfaceView01);
		// Every callback the activity registered on the fake holder is called by hand, since
		// Robolectric creates no surface by itself.
		for (SurfaceHolder.Callback back : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			back.surfaceCreated(surface.getHolder());
		}
		BackendTest.waitFor(() -> v.findViewById(R.id.progressview).getVisibility() == View.GONE
				&& text(v, R.id.totaltime).endsWith("/00:10"));
		assertTrue(player[0].isPlaying());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, v.getRequestedOrientation());
		v.findViewById(R.id.btn_play).performClick();
		// Pressed while the clip plays, the play button pauses it.
		assertFalse(player[0].isPlaying());
		run.pause().stop().destroy();
	}

	@Test
	public void videoViewPlaysTheUrl() throws Exception {
		VideoViewActivity w = open(VideoViewActivity.class, new Intent().putExtra("url", VIDEO));
		// Runs the main looper 100 ms ahead before the VideoView, the first child of video_layout,
		// is inspected.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		VideoView video = (VideoView) ((ViewGroup) w.findViewById(R.id.video_layout)).getChildAt(0);
		assertEquals(VIDEO, shadowOf(video).getVideoPath());
		assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, w.getRequestedOrientation());
	}
}
