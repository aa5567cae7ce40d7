package squint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class PaceMakerTest {

    /** A program's window that counts its ticks; it stops its pacer itself at a limit. */
    static class Counter extends GUIManager {
        final AtomicInteger ticks = new AtomicInteger();
        final int limit;
        /**
         * volatile because these are written on one thread and read on another.
         */
        volatile String fault = "";
        volatile PaceMaker pacer;

        Counter(int limit) {
            this.limit = limit;
        }

        public void tick(PaceMaker actor) {
            // pacer is assigned right after construction, before the first tick, which comes an
            // interval later.
            if (actor != pacer || !SwingUtilities.isEventDispatchThread()) {
                fault = "ticked with another pacer or off the event thread";
            }
            super.tick(actor);
        }

        public void tick() {
            if (ticks.incrementAndGet() == limit) {
                // Stopping inside tick means no more ticks follow, so the count stays at 8.
                pacer.stop();
            }
        }
    }

    @Test
    public void pacersTickIndependentlyUntilStopped() throws Exception {
        Counter fast = new Counter(8);
        // A count never reaches -1, so slow runs until it is stopped below.
        Counter slow = new Counter(-1);
        long start = System.nanoTime();
        fast.pacer = new PaceMaker(0.05, fast);
        slow.pacer = new PaceMaker(0.2, slow);
        while (fast.pacer.isActive()) {
            Thread.sleep(10);
        }
        // The first tick comes one interval after creation, so 8 ticks take 0.4 s at least.
        long elapsed = (System.nanoTime() - start) / 1_000_000;
        // 8 × 50 ms = 400 ms. 380 allows for timer slack, and 2000 bounds a pacer that is too
        // slow.
        assertTrue("8 ticks of 0.05 s took " + elapsed + " ms", elapsed >= 380 && elapsed < 2000);
        // slow ticks every 200 ms, so it can have at most elapsed / 200 + 1 ticks.
        assertTrue(slow.ticks.get() >= 1 && slow.ticks.get() <= elapsed / 200 + 1);
        Thread.sleep(300);
        assertEquals(8, fast.ticks.get());
        assertTrue(slow.pacer.isActive() && slow.ticks.get() >= 2);
        assertEquals("", fast.fault + slow.fault);

        // A tick already queued behind a busy event thread is dropped once the pacer is stopped.
        int before = slow.ticks.get();
        SwingUtilities.invokeAndWait(() -> {
            try {
                // Holds the event thread for 500 ms, longer than slow's 200 ms interval, so a tick
                // queues behind this task.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            slow.pacer.stop();
        });
        // Lets the queued tick run; it must not be counted.
        Thread.sleep(400);
        assertFalse(slow.pacer.isActive());
        assertEquals(before, slow.ticks.get());
    }
}
