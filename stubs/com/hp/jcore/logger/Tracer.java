// Stand-in for the HP jcore logger: prints to standard error what is at or below its level.
package com.hp.jcore.logger;

public class Tracer {
    private final int level;

    public Tracer(int level) {
        this.level = level;
    }

    public void trace(int level, String str) {
        if (level <= this.level) {
            System.err.println(str);
        }
    }

    public void stackTrace(int level, String str, Exception ex) {
        if (level <= this.level) {
            System.err.println(str);
            ex.printStackTrace();
        }
    }
}
