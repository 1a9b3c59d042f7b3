/*
 * Checks that a NetstateService subclass gets onNetWork for a connectivity broadcast while a
 * network is active, gets no call once the active network info is cleared, and leaves no
 * registered receiver after it is destroyed.
 */
package com.rennevan.applib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.rennevan.applib.service.NetstateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** L7: the service calls onNetWork on a connectivity change while the network is up. */
@RunWith(RobolectricTestRunner.class)
public class NetstateServiceTest {

	/**
	 * Counts onNetWork calls in a static field, so the test can read the count through the class
	 * rather than through the service instance the controller builds.
	 */
	public static class Counting extends NetstateService {
		static int calls;

		@Override
		public void onNetWork() {
			calls++;
		}
	}

	@Test
	public void onNetWorkOnlyWhileConnectedAndUntilDestroyed() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The counter is static, so it is zeroed before the service is created and any broadcast
		// is sent.
		Counting.calls = 0;
		ServiceController<Counting> service = Robolectric.buildService(Counting.class).create();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling the main looper delivers the broadcast before the count is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, Counting.calls);
		// With no active network info, the next broadcast must leave the count at 1.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, Counting.calls);
		service.destroy();
		// Destroying the service is expected to unregister every receiver it registered.
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
	}
}
