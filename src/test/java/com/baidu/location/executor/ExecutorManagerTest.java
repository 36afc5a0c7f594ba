package com.baidu.location.executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExecutorManagerTest {

    @Test
    public void executorsRunTasksAndAreRenewedAfterShutdown() throws Exception {
        ExecutorManager manager = ExecutorManager.getInstance();
        ExecutorService single = manager.getSingleExecutor();
        ExecutorService fixed = manager.getFixedExecutor();
        // The same instance is returned until shutdownAll.
        assertSame(single, manager.getSingleExecutor());
        assertSame(fixed, manager.getFixedExecutor());

        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch gate = new CountDownLatch(1);
        // The first task holds the thread until the gate opens, so the second is still queued at
        // shutdownAll.
        single.submit(() -> order.add(gate.await(5, TimeUnit.SECONDS) ? 1 : -1));
        single.submit(() -> order.add(2));
        manager.shutdownAll();
        assertTrue(single.isShutdown() && fixed.isShutdown());
        gate.countDown();
        assertTrue(single.awaitTermination(5, TimeUnit.SECONDS));
        // Queued tasks still run after shutdownAll, in submission order.
        assertEquals(Arrays.asList(1, 2), order);

        // A shut-down executor is replaced on the next get.
        assertNotSame(single, manager.getSingleExecutor());
        assertEquals("ok", manager.getSingleExecutor().submit(() -> "ok").get(5, TimeUnit.SECONDS));
        ExecutorService pool = manager.getFixedExecutor();
        assertNotSame(fixed, pool);
        // Each task waits for the other, so both finish only if the fixed pool runs two at once.
        CountDownLatch both = new CountDownLatch(2);
        for (int i = 0; i < 2; i++) {
            pool.submit(() -> {
                both.countDown();
                return both.await(5, TimeUnit.SECONDS);
            });
        }
        assertTrue(both.await(5, TimeUnit.SECONDS));
        manager.shutdownAll();
    }
}
