/*
 * Maps DBSampleTable objects to and from rows of the `DBSampleTable` table, which has an
 * auto-increment INTEGER primary key `id` and a nullable TEXT `name`. Writes go through
 * bindToContentValues or bindToStatement; each binds id first and then hands name to its insert
 * counterpart. Reads go through loadFromCursor. Column lists and lookups are forwarded to
 * DBSampleTable_Table, so the SQL strings here and the column order there must stay in step.
 */
package cn.ixbetec.party.support.api.models.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.b.b_2;
import com.raizlabs.android.dbflow.b.c_2;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.e_2;
import com.raizlabs.android.dbflow.e.a.k;
import com.raizlabs.android.dbflow.e.a.o;
import com.raizlabs.android.dbflow.f.b.f;
import com.raizlabs.android.dbflow.f.b.g;
import com.raizlabs.android.dbflow.f.i;

public final class DBSampleTable_Adapter extends i<DBSampleTable> {

    public  DBSampleTable_Adapter(c_2 holder, b_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public  final Class<DBSampleTable> getModelClass() {
        return DBSampleTable.class;
    }

    /**
     * Stores the given number into model.id as a long; a null id throws NullPointerException.
     */
    @Override
    public  final void updateAutoIncrement(DBSampleTable model, Number id) {
        model.id = id.longValue();
    }

    @Override
    public  final Number getAutoIncrementingId(DBSampleTable model) {
        return model.id;
    }

    @Override
    public  final com.raizlabs.android.dbflow.e.a.a.b_2[] getAllColumnProperties() {
        return DBSampleTable_Table.getAllColumnProperties();
    }

    /**
     * A null name is written with putNull, so the column is set to SQL NULL rather than left out
     * of the values.
     */
    @Override
    public  final void bindToInsertValues(ContentValues values, DBSampleTable model) {
        if (model.getName() != null) {
            values.put(DBSampleTable_Table.name.d(), model.getName());
        } else {
            values.putNull(DBSampleTable_Table.name.d());
        }
    }

    @Override
    public  final void bindToContentValues(ContentValues values, DBSampleTable model) {
        // ContentValues is keyed by column name, so putting id before name does not affect the
        // result.
        values.put(DBSampleTable_Table.id.d() , model.id);
        bindToInsertValues(values, model);
    }

    /**
     * Binds name at position 1 + start. With start 0 that is position 1, the single placeholder of
     * getInsertStatementQuery; with start 1 it is position 2.
     */
    @Override
    public  final void bindToInsertStatement(f statement, DBSampleTable model, int start) {
        if (model.getName() != null) {
            statement.a(1 + start, model.getName());
        } else {
            statement.a(1 + start);
        }
    }

    @Override
    public  final void bindToStatement(f statement, DBSampleTable model) {
        // id takes position 1 and start is passed as 1, which puts name at position 2. This
        // matches the (`id`,`name`) VALUES (?,?) order of getCompiledStatementQuery, so reordering
        // columns there means changing both places.
        statement.a(1 , model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public  final void loadFromCursor(Cursor cursor, DBSampleTable model) {
        // getColumnIndex returns -1 when the cursor lacks the column. A missing or NULL column
        // sets id to 0 and name to null, so a model reused for another row keeps no earlier
        // values.
        int index_id = cursor.getColumnIndex("id");
        if(index_id != -1 && !cursor.isNull(index_id)) { 
        model.id = cursor.getLong(index_id);
        } else {
            model.id = 0;
        }
        int index_name = cursor.getColumnIndex("name");
        if(index_name != -1 && !cursor.isNull(index_name)) { 
        model.setName(cursor.getString(index_name));
        } else {
        model.setName(null);
        }
    }

    @Override
    public  final boolean exists(DBSampleTable model, g databaseWrapper) {
        // An id of 0 or below returns false at once, without running the query. Otherwise the
        // query is filtered by getPrimaryConditionClause and its result must be above zero.
        return model.id > 0 && new o(k.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0])).a(DBSampleTable.class)
        .a(getPrimaryConditionClause(model)).a(databaseWrapper) > 0;
    }

    @Override
    public  final e_2 getPrimaryConditionClause(DBSampleTable model) {
        // Builds the clause from DBSampleTable_Table.id and model.id, the single primary-key
        // column.
        e_2 clause = e_2.h();
        clause.a(DBSampleTable_Table.id.a(model.id));
        return clause;
    }

    @Override
    public  final DBSampleTable newInstance() {
        return new DBSampleTable();
    }

    @Override
    public  final String getTableName() {
        return "`DBSampleTable`";
    }

    @Override
    public  final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public  final String getCompiledStatementQuery() {
        return "INSERT INTO `DBSampleTable`(`id`,`name`) VALUES (?,?)";
    }

    /**
     * IF NOT EXISTS makes running this statement again on an existing table a no-op.
     */
    @Override
    public  final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `DBSampleTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`name` TEXT);";
    }

    /**
     * id is left out here, so SQLite assigns it through AUTOINCREMENT.
     */
    @Override
    public  final String getInsertStatementQuery() {
        return "INSERT INTO `DBSampleTable`(`name`) VALUES (?)";
    }

    /**
     * Unknown column names make DBSampleTable_Table.getProperty throw IllegalArgumentException.
     */
    @Override
    public final a_2 getProperty(String columnName) {
        return DBSampleTable_Table.getProperty(columnName);
    }
}
