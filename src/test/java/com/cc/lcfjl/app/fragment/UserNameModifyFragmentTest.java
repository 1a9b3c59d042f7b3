/*
 * Checks the user name editor: a valid new name is sent, saved both locally and on the backend,
 * and closes the page; an empty name and a name another coach already holds are refused with
 * toasts and leave the stored name unset. open puts the editor straight into the home activity's
 * container, and save types into its field and taps save.
 */
package com.cc.lcfjl.app.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.cc.lcfjl.app.AppTest;
import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.act.MainActivity;
import com.cc.lcfjl.app.app.CCApplication;
import com.cc.lcfjl.app.app.LoginManager;
import com.cc.lcfjl.app.dao.UserDao;
import com.cc.lcfjl.app.entity.UserInfo;
import com.cc.lcfjl.app.util.LocalKeeper;
import com.rennevan.applib.http.Result;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

public class UserNameModifyFragmentTest extends AppTest {

	private MainActivity home;

	/**
	 * Reads the editor from the container each time, so it must follow open.
	 */
	private void save(String name) {
		View page = home.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
		((EditText) page.findViewById(R.id.et_edit)).setText(name);
		page.findViewById(R.id.btn_save).performClick();
	}

	private void open() {
		home = Robolectric.setupActivity(MainActivity.class);
		home.replaceFragment(new UserNameModifyFragment());
		waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fl_container) != null);
	}

	@Test
	public void newNameIsSentStoredAndThePageCloses() {
		UserInfo coach = loginNewCoach();
		open();
		// Building the name from the coach id keeps it distinct from other coaches' names.
		save("coach-" + coach.getId());
		waitForDialogAndDismiss("保存成功");
		waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fl_container) == null);
		assertEquals("coach-" + coach.getId(), LocalKeeper.readUserInfo(CCApplication.getAppContext()).getUserName());
		assertEquals("coach-" + coach.getId(), server.user(coach.getId()).getString("userName"));
	}

	@Test
	public void emptyNameAndRefusedNameKeepTheOldOne() {
		// A first coach claims a name on the server; the following login switches to a new coach,
		// who then tries that same name.
		UserInfo other = loginNewCoach();
		other.setUserName("taken-" + other.getId());
		AtomicReference<Result<String>> out = new AtomicReference<>();
		UserDao.updateUserInfo(other, handler(out));
		waitFor(() -> out.get() != null);
		loginNewCoach();
		open();
		save("");
		waitForToast("用户名不能为空");
		save("taken-" + other.getId());
		waitForToast("用户名已被使用");
		// The new coach never had a user name, so after both refusals it stays null in memory and
		// in local storage.
		assertEquals(null, LoginManager.getInstance().getUserInfo().getUserName());
		assertEquals(null, LocalKeeper.readUserInfo(CCApplication.getAppContext()).getUserName());
	}
}
