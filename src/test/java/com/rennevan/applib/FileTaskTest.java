/*
 * Uploads a picture through UploadFileTask to the backend replacement and downloads it back with
 * DownLoadFileTask, comparing bytes and the reported progress, then checks that a missing source
 * reports each task's file-not-found code and leaves no file behind. One Listener class serves
 * both tasks, recording progress, the finish value and the error code; the helpers start a task
 * and block until it finishes or fails.
 */
package com.rennevan.applib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.cc.lcfjl.app.AppTest;
import com.cc.lcfjl.app.constant.UrlConstant;
import com.rennevan.applib.asynctask.DownLoadFileTask;
import com.rennevan.applib.asynctask.UploadFileTask;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** L3 DownLoadFileTask and L4 UploadFileTask against the backend replacement. */
public class FileTaskTest extends AppTest {

	/**
	 * Upload endpoint on the backend replacement; its JSON answer carries a message and, under
	 * data, the stored file name.
	 */
	private static final String UPLOAD = "https://www.drivetrain.example/huiyuan/uploadUserImg.html";

	/**
	 * The finished and error slots start null, so whichever is set first tells the helpers the
	 * task has ended.
	 */
	private static class Listener implements UploadFileTask.UploadFileListener, DownLoadFileTask.DownLoadListener {
		final List<Integer> progress = new ArrayList<>();
		final AtomicReference<String> finished = new AtomicReference<>();
		final AtomicReference<Integer> error = new AtomicReference<>();

		public void onPrepare() {
		}

		public void onUpdate(int p) {
			progress.add(p);
		}

		public void onError(int code) {
			error.set(code);
		}

		public void onFinished(String value) {
			finished.set(value);
		}

		/**
		 * The no-argument finish sets an empty string rather than null, so it still counts as
		 * finished.
		 */
		public void onFinished() {
			finished.set("");
		}

		public void onCancel() {
		}
	}

	private Listener upload(String path) {
		UploadFileTask task = new UploadFileTask();
		Listener listener = new Listener();
		task.setUploadUrl(UPLOAD);
		task.setFilePath(path);
		task.setUploadFileListener(listener);
		task.start();
		waitFor(() -> listener.finished.get() != null || listener.error.get() != null);
		return listener;
	}

	private Listener download(String url, File dir) {
		DownLoadFileTask task = new DownLoadFileTask();
		Listener listener = new Listener();
		task.setDownloadUrl(url);
		// The path needs the trailing separator because name and suffix are appended to it, giving
		// dir/copy.png.
		task.setFilePath(dir.getPath() + "/");
		task.setFileName("copy");
		task.setFileSuffix(".png");
		task.setDownLoadListener(listener);
		task.start();
		waitFor(() -> listener.finished.get() != null || listener.error.get() != null);
		return listener;
	}

	@Test
	public void uploadThenDownloadTheSameFile() throws Exception {
		File picture = pictureFile("up.png");
		Listener up = upload(picture.getPath());
		// The last progress value reported must be 100.
		assertEquals(100, (int) up.progress.get(up.progress.size() - 1));
		assertEquals("上传成功", JSON.parseObject(up.finished.get()).getString("message"));
		String name = JSON.parseObject(up.finished.get()).getString("data");
		File dir = Files.createTempDirectory("dl").toFile();
		Listener down = download(UrlConstant.BASE_IMG_NAME + name, dir);
		assertEquals(null, down.error.get());
		assertEquals(100, (int) down.progress.get(down.progress.size() - 1));
		assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(new File(dir, "copy.png").toPath()));
		// A finished download leaves only the final file, with no copy.tmp beside it.
		assertFalse(new File(dir, "copy.tmp").exists());

		// Without a listener the file is still renamed; started again, it goes to the same path.
		DownLoadFileTask task = new DownLoadFileTask();
		task.setDownloadUrl(UrlConstant.BASE_IMG_NAME + name);
		task.setFilePath(dir.getPath() + "/");
		task.setFileName("again");
		task.setFileSuffix(".png");
		task.start();
		File again = new File(dir, "again.png");
		// With no listener, the file appearing on disk is the only sign the task is done.
		waitFor(again::exists);
		Listener second = new Listener();
		task.setDownLoadListener(second);
		task.start();
		waitFor(() -> second.finished.get() != null);
		// The restarted task keeps its path settings, so the file lands at the same again.png.
		assertEquals(again.getPath(), task.getDownloadFilePath());
		assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(again.toPath()));
	}

	@Test
	public void missingFilesReportTheirErrors() throws Exception {
		assertEquals(UploadFileTask.ERROR_FILENOTFOUND, (int) upload("/no/such/file.png").error.get());
		File dir = Files.createTempDirectory("dl").toFile();
		Listener down = download(UrlConstant.BASE_IMG_NAME + "missing.png", dir);
		assertEquals(DownLoadFileTask.ERROR_FILENOTFOUND, (int) down.error.get());
		// A failed download must leave the target directory empty.
		assertTrue(dir.list().length == 0);
	}
}
