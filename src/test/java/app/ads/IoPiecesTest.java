/*
 * Unit checks for byte-level helpers: the Base64 codec, segment splitting and compaction in a
 * circular list, and a timeout that forwards to a replaceable delegate. filled builds a
 * one-segment ring whose bytes equal their index, so later checks can tell exactly which bytes
 * moved.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class IoPiecesTest {

    @Test
    public void base64RoundTripAndRejects() {
        byte[] data = "quba-签到?".getBytes(StandardCharsets.UTF_8);
        String encoded = Base64Codec.encode(data);
        // The encoded text is padded to a multiple of four characters.
        assertEquals(0, encoded.length() % 4);
        assertArrayEquals(data, Base64Codec.decode(encoded));
        // The decoder also accepts the URL-safe characters - and _, and input without padding.
        assertArrayEquals(new byte[]{(byte) 0xfb, (byte) 0xff}, Base64Codec.decode("-_8"));
        // Line breaks are skipped, both inside and at the end of the input.
        assertArrayEquals(new byte[]{'a', 'b', 'c'}, Base64Codec.decode("YW\nJj\n"));
        assertNull(Base64Codec.decode("YW*j"));
        // Five characters leave one lone character after a full group, which cannot form a byte,
        // so the decode fails with null.
        assertNull(Base64Codec.decode("YWJjZ"));
    }

    private static Segment filled(int count) {
        Segment segment = new Segment();
        for (int i = 0; i < count; i++) {
            segment.data[i] = (byte) i;
        }
        segment.limit = count;
        segment.next = segment;
        segment.prev = segment;
        return segment;
    }

    @Test
    public void segmentSplitSharesLargePrefixesAndCopiesSmallOnes() {
        Segment segment = filled(3000);
        // Splitting 3000 bytes at 1500 gives a prefix that shares the array: the original is
        // marked shared, the prefix is not its owner, the original now starts at 1500, and the
        // prefix is linked just before it.
        Segment prefix = segment.split(1500);
        assertSame(segment.data, prefix.data);
        assertTrue(segment.shared);
        assertFalse(prefix.owner);
        assertEquals(1500, segment.pos);
        assertEquals(1500, prefix.limit - prefix.pos);
        assertSame(prefix, segment.prev);
        assertSame(segment, prefix.next);

        Segment tail = filled(200);
        // A 100-byte prefix of a 200-byte segment gets its own copy instead, and the tail now
        // starts at the byte whose value is 100.
        Segment small = tail.split(100);
        assertNotSame(tail.data, small.data);
        assertFalse(tail.shared);
        assertEquals(99, small.data[99]);
        assertEquals(100, tail.data[tail.pos]);

        try {
            // Asking for more bytes than the segment holds is rejected.
            filled(10).split(11);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void segmentCompactMergesIntoAWritablePrevious() {
        Segment head = filled(100);
        Segment next = head.push(new Segment());
        next.data[0] = 42;
        next.limit = 50;
        // The 50 bytes of next fit after head's 100, so they are copied in, head grows to 150 and
        // next leaves the ring.
        next.compact();
        assertEquals(150, head.limit);
        assertEquals(42, head.data[100]);
        assertSame(head, head.next);
        assertSame(head, head.prev);

        // A shared prefix is no owner: nothing may be written into it.
        Segment segment = filled(3000);
        Segment prefix = segment.split(2000);
        // The prefix before segment does not own its array, so compact leaves both segments and
        // their positions as they were.
        segment.compact();
        assertSame(prefix, segment.prev);
        assertEquals(2000, segment.pos);

        try {
            // A segment that is its own predecessor has nothing to merge into.
            filled(1).compact();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void forwardingTimeoutForwardsToItsDelegate() throws Exception {
        Timeout delegate = new Timeout();
        ForwardingTimeout forwarding = new ForwardingTimeout(delegate);
        forwarding.timeout(5, TimeUnit.SECONDS);
        assertEquals(TimeUnit.SECONDS.toNanos(5), delegate.timeoutNanos());
        assertFalse(forwarding.hasDeadline());
        forwarding.deadline(1);
        assertTrue(delegate.hasDeadline());
        assertEquals(delegate.deadlineNanos(), forwarding.deadlineNanos());
        try {
            // The deadline set here has already passed when it is checked, so throwIfReached
            // raises.
            forwarding.throwIfReached();
            fail();
        } catch (InterruptedIOException expected) {
        }
        assertSame(delegate, forwarding.clearDeadline());
        forwarding.throwIfReached();

        Timeout other = new Timeout();
        // setDelegate returns the forwarding timeout, so the chained timeout lands on the new
        // delegate while the old one keeps its five seconds.
        forwarding.setDelegate(other).timeout(1, TimeUnit.MILLISECONDS);
        assertEquals(TimeUnit.MILLISECONDS.toNanos(1), other.timeoutNanos());
        assertEquals(TimeUnit.SECONDS.toNanos(5), delegate.timeoutNanos());
        try {
            new ForwardingTimeout(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            forwarding.setDelegate(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
