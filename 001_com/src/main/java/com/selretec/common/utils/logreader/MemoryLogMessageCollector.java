package com.selretec.common.utils.logreader;

import com.garberio.common.contract.LogMessage;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.PeekingIterator;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * I am a memory-only store backed by a time-ordered map.
 * <p>
 * I have limits whose primary purpose is to protect against ever-increasing
 * space requirements of the collection. I must not be used as a cache because I
 * have no mechanism for evicting entries out-of-order.
 * <p>
 * I am a thin wrapper around the sorted map which remembers a little about the
 * size of the collection. In particular I keep a use counter for fast access to
 * the number of messages in the collection and compare that to the defined
 * limit. When the limit is passed I throw out the oldest item.
 * <p>
 * My API is non-blocking and thread-safe:
 * <ul>
 * <li>Non-blocking because I am built upon {@link ConcurrentNavigableMap} and {@link AtomicLong}</li>
 * <li>Thread-safe because of a)&nbsp;side-effect-free {@link #buffer} accesses,
 * and b)&nbsp;lack of compound access sequences.</li>
 * </ul>
 * The only way in which I might not be returning the truth is when the user
 * asks for my capacity-related values (i.e. {@link #getBufferLimit()} vs.
 * {@link #getBufferUse()}) when they are at the point of being reached. Even
 * so, the worst consequence is that a log message might be erroneously dropped
 * from the buffer.
 * <p>
 * My buffer is ordered by the messages' timestamps in milliseconds since the
 * epoch, and then by their insertion sequence.
 * <p>
 * Please note that messages younger than {@link #tenure} are not returned by
 * {@link #messagesAfter(XMLGregorianCalendar, int, int)}.
 */
public class MemoryLogMessageCollector implements LogMessageCollector {

    private ConcurrentNavigableMap<LogMessageKey, LogMessage> buffer = new ConcurrentSkipListMap<LogMessageKey, LogMessage>();

    private AtomicLong atomicSequence = new AtomicLong(0);

    /** Tally of the number of messages currently in {@link #buffer}. */
    private AtomicLong atomicBufferUse = new AtomicLong(0);

    /** The maximum number of messages in {@link #buffer}. */
    private long bufferLimit = 1000;

    /** The clock used to hold back messages younger than {@link #tenure}. */
    private TimeSource timeSource = new JreTimeSource();

    /**
     * The minimum age in milliseconds that a message in {@link #buffer} must
     * reach before it is returned.
     */
    private long tenure = 1000;

    /**
     * I ignore messages without a timestamp. When the buffer limit is passed I
     * drop the oldest message, then insert the given one keyed by its timestamp
     * and a new sequence number.
     */
    @Override
    public void add(LogMessage logMessage) {
        // A null timestamp cannot be sorted
        if (logMessage.getTimestamp() == null) {
            return;
        }

        long bufferUse = atomicBufferUse.incrementAndGet();
        if (bufferUse > bufferLimit) {
            atomicBufferUse.decrementAndGet();
            buffer.pollFirstEntry();
        }

        long sequence = atomicSequence.incrementAndGet();

        /* Get a hash of that sequence number so that front-end
         * can differentiate if some log lines will be dropped
         */
        hashLogMessage(logMessage, sequence);

        LogMessageKey key = LogMessageKey.insertionKey(logMessage, sequence);
        buffer.put(key, logMessage);
    }

    /**
     * Returns the messages at or after the given time which are older than
     * {@link #tenure}. Messages at the given time up to and including the one
     * with the given hash are left out, since the caller has already seen them.
     * A limit of zero or less returns all such messages.
     */
    @Override
    public List<LogMessage> messagesAfter(XMLGregorianCalendar timestamp, int hash, int limit) {

        LogMessageKey lookupKey = LogMessageKey.lookupKey(timestamp);

        // Hold back messages which are younger than the tenure
        LogMessageKey maxKey = LogMessageKey.lookupKey(timeSource.getCurrentTimeInMillis()
                - tenure);
        Iterable<LogMessage> tail = buffer.tailMap(lookupKey).headMap(maxKey).values();

        Iterator<LogMessage> trimmed = trimDuplicates(tail, timestamp, hash);

        if (limit > 0) {
            return Lists.newArrayList(Iterators.limit(trimmed, limit));
        } else {
            return Lists.newArrayList(trimmed);
        }
    }

    /**
     * Drops the leading messages that are not later than the given time, up
     * to and including the last one with the given hash.
     * 
     * @param messages
     *            messages ordered by time
     * @param xmlTimestamp
     *            the time of the message the caller has already seen
     * @param hash
     *            the hash of the message the caller has already seen
     * @return the remaining messages
     */
    public Iterator<LogMessage> trimDuplicates(Iterable<LogMessage> messages,
            XMLGregorianCalendar xmlTimestamp, int hash) {
        long timestamp = xmlTimestamp.toGregorianCalendar().getTimeInMillis();
        PeekingIterator<LogMessage> peekable = Iterators.peekingIterator(messages.iterator());

        List<LogMessage> hashCandidates = Lists.newArrayList();
        while (peekable.hasNext()) {
            LogMessage message = peekable.peek();
            long messageTimestamp = message.getTimestampOffset().getDateTime().toGregorianCalendar()
                    .getTimeInMillis();
            if (messageTimestamp > timestamp) {
                // moving on to other messages after this record's timestamp
                break;
            } else {
                hashCandidates.add(message);
            }

            if (message.getHash().intValue() == hash) {
                // have found the hash, clearing all previous hashes
                // that we have found to the same timestamp
                hashCandidates.clear();
            }

            peekable.next();
        }

        return Iterators.concat(hashCandidates.iterator(), peekable);
    }

    public void hashLogMessage(LogMessage message, long sequence) {
        // Does not need to be a cryptographic hash since it is only to verify log correctness
        // No need for a persistent hash function since it will just be used at runtime and not stored
        message.setHash(Objects.hashCode(sequence, message.getText()));
    }

    public long getBufferUse() {
        return atomicBufferUse.get();
    }

    public long getSequence() {
        return atomicSequence.get();
    }

    /**
     * @return the bufferLimit
     */
    long getBufferLimit() {
        return bufferLimit;
    }

    /**
     * @param bufferLimit the bufferLimit to set
     */
    void setBufferLimit(long bufferLimit) {
        this.bufferLimit = bufferLimit;
    }

    ConcurrentNavigableMap<LogMessageKey, LogMessage> getBuffer() {
        return buffer;
    }

    TimeSource getTimeSource() {
        return timeSource;
    }

    void setTimeSource(TimeSource timeSource) {
        this.timeSource = timeSource;
    }

    long getTenure() {
        return tenure;
    }

    void setTenure(long tenure) {
        this.tenure = tenure;
    }

    /**
     * I am the aggregate key object which bundles together a message timestamp
     * with a sequence number. I allow duplicate timestamps because I guarantee
     * uniqueness by combining the timestamp with the parse sequence number.
     * 
     */
    public static final class LogMessageKey implements Comparable<LogMessageKey> {

        /**
         * Creates a key suitable for inclusion in the "buffer" as a key. The
         * sequence number is needed so that log lines are sorted correctly.
         * 
         * @param logMessage
         *            The log message in question
         * @param sequence
         *            The sequence number of the log message
         * @return LogMessageKey
         */
        public static LogMessageKey insertionKey(LogMessage logMessage, long sequence) {
            long messageTimestamp = logMessage.getTimestampOffset().getDateTime()
                    .toGregorianCalendar().getTimeInMillis();
            return new LogMessageKey(messageTimestamp, sequence);
        }

        /**
         * Creates a key suitable for lookup in the "buffer" as a key. The
         * sequence number is stripped out, and zero is provided instead, since
         * NavigableMap will just return the first valid value for the given
         * timestamp.
         * 
         * @param rawTimestamp
         *            The time we are looking back to, corresponding to the
         *            client's previous latest time saw.
         * @return LogMessageKey
         */
        public static LogMessageKey lookupKey(XMLGregorianCalendar rawTimestamp) {
            long messageTimestamp = rawTimestamp.toGregorianCalendar().getTimeInMillis();
            return lookupKey(messageTimestamp);
        }

        /**
         * Creates a key suitable for lookup in the "buffer" as a key. The
         * sequence number is stripped out, and zero is provided instead, since
         * NavigableMap will just return the first valid value for the given
         * timestamp.
         * 
         * @param timestamp
         *            The time in milliseconds since the epoch.
         * @return LogMessageKey
         */
        public static LogMessageKey lookupKey(long timestamp) {
            return new LogMessageKey(timestamp, 0);
        }

        private final long messageTimestamp;
        private final long sequence;

        LogMessageKey(long messageTimestamp, long sequence) {
            this.messageTimestamp = messageTimestamp;
            this.sequence = sequence;
        }

        @Override
        public int compareTo(LogMessageKey other) {
            return ComparisonChain.start()
                    .compare(this.getMessageTimestamp(), other.getMessageTimestamp())
                    .compare(this.sequence, other.sequence).result();
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(getMessageTimestamp(), getSequence());
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (obj instanceof LogMessageKey) {
                LogMessageKey other = (LogMessageKey) obj;
                return Objects.equal(getMessageTimestamp(), other.getMessageTimestamp())
                        && Objects.equal(getSequence(), other.getSequence());
            } else {
                return false;
            }
        }

        public long getMessageTimestamp() {
            return messageTimestamp;
        }

        public long getSequence() {
            return sequence;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this).add("timestamp", messageTimestamp)
                    .add("sequence", sequence).toString();
        }

    }
}
