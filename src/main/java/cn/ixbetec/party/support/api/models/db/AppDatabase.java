/*
 * Holds the constant database name and the schema version number, 1.
 */
package cn.ixbetec.party.support.api.models.db;

public class AppDatabase {

    public static final String NAME = "AppDatabase";

    public static final int VERSION = 1;
}
