/*
 * Holds a name, a value string and an integer duration.
 */
package ui;

public final class frameDelays {
        public String name;
        public String value;

        public int duration;
}
