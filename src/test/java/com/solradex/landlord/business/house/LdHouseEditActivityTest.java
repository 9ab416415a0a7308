/*
 * Tests the landlord's house edit screen opened from the rows of the landlord home. Each row is
 * found by its position and house name through row, and the screen opened by tapping it is started
 * explicitly. A save is then seen on the home after a result is delivered to it by hand, or in the
 * edit screen opened again. The video test adds a recorded file and shadowed media metadata for
 * house 80003. It then follows the upload through the stub server and fetches the stored bytes
 * back.
 */
package com.solradex.landlord.business.house;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solradex.landlord.R;
import com.solradex.landlord.base.Constants;
import com.solradex.landlord.business.mine.LdMainActivity;
import com.solradex.ua.AppDriver;
import com.solradex.widget.video.record.VideoPlayAct;
import com.solradex.widget.video.record.VideoRecordingAct;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing a house from the landlord home of seed guest 1001: stubs/server gives the house as he
 * entrusted it and keeps what he saves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LdHouseEditActivityTest {

    /**
     * The first row on the landlord home; row(home) checks this name at position 0.
     */
    private static final String HOUSE = "田林十二村3号楼2单元301";

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void editedHouseIsSavedAndShownOnTheLandlordHome() {
        AppDriver.signIn(1001, "13800000001");
        Activity home = driver.start(new Intent(RuntimeEnvironment.getApplication(), LdMainActivity.class));
        // The intent is kept so that the save's result can be delivered to the home under it.
        Intent editing = driver.tapToOpen(row(home));
        Activity edit = driver.start(editing);
        assertEquals(LdHouseEditActivity.class, edit.getClass());
        // The edit screen's own: the landlord home behind it shows the house too.
        driver.waitForText(edit, HOUSE);
        EditText price = edit.findViewById(R.id.id_sell_price_edit);
        // The price field starts with the value the house was entrusted with.
        assertEquals("300", price.getText().toString());

        // Saving with no selling point is refused with a prompt, which is dismissed before the
        // point is filled in.
        driver.tap(edit.findViewById(R.id.id_confirm_modify_btn));
        driver.waitForText("请输入卖点");
        driver.tapText("确认");
        ((EditText) edit.findViewById(R.id.id_sell_point_edit)).setText("次新小区一房，采光好，近地铁站");
        price.setText("320");
        driver.tap(edit.findViewById(R.id.id_confirm_modify_btn));
        // A successful save finishes the edit screen.
        driver.waitUntil("saved", edit::isFinishing);
        // The home refreshes its list on this result, and the new price then shows with its unit.
        shadowOf(home).receiveResult(editing, Activity.RESULT_OK, null);
        driver.waitForText(home, "320万");

        Activity again = driver.start(driver.tapToOpen(row(home)));
        driver.waitUntil("saved selling point", () -> "次新小区一房，采光好，近地铁站".equals(
                ((EditText) again.findViewById(R.id.id_sell_point_edit)).getText().toString()));
        // The back button lives inside the title bar view, so it is looked up there; leaving asks
        // for confirmation first.
        driver.tap(again.findViewById(R.id.id_house_edit_title_bar).findViewById(com.solradex.sdk.R.id.title_bar_back_layout));
        driver.tapText("确定");
        assertTrue(again.isFinishing());
    }

    @Test
    public void houseVideoIsPlayedAndALocalRecordingUploaded() throws Exception {
        AppDriver.signIn(1001, "13800000001");
        Activity home = driver.start(new Intent(RuntimeEnvironment.getApplication(), LdMainActivity.class));
        // The second row is a house that already has a server video in a finished review state.
        Activity edit = driver.start(driver.tapToOpen(row(home, 1, "宛平南路88弄1号楼1单元502")));
        driver.waitForText(edit, "审核完成");
        Intent play = driver.tapToOpen(edit.findViewById(R.id.videoNetThumbView));
        assertEquals(VideoPlayAct.class.getName(), play.getComponent().getClassName());
        // The player receives the server video address as its high-quality path.
        assertEquals("https://video.appsvc.example/landlord/lv80001.mp4", play.getStringExtra("mVideoHighPath"));
        driver.start(play);

        // House 80003 has no video yet: adding one opens the recorder, which is closed unused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity noVideo = driver.start(driver.tapToOpen(row(home, 0, HOUSE)));
        driver.waitForText(noVideo, HOUSE);
        Intent recording = driver.tapToOpen(noVideo.findViewById(R.id.id_add_video_btn));
        // The recorder is told to name its file after the house id, 80003.
        assertEquals(80003, recording.getIntExtra("mVideoFileName", 0));
        Activity recorder = driver.start(recording);
        assertEquals(VideoRecordingAct.class, recorder.getClass());
        // Closing before any take leaves the recorder with nothing recorded.
        driver.tap(recorder.findViewById(R.id.closeOrRetakeBtn));
        assertTrue(recorder.isFinishing());

        // A take the recorder left for house 80003 (no camera records here): the video storage's
        // SDK uploads it to stubs/server, and the app registers it as the house's video.
        File take = new File(Constants.VIDEO_HOUSE_PATH, "80003.mp4");
        take.getParentFile().mkdirs();
        // The bytes are plain text: the retriever is shadowed, so no decoding of real video is
        // needed, and the exact bytes can be compared after upload.
        byte[] video = "a short take of house 80003".getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(take)) {
            out.write(video);
        }
        // The shadow answers for this path with a 64 x 48 video lasting 2000 ms.
        ShadowMediaMetadataRetriever.addMetadata(take.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(take.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(take.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // Frame times are in microseconds, so 1000000 gives a frame at 1 s, the middle of the 2 s
        // take.
        ShadowMediaMetadataRetriever.addFrame(take.getPath(), 1000000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        Activity other = driver.start(driver.tapToOpen(row(home, 0, HOUSE)));
        // The local take shows as waiting for upload until the button is tapped.
        driver.waitForText(other, "待上传");
        driver.tap(other.findViewById(R.id.uploadVideoBtn));
        driver.waitForText(other, "上传成功");
        // Only one video is allowed, so adding another after the upload is refused with a dialog.
        driver.tap(other.findViewById(R.id.id_add_video_btn));
        driver.waitForText("只能上传一个视频,如需更改,请删除当前视频后重新上传");
        // The upload is over: leaving warns of no upload still running.
        driver.tapText("关闭");
        driver.tap(other.findViewById(R.id.id_house_edit_title_bar).findViewById(com.solradex.sdk.R.id.title_bar_back_layout));
        driver.waitForText("确认取消编辑房源照片和视频?");
        // The screen is left open, so the house can be reopened from the home next.
        driver.tapText("取消");

        // Opened again, the house has the video, and its address gives the bytes uploaded.
        Activity again = driver.start(driver.tapToOpen(row(home, 0, HOUSE)));
        // A fresh edit screen shows the upload as done, which proves the state came from the
        // server.
        driver.waitUntilShown(again, "上传成功");
        String url = driver.tapToOpen(again.findViewById(R.id.videoNetThumbView)).getStringExtra("mVideoHighPath");
        // Fetches the stored video from its address; the body must equal the written bytes
        // exactly.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(video, served.body().bytes());
        }
    }

    /**
     * Tests that deleting the server video of house 80001 frees the slot, so adding opens the
     * recorder again.
     */
    @Test
    public void deletedServerVideoLetsAnotherBeAdded() {
        AppDriver.signIn(1001, "13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity home = driver.start(new Intent(RuntimeEnvironment.getApplication(), LdMainActivity.class));
        Activity edit = driver.start(driver.tapToOpen(row(home, 1, "宛平南路88弄1号楼1单元502")));
        driver.waitForText(edit, "审核完成");
        driver.tap(edit.findViewById(R.id.deletePhotoIv));
        driver.tapText("确认");
        Intent recording = driver.tapToOpen(edit.findViewById(R.id.id_add_video_btn));
        assertEquals(VideoRecordingAct.class.getName(), recording.getComponent().getClassName());
        // The recorder is named after this house's id, 80001.
        assertEquals(80001, recording.getIntExtra("mVideoFileName", 0));
    }

    /** The house's row on the landlord home (the latest entrusted house comes first). */
    private View row(Activity home) {
        // Every caller of this form works on HOUSE at position 0.
        return row(home, 0, HOUSE);
    }

    private View row(Activity home, int index, String house) {
        // Waits until the list shows the house, so the rows are bound before they are read.
        driver.waitForText(home, house);
        View row = ((RecyclerView) home.findViewById(R.id.rl_recycler_view)).getChildAt(index);
        // Fails at once if the row at this position holds another house, for example after the
        // order changes.
        assertEquals(house, ((TextView) row.findViewById(R.id.id_house_name)).getText().toString());
        // The tappable part of the row is returned, not the row itself.
        return row.findViewById(R.id.id_house_item_view);
    }
}
