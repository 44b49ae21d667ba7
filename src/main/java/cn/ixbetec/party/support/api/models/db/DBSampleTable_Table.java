/*
 * Static column properties for the `DBSampleTable` table, id and name, plus a lookup from column
 * name to property. The adapter forwards both getAllColumnProperties and getProperty here.
 * PROPERTY_CONVERTER exposes the same lookup through fromName.
 */
package cn.ixbetec.party.support.api.models.db;

import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.a.c_2;
import com.raizlabs.android.dbflow.e.a.a.d_2;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;

public final class DBSampleTable_Table {
    public static final BaseContentProvider.a_2 PROPERTY_CONVERTER = new BaseContentProvider.a_2() {
        @Override
        public b_2 fromName(String propertyName) {
            return getProperty(propertyName);
        }
    };

    /**
     * Creates array of properties
     */
    public static final b_2[] getAllColumnProperties() {
                // Returns a new array on each call, ordered id then name, the same order as the
                // adapter's compiled insert statement.
                return new b_2[]{
                id, name
                };

    }

    public static final c_2 id = new c_2(DBSampleTable.class, "id");

    public static final d_2<String> name = new d_2<String>(DBSampleTable.class, "name");

    public static a_2 getProperty(String columnName) {
        // The switch compares the converted name against the backtick-quoted forms `id` and `name`
        // only.
        columnName  = com.raizlabs.android.dbflow.e.c_2.b(columnName);
        switch (columnName) {
            
            case "`id`": {
                return id;
            }
            case "`name`": {
                return name;
            }
            // Any other name, including another table's column, throws instead of returning null.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
