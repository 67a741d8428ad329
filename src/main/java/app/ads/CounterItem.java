/*
 * Adds a shared atomic integer counter, wip, to the base counter.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicInteger;

public class CounterItem extends AbstractCounter {

    public final AtomicInteger wip = new AtomicInteger();

}
