package d.x;

/** Stands in for Room's RoomSQLiteQuery: a statement and the values bound to its ? marks. */
public class k_2 {
    public String sql;
    public String[] args;

    public static k_2 a(String sql, int argCount) {
        k_2 query = new k_2();
        query.sql = sql;
        query.args = new String[argCount];
        return query;
    }

    public void bindNull(int index) {
        args[index - 1] = null;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    public void bindLong(int index, long value) {
        args[index - 1] = String.valueOf(value);
    }
}
