/*
 * Defines the local SQLite cache schema: five tables for color wallpapers, textual wallpapers,
 * colors, sounds and fonts, all stored in one database file at schema version 1. StickerDatabase
 * keeps the Context and a field for an open SQLiteDatabase handle, and the inner DatabaseHelper
 * creates or rebuilds the tables when the platform opens the file.
 */
package app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StickerDatabase {

    public final Context context;
    public SQLiteDatabase database;

    public StickerDatabase(Context context) {
        super();
        this.context = context;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing StickerDatabase instance
     * (outer.new DatabaseHelper(ctx)).
     */
    public class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            // Raising the version number here makes the next open call onUpgrade, which wipes the
            // cache.
            super(context, "FancySticker.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // Every column is TEXT, including the is_paid flags and the bitmap columns, so those
            // values are kept as strings.
            db.execSQL("CREATE TABLE IF NOT EXISTS table_color_wallpaper( color_id TEXT, color_title TEXT, color_image TEXT, color_thumb_image TEXT, image_bitmap TEXT, thumbnail_bitmap TEXT, color_is_paid TEXT );");
            db.execSQL("CREATE TABLE IF NOT EXISTS table_textual_wallpaper( textual_id TEXT, textual_title TEXT, textual_image TEXT, textual_thumb_image TEXT, textual_image_bitmap TEXT, textual_thumbnail_bitmap TEXT, textual_is_paid TEXT );");
            db.execSQL("CREATE TABLE IF NOT EXISTS table_color( color_id TEXT, color_code TEXT, color_is_paid TEXT );");
            db.execSQL("CREATE TABLE IF NOT EXISTS table_sound( sound_id TEXT, sound_title TEXT, sound_url TEXT, sound_is_paid TEXT );");
            db.execSQL("CREATE TABLE IF NOT EXISTS table_font( font_id TEXT, font_title TEXT, font_url TEXT, font_is_paid TEXT );");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // oldVersion and newVersion are ignored: any version change drops all five tables and
            // their rows before onCreate rebuilds them empty.
            db.execSQL("DROP table IF EXISTS table_color_wallpaper");
            db.execSQL("DROP table IF EXISTS table_textual_wallpaper");
            db.execSQL("DROP table IF EXISTS table_color");
            db.execSQL("DROP table IF EXISTS table_sound");
            db.execSQL("DROP table IF EXISTS table_font");
            onCreate(db);
        }

    }

}
