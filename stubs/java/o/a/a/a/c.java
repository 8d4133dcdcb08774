package o.a.a.a;

/**
 * Part of the intro fragment base's stand-in: called back once every asked permission is granted.
 * Its library is not identified, so it keeps the called name.
 */
public interface c {
    void a();
}
