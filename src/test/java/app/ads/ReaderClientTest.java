/*
 * Tests ReaderClient.Builder. A build must refuse a missing index, data, book-info or dependency
 * module with a fixed message. A full build must fill in default modules and return listeners in
 * reverse order of adding. The test reads the book type and dependency back from sd's static
 * fields. The modules are empty anonymous implementations. The book is one shared NovelInfo, so a
 * test can set its fields before building.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.novel.data.item.NovelInfo;
import com.bytedance.novel.proguard.or;
import com.bytedance.novel.proguard.pd;
import com.bytedance.novel.proguard.pe;
import com.bytedance.novel.proguard.pf;
import com.bytedance.novel.proguard.re;
import com.bytedance.novel.proguard.ru;
import com.bytedance.novel.proguard.rv;
import com.bytedance.novel.proguard.sd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReaderClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NovelInfo book = new NovelInfo();
    /**
     * The lambda returns the shared book, so fields set on book later are what the client sees.
     */
    private final or bookInfo = () -> book;
    private final pf index = new pf() { };
    private final pd data = new pd() { };
    private final pe dependency = new pe() { };

    @Test
    public void buildRefusesAMissingRequiredModule() {
        // Each builder leaves out exactly one required module. The messages differ in form (only
        // the last ends with a period), so each must match character for character.
        assertBuildFails(new ReaderClient.Builder(context).setDataProvider(data).setBookInfoProvider(bookInfo)
                .setDependency(dependency), "indexProvider cannot be null");
        assertBuildFails(new ReaderClient.Builder(context).setIndexProvider(index).setBookInfoProvider(bookInfo)
                .setDependency(dependency), "dataProvider cannot be null");
        assertBuildFails(new ReaderClient.Builder(context).setIndexProvider(index).setDataProvider(data)
                .setDependency(dependency), "bookInfoProvider cannot be null");
        assertBuildFails(new ReaderClient.Builder(context).setIndexProvider(index).setDataProvider(data)
                .setBookInfoProvider(bookInfo), "ReaderDependency cannot be null.");
    }

    @Test
    public void buildOpensTheBookWithDefaultModulesAndCloseReleasesThem() {
        book.type = "novel";
        re a = new re() { }, b = new re() { }, c = new re() { };
        ReaderClient.Builder builder = new ReaderClient.Builder(context).setIndexProvider(index).setDataProvider(data)
                .setBookInfoProvider(bookInfo).setDependency(dependency).addListeners(a, b).addListeners(c);
        ReaderClient client = builder.build();

        // With only the empty providers given, the default data store is expected to hold 3
        // chapters.
        assertEquals(3, ((ru) client.getDataStore()).chapters.size());
        assertSame(client, ((rv) client.getStyleProvider()).client);
        // Listeners added as a, b, then c across two addListeners calls come back as c, b, a.
        assertEquals(Arrays.asList(c, b, a), client.getReaderListeners());
        assertEquals("novel", sd.bookType);
        assertSame(dependency, sd.dependency);

        // After f, the test expects three things: the client reports closed, the style provider
        // has dropped its client reference, and sd's last recorded event is the stay event.
        client.f();
        assertTrue(client.isClosed());
        assertNull(((rv) client.getStyleProvider()).client);
        assertTrue(sd.events.get(sd.events.size() - 1).startsWith("reader_sdk_stay="));
    }

    /**
     * Builds and expects a RuntimeException carrying exactly this message. fail throws an
     * AssertionError, which is not a RuntimeException and escapes the catch, so a build that
     * succeeds is reported under the expected message.
     */
    private static void assertBuildFails(ReaderClient.Builder builder, String message) {
        try {
            builder.build();
            fail(message);
        } catch (RuntimeException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
