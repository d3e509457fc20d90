/*
 * Checks how StatusRecyclerView swaps between its own status adapter and the caller's data
 * adapter. A minimal ListAdapter supplies the data; its item count is the size of its items list.
 * Showing a network-error or empty status replaces the adapter. The data adapter comes back after
 * a reload that brings items, or after hideAllStatus.
 */
package com.yy.appbase.ui.widget.status;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.base.env.RuntimeContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusRecyclerViewTest {

    /** As the app's start does: the application context that sizes are measured with. */
    @Before
    public void setUp() {
        RuntimeContext.sApplicationContext = RuntimeEnvironment.getApplication();
    }

    private static class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Items are added directly, so the test must call notifyDataSetChanged itself for the list
         * to notice.
         */
        final List<String> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps a bare View. Binding
            // does nothing because nothing is drawn.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Test
    public void statusReplacesDataUntilAFullReloadBringsItems() {
        StatusRecyclerView list = new StatusRecyclerView(RuntimeEnvironment.getApplication());
        ListAdapter data = new ListAdapter();
        list.setAdapter(data);
        assertFalse(list.haveData());

        list.showNetWorkErrorStatus(StatusRecyclerViewKt.DEFAULT_NETWORK_ERROR);
        assertTrue(list.isShowStatus());
        // While a status shows, the list's adapter is not the data adapter.
        assertNotSame(data, list.getAdapter());

        // an empty reload keeps the status
        data.notifyDataSetChanged();
        assertTrue(list.isShowStatus());

        data.items.add("a");
        // With one item present, the reload ends the status and brings the data adapter back, so
        // haveData turns true.
        data.notifyDataSetChanged();
        assertFalse(list.isShowStatus());
        assertSame(data, list.getAdapter());
        assertTrue(list.haveData());
    }

    @Test
    public void hideAllStatusBringsBackTheDataAdapter() {
        StatusRecyclerView list = new StatusRecyclerView(RuntimeEnvironment.getApplication());
        ListAdapter data = new ListAdapter();
        list.setAdapter(data);
        list.showEmptyStatus(StatusRecyclerViewKt.DEFAULT_NO_DATA_TIP);
        assertTrue(list.isShowStatus());

        // hideAllStatus restores the data adapter even though it is still empty.
        list.hideAllStatus();
        assertFalse(list.isShowStatus());
        assertSame(data, list.getAdapter());
    }
}
