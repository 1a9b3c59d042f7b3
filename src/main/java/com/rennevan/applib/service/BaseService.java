package com.rennevan.applib.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A started service that is also the Runnable of its work. */
public class BaseService extends Service implements Runnable {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void run() {
	}
}
