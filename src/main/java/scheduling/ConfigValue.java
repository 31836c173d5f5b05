/*
 * Holds one scheduler entry made of a delta, a maximum allowed delay and a flag set, and compares
 * by value with any ConfigEntry.
 */
package scheduling;

import java.util.Set;

public final class ConfigValue extends SchedulerConfig.ConfigEntry {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set<SchedulerConfig.Flag> flags;

    public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    @Override
    public final long getDelta() {
        return this.delta;
    }

    @Override
    public final Set<SchedulerConfig.Flag> getFlags() {
        return this.flags;
    }

    @Override
    public final long getMaxAllowedDelay() {
        return this.maxAllowedDelay;
    }

    @Override
    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }
        // Any ConfigEntry implementation is compared through its getters, so entries of different
        // classes with equal delta, delay and flags are equal.
        if(other instanceof SchedulerConfig.ConfigEntry) {
            return this.delta == ((SchedulerConfig.ConfigEntry)other).getDelta() ? this.maxAllowedDelay == ((SchedulerConfig.ConfigEntry)other).getMaxAllowedDelay() && this.flags.equals(((SchedulerConfig.ConfigEntry)other).getFlags()) : false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long delta = this.delta;
        long maxAllowedDelay = this.maxAllowedDelay;
        // Each long is folded to an int by XORing its high and low halves, then combined with the
        // flags hash using multiplier 1000003. The inputs are the same three values equals
        // compares.
        return this.flags.hashCode() ^ (((int)(delta ^ delta >>> 32) ^ 0xF4243) * 1000003 ^ (int)(maxAllowedDelay >>> 32 ^ maxAllowedDelay)) * 1000003;
    }

    @Override
    public final String toString() {
        return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay + ", flags=" + this.flags + "}";
    }
}
