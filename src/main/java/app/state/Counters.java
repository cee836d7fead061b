/*
 * Holds five long counters, each zero until assigned.
 */
package app.state;

public final class Counters {
    public long first;
    public long second;
    public long third;
    public long fourth;
    public long fifth;
}
