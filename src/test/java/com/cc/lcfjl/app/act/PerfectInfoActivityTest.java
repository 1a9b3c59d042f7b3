/*
 * Checks the profile page. A photo and a licence picture are chosen through the picture popup, and
 * the name, user name and ID number are typed. Confirm then sends them, and the backend holds both
 * pictures on the coach record and the fields on the coach and user records. Missing items are
 * refused one at a time, in this order: photo, licence, name, user name, ID number.
 */
package com.cc.lcfjl.app.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.net.Uri;
import android.widget.EditText;

import com.cc.lcfjl.app.AppTest;
import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PerfectInfoActivityTest extends AppTest {

	/**
	 * Checks the field's hint before typing, so a wrong field id fails here rather than at the
	 * backend.
	 */
	private void type(PerfectInfoActivity activity, int id, String hint, String text) {
		assertEquals(hint, ((EditText) activity.findViewById(id)).getHint().toString());
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void picturesAndFieldsReachTheBackend() throws Exception {
		UserInfo coach = loginNewCoach();
		PerfectInfoActivity activity = Robolectric.setupActivity(PerfectInfoActivity.class);
		// Tapping the row opens the picture popup, and pickPicture answers as the gallery would
		// with the file's uri.
		activity.findViewById(R.id.rl_pic).performClick();
		pickPicture(activity, Uri.fromFile(pictureFile("photo.png")));
		activity.findViewById(R.id.rl_jiazhao).performClick();
		pickPicture(activity, Uri.fromFile(pictureFile("licence.png")));
		type(activity, R.id.et_name, "姓名", "李四");
		// The user name is built from the coach id, so it differs between tests.
		type(activity, R.id.et_user_name, "用户名", "coach" + coach.getId());
		type(activity, R.id.et_id, "身份证号", "110101199001011234");
		activity.findViewById(R.id.bt_ok).performClick();
		waitForToast("修改成功");
		// The backend records are read only after driverPic is set, and the other fields are
		// checked after that.
		waitFor(() -> server.coach(coach.getId()).getString("driverPic") != null);
		assertNotNull(server.coach(coach.getId()).getString("headerPic"));
		assertEquals("李四", server.coach(coach.getId()).getString("coachName"));
		// The name goes to the coach record, while the user name and ID number go to the user
		// record.
		assertEquals("coach" + coach.getId(), server.user(coach.getId()).getString("userName"));
		assertEquals("110101199001011234", server.user(coach.getId()).getString("card"));
	}

	@Test
	public void missingPicturesAndFieldsAreRefused() throws Exception {
		loginNewCoach();
		PerfectInfoActivity activity = Robolectric.setupActivity(PerfectInfoActivity.class);
		// Each confirm below is tried with one more item filled in, so each toast names the next
		// missing item.
		activity.findViewById(R.id.bt_ok).performClick();
		waitForToast("请上传照片");
		activity.findViewById(R.id.rl_pic).performClick();
		pickPicture(activity, Uri.fromFile(pictureFile("photo.png")));
		activity.findViewById(R.id.bt_ok).performClick();
		waitForToast("请上传驾照");
		activity.findViewById(R.id.rl_jiazhao).performClick();
		pickPicture(activity, Uri.fromFile(pictureFile("licence.png")));
		activity.findViewById(R.id.bt_ok).performClick();
		waitForToast("请输入姓名");
		type(activity, R.id.et_name, "姓名", "李四");
		activity.findViewById(R.id.bt_ok).performClick();
		waitForToast("请输入用户名");
		type(activity, R.id.et_user_name, "用户名", "coach");
		activity.findViewById(R.id.bt_ok).performClick();
		waitForToast("请输入身份证号");
	}
}
