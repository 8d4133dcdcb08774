package g.c.a;

/**
 * Part of the GIF dialog library's stand-in: the listener a dialog button calls. Its library is
 * not identified, so it keeps the called name.
 */
public interface g_2 {
    void a();
}
