/*
 * Holds every AsyncTask on its own thread behind a latch, then opens the admin home, its create
 * screen and both school home screens. Because all of them open while no task has run, none of the
 * screens waits on the store version check. Once the latch opens, the count of finished tasks must
 * reach 4.
 */
package com.solrolix.aparajitha.portrait;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.solrolix.aparajitha.HomeSupport;
import com.solrolix.aparajitha.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The store version check runs beside the home screens and holds none of them up. */
public class StoreCheckTest extends HomeSupport {

    @Test
    public void slowStoreHoldsNoHomeScreenUp() {
        CountDownLatch storeAnswers = new CountDownLatch(1);
        AtomicInteger checked = new AtomicInteger();
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(() -> {
            try {
                // The wait is bounded by 20 seconds, so the threads still finish if the test fails
                // before the latch is opened.
                storeAnswers.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            task.run();
            checked.incrementAndGet();
        }).start());

        Activity grid = login("admin.karnataka", "Admin@123");
        tap(grid, R.id.bt_createrelay);
        assertEquals(HomePage.class, follow(grid).getClass());
        assertEquals(SchoolHomePagePortrait.class, login("ka.school", "School@123").getClass());
        assertEquals(TamilnaduCreateRelay.class, login("tn.school", "School@123").getClass());
        // No task has run yet, so every screen above opened while its check was still held.
        assertEquals(0, checked.get());

        storeAnswers.countDown();
        waitFor(() -> checked.get() == 4);
    }
}
