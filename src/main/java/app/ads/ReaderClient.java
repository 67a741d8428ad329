/*
 * Assembles a reader session from pluggable components. Builder gathers them, throws when the
 * index provider, data provider, book info provider or dependency is missing, supplies a default
 * for each other unset component except readerHost, and merges the listener lists. The constructor
 * copies everything into final fields and attaches each component implementing ot to this client.
 * It then calls sd with the context, dependency, book type and launch event before recording
 * launchTime. f() ends the session: it passes the components to se.a, hands sd.b the stay event
 * with launchTime, and sets closed.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.novel.proguard.oq;
import com.bytedance.novel.proguard.op;
import com.bytedance.novel.proguard.or;
import com.bytedance.novel.proguard.ot;
import com.bytedance.novel.proguard.ou;
import com.bytedance.novel.proguard.ov;
import com.bytedance.novel.proguard.ow;
import com.bytedance.novel.proguard.ox;
import com.bytedance.novel.proguard.oy;
import com.bytedance.novel.proguard.oz;
import com.bytedance.novel.proguard.pa;
import com.bytedance.novel.proguard.pc;
import com.bytedance.novel.proguard.pd;
import com.bytedance.novel.proguard.pe;
import com.bytedance.novel.proguard.pf;
import com.bytedance.novel.proguard.pg;
import com.bytedance.novel.proguard.pi;
import com.bytedance.novel.proguard.qw;
import com.bytedance.novel.proguard.re;
import com.bytedance.novel.proguard.ro;
import com.bytedance.novel.proguard.rp;
import com.bytedance.novel.proguard.rq;
import com.bytedance.novel.proguard.rr;
import com.bytedance.novel.proguard.rs;
import com.bytedance.novel.proguard.rt;
import com.bytedance.novel.proguard.ru;
import com.bytedance.novel.proguard.rv;
import com.bytedance.novel.proguard.rw;
import com.bytedance.novel.proguard.sd;
import com.bytedance.novel.proguard.se;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReaderClient implements ox {
    @NonNull
    public final Context context;
    @NonNull
    public final pc dataStore;
    @NonNull
    public final pf indexProvider;
    @NonNull
    public final pg styleProvider;
    @NonNull
    public final or bookInfoProvider;
    @NonNull
    public final pd dataProvider;
    @NonNull
    public final ov contentLoader;
    @NonNull
    public final qw fileProvider;
    @NonNull
    public final pa layoutProvider;
    @NonNull
    public final oy eventTracker;
    @NonNull
    public final op navigator;
    @NonNull
    public final oz pageTurnHandler;
    @NonNull
    public final pi accessProvider;
    @NonNull
    public final ou exceptionHandler;
    /**
     * Given to sd in the constructor but, unlike most components, not attached as a module and not
     * passed to se.a in f().
     */
    @NonNull
    public final pe dependency;
    /**
     * build() neither checks nor defaults this one, so it is null unless setReaderHost was called.
     */
    @NonNull
    public final ow readerHost;
    /**
     * Filled once by the constructor with defaultListeners followed by the extra listeners in
     * reverse of their add order; getReaderListeners returns this same mutable list, so callers
     * can change it.
     */
    @NonNull
    public final List<re> readerListeners = new ArrayList<>();
    /**
     * Set as the last step of the constructor, after module attachment and the sd calls, so it
     * reads as 0 during attachModules; f() passes it to sd.b.
     */
    public final long launchTime;

    /**
     * Set to true only as the last step of f(), so it stays false if se.a or sd.b throws.
     */
    public boolean closed;

    @NonNull
    public pg getStyleProvider() {
        return styleProvider;
    }

    @NonNull
    public pa getLayoutProvider() {
        return layoutProvider;
    }

    @NonNull
    public oy getEventTracker() {
        return eventTracker;
    }

    @NonNull
    public pi getAccessProvider() {
        return accessProvider;
    }

    @NonNull
    public ou getExceptionHandler() {
        return exceptionHandler;
    }

    @NonNull
    public op getNavigator() {
        return navigator;
    }

    @NonNull
    public oz getPageTurnHandler() {
        return pageTurnHandler;
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<re> getReaderListeners() {
        return readerListeners;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * When dataStore.r() is true, dataStore.e receives dataStore.p() before anything else; then
     * thirteen components go to se.a in one call, including navigator, which the constructor did
     * not attach.
     */
    @Override
    public void f() {
        if (dataStore.r()) {
            dataStore.e(dataStore.p());
        }

        se.a(dataStore, indexProvider, bookInfoProvider, dataProvider,
                contentLoader, styleProvider, layoutProvider, eventTracker,
                pageTurnHandler, fileProvider, accessProvider, exceptionHandler, navigator);

        sd.b("reader_sdk_stay", launchTime);
        closed = true;
    }

    /**
     * Create ReaderClient
     *
     * @param builder {@link ReaderClient.Builder}
     */
    public ReaderClient(Builder builder) {
        // Reads the builder through its static getters; a Builder that skipped build() still has
        // nulls for unset components and an empty listeners list, since only build() fills them.
        this.context = Builder.getContext(builder);
        this.dataStore = Builder.getDataStore(builder);
        this.indexProvider = Builder.getIndexProvider(builder);
        this.bookInfoProvider = Builder.getBookInfoProvider(builder);
        this.dataProvider = Builder.getDataProvider(builder);
        this.contentLoader = Builder.getContentLoader(builder);
        this.styleProvider = Builder.getStyleProvider(builder);
        this.layoutProvider = Builder.getLayoutProvider(builder);
        this.eventTracker = Builder.getEventTracker(builder);
        // addAll copies the elements into this client's own list, so later changes to the
        // builder's list do not reach it.
        this.readerListeners.addAll(Builder.getListeners(builder));
        this.navigator = Builder.getNavigator(builder);
        this.pageTurnHandler = Builder.getPageTurnHandler(builder);
        this.fileProvider = Builder.getFileProvider(builder);
        this.accessProvider = Builder.getAccessProvider(builder);
        this.exceptionHandler = Builder.getExceptionHandler(builder);
        this.dependency = Builder.getDependency(builder);
        this.readerHost = Builder.getReaderHost(builder);

        // Runs after every field is assigned, so a module that reads this client through a(this)
        // finds them set; context, dependency, navigator and readerHost are not in this list.
        attachModules(dataStore, indexProvider, bookInfoProvider, dataProvider, contentLoader,
                styleProvider, layoutProvider, eventTracker, pageTurnHandler, fileProvider,
                accessProvider, exceptionHandler);

        sd.a(context, dependency);
        sd.a(bookInfoProvider.b().getType());
        sd.a("reader_sdk_launch", 0);
        // Taken after the sd calls, so their running time falls before launchTime.
        launchTime = System.currentTimeMillis();
    }

    /**
     * Only modules implementing ot are attached, each via a(this); an exception from one is
     * printed and swallowed so the remaining modules still get attached.
     */
    private void attachModules(Object... modules) {
        if (null == modules || modules.length == 0) {
            return;
        }
        for (Object module : modules) {
            try {
                if (module instanceof ot) {
                    ((ot) module).a(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    @NonNull
    public pc getDataStore() {
        return dataStore;
    }

    @NonNull
    public pf getIndexProvider() {
        return indexProvider;
    }

    @NonNull
    public qw getFileProvider() {
        return fileProvider;
    }

    @NonNull
    public or getBookInfoProvider() {
        return bookInfoProvider;
    }

    @NonNull
    public pd getDataProvider() {
        return dataProvider;
    }

    @NonNull
    public ov getContentLoader() {
        return contentLoader;
    }

    /**
     * Setters return this for chaining. styleProvider, navigator, accessProvider and
     * defaultListeners have no setter or adder here, so they change only through their public
     * fields; otherwise build() gives the first three their defaults and defaultListeners stays
     * empty.
     */
    public static class Builder {
        public final Context context;

        public pc dataStore;
        public pf indexProvider;
        public qw fileProvider;
        public or bookInfoProvider;
        public pd dataProvider;
        public ov contentLoader;
        public pg styleProvider;
        public pa layoutProvider;
        public oy eventTracker;
        public op navigator;
        public oz pageTurnHandler;
        public pi accessProvider;
        public ou exceptionHandler;
        public pe dependency;
        public ow readerHost;

        /**
         * Replaced in build() by defaultListeners plus the reversed extras, so anything put here
         * directly before build() is dropped.
         */
        public List<re> listeners = new ArrayList<>();
        public List<re> defaultListeners = new ArrayList<>();
        /**
         * Filled by addListeners in call order and reversed in place by build().
         */
        public List<re> extraListeners = new ArrayList<>();

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setDataStore(pc dataStore) {
            this.dataStore = dataStore;
            return this;
        }

        public Builder setIndexProvider(pf indexProvider) {
            this.indexProvider = indexProvider;
            return this;
        }

        public Builder setFileProvider(qw fileProvider) {
            this.fileProvider = fileProvider;
            return this;
        }

        public Builder setBookInfoProvider(or bookInfoProvider) {
            this.bookInfoProvider = bookInfoProvider;
            return this;
        }

        public Builder setDataProvider(pd dataProvider) {
            this.dataProvider = dataProvider;
            return this;
        }

        public Builder setContentLoader(ov contentLoader) {
            this.contentLoader = contentLoader;
            return this;
        }

        public Builder setLayoutProvider(pa layoutProvider) {
            this.layoutProvider = layoutProvider;
            return this;
        }

        public Builder setEventTracker(oy eventTracker) {
            this.eventTracker = eventTracker;
            return this;
        }

        /**
         * Appends in argument order; since build() reverses the list, later listeners end up
         * first: addListeners(a, b) then addListeners(c) gives [a, b, c], which the client
         * receives as [c, b, a].
         */
        public Builder addListeners(re... listener) {
            Collections.addAll(extraListeners, listener);
            return this;
        }

        public Builder setPageTurnHandler(oz pageTurnHandler) {
            this.pageTurnHandler = pageTurnHandler;
            return this;
        }

        public Builder setExceptionHandler(ou exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public Builder setDependency(@NonNull pe dependency) {
            this.dependency = dependency;
            return this;
        }

        public Builder setReaderHost(@NonNull ow readerHost) {
            this.readerHost = readerHost;
            return this;
        }

        /**
         * Checks the four required components in a fixed order and throws a RuntimeException
         * naming the first one missing; defaults are filled only after all four pass, so a failed
         * build leaves the builder unchanged.
         */
        public ReaderClient build() {
            if (this.indexProvider == null) {
                throw new RuntimeException("indexProvider cannot be null");
            }

            if (this.dataProvider == null) {
                throw new RuntimeException("dataProvider cannot be null");
            }

            if (this.bookInfoProvider == null) {
                throw new RuntimeException("bookInfoProvider cannot be null");
            }

            if (dependency == null) {
                throw new RuntimeException("ReaderDependency cannot be null.");
            }

            // Only the default data store takes the context; the other defaults are built with no
            // arguments.
            if (this.dataStore == null) {
                this.dataStore = new ru(this.context);
            }

            if (this.styleProvider == null) {
                this.styleProvider = new rv();
            }

            if (this.contentLoader == null) {
                this.contentLoader = new rq();
            }

            if (this.layoutProvider == null) {
                this.layoutProvider = new rt();
            }

            if (this.navigator == null) {
                this.navigator = new oq();
            }

            if (this.eventTracker == null) {
                this.eventTracker = new rr();
            }

            if (this.pageTurnHandler == null) {
                this.pageTurnHandler = new rs();
            }

            if (this.fileProvider == null) {
                this.fileProvider = new rp();
            }

            if (this.accessProvider == null) {
                this.accessProvider = new rw();
            }

            if (this.exceptionHandler == null) {
                this.exceptionHandler = new ro();
            }

            // Reverses in place, so calling build() a second time flips the extras back to their
            // add order: the first client gets [c, b, a], the second [a, b, c].
            Collections.reverse(extraListeners);

            // defaultListeners come first: with defaults [d] and extras added as a then b, the
            // client gets [d, b, a].
            listeners = new ArrayList<>(defaultListeners);
            listeners.addAll(extraListeners);

            return new ReaderClient(this);
        }

        /**
         * Static accessors the ReaderClient constructor uses to read this builder; each returns
         * the field itself, and getListeners returns the list that the constructor then copies.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static pc getDataStore(Builder builder) {
            return builder.dataStore;
        }

        public static pf getIndexProvider(Builder builder) {
            return builder.indexProvider;
        }

        public static or getBookInfoProvider(Builder builder) {
            return builder.bookInfoProvider;
        }

        public static pd getDataProvider(Builder builder) {
            return builder.dataProvider;
        }

        public static ov getContentLoader(Builder builder) {
            return builder.contentLoader;
        }

        public static pg getStyleProvider(Builder builder) {
            return builder.styleProvider;
        }

        public static pa getLayoutProvider(Builder builder) {
            return builder.layoutProvider;
        }

        public static oy getEventTracker(Builder builder) {
            return builder.eventTracker;
        }

        public static List<re> getListeners(Builder builder) {
            return builder.listeners;
        }

        public static op getNavigator(Builder builder) {
            return builder.navigator;
        }

        public static oz getPageTurnHandler(Builder builder) {
            return builder.pageTurnHandler;
        }

        public static qw getFileProvider(Builder builder) {
            return builder.fileProvider;
        }

        public static pi getAccessProvider(Builder builder) {
            return builder.accessProvider;
        }

        public static ou getExceptionHandler(Builder builder) {
            return builder.exceptionHandler;
        }

        public static pe getDependency(Builder builder) {
            return builder.dependency;
        }

        public static ow getReaderHost(Builder builder) {
            return builder.readerHost;
        }
    }
}
