/*
 * Robolectric tests cover the signed-in user's own profile: editing it from the Me tab, the photo
 * lock, the album, and real-name and real-person certification. setUp grants storage and camera
 * permissions and installs DeviceMedia, whose pictures the image picker lists. It then signs in a
 * fresh user whose server record is kept in mUser. The tests fill dialogs through latestDialog
 * with the input, pick and scroll helpers. They check what was saved in mUser or in this user's
 * rows of the server's tables.
 */
package com.chat.fjxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.chat.fjxy.ui.activity.AuthCenterActivity;
import com.chat.fjxy.ui.activity.AuthNameActivity;
import com.chat.fjxy.ui.activity.CameraActivity;
import com.chat.fjxy.ui.activity.CertificationCompleteActivity;
import com.chat.fjxy.ui.activity.CertificationInstructionsActivity;
import com.chat.fjxy.ui.activity.EditUserInfoActivity;
import com.chat.fjxy.ui.activity.HomeActivity;
import com.chat.fjxy.ui.activity.FaceActivity;
import com.chat.fjxy.ui.activity.FaceDetectionActivity;
import com.chat.fjxy.ui.activity.SelectPhotoActivity;
import com.hjq.widget.layout.SettingBar;
import com.chat.fjxy.ui.activity.ImagePreviewActivity;
import com.chat.fjxy.ui.activity.ImageSelectActivity;
import com.chat.fjxy.ui.activity.PhotoSettingActivity;
import com.chat.fjxy.ui.activity.PictureActivity;
import com.chat.fjxy.ui.dialog.MakeBoxFinishDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppRun {

    /**
     * Tests read back what the app saved from this map, which holds the signed-in user's record on
     * the server.
     */
    private Map<String, Object> mUser;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting these up front lets the picker and camera screens carry on without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        DeviceMedia.install();
        // The suffix is 1000 plus the next id modulo 9000, four digits for a non-negative id: an
        // id of 12345 gives 3345 + 1000 = 4345 and the mobile 13800004345.
        mUser = signIn("1380000" + (1000 + server.nextId() % 9000), "小雨");
        // Age 25 and a birthday on the record make the editor start from an adult profile, so the
        // under-18 check fires only when the test changes the year.
        mUser.put("age", 25);
        mUser.put("birthday", "2000-5-1");
    }

    @Test
    public void editProfileFromMeTabIsSavedAndShown() throws Exception {
        DeviceMedia.addPicture();
        ActivityController<HomeActivity> controller = show(HomeActivity.class, new Intent());
        HomeActivity home = controller.get();
        // Selecting index 3 directly switches to the Me tab without a layout pass over the
        // navigation bar.
        home.onNavigationItemSelected(3);
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = home.findViewById(R.id.mine_user_name);
        waitFor(() -> "小雨".contentEquals(name.getText()));
        home.findViewById(R.id.rl_user_center_edit).performClick();
        EditUserInfoActivity edit = next(home, EditUserInfoActivity.class);
        SettingBar nickname = edit.findViewById(R.id.sb_edit_userinfo_nickname);
        waitFor(() -> "小雨".contentEquals(nickname.getRightText()));

        // Picking the single device picture uploads it; the test waits until newAvatar is on the
        // record and, after saving, expects avatar to equal it.
        edit.findViewById(R.id.fl_edit_userinfo_avatar).performClick();
        ImageSelectActivity select = next(edit, ImageSelectActivity.class);
        RecyclerView grid = select.findViewById(R.id.media_select_rv);
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        item(grid, 0).performClick();
        waitFor(() -> mUser.get("newAvatar") != null);

        input(edit, R.id.sb_edit_userinfo_nickname, "小雨点");
        input(edit, R.id.sb_edit_userinfo_signature, "喜欢看海");
        edit.findViewById(R.id.sb_edit_userinfo_birthday).performClick();
        ((NumberPicker) latestDialog().findViewById(R.id.np_date_year)).setValue(1995);
        click(latestDialog(), R.id.tv_date_confirm);
        edit.findViewById(R.id.sb_edit_userinfo_address).performClick();
        // The province wheel must notify its listener so the city choices follow it; province
        // index 2 is expected to save 广州市 as resident_city.
        scroll(latestDialog().findViewById(R.id.np_address_province), 2);
        click(latestDialog(), R.id.tv_address_confirm);
        // Each wheel index is expected to save a set value: height index 20 as 170, weight index
        // 15 as 50 and work index 3 as 程序员.
        pick(edit, R.id.sb_edit_userinfo_height, 20);
        pick(edit, R.id.sb_edit_userinfo_weight, 15);
        pick(edit, R.id.sb_edit_userinfo_work, 3);
        edit.findViewById(R.id.sb_edit_userinfo_tag).performClick();
        Dialog labels = latestDialog();
        RecyclerView tags = labels.findViewById(R.id.label_rv);
        // The tags at positions 0 and 2 are expected to save joined by a comma, as 阳光,幽默.
        item(tags, 0).performClick();
        item(tags, 2).performClick();
        click(labels, R.id.label_commit_tv);

        edit.findViewById(R.id.commit_box).performClick();
        // the save shows the finished dialog, whose close button closes the screen
        waitFor(() -> latestDialog() instanceof MakeBoxFinishDialog && latestDialog().isShowing());
        click(latestDialog(), R.id.dismiss);
        assertTrue(edit.isFinishing());
        assertEquals("小雨点", mUser.get("nickname"));
        assertEquals("喜欢看海", mUser.get("bio"));
        assertEquals("1995-1-1", mUser.get("birthday"));
        assertEquals("广州市", mUser.get("resident_city"));
        assertEquals("170", mUser.get("height"));
        assertEquals("50", mUser.get("weight"));
        assertEquals("程序员", mUser.get("work"));
        assertEquals("阳光,幽默", mUser.get("my_tag"));
        assertEquals(mUser.get("newAvatar"), mUser.get("avatar"));

        // the Me tab when it shows again, and the editor opened again, read the saved values
        controller.pause().resume();
        waitFor(() -> "小雨点".contentEquals(name.getText()));
        // A fresh editor loads from the server, so its fields prove the values were stored, not
        // just kept on the old screen.
        EditUserInfoActivity again = launch(EditUserInfoActivity.class, new Intent());
        SettingBar city = again.findViewById(R.id.sb_edit_userinfo_address);
        waitFor(() -> "广州市".contentEquals(city.getRightText()));
        assertEquals("喜欢看海", ((SettingBar) again.findViewById(R.id.sb_edit_userinfo_signature)).getRightText().toString());
    }

    @Test
    public void photoLockSetFromMeTabComesBackInTheUsersInfo() {
        HomeActivity home = meTab();
        tap(home.findViewById(R.id.tv_me_photo_setting));
        PhotoSettingActivity setting = next(home, PhotoSettingActivity.class);
        Switch lock = setting.findViewById(R.id.tool_switch);
        assertFalse(lock.isChecked());
        // the lock's sheet offers the prices the screen asked for on opening
        waitFor(() -> ReflectionHelpers.getField(setting, "mPrices") != null);
        // Tapping the switch opens the price sheet; price row 1 is expected to save photo_price 20
        // along with photo_lock 1.
        lock.performClick();
        item(latestDialog().findViewById(R.id.rv_photo_lock_price), 1).performClick();
        click(latestDialog(), R.id.tv_photo_lock_commit);
        waitFor(() -> Integer.valueOf(1).equals(mUser.get("photo_lock")));
        assertEquals(20, mUser.get("photo_price"));

        // the Me tab shown again reads the lock and hands it to the screen

        HomeActivity again = meTab();
        tap(again.findViewById(R.id.tv_me_photo_setting));
        assertTrue(((Switch) next(again, PhotoSettingActivity.class).findViewById(R.id.tool_switch)).isChecked());
    }

    /** Home on its Me tab once the user's info has answered (the answer hides a non-member's VIP badge). */
    private HomeActivity meTab() {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        home.onNavigationItemSelected(3);
        // The VIP badge turning GONE is the sign that the user-info answer has been applied.
        waitFor(() -> home.findViewById(R.id.user_list_vip_iv).getVisibility() == View.GONE);
        return home;
    }

    @Test
    public void editProfileRefusesEmptyNicknameAndUnder18() {
        EditUserInfoActivity edit = launch(EditUserInfoActivity.class, new Intent());
        SettingBar nickname = edit.findViewById(R.id.sb_edit_userinfo_nickname);
        waitFor(() -> "小雨".contentEquals(nickname.getRightText()));

        // An empty nickname is refused on commit, so the record keeps 小雨 and the screen stays
        // open.
        input(edit, R.id.sb_edit_userinfo_nickname, "");
        edit.findViewById(R.id.commit_box).performClick();
        waitFor(() -> "请输入昵称".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小雨", mUser.get("nickname"));
        assertTrue(!edit.isFinishing());

        input(edit, R.id.sb_edit_userinfo_nickname, "小雨点");
        edit.findViewById(R.id.sb_edit_userinfo_birthday).performClick();
        // The year comes from the device clock, so the chosen birthday is always ten years before
        // the current year, whenever the test runs.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        ((NumberPicker) latestDialog().findViewById(R.id.np_date_year)).setValue(year - 10);
        click(latestDialog(), R.id.tv_date_confirm);
        edit.findViewById(R.id.commit_box).performClick();
        // The age check runs before any request, so the toast is read at once and the nickname on
        // the record is unchanged.
        assertEquals("未满十八岁禁止注册", ShadowToast.getTextOfLatestToast());
        assertEquals("小雨", mUser.get("nickname"));
    }

    private static void input(Activity screen, int row, String text) {
        // The row's tap opens an input dialog; the text is typed and confirmed, and an empty
        // string goes through so the screen's own check is exercised.
        screen.findViewById(row).performClick();
        ((EditText) latestDialog().findViewById(R.id.et_input_message)).setText(text);
        click(latestDialog(), R.id.tv_input_confirm);
    }

    /** Turns a wheel as a finger does: the value changes and its listener hears of it. */
    private static void scroll(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        // setValue alone notifies no listener, so the listener stored on the wheel's shadow is
        // called by hand with the old and new values.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    private static void pick(Activity screen, int row, int index) {
        screen.findViewById(row).performClick();
        ((NumberPicker) latestDialog().findViewById(R.id.np_single_select)).setValue(index);
        click(latestDialog(), R.id.tv_single_select_confirm);
    }

    @Test
    public void albumAddsListsDeletesAndPreviews() throws Exception {
        DeviceMedia.addPicture();
        PictureActivity album = launch(PictureActivity.class, new Intent());
        // The hint is visible while the album is empty, and the test waits for it before adding
        // anything.
        waitFor(() -> album.findViewById(R.id.tl_picture_hint).getVisibility() == View.VISIBLE);

        // one photo from the picker
        album.findViewById(R.id.tv_picture_add).performClick();
        ImageSelectActivity select = next(album, ImageSelectActivity.class);
        RecyclerView grid = select.findViewById(R.id.media_select_rv);
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        item(grid, 0).performClick();
        // Each added photo writes one videoimg row for this user, so the count goes 1 here and 2
        // after the camera.
        waitFor(() -> records("videoimg").size() == 1);

        // one from the camera screen (the camera app is the device's)
        album.findViewById(R.id.iv_picture_card_up).performClick();
        click(latestDialog(), R.id.tv_picture_tips_camera);
        CameraActivity camera = next(album, CameraActivity.class);
        // A 16×16 bitmap in the data extra takes the place of the photo returned by the device's
        // camera app; receiveResult hands it back for the intent CameraActivity started.
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK, shot);
        waitFor(() -> records("videoimg").size() == 2);

        RecyclerView list = album.findViewById(R.id.rv_picture);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // a tap previews, a long press then the right title deletes the pressed one
        item(list, 0).performClick();
        next(album, ImagePreviewActivity.class);
        item(list, 1).performLongClick();
        // The right title's handler is called directly; it deletes the item pressed last, so one
        // row remains on the server and in the list.
        album.onRightClick(null);
        waitFor(() -> records("videoimg").size() == 1 && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void realNameWithTwoIdPhotosIsPending() throws Exception {
        DeviceMedia.addPicture();
        AuthCenterActivity centre = launch(AuthCenterActivity.class, new Intent());
        TextView realName = centre.findViewById(R.id.auth_center_sm_st);
        waitFor(() -> "去认证".contentEquals(realName.getText()));
        centre.findViewById(R.id.auth_center_sm_sl).performClick();
        AuthNameActivity form = next(centre, AuthNameActivity.class);

        ((EditText) form.findViewById(R.id.auth_name_true_name_et)).setText("李小雨");
        ((EditText) form.findViewById(R.id.auth_name_id_card_et)).setText("11010119990101123X");
        // Each ID photo is picked through the image picker, and the verify count stays the same
        // after each, so picking alone writes no record.
        for (int id : new int[]{R.id.auth_name_auth_front_iv, R.id.auth_name_auth_verso_iv}) {
            int before = records("verify").size();
            form.findViewById(id).performClick();
            ImageSelectActivity select = next(form, ImageSelectActivity.class);
            RecyclerView grid = select.findViewById(R.id.media_select_rv);
            waitFor(() -> grid.getAdapter().getItemCount() == 1);
            item(grid, 0).performClick();
            assertEquals(before, records("verify").size());
        }
        ((CheckBox) form.findViewById(R.id.cb_login_agreement)).setChecked(true);
        // an ID of 18 characters that is no ID number is refused by the server, and the refusal is shown
        ((EditText) form.findViewById(R.id.auth_name_id_card_et)).setText("11010119990101ABCD");
        // Commit and confirm are repeated on each poll until the expected refusal toast appears,
        // and no verify record may be written by then.
        waitFor(() -> {
            form.findViewById(R.id.auth_name_commit_st).performClick();
            click(latestDialog(), R.id.tv_message_confirm);
            return "请输入18位身份证号".equals(ShadowToast.getTextOfLatestToast());
        });
        assertTrue(records("verify").isEmpty());
        ((EditText) form.findViewById(R.id.auth_name_id_card_et)).setText("11010119990101123X");
        // both uploads have answered once the confirmation passes the photo checks
        waitFor(() -> {
            // Commit is repeated on each poll until a verify record exists, since earlier attempts
            // can stop at the photo checks.
            form.findViewById(R.id.auth_name_commit_st).performClick();
            click(latestDialog(), R.id.tv_message_confirm);
            return !records("verify").isEmpty();
        });
        waitFor(form::isFinishing);
        Map<String, Object> record = records("verify").get(0);
        assertEquals("李小雨", record.get("truename"));
        // Both image fields must hold paths under uploads/, that is, the uploaded pictures rather
        // than device paths.
        assertTrue(((String) record.get("aimage")).startsWith("uploads/"));
        assertTrue(((String) record.get("bimage")).startsWith("uploads/"));

        AuthCenterActivity again = launch(AuthCenterActivity.class, new Intent());
        TextView state = again.findViewById(R.id.auth_center_sm_st);
        // A reopened centre reads the pending state; tapping it again only toasts and starts no
        // activity.
        waitFor(() -> "审核中".contentEquals(state.getText()));
        again.findViewById(R.id.auth_center_sm_sl).performClick();
        assertEquals("您的实名认证信息正在审核中", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void realNameRefusesShortIdAndUncheckedAgreement() {
        AuthNameActivity form = launch(AuthNameActivity.class, new Intent());
        // With every field empty the agreement check is what refuses, so it runs before the field
        // checks.
        form.findViewById(R.id.auth_name_commit_st).performClick();
        assertEquals("请阅读并同意实名认证协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) form.findViewById(R.id.cb_login_agreement)).setChecked(true);
        ((EditText) form.findViewById(R.id.auth_name_true_name_et)).setText("李小雨");
        ((EditText) form.findViewById(R.id.auth_name_id_card_et)).setText("1101011999");
        // A 10-character ID is refused after the confirm dialog, and no verify record is written.
        form.findViewById(R.id.auth_name_commit_st).performClick();
        click(latestDialog(), R.id.tv_message_confirm);
        assertEquals("请输入18位身份证号", ShadowToast.getTextOfLatestToast());
        assertTrue(records("verify").isEmpty());
    }

    @Test
    public void realPersonPhotoGoesThroughFaceToCompletion() throws Exception {
        DeviceMedia.addPicture();
        PictureActivity album = launch(PictureActivity.class, new Intent());
        album.findViewById(R.id.tv_picture_attestation).performClick();
        CertificationInstructionsActivity instructions = next(album, CertificationInstructionsActivity.class);
        instructions.findViewById(R.id.text_page_btn).performClick();
        SelectPhotoActivity choose = next(instructions, SelectPhotoActivity.class);
        RecyclerView photos = choose.findViewById(R.id.picture_rv);
        waitFor(() -> photos.getAdapter().getItemCount() == 1);

        // Committing before a photo is chosen is refused with a toast.
        choose.findViewById(R.id.select_photo_commit).performClick();
        assertEquals("请先选择个人照片", ShadowToast.getTextOfLatestToast());

        // Row 0 opens a tips dialog whose photo choice leads to the picker; after the pick the
        // list holds 2 rows and the uploaded videoimg row carries security 1.
        item(photos, 0).performClick();
        click(latestDialog(), R.id.tv_picture_tips_photo);
        ImageSelectActivity select = next(choose, ImageSelectActivity.class);
        RecyclerView grid = select.findViewById(R.id.media_select_rv);
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        item(grid, 0).performClick();
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        assertEquals("1", records("videoimg").get(0).get("security"));

        // Checking row 1 and committing walks through Face, FaceDetection and Camera; the camera
        // result finishes the detection screen, opens the completion screen and sets
        // is_verify_video to 2.
        item(photos, 1).findViewById(R.id.fl_pictrue_check).performClick();
        choose.findViewById(R.id.select_photo_commit).performClick();
        FaceActivity face = next(choose, FaceActivity.class);
        face.findViewById(R.id.tv_face_next).performClick();
        FaceDetectionActivity detection = next(face, FaceDetectionActivity.class);
        detection.findViewById(R.id.text_page_btn).performClick();
        CameraActivity camera = next(detection, CameraActivity.class);
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK, shot);
        waitFor(detection::isFinishing);
        next(detection, CertificationCompleteActivity.class);
        assertEquals(2, mUser.get("is_verify_video"));
    }

    /** The records of a stand-in table that belong to this test's user. */
    private List<Map<String, Object>> records(String table) {
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> record : server.table(table)) {
            // user_id is compared with the user's id by equals, so both must be the same boxed
            // type; a table with no rows of this user gives an empty list.
            if (record.get("user_id").equals(mUser.get("id"))) {
                own.add(record);
            }
        }
        return own;
    }

    /**
     * assertNotNull turns a position that was not laid out into a clear test failure instead of a
     * NullPointerException on itemView.
     */
    private static View item(RecyclerView list, int position) {
        // Answers still queued are handled first, so that none changes the list after its layout.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }
}
