/*
 * Inflates each generated view binding under the app theme in Robolectric and checks, by parent
 * identity, which container holds each bound view. A layout edit that moves a view into another
 * container, or removes a bound id, fails here before any screen test runs.
 */
package com.r.explorer;

import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;

import com.r.explorer.databinding.ActivityImagePreviewBinding;
import com.r.explorer.databinding.ActivityMainBinding;
import com.r.explorer.databinding.ActivityMusicPlayerBinding;
import com.r.explorer.databinding.ItemFileBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * Inflating through a wrapper with the app theme lets the layouts' theme attributes resolve as
     * they do in the running app.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_RExplorer));

    @Test
    public void eachBindingInflatesItsLayoutAndBindsEveryView() {
        ActivityMainBinding main = ActivityMainBinding.inflate(inflater);
        // assertSame on getParent pins the hierarchy: the bottom bar sits directly inside
        // bottomScroll, and the file list sits directly inside the swipe-refresh layout.
        assertSame(main.bottomScroll, main.bottomBar.getParent());
        assertSame(main.swipeRefresh, main.rvFiles.getParent());
        assertSame(main.headerBar, main.tvPath.getParent());
        assertSame(main.headerBar, main.tvSubInfo.getParent());
        for (android.view.View button : new android.view.View[] {main.btnNewFolder, main.btnCopy,
                main.btnCut, main.btnPaste, main.btnDelete, main.btnRefresh}) {
            assertSame(main.bottomBar, button.getParent());
        }
        // The empty-folder view must start hidden in the layout; BrowseTest shows that it becomes
        // visible only for an empty folder.
        assertEquals(android.view.View.GONE, main.tvEmpty.getVisibility());

        ActivityImagePreviewBinding preview = ActivityImagePreviewBinding.inflate(inflater);
        assertSame(preview.getRoot(), preview.ivPhoto.getParent());
        assertSame(preview.topBar, preview.tvTitle.getParent());
        assertSame(preview.topBar, preview.tvCounter.getParent());
        assertSame(preview.getRoot(), preview.tvHint.getParent());

        ActivityMusicPlayerBinding player = ActivityMusicPlayerBinding.inflate(inflater);
        assertSame(player.getRoot(), player.btnPlayPause.getParent());
        assertSame(player.getRoot(), player.seekBar.getParent());
        assertSame(player.getRoot(), player.tvMusicTime.getParent());
        assertSame(player.getRoot(), player.tvMusicTitle.getParent());

        ItemFileBinding item = ItemFileBinding.inflate(inflater);
        assertSame(item.getRoot(), item.ivIcon.getParent());
        // For the row layout, only that name and detail share a parent is required, not which view
        // that parent is.
        assertSame(item.tvName.getParent(), item.tvDetail.getParent());
    }
}
