/*
 * Immutable record of an event name, its timestamp and an enabled flag, all fixed in the
 * constructor.
 */
package app.analytics;

public final class EventRecord
{
    public final boolean enabled;
    public final long timestamp;
    public final String name;
    
    public EventRecord(final long timestamp, final String name, final boolean enabled) {
        this.name = name;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }
}
