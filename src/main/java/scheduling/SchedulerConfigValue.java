/*
 * Pairs a clock with a map from priority to scheduler entry, refusing null for either at
 * construction.
 */
package scheduling;

import eventpriority.Priority;

import java.util.Map;

import timing.Clock;

public final class SchedulerConfigValue extends SchedulerConfig {
    public final Clock clock;
    public final Map<Priority, SchedulerConfig.ConfigEntry> values;

    public SchedulerConfigValue(Clock clock, Map<Priority, SchedulerConfig.ConfigEntry> values) {
        // The clock is checked first, so when both are null the error names the clock.
        if(clock == null) {
            throw new NullPointerException("Null clock");
        }
        this.clock = clock;
        if(values != null) {
            this.values = values;
            return;
        }
        throw new NullPointerException("Null values");
    }

    @Override
    public final Clock getClock() {
        return this.clock;
    }

    @Override
    public final Map<Priority, SchedulerConfig.ConfigEntry> getValues() {
        return this.values;
    }

    @Override
    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        // Any SchedulerConfig is compared through its getters. Entry comparison falls to the map's
        // equals, which uses each ConfigEntry's equals.
        if(other instanceof SchedulerConfig) {
            return this.clock.equals(((SchedulerConfig)other).getClock()) ? this.values.equals(((SchedulerConfig)other).getValues()) : false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two values equals compares, so equal configs hash alike.
        return (this.clock.hashCode() ^ 0xF4243) * 1000003 ^ this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
