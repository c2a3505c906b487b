/*
 * Writes class-prefixed messages to standard output, gated by a private debug flag that starts
 * false and is never changed here. The out methods and err(Object, Throwable) print only in debug
 * mode. The err methods taking a String always print. err(Class, Throwable) prints a full stack
 * trace in debug mode and otherwise only the class name and exception message.
 */
package util;

public class Log {

    private static boolean isDebug = false;

    private Log() { }

    public static void out(Class c, String message) {
        if (isDebug) {
            System.out.println(c.getName() + ": " + message);
        }
    }

    public static void out(Object o, String message) {
        if (isDebug) {
            System.out.println(o.getClass().getName() + ": " + message);
        }
    }

    /**
     * Outside debug mode this prints nothing, whereas calling err(Class, Throwable) directly still
     * prints the message.
     */
    public static void err(Object o, Throwable e) {
        if (isDebug) {
            err(o.getClass(), e);
        }
    }

    public static void err(Class c, String message) {
        System.out.println(c.getName() + ": " + message);
    }

    public static void err(Object o, String message) {
        err(o.getClass(), message);
    }

    public static void err(Class c, Throwable e) {
        if (isDebug) {
            e.printStackTrace();
        } else {
            System.out.println(c.getName() + ": " + e.getMessage());
        }
    }

}
