/*
 * Four constants, each carrying a fixed int b that differs from its ordinal.
 */
package g.i.f.n.b;

public enum a {

    L(1),
    M(0),
    Q(3),
    H(2);

    public final int b;

    private a(int value) {
        this.b = value;
    }

}
