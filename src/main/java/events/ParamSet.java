/*
 * Holds a named, typed list of string values, plus a shared static set of instances. Each accessor
 * first asks CrashReporter.isTracked and returns null if so; otherwise it returns the value, and
 * any Throwable is passed to CrashReporter.reportCrash with null returned instead.
 */
package events;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import app.belvera.CrashReporter;

public final class ParamSet {

    public ParamSet(String name, List<String> values, String type) {
        this.name = name;
        this.values = values;
        this.type = type;
    }

    public final ArrayList<String> getValues() {
        if (CrashReporter.isTracked(this)) {
            return null;
        }
        try {
            // Returns a fresh copy, so callers can change it without touching values; a null
            // values list makes the constructor throw, which is reported and yields null.
            return new ArrayList<String>((Collection<? extends String>) this.values);
        } catch (Throwable error) {
            CrashReporter.reportCrash(this, error);
            return null;
        }
    }

    public final String getName() {
        if (CrashReporter.isTracked(this)) {
            return null;
        }
        try {
            return this.name;
        } catch (Throwable error) {
            CrashReporter.reportCrash(this, error);
            return null;
        }
    }

    public static final CopyOnWriteArraySet<ParamSet> getCache() {
        if (CrashReporter.isTracked(ParamSet.class)) {
            return null;
        }
        try {
            return cache;
        } catch (Throwable error) {
            CrashReporter.reportCrash(ParamSet.class, error);
            return null;
        }
    }

    /**
     * Thread-safe for concurrent iteration; duplicates are dropped by equals.
     */
    public static final CopyOnWriteArraySet<ParamSet> cache = new CopyOnWriteArraySet<>();
    public final String type;
    public final List<String> values;
    public final String name;
}
