/*
 * Adds two statements around every load and a custom data type factory to the base seeding run.
 * prepare runs one rebuilt SQL statement before any entry is populated, and finish runs another
 * after all of them. configure registers a factory so that columns reported as SQL BOOLEAN are
 * read as DataType.BOOLEAN. Subclasses still supply the data source.
 */
package app.dbsetup;

import java.sql.Types;

import org.dbunit.database.DatabaseConfig;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.datatype.DataType;
import org.dbunit.dataset.datatype.DataTypeException;
import org.dbunit.dataset.datatype.DefaultDataTypeFactory;

public abstract class BooleanTypeDatabaseSeeder extends DatabaseSeeder {

    private static short[] encodedTable = {1140, 1128, 1128, 1132, 1062, 1075, 1075, 1131, 1131, 1131, 1074, 1144, 1150, 1129, 1138, 1141, 1128, 1074, 1139, 1134, 1147, 1075, 1132, 1134, 1139, 1132, 1145, 1134, 1128, 1141, 1145, 1135, 1075, 1144, 1149, 1128, 1149, 1128, 1125, 1132, 1145, 1114, 1149, 1151, 1128, 1139, 1134, 1125, 8391, 8401, 8384, 8340, 8390, 8401, 8402, 8401, 8390, 8401, 8410, 8384, 8413, 8405, 8408, 8427, 8413, 8410, 8384, 8401, 8403, 8390, 8413, 8384, 8397, 8340, 8434, 8437, 8440, 8423, 8433, 7621, 7635, 7618, 7574, 7620, 7635, 7632, 7635, 7620, 7635, 7640, 7618, 7647, 7639, 7642, 7657, 7647, 7640, 7618, 7635, 7633, 7620, 7647, 7618, 7631, 7574, 7650, 7652, 7651, 7667};

    public BooleanTypeDatabaseSeeder() {}

    @Override
    public void prepare(IDatabaseConnection connection) {
        try {
            // Any failure is wrapped in a RuntimeException, which stops the run before any entry
            // loads; the base execute still closes the connection.
            connection.getConnection().prepareStatement(decode(48, 79, 8372)).execute();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void finish(IDatabaseConnection connection) {
        try {
            // This is reached only after every entry has populated without throwing.
            connection.getConnection().prepareStatement(decode(79, 109, 7606)).execute();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void configure(DatabaseConfig config) {
        // The base hook does nothing in DatabaseSeeder, so only the property set below changes the
        // config.
        super.configure(config);
        DefaultDataTypeFactory dataTypeFactory = new DefaultDataTypeFactory() {
            // Maps SQL BOOLEAN columns to DataType.BOOLEAN, everything else to the default type.
            @Override
            public DataType createDataType(int sqlType, String sqlTypeName) throws DataTypeException
            {
                if (sqlType == Types.BOOLEAN) {
                    return DataType.BOOLEAN;
                } else {
                    return super.createDataType(sqlType, sqlTypeName);
                }
            }
        };
        // Stores the factory in the DatabaseConfig under a key rebuilt from the table.
        // createConnection calls this before it returns the connection, so every entry loads with
        // this mapping.
        config.setProperty(decode(0, 48, 1052), dataTypeFactory);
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
