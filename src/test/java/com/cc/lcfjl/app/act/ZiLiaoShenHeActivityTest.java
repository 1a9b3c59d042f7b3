/*
 * Drives the coach review screen from picture uploads to the final submission, checking each step
 * against the record the backend replacement keeps for the coach. Pictures come in three ways: a
 * file URI, a content URI resolved through a served media cursor, and a camera result delivered
 * after the activity is recreated. A second test checks the two tabs' visibility and arrow icons
 * and the order in which empty required fields are refused.
 */
package com.cc.lcfjl.app.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.cc.lcfjl.app.AppTest;
import com.cc.lcfjl.app.CursorProvider;
import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


public class ZiLiaoShenHeActivityTest extends AppTest {

	/**
	 * Taps a picture row, answers the pick request it starts with uri, and waits until the
	 * matching image view holds a decoded bitmap. Each picture sent through here is expected to
	 * show 200 pixels wide.
	 */
	private void upload(ZiLiaoShenHeActivity activity, int row, int image, Uri uri) {
		activity.findViewById(row).performClick();
		pickPicture(activity, uri);
		ImageView iv = (ImageView) activity.findViewById(image);
		waitFor(() -> iv.getDrawable() instanceof BitmapDrawable);
		assertEquals(200, ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void picturesAreUploadedAndTheReviewIsSubmitted() throws Exception {
		UserInfo coach = loginNewCoach();
		ActivityController<ZiLiaoShenHeActivity> controller = Robolectric.buildActivity(ZiLiaoShenHeActivity.class).setup();
		ZiLiaoShenHeActivity first = controller.get();
		upload(first, R.id.rl_jiazhao, R.id.iv_jiazhao, Uri.fromFile(pictureFile("licence.png")));
		// Serves a cursor for the "media" authority whose DATA column holds car.png's path, so the
		// content URI in the next upload resolves to a real file on disk.
		CursorProvider.serve("media", new String[] { MediaStore.Images.Media.DATA }, new Object[] { pictureFile("car.png").getPath() });
		upload(first, R.id.rl_xingchezheng, R.id.iv_xingchezheng, Uri.parse("content://media/external/images/media/7"));
		// The same record object is read again after the submit below, with no new lookup.
		JSONObject record = server.coach(coach.getId());
		assertNotNull(record.getString("driverPic"));
		assertNotNull(record.getString("drvingPic"));
		// The system recreates the screen while the camera is open.
		first.findViewById(R.id.rl_zhaopian).performClick();
		Intent camera = takePicture(first, "me.png");
		// The camera request was started from the old instance but its result goes to the
		// recreated one, so the screen must carry what it needs for the camera flow across
		// recreation.
		ZiLiaoShenHeActivity activity = controller.recreate().get();
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
		waitFor(() -> ((ImageView) activity.findViewById(R.id.iv_zhaopian)).getDrawable() instanceof BitmapDrawable);
		// The coach card row belongs to the other tab's content, so that tab is opened before
		// uploading.
		activity.findViewById(R.id.ll_jiaoxiao_tab).performClick();
		upload(activity, R.id.rl_jiaolianzheng, R.id.iv_jiaolianzheng, Uri.fromFile(pictureFile("coach.png")));
		((EditText) activity.findViewById(R.id.et_name)).setText("张三");
		((EditText) activity.findViewById(R.id.et_card)).setText("110101199001011234");
		((EditText) activity.findViewById(R.id.et_address)).setText("北京");
		activity.findViewById(R.id.btn_confirm).performClick();
		// Submission succeeds only once every field and picture above is in place; the dialog must
		// be dismissed before the screen finishes.
		waitForDialogAndDismiss("提交成功，请等待审核");
		assertEquals("张三", record.getString("coachName"));
		assertEquals("110101199001011234", record.getString("cardNo"));
		assertEquals("北京", record.getString("addr"));
		// Only the value "2" is checked here; the test does not show where it comes from.
		assertEquals("2", record.getString("coachType"));
		assertNotNull(record.getString("headerPic"));
		assertNotNull(record.getString("coachCardPic"));
		assertEquals(true, activity.isFinishing());
	}

	/**
	 * Each tab click shows its own content, hides the other, and sets its own arrow icon to the
	 * same "up" drawable.
	 */
	@Test
	public void tabsSwitchAndEmptyFieldsAreRefused() {
		loginNewCoach();
		ZiLiaoShenHeActivity activity = Robolectric.setupActivity(ZiLiaoShenHeActivity.class);
		View peilian = activity.findViewById(R.id.ll_peilian_content);
		View jiaxiao = activity.findViewById(R.id.ll_jiaxiao_content);
		activity.findViewById(R.id.ll_jiaoxiao_tab).performClick();
		assertEquals(View.GONE, peilian.getVisibility());
		assertEquals(View.VISIBLE, jiaxiao.getVisibility());
		assertEquals(R.drawable.icon_arrow_explain_up_h, shadowOf(((ImageView) activity.findViewById(R.id.iv_jiaolian)).getDrawable()).getCreatedFromResId());
		activity.findViewById(R.id.ll_peilian_tab).performClick();
		assertEquals(View.VISIBLE, peilian.getVisibility());
		assertEquals(View.GONE, jiaxiao.getVisibility());
		assertEquals(R.drawable.icon_arrow_explain_up_h, shadowOf(((ImageView) activity.findViewById(R.id.iv_peilian)).getDrawable()).getCreatedFromResId());
		// With everything empty the name is refused first; once a name is typed, the refusal moves
		// on to the ID card number.
		activity.findViewById(R.id.btn_confirm).performClick();
		waitForToast("请输入姓名");
		((EditText) activity.findViewById(R.id.et_name)).setText("张三");
		activity.findViewById(R.id.btn_confirm).performClick();
		waitForToast("请输入身份证号");
	}
}
