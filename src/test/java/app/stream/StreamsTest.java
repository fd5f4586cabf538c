/*
 * Robolectric tests for a pooled buffered output stream, for an input-stream fetcher that must
 * replay its data on every load, and for saving and restoring an expandable widget's state.
 */
package app.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.behavior.ExpandableWidgetHelper;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.google.android.material.expandable.ExpandableWidget;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StreamsTest {
    /**
     * Minimal ExpandableWidget view whose own expanded flag is always false, so any expanded state
     * seen in the test comes from the helper.
     */
    static class Widget extends View implements ExpandableWidget {
        Widget() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public boolean isExpanded() {
            return false;
        }

        @Override
        public boolean setExpanded(boolean expanded) {
            return false;
        }
    }

    static byte[] bytes(int n) {
        byte[] b = new byte[n];
        // Each byte is i times 31 cut to eight bits, so values vary and misplaced bytes show; for
        // i = 9, 279 wraps to 23.
        for (int i = 0; i < n; i++) b[i] = (byte) (i * 31);
        return b;
    }

    @Test
    public void outputStreamBuffersAndReturnsItsArray() throws Exception {
        LruArrayPool pool = new LruArrayPool();
        byte[] pooled = new byte[8];
        pool.put(pooled);
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        BufferedPoolOutputStream out = new BufferedPoolOutputStream(sink, pool, 8);
        byte[] data = bytes(30);
        out.write(data, 0, 5);
        // Five bytes fit in the eight-byte buffer, so nothing has reached the sink yet.
        assertEquals(0, sink.size());
        out.write(data, 5, 6);
        out.write(data[11]);
        out.write(data, 12, 18);
        out.close();
        assertArrayEquals(data, sink.toByteArray());
        // Closing must hand the very array taken from the pool back to it, so an exact request for
        // size 8 returns the same instance.
        assertSame(pooled, pool.getExact(8, byte[].class));
    }

    @Test
    public void fetcherRewindsToTheStartOnEveryLoad() throws Exception {
        byte[] data = bytes(100000);
        DataFetcher<InputStream> fetcher = new InputStreamFetcher.InputStreamFetcherFactory(new LruArrayPool()).build(new ByteArrayInputStream(data));
        // Both loads of 100000 bytes must yield the whole array from its start, which fails if the
        // fetcher does not rewind between loads.
        for (int load = 0; load < 2; load++) {
            InputStream in = fetcher.loadData();
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) read.write(b);
            assertArrayEquals(data, read.toByteArray());
        }
        fetcher.cleanup();
    }

    @Test
    public void widgetStateSurvivesSaveAndRestore() {
        ExpandableWidgetHelper helper = new ExpandableWidgetHelper(new Widget());
        helper.setExpandedComponentId(7);
        Bundle state = helper.saveState();
        // The saved bundle is marked expanded before it is restored into a second helper, whose
        // widget sits in a CoordinatorLayout.
        state.putBoolean("expanded", true);
        Widget widget = new Widget();
        new CoordinatorLayout(RuntimeEnvironment.getApplication()).addView(widget);
        ExpandableWidgetHelper restored = new ExpandableWidgetHelper(widget);
        restored.restoreState(state);
        assertTrue(restored.isExpanded());
        assertEquals(7, restored.getExpandedComponentId());
    }
}
