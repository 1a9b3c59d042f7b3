/*
 * Queues three tasks whose bodies log their index and call nexTasks, then runs the queue. The test
 * checks the recorded callback order, the finish count, and that reset and clearTasks zero their
 * counters. The expected order has every body run before any start or end callback, and those
 * callbacks appear only once the main looper is idled.
 */
package com.rennevan.applib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rennevan.applib.task.Tasks;
import com.rennevan.applib.task.TasksManager;
import com.rennevan.applib.task.TasksManagerCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** L6: queued tasks run one after another with their callbacks. */
@RunWith(RobolectricTestRunner.class)
public class TasksManagerTest {

	@Test
	public void runsTasksInOrderWithStartEndAndFinish() {
		List<String> events = new ArrayList<>();
		TasksManager manager = new TasksManager(new TasksManagerCallback() {
			public void start() {
				events.add("start");
			}

			public void end() {
				events.add("end");
			}

			public void finish() {
				events.add("finish");
			}
		});
		for (int i = 0; i < 3; i++) {
			final int index = i;
			manager.addTasks(new Tasks(() -> {
				events.add("work" + index);
				if (index == 1) {
					// While the second body runs, the manager's current task already reports the
					// running status.
					assertEquals(Tasks.STATUS_RUNNING, manager.getCurrentTasks().getStatus());
				}
				// Each body advances the queue itself; the three bodies run in order work0, work1,
				// work2.
				manager.nexTasks();
			}));
		}
		manager.work();
		// Idling the main looper delivers the start, end and finish callbacks recorded after the
		// work entries.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(manager.isFinish());
		assertEquals(3, manager.getCountFinish());
		// Expected order: the three bodies first, then one start/end pair per task, then a single
		// finish.
		assertEquals(List.of("work0", "work1", "work2", "start", "end", "start", "end", "start", "end", "finish"), events);
		manager.reset();
		assertEquals(0, manager.getCountFinish());
		manager.clearTasks();
		assertEquals(0, manager.getCount());
	}
}
