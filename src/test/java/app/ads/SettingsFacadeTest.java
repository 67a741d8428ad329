package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsFacadeTest {
    public final List<Integer> posted = new ArrayList<>();

    @Subscribe
    public void onIndex(EventMessage message) {
        posted.add(message.index);
    }

    @Test
    public void switchesUnitsAndIgnoredValues() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ttdp_settings", Context.MODE_PRIVATE);
        prefs.edit().putInt("timeoutSeconds", 15).putInt("feedAdSwitch", 2).putInt("enabledFlag", 2)
                .putInt("splashAdSwitch", 1).putInt("auditState", 0).commit();
        SettingsFacade settings = new SettingsFacade();
        assertEquals(15000, settings.getTimeoutMillis());
        assertFalse(settings.isFeedAdEnabled());
        assertTrue(settings.isEnabled());
        assertTrue(settings.isSplashAdEnabled());
        assertTrue(settings.isAuditPassed());

        settings.setPosition(4);
        settings.setPosition(-1);
        settings.setPageSize(-1);
        assertEquals(4, prefs.getInt("position", 0));
        assertFalse(prefs.contains("pageSize"));

        EventBus.getDefault().register(this);
        settings.setIndexAndNotify(3);
        EventBus.getDefault().unregister(this);
        assertEquals(3, prefs.getInt("currentIndex", 0));
        assertEquals(List.of(3), posted);

        settings.clearAll();
        assertEquals(0, settings.getTimeoutMillis());
    }
}
