/*
 * Fixed-size byte grid stored by row as a[y][x], with width b and height c; accessors take x
 * before y, and toString prints each row as two-character cells.
 */
package g.i.f.n.c;

public final class b {

    public final byte[][] a;
    public final int b;
    public final int c;

    public byte a(int x, int y) {
        return a[y][x];
    }

    public void b(int x, int y, int value) {
        a[y][x] = (byte) value;
    }

    public void c(int x, int y, boolean value) {
        // Stores 1 for true and 0 for false.
        a[y][x] = (byte) (value ? 1 : 0);
    }

    public b(int width, int height) {
        a = new byte[height][width];
        this.b = width;
        this.c = height;
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder(2 * b * c + 2);

        for (int y = 0; y < c; y++) {
            for (int x = 0; x < b; x++) {
                switch (a[y][x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    // Any value other than 0 or 1 prints as two spaces, so a 2x1 grid holding 1
                    // and 5 prints " 1  " then a newline.
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }

}
