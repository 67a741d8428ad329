/*
 * Tests what ReaderMenuBase does around its abstract hooks: seek requests from progress changes
 * are debounced, and theme clicks only call back for a new theme. Menu implements every abstract
 * member as a no-op, except seekToChapterProgress and onThemeChanged, which it records. setUp
 * builds a Menu on a Robolectric activity with a client made from empty modules. Time moves only
 * through the main looper's shadow, so each debounce window is passed under the test's control.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.novel.data.item.NovelInfo;
import com.bytedance.novel.proguard.pd;
import com.bytedance.novel.proguard.pe;
import com.bytedance.novel.proguard.pf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderMenuBaseTest {
    private Menu menu;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NovelInfo book = new NovelInfo();
        ReaderClient client = new ReaderClient.Builder(activity).setIndexProvider(new pf() { }).setDataProvider(new pd() { })
                .setBookInfoProvider(() -> book).setDependency(new pe() { }).build();
        menu = new Menu(activity, client);
    }

    @Test
    public void progressChangesWithin200msKeepOnlyTheLast() {
        // 30 and 60 come only 100 ms apart. The second change replaces the pending seek for 30,
        // and after another 250 ms only 60 has been sent.
        menu.onProgressChanged(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        menu.onProgressChanged(60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(Arrays.asList(60), menu.seeks);

        // After 80, the progress is set to the value U returns. The test expects no seek from this
        // pair at all, so the seeks list stays [60].
        menu.onProgressChanged(80);
        menu.onProgressChanged(menu.U());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(Arrays.asList(60), menu.seeks);
    }

    @Test
    public void themeClickChangesTheThemeOnlyWhenItDiffers() {
        // Two clicks on theme 3: the first must change the theme and call onThemeChanged once, and
        // the second must not call it again. The test then expects Q to return 3.
        menu.createThemeClickListener(3).onClick(null);
        menu.createThemeClickListener(3).onClick(null);
        assertEquals(3, menu.Q());
        assertEquals(Arrays.asList(3), menu.themes);
    }

    /**
     * Records seeks and theme changes. Every other hook does nothing or returns null or 0, so the
     * base class runs without real panels or icons.
     */
    static class Menu extends ReaderMenuBase {
        final List<Integer> seeks = new ArrayList<>();
        final List<Integer> themes = new ArrayList<>();

        Menu(Activity activity, ReaderClient client) {
            super(activity, client);
        }

        @Override
        public void seekToChapterProgress(int progress) {
            seeks.add(progress);
        }

        @Override
        public void onThemeChanged(int theme) {
            themes.add(theme);
        }

        @Override public void bindTopPanel(ViewGroup parent) { }
        @Override public void bindBottomPanel(ViewGroup parent) { }
        @Override public void bindSettingPanel(ViewGroup parent) { }
        @Override public void bindContent(View content, ViewGroup parent) { }
        @Override public void bindTexts(TextView catalog, TextView dayMode, int theme, boolean free) { }
        @Override public void bindImages(ImageView dayModeIcon, ImageView settingIcon) { }
        @Override public View.OnClickListener createTabClickListener(int tabId) { return null; }
        @Override public void bindOverlay(View content) { }
        @Override public Drawable getCatalogIcon(Context context) { return null; }
        @Override public Drawable getDayModeIcon(Context context) { return null; }
        @Override public Drawable getSettingIcon(Context context) { return null; }
        @Override public Drawable getSeekBarBackgroundDrawable() { return null; }
        @Override public void dismissPanel() { }
        @Override public void setNightMode(boolean nightMode) { }
        @Override public void refreshPage() { }
        @Override public int a() { return 0; }
    }
}
