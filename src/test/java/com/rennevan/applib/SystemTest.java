/*
 * Exercises ContactsUtil against contact rows fed through CursorProvider, and the SystemAction
 * intent builders. Each builder's started intent is read back from the activity's shadow, one
 * intent per call, in the order the calls are made.
 */
package com.rennevan.applib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.cc.lcfjl.app.CursorProvider;
import com.rennevan.applib.common.SystemAction;
import com.rennevan.applib.entity.Email;
import com.rennevan.applib.entity.PhoneContact;
import com.rennevan.applib.util.ContactsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** L8 ContactsUtil and L9 SystemAction. */
@RunWith(RobolectricTestRunner.class)
public class SystemTest {

	/**
	 * A fully set-up activity, whose shadow records every intent passed to startActivity.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	/**
	 * Each call removes and returns the oldest recorded intent, or null when none is left, so
	 * every action must be checked right after it runs.
	 */
	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void contactsKeepValidPhonesAndJoinThem() {
		// Four rows: two 11-digit mobile numbers, a 5-digit number and a null phone. Only the two
		// mobile rows are expected back, in row order, so the first contact keeps the first row's
		// name.
		CursorProvider.serve(ContactsContract.AUTHORITY, new String[] { "display_name", "data1" },
				new Object[] { "张三", "13912345678" }, new Object[] { "李四", "12345" }, new Object[] { "王五", null }, new Object[] { "赵六", "18800001111" });
		List<PhoneContact> contacts = ContactsUtil.getPhoneContacts(activity, 1);
		assertEquals(2, contacts.size());
		assertEquals("张三", contacts.get(0).getName());
		// The kept phones are joined with the given separator and no trailing separator; an empty
		// list gives an empty string.
		assertEquals("13912345678,18800001111", ContactsUtil.getPostString(contacts, ","));
		assertEquals("", ContactsUtil.getPostString(new ArrayList<>(), ","));
	}

	@Test
	public void systemIntents() {
		// Without a title the view intent is started directly with the URL as its data; with a
		// title it is wrapped in a chooser carrying that title.
		SystemAction.openInternetExplorer(activity, "http://www.drivetrain.example/");
		assertEquals(Uri.parse("http://www.drivetrain.example/"), next().getData());
		SystemAction.openInternetExplorer(activity, "http://www.drivetrain.example/", "打开方式");
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("打开方式", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The number goes into an smsto: URI and the text into the sms_body extra.
		SystemAction.sendSMS(activity, "10086", "你好");
		Intent sms = next();
		assertEquals("smsto:10086", sms.getDataString());
		assertEquals("你好", sms.getStringExtra("sms_body"));
		// The boolean picks the intent: true places the call, false only opens the dialer.
		SystemAction.callTel(activity, "10086", true);
		assertEquals(Intent.ACTION_CALL, next().getAction());
		SystemAction.callTel(activity, "10086", false);
		assertEquals(Intent.ACTION_DIAL, next().getAction());
		SystemAction.installApp(activity, "/sdcard/a.apk");
		Intent install = next();
		assertEquals("file:///sdcard/a.apk", install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		SystemAction.unInstallApp(activity, "com.x");
		assertEquals(Intent.ACTION_DELETE, next().getAction());
		// The store link is built from the caller's own package name.
		SystemAction.goMarket(activity);
		assertEquals("market://details?id=" + activity.getPackageName(), next().getDataString());
		SystemAction.playerVideo(activity, "file:///v.mp4");
		assertEquals("video/*", next().getType());
		SystemAction.playerAudio(activity, "file:///a.mp3");
		assertEquals("audio/*", next().getType());
	}

	@Test
	public void emailIntentFollowsAttachmentsAndRecipients() {
		Email email = new Email();
		email.setToAddresses(Arrays.asList("a@x.com"));
		email.setSubject("主题");
		SystemAction.sendEmail(activity, email);
		Intent plain = next();
		assertEquals(Intent.ACTION_SENDTO, plain.getAction());
		assertEquals("mailto:a@x.com", plain.getDataString());
		assertEquals("主题", plain.getStringExtra(Intent.EXTRA_SUBJECT));

		// Several recipients are joined with commas inside one mailto URI.
		email.setToAddresses(Arrays.asList("a@x.com", "b@x.com"));
		SystemAction.sendEmail(activity, email);
		assertEquals("mailto:a@x.com,b@x.com", next().getDataString());

		email.setToAddresses(Arrays.asList("a@x.com"));
		email.setCcAddresses(Arrays.asList("c@x.com"));
		email.setFilePaths(Arrays.asList("file:///1.txt"));
		SystemAction.sendEmail(activity, email);
		Intent one = next();
		assertEquals(Intent.ACTION_SEND, one.getAction());
		assertEquals("application/octet-stream", one.getType());
		assertEquals("a@x.com", one.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// Recipients arrive as a string array, but CC is read back as a single string.
		assertEquals("c@x.com", one.getStringExtra(Intent.EXTRA_CC));

		email.setFilePaths(Arrays.asList("file:///1.txt", "file:///2.txt"));
		SystemAction.sendEmail(activity, email);
		Intent many = next();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, many.getAction());
		assertEquals(2, many.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
		// A null email starts no activity, so the queue is empty and next() gives null.
		SystemAction.sendEmail(activity, null);
		assertNull(next());
	}
}
