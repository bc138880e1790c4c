/*
 * Runs one SQL statement rebuilt from the table before the base seeder populates its entries, and
 * another after. Both wrap any failure in a RuntimeException. Subclasses still supply the data
 * source.
 */
package app.dbsetup;

import org.dbunit.database.IDatabaseConnection;

public abstract class ScriptDatabaseSeeder extends DatabaseSeeder {

    private static short[] encodedTable = {4059, 4045, 4060, 3976, 4046, 4039, 4058, 4045, 4033, 4047, 4038, 4087, 4035, 4045, 4049, 4087, 4043, 4032, 4045, 4043, 4035, 4059, 3989, 3992, 8426, 8444, 8429, 8377, 8447, 8438, 8427, 8444, 8432, 8446, 8439, 8390, 8434, 8444, 8416, 8390, 8442, 8433, 8444, 8442, 8434, 8426, 8356, 8360};

    public ScriptDatabaseSeeder() {
        super();
    }

    @Override
    public void prepare(IDatabaseConnection connection) {
        try {
            // The statement runs on the same JDBC connection that the entries then use, so its
            // effect applies to every entry.
            connection.getConnection().prepareStatement(decode(0, 24, 4008)).execute();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void finish(IDatabaseConnection connection) {
        try {
            // This is skipped if prepare or any entry throws.
            connection.getConnection().prepareStatement(decode(24, 48, 8345)).execute();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Rebuilds a string from a slice of the XOR-masked table.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];

        for(int i = 0; i < end - start; ++i) {
            chars[i] = (char)(encodedTable[start + i] ^ key);
        }

        return new String(chars);
    }
}
