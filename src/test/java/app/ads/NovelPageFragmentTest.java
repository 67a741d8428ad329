package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class NovelPageFragmentTest {
    @Test
    public void showAndHideReachTheListenerAndThePage() {
        final List<String> events = new ArrayList<>();
        NovelPageFragment page = new NovelPageFragment();
        page.setPageListener(new PageLifecycleListener() {
            @Override
            public void onShown() {
                events.add("shown");
            }

            @Override
            public void onHidden() {
                events.add("hidden");
            }
        });
        page.g();
        assertTrue(page.shown);
        page.h();
        assertFalse(page.shown);
        assertEquals(List.of("shown", "hidden"), events);
    }
}
